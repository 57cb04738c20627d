package net.dravator.pulltorefreshview;

import java.util.List;

/**
 * Data source of a UIRefreshListView. Pages count from 1: a refresh loads page 1, and each
 * load-more the next page.
 */
public interface IUIRefreshRequestDataListener {
	/** On the UI thread, before a page is requested. */
	void onPreExecute();

	/** Off the UI thread: returns the rows of the page, or null for none. */
	List<Object> doInBackground(int currentPage);

	/** On the UI thread, with the rows doInBackground returned. */
	void onPostExecute(List<Object> list, int currentPage);
}
