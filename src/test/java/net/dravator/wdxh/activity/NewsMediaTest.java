/*
 * Drives the media screens under Robolectric against the server from ServerTestBase and checks
 * each screen's rows, pages and started intents against the records that server keeps. The helpers
 * find the inner ListView of a refresh list, count data rows through the header wrapper, tap rows
 * offset past the headers and pop the next started intent. Every assertion on a started intent
 * consumes one queued start, so taps and checks must come in the same order. Column ids come from
 * App's map, which the start task fills, so tests wait for them before filtering server records by
 * cid.
 */
package net.dravator.wdxh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.app.App;
import net.dravator.temple.database.impl.CollectionDaoImpl;
import net.dravator.temple.database.service.CollectionServices;
import net.dravator.temple.entity.ZiXunNewsEntity;
import net.dravator.temple.widget.GestureViewPager;
import net.dravator.widget.largeslideing.IndexAvdEntity;
import net.dravator.widget.largeslideing.LargeSlideControl;
import net.dravator.wdxh.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The news media screens against the stand-in server: the atlas list and its photo browser, the single
 * picture viewer, the special reports and their lists, and the video list.
 */
public class NewsMediaTest extends ServerTestBase {

	/** The column id that App's start task keeps for a column type. */
	private static String columnId(String claType) {
		// Polls until the start task has stored the id; reading the map earlier could give null
		// and filter the server's records by the wrong column.
		waitFor("the start task's column ids", () -> App.getInstance().hashMap.containsKey(claType));
		return App.getInstance().hashMap.get(claType);
	}

	private static ListView list(Activity a) {
		return ((UIRefreshListView) a.findViewById(R.id.ldvView)).getxListView();
	}

