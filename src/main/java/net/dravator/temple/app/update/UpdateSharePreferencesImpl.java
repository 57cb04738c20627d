/*
 * Stores and reads the version code the user chose to ignore, under one key in the update
 * preferences file; a key that was never saved reads as 0.
 */
package net.dravator.temple.app.update;

import android.app.Activity;

public class UpdateSharePreferencesImpl {

	/**
	 * 选择升级版本版本忽略
	 */
	public static final String FORGET_CURRENT_VER_KEY = "forget_verCode";

	/**
	 * 选择升级版本忽略
	 */
	public static void saveForgetVerCode(Activity context,int verCode) {
		UpdateSharedReferencesUtil.getInstance(context).saveParams(FORGET_CURRENT_VER_KEY,
				verCode);
	}
	/**获得 选择升级版本号*/
	public static int getForgetVerCode(Activity context) {
		return UpdateSharedReferencesUtil.getInstance(context).getIntParams(FORGET_CURRENT_VER_KEY,0);
	}
}
