/*
 * Exercises SettingActivity's items, the feedback and about screens, and the version update dialog
 * built by UpdateApkVerUtil against the test server. Screens are opened, read and typed into with
 * AccountTest's open, text and type helpers, after AccountTest.freshState before each test.
 * Dialogs are read through ShadowAlertDialog's latest dialog, so each assertion depends on which
 * dialog was shown last. Work posted to the main looper runs through idle, while toasts, dialogs
 * and server records that arrive later are awaited with waitFor.
 */
package net.dravator.wdxh.activity;

import static net.dravator.wdxh.activity.AccountTest.open;
import static net.dravator.wdxh.activity.AccountTest.text;
import static net.dravator.wdxh.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravator.temple.app.App;
import net.dravator.temple.app.update.UpdateApkVerUtil;
import net.dravator.temple.app.update.UpdateApkVerinfo;
import net.dravator.temple.file.tools.FilePathUtils;
import net.dravator.temple.file.tools.SharedPreferencesDao;
import net.dravator.temple.widget.TempleateWebView;
import net.dravator.wdxh.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings and its items, feedback, about and the version update dialog against the stand-in server. */
public class SettingTest extends ServerTestBase {

	/**
	 * Several tests change saved preferences such as the version status, so each starts from the
	 * state AccountTest.freshState sets up.
	 */
	@Before
	public void before() throws Exception {
		AccountTest.freshState();
	}

