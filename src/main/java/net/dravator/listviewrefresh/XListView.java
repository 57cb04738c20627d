package net.dravator.listviewrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import net.dravator.startaction.R;

/**
 * ListView with pull-down refresh and a load-more footer. The pull header is always its first
 * header row, so a screen's own header is position 1 and the first data row comes after all
 * headers. The footer shows only while there is a next page (showLoadMore / hideLoadMore);
 * scrolling to it or tapping it asks the listener for that page.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/** Finger travel per pixel of header. */
	private static final float PULL_RATIO = 1.8f;

	private XListViewHeader header;
	private View footerContent;
	private View footerProgress;
	private View footerHint;
	private IXListViewListener listViewListener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean hasMore;
	private float lastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = new XListViewHeader(context);
		addHeaderView(header, null, false);
		View footer = LayoutInflater.from(context).inflate(R.layout.dravator_xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	/** Told when the user asks for page 1 again or for the next page. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listViewListener = listener;
	}

	/** Whether the user can pull the header down; startPullRefresh works either way. */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	/** Whether the footer may show at all. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (!enable) {
			hideLoadMore();
		}
	}

	/**
	 * Shows the header refreshing and asks the listener for page 1.
	 */
	public void startPullRefresh() {
		refreshing = true;
		header.setState(XListViewHeader.STATE_REFRESHING);
		header.setVisibleHeight(header.getContentHeight());
		setSelection(0);
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	/**
	 * Ends a refresh: records its time and folds the header away.
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			RefreshTime.currentUpdateData(getContext());
		}
		hideHeadView();
	}

	public void hideHeadView() {
		header.setVisibleHeight(0);
		header.setState(XListViewHeader.STATE_NORMAL);
	}

	public void showLoadMore() {
		if (pullLoadEnable) {
			hasMore = true;
			footerContent.setVisibility(VISIBLE);
		}
	}

	public void hideLoadMore() {
		hasMore = false;
		footerContent.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerProgress.setVisibility(INVISIBLE);
		footerHint.setVisibility(VISIBLE);
	}

	private void startLoadMore() {
		if (!hasMore || loadingMore || refreshing || listViewListener == null) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(VISIBLE);
		footerHint.setVisibility(INVISIBLE);
		listViewListener.onLoadMore();
	}

	private final Runnable loadMoreAtEnd = new Runnable() {
		@Override
		public void run() {
			startLoadMore();
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {
				header.setVisibleHeight((int) (header.getVisibleHeight() + deltaY / PULL_RATIO));
				header.setState(header.getVisibleHeight() > header.getContentHeight()
						? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
				setSelection(0);
			}
			break;
		default:
			lastY = -1;
			if (!refreshing && header.getVisibleHeight() > 0) {
				if (header.getState() == XListViewHeader.STATE_READY) {
					startPullRefresh();
				} else {
					hideHeadView();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The footer came into view: load the next page once this layout pass is over.
		if (hasMore && !loadingMore && firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
			removeCallbacks(loadMoreAtEnd);
			post(loadMoreAtEnd);
		}
	}
}
