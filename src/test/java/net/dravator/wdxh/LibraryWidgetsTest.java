/*
 * Runs the library modules' demo activities under Robolectric and drives them with touch events,
 * clicks and the main looper. The tests cover paging and pull-to-refresh in the XListView inside
 * UIRefreshListView, the no-data view, and the rule that a newer load replaces an older one. They
 * also check PageControlsView's page count, which network listener is kept, and taps on grid cells
 * and banner adverts. Rows loaded in the background are waited for with waitFor, and the main
 * looper is idled before checking that something did not happen.
 */
package net.dravator.wdxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.example.viewpagergridview.MainTestActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import net.drarivel.temp.network.NetWorkStatusBroadCast;

import net.dravator.listviewrefresh.XListView;
import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.startaction.Entitu;
import net.dravator.startaction.NewsCommentAdapter;
import net.dravator.widget.largeslideing.LargeSlideControl;
import net.dravator.widget.pagingcontrols.GridScrollView;
import net.dravator.widget.pagingcontrols.PageControlsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The library modules' demo screens (the refresh list of startaction, the paged grid and banner of
 * viewpagergridview) and the refresh list rules the app's list screens rest on.
 */
public class LibraryWidgetsTest extends ServerTestBase {

	/**
	 * The id of the UIRefreshListView in the refresh demo's layout; its getxListView returns the
	 * list inside it.
	 */
	private static final int LOADVIEW = net.dravator.startaction.R.id.loadview;

