/*
 * Sends and receives an app-defined broadcast that carries one boolean "hasNetwork" extra, using
 * the context given at construction. A send publishes the flag. A registration installs a private
 * receiver for that action, which passes the flag to an INetWorkStateListener, and each instance
 * keeps one such receiver.
 */
package net.drarivel.temp.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class NetWorkStatusBroadCast {

	/**
	 * The sender sets this action and the receiver's filter matches it, so the two must stay equal
	 * for delivery.
	 */
	private final String NETWORK_STATE_SEND_BROADCAST = "network.state.send.broadcast";
	private Context context;

	public NetWorkStatusBroadCast(Context mContext) {
		this.context = mContext;
	}

	public void sendNetorkBroadCast(boolean hasNetwork) {
		Intent it = new Intent();
		it.putExtra("hasNetwork", hasNetwork);
		it.setAction(NETWORK_STATE_SEND_BROADCAST);
		context.sendBroadcast(it);

	}

	/**
	 * The receiver from the latest registration; a new registration unregisters it first.
	 */
	private NetworkBroadCastListener networkBroadCastListener;

	public void registerNetworkBroadCast(INetWorkStateListener netWorkStateListener) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(NETWORK_STATE_SEND_BROADCAST);
		if (networkBroadCastListener != null) {
			context.unregisterReceiver(networkBroadCastListener);
		}
		networkBroadCastListener = new NetworkBroadCastListener(netWorkStateListener);
		context.registerReceiver(networkBroadCastListener, filter);
	}

	private class NetworkBroadCastListener extends BroadcastReceiver {
		INetWorkStateListener netWorkStateListener;

		public NetworkBroadCastListener(INetWorkStateListener netWorkStateListener) {
			this.netWorkStateListener = netWorkStateListener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// With a null listener, matching broadcasts are ignored.
			if (netWorkStateListener != null) {
				// A missing "hasNetwork" key reads as false.
				boolean hasNetwork = intent.getExtras().getBoolean("hasNetwork");
				netWorkStateListener.hasNetWork(hasNetwork);
			}
		}
	}


	public static interface INetWorkStateListener {
		public void hasNetWork(boolean hasNetwork);
	}
}
