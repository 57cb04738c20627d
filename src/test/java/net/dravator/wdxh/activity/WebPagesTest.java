/*
 * Runs each web page screen against the server from ServerTestBase and checks what its
 * WebViewClient does with the links of the server's own pages. The links helper pulls the href
 * values out of the HTML the server renders, so most followed addresses are ones the server really
 * serves. The follow helper calls shouldOverrideUrlLoading directly, and started reads the next
 * activity intent recorded by the application. Since started consumes that queue, each test checks
 * launches in the order it followed links, and a closing assertNull shows that the remaining
 * addresses launched nothing.
 */
package net.dravator.wdxh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.wdxh.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screens against the stand-in server: each opens its address, and each link rule of its
 * WebViewClient does what it says with the links of the server's pages.
 */
public class WebPagesTest extends ServerTestBase {

	/**
	 * Every expected loaded address is built by appending a page name to this base, so it has to
	 * match the addresses the screens load.
	 */
	private static final String WAP = "http://ws.service.example/App_1_0_0/Wap/";

	/** The link addresses of a page the server serves under /Wap/, in page order. */
	private static List<String> links(String page, Map<String, String> query) {
		List<String> out = new ArrayList<>();
		// The group captures everything between the quotes of an href, so an address containing a
		// quote would be cut short.
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(server.getService().page(page, query));
		while (m.find()) {
			// HTML writes & as &amp; inside attributes; undoing it gives the address a WebView
			// would hand its client, e.g. "wapNews.aspx?id=1&amp;newType=2" becomes
			// "wapNews.aspx?id=1&newType=2", which the "id=...&" check in the paike test relies
			// on.
			out.add(m.group(1).replace("&amp;", "&"));
		}
		return out;
	}

	private static String link(List<String> links, String part) {
		// When no link contains part, findFirst().get() throws NoSuchElementException, so a page
		// missing the expected link fails the test instead of following null.
		return links.stream().filter(l -> l.contains(part)).findFirst().get();
	}

