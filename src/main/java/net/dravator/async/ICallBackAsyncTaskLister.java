/*
 * Page-numbered hooks that RequestAsyncTask calls before, during and after each load.
 */
package net.dravator.async;

import java.util.List;

public interface ICallBackAsyncTaskLister {
	void onPreExecute(int pageNo);

	List<Object> doInBackground(int pageNo);

	void onPostExecute(List<Object> result, int pageNo);

}
