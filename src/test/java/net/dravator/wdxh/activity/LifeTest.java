/*
 * Covers the life circle (recommended types, search, the full type tree, the shop list and the web
 * detail page), the friend circle and dynamics. The tests reuse BokeTest's static helpers and a
 * host from BokeTest.startHost. Most checks follow one path: wait for a list to fill from the
 * server, tap a row or button, then read the extras of the intent the screen started.
 */
package net.dravator.wdxh.activity;

import static net.dravator.wdxh.activity.BokeTest.adapter;
import static net.dravator.wdxh.activity.BokeTest.follow;
import static net.dravator.wdxh.activity.BokeTest.list;
import static net.dravator.wdxh.activity.BokeTest.logIn;
import static net.dravator.wdxh.activity.BokeTest.rows;
import static net.dravator.wdxh.activity.BokeTest.started;
import static net.dravator.wdxh.activity.BokeTest.tapRow;
import static net.dravator.wdxh.activity.BokeTest.tapTile;
import static net.dravator.wdxh.activity.BokeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.temple.app.App;
import net.dravator.temple.entity.DynamicListEntity;
import net.dravator.temple.entity.LeftCircleMainEntity;
import net.dravator.temple.entity.LifeListEntity;
import net.dravator.temple.entity.UserEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.wdxh.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Life circle (recommended types, search, all types, shop list, web page), friend circle and
 * dynamics (a friend's, mine, sending one) against the stand-in server.
 */
public class LifeTest extends ServerTestBase {

	/**
	 * The server prefix that the web-detail links here are built from; the weibo ring test in
	 * BokeTest uses the same base.
	 */
	private static final String BASE = "http://ws.service.example/App_1_0_0";
	private Activity host;

	@Before
	public void setUp() {
		host = BokeTest.startHost();
	}

	/**
	 * Maps type entities to their claTitle, so whole lists can be compared in order.
	 */
	private static List<String> titles(List<Object> types) {
		List<String> t = new ArrayList<String>();
		for (Object o : types) {
			t.add(((LeftCircleMainEntity) o).getClaTitle());
		}
		return t;
	}

	@Test
	public void lifeCircleShowsRecommendedTypesSearchesClearsAndOpensMore() {
		tapTile(host, "30016");
		LifecircleActivity a = follow(host, LifecircleActivity.class);
		waitFor("recommended types", () -> a.leftCircleAdapter.getCount() == 3);
		assertEquals(List.of("火锅", "小吃", "超市"), titles(a.leftCircleAdapter.getAlObjects()));
		// Position 1 is the second recommended type; its title, id and parent id travel to the
		// shop list as extras.
		a.gvleftcircleview.performItemClick(null, 1, 1);
		Intent type = started(a, LifeListDetailActivity.class);
		assertEquals("小吃", type.getStringExtra("title"));
		assertEquals("160102", type.getStringExtra("id"));
		assertEquals("1601", type.getStringExtra("parentId"));

		// With the search key empty, the search only raises a warning toast and starts nothing.
		a.ibtnSearchAction.performClick();
		assertEquals(a.getString(R.string.search_noinput_warn), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(View.GONE, a.ibtndeleteSearchKey.getVisibility());
		// Typing into the key field shows the delete button, and clearing the field hides it
		// again.
		a.etSearchKey.setText("老街");
		assertEquals(View.VISIBLE, a.ibtndeleteSearchKey.getVisibility());
		a.ibtndeleteSearchKey.performClick();
		assertEquals("", a.etSearchKey.getText().toString());
		assertEquals(View.GONE, a.ibtndeleteSearchKey.getVisibility());
		a.etSearchKey.setText("湖滨");
		a.ibtnSearchAction.performClick();
		Intent search = started(a, LifeListDetailActivity.class);
		assertEquals("搜索", search.getStringExtra("title"));
		assertEquals("湖滨", search.getStringExtra("keyword"));

		a.btnmore.performClick();
		started(a, LifecircleMoreActivity.class);
	}

	@Test
	public void lifeMoreLoadsTheChildrenOfATappedGroupOnceAndOpensAChild() {
		LifecircleMoreActivity a = Robolectric.buildActivity(LifecircleMoreActivity.class).setup().get();
		waitFor("type groups", () -> a.expandBaseAdapter.getGroupCount() == 2);
		assertEquals(List.of("美食", "购物"), titles(a.expandBaseAdapter.getGroupEntities()));
		// While every group is collapsed, flat position 1 is the second group.
		a.layoutExListView.performItemClick(null, 1, 1);
		LeftCircleMainEntity shopping = (LeftCircleMainEntity) a.expandBaseAdapter.getGroup(1);
		// The status reads "show" right after the tap and turns to "hide" once the group's
		// children have arrived.
		assertEquals("show", shopping.getStatus());
		waitFor("children of 购物", () -> shopping.getItemEntities() != null);
		assertEquals("hide", shopping.getStatus());
		assertEquals(List.of("超市", "书店"), titles(shopping.getItemEntities()));
		assertTrue(a.layoutExListView.isGroupExpanded(1));
		// Flat positions: 美食 0, 购物 1, 超市 2, 书店 3.
		a.layoutExListView.performItemClick(null, 3, 3);
		Intent child = started(a, LifeListDetailActivity.class);
		assertEquals("书店", child.getStringExtra("title"));
		assertEquals("160202", child.getStringExtra("id"));
		assertEquals("1602", child.getStringExtra("parentId"));
		// A second tap only folds the group: the children stay, no new request.
		a.layoutExListView.performItemClick(null, 1, 1);
		assertFalse(a.layoutExListView.isGroupExpanded(1));
		assertEquals("hide", shopping.getStatus());
	}

	private static LifeListDetailActivity shops(String title, String id, String parentId, String key) {
		// Builds the shop list directly with the extras a type tap or a search would pass, then
		// waits for the first rows.
		LifeListDetailActivity a = Robolectric.buildActivity(LifeListDetailActivity.class, new Intent()
				.putExtra("title", title).putExtra("id", id).putExtra("parentId", parentId).putExtra("keyword", key))
				.setup().get();
		waitFor("shops", () -> !rows(a).isEmpty());
		return a;
	}

	private static List<String> shopIds(Activity a) {
		List<String> ids = new ArrayList<String>();
		for (Object o : rows(a)) {
			ids.add(((LifeListEntity) o).getId());
		}
		return ids;
	}

	@Test
	public void shopListFiltersByTypeOrKeywordAndOpensTheTappedShop() {
		// Filtering by type with an empty keyword returns the two shops of that type.
		LifeListDetailActivity a = shops("火锅", "160101", "1601", "");
		assertEquals(List.of("600001", "600002"), shopIds(a));
		View row = adapter(a).getView(1, null, list(a));
		assertEquals("老街火锅", text(row, R.id.tvshowchinaltitle));
		assertEquals("地址:老街12号 057100000002", text(row, R.id.tvshowchinalintro));
		tapRow(a, 1);
		Intent shop = started(a, NewsContentActivity.class);
		assertEquals("600002", shop.getStringExtra("linkedDataId"));
		assertEquals("30016", shop.getStringExtra("type"));

		// A search with an empty id and parent id filters by keyword only and returns a different
		// pair of shops.
		assertEquals(List.of("600001", "600004"), shopIds(shops("搜索", "", "", "湖滨")));
	}

	@Test
	public void lifeWebDetailOpensPicturesVideosAndCallsAndFollowsOtherLinks() {
		LifeWebDetailActivity.launcher(host, "生活圈");
		LifeWebDetailActivity a = follow(host, LifeWebDetailActivity.class);
		// Takes the web view's client from the shadow and calls its callbacks directly, instead of
		// loading real pages.
		WebViewClient client = shadowOf(a.templewebView).getWebViewClient();
		client.onPageFinished(a.templewebView, "http://www.baidu.com");
		assertEquals(View.GONE, a.llLoadProgressLayout.getVisibility());

		// true means the client handled the link itself; the image URL's query is dropped, so
		// "shop_600001.png?w=1" opens the photo screen with "shop_600001.png".
		assertTrue(client.shouldOverrideUrlLoading(a.templewebView, BASE + "/img/shop_600001.png?w=1"));
		assertEquals(BASE + "/img/shop_600001.png", started(a, PhotoActivity.class).getStringExtra("url"));
		assertTrue(client.shouldOverrideUrlLoading(a.templewebView, BASE + "/video/cast_900002.mp4"));
		started(a, XhMmMediaPlayerActivity.class);
		// A call.aspx link starts ACTION_DIAL with "tel:" plus the number taken from its tel
		// parameter.
		assertTrue(client.shouldOverrideUrlLoading(a.templewebView, BASE + "/Wap/call.aspx?tel=057100000001"));
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:057100000001", dial.getDataString());
		// Ordinary wap pages are loaded in the same web view, and the test does not check the
		// return value.
		client.shouldOverrideUrlLoading(a.templewebView, BASE + "/Wap/wapAbout.aspx");
		assertEquals(BASE + "/Wap/wapAbout.aspx", shadowOf(a.templewebView).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(a.templewebView, BASE + "/Wap/hotel.aspx");
		assertEquals(BASE + "/Wap/hotel.aspx", shadowOf(a.templewebView).getLastLoadedUrl());
		// Neither ordinary page started an activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void friendCircleNeedsLoginAndOpensAFriendsDynamicsWhoseHelpRowOpensTheItem() {
		// Without a login, the friend-circle tile leads to the login screen; after logIn the same
		// tile opens the circle.
		tapTile(host, "30017");
		started(host, LoginActivity.class);
		logIn("tester", "123456");
		tapTile(host, "30017");
		FriendCircleActivity f = follow(host, FriendCircleActivity.class);
		assertEquals("朋友圈", f.tvShowTitleValue.getText().toString());
		waitFor("friends' dynamics", () -> rows(f).size() >= 2);
		int i = 0;
		// No row may be a post by user 1, the logged-in account.
		for (Object o : rows(f)) {
			assertFalse("no own posts", "1".equals(((UserEntity) o).getCreateUser()));
		}
		while (!"今天湖边的风景很好。".equals(((UserEntity) rows(f).get(i)).getUdContent())) {
			i++;
		}
		View row = adapter(f).getView(i, null, list(f));
		assertEquals("xiaoming", text(row, R.id.tvshowfriendcirclename));
		assertEquals("2024-05-19 08:00:00", text(row, R.id.tvshowfriendcircletime));
		tapRow(f, i);
		DynamicActivity d = follow(f, DynamicActivity.class);
		assertEquals("好友动态", d.tvShowTitleValue.getText().toString());
		assertEquals("xiaoming", ((android.widget.TextView) d.findViewById(R.id.tvuserNickName)).getText().toString());
		// On a friend's dynamics the right button is hidden, so only the own list offers sending.
		assertEquals(View.GONE, d.ibtnRight.getVisibility());
		waitFor("xiaoming's dynamics", () -> rows(d).size() >= 2);
		int help = 0;
		// Searches for the dynamic whose udType is "30012", the help column's type, which the row
		// shows with an arrow and opens as an item.
		while (!"30012".equals(((DynamicListEntity) rows(d).get(help)).getUdType())) {
			help++;
		}
		row = adapter(d).getView(help, null, list(d));
		assertEquals("在求救中心发布了", text(row, R.id.tvshowchinaltitle));
		assertEquals("19/05", text(row, R.id.tvmouthandday));
		assertEquals(View.VISIBLE, row.findViewById(R.id.ivnextshow).getVisibility());
		tapRow(d, help);
		Intent item = started(d, NewsContentActivity.class);
		assertEquals("800001", item.getStringExtra("linkedDataId"));
		assertEquals("30012", item.getStringExtra("type"));
		// Any other row, e.g. row 1 when the help row is 0, starts nothing.
		tapRow(d, help == 0 ? 1 : 0);
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void sendDynamicCountsRefusesEmptyTextPostsAndMyListPagesIt() {
		// A new account, so that its list holds only this test's posts: 20 old ones and one sent.
		String account = "dyn" + System.nanoTime();
		// Registers and logs in the new account directly through BusinessProcessing; nanoTime
		// makes the name differ between runs.
		UserEntity user = (UserEntity) BusinessProcessing.getIns()
				.getwsSetUserRegister(account, "pw1234", "wsSetUserRegister").getData().get(0);
		App.getInstance().setUserEntity(user, "pw1234");
		for (int n = 1; n <= 20; n++) {
			BusinessProcessing.getIns().getwsSetUserDynamic(user.getId(), "旧动态" + n, "0", "0", "wsSetUserDynamic");
		}
		SendDynamicActivity.launcher(host);
		SendDynamicActivity s = follow(host, SendDynamicActivity.class);
		// An empty text is refused with a toast, and the screen stays open.
		s.ibtnRight.performClick();
		assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());
		s.etSendContent.setText("湖边散步");
		// The counter shows the length over 140, e.g. four characters give "4/140".
		assertEquals("4/140", s.tvcaninputnumber.getText().toString());
		// A 150-character text still shows "140/140".
		s.etSendContent.setText(new String(new char[150]).replace('\0', '字'));
		assertEquals("140/140", s.tvcaninputnumber.getText().toString());
		s.etSendContent.setText("湖边散步");
		s.ibtnRight.performClick();
		waitFor("posted", s::isFinishing);
		assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
		int mine = 0;
		// Counts the server's dynamics created by this user: 20 old posts plus the one sent make
		// 21.
		for (Map<String, String> r : server.getService().records("dynamics")) {
			mine += user.getId().equals(r.get("createUser")) ? 1 : 0;
		}
		assertEquals(21, mine);

		// The "1" marks the list as the user's own, which hides the info area.
		DynamicActivity.launcher(host, App.getInstance().getUid(), "1", "", "");
		DynamicActivity d = follow(host, DynamicActivity.class);
		assertEquals("我的动态", d.tvShowTitleValue.getText().toString());
		assertEquals(View.GONE, d.findViewById(R.id.rlinfolayout).getVisibility());
		// The first page holds 20 rows, with the post just sent at the top.
		waitFor("my first page", () -> rows(d).size() == 20);
		assertEquals("湖边散步", ((DynamicListEntity) rows(d).get(0)).getUdContent());
		assertEquals("发布了动态", text(adapter(d).getView(0, null, list(d)), R.id.tvshowchinaltitle));
		// Clicking the footer loads the next page, bringing in the 21st row, the oldest post.
		list(d).findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("my second page", () -> rows(d).size() == 21);
		assertEquals("旧动态1", ((DynamicListEntity) rows(d).get(20)).getUdContent());
		// On the own list the right button opens the send screen.
		d.ibtnRight.performClick();
		started(d, SendDynamicActivity.class);
	}
}