	/**
	 * Runs the tasks due now on the main looper, such as a dialog's dismissal or exit posted after
	 * a button click.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks the view and returns the class name of the activity it started, or null if it started
	 * none; getNextStartedActivity consumes the intent, so successive calls each see only their
	 * own click.
	 */
	private static String started(SettingActivity s, int id) {
		s.findViewById(id).performClick();
		Intent next = shadowOf(s).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Waits until the latest dialog has this title and is showing, then returns it; matching the
	 * title keeps an older dialog that is still the latest from being taken.
	 */
	private static AlertDialog waitForDialog(String title) {
		waitFor(title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void settingItemsOpenTheirScreens() {
		SettingActivity s = open(SettingActivity.class);
		assertEquals(CollectionActivity.class.getName(), started(s, R.id.tvHuiAction));
		assertEquals(FeedbackActivity.class.getName(), started(s, R.id.tvAction));
		assertEquals(AboutActivity.class.getName(), started(s, R.id.tvaboutAction));
		assertNull(started(s, R.id.tvPushAction)); // the push item has no action in the code
		assertNull(started(s, R.id.tvBuildBlogAction));
		// The blog item starts no activity; instead it shows a dialog titled 个人中心.
		assertEquals("个人中心", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// The version row ends with the installed version name, V1.0.0.
		assertTrue(text(s, R.id.tvcurrentVersion).endsWith("V1.0.0"));
	}

	@Test
	public void shareTheAppThroughTheShareBoard() {
		SettingActivity s = open(SettingActivity.class);
		s.findViewById(R.id.tvShareSoftAction).performClick();
		assertEquals("分享到", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		String text = String.format(s.getString(R.string.share_app), s.getString(R.string.app_name),
				s.getString(R.string.download_appUrl));
		// The share content is the formatted share_app text with every space removed.
		assertEquals(text.replace(" ", ""), App.getInstance().getController().getShareContent());
	}

	@Test
	public void clearTheCacheAfterConfirming() throws Exception {
		// A file is placed in textfileDir under the SD card root so clearing the cache has
		// something to delete; it must still exist until the confirm button is pressed.
		File dir = new File(FilePathUtils.SDCARD_ROOT_PATH, "textfileDir");
		dir.mkdirs();
		File cached = new File(dir, "cached.txt");
		java.nio.file.Files.write(cached.toPath(), "reply".getBytes());
		SettingActivity s = open(SettingActivity.class);
		s.findViewById(R.id.tvCacheAction).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(s.getString(R.string.clearbufftitle), String.valueOf(shadowOf(dialog).getTitle()));
		assertTrue(cached.exists());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("clear toast", () -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
	}

	@Test
	public void guideShownAgainAndClosed() {
		SettingActivity s = open(SettingActivity.class);
		View guide = s.findViewById(R.id.ngviewlayout);
		s.findViewById(R.id.ibtnxsyd).performClick();
		assertEquals(View.VISIBLE, guide.getVisibility());
		// isTouch is false while the guide is shown and true once it is closed; back while the
		// guide is shown only hides it and does not finish the screen.
		assertFalse(s.isTouch);
		s.findViewById(R.id.btnStartInto).performClick();
		assertEquals(View.GONE, guide.getVisibility());
		assertTrue(s.isTouch);
		s.findViewById(R.id.ibtnxsyd).performClick();
		s.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.GONE, guide.getVisibility());
		assertFalse(s.isFinishing());
	}

	@Test
	public void withSwipeToCloseOffATouchReachesTheButtonOnce() {
		SettingActivity s = open(SettingActivity.class);
		// Swipe to close is turned off; the listener records each event and returns false, because
		// ArrayList.add returns true, so it never consumes one. The list must end as exactly DOWN
		// then UP, with nothing dropped or repeated.
		s.setTouch(false);
		View back = s.findViewById(R.id.ibtnLeft);
		int[] at = new int[2];
		back.getLocationInWindow(at);
		List<Integer> seen = new java.util.ArrayList<>();
		back.setOnTouchListener((v, e) -> !seen.add(e.getAction()));
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Each touch lands 5 pixels inside the back button's top-left corner, in window
			// coordinates.
			s.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
		}
		assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), seen);
	}

	@Test
	public void versionCheckOffersTheNewerVersionWhichCanBeIgnored() {
		// A controller is kept so the activity can be paused and resumed later, which refreshes
		// the new-version marker.
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity s = c.get();
		assertEquals(View.GONE, s.findViewById(R.id.tvCheckUpdateShow).getVisibility());
		s.findViewById(R.id.rlCheckUpdateAction).performClick();
		AlertDialog dialog = waitForDialog("版本升级");
		assertEquals("1.0.1：修复问题，提升速度。", ((TextView) dialog.findViewById(R.id.tvUpdateContent)).getText().toString());
		CheckBox ignore = dialog.findViewById(R.id.ckForgetVer);
		assertEquals(View.VISIBLE, ((View) ignore.getParent()).getVisibility());
		assertFalse(ignore.isChecked());
		// Checking ckForgetVer and choosing later ignores 1.0.1; after pause and resume the
		// new-version marker tvCheckUpdateShow becomes visible.
		ignore.performClick();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // later
		idle();
		assertFalse(dialog.isShowing());
		c.pause().resume();
		assertEquals(View.VISIBLE, s.findViewById(R.id.tvCheckUpdateShow).getVisibility());

		// the automatic check at start skips the ignored version
		SharedPreferencesDao.saveNewVersionStatus(s, "");
		UpdateApkVerUtil.getInStance(s).autoUpdateVerCheck();
		waitFor("auto check", () -> "1".equals(SharedPreferencesDao.getNewVersionStatus(s)));
		idle();
		// The latest dialog is still the first one, so the automatic check showed nothing for the
		// ignored version.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		// a check from settings still offers it, and update opens the apk's address
		s.findViewById(R.id.rlCheckUpdateAction).performClick();
		waitFor("second dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != dialog
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ckForgetVer) != null);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// The ignore box comes back checked for the ignored version.
		assertTrue(((CheckBox) again.findViewById(R.id.ckForgetVer)).isChecked());
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(again.isShowing());
		Intent view = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Choosing update starts ACTION_VIEW on the apk's address from the server.
		assertTrue(view.getDataString(), view.getDataString().endsWith("/download/wdxh_1.0.1.apk"));
	}

	@Test
	public void forcedUpdateCannotBeDismissedAndAnOlderServerVersionIsTheLatest() {
		SettingActivity s = open(SettingActivity.class);
		s.findViewById(R.id.rlCheckUpdateAction).performClick();
		// The first dialog is dismissed so the dialog from the forced check becomes the latest.
		waitForDialog("版本升级").dismiss();
		UpdateApkVerinfo info = new UpdateApkVerinfo();
		info.setVerCode("2");
		info.setDescript("必须升级");
		info.setAppUrl("http://ws.service.example/download/wdxh_2.apk");
		// Update state "2" with verCode 2 above the installed version makes the dialog forced: it
		// cannot be cancelled, it has no ignore row and no later button, and back leaves it
		// showing.
		info.setUpdateState("2");
		UpdateApkVerUtil.getInStance(s).checkUpdateVer(info);
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(forced).isCancelable());
		assertEquals(View.GONE, forced.findViewById(R.id.llUpdateStatusLayout).getVisibility());
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		forced.onBackPressed();
		assertTrue(forced.isShowing());
		forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming a forced update opens the apk's address and leaves the app once idle runs the
		// posted work, finishing this screen.
		assertExits("update should leave the app", SettingTest::idle);
		assertEquals(info.getAppUrl(), shadowOf(s).getNextStartedActivity().getDataString());
		assertTrue(s.isFinishing());

		// With verCode 1, the server's version is not newer than the installed 1.0.0, so the
		// dialog reports already latest, hides the ignore row and saves status "0".
		info.setVerCode("1");
		UpdateApkVerUtil.getInStance(s).checkUpdateVer(info);
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已是最新版本,版本号：1.0.0",
				((TextView) latest.findViewById(R.id.tvUpdateContent)).getText().toString());
		assertEquals(View.GONE, latest.findViewById(R.id.llUpdateStatusLayout).getVisibility());
		assertEquals("0", SharedPreferencesDao.getNewVersionStatus(s));
	}

	@Test
	public void feedbackIsSentWithTheContactAndText() {
		FeedbackActivity a = open(FeedbackActivity.class);
		assertTrue(text(a, R.id.tvshowphonedetail).endsWith("1.0.0"));
		// Sending with no content shows the feed_content error instead of sending.
		a.findViewById(R.id.ibtnRight).performClick();
		assertEquals(a.getString(R.string.feed_content), text(a, R.id.tvinputerror_feedback));
		type(a, R.id.etcontactway, "me@mail.example");
		type(a, R.id.etfeedcontent, "字体太小");
		// Typing 字体太小 gives 4/140, the four characters typed against a limit of 140.
		assertEquals("4/140", text(a, R.id.tvcaninputnum));
		a.findViewById(R.id.ibtnRight).performClick();
		waitFor("feedback sent", a::isFinishing);
		assertEquals(a.getString(R.string.faceback_value), ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> rows = server.getService().records("feedback");
		// The last feedback row is the one just sent; the contact is stored under "email" and the
		// text under "fbContents".
		Map<String, String> row = rows.get(rows.size() - 1);
		assertEquals("me@mail.example", row.get("email"));
		assertEquals("字体太小", row.get("fbContents"));
	}

	@Test
	public void aboutOpensItsPageAndItsPhoneLinkDials() throws Exception {
		AboutActivity a = open(AboutActivity.class);
		assertEquals("关于我们", text(a, R.id.tvShowTitleValue));
		WebView web = a.findViewById(R.id.templewebView);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://ws.app.example/App_1_0_0/Wap/wapAbout.aspx", url);
		String page;
		// The about page is fetched from the server to check its content and to find its phone
		// link.
		try (InputStream in = new URL(url).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page, page.contains("关于我们"));
		// Finishing the page load hides the progress layout.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, a.findViewById(R.id.llLoadProgressLayout).getVisibility());
		// An ordinary link loads once: the page's listener loads it and the view's client not again.
		List<String> loads = new java.util.ArrayList<>();
		// A TempleateWebView that records loadUrl calls instead of loading them. It gets the about
		// view's private webViewLoadListener through reflection, so shouldOverrideUrlLoading
		// returning true with one recorded load shows the link loads once.
		TempleateWebView counting = new TempleateWebView(a, null) {
			@Override
			public void loadUrl(String link) {
				loads.add(link);
			}
		};
		Field listener = TempleateWebView.class.getDeclaredField("webViewLoadListener");
		listener.setAccessible(true);
		counting.setWebViewLoadListener((TempleateWebView.WebViewLoadListener) listener.get(web));
		assertTrue(shadowOf(counting).getWebViewClient().shouldOverrideUrlLoading(counting, url));
		assertEquals(List.of(url), loads);

		// A link whose href contains tel= is not loaded; it starts ACTION_DIAL with a tel: address
		// instead.
		Matcher call = Pattern.compile("href=\"([^\"]*tel=[^\"]*)\"").matcher(page);
		assertTrue(call.find());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, call.group(1)));
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:057100000000", dial.getDataString());
	}
}
