/*
 * Offers two ways to leave the app through App.exitApp. One is a yes/no confirmation dialog; the
 * other is a press-twice pattern, where a second exitApp call within two seconds of the first
 * exits. Both read the static mContext that getExitUnits overwrites on each call, so getExitUnits
 * must be called with a current context before either method.
 */
package net.dravator.temple.communits;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.photo.ui.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.dravator.temple.app.App;
import net.dravator.temple.dialog.ToastView;

import org.apache.http.message.BasicNameValuePair;

/**
 * 退出
 */
public class ExitUnits
{
    static ExitUnits exitUnits = new ExitUnits();
    static Context mContext = null;
    private static Boolean isQuit = false;
    ArrayList<BasicNameValuePair> valuePairs = null;
    Timer timer = new Timer();

    public static ExitUnits getExitUnits(Context context)
    {
        mContext = context;
        return exitUnits;
    }

    public void ExitProgressDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(mContext.getResources().getString(R.string.app_name));
        // setCancelable(false) stops the back key from closing the dialog, so only the two buttons
        // dismiss it.
        builder.setMessage("您确定要退出" + mContext.getResources().getString(R.string.app_name) + "吗?").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                App.getInstance().exitApp();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        // A failure to show the dialog is only logged; the user then sees no prompt and the app
        // keeps running.
        try
        {
            alert.show();
        }
        catch (Exception e)
        {
            Log.i("tag", "========Exit show dialog error ");
        }
    }

    public void exitApp()
    {
        if (!isQuit)
        {
            isQuit = true;
            ToastView.showToast("再按一次退出" + mContext.getString(R.string.app_name));
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    isQuit = false;
                }
            };
            // After 2000 ms the shared Timer's thread resets isQuit, so a second call made later
            // than that shows the toast again instead of exiting.
            timer.schedule(task, 2000);
        }
        else
        {
            App.getInstance().exitApp();
        }
    }
}
