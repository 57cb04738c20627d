/*
 * Reads device identifiers and screen size through one shared instance and a static Context.
 * getPhoneBaseInfo stores the context it is given and returns the same object each time, so it
 * must be called before any other method, and the last context passed is the one every method
 * uses. The identifier methods ask TelephonyManager afresh on each call. The screen methods cast
 * the stored context to Activity, so it must be an Activity when they run.
 */
package net.dravator.temple.communits;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.Display;

import java.util.UUID;

public class PhoneBaseInfo {

	/**
	 * Single shared instance returned by every getPhoneBaseInfo call.
	 */
	static PhoneBaseInfo	phoneBaseInfo	= new PhoneBaseInfo();
	/**
	 * Overwritten on each getPhoneBaseInfo call, so later callers change the context seen by
	 * earlier holders of the instance.
	 */
	static Context				mContext;

	public static PhoneBaseInfo getPhoneBaseInfo(Context mcontext) {
		mContext = mcontext;
		return phoneBaseInfo;
	}

	private static TelephonyManager telephonyManager;

	/**
	 * 获取手机的IMSI 号码
	 */
	public String getPhoneIMSI() {
		telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		return imsi;
	}

	/**
	 * 获取手机的UUID号码
	 */
	public String getPhoneUUID() {
		telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Concatenating with "" turns a null device id into the text "null", so hashCode below
		// cannot fail on a missing id.
		final String deviceId = "" + telephonyManager.getDeviceId();
		try {
			final String androidId = ""
					+ android.provider.Settings.Secure.getString(
							mContext.getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
			// The ANDROID_ID hash becomes the high 64 bits, and the device id hash is shifted into
			// the top 32 bits of the low 64 bits.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) deviceId.hashCode()) << 32);
			return deviceUuid != null ? deviceUuid.toString() : getIMEI();
		} catch (Exception e) {
			// Any failure while reading the Android id or building the UUID falls back to the raw
			// IMEI.
			return getIMEI();
		}
	}

	public String getIMEI() {
		telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		return imei;
	}

	/*
	 * 获取手机屏幕的宽度
	 */
	public String getScreenWidth() {
		Display display = ((Activity) mContext).getWindow().getWindowManager()
				.getDefaultDisplay();
		int width = display.getWidth();
		return width + "";
	}

	/*
	 * 获取手机屏幕的高度
	 */
	public String getScreenHeight() {
		Display display = ((Activity) mContext).getWindow().getWindowManager()
				.getDefaultDisplay();
		int height = display.getHeight();
		return height + "";
	}

	public int getRequestImageId() {

		Display display = ((Activity) mContext).getWindow().getWindowManager()
				.getDefaultDisplay();
		int h = display.getHeight();
		int w = display.getWidth();
		// Matches on the pixel area, so portrait and landscape give the same code. For example,
		// 480x800 gives 384000 and maps to 3. Any area not listed also maps to 3.
		return (h * w == 320 * 240) ? 1 : ((h * w == 480 * 320) ? 2
				: ((h * w == 800 * 480) ? 3
						: ((h * w == (854 * 480)) ? 4 : ((h * w == (960 * 540)) ? 5
								: (h * w == (1280 * 480)) ? 6 : 3))));
	}
}
