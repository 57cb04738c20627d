/*
 * Builds a banner carousel. init inflates the layout and wires a TouchViewPager to a
 * ViewPagerAdapter and to a GridView of indicator dots. execute runs DibbleAdvListTask, which
 * fetches IndexAvdEntity items through CallBackRequestWebDataListener and fills the pager.
 * ExecuteDataAsync can then advance the page every four seconds. autoMove, onPageSelected and the
 * touch listener share topcurrentindex as the current page, and a page change resets secondsOnPage
 * so the timer restarts. Taps report the current index, swipes past the first or last page go to
 * IUserTouchForWordOrBackListener, and page images are loaded by the caller through
 * ICallBackViewPageListener.
 */
package net.dravator.widget.largeslideing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.viewpagergridview.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LargeSlideControl extends LinearLayout implements
		ViewPagerAdapter.IViewPagerImageLoadingListener {
	/**
	 * Index of the page shown. onPageSelected and autoMove keep it in step, and it is the value
	 * passed to the click callback.
	 */
	private int topcurrentindex = 0;
	private GridView gridViewFlipperPoint;
	private ViewFlipperPointAdapter viewFlipperPointAdapter;
	private RelativeLayout rlViewFlipperBottomPoint;
	/**
	 * Scaled touch slop from ViewConfiguration, set in init. A horizontal move must exceed it to
	 * count as a swipe off either end.
	 */
	private int touchSlop = 0;

	/**
	 * Seconds the current page has been shown. The timer thread increments it and the UI thread
	 * resets it on a page change, hence the atomic type.
	 */
	private AtomicInteger secondsOnPage = new AtomicInteger();
	Context context;
	private LinearLayout llloading = null;
	private TouchViewPager viewPager = null;
	/**
	 * Created eagerly so that executeStartPlay and executeStopPlay can read its flags before any
	 * play has begun.
	 */
	ExecuteDataAsync executeDataAsync = new ExecuteDataAsync();
	private ViewPagerAdapter indexSlideImgAdapter;
	private TextView txtAdvertTitle;

	private RelativeLayout rlAdvertLayout;
	private boolean isAuto = false;

	public LargeSlideControl(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		init();

	}

	/**
	 * Set on ACTION_DOWN. The ACTION_UP branch reads the pager's own down position instead,
	 * through a local of the same name.
	 */
	private Float downX;
	private Float upX;
	private Float lastDistance;

	public IUserTouchForWordOrBackListener getUserTouchForWordOrBackListener() {
		return userTouchForWordOrBackListener;
	}

	public void setUserTouchForWordOrBackListener(
			IUserTouchForWordOrBackListener userTouchForWordOrBackListener) {
		this.userTouchForWordOrBackListener = userTouchForWordOrBackListener;
	}

	private IUserTouchForWordOrBackListener userTouchForWordOrBackListener = null;

	public boolean isAuto() {
		return isAuto;
	}

	public void setAuto(boolean isAuto) {
		this.isAuto = isAuto;
	}

	public RelativeLayout getRlAdvertLayout() {
		return rlAdvertLayout;
	}

	public CallBackViewPagerOnclickListener getViewPagerOnclickListener() {
		return viewPagerOnclickListener;
	}

	public void setViewPagerOnclickListener(
			CallBackViewPagerOnclickListener viewPagerOnclickListener) {
		this.viewPagerOnclickListener = viewPagerOnclickListener;
	}

	/**
	 * Field initialisers run before the constructor body, so this listener already exists when
	 * init attaches it to the pager.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
				if (userTouchForWordOrBackListener != null) {
					userTouchForWordOrBackListener.onkedown();
				}
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				// Taken from TouchViewPager, which records it in onInterceptTouchEvent, so it is
				// set even when a child took the press. This local hides the field for the rest of
				// the branch.
				float downX = viewPager.getDownX();
				float lastX = event.getX();
				float disX = Math.abs(lastX - downX);
				if (userTouchForWordOrBackListener != null) {
					userTouchForWordOrBackListener.onkeyup();

				}
				// With a slop of 16 px, a press at x 300 and a release at 100 on the last page
				// (disX 200, moving left) calls forword. The mirror case on page 0 calls back.
				// Moves on middle pages are left to the pager.
				if (touchSlop < disX
						&& lastX < downX
						&& viewPager.getCurrentItem() == indexSlideImgAdapter
								.getCount() - 1) {
					// 最后一个，向左划
					if (userTouchForWordOrBackListener != null) {
						userTouchForWordOrBackListener.forword();
					}

				} else if (touchSlop < disX && lastX > downX
						&& viewPager.getCurrentItem() == 0) {
					// 第一个，向右划
					if (userTouchForWordOrBackListener != null) {
						userTouchForWordOrBackListener.back();
					}

				}
				// The tap test uses a raw 10 px, not the scaled slop. A press at 200 and a release
				// at 204 gives 4 and reports topcurrentindex as a click, but only while the
				// adapter holds items.
				upX = event.getX();
				lastDistance = Math.abs(upX - downX);
				// 移动距离很小时视为点击
				if (lastDistance < 10) {
					if (indexSlideImgAdapter.getAlObjects() != null
							&& indexSlideImgAdapter.getAlObjects().size() > 0
							&& viewPagerOnclickListener != null) {
						viewPagerOnclickListener.callback(topcurrentindex);
					}
				}
			}
			// Returning false lets the pager still handle the same events, so paging works
			// alongside these callbacks.
			return false;
		}
	};
	private CallBackRequestWebDataListener callBackRequestWebDataListener = null;
	private CallBackViewPagerOnclickListener viewPagerOnclickListener = null;
	private ICallBackViewPageListener callBackViewPageListener = null;

	public ICallBackViewPageListener getCallBackViewPageListener() {
		return callBackViewPageListener;
	}

	public void setCallBackViewPageListener(
			ICallBackViewPageListener callBackViewPageListener) {
		this.callBackViewPageListener = callBackViewPageListener;
	}

	public CallBackRequestWebDataListener getCallBackRequestWebDataListener() {
		return callBackRequestWebDataListener;
	}

	public void setCallBackRequestWebDataListener(
			CallBackRequestWebDataListener callBackRequestWebDataListener) {
		this.callBackRequestWebDataListener = callBackRequestWebDataListener;
	}

	public static interface CallBackViewPagerOnclickListener {

		/**
		 * 将 topcurrentindex 的位置返回回去就行了
		 * 
		 * @param topcurrentindex
		 */
		public void callback(int topcurrentindex);
	}

	public static interface CallBackRequestWebDataListener {

		/**
		 * 请求到值就可以 回调到这个地方来
		 */
		public List<Object> doInBackground();

		/**
		 * 在doInBackground干完活之后，该方法就可以通知外面的activity干了
		 */
		public void onPostExecute();
	}

	/**
	 * Receives each page image URL with its ImageView. loadimg forwards to it without a null
	 * check, so it must be set before pages are created.
	 */
	public static interface ICallBackViewPageListener {
		public void loading(String imgurl, ImageView imageView);
	}

	public static interface IUserTouchForWordOrBackListener {

		/**
		 * 用户前进
		 */
		public void forword();

		/**
		 * 用户后退
		 */
		public void back();

		/**
		 * 按下的时候调用
		 */
		public void onkedown();
		
		/**
		 * 离开调用
		 */
		public void onkeyup();
	}

	public TouchViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(TouchViewPager viewPager) {
		this.viewPager = viewPager;
	}

	/**
	 * Loads the items. onPreExecute and onPostExecute run on the UI thread, while doInBackground
	 * calls the data listener on a worker thread, so that listener must be set before execute().
	 */
	public class DibbleAdvListTask extends
			AsyncTask<String, String, List<Object>> {
		private List<Object> alAdvertinfos;

		@Override
		protected void onPreExecute() {
			llloading.setVisibility(View.VISIBLE);

			alAdvertinfos = new ArrayList<Object>();
			indexSlideImgAdapter.clear();
			super.onPreExecute();
		}

		@Override
		protected List<Object> doInBackground(String... para) {
			alAdvertinfos = callBackRequestWebDataListener.doInBackground();

			return alAdvertinfos;
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			llloading.setVisibility(View.GONE);

			if (alAdvertinfos != null && alAdvertinfos.size() > 0) {
				rlAdvertLayout.setVisibility(View.VISIBLE);
				IndexAvdEntity entity = (IndexAvdEntity) alAdvertinfos.get(0);
				String tittle = entity.getAdvTitle();
				txtAdvertTitle.setText(tittle);

				indexSlideImgAdapter.setData(alAdvertinfos);

				// With exactly one item, the strip stays visible for the title but the dots are
				// hidden. With two or more, one dot column is laid out per item (5 items give 5
				// columns of width 10), and auto play starts if isAuto is set.
				if (alAdvertinfos.size() != 0 && alAdvertinfos.size() < 2) {
					rlViewFlipperBottomPoint.setVisibility(View.VISIBLE);
					gridViewFlipperPoint.setVisibility(View.GONE);
				} else if (alAdvertinfos.size() >= 2) {
					// 当有两个以上Filter view时，显示底部点dian,并启用线程自动滑动
					if (isAuto) {
						executeStartPlay();
					}
					rlViewFlipperBottomPoint.setVisibility(View.VISIBLE);
					gridViewFlipperPoint.setVisibility(View.VISIBLE);
					viewFlipperPointAdapter.setCountSize(alAdvertinfos.size());
					gridViewFlipperPoint.setNumColumns(alAdvertinfos.size());
					gridViewFlipperPoint.setColumnWidth(10);
					gridViewFlipperPoint.setAdapter(viewFlipperPointAdapter);
					topcurrentindex = 0;
				}
			} else {
				// A null or empty result leaves the area with transparent backgrounds and no pager
				// items.
				rlAdvertLayout.setBackgroundColor(Color.TRANSPARENT);
				rlViewFlipperBottomPoint.setBackgroundColor(Color.TRANSPARENT);
			}
			if (alAdvertinfos != null) {
				// setData copied the entries into the adapter, so clearing this list leaves the
				// pager's data intact.
				alAdvertinfos.clear();
			}
			callBackRequestWebDataListener.onPostExecute();
			// Returns the pager to its first page, matching the first item's title set above.
			viewPager.setCurrentItem(0);
			super.onPostExecute(result);
		}
	}

	/**
	 * Inflates the layout at the height given by LayoutDispatchUnits and binds the views by id.
	 * Because the adapter's image listener is this control, every page image request goes through
	 * loadimg. The transparent selector hides the grid's selection highlight on the dots.
	 */
	public void init() {

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater
				.inflate(R.layout.xinhua_viewpager_layout, null);
		this.addView(view, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutDispatchUnits.getDispatchUnits().getheight(context)));

		llloading = (LinearLayout) findViewById(R.id.llloading);
		rlAdvertLayout = (RelativeLayout) findViewById(R.id.rlAdvertLayout);
		indexSlideImgAdapter = new ViewPagerAdapter(context);
		viewFlipperPointAdapter = new ViewFlipperPointAdapter(context);
		viewPager = (TouchViewPager) findViewById(R.id.indexViewPager);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		rlViewFlipperBottomPoint = (RelativeLayout) this
				.findViewById(R.id.rlViewFlipperBottomPoint);
		txtAdvertTitle = (TextView) this.findViewById(R.id.txtAdvertTitle);
		gridViewFlipperPoint = (GridView) this.findViewById(R.id.gridFlipperPoint);
		gridViewFlipperPoint.setSelector(new ColorDrawable(Color.TRANSPARENT));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(touchListener);

		viewPager.setAdapter(indexSlideImgAdapter);
		indexSlideImgAdapter
				.setViewPagerImageLoadingListener(LargeSlideControl.this);
		gridViewFlipperPoint.setAdapter(viewFlipperPointAdapter);

	}

	/**
	 * Uses a fresh DibbleAdvListTask on each call, as an AsyncTask instance runs only once. Each
	 * run clears and reloads the adapter.
	 */
	public void execute() {
		DibbleAdvListTask dibbleAdvListTask = new DibbleAdvListTask();
		dibbleAdvListTask.execute();
	}

	/**
	 * Returns the adapter's live list, so autoMove and onPageSelected index the same entries the
	 * pager shows.
	 */
	public List<Object> getAlAdvertinfos() {
		return indexSlideImgAdapter.getAlObjects();
	}

	public ViewPagerAdapter getIndexSlideImgAdapter() {
		return indexSlideImgAdapter;
	}

	public void setIndexSlideImgAdapter(ViewPagerAdapter indexSlideImgAdapter) {
		this.indexSlideImgAdapter = indexSlideImgAdapter;
	}

	public TextView getTxtAdvertTitle() {
		return txtAdvertTitle;
	}

	public void setTxtAdvertTitle(TextView txtAdvertTitle) {
		this.txtAdvertTitle = txtAdvertTitle;
	}

	public GridView getGridViewFlipperPoint() {
		return gridViewFlipperPoint;
	}

	public void setGridViewFlipperPoint(GridView gridViewFlipperPoint) {
		this.gridViewFlipperPoint = gridViewFlipperPoint;
	}

	public ViewFlipperPointAdapter getViewFlipperPointAdapter() {
		return viewFlipperPointAdapter;
	}

	public void setViewFlipperPointAdapter(
			ViewFlipperPointAdapter viewFlipperPointAdapter) {
		this.viewFlipperPointAdapter = viewFlipperPointAdapter;
	}

	public RelativeLayout getRlViewFlipperBottomPoint() {
		return rlViewFlipperBottomPoint;
	}

	public void setRlViewFlipperBottomPoint(
			RelativeLayout rlViewFlipperBottomPoint) {
		this.rlViewFlipperBottomPoint = rlViewFlipperBottomPoint;
	}

	/**
	 * Auto-play timer. doInBackground loops on a worker thread, and each publishProgress makes
	 * onProgressUpdate call autoMove on the UI thread. executedata ends the loop, and isrunning
	 * tells executeStartPlay whether a run is active.
	 */
	public class ExecuteDataAsync extends AsyncTask<String, Integer, String> {

		/**
		 * volatile because executeStopPlay clears it on the UI thread while the worker loop reads
		 * it.
		 */
		private volatile boolean executedata = true;
		private boolean isrunning = false;

		@Override
		protected void onPreExecute() {
			setExecutedata(true);
			this.setIsrunning(true);
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			setExecutedata(false);
			this.setIsrunning(false);
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			this.setIsrunning(false);
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... para) {

			// The flag is checked only between rounds, so after it is cleared the current wait
			// still finishes and publishes one more page step.
			while (isExecutedata()) {
				try {

					// 每 4 秒切换一次，secondsOnPage 被翻页时重置
					secondsOnPage.set(0);
					// Ticks once a second until the count reaches 4. onPageSelected resets it, so
					// a manual swipe at second 3 gives the new page a full four seconds.
					while (secondsOnPage.get() < 4) {
						Thread.sleep(1000);
						secondsOnPage.incrementAndGet();

					}

					publishProgress(0);
				} catch (InterruptedException e) {
					// An interrupt ends the round without a page step. The outer loop goes on
					// while the flag is set.
					e.printStackTrace();
				}

			}
			return "";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// 更新界面的东西
			autoMove();

			super.onProgressUpdate(values);
		}

		public boolean isIsrunning() {
			return isrunning;
		}

		public void setIsrunning(boolean isrunning) {
			this.isrunning = isrunning;
		}

		public boolean isExecutedata() {
			return executedata;
		}

		public void setExecutedata(boolean executedata) {
			this.executedata = executedata;
		}

	}

	/**
	 * 自 动 移 动
	 */
	public void autoMove() {
		if (getAlAdvertinfos() != null) {
			// Advances with wrap-around: with 3 items, index 2 becomes 3 and is reset to 0. An
			// empty list makes the index 1, which fails the bound check, so nothing moves.
			topcurrentindex++;
			if (topcurrentindex == getAlAdvertinfos().size()) {
				topcurrentindex = 0;
			}
			if (topcurrentindex < getAlAdvertinfos().size()) {
				Object obj = getAlAdvertinfos().get(topcurrentindex);
				// A null item stops here, leaving topcurrentindex advanced but the page, title and
				// dots unchanged.
				if (obj == null) {
					return;
				}
				IndexAvdEntity entity = (IndexAvdEntity) obj;
				String tittle = entity.getAdvTitle();
				txtAdvertTitle.setText(tittle.toString());
				refreshViewFlipperPointAdapter(topcurrentindex);
				// setCurrentItem triggers onPageSelected, which resets secondsOnPage and sets the
				// title and dots again.
				viewPager.setCurrentItem(topcurrentindex);
			}
		}

	}

	/**
	 * Marks the given index as current in the dot adapter and redraws the grid.
	 */
	public void refreshViewFlipperPointAdapter(int index) {
		viewFlipperPointAdapter.setVisiable(index);
		viewFlipperPointAdapter.notifyDataSetChanged();
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int currentindex) {
			// Guarded so that a page callback while the adapter is empty does nothing.
			if (getAlAdvertinfos() != null && getAlAdvertinfos().size() > 0) {
				// 设置底部点点，当前页的点点亮
				topcurrentindex = currentindex;
				Object obj = getAlAdvertinfos().get(currentindex);
				if (obj == null) {
					return;
				}
				// Restarts the auto timer's count for the new page.
				secondsOnPage.set(0);
				IndexAvdEntity entity = (IndexAvdEntity) obj;
				String tittle = entity.getAdvTitle();
				txtAdvertTitle.setText(tittle);
				refreshViewFlipperPointAdapter(currentindex);
			}

		}

	}

	/**
	 * 开 始
	 * 
	 */
	public void executeStartPlay() {
		// Does nothing while a run is active. A task whose flag is still true has never started,
		// so it runs as is. One stopped by executeStopPlay has the flag false and is replaced,
		// since an AsyncTask instance runs only once.
		if (executeDataAsync.isrunning) {

		} else {

			if (executeDataAsync.isExecutedata()) {

			} else {
				executeDataAsync = new ExecuteDataAsync();
			}

			// On the pool executor: on the serial one the endless loop would hold back every later
			// task of the app.
			executeDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 停 止
	 * 
	 */
	public void executeStopPlay() {
		// Calls onCancelled directly, which only clears both flags. The worker leaves its loop
		// once its current four-second round ends.
		if (executeDataAsync.isrunning) {
			executeDataAsync.onCancelled();
		} else {

		}
	}

	@Override
	public void loadimg(String imgurl, ImageView imageview) {
		// Forwards the adapter's image request to the caller, which does the actual loading.
		callBackViewPageListener.loading(imgurl, imageview);
	}

}
