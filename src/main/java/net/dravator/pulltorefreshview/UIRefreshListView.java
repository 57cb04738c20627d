package net.dravator.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.NetWorkUtil;
import net.dravator.async.RequestAsyncTask;
import net.dravator.listviewrefresh.XListView;

/**
 * Pull-to-refresh list with load-more: an XListView whose pull loads page 1 and whose footer loads
 * the next page, both through RequestAsyncTask, which also keeps the page number, shows or hides
 * the footer by the page size and puts the no-data view in this layout when page 1 is empty.
 */
public class UIRefreshListView extends LinearLayout implements XListView.IXListViewListener,
		ICallBackAsyncTaskLister {
	private XListView xListView;
	private RequestAsyncTask requestAsyncTask;
	private IUIRefreshRequestDataListener refreshRequestDataListener;

	public UIRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		xListView = new XListView(context);
		addView(xListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		xListView.setXListViewListener(this);
		requestAsyncTask = new RequestAsyncTask(context, this, xListView);
		requestAsyncTask.setCallBackAsyncTaskLister(this);
	}

	public XListView getxListView() {
		return xListView;
	}

	public void setRefreshRequestDataListener(IUIRefreshRequestDataListener listener) {
		this.refreshRequestDataListener = listener;
	}

	/**
	 * Brings the list back in place of a no-data view, shows the refresh header and loads page 1.
	 */
	public void startPullToRefresh() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(getChildAt(i) == xListView ? VISIBLE : GONE);
		}
		xListView.startPullRefresh();
	}

	public void setNoDataShowLayout(boolean show) {
		requestAsyncTask.setShowNoDataLayout(show);
	}

	public void setNodataShowNoIcon(int resId) {
		requestAsyncTask.setNotDataImgResId(resId);
	}

	public void setNodateMsg(String msg) {
		requestAsyncTask.setNotDataMsg(msg);
	}

	/** Height in px of the line between rows. */
	public void setListViewDriver(int height) {
		xListView.setDividerHeight(height);
	}

	public void setPullToreshareEnable(boolean enable) {
		xListView.setPullRefreshEnable(enable);
	}

	public void setPullTpFootViewLoadMoreDataEnbale(boolean enable) {
		xListView.setPullLoadEnable(enable);
	}

	@Override
	public void onRefresh() {
		requestAsyncTask.executeLoadData();
	}

	@Override
	public void onLoadMore() {
		requestAsyncTask.executeLoadMore();
		if (!NetWorkUtil.netWorkConnection(getContext())) {
			// No task was started, so nothing will stop the footer: leave it ready for a retry.
			xListView.stopLoadMore();
		}
	}

	@Override
	public void onPreExecute(int pageNo) {
		if (refreshRequestDataListener != null) {
			refreshRequestDataListener.onPreExecute();
		}
	}

	@Override
	public List<Object> doInBackground(int pageNo) {
		return refreshRequestDataListener != null ? refreshRequestDataListener
				.doInBackground(pageNo) : null;
	}

	@Override
	public void onPostExecute(List<Object> result, int pageNo) {
		if (refreshRequestDataListener != null) {
			refreshRequestDataListener.onPostExecute(result, pageNo);
		}
	}
}