	private static int rows(ListView lv) {
		// A null adapter counts as 0 so waitFor can poll before the first load. Once loaded, the
		// list wraps its adapter in a HeaderViewListAdapter, and the wrapped count leaves out
		// headers and the load-more footer, so 20 items with a header and a footer count as 20.
		return lv.getAdapter() == null ? 0 : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Taps data row n of a list under its headers. */
	private static void tap(ListView lv, int n) {
		// Positions count header views first: with one header, data row 1 is position 2.
		lv.performItemClick(null, lv.getHeaderViewsCount() + n, 0);
	}

	private static ZiXunNewsEntity row(ListView lv, int n) {
		return (ZiXunNewsEntity) lv.getAdapter().getItem(lv.getHeaderViewsCount() + n);
	}

	private static Intent next(Class<?> expected) {
		// Each call pops one entry from the queue of started activities, so a second call sees the
		// next start, not the same one.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The server's items of a column, newest first as it pages them. */
	private static List<Map<String, String>> news(String cid) {
		// Sorts by comparing y's releaseDate string to x's, so the largest value comes first,
		// which is the order the list pages in.
		return server.getService().records("news").stream().filter(r -> r.get("cid").equals(cid))
				.sorted((x, y) -> y.get("releaseDate").compareTo(x.get("releaseDate"))).collect(Collectors.toList());
	}

	@Test
	public void atlasListRefreshesLoadsMoreAndOpensTheTappedAlbum() {
		String cid = columnId("30003");
		AtlasListActivity a = Robolectric.buildActivity(AtlasListActivity.class).setup().get();
		ListView lv = list(a);
		// The first page holds 20 rows.
		waitFor("page 1", () -> rows(lv) == 20);
		// A tap on the list's load-more footer asks for page 2.
		lv.getAdapter().getView(lv.getCount() - 1, null, lv)
				.findViewById(net.dravator.startaction.R.id.xlistview_footer_content).performClick();
		// After the second page the list holds every item of the column, so the column fits in two
		// pages.
		waitFor("page 2", () -> rows(lv) == news(cid).size());
		((UIRefreshListView) a.findViewById(R.id.ldvView)).startPullToRefresh();
		// A pull-to-refresh replaces the rows instead of appending, so the count drops back to 20.
		waitFor("page 1 again", () -> rows(lv) == 20);
		assertEquals(news(cid).get(0).get("newTitle"), row(lv, 0).getNewTitle());

		tap(lv, 1);
		Intent i = next(AtlasPhotoBrowserActivity.class);
		// The tapped row's id and title reach the browser as the extras "id" and "alts_title".
		assertEquals(row(lv, 1).getId(), i.getStringExtra("id"));
		assertEquals(row(lv, 1).getNewTitle(), i.getStringExtra("alts_title"));
	}

	private static GestureViewPager pager(Activity a) {
		return (GestureViewPager) a.findViewById(R.id.prictureBrowseViewPager);
	}

	/**
	 * The "commentcount" extra of "3" is what the comment button shows later as "3评论".
	 */
	private static AtlasPhotoBrowserActivity browser(String id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AtlasPhotoBrowserActivity.class)
				.putExtra("id", id).putExtra("alts_title", "album").putExtra("commentcount", "3")
				.putExtra("shareurl", "");
		AtlasPhotoBrowserActivity b = Robolectric.buildActivity(AtlasPhotoBrowserActivity.class, i).setup().get();
		// Album 20002 and album 20003 each have four pictures on the server.
		waitFor("the album's pictures", () -> pager(b).getAdapter().getCount() == 4);
		return b;
	}

	@Test
	public void photoBrowserShowsTheAlbumSwipesKeepsAFavouriteAndOpensComments() {
		// The favourites DAO keeps the first App's database in a static; each test has a new App and database.
		ReflectionHelpers.setStaticField(CollectionDaoImpl.class, "collectionDaoImpl", null);
		AtlasPhotoBrowserActivity b = browser("20002");
		TextView caption = (TextView) b.findViewById(R.id.tvPageNum);
		// The caption is the one-based page over the picture count.
		assertEquals("1/4", caption.getText().toString());
		// Picture addresses end in the album id and a one-based index, so index 3 ends in _4.
		assertTrue(b.getPhotoEntity(3).getNiImgUrl().endsWith("/img/atlas_20002_4.png"));
		pager(b).setCurrentItem(1);
		assertEquals("2/4", caption.getText().toString());
		// A tap on the picture hides the head and foot bars, a second one brings them back.
		View picture = pager(b).findViewWithTag(b.getPhotoEntity(1).getNiImgUrl()).findViewById(R.id.ivPicBrowser);
		picture.performClick();
		assertEquals(View.GONE, b.findViewById(R.id.llheadcontrol).getVisibility());
		picture.performClick();
		assertEquals(View.VISIBLE, b.findViewById(R.id.llheadcontrol).getVisibility());

		// The favourite button toggles: the first click stores the album with type "1" and the
		// second removes it, each with its own toast.
		b.ibtnatlasCollection.performClick();
		assertEquals(b.getString(R.string.collection_success_add), ShadowToast.getTextOfLatestToast());
		assertTrue(CollectionServices.getInstence().isCollection("20002", "1"));
		b.ibtnatlasCollection.performClick();
		assertEquals(b.getString(R.string.collection_cancel), ShadowToast.getTextOfLatestToast());
		assertFalse(CollectionServices.getInstence().isCollection("20002", "1"));

		assertEquals("3评论", b.btnRight.getText().toString());
		b.btnRight.performClick();
		Intent i = next(NewsCommentActivity.class);
		assertEquals("20002", i.getStringExtra("linkedDataId"));
		// The comment screen gets the atlas column type "30003" as its tag.
		assertEquals("30003", i.getStringExtra("tag"));
	}

	/**
	 * Synthesizes a drag at y 200: a DOWN at fromX, five MOVEs each a fifth of the distance 10 ms
	 * apart, and an UP at 60 ms; from 250 to 50 the moves pass 210, 170, 130, 90 and 50.
	 */
	private static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		for (int k = 1; k <= 5; k++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * k / 5, 200, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void swipingPastTheLastPictureOpensCommentsAndBeforeTheFirstCloses() {
		AtlasPhotoBrowserActivity b = browser("20003");
		GestureViewPager pager = pager(b);
		pager.setCurrentItem(3);
		// A leftward drag on the last page goes past the end, which opens the comments and leaves
		// the browser running.
		swipe(pager, 250, 50);
		assertEquals("20003", next(NewsCommentActivity.class).getStringExtra("linkedDataId"));
		assertFalse(b.isFinishing());
		pager.setCurrentItem(0);
		// A rightward drag on the first page goes before the start and finishes the browser.
		swipe(pager, 50, 250);
		assertTrue(b.isFinishing());
	}

	@Test
	public void photoActivityShowsTheGivenPictureAlone() {
		String url = "http://ws.service.example/App_1_0_0/img/page_wapCity.png";
		PhotoActivity p = Robolectric.buildActivity(PhotoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("url", url)).setup().get();
		waitFor("the picture", () -> pager(p).getAdapter().getCount() == 1);
		assertEquals(url, p.getPhotoEntity(0).getNiImgUrl());
		assertEquals("1/1", ((TextView) p.findViewById(R.id.tvPageNum)).getText().toString());
		// The single picture viewer hides the bottom information bar.
		assertEquals(View.GONE, p.findViewById(R.id.llbottominfo).getVisibility());
		// An index past the only picture gives null instead of throwing.
		assertNull(p.getPhotoEntity(1));
	}

	@Test
	public void specialReportsListTopicsAndATopicOpensItsSlidesAndRows() {
		String cid = columnId("30005");
		SpecialreportsActivity s = Robolectric.buildActivity(SpecialreportsActivity.class).setup().get();
		ListView grid = list(s);
		waitFor("the topics", () -> rows(grid) == 2);
		// The adapter holds three topics while the list counts two rows, so one row can lay out
		// more than one topic cell.
		assertEquals(3, s.varietyAdapter.getAlObjects().size());
		PagingEntity first = (PagingEntity) s.varietyAdapter.getAlObjects().get(0);
		// A topic is a classify record whose pid is the specials column id.
		assertEquals(cid, server.getService().records("classify").stream()
				.filter(r -> r.get("id").equals(first.getId())).findFirst().get().get("pid"));
		View cells = s.varietyAdapter.getView(0, null, grid);
		cells.findViewById(R.id.rlitemonelayout).performClick();
		Intent i = next(SpecialreportsListActivity.class);
		assertEquals(first.getId(), i.getStringExtra("id"));

		SpecialreportsListActivity l = Robolectric.buildActivity(SpecialreportsListActivity.class, i).setup().get();
		ListView lv = list(l);
		// A topic's own id serves as the cid of its items on the server.
		List<Map<String, String>> items = news(first.getId());
		waitFor("the topic's rows", () -> rows(lv) == items.size());
		LargeSlideControl slides = (LargeSlideControl) l.findViewById(R.id.lsControl);
		// The topic shows a single slide, made from its newest item.
		waitFor("the slides", () -> slides.getAlAdvertinfos().size() == 1);
		assertEquals(items.get(0).get("id"), ((IndexAvdEntity) slides.getAlAdvertinfos().get(0)).getProgId());

		tap(lv, 1);
		Intent row = next(NewsContentActivity.class);
		assertEquals(items.get(1).get("id"), row.getStringExtra("linkedDataId"));
		// Rows open the news page with the specials column type "30005".
		assertEquals("30005", row.getStringExtra("type"));
		// A drag whose start and end x are equal acts as a tap on the slide.
		swipe(slides.getViewPager(), 100, 100); // a tap on the slide
		assertEquals(items.get(0).get("id"), next(NewsContentActivity.class).getStringExtra("linkedDataId"));
	}

	private static VideoActivity videos(String id) {
		VideoActivity v = Robolectric.buildActivity(VideoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				VideoActivity.class).putExtra("id", id).putExtra("title", "video")).setup().get();
		// Waits for any row, because the video count differs between columns.
		waitFor("the videos", () -> rows(list(v)) > 0);
		return v;
	}

	@Test
	public void videoListItemWithoutAVideoGivesTheToast() {
		// Column 102's items carry no video address.
		ListView lv = list(videos("102"));
		tap(lv, 0);
		assertEquals("视频地址为空!", ShadowToast.getTextOfLatestToast());
		// Only the toast appears; no player is started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