	private static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static Intent started() {
		// The shadow removes the intent it returns and gives null once none is left, so every call
		// sees the next launch.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Intent started(Class<?> cls) {
		Intent i = started();
		// Checking for null first turns a missing launch into a named failure instead of a
		// NullPointerException on getComponent.
		assertNotNull("no activity started", i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	private static <T extends Activity> T open(Class<T> cls) {
		// The screen is built from the exact intent its launcher started, so the extras arrive as
		// a real caller sends them.
		return Robolectric.buildActivity(cls, started(cls)).setup().get();
	}

	private static boolean follow(WebView web, String url) {
		// Called directly, the WebView itself never loads anything; an address shows up in loaded
		// only if the client calls loadUrl on it.
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	private static String loaded(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	private static void assertDials(String number) {
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number must come through unchanged after "tel:", with no spaces or prefix added.
		assertEquals("tel:" + number, dial.getDataString());
	}

	/** The links of a news page whose item has a picture and a video. */
	private static List<String> videoNewsLinks() {
		return links("wapNews.aspx", Map.of("id", "101005", "newType", "30001"));
	}

	@Test
	public void advertPageOpensItsLinkAndFollowsEachLinkRule() {
		Map<String, String> advert = server.getService().records("adverts").stream()
				.filter(r -> "10001".equals(r.get("advType"))).findFirst().get();
		String url = WAP + advert.get("page");
		WebPageActivity.launcher(host(), advert.get("advTitle"), url);
		WebPageActivity a = open(WebPageActivity.class);
		assertEquals(url, loaded(a.templewebView));
		assertEquals(advert.get("advTitle"), a.tvShowTitleValue.getText().toString());
		assertEquals(View.GONE, a.btnRight.getVisibility());

		List<String> page = links(advert.get("page"), Map.of());
		String picture = link(page, ".png");
		// The query added here must not reach PhotoActivity: the next line expects the bare
		// picture address.
		assertTrue(follow(a.templewebView, picture + "?w=1"));
		assertEquals(picture, started(PhotoActivity.class).getStringExtra("url"));
		assertTrue(follow(a.templewebView, link(page, "call.aspx")));
		// Looking the page up in Map.of gives null for any other page, so this line only passes
		// when the first advert of that type uses wapEvent.aspx.
		assertDials(Map.of("wapEvent.aspx", "057100000009").get(advert.get("page")));
		String video = link(videoNewsLinks(), ".mp4");
		assertTrue(follow(a.templewebView, video));
		assertEquals(video, started(XhMmMediaPlayerActivity.class).getStringExtra("url"));
		follow(a.templewebView, WAP + "wapAbout.aspx");
		assertEquals(WAP + "wapAbout.aspx", loaded(a.templewebView));
		// A rule's letters inside an ordinary address are no rule.
		follow(a.templewebView, WAP + "hotel.aspx?logo=png");
		assertEquals(WAP + "hotel.aspx?logo=png", loaded(a.templewebView));
		// Null here shows that neither ordinary address, even with png in its query, opened a
		// screen.
		assertNull(started());
	}

	@Test
	public void weatherRefreshesItsPageAndCityOpensItsNextPageAsANewScreen() {
		// The fourth argument is what makes the refresh button visible, as the next assertion
		// checks.
		WebPageActivity.launcher(host(), "天气", WAP + "wapWeather.aspx", "1");
		WebPageActivity weather = open(WebPageActivity.class);
		assertEquals(View.VISIBLE, weather.btnRight.getVisibility());
		// Going to another page first shows that refresh returns to the screen's own address
		// instead of reloading the current one.
		follow(weather.templewebView, WAP + "wapAbout.aspx");
		weather.btnRight.performClick();
		assertEquals(WAP + "wapWeather.aspx", loaded(weather.templewebView));

		WebPageActivity.launcher(host(), "我的城市", WAP + "wapCity.aspx");
		WebPageActivity city = open(WebPageActivity.class);
		assertEquals(WAP + "wapCity.aspx", loaded(city.templewebView));
		String next = link(links("wapCity.aspx", Map.of()), "launchermodel=new");
		// A launchermodel=new link opens a second WebPageActivity with that link as its address,
		// instead of loading it in place.
		assertTrue(follow(city.templewebView, next));
		Intent i = started(WebPageActivity.class);
		assertEquals("天气", i.getStringExtra("title"));
		assertEquals(next, i.getStringExtra("linkurl"));
	}

	@Test
	public void webActivityOpensItsAddressAndHandsApkLinksToTheSystem() {
		WebActivity.launcher(host(), "关于我们", WAP + "wapAbout.aspx");
		WebActivity a = open(WebActivity.class);
		assertEquals(WAP + "wapAbout.aspx", loaded(a.templewebView));
		String apk = "http://ws.service.example/App_1_0_0/download/wdxh_1.0.1.apk";
		// An apk address is handed to the system as ACTION_VIEW with the address as data.
		follow(a.templewebView, apk);
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(apk, view.getDataString());
		assertTrue(follow(a.templewebView, link(links("wapAbout.aspx", Map.of()), ".png")));
		// Unlike WebPageActivity, this screen takes the picture link but starts no PhotoActivity.
		assertNull(started());
	}

	@Test
	public void columnWebPageOpensItsLinkAndFollowsEachLinkRule() {
		NewsColumnActivity.launcher(host(), "1", "资讯", "30001");
		NewsColumnActivity column = open(NewsColumnActivity.class);
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; once
		// position 1 exists the tabs are built, and selecting item 2 and idling the main looper
		// creates the page checked below.
		waitFor("the column's tabs", () -> column.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1") != null);
		((android.support.v4.view.ViewPager) column.findViewById(R.id.viewpager)).setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		WebPageFrament f = (WebPageFrament) column.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
		WebView web = f.templewebView;
		String url = WAP + "wapColumn.aspx?cid=102";
		assertEquals(url, loaded(web));

		List<String> page = links("wapColumn.aspx", Map.of("cid", "102"));
		assertTrue(follow(web, link(page, ".png")));
		assertEquals(link(page, ".png"), started(PhotoActivity.class).getStringExtra("url"));
		assertTrue(follow(web, link(page, "wapNews.aspx")));
		Intent item = started(NewsContentActivity.class);
		// Both extras are read from the news link's query.
		assertEquals("102001", item.getStringExtra("linkedDataId"));
		assertEquals("30001", item.getStringExtra("type"));
		assertTrue(follow(web, link(page, "tel:")));
		assertDials("057100000000");
		// A ten-digit number is a mobile number without its leading 1.
		assertTrue(follow(web, "tel:3800000001"));
		assertDials("13800000001");
		assertTrue(follow(web, link(links("wapCity.aspx", Map.of()), "launchermodel=new")));
		assertEquals("天气", started(WebPageActivity.class).getStringExtra("title"));
		// The column page swallows videos.
		assertTrue(follow(web, link(videoNewsLinks(), ".mp4")));
		follow(web, WAP + "wapAbout.aspx");
		assertEquals(WAP + "wapAbout.aspx", loaded(web));
		follow(web, WAP + "guide.aspx?logo=png");
		assertEquals(WAP + "guide.aspx?logo=png", loaded(web));
		assertNull(started());
	}

	@Test
	public void paikePageSortsThreeWaysAndFollowsEachLinkRule() {
		PaikeWebPageActivity.launcher(host(), "拍客");
		PaikeWebPageActivity a = open(PaikeWebPageActivity.class);
		// The double slash is part of the address the screen builds; each sort button appends its
		// own digit.
		String url = "http://ws.paike.example//App_1_0_0/Wap/wapPaiKe.aspx?sort=";
		assertEquals(url + "0", loaded(a.templewebView));
		a.findViewById(R.id.ivdianjiliang).performClick();
		assertEquals(url + "1", loaded(a.templewebView));
		a.findViewById(R.id.ivgengxianshijian).performClick();
		assertEquals(url + "2", loaded(a.templewebView));
		// getCreatedFromResId shows the pressed drawable was set on the button last tapped.
		assertEquals(R.drawable.gengxinshijian_icon_pressed, shadowOf(a.findViewById(R.id.ivgengxianshijian)
				.getBackground()).getCreatedFromResId());
		a.findViewById(R.id.ivmoren).performClick();
		assertEquals(url + "0", loaded(a.templewebView));

		List<String> page = links("wapPaiKe.aspx", Map.of("sort", "0"));
		assertTrue(follow(a.templewebView, link(page, ".png")));
		assertEquals(link(page, ".png"), started(PhotoActivity.class).getStringExtra("url"));
		assertTrue(follow(a.templewebView, link(page, ".mp4")));
		assertEquals(link(page, ".mp4"), started(XhMmMediaPlayerActivity.class).getStringExtra("url"));
		assertTrue(follow(a.templewebView, link(page, "tel:")));
		assertDials("057100000000");
		assertTrue(follow(a.templewebView, link(page, "wapNews.aspx")));
		Intent item = started(NewsContentActivity.class);
		assertEquals("30010", item.getStringExtra("type"));
		// The trailing "&" makes the match exact: id=1 would otherwise also match a link with
		// id=12.
		assertTrue(link(page, "wapNews.aspx").contains("id=" + item.getStringExtra("linkedDataId") + "&"));
	}
}
