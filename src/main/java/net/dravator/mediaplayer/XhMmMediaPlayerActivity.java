/*
 * onCreate builds the views and the MediaPlayer and calls prepareAsync. The prepared callback then
 * shows the length and calls play(), which starts a Handler loop that moves the seek bar every
 * PROGRESS_DELAY ms while the video plays. The prepared flag gates every control that touches the
 * player. The surface callbacks attach and detach the display as the SurfaceView comes and goes,
 * and onDestroy stops the loop before it releases the player.
 */
package net.dravator.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Full-screen player for one video address (a remote URL or a local file) with a title. It plays
 * on {@link MediaPlayer} into a SurfaceView, starts as soon as the video is prepared, and offers
 * back, play/pause, a seek bar with played and total time, the music volume with a mute button and
 * a buffering view. A tap on the video hides or shows the controls.
 */
public class XhMmMediaPlayerActivity extends Activity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnErrorListener {
	/**
	 * Intent extra keys shared by luncher, which writes them, and onCreate, which reads them.
	 */
	private static final String EXTRA_URL = "url";
	private static final String EXTRA_TITLE = "title";
	private static final int PROGRESS_DELAY = 500;

	private MediaPlayer mediaPlayer;
	/**
	 * Set in onPrepared and cleared in onError and onDestroy. MediaPlayer rejects start, pause and
	 * seekTo before it is prepared, so play/pause, seeking and the progress loop check this flag
	 * first.
	 */
	private boolean prepared = false;
	private AudioManager audioManager;
	/**
	 * Volume saved at mute so the next tap can restore it; 0 means nothing is saved.
	 */
	private int volumeBeforeMute = 0;
	private final Handler handler = new Handler();

	private View rlPlayerControlLayout;
	private View rlvideoloadlayout;
	private ImageButton ibPlayer;
	private ImageButton audioView;
	private SeekBar playSeekbar;
	private SeekBar sbvvolume;
	private TextView playingtime;
	private TextView totaltime;

