/*
 * Static device and package lookups used by the update check and by the query-string builder. Each
 * telephony method fetches the TelephonyManager again into the shared static field before reading
 * from it.
 */
package net.dravator.temple.app.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class UpdatePhoneIMEI {
	static TelephonyManager telephonyManager ;
	public static String getIMEI(Context mContext){
		telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);//获取IMEI
		String imei = telephonyManager.getDeviceId();
		return imei; 
	}
	public static String getPhoneIMSI(Context mContext){
		telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = null ;
		try {
			// Any exception while reading the subscriber ID is swallowed, and null is returned.
			imsi = telephonyManager.getSubscriberId();
		} catch (Exception e) {
		} 
		return imsi ;
	}
	public static String getPhoneIMEI(Context mContext){
		telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		// tmDevice is never reassigned, so the UUID varies only with the Android ID: its hash
		// fills the most significant 64 bits, and tmDevice's hash shifted left 32 fills the least
		// significant. A null Android ID becomes the text "null" through concatenation.
		String tmDevice = "", androidId, imei;
		try {
			// 设备号被读取，但不参与 UUID 的生成
			telephonyManager.getDeviceId();
			androidId = "" + Settings.Secure.getString(mContext.getContentResolver(), 
	        		Settings.Secure.ANDROID_ID);
	        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32));   
			imei = deviceUuid.toString();  
		} catch (SQLException e) {
			imei =  getIMEI(mContext);
		} 
		return imei ;
	}
	/**
	 * 获取IP地址
	 */
	public static String GetHostIp() {
		 
		// Returns the first non-loopback address in enumeration order, which may be IPv6; no such
		// address, or any exception, gives null.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface  
	               .getNetworkInterfaces(); en.hasMoreElements();)  
			{  
				NetworkInterface intf = en.nextElement();  
				for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr  
	                   .hasMoreElements();)  
				{  
					InetAddress inetAddress = ipAddr.nextElement(); 
					
					if (!inetAddress.isLoopbackAddress() ) 
					{  
						return inetAddress.getHostAddress();
					}  
				}  
			}
		} catch (SocketException ex) {
			
		} catch (Exception e) {
		}
	     return null;  
	} 
	/**
	 * 获取应用版本信息
	 */
	public static PackageInfo getPackageInfo(Activity context) {
        // Stays null when the package lookup fails; UpdateUrlParams checks for that.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi;
    }
}
