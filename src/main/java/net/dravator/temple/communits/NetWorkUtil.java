/*
 * Reports network state from the active NetworkInfo: whether any connection is available, and
 * whether that connection is Wi-Fi.
 */
package net.dravator.temple.communits;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil
{
    public static boolean netWorkConnection(Context context)
    {
        ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        // No active network, or one that is not available, counts as offline.
        if (networkinfo == null || !networkinfo.isAvailable())
        {
            return false;

        }
        else
        {
            return true;

        }

    }

    public static boolean isWifi(Context context)
    {
        boolean flag = false;
        ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        // A mobile or other non-Wi-Fi connection returns false even when connected; only an
        // available TYPE_WIFI network returns true.
        if (networkinfo != null && networkinfo.isAvailable() && networkinfo.getType() == ConnectivityManager.TYPE_WIFI)
        {
            flag = true;
        }
        return flag;
    }

}
