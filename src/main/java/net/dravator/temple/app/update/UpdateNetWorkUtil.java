package net.dravator.temple.app.update;

import android.content.Context;

import net.dravator.temple.communits.NetWorkUtil;

/**
 * The update check's name for the app's network test; it is NetWorkUtil's.
 */
public class UpdateNetWorkUtil {

	public static boolean netWorkConnection(Context context) {
		return NetWorkUtil.netWorkConnection(context);
	}
}
