/*
 * Runs one version query off the UI thread: onPreExecute shows the optional spinner,
 * doInBackground asks BusinessProcessing for the update record, and onPostExecute dismisses the
 * spinner and passes the result, possibly null, to the callback on the UI thread.
 */
package net.dravator.temple.app.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import net.dravator.temple.app.App;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.ParamEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

/**
 * 任务执行完毕之后 调用onPostExecute ，接受doInBackground执行完成之后返回的结果
 */
public class UpdateAsyncTask extends AsyncTask<String, Integer,UpdateApkVerinfo>{
	
	private UpdateApkVerUtil.RequestWebUpdateResultCallBack requestWebUpdateResult ;
	private int checkStatus = 0;
	private Context context = null;
	private ProgressDialog progressDialog ;
	public UpdateAsyncTask(UpdateApkVerUtil.RequestWebUpdateResultCallBack requestWebUpdateResultCallBack,int checkStatus,ProgressDialog progressDialog
			,Context context){
		this.requestWebUpdateResult = requestWebUpdateResultCallBack ;
		this.checkStatus = checkStatus;
		this.context = context ;
		this.progressDialog = progressDialog;
	}
	/**
	 * 任务开始
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(progressDialog != null)
			progressDialog.show();
	}
	@Override
	protected UpdateApkVerinfo doInBackground(String... params) {
		// Sends the version code held in the app's ParamEntity with a fixed second argument of
		// "0". Only the first element of the returned data list is used, cast to UpdateApkVerinfo;
		// a null object, a null list or an empty list yields null.
		ParamEntity paramEntity = App.getInstance().getParamEntity();
		CommentObject commentObject = BusinessProcessing
				.getIns().wsVerCheckUpdate(paramEntity.getStrVerCode(), "0");
		if(commentObject != null){
			List<Object> list = commentObject.getData();
			if(list != null && list.size() > 0)
				return (UpdateApkVerinfo)list.get(0);
		}
		return null;
	}
	/**
	 * 任务结束
	 */
	@Override
	protected void onPostExecute(UpdateApkVerinfo result) {
		super.onPostExecute(result);
		if(progressDialog != null)
			progressDialog.dismiss();
		requestWebUpdateResult.webUpdateRequestResult(result);
	}
}
