/*
 * Checks whether a given package is installed and hands the answer to a caller's listener.
 * docheckInstallApp stores the listener on the shared singleton, then builds a RequestAsyncTask
 * whose CallBackEvent copies that listener when it is constructed. The task's doInBackground saves
 * the lookup result on the callback, and onPostExecute passes it on. The listener must be set
 * before the callback is built, since the copy is taken only at that moment.
 */
package net.dravator.temple.communits;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;

/**
 * Singleton that checks whether a package is installed through a RequestAsyncTask and reports the
 * result to the listener given with that check.
 */
public class CheckInstallUnits
{
    private ICheckInstallAppStatusListener checkInstallAppStatusListener = null;
    /**
     * Eagerly created single instance; getIns always returns this same object, so
     * checkInstallAppStatusListener is shared by all callers.
     */
    static CheckInstallUnits checkInstallUnits = new CheckInstallUnits();

    public static CheckInstallUnits getIns()
    {
        return checkInstallUnits;
    }

    /**
     * Each check gets its own task, and its callback keeps the listener given here, so a later call
     * does not take over an earlier check's result.
     */
    public void docheckInstallApp(Context context, String packName, ICheckInstallAppStatusListener backCommResponseListener)
    {
        // Must come before new CallBackEvent below, because the callback's listener field copies
        // this field when it is constructed; swapping the two lines would hand this check the
        // previous caller's listener.
        setCheckInstallAppStatusListener(backCommResponseListener);
        RequestAsyncTask requestDataAsyncTask = new RequestAsyncTask(context);
        requestDataAsyncTask.setCallBackAsyncTaskLister(new CallBackEvent(packName, context));
        requestDataAsyncTask.executeLoadData();
    }

    public class CallBackEvent implements ICallBackAsyncTaskLister
    {
        /**
         * Stays false until doInBackground assigns it, so onPostExecute reports false if the
         * lookup has not run.
         */
        boolean hasInstallAppStatus = false;
        ICheckInstallAppStatusListener listener = checkInstallAppStatusListener;
        String packName = "";
        Context context = null;

        @Override
        public void onPreExecute(int currentPage)
        {

        }

        public CallBackEvent(String _packName, Context _context)
        {
            this.packName = _packName;
            this.context = _context;
        }

        @Override
        public void onPostExecute(List<Object> listDatas, int currentPage)
        {
            // With a null listener the result is dropped; nothing else keeps it.
            if (listener != null)
            {
                listener.callbackstatus(hasInstallAppStatus);
            }
        }

        @Override
        public List<Object> doInBackground(int currentPage)
        {
            hasInstallAppStatus = isAvilible(context, packName);
            return null;
        }
    }

    /**
     * 检测软件是否安装
     */
    private boolean isAvilible(Context context, String packageName)
    {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();

        // A null package list leaves pName empty, so the method returns false. The match is exact
        // on the whole name: "com.example" does not match "com.example.app".
        if (pinfo != null)
        {
            for (int i = 0; i < pinfo.size(); i++)
            {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        // 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    public interface ICheckInstallAppStatusListener
    {
        void callbackstatus(boolean isInstalled);
    }

    public ICheckInstallAppStatusListener getCheckInstallAppStatusListener()
    {
        return checkInstallAppStatusListener;
    }

    public void setCheckInstallAppStatusListener(ICheckInstallAppStatusListener checkInstallAppStatusListener)
    {
        this.checkInstallAppStatusListener = checkInstallAppStatusListener;
    }
}
