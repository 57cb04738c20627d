/*
 * Runs the news screens under Robolectric against the test server: the column host with top and
 * bottom tabs, recreation of the column screen, news list paging, the news page's favourite, share
 * and comment actions, comment paging and replying, two install checks at once, and the favourites
 * list. Each test starts a screen through its static launcher from a bare host activity, then
 * builds it from the intent that launcher queued, so the screen sees exactly what its launcher
 * produced. Results are polled with waitFor and compared with the records the server keeps. Before
 * each test the favourites DAO static is cleared and the table emptied, so favourites live in the
 * current App's database.
 */
package net.dravator.wdxh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.app.App;
import net.dravator.temple.communits.CheckInstallUnits;
import net.dravator.temple.database.impl.CollectionDaoImpl;
import net.dravator.temple.database.service.CollectionServices;
import net.dravator.temple.entity.CollectionEntity;
import net.dravator.temple.entity.NewsCommentEntity;
import net.dravator.temple.entity.ZiXunNewsEntity;
import net.dravator.wdxh.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

/**
 * Issue 8, the news jobs through the real screens against the stand-in server: column tabs, news lists,
 * the news page (favourite, share, comment), the comment list and the favourites list.
 */
public class NewsTest extends ServerTestBase {

	private static final String BASE = "http://ws.service.example/App_1_0_0";

	@Before
	public void noFavourites() {
		// BaseDAO and the favourites DAO keep the first App's database in statics: take this App's, emptied.
		ReflectionHelpers.setStaticField(CollectionDaoImpl.class, "collectionDaoImpl", null);
		// Empties the favourites table, so every test starts with no favourites.
		CollectionServices.getInstence().deleteAllCollection();
	}