	/** Updates the played time and the seek bar while the video plays. */
	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			// The loop reposts itself only while playing, so a pause, a completion or an error
			// ends it. play() starts it again.
			if (prepared && mediaPlayer.isPlaying()) {
				showProgress(mediaPlayer.getCurrentPosition());
				handler.postDelayed(this, PROGRESS_DELAY);
			}
		}
	};

	/** Opens the player on url with title shown in the top bar. */
	public static void luncher(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, XhMmMediaPlayerActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.xinhuammmediaplayer_activity);
		rlPlayerControlLayout = findViewById(R.id.rlPlayerControlLayout);
		rlvideoloadlayout = findViewById(R.id.rlvideoloadlayout);
		ibPlayer = (ImageButton) findViewById(R.id.ibPlayer);
		audioView = (ImageButton) findViewById(R.id.audioView);
		playSeekbar = (SeekBar) findViewById(R.id.Play_Seekbar);
		sbvvolume = (SeekBar) findViewById(R.id.sbvvolume);
		playingtime = (TextView) findViewById(R.id.Playingtime);
		totaltime = (TextView) findViewById(R.id.totaltime);
		((TextView) findViewById(R.id.tvPlayerTitle)).setText(getIntent().getStringExtra(EXTRA_TITLE));

		FrameLayout videoFramelayout = (FrameLayout) findViewById(R.id.videoFramelayout);
		SurfaceView surfaceView = new SurfaceView(this);
		// Index 0 places the video surface under the frame's other children, so the controls draw
		// on top of it.
		videoFramelayout.addView(surfaceView, 0);
		surfaceView.getHolder().addCallback(this);
		videoFramelayout.setOnClickListener(this);
		findViewById(R.id.Imagestretch).setOnClickListener(this);
		ibPlayer.setOnClickListener(this);
		audioView.setOnClickListener(this);
		playSeekbar.setOnSeekBarChangeListener(this);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The seek bar's range matches the stream's volume range, so a bar position is a volume
		// index as it stands.
		sbvvolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		showVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		sbvvolume.setOnSeekBarChangeListener(this);

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			mediaPlayer.setDataSource(getIntent().getStringExtra(EXTRA_URL));
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// A bad address or an unreadable file makes setDataSource throw. That failure goes
			// through onError, so it gets the same toast and reset as a playback error.
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		rlvideoloadlayout.setVisibility(View.GONE);
		// The bar counts milliseconds, so a dragged position goes straight to seekTo and
		// formatTime.
		playSeekbar.setMax(mp.getDuration());
		totaltime.setText(formatTime(mp.getDuration()));
		play();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		ibPlayer.setImageResource(R.drawable.media_start_play);
		showProgress(playSeekbar.getMax());
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Scales the buffered percentage onto the millisecond bar: a 200000 ms video buffered to
		// 30% marks 60000.
		playSeekbar.setSecondaryProgress(playSeekbar.getMax() * percent / 100);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			rlvideoloadlayout.setVisibility(View.VISIBLE);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			rlvideoloadlayout.setVisibility(View.GONE);
		}
		// Returning false reports the info event as not handled; only the buffering view reacts to
		// it.
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		prepared = false;
		rlvideoloadlayout.setVisibility(View.GONE);
		ibPlayer.setImageResource(R.drawable.media_start_play);
		Toast.makeText(this, "视频无法播放", Toast.LENGTH_SHORT).show();
		// Returning true marks the error handled, so MediaPlayer does not follow it with
		// onCompletion.
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.Imagestretch) {
			finish();
		} else if (id == R.id.ibPlayer) {
			if (!prepared) {
				return;
			}
			if (mediaPlayer.isPlaying()) {
				pause();
			} else {
				play();
			}
		} else if (id == R.id.audioView) {
			int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume > 0) {
				volumeBeforeMute = volume;
				setVolume(0);
			} else {
				// Mute toggle: at volume 7, a tap saves 7 and sets 0, and the next tap restores 7.
				// If nothing was saved, as when the stream was already silent at start, it uses
				// half the maximum, 7 for a maximum of 15.
				setVolume(volumeBeforeMute > 0 ? volumeBeforeMute : sbvvolume.getMax() / 2);
			}
		} else if (id == R.id.videoFramelayout) {
			rlPlayerControlLayout.setVisibility(rlPlayerControlLayout.getVisibility() == View.VISIBLE
					? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Skips changes made in code by showProgress and showVolume, so moving the bar while
		// playing neither seeks nor resets the volume.
		if (!fromUser) {
			return;
		}
		if (seekBar == sbvvolume) {
			setVolume(progress);
		} else if (prepared) {
			// Seeks on every drag step, not only at release, and shows the target time at once.
			mediaPlayer.seekTo(progress);
			playingtime.setText(formatTime(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface can appear before or after preparation ends; the video frames show once the
		// holder is attached here.
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// onDestroy sets the player to null, so the surface can be torn down after it is gone.
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses when the screen is left; playing again takes a tap on the play button.
		if (prepared && mediaPlayer.isPlaying()) {
			pause();
		}
	}

	@Override
	protected void onDestroy() {
		// The updater stops before release, so a pending tick cannot call a released player.
		handler.removeCallbacks(progressUpdater);
		prepared = false;
		mediaPlayer.release();
		mediaPlayer = null;
		super.onDestroy();
	}

	private void play() {
		mediaPlayer.start();
		ibPlayer.setImageResource(R.drawable.media_pause);
		// Removing any pending tick before posting keeps a single loop running when play() is
		// called again.
		handler.removeCallbacks(progressUpdater);
		handler.post(progressUpdater);
	}

	private void pause() {
		mediaPlayer.pause();
		handler.removeCallbacks(progressUpdater);
		// Shows the exact paused position, since the last tick may be up to PROGRESS_DELAY ms old.
		showProgress(mediaPlayer.getCurrentPosition());
		ibPlayer.setImageResource(R.drawable.media_start_play);
	}

	private void showProgress(int position) {
		playSeekbar.setProgress(position);
		playingtime.setText(formatTime(position));
	}

	private void setVolume(int volume) {
		// Flag 0 changes the volume without showing the system volume panel.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		showVolume(volume);
	}

	private void showVolume(int volume) {
		sbvvolume.setProgress(volume);
		audioView.setImageResource(volume > 0 ? R.drawable.video_volume : R.drawable.video_mute);
	}

	/** 75000 ms gives "01:15"; an hour or more adds the hours, "1:02:03". */
	static String formatTime(int millis) {
		// Integer division drops the part below a second, so 999 ms shows "00:00" and 59999 ms
		// shows "00:59".
		int seconds = millis / 1000;
		int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}
}
