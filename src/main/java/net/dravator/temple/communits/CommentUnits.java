/*
 * Submits a comment through BusinessProcessing on a RequestAsyncTask when the user is logged in,
 * and otherwise opens the login screen. doSubmitComment stores the caller's listener on the
 * singleton first. The new CallBackEvent copies that listener when built, doInBackground fetches a
 * CommentObject, and onPostExecute hands that object to the copied listener. The listener is
 * stored even when the user is not logged in, and in that case no request is made.
 */
package net.dravator.temple.communits;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.app.App;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.wdxh.activity.LoginActivity;

public class CommentUnits
{
    static CommentUnits commentUnits = new CommentUnits();

    public static CommentUnits getIns()
    {
        return commentUnits;
    }

    private ICallBackCommResponseListener callBackCommResponseListener = null;

    /**
     * MethodName is passed unchanged to getwsSetNewsComment along with the other four strings.
     */
    public void doSubmitComment(Context context, String progId, String progType, String comment, String replyId, ICallBackCommResponseListener backCommResponseListener, String MethodName)
    {
        // Runs before the callback is built below, because that callback's listener field copies
        // this value at construction.
        setCallBackCommResponseListener(backCommResponseListener);
        if (App.getInstance().isUserHasLogin())
        {
            RequestAsyncTask requestDataAsyncTask = new RequestAsyncTask(context);
            // Each submission gets its own task and its own callback holding its arguments, its
            // listener and its result.
            requestDataAsyncTask.setCallBackAsyncTaskLister(new CallBackEvent(progId, progType, comment, replyId, MethodName));
            requestDataAsyncTask.executeLoadData();
        }
        else
        {
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException here.
            LoginActivity.launcher((Activity) context);
        }
    }

    public interface ICallBackCommResponseListener
    {
        void callBackResponse(Object obj);
    }

    public class CallBackEvent implements ICallBackAsyncTaskLister
    {
        String progId = "", progType = "", comment = "", replyId = "", methodName = "";
        ICallBackCommResponseListener listener = callBackCommResponseListener;
        /**
         * Null until doInBackground assigns it; onPostExecute depends on running after that.
         */
        CommentObject commentObject = null;

        public CallBackEvent(String progId, String progType, String comment, String replyId, String _methodName)
        {
            super();
            this.progId = progId;
            this.methodName = _methodName;
            this.progType = progType;
            this.comment = comment;
            this.replyId = replyId;
        }

        @Override
        public void onPreExecute(int currentPage)
        {

        }

        @Override
        public void onPostExecute(List<Object> listDatas, int currentPage)
        {
            // A null CommentObject from BusinessProcessing, or a null listener, means the caller
            // hears nothing, because there is no failure callback.
            if (commentObject != null && listener != null)
            {
                listener.callBackResponse(commentObject);
            }
        }

        @Override
        public List<Object> doInBackground(int currentPage)
        {
            // The result is stored on this callback, so each submission reports its own.
            commentObject = BusinessProcessing.getIns().getwsSetNewsComment(progId, progType, comment, replyId, methodName);
            return null;
        }
    }

    public ICallBackCommResponseListener getCallBackCommResponseListener()
    {
        return callBackCommResponseListener;
    }

    public void setCallBackCommResponseListener(ICallBackCommResponseListener callBackCommResponseListener)
    {
        this.callBackCommResponseListener = callBackCommResponseListener;
    }

}