	@Test
	public void columnHostShowsTabsAndEachTabsPage() {
		// Host setting: Robolectric's package manager cannot answer the SDK-sandbox check that Android 15 makes
		// when an ActivityGroup starts a child activity, so that check is switched off.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// Puts the fake flags in the static field that Flags reads, so the check stays off for the
		// rest of the test.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);

		InformationModelActivity.launcher(host(), "1", "资讯");
		InformationModelActivity group = open(InformationModelActivity.class);
		// The host runs the column screen as a child through its LocalActivityManager, so the
		// child is reached as the current activity.
		NewsColumnActivity column = (NewsColumnActivity) group.getLocalActivityManager().getCurrentActivity();
		assertEquals("资讯", ((TextView) column.findViewById(R.id.tvShowTitleValue)).getText().toString());
		// The tab buttons sit in the first child of the navigation container.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) column.findViewById(R.id.fragment_navigation)).getChildAt(0);
		waitFor("tabs", () -> tabs.getChildCount() == 3);
		assertEquals("民生", ((TextView) tabs.getChildAt(1)).getText().toString());
		// The column screen hides its right button.
		assertEquals(View.GONE, column.findViewById(R.id.ibtnRight).getVisibility());

		ListView first = list(page(column, 0), R.id.loaddataview);
		waitFor("first tab's rows", () -> rows(first) == 20);
		assertEquals("湖区环境整治取得新进展", ((ZiXunNewsEntity) first.getItemAtPosition(2)).getNewTitle());
		// Item positions count header views; position 3 is item 101002 of the column with id 101.
		first.performItemClick(null, 3, 3);
		Intent item = started(NewsContentActivity.class);
		assertEquals("101002", item.getStringExtra("linkedDataId"));
		assertEquals("30001", item.getStringExtra("type"));
		assertEquals("101", item.getStringExtra("typeId"));

		tabs.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) column.findViewById(R.id.viewpager)).getCurrentItem());
		ListView second = list(page(column, 1), R.id.loaddataview);
		waitFor("second tab's rows", () -> rows(second) == 8);

		tabs.getChildAt(2).performClick();
		WebView web = (WebView) page(column, 2).findViewById(R.id.templewebView);
		// The third tab is a link column and loads the column's wap page in a WebView instead of a
		// list.
		waitFor("link tab", () -> (BASE + "/Wap/wapColumn.aspx?cid=102").equals(shadowOf(web).getLastLoadedUrl()));

		// The bottom tabs: pictures, video and specials, each with its own column's items.
		waitFor("the start task's column ids", () -> App.getInstance().hashMap.size() == 4);
		ListView albums = tab(group, R.id.rlpiclayout, R.id.ldvView);
		waitFor("albums", () -> rows(albums) == 20);
		albums.performItemClick(null, albums.getHeaderViewsCount(), 0);
		assertEquals(((ZiXunNewsEntity) albums.getItemAtPosition(albums.getHeaderViewsCount())).getId(),
				started(AtlasPhotoBrowserActivity.class).getStringExtra("id"));
		ListView videos = tab(group, R.id.rlvideolayout, R.id.ldvView);
		waitFor("videos", () -> rows(videos) == 6);
		videos.performItemClick(null, videos.getHeaderViewsCount(), 0);
		// A video row starts the media player with the video's address as "url".
		assertEquals(BASE + "/video/news_3001.mp4", started(net.dravator.mediaplayer.XhMmMediaPlayerActivity.class).getStringExtra("url"));
		ListView topics = tab(group, R.id.rlsublayout, R.id.ldvView);
		waitFor("topics", () -> rows(topics) == 2);
		SpecialreportsActivity specials = (SpecialreportsActivity) group.getLocalActivityManager().getCurrentActivity();
		specials.varietyAdapter.getView(0, null, topics).findViewById(R.id.rlitemonelayout).performClick();
		assertEquals("2101", started(SpecialreportsListActivity.class).getStringExtra("id"));

		// The specials screen's left button acts as back.
		specials.findViewById(R.id.ibtnLeft).performClick();
		// A tab's back finishes the tab as a child: the platform hands that to the tab screen (finishFromChild),
		// which Robolectric's finish leaves out.
		assertTrue("back leaves the tab screen", specials.isChild() && specials.isFinishing());
	}

	@Test
	public void columnPagesComeBackWhenTheScreenIsRecreatedAndTheScreenLetsItsReceiverGo() {
		NewsColumnActivity.launcher(host(), "1", "资讯", "30001");
		ActivityController<NewsColumnActivity> c = Robolectric.buildActivity(NewsColumnActivity.class,
				started(NewsColumnActivity.class)).setup();
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.viewpager);
		waitFor("tabs", () -> pager.getAdapter() != null);
		pager.setCurrentItem(1);
		// Lets the pager lay out, so the page fragments exist before the recreation.
		frame();
		// Recreating the activity must bring the pager and its fragment pages back, including the
		// list's rows and the loaded link page.
		c.recreate();
		ViewPager again = (ViewPager) c.get().findViewById(R.id.viewpager);
		waitFor("tabs again", () -> again.getAdapter() != null);
		again.setCurrentItem(1);
		frame();
		ListView second = list(page(c.get(), 1), R.id.loaddataview);
		waitFor("second tab's rows", () -> rows(second) == 8);
		WebView web = (WebView) page(c.get(), 2).findViewById(R.id.templewebView);
		assertEquals(BASE + "/Wap/wapColumn.aspx?cid=102", shadowOf(web).getLastLoadedUrl());
		c.pause().stop().destroy();
		// After destroy, no receiver for "update_ui" is left registered.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("update_ui")));
	}

	/** Taps a bottom tab of the tab screen and gives the list of the screen it shows. */
	private static ListView tab(InformationModelActivity group, int tab, int list) {
		group.findViewById(tab).performClick();
		// The tab's screen runs as a child, so its views are searched from its own window's decor
		// view, not from the host's.
		return list(group.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView(), list);
	}

	@Test
	public void newsListSlidesMoreRefreshAndTapsByType() {
		NewsListActivity.launcher(host(), "101", "30001", "要闻");
		NewsListActivity a = open(NewsListActivity.class);
		UIRefreshListView view = (UIRefreshListView) a.findViewById(R.id.loaddataview);
		ListView list = view.getxListView();
		waitFor("page 1 and slides", () -> rows(list) == 20 && slides(a) == 3);

		// Pages of 20, 20 and then 5 rows give 20, 40 and 45; the short last page brings the toast
		// that all data is shown.
		toEnd(list);
		waitFor("page 2", () -> rows(list) == 40);
		toEnd(list);
		waitFor("page 3", () -> rows(list) == 45);
		assertEquals("以上是全部数据", ShadowToast.getTextOfLatestToast());
		view.startPullToRefresh();
		// Refreshing replaces the 45 rows with page 1's 20, and the slides are still three.
		waitFor("page 1 again, in place of the rows", () -> rows(list) == 20 && slides(a) == 3);

		list.performItemClick(null, 3, 3);
		Intent item = started(NewsContentActivity.class);
		assertEquals("101002", item.getStringExtra("linkedDataId"));
		assertEquals("30001", item.getStringExtra("type"));
		// The row at position 6 is a video item, so it opens the player instead of the news page.
		list.performItemClick(null, 6, 6);
		assertEquals(BASE + "/video/news_101005.mp4", started(net.dravator.mediaplayer.XhMmMediaPlayerActivity.class).getStringExtra("url"));

		View slide = ((net.dravator.widget.largeslideing.LargeSlideControl) a.findViewById(R.id.lsControl)).getViewPager();
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point 50 ms apart tap the current slide; slides open the
		// news page with type "0".
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
		item = started(NewsContentActivity.class);
		assertEquals("101001", item.getStringExtra("linkedDataId"));
		assertEquals("0", item.getStringExtra("type"));
	}

	@Test
	public void newsPageFavouriteShareAndComment() {
		String url = BASE + "/Wap/wapNews.aspx?id=101002&newType=30001";
		CollectionServices favourites = CollectionServices.getInstence();
		// An album favourite stored under the same id but type "1" shows that cancelling the news
		// favourite removes only the entry with the news type.
		favourites.addCollect(favourite("101002", "图集", "1"));
		NewsContentActivity.launcher(host(), "101002", "30001", true, "101");
		ActivityController<NewsContentActivity> c = Robolectric.buildActivity(NewsContentActivity.class,
				started(NewsContentActivity.class)).setup();
		NewsContentActivity a = c.get();
		Button count = (Button) a.findViewById(R.id.btnRight);
		waitFor("item", () -> count.getVisibility() == View.VISIBLE);
		// The comment button reads the comment count the server holds for the item.
		assertEquals(comments("101002").size() + "评论", count.getText().toString());
		WebView web = (WebView) a.findViewById(R.id.templewebView);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Once the page finishes loading, the bottom bar becomes visible.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rlbottom).getVisibility());
		// A link with no special handling loads in the same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "/Wap/hotel.aspx");
		assertEquals("an ordinary link opens", BASE + "/Wap/hotel.aspx", shadowOf(web).getLastLoadedUrl());

		View star = a.findViewById(R.id.ibtnCollection);
		star.performClick();
		assertEquals(a.getString(R.string.collection_success_add), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.newscontent_collectioned, shadowOf(star.getBackground()).getCreatedFromResId());
		star.performClick();
		assertEquals(a.getString(R.string.collection_cancel), ShadowToast.getTextOfLatestToast());
		assertFalse(favourites.isCollection("101002", "30001"));
		assertTrue("the album saved under the same id stays", favourites.isCollection("101002", "1"));
		// Adding the favourite behind the paused screen shows that resume rereads the favourite
		// state and sets the star again.
		c.pause();
		favourites.addCollect(favourite("101002", "新建公园本周开放", "30001"));
		c.resume();
		assertEquals(R.drawable.newscontent_collectioned, shadowOf(star.getBackground()).getCreatedFromResId());

		a.findViewById(R.id.ibtnShare).performClick();
		// The share text is the title, the page address, a fixed sentence and the download address
		// from resources.
		assertEquals("新建公园本周开放," + url + "分享自我的西湖客户端,更多精彩请下载" + a.getString(R.string.download_appUrl),
				App.getInstance().getController().getShareContent());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		View write = a.findViewById(R.id.etInputComment);
		// Without a login the tap opens the login screen; after login the same tap opens the
		// comment box.
		write.performClick();
		login();
		write.performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.llcommentlayout).getVisibility());
		// Sending an empty comment gives a toast and posts nothing.
		a.findViewById(R.id.btnsendcomment).performClick();
		assertEquals(a.getString(R.string.please_input_comment), ShadowToast.getTextOfLatestToast());
		int before = comments("101002").size();
		EditText text = (EditText) a.findViewById(R.id.etcomment);
		text.setText("公园很漂亮");
		a.findViewById(R.id.btnsendcomment).performClick();
		waitFor("posted", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, String>> posted = comments("101002");
		assertEquals(before + 1, posted.size());
		Map<String, String> last = posted.get(posted.size() - 1);
		// The stored comment carries the news type, the tester's user id 1 and replyId 0 for a
		// plain comment.
		assertEquals("30001|1|0|公园很漂亮", last.get("ncProgType") + "|" + last.get("useId") + "|" + last.get("replyId")
				+ "|" + last.get("ncContent"));
		// A successful post clears the input.
		assertEquals("", text.getText().toString());
	}

	@Test
	public void commentListPagesAndReply() {
		// Posts 24 comments by user 2 through the server call directly, so the list has 20 on page
		// 1 and 4 on page 2.
		for (int n = 1; n <= 24; n++) {
			server.getService().call("wsSetNewsComment", Map.of("progId", "101010", "progType", "30001",
					"comment", "第" + n + "楼", "uId", "2", "replyId", "0"), 0);
		}
		NewsCommentActivity.launcher(host(), "标题", "101010", "", "30001");
		NewsCommentActivity a = open(NewsCommentActivity.class);
		ListView list = ((UIRefreshListView) a.findViewById(R.id.loaddataView)).getxListView();
		waitFor("page 1", () -> rows(list) == 20);
		toEnd(list);
		waitFor("page 2", () -> rows(list) == 24);

		list.setSelection(0);
		frame();
		View row = firstRow(list);
		// The list shows the newest comment first, so the last one posted is on top.
		assertEquals("第24楼", ((TextView) row.findViewById(R.id.tvcommentContent)).getText().toString());
		assertEquals("第24楼", ((NewsCommentEntity) list.getItemAtPosition(list.getHeaderViewsCount())).getNcContent());
		row.findViewById(R.id.ivhuifu).performClick();
		login();
		row.findViewById(R.id.ivhuifu).performClick();
		TextView status = (TextView) a.findViewById(R.id.tvstatus);
		// A reply tap names the comment's author in the status line.
		assertEquals("回复:xiaoming", status.getText().toString());
		((EditText) a.findViewById(R.id.etcomment)).setText("同意");
		a.findViewById(R.id.btnsendcomment).performClick();
		waitFor("reply posted", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, String>> posted = comments("101010");
		Map<String, String> reply = posted.get(posted.size() - 1);
		// The reply is stored with replyId 2, the author id of the comment replied to.
		assertEquals("1|2|同意", reply.get("useId") + "|" + reply.get("replyId") + "|" + reply.get("ncContent"));
		// After sending, the status line goes back to its plain prompt.
		assertEquals("写评论", status.getText().toString());
		// Sending reloads the list from page 1, so the count drops from 24 to 20 with the reply on
		// top.
		waitFor("list reloaded with the reply on top", () -> rows(list) == 20 && firstRow(list) != null
				&& "同意".equals(((TextView) firstRow(list).findViewById(R.id.tvcommentContent)).getText().toString()));
		assertEquals("no reply button on one's own comment", View.GONE,
				firstRow(list).findViewById(R.id.ivhuifu).getVisibility());
		assertTrue("the text below the author line", firstRow(list).findViewById(R.id.tvcommentContent).getTop()
				>= firstRow(list).findViewById(R.id.tvshowForm).getBottom());
	}

	/** Two install checks (an apk link's) at once: each caller hears its own answer. */
	@Test
	public void overlappingInstallChecksEachReportTheirOwn() {
		Activity a = host();
		List<String> heard = new ArrayList<String>();
		// The two checks overlap and may answer in either order; only the package that is
		// installed answers true.
		CheckInstallUnits.getIns().docheckInstallApp(a, "not.installed", on -> heard.add("first " + on));
		CheckInstallUnits.getIns().docheckInstallApp(a, a.getPackageName(), on -> heard.add("second " + on));
		waitFor("both answers", () -> heard.size() == 2);
		assertTrue(heard.toString(), heard.containsAll(List.of("first false", "second true")));
	}

	@Test
	public void favouritesOpenAndClearAll() {
		CollectionServices.getInstence().addCollect(favourite("101003", "地铁新线开始试运行", "30001"));
		CollectionServices.getInstence().addCollect(favourite("20001", "图片新闻 第1条", "1"));
		CollectionActivity.launcher(host());
		CollectionActivity a = open(CollectionActivity.class);
		ListView list = a.collview.loadMoreListView;
		waitFor("favourites", () -> rows(list) == 2);
		// The album favourite, added second, sits at position 1 and opens the photo browser; the
		// news favourite at 2 opens the news page with its type.
		list.performItemClick(null, 1, 1);
		assertEquals("20001", started(AtlasPhotoBrowserActivity.class).getStringExtra("id"));
		list.performItemClick(null, 2, 2);
		Intent news = started(NewsContentActivity.class);
		assertEquals("101003|30001", news.getStringExtra("linkedDataId") + "|" + news.getStringExtra("type"));

		a.findViewById(R.id.ibtnRight).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.delete_all_collection_msg), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the dialog empties the list and hides it.
		waitFor("emptied", () -> rows(list) == 0 && list.getVisibility() == View.GONE);
		// An empty favourites table gives null, not an empty list.
		assertNull(CollectionServices.getInstence().findAllCollection());
		a.findViewById(R.id.ibtnRight).performClick();
		// With nothing to clear, the right button shows no dialog, so the latest dialog is still
		// the same object.
		assertSame("nothing to clear: no dialog", confirm, ShadowAlertDialog.getLatestAlertDialog());
	}

	// ---- helpers ----

	private static Activity host() {
		// A plain created activity serves as the context the launchers start from.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The next activity started, which must be of that class. */
	private static Intent started(Class<?> cls) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Each call consumes one queued start, so checks must follow the order in which the
		// screens were started.
		assertNotNull("no activity started", i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	private static <T extends Activity> T open(Class<T> cls) {
		// Builds the screen from the queued intent of that class, which started has already
		// checked and removed.
		return Robolectric.buildActivity(cls, started(cls)).setup().get();
	}

	/** Logs in as tester on the login screen that a tap just opened. */
	private static void login() {
		LoginActivity login = open(LoginActivity.class);
		((EditText) login.findViewById(R.id.etLoginUserNameOrEmail)).setText("tester");
		((EditText) login.findViewById(R.id.etLoginUserPwd)).setText("123456");
		login.findViewById(R.id.ibtnLoginAction).performClick();
		// Waits until App reports a logged-in user; the login request completes asynchronously.
		waitFor("login", () -> App.getInstance().isUserHasLogin());
	}

	/** Scrolls to the last row, which brings up the footer that asks for the next page. */
	private static void toEnd(ListView list) {
		// The last data row is the last position minus the footers, for example 22 positions with
		// one footer give position 20.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		frame();
	}

	/** Lets the next frame (layout) run. */
	private static void frame() {
		// Advances the main looper's clock by 50 ms and runs the tasks posted in that time, which
		// includes layout passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static View page(NewsColumnActivity column, int position) {
		// A FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
		// so a page is found by that tag.
		return column.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position)
				.getView();
	}

	private static ListView list(View page, int id) {
		return ((UIRefreshListView) page.findViewById(id)).getxListView();
	}

	/** The view of the first data row, when it is laid out. */
	private static View firstRow(ListView list) {
		// Child views are indexed from the first visible position, so subtracting it turns the
		// first data row's adapter position into a child index; before layout, getChildAt gives
		// null.
		return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static int rows(ListView list) {
		// Subtracts headers and footers from the wrapped count; unlike the null check in the media
		// test, this assumes the adapter is already set.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static int slides(Activity a) {
		View control = a.findViewById(R.id.lsControl);
		// Gives -1 while the slide control is absent, which never equals an expected count.
		return control == null ? -1 : ((net.dravator.widget.largeslideing.LargeSlideControl) control).getAlAdvertinfos().size();
	}

	private static CollectionEntity favourite(String id, String title, String type) {
		CollectionEntity e = new CollectionEntity();
		e.setId(id);
		e.setTitle(title);
		e.setSubtitle("2024-05-20");
		e.setImgUrl("");
		e.setType(type);
		return e;
	}

	private static List<Map<String, String>> comments(String newsId) {
		List<Map<String, String>> all = server.getService().records("comments");
		// Keeps the comments of one news item in the server's order, so the last entry is the one
		// posted last.
		all.removeIf(c -> !c.get("newsId").equals(newsId));
		return all;
	}
}
