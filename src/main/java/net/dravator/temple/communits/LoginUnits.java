/*
 * Logs a user in through BusinessProcessing on a RequestAsyncTask and reports progress to a
 * listener. doLogin stores the listener and puts a new CallBackEvent on the singleton's reused
 * task. onPreExecute calls callBackPre, and doInBackground saves the response in the singleton's
 * commentObject. onPostExecute reads that response, saves a returned UserEntity in App and reports
 * status 0, or reports -1 otherwise. The callbacks read the listener field when they fire, so the
 * latest doLogin caller receives them.
 */
package net.dravator.temple.communits;

import android.content.Context;

import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.app.App;
import net.dravator.temple.dialog.ProgressDialogShowUtil;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.UserEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class LoginUnits
{
    static LoginUnits loginUnits = new LoginUnits();

    public static LoginUnits getIns()
    {
        return loginUnits;
    }

    private CommentObject commentObject = null;
    private IUserLoginBackListener userLoginBackListener = null;
    /**
     * Created with the first caller's context and reused for every later login; each call only
     * swaps its callback.
     */
    RequestAsyncTask requestDataAsyncTask = null;

    public interface IUserLoginBackListener
    {
        void callBackPre();

        void callBackLoginStatus(int userLoginStatus);
    }

    public IUserLoginBackListener getUserLoginBackListener()
    {
        return userLoginBackListener;
    }

    public void setUserLoginBackListener(IUserLoginBackListener userLoginBackListener)
    {
        this.userLoginBackListener = userLoginBackListener;
    }

    public void doLogin(Context context, String uaccount, String upwd, IUserLoginBackListener backCommResponseListener)
    {
        setUserLoginBackListener(backCommResponseListener);
        if (requestDataAsyncTask == null)
        {
            requestDataAsyncTask = new RequestAsyncTask(context);
        }
        requestDataAsyncTask.setCallBackAsyncTaskLister(new CallBackEvent(uaccount, upwd));
        requestDataAsyncTask.executeLoadData();
    }

    public class CallBackEvent implements ICallBackAsyncTaskLister
    {
        String unick = "", pwd = "", methodName = "";

        public CallBackEvent(String unick, String pwd)
        {
            super();
            this.unick = unick;
            this.pwd = pwd;
        }

        @Override
        public void onPreExecute(int currentPage)
        {
            if (userLoginBackListener != null)
            {
                userLoginBackListener.callBackPre();
            }
        }

        @Override
        public void onPostExecute(List<Object> listDatas, int currentPage)
        {
            // When the response is null nothing happens at all: the progress dialog stays up and
            // no status is reported.
            if (commentObject != null)
            {
                List<Object> data = commentObject.getData();
                ProgressDialogShowUtil.getStance().dismissDialog();
                if (data != null && data.size() > 0)
                {
                    // Only the first item of the response data is used.
                    UserEntity responseEntity = (UserEntity) data.get(0);
                    if (responseEntity != null)
                    {
                        // Stores the password as passed in, not the trimmed copy sent in the
                        // request.
                        App.getInstance().setUserEntity(responseEntity, pwd);

                        if (userLoginBackListener != null)
                        {
                            userLoginBackListener.callBackLoginStatus(0);
                        }
                    }
                    else
                    {

                        if (userLoginBackListener != null)
                        {
                            userLoginBackListener.callBackLoginStatus(-1);
                        }
                    }

                }
                else
                {
                    if (userLoginBackListener != null)
                    {
                        userLoginBackListener.callBackLoginStatus(-1);
                    }
                }
            }

        }

        @Override
        public List<Object> doInBackground(int currentPage)
        {
            // Login goes through getwsSetUserRegister with the method name "wsSetUserLogin", and
            // the account and password are trimmed only for this request.
            commentObject = BusinessProcessing.getIns().getwsSetUserRegister(unick.trim(), pwd.trim(), "wsSetUserLogin");
            return null;
        }
    }

}
