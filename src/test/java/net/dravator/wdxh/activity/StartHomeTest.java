/*
 * Follows the launch path from FirstActivity through StartpageActivity to LauncherActivity, then
 * the home grid and banner filled from the server's classify and adverts records. It also checks
 * where their taps lead, the top buttons, the single version check, double back and exit. Started
 * intents are taken one at a time with next and nextOf, which PushTest shares, and open builds and
 * sets up an activity with a given intent. A test that opens home keeps it in home so stopBanner
 * can stop the banner's playing after the test.
 */
package net.dravator.wdxh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.temple.app.App;
import net.dravator.temple.file.tools.FilePathUtils;
import net.dravator.wdxh.ServerTestBase;
import net.dravator.widget.largeslideing.LargeSlideControl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Start and home (issue 7): FirstActivity, splash and guide, the home grid and banner against the stand-in
 * server, where their taps lead, the top buttons, double back and the version check.
 */
public class StartHomeTest extends ServerTestBase {

	/**
	 * The last home opened by a test, or null; stopBanner reads it after each test.
	 */
	private LauncherActivity home;

	/**
	 * The banner plays by itself, so it is stopped to keep it from running on after the test.
	 */
	@After
	public void stopBanner() {
		if (home != null) {
			banner(home).executeStopPlay();
		}
	}

