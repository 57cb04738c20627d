package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the Umeng social SDK's UMSocialService, with no network: it keeps the share
 * content and uses the global config; openShare shows a plain chooser of the platforms left in
 * the config, openUserCenter a plain dialog listing them.
 */
public class UMSocialService {
	private static SocializeConfig globalConfig = new SocializeConfig();
	private String shareContent;

	public void setGlobalConfig(SocializeConfig config) {
		globalConfig = config;
	}

	public SocializeConfig getConfig() {
		return globalConfig;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void openShare(Activity activity, boolean forceShowShareBoard) {
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(platformNames(), null)
				.setNegativeButton("取消", null).show();
	}

	public void openUserCenter(Context context) {
		StringBuilder message = new StringBuilder();
		for (String name : platformNames()) {
			message.append(name).append('\n');
		}
		new AlertDialog.Builder(context).setTitle("个人中心").setMessage(message.toString().trim())
				.setPositiveButton("确定", null).show();
	}

	private String[] platformNames() {
		List<SHARE_MEDIA> platforms = globalConfig.getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).toString();
		}
		return names;
	}
}
