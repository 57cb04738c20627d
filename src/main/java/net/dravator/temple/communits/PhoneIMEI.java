/*
 * Static helpers that read the IMEI, IMSI and line-1 number through one cached TelephonyManager
 * and find a local IP address. The manager is fetched from the first context passed to any of the
 * telephony methods and is reused after that, so later contexts are ignored.
 */
package net.dravator.temple.communits;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class PhoneIMEI {
    /**
     * Shared by getIMEI, getPhoneIMSI and getPhoneNumber and set only once, when it is still null.
     */
    static  TelephonyManager telephonyManager;
	public static String getIMEI(Context mContext) {
		if(telephonyManager==null){
			telephonyManager=((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
		}
		String imei = telephonyManager.getDeviceId();
		return imei;
	}
	
	public static String getPhoneIMSI(Context mContext) {
		if(telephonyManager==null){
		     telephonyManager=((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
		}
		String imsi=telephonyManager.getSubscriberId();
		return imsi;
	}

	// 获取手机的IMEI
	public static String getPhoneIMEI(Context mcontext) {
		// Same result as getIMEI; the two names share one implementation.
		return getIMEI(mcontext);
	}

	// 返回第一个非回环地址
	public static String GetHostIp() {
		// Walks interfaces and their addresses in enumeration order and returns the first
		// non-loopback address, which may be IPv4 or IPv6. It returns null if none is found or if
		// any exception occurs.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
		} catch (Exception e) {
		}
		return null;
	}

	public static String getPhoneNumber(Context mContext){
	     if(telephonyManager==null){
	           telephonyManager=((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
	     }
		 String phoneNumber=telephonyManager.getLine1Number();
		 // A null or empty line number is returned as "" so callers never receive null.
		 if(TextUtils.isEmpty(phoneNumber)){
		     phoneNumber="";
		 }
		 return phoneNumber;
	}
	
}
