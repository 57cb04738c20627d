/*
 * Reads the active network from the connectivity service through the App singleton's context. It
 * reports whether that network is usable and classifies it as Wi-Fi, a slower mobile type or
 * another mobile type.
 */
package net.drarivel.temp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import net.dravator.temple.app.App;

public class NetWorkStatus {
	/**
	 * Returns true only when an active network exists and reports itself available; no active
	 * network gives false.
	 */
	public static boolean getNetworkStatus() {
		ConnectivityManager mConnectivity = (ConnectivityManager) App
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * 0: 无网络或其他类型, 1: wifi, 2: 2G 移动网络, 3: 其他移动网络
	 */
	public static int isWifiOr2GNetWork() {
		// Stays 0 when there is no usable active network, or when its type is neither Wi-Fi nor
		// mobile, such as Ethernet.
		int flag =0;
		ConnectivityManager mConnectivity = (ConnectivityManager) App
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				flag = 1;
			} else if (info!= null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
				// Only CDMA, GPRS and EDGE subtypes give 2; any other mobile subtype, such as LTE,
				// gives 3.
				if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA || info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
			                || info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
					flag = 2;
				} else {
					flag = 3;
				}
			}
			return flag;
		}
		return flag;
	}

}
