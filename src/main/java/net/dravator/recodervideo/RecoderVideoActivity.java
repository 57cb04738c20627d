/*
 * Runs the video capture screen. init wires the views, a VideoRecoder on the SurfaceView and a
 * screen-size layout table, and clicks start or stop a take, re-record, save, play or send. When a
 * take stops, the flipper slides to the result panel, where the first frame becomes a thumbnail
 * and the length and size are shown. Saving renames the file on a background task, and results go
 * to abstract callbacks that a subclass supplies. A full wake lock is created in init, acquired in
 * onResume and released in onPause, together with the recorder.
 */
package net.dravator.recodervideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;

import net.dravator.temple.media.GetVideoBitmap;
import net.dravator.wdxh.activity.RecoderVideoImplActivity;

/*
 * This activity records a video and lets the user preview, save or send it(EN).
 *
 *
 * 拍摄录像的界面(CN).
 *
 */
public abstract class RecoderVideoActivity extends Activity implements View.OnClickListener {

	/**
	 * The request code passed to startActivityForResult by luncher, so the caller can tell this
	 * screen's result apart.
	 */
	public static final int GET_VIDEO_RECODER_CODE = 50000;

	/**
	 * Called by the send button through onCompressFinish; either path is still an empty string if
	 * no take or thumbnail was made.
	 */
	public abstract void complete(String videoPath, String videoImagePath);

	/**
	 * Called on the UI thread after the rename succeeded, with the new file path.
	 */
	public abstract void saveVideo(String videoPath);

	public abstract void saveVideoError(String message);

	/**
	 * Receives the video path, not message text, when the play image is tapped and a path exists.
	 */
	public abstract void videocompleteClick(String message);

	/**
	 * Receives a fixed error text when there is no path to play or a take left no file.
	 */
	public abstract void videocompleteError(String message);

	private SurfaceView surfaceview;

	private PowerManagerUtil powerManagerUtil;

	private RelativeLayout rlTopTimeLayout, rlVideoSizeLayout;

	private ImageView ivVideoImage, ivRecoderPoint, ivRecoderPlayer;

	private Button btnStartRecoder, btnSaveRecorder, btnRecoderBack,
			btnRestartRecodering, btnRecoderSend;

	private TextView tvRecoderTime, tvVideoSize, tvVideoLen, tvResidueTime;

	private ViewFlipper viewFilpper;

	private VideoRecoder videoRecoder;

	private Animation animLeftIn, animRightIn, animLeftOut, animRightOut;

	/**
	 * Stays empty until a first frame can be extracted and written to disk.
	 */
	private String videoImagePath = "";

	private boolean isSaveVideo = false;

	/**
	 * Set from the recorder when a take stops, then replaced by the renamed path after a
	 * successful save.
	 */
	private String videoPath = ""; // 地址

	private RecoderingHandler recoderingHandler;

