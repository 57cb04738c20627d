package com.igexin.slavesdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's MessageManager, with no network: initialize "registers"
 * and, as the SDK does then, hands the app its client id by the broadcast the app's receiver
 * listens for (action com.igexin.sdk.action.MESSAGE, extras action=10002 and clientid). The
 * client id is random and kept for the process.
 */
public class MessageManager {
	private static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
	private static final int GET_CLIENTID = 10002;
	private static final MessageManager messageManager = new MessageManager();
	private static final String clientId = UUID.randomUUID().toString().replace("-", "");

	public static MessageManager getInstance() {
		return messageManager;
	}

	public void initialize(Context context) {
		Intent intent = new Intent(ACTION_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", GET_CLIENTID);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}
}
