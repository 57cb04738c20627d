/*
 * Sends a client id to the server in the background. One shared instance keeps a single
 * RequestAsyncTask. Each upload installs a new callback carrying the id, and its background step
 * calls BusinessProcessing.wsUpdateClientId. The pre-execute and post-execute steps do nothing.
 */
package net.dravator.temple.communits;

import android.content.Context;

import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class UploadUnits {
	private RequestAsyncTask requestDataAsyncTask = null;
	static UploadUnits uploadUnits = new UploadUnits();

	public static UploadUnits getIns() {
		return uploadUnits;
	}

	public void uploadCilentId(Context context, String clientId) {
		// The task is built only with the first context passed in and is reused for every later
		// upload.
		if (requestDataAsyncTask == null)
			requestDataAsyncTask = new RequestAsyncTask(context);
		// Replaces the previous callback, so the task always sends the id from the most recent
		// call.
		requestDataAsyncTask.setCallBackAsyncTaskLister(new CallBackEvent(
				clientId, context));
		requestDataAsyncTask.executeLoadData();
	}

	public class CallBackEvent implements ICallBackAsyncTaskLister {
		String clientId = "";
		Context context = null;

		public CallBackEvent(String _clientId, Context _context) {
			clientId = _clientId;
			context = _context;
		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			BusinessProcessing.getIns().wsUpdateClientId(clientId);
			return null;
		}

		@Override
		public void onPreExecute(int currentPage) {

		}

		@Override
		public void onPostExecute(List<Object> listDatas, int currentPage) {

		}

	}
}
