package net.dravator.wdxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.photo.ui.PhotoBrowserBaseActivity;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.wdxh.activity.AtlasPhotoBrowserActivity;
import net.dravator.wdxh.activity.PhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The photo browser and the video player libraries: the player opened from its demo screen, the
 * single-picture PhotoActivity and an atlas paged through its pictures.
 */
public class PhotoPlayerTest extends ServerTestBase {

	private static final String DEMO_VIDEO = "http://203.0.113.27:8001/media/dsj/hfhwfw_1.mp4";

	private static XhMmMediaPlayerActivity openPlayerFromDemo() {
		Robolectric.buildActivity(net.dravator.mediaplayer.MainActivity.class).setup();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(XhMmMediaPlayerActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(XhMmMediaPlayerActivity.class, started).setup().get();
	}

	@Test
	public void demoOpensThePlayerWhosePlayButtonPausesAndResumes() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DEMO_VIDEO), new ShadowMediaPlayer.MediaInfo(75000, 0));
		XhMmMediaPlayerActivity player = openPlayerFromDemo();
		MediaPlayer media = ReflectionHelpers.getField(player, "mediaPlayer");
		assertEquals(DataSource.toDataSource(DEMO_VIDEO), shadowOf(media).getDataSource());
		assertEquals("测试", ((TextView) player.findViewById(net.dravator.mediaplayer.R.id.tvPlayerTitle)).getText().toString());
		waitFor("prepared and playing", media::isPlaying);
		assertEquals("01:15", ((TextView) player.findViewById(net.dravator.mediaplayer.R.id.totaltime)).getText().toString());
		assertEquals(View.GONE, player.findViewById(net.dravator.mediaplayer.R.id.rlvideoloadlayout).getVisibility());

		View play = player.findViewById(net.dravator.mediaplayer.R.id.ibPlayer);
		play.performClick();
		assertFalse(media.isPlaying());
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(media).getState());
		play.performClick();
		assertTrue(media.isPlaying());
	}

	@Test
	public void unplayableVideoTellsSoAndPlayDoesNothing() {
		ShadowMediaPlayer.addException(DataSource.toDataSource(DEMO_VIDEO), new java.io.IOException("unreachable"));
		XhMmMediaPlayerActivity player = openPlayerFromDemo();
		assertEquals("视频无法播放", ShadowToast.getTextOfLatestToast());
		player.findViewById(net.dravator.mediaplayer.R.id.ibPlayer).performClick();
		MediaPlayer media = ReflectionHelpers.getField(player, "mediaPlayer");
		assertFalse(media.isPlaying());
	}

	@Test
	public void photoActivityShowsThePictureItIsGiven() {
		String url = "http://ws.service.example/App_1_0_0/img/news_101001.png";
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("url", url)).setup().get();
		waitFor("the picture", () -> photo.getPhotoEntity(0) != null);
		assertEquals(url, photo.getPhotoEntity(0).getNiImgUrl());
		assertEquals(1, pager(photo).getAdapter().getCount());
		waitFor("its page", () -> pager(photo).getChildCount() == 1);
		assertEquals(url, pager(photo).getChildAt(0).getTag());
	}

	/** An atlas of the server (news 20002, four pictures) paged from its first picture to its second. */
	@Test
	public void atlasPagesFromOnePictureToTheNext() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtlasPhotoBrowserActivity.class)
				.putExtra("id", "20002").putExtra("alts_title", "图片新闻 第2条").putExtra("commentcount", "0");
		AtlasPhotoBrowserActivity atlas = Robolectric.buildActivity(AtlasPhotoBrowserActivity.class, intent).setup().get();
		waitFor("the pictures", () -> pager(atlas).getAdapter().getCount() == 4);
		TextView pageNum = (TextView) atlas.findViewById(net.dravator.wdxh.activity.R.id.tvPageNum);
		assertEquals("1/4", pageNum.getText().toString());
		assertEquals("http://ws.service.example/App_1_0_0/img/news_20002.png", atlas.getPhotoEntity(0).getNiImgUrl());

		pager(atlas).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2/4", pageNum.getText().toString());
		String second = atlas.getPhotoEntity(1).getNiImgUrl();
		assertEquals("http://ws.service.example/App_1_0_0/img/atlas_20002_2.png", second);
		View page = pager(atlas).findViewWithTag(second);
		// A tap on the picture hides the head and foot bars, a second one brings them back.
		View head = atlas.findViewById(net.dravator.wdxh.activity.R.id.llheadcontrol);
		page.findViewById(net.dravator.wdxh.activity.R.id.ivPicBrowser).performClick();
		assertEquals(View.GONE, head.getVisibility());
		page.findViewById(net.dravator.wdxh.activity.R.id.ivPicBrowser).performClick();
		assertEquals(View.VISIBLE, head.getVisibility());
	}

	private static android.support.v4.view.ViewPager pager(PhotoBrowserBaseActivity browser) {
		return (android.support.v4.view.ViewPager) browser.findViewById(net.dravator.wdxh.activity.R.id.prictureBrowseViewPager);
	}
}
