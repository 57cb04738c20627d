/*
 * Appends device and app details to a base URL as a query string: model, OS release, an empty uid,
 * device and subscriber IDs, version code and version name, joined by & with no trailing
 * separator.
 */
package net.dravator.temple.app.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.net.URLEncoder;

public class UpdateUrlParams {

	static String split = "&";

	public static String getHasParamUrl(String url, Activity activity) {
		String os = Build.VERSION.RELEASE;
		String sys = Build.MODEL;
		String uid = "";
		String imei = UpdatePhoneIMEI
				.getPhoneIMEI(activity);
		String imsi = UpdatePhoneIMEI.getPhoneIMSI(activity);
		PackageInfo packageInfo = UpdatePhoneIMEI
				.getPackageInfo(activity);
		String currVer = "";
		String VerName = "";
		if (packageInfo != null) {
			// Both version fields stay empty when the package lookup returned null.
			currVer = packageInfo.versionCode + "";
			VerName = packageInfo.versionName;
		}
		StringBuilder stringBuilder = new StringBuilder(url);
		stringBuilder.append("?");

		stringBuilder.append("sys=" + URLEncoder.encode(sys) + split);
		stringBuilder.append("os=" + URLEncoder.encode(os) + split);
		stringBuilder.append("uid=" + uid + split);
		// String.valueOf turns a null ID into the text "null" before encoding, so the parameter is
		// always present; the one-argument URLEncoder.encode uses the platform default charset.
		stringBuilder.append("imei=" + URLEncoder.encode(String.valueOf(imei)) + split);
		stringBuilder.append("imsi=" + URLEncoder.encode(String.valueOf(imsi)) + split);
		stringBuilder.append("currVer=" + currVer + split);
		stringBuilder.append("verName=" + URLEncoder.encode(String.valueOf(VerName)));
		return stringBuilder.toString();
	}
}
