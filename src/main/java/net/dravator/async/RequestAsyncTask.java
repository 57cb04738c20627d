/*
 * Drives paged loading into an XListView with AsyncTask runs whose work is handed to an
 * ICallBackAsyncTaskLister. Each run raises the page number in a shared RequestConfig before
 * calling the hooks. executeLoadData resets the config and replaces the tracked task, while
 * executeLoadMore starts an extra, untracked run. After each run, the result size is compared with
 * the page size to stop refreshing, show or hide the load-more footer, or replace the list with a
 * no-data view built on first use.
 */
package net.dravator.async;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.startaction.R;

public class RequestAsyncTask {
	public RequestAsyncTask(Context context) {
		this.mContext = context;
		requestConfig = new RequestConfig();
	}

	public RequestAsyncTask(Context context, LinearLayout nodatacontainer,
			XListView xListView) {
		this.nodatacontainer = nodatacontainer;
		this.mContext = context;
		this.xListView = xListView;
		requestConfig = new RequestConfig();
	}

	/**
	 * Every task run shares this; it holds the page number each run raises and the page size used
	 * to detect the last page.
	 */
	private RequestConfig requestConfig = null;
	/**
	 * It starts as a task that has not been executed, so the first executeLoadData cancels a task
	 * that never ran.
	 */
	private RequestWebDataHelpr requestWebDataHelpr = new RequestWebDataHelpr();
	/**
	 * Must be set before any load, because the task hooks call it without a null check.
	 */
	private ICallBackAsyncTaskLister callBackAsyncTaskLister;
	private XListView xListView;
	private Context mContext;

	public void executeLoadData() {
		requestConfig.resetData();
		// Cancels the old task, so its onPostExecute never runs; the direct hook call makes its
		// doInBackground return null at once.
		requestWebDataHelpr.cancel(false);
		requestWebDataHelpr.onCancelled();
		requestWebDataHelpr = new RequestWebDataHelpr();
		requestWebDataHelpr.execute();
	}

	public void executeLoadMore() {
		// This task is not stored in requestWebDataHelpr, so executeLoadData does not cancel it.
		if (NetWorkUtil.netWorkConnection(mContext)) {
			RequestWebDataHelpr webDataHelpr = new RequestWebDataHelpr();
			webDataHelpr.execute();
		} else {
			Toast.makeText(mContext, "网络错误", 3).show();
		}
	}

	public class RequestWebDataHelpr extends AsyncTask<Void, Void, List<Object>> {
		private boolean executedata = true;
		private boolean isrunning = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setExecutedata(true);
			setIsrunning(true);
			// Raised before the callback so that it receives the page being loaded; for example, 1
			// becomes 2 for the second page.
			requestConfig.setPageNo(requestConfig.getPageNo() + 1);
			callBackAsyncTaskLister.onPreExecute(requestConfig.getPageNo());
			if (xListView != null) {
				xListView.setFooterDividersEnabled(false);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			setExecutedata(false);
			setIsrunning(false);
		}

		@Override
		protected List<Object> doInBackground(Void... params) {
			List<Object> list = callBackAsyncTaskLister
					.doInBackground(requestConfig.getPageNo());
			// executedata becomes false when executeLoadData replaces this task, so late data is
			// dropped as null.
			if (!isExecutedata()) {
				list = null;
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			super.onPostExecute(result);
			// A null result counts as zero items, which on page 1 leads to the no-data view.
			int size = result != null ? result.size() : 0;
			doHandleResult(size);
			callBackAsyncTaskLister.onPostExecute(result,requestConfig.getPageNo());

		}

		public boolean isExecutedata() {
			return executedata;
		}

		public void setExecutedata(boolean executedata) {
			this.executedata = executedata;
		}

		public boolean isIsrunning() {
			return isrunning;
		}

		public void setIsrunning(boolean isrunning) {
			this.isrunning = isrunning;
		}
	}

	private boolean isShowNoDataLayout = false;

	private String notDataMsg = "亲,点击屏幕试试!";

	private int notDataImgResId = R.drawable.nodata_default;

	public int getNotDataImgResId() {
		return notDataImgResId;
	}

	public void setNotDataImgResId(int notDataImgResId) {
		this.notDataImgResId = notDataImgResId;

	}

	public void setShowNoDataLayout(boolean isShowNoDataLayout) {
		this.isShowNoDataLayout = isShowNoDataLayout;

	}

	public void setCallBackAsyncTaskLister(
			ICallBackAsyncTaskLister callBackAsyncTaskLister) {
		this.callBackAsyncTaskLister = callBackAsyncTaskLister;
	}

	public void setNotDataView(View notDataView) {
		this.notDataView = notDataView;
	}

	public boolean isShowNoDataLayout() {
		return isShowNoDataLayout;
	}

	public void setNotDataMsg(String notDataMsg) {
		this.notDataMsg = notDataMsg;
	}

	private LinearLayout nodatacontainer;

	private View notDataView;

	public void initNoDataView() {
		// Depends on nodatacontainer and xListView, and only the three-argument constructor sets
		// both.
		if (isShowNoDataLayout) {
			// Built only once, so the message and image must be set before this first build; a
			// view passed to setNotDataView skips this block and gets no container or click
			// handler.
			if (notDataView == null) {
				notDataView = LayoutInflater.from(mContext).inflate(
						R.layout.dravator_comment_no_data_layout, null);
				TextView tvNotDataText = (TextView) notDataView
						.findViewById(R.id.tvNotDataTxt);
				tvNotDataText.setText(notDataMsg);
				ImageView ivNotDataImg = (ImageView) notDataView
						.findViewById(R.id.ivNotDataDefaultImg);
				ivNotDataImg.setImageResource(notDataImgResId);
				nodatacontainer.addView(notDataView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
				notDataView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						xListView.startPullRefresh();
						notDataView.setVisibility(View.GONE);
						xListView.setVisibility(View.VISIBLE);
					}
				});

			}
			notDataView.setVisibility(View.VISIBLE);
			xListView.setVisibility(View.GONE);
			xListView.stopLoadMore();
		}

	}

	public void doHandleResult(int size) {
		if (xListView != null) {
			xListView.stopRefresh();
		}
		// With a page size of 10: 4 items on page 3 ends paging, 0 items on page 1 shows the
		// no-data view, and exactly 10 turns load more back on; larger sizes only stop the
		// refresh.
		if (size < requestConfig.getPageSize()) {
			if (requestConfig.getPageNo() > 1) {
				if (xListView != null) {
					Toast.makeText(mContext, "以上是全部数据", 3).show();
					xListView.hideLoadMore();
					xListView.stopLoadMore();
				}
			} else if (requestConfig.getPageNo() == 1 && size == 0) {
				initNoDataView();
			}
		} else if (size == requestConfig.getPageSize()) {
			if (xListView != null) {
				xListView.stopLoadMore();
				xListView.showLoadMore();
			}
		}

	}

}
