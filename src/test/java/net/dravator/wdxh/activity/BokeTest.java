/*
 * Covers the boke hub, the boke list, the help list and the weibo ring. Each test starts from a
 * bare host activity that setUp prepares with startHost, after the app's own start-up requests
 * have drained. tapTile fetches the home columns under parent -1 through BusinessProcessing and
 * routes one of them through ActivityToSkip. started and follow read the intent a screen launched
 * and build the next screen from it. The list helpers unwrap the UIRefreshListView to its
 * CommBaseAdapter rows. These helpers are static and package-visible, so LifeTest imports them.
 */
package net.dravator.wdxh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.activity.skipto.ActivityToSkip;
import net.dravator.temple.adapter.CommBaseAdapter;
import net.dravator.temple.app.App;
import net.dravator.temple.communits.LoginUnits;
import net.dravator.temple.entity.BoKeChildEntity;
import net.dravator.temple.entity.HelpEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.wdxh.ServerTestBase;
import net.dravator.widget.largeslideing.IndexAvdEntity;
import net.dravator.widget.largeslideing.LargeSlideControl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * Boke hub and list, help list and weibo ring against the stand-in server, reached as the home grid
 * routes them (ActivityToSkip with the columns of wsGetClassify -1).
 */
public class BokeTest extends ServerTestBase {

	/**
	 * The plain activity from which the routed screens are started and then read back.
	 */
	private Activity host;

	@Before
	public void setUp() {
		host = startHost();
	}

