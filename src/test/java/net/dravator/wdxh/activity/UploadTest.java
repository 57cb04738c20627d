package net.dravator.wdxh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import net.dravator.recodervideo.FilePathUtil;
import net.dravator.recodervideo.RecoderVideoActivity;
import net.dravator.temple.app.App;
import net.dravator.temple.communits.LoginUnits;
import net.dravator.temple.entity.UploadEntity;
import net.dravator.temple.file.tools.SharedPreferencesDao;
import net.dravator.wdxh.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Upload jobs: the upload screen (columns, pictures, video, checks), the recorder, and the floating
 * service that sends the files over FTP to the stand-in server and records the post.
 */
public class UploadTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Logs tester in through the app's own login and waits for the FTP accounts App stores. */
	private void login() {
		final boolean[] done = new boolean[1];
		LoginUnits.getIns().doLogin(app, "tester", "123456", new LoginUnits.IUserLoginBackListener() {
			public void callBackPre() {
			}

			public void callBackLoginStatus(int status) {
				done[0] = status == 0;
			}
		});
		waitFor("login", () -> done[0]);
		waitFor("ftp accounts", () -> !SharedPreferencesDao.getUpLoadValues(app, "50003").isEmpty());
	}

	/** Opens the upload screen the way its callers do and waits for the column list. */
	private UploadPicorVideoActivity open(String tag) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		UploadPicorVideoActivity.launcher(host, "上传", tag);
		UploadPicorVideoActivity a = Robolectric.buildActivity(UploadPicorVideoActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor("columns", () -> a.findViewById(R.id.tvchooseInfo).isShown());
		return a;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private File picture(String name, int width) throws Exception {
		File f = new File(app.getCacheDir(), name);
		ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	private File video(String name, long size) throws Exception {
		File f = new File(app.getCacheDir(), name);
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			r.setLength(size);
		}
		return f;
	}

	/** Taps the add button, picks the dialog entry (0 gallery, 1 camera/recorder) and answers it. */
	private static void addMedia(Activity a, int which, File file) throws Exception {
		a.findViewById(R.id.ibtnaddbaoliaopic).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
		Intent data = null;
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(sent.intent.getAction())) {
			Uri out = sent.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			Files.copy(file.toPath(), new File(out.getPath()).toPath());
		} else {
			data = new Intent().setData(Uri.fromFile(file));
		}
		shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, data);
	}

	private static List<Object> grid(UploadPicorVideoActivity a) {
		return a.uploadPicOrVideoAdapter.getAlObjects();
	}

	/** Fills in title and content, sends, and starts the service the screen asked for. */
	private ServiceController<UploadFloatService> submit(UploadPicorVideoActivity a, String title) {
		((TextView) a.findViewById(R.id.etbaoliaoInput)).setText(title);
		((TextView) a.findViewById(R.id.etbaoliaoInputcontent)).setText("内容");
		a.findViewById(R.id.ibtnaddbaosend).performClick();
		assertEquals("已进入后台上传!", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		return start(shadowOf(app).getNextStartedService());
	}

	private static ServiceController<UploadFloatService> start(Intent intent) {
		return Robolectric.buildService(UploadFloatService.class, intent).create().startCommand(0, 1);
	}

	/** Waits until the service has recorded the post and stopped itself; the system then destroys it. */
	private void stopped(ServiceController<UploadFloatService> service) {
		waitFor("service stop", () -> shadowOf(app).getNextStoppedService() != null);
		service.destroy();
		assertFalse("overlay removed", service.get().view.isAttachedToWindow());
	}

	/** The uploaded file on the stand-in's FTP server, from the URL the post was stored with. */
	private File remote(String url) {
		return new File(server.getFtpRoot(), url.substring(url.indexOf("/upload/") + 8));
	}

	/** The FTP folder of the day (UploadManager's yyyyMMdd). */
	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	private static Map<String, String> last(List<Map<String, String>> rows) {
		return rows.get(rows.size() - 1);
	}

	@Test
	public void picturePost() throws Exception {
		login();
		UploadPicorVideoActivity a = open("50001");
		assertEquals("播客图片", text(a, R.id.tvchooseInfo));
		addMedia(a, 0, picture("a.png", 40));
		addMedia(a, 0, picture("b.png", 40));
		addMedia(a, 1, picture("c.png", 40));
		addMedia(a, 0, picture("d.png", 50));
		// At most three: the fourth takes the third's place.
		assertEquals(3, grid(a).size());
		assertEquals(50, ((UploadEntity) grid(a).get(2)).getBitmap().getWidth());
		List<String> paths = new ArrayList<>();
		for (Object o : grid(a)) {
			paths.add(((UploadEntity) o).getImageurl());
		}
		int casts = server.getService().records("casts").size();
		ServiceController<UploadFloatService> service = submit(a, "三张图");
		UploadFloatService s = service.get();
		assertTrue(s.view.isAttachedToWindow());
		stopped(service);
		assertEquals("发布成功! 请等待审核...", ShadowToast.getTextOfLatestToast());
		assertEquals("100%", s.tvuploadpercent.getText().toString());
		assertEquals("上传第3张图片", text(s.view, R.id.tvuploadstatus));
		List<Map<String, String>> rows = server.getService().records("casts");
		assertEquals(casts + 1, rows.size());
		Map<String, String> cast = last(rows);
		assertEquals("三张图", cast.get("casTitle"));
		assertEquals("51", cast.get("typeId"));
		String[] urls = cast.get("images").split("\\|");
		assertEquals(3, urls.length);
		for (int i = 0; i < 3; i++) {
			assertTrue(urls[i], urls[i].contains("/upload/" + today() + "/"));
			assertEquals(new File(paths.get(i)).length(), remote(urls[i]).length());
		}
	}

	@Test
	public void videoPost() throws Exception {
		login();
		// Only the video account may work: the post must go with the account of its own type.
		String pictureAccount = SharedPreferencesDao.getUpLoadValues(app, "50001");
		SharedPreferencesDao.saveUploadValues(app, pictureAccount.replace("pic50001", "wrong"), "50001");
		try {
			UploadPicorVideoActivity a = open("50002");
			assertEquals("播客视频", text(a, R.id.tvchooseInfo));
			addMedia(a, 0, video("big.mp4", 10 * 1048576 + 524288));
			assertEquals("请选择小于10M的视频", ShadowToast.getTextOfLatestToast());
			assertEquals(0, grid(a).size());
			((TextView) a.findViewById(R.id.etbaoliaoInput)).setText("一段视频");
			((TextView) a.findViewById(R.id.etbaoliaoInputcontent)).setText("内容");
			a.findViewById(R.id.ibtnaddbaosend).performClick();
			assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
			assertFalse(a.isFinishing());
			File clip = video("clip.mp4", 300000);
			addMedia(a, 0, clip);
			assertEquals(1, grid(a).size());
			assertEquals("1", ((UploadEntity) grid(a).get(0)).getTag());
			ServiceController<UploadFloatService> service = submit(a, "一段视频");
			stopped(service);
			assertEquals("正在上传视频", text(service.get().view, R.id.tvuploadstatus));
			assertEquals("发布成功! 请等待审核...", ShadowToast.getTextOfLatestToast());
			Map<String, String> cast = last(server.getService().records("casts"));
			assertEquals("一段视频", cast.get("casTitle"));
			assertEquals(clip.length(), remote(cast.get("video")).length());
		} finally {
			SharedPreferencesDao.saveUploadValues(app, pictureAccount, "50001");
		}
	}

	@Test
	public void helpPost() throws Exception {
		login();
		UploadPicorVideoActivity a = open("");
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.lvlistview);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 2, 2);
		assertEquals("求助", text(a, R.id.tvchooseInfo));
		addMedia(a, 0, picture("h1.png", 40));
		addMedia(a, 0, picture("h2.png", 40));
		// One picture for a help post.
		assertEquals(1, grid(a).size());
		String path = ((UploadEntity) grid(a).get(0)).getImageurl();
		stopped(submit(a, "求助一下"));
		Map<String, String> help = last(server.getService().records("helps"));
		assertEquals("求助一下", help.get("helTitle"));
		assertEquals("53", help.get("typeId"));
		assertEquals(new File(path).length(), remote(help.get("helImgUrl")).length());
	}

	/** A post with no files is recorded at once; the overlay goes with the service. */
	@Test
	public void postsWithoutFiles() throws Exception {
		login();
		UploadFloatService.setUploadDate("", null, "50003", "没有图片", "内容", "53");
		stopped(start(new Intent(app, UploadFloatService.class)));
		assertEquals("没有图片", last(server.getService().records("helps")).get("helTitle"));
		UploadFloatService.setUploadDate("", null, "30008", "推荐", "内容", "");
		ServiceController<UploadFloatService> service = start(new Intent(app, UploadFloatService.class));
		// A recommendation without pictures shows no overlay.
		assertFalse(service.get().view.isAttachedToWindow());
		stopped(service);
		assertEquals("推荐", last(server.getService().records("casts")).get("casTitle"));
	}

	@Test
	public void submitChecks() throws Exception {
		// Requests run one after another: once this one has run, the start's auto-login is over.
		AtomicBoolean earlier = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> earlier.set(true));
		waitFor("earlier requests", earlier::get);
		shadowOf(Looper.getMainLooper()).idle();
		App.getInstance().exitUser();
		// The column list is held back so that the screen is seen before it has a column.
		List<Runnable> held = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		UploadPicorVideoActivity a;
		try {
			a = Robolectric.buildActivity(UploadPicorVideoActivity.class,
					new Intent(app, UploadPicorVideoActivity.class).putExtra("title", "上传")).setup().get();
		} finally {
			ShadowPausedAsyncTask.reset();
		}
		a.findViewById(R.id.ibtnaddbaosend).performClick();
		assertEquals("请选择栏目", ShadowToast.getTextOfLatestToast());
		held.forEach(Runnable::run);
		waitFor("columns", () -> a.findViewById(R.id.tvchooseInfo).isShown());
		a.findViewById(R.id.ibtnaddbaosend).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.etbaoliaoInput)).setText("标题");
		a.findViewById(R.id.ibtnaddbaosend).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.etbaoliaoInputcontent)).setText("内容");
		a.findViewById(R.id.ibtnaddbaosend).performClick();
		// Not logged in: the login screen opens and the input stays.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("标题", text(a, R.id.etbaoliaoInput));
	}

	private static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void recorder() throws Exception {
		UploadPicorVideoActivity a = open("50002");
		a.findViewById(R.id.ibtnaddbaoliaopic).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(RecoderVideoImplActivity.class.getName(), sent.intent.getComponent().getClassName());
		RecoderVideoImplActivity r = Robolectric.buildActivity(RecoderVideoImplActivity.class, sent.intent).setup().get();
		// Preview: the surface comes up and the camera shows it upright.
		SurfaceView surface = (SurfaceView) r.findViewById(R.id.videoSurfaceView);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
		}
		Object recoder = field(r, RecoderVideoActivity.class, "videoRecoder");
		Camera camera = (Camera) field(recoder, recoder.getClass(), "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		// Record: the time counts down from a minute.
		r.findViewById(R.id.btnStartRecoder).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("01:00", text(r, R.id.tvRecoderTime));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("00:59", text(r, R.id.tvRecoderTime));
		// What the recorder wrote (the MediaRecorder here is a shadow that writes nothing).
		File clip = new File(FilePathUtil.RECODER_MEDIA_DIR, "recoder.mp4");
		Files.write(clip.toPath(), new byte[2048]);
		// Stop: the result panel shows the clip's length and size and the play button.
		r.findViewById(R.id.btnStartRecoder).performClick();
		assertEquals(1, ((ViewFlipper) r.findViewById(R.id.viewFilpper)).getDisplayedChild());
		assertEquals("时长：00:02", text(r, R.id.tvVideoLen));
		assertTrue(text(r, R.id.tvVideoSize).startsWith("大小：2"));
		assertTrue(r.findViewById(R.id.ivRecoderPlayer).isShown());
		// Play back.
		r.findViewById(R.id.ivRecoderPlayer).performClick();
		Intent play = shadowOf(r).getNextStartedActivity();
		assertEquals(clip.getPath(), play.getStringExtra("url"));
		// Use the clip: it goes back to the upload screen as its video.
		r.findViewById(R.id.btnRecoderSend).performClick();
		assertTrue(r.isFinishing());
		assertEquals(821, shadowOf(r).getResultCode());
		shadowOf(a).receiveResult(sent.intent, 821, shadowOf(r).getResultIntent());
		assertEquals(1, grid(a).size());
		assertEquals(clip.getPath(), ((UploadEntity) grid(a).get(0)).getVideourl());
		// The recording screen's own launcher opens the same, concrete screen.
		RecoderVideoActivity.luncher(a);
		assertEquals(RecoderVideoImplActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** The recording screen, its preview up and a recording started. */
	private static ActivityController<RecoderVideoImplActivity> recording() {
		ActivityController<RecoderVideoImplActivity> c = Robolectric.buildActivity(RecoderVideoImplActivity.class).setup();
		RecoderVideoImplActivity r = c.get();
		SurfaceView surface = (SurfaceView) r.findViewById(R.id.videoSurfaceView);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		r.findViewById(R.id.btnStartRecoder).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** Leaving the screen mid-recording releases the camera and ends the countdown. */
	@Test
	public void recorderLeftMidRecordingStopsCounting() {
		ActivityController<RecoderVideoImplActivity> c = recording();
		RecoderVideoImplActivity r = c.get();
		c.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("01:00", text(r, R.id.tvRecoderTime));
	}

	/** A recorder that cannot end its recording, as when it is stopped at once. */
	@Implements(MediaRecorder.class)
	public static class RecorderThatCannotStop extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void stop() {
			throw new IllegalStateException("stop failed");
		}
	}

	/**
	 * A recording that cannot be stopped is reported, its broken file goes, and nothing can be sent;
	 * leaving the screen during such a recording still lets the camera go.
	 */
	@Test
	@Config(shadows = RecorderThatCannotStop.class)
	public void recorderThatCannotStopReportsItAndOffersNoClip() throws Exception {
		ActivityController<RecoderVideoImplActivity> c = recording();
		RecoderVideoImplActivity r = c.get();
		File clip = new File(FilePathUtil.RECODER_MEDIA_DIR, "recoder.mp4");
		Files.write(clip.toPath(), new byte[16]);
		r.findViewById(R.id.btnStartRecoder).performClick();
		assertEquals("录制失败", ShadowToast.getTextOfLatestToast());
		assertFalse(clip.exists());
		assertEquals(0, ((ViewFlipper) r.findViewById(R.id.viewFilpper)).getDisplayedChild());
		assertFalse(r.findViewById(R.id.btnRecoderSend).isShown());
		Object recoder = field(r, RecoderVideoActivity.class, "videoRecoder");
		Camera camera = (Camera) field(recoder, recoder.getClass(), "camera");
		r.findViewById(R.id.btnStartRecoder).performClick();
		c.pause();
		assertTrue(shadowOf(camera).isReleased());
	}

	/** The thread in ContinueFTP, if any; with waiting set, only one held at a progress report. */
	private static Thread transferThread(boolean waiting) {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			String stack = Arrays.toString(e.getValue());
			if (stack.contains("ContinueFTP") && (!waiting || e.getKey().getState() == Thread.State.BLOCKED
					&& stack.contains("Message.obtain"))) {
				return e.getKey();
			}
		}
		return null;
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The overlay while a video goes: drag, tap for the cancel button, cancel. */
	@Test
	public void cancelUpload() throws Exception {
		login();
		File clip = video("long.mp4", 4000000);
		File folder = new File(server.getFtpRoot(), today());
		List<String> before = folder.exists() ? Arrays.asList(folder.list()) : new ArrayList<>();
		int casts = server.getService().records("casts").size();
		UploadFloatService.setUploadDate(clip.getPath(), null, "50002", "取消", "内容", "52");
		ServiceController<UploadFloatService> service;
		UploadFloatService s;
		// The message pool's lock holds the transfer thread at its first progress report, so the
		// taps below come while the file is on its way.
		synchronized (Message.sPoolSync) {
			service = start(new Intent(app, UploadFloatService.class));
			s = service.get();
			waitFor("transfer under way", () -> transferThread(true) != null);
			// Drag to the left half: the window sticks to the left edge.
			touch(s.view, MotionEvent.ACTION_DOWN, 200, 300);
			touch(s.view, MotionEvent.ACTION_MOVE, 120, 300);
			assertEquals(120 - 200, App.getInstance().getMywmParams().x);
			touch(s.view, MotionEvent.ACTION_UP, 60, 300);
			assertEquals(0, App.getInstance().getMywmParams().x);
			assertFalse(s.iv.isShown());
			// A tap shows the cancel button.
			touch(s.view, MotionEvent.ACTION_DOWN, 30, 300);
			touch(s.view, MotionEvent.ACTION_UP, 30, 300);
			assertTrue(s.iv.isShown());
			s.iv.performClick();
		}
		waitFor("service stop", () -> shadowOf(app).getNextStoppedService() != null);
		waitFor("transfer ended", () -> transferThread(false) == null);
		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// The transfer stopped part way: one more file on the server, shorter than the clip.
		List<String> sent = new ArrayList<>(Arrays.asList(folder.list()));
		sent.removeAll(before);
		assertEquals(1, sent.size());
		assertTrue(new File(folder, sent.get(0)).length() < clip.length());
		assertEquals(casts, server.getService().records("casts").size());
		assertNotEquals("发布成功! 请等待审核...", ShadowToast.getTextOfLatestToast());
	}
}