	/**
	 * Takes the next activity the application started, or null if none; each call consumes one
	 * intent.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Fails when nothing was started or a different class was started, and returns the intent for
	 * checks on its extras.
	 */
	static Intent nextOf(Class<?> cls) {
		Intent intent = next();
		assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Runs the activity through create, start and resume with the given intent; a null intent
	 * builds it without one.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static LargeSlideControl banner(Activity a) {
		return (LargeSlideControl) a.findViewById(R.id.lsControl);
	}

	/** Opens home and waits until its grid holds the server's columns. */
	private LauncherActivity openHome() {
		home = open(LauncherActivity.class, null);
		GridView grid = (GridView) home.findViewById(R.id.gridViewMain);
		// Waits for the adapter to hold every column and for at least one child to be laid out, so
		// getChildAt(0) is safe.
		waitFor("home grid", () -> grid.getAdapter().getCount() == columns() && grid.getChildCount() > 0);
		return home;
	}

	/** The number of home columns (parent "-1") in the server's data. */
	private static int columns() {
		// Counts the classify records whose pid is "-1"; records under another parent are not home
		// columns.
		return (int) server.getService().records("classify").stream().filter(r -> "-1".equals(r.get("pid"))).count();
	}

	@Test
	public void launchShowsGuideOnFirstRunThenHomeAndTheSavedStartImageNextTime() {
		// Mounted external storage lets the splash save its start image under START_IMAGE_DIR.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity first = open(FirstActivity.class, new Intent(Intent.ACTION_MAIN));
		assertTrue(first.isFinishing());
		StartpageActivity splash = open(StartpageActivity.class, nextOf(StartpageActivity.class));
		View guide = splash.findViewById(R.id.ngvView);
		waitFor("first-run guide", () -> guide.getVisibility() == View.VISIBLE);
		File[] saved = new File(FilePathUtils.START_IMAGE_DIR).listFiles();
		assertTrue("start image saved", saved != null && saved.length == 1 && saved[0].length() > 0);
		// The modification time is set to 1000 ms so the second launch can show the file was not
		// rewritten.
		assertTrue(saved[0].setLastModified(1000));
		// While the guide is shown the splash starts nothing; only btnStartInto leads home.
		assertNull(next());
		splash.findViewById(R.id.btnStartInto).performClick();
		nextOf(LauncherActivity.class);
		assertTrue(splash.isFinishing());

		// On the second launch the saved image is shown without the guide, and the splash finishes
		// by itself into home.
		StartpageActivity again = open(StartpageActivity.class, null);
		ImageView image = (ImageView) again.findViewById(R.id.ivadvimg);
		waitFor("saved start image shown", () -> image.getDrawable() != null);
		assertEquals(View.GONE, again.findViewById(R.id.ivStartImage).getVisibility());
		waitFor("home after the start image", () -> again.isFinishing());
		assertEquals(View.GONE, again.findViewById(R.id.ngvView).getVisibility());
		nextOf(LauncherActivity.class);
		assertEquals("the saved start image is kept, not fetched again", 1000, saved[0].lastModified());
	}

	@Test
	public void splashLeftAndResumedDuringItsDelayShowsTheGuideOnly() {
		ActivityController<StartpageActivity> c = Robolectric.buildActivity(StartpageActivity.class).setup();
		c.pause().resume();
		View guide = c.get().findViewById(R.id.ngvView);
		waitFor("first-run guide", () -> guide.getVisibility() == View.VISIBLE);
		AtomicBoolean queued = new AtomicBoolean();
		// The serial executor runs tasks in submission order, so once this task has run, every
		// task the splash queued earlier has finished; idling the looper then delivers their
		// results.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> queued.set(true));
		waitFor("the splash's tasks", queued::get);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("home not entered over the guide", next());
		assertEquals(View.VISIBLE, guide.getVisibility());
	}

	@Test
	public void gridShowsColumnsAndEachTapGoesWhereItsTypeRoutes() {
		GridView grid = (GridView) openHome().findViewById(R.id.gridViewMain);
		TextView title = (TextView) grid.getChildAt(0).findViewById(R.id.tvshowtext);
		assertEquals("资讯", title.getText().toString());
		ImageView image = (ImageView) grid.getChildAt(0).findViewById(R.id.ivItemImg);
		// the server's images are 3:2, the square placeholder is not
		waitFor("column image", () -> image.getDrawable().getIntrinsicWidth() > image.getDrawable().getIntrinsicHeight());
		// Maps each claType to the activity its tap must start; every column on the server needs
		// an entry here.
		Map<String, Class<?>> routes = new HashMap<>();
		routes.put("30001", InformationModelActivity.class);
		for (String type : new String[] {"30002", "30007", "30008", "30010", "30013"}) {
			routes.put(type, NewsColumnActivity.class);
		}
		routes.put("30004", NewsListActivity.class);
		routes.put("30006", NewsListActivity.class);
		routes.put("30009", BokeActivity.class);
		routes.put("30012", HelpActivity.class);
		routes.put("30014", WeiboRingActivity.class);
		routes.put("30015", WebPageActivity.class);
		routes.put("30016", LifecircleActivity.class);
		routes.put("30017", LoginActivity.class);
		routes.put("30018", WebPageActivity.class);
		int friends = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			PagingEntity cell = (PagingEntity) grid.getAdapter().getItem(i);
			// Remembers the index of the 30017 column, which leads to login when logged out and to
			// FriendCircleActivity when logged in.
			friends = "30017".equals(cell.getClaType()) ? i : friends;
			grid.performItemClick(null, i, i);
			Intent to = nextOf(routes.get(cell.getClaType()));
			// Extras are compared only when the intent carries them; "tianqi" must be "1" for
			// 30015 and absent for other linked types.
			if (to.hasExtra("id")) {
				assertEquals(cell.getId(), to.getStringExtra("id"));
			}
			if (to.hasExtra("title")) {
				assertEquals(cell.getClaTitle(), to.getStringExtra("title"));
			}
			if (to.hasExtra("linkurl")) {
				assertEquals(cell.getClaLinkUrl(), to.getStringExtra("linkurl"));
				assertEquals("30015".equals(cell.getClaType()) ? "1" : null, to.getStringExtra("tianqi"));
			}
		}
		App.getInstance().setUserHasLogin(true);
		grid.performItemClick(null, friends, friends);
		assertEquals("朋友圈", nextOf(FriendCircleActivity.class).getStringExtra("title"));
		// Login is reset so it does not carry into later tests.
		App.getInstance().setUserHasLogin(false);
	}