	/**
	 * Lets the requests the app started by itself (start-up data, auto-login of a stored account) end,
	 * as BusinessProcessing shares one parameter list and no two requests may overlap; logs out and
	 * gives a plain activity to start screens from.
	 */
	static Activity startHost() {
		AtomicBoolean drained = new AtomicBoolean();
		// The serial executor runs tasks one after another, so this marker runs only after every
		// task queued before it has ended.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> drained.set(true));
		// waitFor idles the main looper while it waits, so the main-thread steps of those queued
		// tasks can run and let the queue move on.
		waitFor("the app's own requests", drained::get);
		// One more idle delivers whatever the last task posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		App.getInstance().exitUser();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Routes the home-grid column of that claType from host, as a tap on its tile does. */
	static void tapTile(Activity host, String claType) {
		// Fetches the column list on the test thread, then routes the first column whose claType
		// matches.
		for (Object o : BusinessProcessing.getIns().getwsGetClassify("-1").getData()) {
			if (claType.equals(((PagingEntity) o).getClaType())) {
				ActivityToSkip.activitySkipTo(host, (PagingEntity) o);
				return;
			}
		}
		throw new AssertionError("no home column " + claType);
	}

	static Intent started(Activity from, Class<?> cls) {
		// Returns null when no start is queued, which the assert reports along with the expected
		// class.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started, expected " + cls.getSimpleName(), i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Opens the activity that from started, which must be cls. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
	}

	static ListView list(Activity a) {
		return ((UIRefreshListView) a.findViewById(R.id.ldvView)).getxListView();
	}

	static CommBaseAdapter adapter(Activity a) {
		// The refresh list adds header and footer views, so its adapter is a HeaderViewListAdapter
		// wrapping the app's CommBaseAdapter.
		return (CommBaseAdapter) ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	static List<Object> rows(Activity a) {
		return adapter(a).getAlObjects();
	}

	/** Taps the shown row of adapter position i. */
	static void tapRow(Activity a, int i) {
		ListView l = list(a);
		// List positions count the header views, e.g. with one header, adapter row 2 is list
		// position 3.
		l.performItemClick(null, i + l.getHeaderViewsCount(), 0);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void logIn(String account, String pwd) {
		// Logs in through the app's own login unit, with no callback, and waits until the App
		// reports a logged-in user.
		LoginUnits.getIns().doLogin(App.getInstance(), account, pwd, null);
		waitFor("login", () -> App.getInstance().isUserHasLogin());
	}

	private static void tapSlide(LargeSlideControl c, int index) {
		// Switches the page without smooth scrolling, so the slide at index is current when the
		// touch arrives.
		c.getViewPager().setCurrentItem(index, false);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same time and point, with no movement in between, reach the
		// pager as a tap on the current slide.
		c.getViewPager().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		c.getViewPager().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void bokeHubShowsColumnAdvertsAndOpensTheirTargetsAndTiles() {
		tapTile(host, "30009");
		BokeActivity a = follow(host, BokeActivity.class);
		assertEquals("博客圈", a.tvShowTitleValue.getText().toString());
		// The hub loads the adverts of column 7 asynchronously; two are expected.
		waitFor("adverts of column 7", () -> a.lsControl.getAlAdvertinfos().size() == 2);
		assertEquals("拍客大赛", ((IndexAvdEntity) a.lsControl.getAlAdvertinfos().get(0)).getAdvTitle());

		tapSlide(a.lsControl, 0);
		// The first slide links to a web page, and the second opens a news item with its linked id
		// and type.
		assertTrue(started(a, WebPageActivity.class).getStringExtra("linkurl").endsWith("/Wap/wapContest.aspx"));
		tapSlide(a.lsControl, 1);
		Intent item = started(a, NewsContentActivity.class);
		assertEquals("900001", item.getStringExtra("linkedDataId"));
		assertEquals("30011", item.getStringExtra("type"));

		a.rlpaikelayout.performClick();
		assertEquals("拍客", started(a, PaikeWebPageActivity.class).getStringExtra("title"));
		a.rlbokelayout.performClick();
		assertEquals("播客", started(a, BokeMainPageActivity.class).getStringExtra("title"));
	}

	private static List<String> castIds(BokeMainPageActivity a) {
		List<String> ids = new ArrayList<String>();
		for (Object o : rows(a)) {
			ids.add(((BoKeChildEntity) o).getId());
		}
		return ids;
	}

	@Test
	public void bokeListSortsOpensCellsAndSlidesAndUploadsWhenLoggedIn() {
		// Builds the hub directly with the title and the column id that the routed test reaches
		// through the home grid.
		BokeActivity hub = Robolectric.buildActivity(BokeActivity.class,
				new Intent().putExtra("title", "博客圈").putExtra("id", "7")).setup().get();
		hub.rlbokelayout.performClick();
		BokeMainPageActivity a = follow(hub, BokeMainPageActivity.class);
		waitFor("casts", () -> rows(a).size() >= 3);
		// Default order: the recommended first (they are also the slides), two cells a row.
		assertEquals(List.of("900001", "900002"), castIds(a).subList(0, 2));
		// Casts are laid out two per list row, so n casts make (n + 1) / 2 rows, e.g. 5 casts make
		// 3 rows with the last row half full.
		assertEquals((rows(a).size() + 1) / 2, adapter(a).getCount());
		// The slide control sits in the list's header, so it is found through the list rather than
		// the activity.
		LargeSlideControl slides = (LargeSlideControl) list(a).findViewById(R.id.lsControl);
		waitFor("slides", () -> slides.getAlAdvertinfos().size() == 2);
		assertEquals(View.VISIBLE, slides.getRlAdvertLayout().getVisibility());

		// Row 0 holds casts 0 and 1; the text asserted below belongs to the second cell, cast
		// 900002.
		View row = adapter(a).getView(0, null, list(a));
		assertEquals("夜市一角", text(row, R.id.tvitemlayouttwovalues));
		assertEquals("tester", text(row, R.id.tvuseraccount_two));
		assertTrue(text(row, R.id.tvclicks_two).endsWith("人点击"));
		row.findViewById(R.id.rlitemtwolayout).performClick();
		Intent cell = started(a, NewsContentActivity.class);
		assertEquals("900002", cell.getStringExtra("linkedDataId"));
		assertEquals("30011", cell.getStringExtra("type"));
		tapSlide(slides, 1);
		assertEquals("900002", started(a, NewsContentActivity.class).getStringExtra("linkedDataId"));

		a.findViewById(R.id.ivdianjiliang).performClick();
		// Sorting by clicks reloads the list; 900003 coming first marks the new order as loaded.
		waitFor("sorted by clicks", () -> castIds(a).indexOf("900003") == 0);
		// Starting from Integer.MAX_VALUE lets the first row pass, and each later row must have no
		// more clicks than the one before it.
		int last = Integer.MAX_VALUE;
		for (Object o : rows(a)) {
			int clicks = Integer.parseInt(((BoKeChildEntity) o).getCasClicks());
			assertTrue("clicks descending", clicks <= last);
			last = clicks;
		}
		a.findViewById(R.id.ivgengxianshijian).performClick();
		// Sorting by update time puts 900003 last.
		waitFor("sorted by update time", () -> castIds(a).indexOf("900003") == castIds(a).size() - 1);
		a.findViewById(R.id.ivmoren).performClick();
		waitFor("default order again", () -> castIds(a).indexOf("900001") == 0);

		// While logged out, the right button leads to the login screen; after logIn the same
		// button opens the upload screen with this list's tag.
		a.ibtnRight.performClick();
		started(a, LoginActivity.class);
		logIn("tester", "123456");
		a.ibtnRight.performClick();
		Intent upload = started(a, UploadPicorVideoActivity.class);
		assertEquals("播客上传", upload.getStringExtra("title"));
		assertEquals("50002", upload.getStringExtra("tag"));
	}

	@Test
	public void helpListOpensTheTappedItemAndPublishNeedsLogin() {
		tapTile(host, "30012");
		HelpActivity a = follow(host, HelpActivity.class);
		assertEquals("政务大厅", a.tvShowTitleValue.getText().toString());
		waitFor("help posts", () -> rows(a).size() >= 2);
		int i = 0;
		// Searches for the row by id instead of assuming a position; if the id is missing, get()
		// throws and the test fails.
		while (!"800001".equals(((HelpEntity) rows(a).get(i)).getId())) {
			i++;
		}
		View row = adapter(a).getView(i, null, list(a));
		assertEquals("小区路灯不亮", text(row, R.id.tvshowchinaltitle));
		assertEquals("2024-05-19 21:00:00", text(row, R.id.tvshowtime));
		assertTrue(text(row, R.id.tvshowcommentcount).endsWith("回复"));
		tapRow(a, i);
		Intent item = started(a, NewsContentActivity.class);
		assertEquals("800001", item.getStringExtra("linkedDataId"));
		assertEquals("30012", item.getStringExtra("type"));

		a.ibtnRight.performClick();
		started(a, LoginActivity.class);
		logIn("tester", "123456");
		a.ibtnRight.performClick();
		Intent upload = started(a, UploadPicorVideoActivity.class);
		assertEquals("发布帮助", upload.getStringExtra("title"));
		assertEquals("50003", upload.getStringExtra("tag"));
	}

	@Test
	public void weiboRingTileOpensATabPerColumnWithBackForwardAndRefresh() {
		tapTile(host, "30014");
		WeiboRingActivity a = follow(host, WeiboRingActivity.class);
		assertEquals("微社区", a.tvShowTitleValue.getText().toString());
		// The view pager gets its adapter only once the ring's columns have arrived, so its
		// presence marks the load as done.
		waitFor("tabs", () -> a.viewpager.getAdapter() != null);
		assertEquals(View.GONE, a.proloading.getVisibility());
		ViewGroup tabs = (ViewGroup) a.horizontalSlidingControl.getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		// Idling lets each tab's page start loading, so its last loaded URL can be read.
		shadowOf(Looper.getMainLooper()).idle();
		String base = "http://ws.service.example/App_1_0_0/Wap/";
		// hashMap holds the pages by tab index, each with its own web view.
		assertEquals(base + "wapColumn.aspx?cid=102", shadowOf(a.hashMap.get(0).templewebView).getLastLoadedUrl());

		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.viewpager.getCurrentItem());
		ShadowWebView page = shadowOf(a.hashMap.get(1).templewebView);
		assertEquals(base + "wapCity.aspx", page.getLastLoadedUrl());
		// A link followed inside the page, then the bottom bar.
		page.pushEntryToHistory(base + "wapCity.aspx");
		page.pushEntryToHistory(base + "wapWeather.aspx");
		a.ibtnback.performClick();
		assertEquals(base + "wapCity.aspx", a.hashMap.get(1).templewebView.getUrl());
		a.ibtnforword.performClick();
		assertEquals(base + "wapWeather.aspx", a.hashMap.get(1).templewebView.getUrl());
		a.ibtnrefresh.performClick();
		// After refresh, the page's last loaded URL is still its own column address.
		assertEquals(base + "wapCity.aspx", page.getLastLoadedUrl());
		// The left button closes the ring without starting any other screen.
		a.ibtnLeft.performClick();
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());

		// A ring without columns has no page for the bottom bar to act on.
		WeiboRingActivity.launcher(host, "微社区", "none");
		WeiboRingActivity empty = follow(host, WeiboRingActivity.class);
		// The progress view being hidden marks the end of the empty load.
		waitFor("no columns", () -> empty.proloading.getVisibility() == View.GONE);
		// With no page to act on, these clicks must not throw, and the pager keeps no adapter.
		empty.ibtnback.performClick();
		empty.ibtnforword.performClick();
		empty.ibtnrefresh.performClick();
		assertNull(empty.viewpager.getAdapter());
	}
}
