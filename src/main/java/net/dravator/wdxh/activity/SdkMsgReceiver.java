/*
 * Handles push SDK broadcasts by branching on the integer "action" extra. For 10001 the payload
 * bytes become a JSON string, parsed into a CommentObject whose "data" list holds PushDetailEntity
 * items, and the first item is posted as a notification. For 10002 the client id is uploaded.
 * Other actions are ignored.
 */
package net.dravator.wdxh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import net.dravator.temple.communits.PushToos;
import net.dravator.temple.communits.UploadUnits;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.PushDetailEntity;
import net.dravator.temple.web.JsonParse;

/**
 * @ClassName: SdkMsgReceiver
 * @Description: 推送消息接收类
 */
public class SdkMsgReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001: {
			// 透传消息数据
			String json = "";
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform default charset.
				json = new String(payload);
			} else {
				return;
			}
			JsonParse jp = JsonParse.getJsonParse();
			CommentObject comment = (CommentObject) jp.parseWebDataToObjectInCludeList(json,
					CommentObject.class, PushDetailEntity.class,
					"data");
			if (comment != null) {
				List<Object> object = comment.getData();
				if (object != null && object.size() > 0) {
					// Only the first entry is notified; any further entries are ignored.
					PushDetailEntity entity = (PushDetailEntity) object.get(0);
					if (entity != null) {
						PushToos.getIns(context).notification(
								entity.getAlert(), entity.getId(),
								entity.getAttribute());
					}
				}
			}
			break;
		}
		case 10002: {
			// 客户端标识
			String cid = bundle.getString("clientid");
			UploadUnits.getIns().uploadCilentId(context, cid);
			break;
		}
		}
	}
}
