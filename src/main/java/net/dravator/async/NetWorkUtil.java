/*
 * Answers two connectivity questions using a caller-supplied Context: whether any active network
 * is available, and whether that active network is Wi-Fi.
 */
package net.dravator.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
	/**
	 * 判断网络连接状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean netWorkConnection(Context context) {
		ConnectivityManager mConnectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断wifi是否连接
	 * 
	 * @return
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager mConnectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			// An available non-Wi-Fi network, such as mobile data, returns false, and so does
			// having no network.
			return info.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return false;
	}
}
