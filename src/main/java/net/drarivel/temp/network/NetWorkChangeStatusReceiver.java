/*
 * Broadcast receiver that ignores the intent contents and stores the current network availability
 * on the App singleton.
 */
package net.drarivel.temp.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.dravator.temple.app.App;

public class NetWorkChangeStatusReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
			App.getInstance().setHavaNetWork(NetWorkStatus.getNetworkStatus());
	}
}