	@Test
	public void noDataShowsTheNoDataViewAndTappingItRetries() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the home shows the no-data view and an empty grid; restoring the
		// network and tapping the view loads the columns.
		shadowOf(cm).setActiveNetworkInfo(null);
		home = open(LauncherActivity.class, null);
		View noData = home.findViewById(R.id.rlnodatalayout);
		waitFor("no-data view", () -> noData.getVisibility() == View.VISIBLE);
		GridView grid = (GridView) home.findViewById(R.id.gridViewMain);
		assertEquals(0, grid.getAdapter().getCount());
		shadowOf(cm).setActiveNetworkInfo(online);
		noData.performClick();
		waitFor("grid after retry", () -> grid.getAdapter().getCount() == columns());
		assertEquals(View.GONE, noData.getVisibility());
	}

	@Test
	public void bannerFillsPlaysByItselfAndEachTapGoesWhereItsTypeRoutes() {
		LargeSlideControl banner = banner(openHome());
		TextView title = banner.getTxtAdvertTitle();
		// Only adverts with slot "0" are banner pages, and the dot grid shows one dot per page.
		int adverts = (int) server.getService().records("adverts").stream().filter(r -> "0".equals(r.get("slot"))).count();
		waitFor("banner pages", () -> banner.getViewPager().getAdapter().getCount() == adverts);
		assertEquals("城市活动周", title.getText().toString());
		assertEquals(adverts, banner.getGridViewFlipperPoint().getAdapter().getCount());
		// The first page links to a web page; after auto-play moves to page 1, the news page opens
		// NewsContentActivity with linkedDataId and type.
		tap(banner.getViewPager());
		Intent web = nextOf(WebPageActivity.class);
		assertEquals("城市活动周", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("linkurl").endsWith("/Wap/wapEvent.aspx"));

		waitFor("second page played", () -> banner.getViewPager().getCurrentItem() == 1);
		assertEquals("湖区环境整治取得新进展", title.getText().toString());
		tap(banner.getViewPager());
		Intent news = nextOf(NewsContentActivity.class);
		assertEquals("101001", news.getStringExtra("linkedDataId"));
		assertEquals("30001", news.getStringExtra("type"));
	}

	/**
	 * A DOWN then an UP 50 ms later, moved only 2 pixels, reads as a tap rather than a swipe.
	 */
	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 22, 20, 0));
	}

	@Test
	public void topButtonsVersionCheckOnceAndBackTwiceLeaves() {
		openHome();
		// Home checks the version when it opens and offers 1.0.1 in a dialog.
		waitFor("version dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		TextView text = (TextView) update.findViewById(R.id.tvUpdateContent);
		assertTrue(text.getText().toString().startsWith("1.0.1"));

		home.findViewById(R.id.ibtnSetting).performClick();
		nextOf(SettingActivity.class);
		home.findViewById(R.id.ibtnupload).performClick();
		assertEquals("上传", nextOf(UploadPicorVideoActivity.class).getStringExtra("title"));
		home.findViewById(R.id.ibtnRight).performClick();
		nextOf(LoginActivity.class);
		App.getInstance().setUserHasLogin(true);
		home.findViewById(R.id.ibtnRight).performClick();
		nextOf(UserMainActivity.class);
		App.getInstance().setUserHasLogin(false);

		LauncherActivity first = home;
		openHome();
		AtomicBoolean queued = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> queued.set(true));
		waitFor("the second home's tasks", queued::get);
		shadowOf(Looper.getMainLooper()).idle();
		// The second home shows no second version dialog, so one dialog is shown in all.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// home now holds the second home, so the first one's banner is stopped here.
		banner(first).executeStopPlay();

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only shows a toast; the second, within the app's window, leaves the app.
		home.dispatchKeyEvent(back);
		assertEquals("再按一次退出我的西湖", ShadowToast.getTextOfLatestToast());
		assertTrue(!home.isFinishing());
		assertExits("the second back should leave the app", () -> home.dispatchKeyEvent(back));
		assertTrue(home.isFinishing());
	}

	/** Leaving finishes every open screen; a screen already closed is no longer held for it. */
	@Test
	public void exitFinishesEveryOpenScreenAndHoldsNoClosedOne() {
		// A LoginActivity destroyed before exitApp must not be finished by it, while the two still
		// open must both finish.
		Activity closed = Robolectric.buildActivity(LoginActivity.class).setup().destroy().get();
		Activity one = open(LoginActivity.class, null);
		Activity two = open(LoginActivity.class, null);
		assertExits("exitApp should leave the app", () -> App.getInstance().exitApp());
		assertTrue(one.isFinishing() && two.isFinishing());
		assertFalse("the closed screen was still held", closed.isFinishing());
	}
}