	/** The demo serves 20 rows a page and 5 on page 2. */
	@Test
	public void refreshListFillsLoadsMoreStopsOnAShortPageAndRefreshes() {
		Activity demo = Robolectric.buildActivity(net.dravator.startaction.MainActivity.class).setup().get();
		XListView list = ((UIRefreshListView) demo.findViewById(LOADVIEW)).getxListView();
		// XListView wraps the adapter to add its header and footer, so it is unwrapped to count
		// the data rows alone.
		NewsCommentAdapter rows = (NewsCommentAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View footer = demo.findViewById(net.dravator.startaction.R.id.xlistview_footer_content);
		waitFor("page 1", () -> rows.getCount() == 20);
		// The pull header is the one row before the data, which the screens' tap positions subtract.
		assertSame(rows.getItem(0), list.getItemAtPosition(1));
		// The footer stays visible while more pages may follow.
		assertEquals(View.VISIBLE, footer.getVisibility());

		// Pulling the header down past its height shows the time of the last update, and letting go loads
		// page 1 again in place of the rows.
		demo.getSharedPreferences("refresh_date", 0).edit().putString("update_date", "2000/1/1 08:00:00").commit();
		long t = SystemClock.uptimeMillis();
		// Down at y 50, then moves from 70 to 350 in steps of 20: fifteen moves and 300 pixels of
		// pull in all.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 70; y <= 350; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		TextView time = (TextView) demo.findViewById(net.dravator.startaction.R.id.xlistview_header_time);
		assertTrue(time.getText().toString().endsWith("2000/1/1 08:00:00"));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 350, 0));
		View loading = demo.findViewById(net.dravator.startaction.R.id.xlistview_header_progressbar);
		assertEquals(View.VISIBLE, loading.getVisibility());
		// The progress bar hides once the reload has put its rows in place.
		waitFor("page 1 again", () -> loading.getVisibility() != View.VISIBLE);
		assertEquals(20, rows.getCount());
		assertEquals("测试第1页第20条数据", ((Entitu) rows.getItem(19)).getTitle());
		scrollToEnd(list);
		// 25 is the 20 rows of page 1 plus the 5 of page 2.
		waitFor("page 2", () -> rows.getCount() == 25);
		assertEquals("测试第2页第5条数据", ((Entitu) rows.getItem(24)).getTitle());
		assertEquals("以上是全部数据", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, footer.getVisibility());
		// The short page ended paging: the end of the list asks for no page 3.
		scrollToEnd(list);
		// Idling the main looper runs anything the scroll posted, so a load it started would show.
		shadowOf(Looper.getMainLooper()).idle();
		// The footer's progress bar stays invisible: no page 3 was requested.
		assertEquals(View.INVISIBLE, demo.findViewById(net.dravator.startaction.R.id.xlistview_footer_progressbar).getVisibility());
		assertEquals(25, rows.getCount());
	}

	/** An empty first page puts the no-data view in place of the list; a tap on it loads page 1 again. */
	@Test
	public void emptyFirstPageShowsNoDataViewWhoseTapReloads() {
		Activity demo = Robolectric.buildActivity(net.dravator.startaction.MainActivity.class).setup().get();
		UIRefreshListView view = (UIRefreshListView) demo.findViewById(LOADVIEW);
		XListView list = view.getxListView();
		NewsCommentAdapter rows = (NewsCommentAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor("page 1", () -> rows.getCount() == 20);
		// The listener hands out a copy of served, so adding to served later cannot change rows
		// the adapter already holds.
		List<Object> served = new ArrayList<Object>();
		view.setRefreshRequestDataListener(new IUIRefreshRequestDataListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public List<Object> doInBackground(int currentPage) {
				return new ArrayList<Object>(served);
			}

			@Override
			public void onPostExecute(List<Object> list, int currentPage) {
				// The adapter is cleared before setList so a reload replaces the rows rather than
				// adding to them.
				rows.clear();
				rows.setList(list, true);
			}
		});
		view.startPullToRefresh();
		// The no-data view is only looked up after the empty load, so the wait is for its text
		// view to exist.
		waitFor("no-data view", () -> demo.findViewById(net.dravator.startaction.R.id.tvNotDataTxt) != null);
		TextView message = (TextView) demo.findViewById(net.dravator.startaction.R.id.tvNotDataTxt);
		// The clickable no-data view is the parent of the message text.
		View noData = (View) message.getParent();
		assertEquals("亲,点击屏幕试试!", message.getText().toString());
		assertEquals(View.VISIBLE, noData.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(0, rows.getCount());

		Entitu row = new Entitu();
		row.setTitle("retry");
		served.add(row);
		noData.performClick();
		waitFor("page 1 after the tap", () -> rows.getCount() == 1);
		assertEquals(View.GONE, noData.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	/** A refresh while an earlier load still runs: only the new load reaches the list. */
	@Test
	public void refreshDuringALoadShowsOnlyTheNewLoad() throws Exception {
		Activity demo = Robolectric.buildActivity(net.dravator.startaction.MainActivity.class).setup().get();
		UIRefreshListView view = (UIRefreshListView) demo.findViewById(LOADVIEW);
		// getCount on the XListView includes header and footer, so more than 20 means page 1 is
		// in.
		waitFor("page 1", () -> view.getxListView().getCount() > 20);
		CountDownLatch held = new CountDownLatch(1);
		AtomicInteger loads = new AtomicInteger();
		List<List<Object>> posted = new ArrayList<List<Object>>();
		view.setRefreshRequestDataListener(new IUIRefreshRequestDataListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public List<Object> doInBackground(int currentPage) {
				List<Object> rows = new ArrayList<Object>();
				rows.add(new Entitu());
				// Only the first load blocks, on the latch, so the second refresh starts while the
				// first is still running.
				if (loads.incrementAndGet() == 1) {
					try {
						held.await();
					} catch (InterruptedException e) {
					}
				}
				return rows;
			}

			@Override
			public void onPostExecute(List<Object> list, int currentPage) {
				posted.add(list);
			}
		});
		view.onRefresh();
		waitFor("the first load", () -> loads.get() == 1);
		view.onRefresh();
		// The first load is released only after the second refresh has begun, so its result
		// arrives out of date.
		held.countDown();
		waitFor("the second load", () -> loads.get() == 2 && !posted.isEmpty());
		// The pause and the looper idle give a late post from the first load time to arrive before
		// the count is checked.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		// One post of one row: the second load's result, with the first dropped.
		assertEquals(1, posted.size());
		assertEquals(1, posted.get(0).size());
	}

	/** Paged grids of twelve items a page: pages follow the item count. */
	@Test
	public void pagedGridFollowsItsItemCount() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		PageControlsView grid = new PageControlsView(a, Robolectric.buildAttributeSet().build());
		GridScrollView pages = (GridScrollView) grid.findViewById(com.example.viewpagergridview.R.id.scrollView);
		// Setting 12 cells and then 25 checks that the second call rebuilds the pages rather than
		// adding to them.
		grid.setGridView(cells(12), a);
		grid.setGridView(cells(25), a);
		// 25 cells at twelve a page make pages of 12, 12 and 1, so three pages.
		assertEquals(3, pages.getChildCount());
		grid.setGridView(cells(5), a);
		// 5 cells fit on one page, and the pages left from 25 cells are removed.
		assertEquals(1, pages.getChildCount());
	}

	/**
	 * PagingEntity items with no fields set are enough, since only their count is tested.
	 */
	private static List<Object> cells(int count) {
		List<Object> cells = new ArrayList<Object>();
		for (int i = 0; i < count; i++) {
			cells.add(new PagingEntity());
		}
		return cells;
	}

	/** A second registration replaces the first receiver of the network state. */
	@Test
	public void networkStateReachesOnlyTheLatestListener() {
		NetWorkStatusBroadCast broadcast = new NetWorkStatusBroadCast(RuntimeEnvironment.getApplication());
		List<String> heard = new ArrayList<String>();
		broadcast.registerNetworkBroadCast(hasNetwork -> heard.add("first " + hasNetwork));
		broadcast.registerNetworkBroadCast(hasNetwork -> heard.add("second " + hasNetwork));
		broadcast.sendNetorkBroadCast(false);
		shadowOf(Looper.getMainLooper()).idle();
		// Only the second listener hears the state; the first was replaced and gets nothing.
		assertEquals(Arrays.asList("second false"), heard);
	}

	/** The grid demo with its onclick captured. */
	public static class TappedGrid extends MainTestActivity {
		Object tapped;
		int position = -1;
		List<Object> list;

		@Override
		public void onclick(Object object, int position, List<Object> list) {
			// super runs the demo's own handling before the tap's object, position and list are
			// recorded.
			super.onclick(object, position, list);
			tapped = object;
			this.position = position;
			this.list = list;
		}
	}

	@Test
	public void gridCellTapReachesOnclickAndBannerTapItsAdvert() {
		TappedGrid demo = Robolectric.buildActivity(TappedGrid.class).setup().get();
		GridView grid = (GridView) demo.findViewById(com.example.viewpagergridview.R.id.gridViewMain);
		// More than 4 children means cell 4 has been laid out and can be tapped.
		waitFor("cells", () -> grid.getChildCount() > 4);
		assertEquals("测试5", ((TextView) grid.getChildAt(4).findViewById(com.example.viewpagergridview.R.id.tvshowtext)).getText().toString());
		// The cell view, position 4 and id 4 are passed as the grid would pass them for a real
		// tap.
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		assertEquals("测试5", ((PagingEntity) demo.tapped).getClaTitle());
		assertEquals(4, demo.position);
		// onclick receives the whole list of 12 cells, not only the one tapped.
		assertEquals(12, demo.list.size());

		LargeSlideControl banner = (LargeSlideControl) demo.findViewById(com.example.viewpagergridview.R.id.lsControl);
		waitFor("adverts", () -> banner.getAlAdvertinfos().size() == 3);
		assertEquals("测试0", banner.getTxtAdvertTitle().getText().toString());
		// One page dot for each advert.
		assertEquals(3, banner.getGridViewFlipperPoint().getAdapter().getCount());
		View pager = banner.getViewPager();
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point make a tap, not a swipe.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 40, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 40, 0));
		assertEquals("广告点击:", ShadowToast.getTextOfLatestToast());
		// With no click listener a tap does nothing.
		banner.setViewPagerOnclickListener(null);
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 40, 0));
		// No assertion follows: the test passes if a tap with no listener throws nothing.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 40, 0));
	}

	/** As a finger would: the last row at the top, the footer below it comes into view. */
	private static void scrollToEnd(XListView list) {
		// Count includes the header and the footer, so count - 2 is the last data row; selecting
		// it brings the footer into view.
		list.setSelection(list.getCount() - 2);
	}
}
