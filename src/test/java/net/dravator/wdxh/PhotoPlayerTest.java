/*
 * Starts the media player library's demo screen, takes the activity it launches, and builds the
 * player from that same intent. Before the player is built, Robolectric's ShadowMediaPlayer is
 * given either 75 s of media info or an IOException for the demo URL. The player's private
 * mediaPlayer field is read by reflection so the tests can check its state.
 */
package net.dravator.wdxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The video player library: the player opened from its demo screen. (The photo browser is tested with its
 * screens in NewsMediaTest.)
 */
public class PhotoPlayerTest extends ServerTestBase {

	/**
	 * ShadowMediaPlayer keys media info and exceptions by DataSource, so this must equal the URL
	 * the demo hands the player, character for character.
	 */
	private static final String DEMO_VIDEO = "http://203.0.113.27:8001/media/dsj/hfhwfw_1.mp4";

	/**
	 * The player is built from the intent the demo started, so the extras the demo put in it, such
	 * as the title checked below, reach the player.
	 */
	private static XhMmMediaPlayerActivity openPlayerFromDemo() {
		Robolectric.buildActivity(net.dravator.mediaplayer.MainActivity.class).setup();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(XhMmMediaPlayerActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(XhMmMediaPlayerActivity.class, started).setup().get();
	}

	@Test
	public void demoOpensThePlayerWhosePlayButtonPausesAndResumes() {
		// MediaInfo(75000, 0) means a 75000 ms duration and no preparation delay; 75000 ms is 75
		// s, which is the 01:15 asserted as the total time.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DEMO_VIDEO), new ShadowMediaPlayer.MediaInfo(75000, 0));
		XhMmMediaPlayerActivity player = openPlayerFromDemo();
		MediaPlayer media = ReflectionHelpers.getField(player, "mediaPlayer");
		assertEquals(DataSource.toDataSource(DEMO_VIDEO), shadowOf(media).getDataSource());
		assertEquals("测试", ((TextView) player.findViewById(net.dravator.mediaplayer.R.id.tvPlayerTitle)).getText().toString());
		// Preparation is finished by work posted to the main looper, so waitFor idles that looper
		// until the player reports it is playing.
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
		// addException makes the player's setDataSource throw this IOException, so the player
		// never reaches a prepared state.
		ShadowMediaPlayer.addException(DataSource.toDataSource(DEMO_VIDEO), new java.io.IOException("unreachable"));
		XhMmMediaPlayerActivity player = openPlayerFromDemo();
		assertEquals("视频无法播放", ShadowToast.getTextOfLatestToast());
		player.findViewById(net.dravator.mediaplayer.R.id.ibPlayer).performClick();
		MediaPlayer media = ReflectionHelpers.getField(player, "mediaPlayer");
		assertFalse(media.isPlaying());
	}
}