	/** 隐藏剩余时间提示 */
	Handler SendAlertHiden = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			tvResidueTime.setVisibility(View.GONE);
		}
	};

	/**
	 * The rename runs off the UI thread, and the outcome is reported in onPostExecute. saveResult
	 * carries the outcome between the two steps.
	 */
	public class WriteFileTask extends AsyncTask<String, String, String> {
		boolean saveResult = false;

		@Override
		protected String doInBackground(String... params) {
			// The new name joins the current date, "_recoder" and the recorder's suffix, and it
			// goes into the same directory as the current file.
			String fileTagName = FileRwUtil.getCurrentDate() + "_recoder"
					+ VideoRecoder.afterSuffix;
			String tagFilePath = FileRwUtil.getFileDir(videoPath)
					+ File.separator + fileTagName;
			saveResult = FileRwUtil.fileRename(videoPath, tagFilePath);
			if (saveResult) {
				// The path only changes on success, so after a failure videoPath still names the
				// existing file.
				videoPath = tagFilePath;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (saveResult) {
				saveVideo(videoPath);
				isSaveVideo = true;
			} else {
				saveVideoError("保存视频错误");
				isSaveVideo = false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because init looks up its views.
		setContentView(R.layout.recorder_activity);
		init();
	}

	/*
	 * Starts the recording screen (its implementation, as this class is abstract) for a result.
	 * */
	public static void luncher(Activity activity) {
		// This class is abstract, so the Intent names the concrete subclass.
		Intent intent = new Intent(activity, RecoderVideoImplActivity.class);
		activity.startActivityForResult(intent, GET_VIDEO_RECODER_CODE);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	/* Finds the views, sets up the recorder and adjusts the layout to the screen size */
	public void init() {
		rlVideoSizeLayout = (RelativeLayout) findViewById(R.id.rlVideoSizeLayout);
		tvVideoLen = (TextView) findViewById(R.id.tvVideoLen);
		tvVideoSize = (TextView) findViewById(R.id.tvVideoSize);
		tvRecoderTime = (TextView) findViewById(R.id.tvRecoderTime);
		tvResidueTime = (TextView) findViewById(R.id.tvResidueTime);
		rlTopTimeLayout = (RelativeLayout) findViewById(R.id.rlTopTimeLayout);

		btnStartRecoder = (Button) findViewById(R.id.btnStartRecoder);
		btnStartRecoder.setOnClickListener(this);

		ivRecoderPlayer = (ImageView) findViewById(R.id.ivRecoderPlayer);
		ivRecoderPlayer.setOnClickListener(this);

		btnSaveRecorder = (Button) findViewById(R.id.btnSaveRecorder);
		btnSaveRecorder.setOnClickListener(this);

		btnRecoderSend = (Button) findViewById(R.id.btnRecoderSend);
		btnRecoderSend.setOnClickListener(this);

		btnRestartRecodering = (Button) findViewById(R.id.btnRestartRecodering);
		btnRestartRecodering.setOnClickListener(this);

		btnRecoderBack = (Button) findViewById(R.id.btnRecoderBack);
		btnRecoderBack.setOnClickListener(this);

		viewFilpper = (ViewFlipper) findViewById(R.id.viewFilpper);

		surfaceview = (SurfaceView) findViewById(R.id.videoSurfaceView);

		ivVideoImage = (ImageView) findViewById(R.id.ivVideoImage);
		ivVideoImage.setVisibility(View.GONE);

		// The recorder previews and records on this surface view.
		videoRecoder = new VideoRecoder(surfaceview);

		videoRecoder
				.setRecoderInfoListener(new VideoRecoder.IRecoderInfoListener() {

					@Override
					public void recoderingTime(String txtTime) {
						tvRecoderTime.setText(txtTime);
					}

					@Override
					public void recoderFinish() {
						// When the recorder reports it has finished, the same stop() as the stop
						// button runs, and then the timer text resets.
						stop();
						tvRecoderTime.setText("00:00");
					}

					@Override
					public void recoderResidueTime(String residueTime) {
						tvResidueTime.setVisibility(View.VISIBLE);
						tvResidueTime.setText(residueTime);
						// Earlier pending hides are not removed, so the text hides 3 s after the
						// first of several quick updates.
						SendAlertHiden.sendEmptyMessageDelayed(0, 1000 * 3);
					}
				});

		ivRecoderPoint = (ImageView) findViewById(R.id.ivRecoderPoint);

		recoderingHandler = new RecoderingHandler();

		// stop() uses the push_left pair to move forward to the result panel, and re-record uses
		// the push_right pair to move back.
		animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		animLeftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);

		animLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		animRightOut = AnimationUtils
				.loadAnimation(this, R.anim.push_right_out);

		String model = Build.MODEL;
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		int topMargin = 0, rightAndLeft = 0, bottom = 0, marginTop = 0, imageW = 0, imageH = 0;

		// Only exact pixel sizes match; any other size takes the last branch. For example, 480x800
		// gives a top margin of 80, side margins of 60, a bottom margin of 170, a play-icon offset
		// of 270 and a 380x485 thumbnail.
		if (width == 320 && height == 480) { // small 320X480

			topMargin = 160;
			rightAndLeft = 40;
			bottom = 110;
			marginTop = 50;
			imageW = 250;
			imageH = 285;

		} else if (width == 480 && height == 800) { // large 480X800

			topMargin = 270;
			rightAndLeft = 60;
			bottom = 170;
			marginTop = 80;
			imageW = 380;
			imageH = 485;

		} else if (width == 480 && height == 854) { // large 480X854

			topMargin = 280;
			rightAndLeft = 60;
			bottom = 190;
			marginTop = 90;
			imageW = 380;
			imageH = 500;

		} else if (width == 540 && height == 888) { // large 540X888

			topMargin = 340;
			rightAndLeft = 65;
			bottom = 160;
			marginTop = 93;
			imageW = 400;
			imageH = 520;

		} else if (width == 540 && height == 960) { // large 540X960

			topMargin = 300;
			rightAndLeft = 70;
			bottom = 220;
			marginTop = 98;
			imageW = 420;
			imageH = 575;

		} else if (width == 720 && height == 1280) { // large 720X1280

			// A model name containing "MI" gets a play-icon offset of 440 and a bottom margin of
			// 300 instead of 450 and 310.
			if (model.contains("MI")) {
				topMargin = 440;
				rightAndLeft = 90;
				bottom = 300;
				marginTop = 130;
				imageW = 560;
				imageH = 750;

			} else {
				topMargin = 450;
				rightAndLeft = 90;
				bottom = 310;
				marginTop = 130;
				imageW = 560;
				imageH = 750;
			}

		} else if (width == 720 && height == 1280) { // large 720X1280

			topMargin = 450;
			rightAndLeft = 90;
			bottom = 310;
			marginTop = 130;
			imageW = 560;
			imageH = 750;
		} else if (width == 1080 && height == 1920) { // large 1080X1920

			topMargin = 620;
			rightAndLeft = 130;
			bottom = 245;
			marginTop = 190;
			imageW = 850;
			imageH = 1150;
		} else {

			topMargin = 440;
			rightAndLeft = 90;
			bottom = 310;
			marginTop = 120;
			imageW = 560;
			imageH = 750;
		}

		// The time bar takes the top margin and equal side margins.
		RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) rlTopTimeLayout
				.getLayoutParams();
		marginParams.topMargin = marginTop;
		marginParams.leftMargin = rightAndLeft;
		marginParams.rightMargin = rightAndLeft;
		rlTopTimeLayout.setLayoutParams(marginParams);

		RelativeLayout.LayoutParams marginParamsChild = (RelativeLayout.LayoutParams) rlVideoSizeLayout
				.getLayoutParams();
		marginParamsChild.rightMargin = rightAndLeft;
		marginParamsChild.leftMargin = rightAndLeft;
		marginParamsChild.bottomMargin = bottom;
		rlVideoSizeLayout.setLayoutParams(marginParamsChild);

		// Only the play icon's vertical offset changes.
		RelativeLayout.LayoutParams marginPalyerParamsChild = (RelativeLayout.LayoutParams) ivRecoderPlayer
				.getLayoutParams();
		marginPalyerParamsChild.topMargin = topMargin;
		ivRecoderPlayer.setLayoutParams(marginPalyerParamsChild);

		// The thumbnail shares the time bar's top margin and gets a fixed size in pixels.
		RelativeLayout.LayoutParams marginImageParamsChild = (RelativeLayout.LayoutParams) ivVideoImage
				.getLayoutParams();
		marginImageParamsChild.topMargin = marginTop;
		marginImageParamsChild.width = imageW;
		marginImageParamsChild.height = imageH;
		ivVideoImage.setLayoutParams(marginImageParamsChild);

		powerManagerUtil = new PowerManagerUtil(RecoderVideoActivity.this);
		// The lock must exist here, because onResume, which runs after onCreate, acquires it.
		powerManagerUtil.lock();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the release in onPause, so the screen stays on only while this activity is
		// in front.
		powerManagerUtil.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != videoRecoder) {
			// The recorder is released whenever the screen leaves the foreground, and again in
			// onDestroy.
			videoRecoder.release();
		}
		powerManagerUtil.release();
	}

	// 获取视频第一帧图片
	public void fillVideoImage(String videoPath) {
		// If no frame comes back, videoImagePath and videoBitmap keep their earlier values, so the
		// view shows a previous thumbnail or nothing.
		Bitmap tbitmap = GetVideoBitmap.getVideoBitmap(videoPath);
		if (null != tbitmap) {
			// Written under the fixed name recoder.jpg in the recorder media directory; the
			// returned path is what send passes on.
			videoImagePath = MediaFileManager.writeBitmapToDisk(tbitmap,
					FilePathUtil.RECODER_MEDIA_DIR, "recoder.jpg");
			// The displayed copy gets corners rounded with a radius of 5.
			videoBitmap = BitmapScaleUtil.roundCorners(tbitmap, 5.0F);
		}

		ivVideoImage.setImageBitmap(videoBitmap);
		ivVideoImage.setVisibility(View.VISIBLE);
		ivRecoderPlayer.setVisibility(View.VISIBLE);
		rlVideoSizeLayout.setVisibility(View.VISIBLE);
		tvVideoLen.setText("时长：" + videoRecoder.getRecoderLen());
		// The byte count is formatted by the platform into a readable unit such as KB or MB.
		tvVideoSize.setText("大小："
				+ Formatter.formatFileSize(this, new File(videoPath).length()));
	}

	// 录制时让录制指示点每秒闪烁
	private class RecoderingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			try {
				boolean isRecording = videoRecoder.isRecoderState();
				if (isRecording) {
					if (ivRecoderPoint.getVisibility() == View.INVISIBLE) {
						ivRecoderPoint.setVisibility(View.VISIBLE);
					} else {
						ivRecoderPoint.setVisibility(View.INVISIBLE);
					}
					recoderingHandler.sendEmptyMessageDelayed(0, 1000);
				} else {
					ivRecoderPoint.setVisibility(View.VISIBLE);

				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Holds the rounded thumbnail so onDestroy can recycle it.
	 */
	private Bitmap videoBitmap;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnStartRecoder) {
			boolean isStar = videoRecoder.isRecoderState();
			if (!isStar) {
				// The message is queued and handled after this click returns, so start() has
				// already run when blinking begins.
				recoderingHandler.sendEmptyMessage(0);
				videoRecoder.start();
				btnStartRecoder.setBackgroundResource(R.xml.recoder_stop_click);
				tvRecoderTime.setVisibility(View.VISIBLE);
				tvResidueTime.setVisibility(View.GONE);
			} else {
				stop();
			}
		} else if (v.getId() == R.id.btnRestartRecodering) {
			// Slides back to the recording panel with the reverse animations and starts a new take
			// at once.
			viewFilpper.setInAnimation(animLeftIn);
			viewFilpper.setOutAnimation(animRightOut);
			viewFilpper.showPrevious();

			btnRestartRecodering
					.setBackgroundResource(R.xml.recoder_stop_click);
			videoRecoder.start();

			ivRecoderPlayer.setVisibility(View.GONE);
			tvRecoderTime.setVisibility(View.VISIBLE);
			ivVideoImage.setVisibility(View.GONE);
			ivRecoderPlayer.setVisibility(View.GONE);
			rlVideoSizeLayout.setVisibility(View.GONE);
			recoderingHandler.sendEmptyMessage(0);
		} else if (v.getId() == R.id.btnRecoderBack) {
			back();
		} else if (v.getId() == R.id.btnSaveRecorder) {
			// Nothing happens and no message is shown if the card check fails or the file is gone.
			if (FileRwUtil.checkSdcard()) {
				File file = new File(videoPath);
				if (file.exists()) {
					new WriteFileTask().execute();
				}
			}

		} else if (v.getId() == R.id.ivRecoderPlayer) {
			if (!TextUtils.isEmpty(videoPath)) {
				videocompleteClick(videoPath);
			} else {
				videocompleteError("视频地址为空");
			}

		} else if (v.getId() == R.id.btnRecoderSend) {
			// The current paths are passed even when they are still empty.
			onCompressFinish(videoPath, videoImagePath);
		}
	}

	/**
	 * Ends the take. On success it moves to the result panel and builds the thumbnail from the
	 * recorder's new path.
	 */
	public void stop() {
		videoRecoder.stop();
		// A recording that could not be stopped left no file: the error is reported and the
		// recording panel stays for another take.
		if (TextUtils.isEmpty(videoRecoder.getVideoPath())) {
			btnStartRecoder.setBackgroundResource(R.xml.recoder_start_click);
			videocompleteError("录制失败");
			return;
		}
		viewFilpper.setInAnimation(animRightIn);
		viewFilpper.setOutAnimation(animLeftOut);
		viewFilpper.showNext();

		btnStartRecoder.setBackgroundResource(R.xml.recoder_start_click);
		tvResidueTime.setVisibility(View.GONE);
		// Replaces any earlier path, including a renamed one from a previous save.
		videoPath = videoRecoder.getVideoPath();
		fillVideoImage(videoPath);
	}

	public void onCompressFinish(String videoPath, String videoImgPath) {
		complete(videoPath, videoImgPath);
	}

	/**
	 * Deletes the file only if it exists, and any exception is swallowed.
	 */
	public void delFile(String filePath) {
		try {
			File file = new File(filePath);

			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != videoBitmap && !videoBitmap.isRecycled()) {
			// The bitmap is detached from the view before recycling, so the view never draws a
			// recycled bitmap.
			ivVideoImage.setImageBitmap(null);
			videoBitmap.recycle();
			videoBitmap = null;
			System.gc();
		}
		if (videoRecoder != null) {
			videoRecoder.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		// super still runs, so the platform's own back handling follows the finish() in back().
		return super.onKeyDown(keyCode, event);
	}

	public void back() {
		RecoderVideoActivity.this.finish();
		// No enter animation is used, and the closing screen slides out with push_right_out.
		RecoderVideoActivity.this.overridePendingTransition(0,
				R.anim.push_right_out);
	}

}
