/*
 * Checks under Robolectric that the manifest's App comes up complete, and that the web layer keeps
 * the rules its screens rely on. Those rules cover filling entity beans from JSON replies by
 * reflection, naming cache files by MD5, the on-disk reply cache and its saver thread, image
 * loading, encoding of the update address, and which screen the shared dialog uses. Tests that
 * send requests through BusinessProcessing first wait for App's start task to fill App.hashMap.
 * Process-wide state a test changes, such as the proxy port property or the stored login, is put
 * back in a finally block because App, the prefs object and the singletons outlive each test.
 */
package net.dravator.temple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.photo.ui.PhotoEntity;
import com.sun.net.httpserver.HttpServer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.temple.app.App;
import net.dravator.temple.app.update.UpdateApkVerinfo;
import net.dravator.temple.app.update.UpdateUrlParams;
import net.dravator.temple.crash.CrashHandler;
import net.dravator.temple.dialog.DialogShowUtil;
import net.dravator.temple.entity.*;
import net.dravator.temple.file.tools.FileNameCalcUnits;
import net.dravator.temple.file.tools.FilePathUtils;
import net.dravator.temple.file.tools.LocalRequestDataText;
import net.dravator.temple.file.tools.SharedPreferencesDao;
import net.dravator.temple.imgloading.AsyncImageLoader;
import net.dravator.temple.imgloading.LocalMemory;
import net.dravator.temple.web.JsonParse;
import net.dravator.temple.web.RequestWebParamEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.wdxh.ServerTestBase;
import net.dravator.widget.largeslideing.IndexAvdEntity;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Issue 2: the application starts from the manifest, and the rules the web layer rests on. */
public class CoreTest extends ServerTestBase {

	/** Robolectric builds App from the manifest's android:name; its onCreate must have run to the end. */
	@Test
	public void appStartsWhole() {
		// A null here would mean Robolectric did not build the application class the manifest
		// names.
		App app = App.getInstance();
		assertNotNull("App is the manifest's application", app);
		// The share platforms must be configured, and DOUBAN and RENREN must both be left out.
		List<SHARE_MEDIA> share = app.getController().getConfig().getPlatforms();
		assertFalse(share.isEmpty());
		assertFalse(share.contains(SHARE_MEDIA.DOUBAN) || share.contains(SHARE_MEDIA.RENREN));
		// assertSame demands the CrashHandler singleton itself as the default handler, not another
		// instance of it.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		assertNotNull(App.handler);
		List<String> tables = new ArrayList<String>();
		// sqlite_master lists every table in the database; column 0 of each row is a table name.
		Cursor c = app.getSqLiteDatabase().rawQuery("select name from sqlite_master where type = 'table'", null);
		while (c.moveToNext()) {
			tables.add(c.getString(0));
		}
		// The cursor is closed before the assertion, so a failing check does not leave it open.
		c.close();
		// containsAll lets the database hold other tables, and the message prints the whole list
		// when one is missing.
		assertTrue(tables.toString(), tables.containsAll(Arrays.asList("tab_collection_news", "tab_history_media")));
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(app.getStrJson().contains("\"strSid\":\"xhmm\""));
		assertTrue(app.width > 0 && app.height > 0);
		// the login state comes from the user id and nickname in the prefs (the prefs object is static: restore it)
		try {
			SharedPreferencesDao.saveUserId(app, "1");
			SharedPreferencesDao.saveUserNickName(app, "tester");
			// initUserInfo reads the saved id and nickname again; without it, the login state
			// would still be the one set at start.
			app.initUserInfo();
			assertTrue(app.isUserHasLogin());
		} finally {
			// exitUser runs even when the assertion fails, so later tests start logged out.
			app.exitUser();
		}
	}

	/** Every entity the web layer fills: JsonParse sets each String field from its key, and no field makes the item null. */
	@Test
	public void jsonParseFillsEveryEntity() throws Exception {
		// Each class is checked on its own with a one-item reply built from its own String fields.
		Class<?>[] entities = {PagingEntity.class, IndexAvdEntity.class, PhotoEntity.class, UpdateApkVerinfo.class,
				LifeListEntity.class, FTPEntity.class, MainWearthShowEntity.class, PushDetailEntity.class,
				BoKeChildEntity.class, DynamicListEntity.class, HelpEntity.class, LeftCircleMainEntity.class,
				NewsCommentEntity.class, StartImage.class, UploadColumnEntity.class, UserEntity.class, WeiBoEntity.class,
				ZiXunColEntity.class, ZiXunNewsEntity.class};
		for (Class<?> cls : entities) {
			// unknownKey has no matching field, so the parse must ignore it rather than fail or
			// return a null item.
			JSONObject item = new JSONObject().put("unknownKey", "x");
			for (Field f : cls.getDeclaredFields()) {
				// Only instance String fields are filled; static constants such as a
				// serialVersionUID are no part of an item.
				if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
					// The value carries the field name, for example id gets "v-id", so a setter
					// that writes the wrong field shows up as a mismatch.
					item.put(f.getName(), "v-" + f.getName());
				}
			}
			// The reply has the shape {"status":"success","data":[item]}, and "data" is the key
			// passed as the list name.
			String reply = "{\"status\":\"success\",\"data\":[" + item + "]}";
			CommentObject o = (CommentObject) JsonParse.getJsonParse().parseWebDataToObjectInCludeList(reply,
					CommentObject.class, cls, "data");
			assertEquals(cls.getName(), "success", o.getStatus());
			Object entity = o.getData().get(0);
			assertNotNull(cls.getName() + " parses to null", entity);
			for (Field f : cls.getDeclaredFields()) {
				// Only fields put into the item are checked; fields of other types keep whatever
				// the entity sets by default.
				if (item.has(f.getName())) {
					// The entity fields are private, so reflection must make each one accessible
					// before reading it.
					f.setAccessible(true);
					assertEquals(cls.getName() + "." + f.getName(), "v-" + f.getName(), f.get(entity));
				}
			}
		}
	}

	/** A reply bean whose constant has no setter. */
	public static class Reply {
		/**
		 * public static final with no setter: the parser meets this field and must pass over it.
		 */
		public static final long serialVersionUID = 1L;
		private String status;
		private List<Object> data;

		public void setStatus(String status) {
			this.status = status;
		}

		public void setData(List<Object> data) {
			this.data = data;
		}
	}

	/** A field with no setter is skipped: the reply, its items and a boke reply's parts are still filled. */
	@Test
	public void fieldWithoutSetterIsSkipped() {
		JsonParse parse = JsonParse.getJsonParse();
		Reply o = (Reply) parse.parseWebDataToObjectInCludeList("{\"status\":\"a\",\"data\":[{\"status\":\"b\"}]}",
				Reply.class, Reply.class, "data");
		// "a b" means the outer status came from the reply and the inner one from the first item
		// of data.
		assertEquals("a b", o.status + " " + ((Reply) o.data.get(0)).status);
		// In a boke reply, data holds whole parts, each with its own status and data list, so
		// parsing goes two levels deep.
		Reply boke = (Reply) parse.parseWebDataToBoKeList("{\"data\":[{\"status\":\"c\",\"data\":[{\"status\":\"d\"}]}]}",
				Reply.class, Reply.class, "data");
		Reply part = (Reply) boke.data.get(0);
		// "c d" is the status of the first part followed by the status of that part's first item.
		assertEquals("c d", part.status + " " + ((Reply) part.data.get(0)).status);
	}

	/** wsGetNewsList / wsGetCastListMessage: data holds two CommentObjects, [0] the slides, [1] the page. */
	@Test
	public void bokeReplyParsesInTwoParts() {
		// The first part holds one slide with id 7; the second holds a page of two items, 8 with a
		// title and 9 without.
		String reply = "{\"status\":\"success\",\"data\":[{\"status\":\"success\",\"data\":[{\"id\":\"7\"}]},"
				+ "{\"status\":\"success\",\"data\":[{\"id\":\"8\",\"newTitle\":\"a\"},{\"id\":\"9\"}]}]}";
		CommentObject o = (CommentObject) JsonParse.getJsonParse().parseWebDataToBoKeList(reply,
				CommentObject.class, ZiXunNewsEntity.class, "data");
		// The outer data list holds the two parts themselves, not the items inside them.
		assertEquals(2, o.getData().size());
		List<Object> slides = ((CommentObject) o.getData().get(0)).getData();
		List<Object> page = ((CommentObject) o.getData().get(1)).getData();
		assertEquals("7", ((ZiXunNewsEntity) slides.get(0)).getId());
		assertEquals(2, page.size());
		assertEquals("a", ((ZiXunNewsEntity) page.get(0)).getNewTitle());
		// Item 9 has no newTitle key, yet its id is still set.
		assertEquals("9", ((ZiXunNewsEntity) page.get(1)).getId());
	}

	/** The cache file is the MD5 (32 hex digits, leading zeros kept) of the method and each name and value. */
	@Test
	public void cacheFileNameFromMethodAndParameters() {
		// With a method name and no pairs, the name hashes the method alone.
		RequestWebParamEntity r = new RequestWebParamEntity();
		r.setMethodName("wsGetDesFtpMessage");
		// This expected hash begins with 0, so a hex conversion that drops leading zeros would
		// yield 31 characters and fail.
		assertEquals("0cc6a1bc715d5d4a249612334ad4fabe", FileNameCalcUnits.getFileName(r));
		r.setMethodName("wsGetNewsCommentList");
		// The pairs go in this order; the same names and values in another order may hash
		// differently.
		r.setPairs(new ArrayList<BasicNameValuePair>(Arrays.asList(new BasicNameValuePair("progId", "101001"),
				new BasicNameValuePair("progType", "30001"), new BasicNameValuePair("pageNo", "1"))));
		assertEquals("0731ada29b8dc834f8a999f7be8dde9e", FileNameCalcUnits.getFileName(r));
	}

	/** A request that failed (no reply) must not leave a cache entry that answers the retry with nothing. */
	@Test
	public void failedReplyIsNotServedFromCache() throws Exception {
		waitFor("the start task", () -> App.getInstance().hashMap.size() > 0);
		// storage as on a device, so that replies are cached
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// Binding to port 0 takes a free port and closing the socket frees it, so nothing listens
		// there and a connection to it is refused.
		int dead;
		try (ServerSocket s = new ServerSocket(0)) {
			dead = s.getLocalPort();
		}
		String port = System.getProperty("http.proxyPort");
		// Pointing the proxy at the dead port makes this one request fail; the earlier value is
		// put back in finally.
		System.setProperty("http.proxyPort", String.valueOf(dead));
		try {
			// A failed request gives a null reply rather than an empty object.
			assertNull(BusinessProcessing.getIns().getwsGetClassify("10"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// the saver is one thread in order: once a later reply is on disk, the failed one has been dealt with
		String later = "none" + System.nanoTime();
		BusinessProcessing.getIns().getwsGetClassify(later);
		waitFor("the cache saver", () -> cacheFile("wsGetClassify", "classifyId", later).length() > 0);
		// With the proxy restored, the retry must reach the server; reading the empty file from
		// the failure would give nothing.
		CommentObject retry = BusinessProcessing.getIns().getwsGetClassify("10");
		assertNotNull("the retry was answered from an empty cache file", retry);
		// The server's data holds two entries under classify 10.
		assertEquals(2, retry.getData().size());
	}

	/** The shop recommend list has no parameters: those of the request before it (a login) are not sent with it. */
	@Test
	public void shopRecommendSendsNoLeftoverPairs() {
		waitFor("the start task", () -> App.getInstance().hashMap.size() > 0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		RequestWebParamEntity r = new RequestWebParamEntity();
		r.setMethodName("wsGetShopRecommendList");
		// The entity has a method and no pairs, so this is the name the reply gets when no
		// parameters are sent.
		File cache = new File(FilePathUtils.CRASHHANDLER_TEXTDIR + FileNameCalcUnits.getFileName(r));
		// Deleting it first means only this run's reply can make the later wait succeed.
		cache.delete();
		// A login goes first so that its name and password pairs are the ones left over.
		BusinessProcessing.getIns().getwsSetUserRegister("tester", "123456", "wsSetUserLogin");
		assertFalse(BusinessProcessing.getIns().getwsGetShopRecommendList().getData().isEmpty());
		// A file under the method-only name shows that the reply was cached with no pairs
		// attached.
		waitFor("the reply cached under the method alone", () -> cache.length() > 0);
	}

	/** Reading a cached reply or image closes its file. */
	@Test
	public void cacheReadsCloseTheirFiles() throws Exception {
		File dir = new File(FilePathUtils.SDCARD_ROOT_PATH + LocalMemory.PORTRAIT);
		dir.mkdirs();
		File png = new File(dir, "closed.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A small 4 by 4 PNG is enough for both image readers to decode.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Files.write(new File(dir, "closed.txt").toPath(), "{}".getBytes());
		// getTextValues takes the file name and a directory ending in a slash.
		assertEquals("{}", LocalRequestDataText.getLocalMemory().getTextValues("closed.txt", dir + "/"));
		assertNotNull(LocalMemory.getLocalMemory().getDrawable("closed.png", LocalMemory.PORTRAIT, App.getInstance()));
		assertNotNull(LocalMemory.getLocalMemory().getLocalBitmap(png.getPath()));
		// On Linux, /proc/self/fd holds one link per open descriptor of this process; the
		// canonical path resolves the file behind it, so any name containing "closed." means a
		// file was left open.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(fd.getCanonicalPath(), fd.getCanonicalPath().contains("closed."));
		}
	}

	/** AsyncImageLoader loads again an image whose cached bitmap was cleared, and reads a reply of unknown length. */
	@Test
	public void imageLoaderReloadsAndReadsChunkedReplies() throws Exception {
		AsyncImageLoader loader = new AsyncImageLoader();
		String url = "http://ws.service.example/images/reload.png";
		// A SoftReference with a null referent looks like a cache entry whose bitmap the collector
		// has already cleared.
		loader.imageCache.put(url, new SoftReference<Bitmap>(null));
		AtomicReference<Bitmap> got = new AtomicReference<Bitmap>();
		// With no usable bitmap in the cache, loadDrawable returns null and later passes the
		// loaded bitmap to the callback.
		assertNull(loader.loadDrawable(url, got::set, App.getInstance()));
		waitFor("the reload", () -> got.get() != null);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The loaded bitmap is encoded again as PNG so the local server has real image bytes to
		// send.
		got.get().compress(Bitmap.CompressFormat.PNG, 100, png);
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", ex -> {
			// In com.sun.net.httpserver a length of 0 means chunked transfer, so the reply carries
			// no Content-Length.
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(png.toByteArray());
			// Closing the exchange ends the chunked body, which is the reader's only sign of the
			// end.
			ex.close();
		});
		chunked.start();
		try {
			assertNotNull(loader.loadImageFromUrl("http://127.0.0.1:" + chunked.getAddress().getPort() + "/c.png"));
		} finally {
			chunked.stop(0);
		}
	}

	/** The update address keeps its form: only the values are encoded. */
	@Test
	public void updateAddressEncodesOnlyItsValues() {
		// The model name has a space, so it must be encoded to go into the query.
		ShadowBuild.setModel("Model X");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// READ_PHONE_STATE is granted on the application shadow before the address is built, so
		// any phone-state query made while building it is allowed.
		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Uri u = Uri.parse(UpdateUrlParams.getHasParamUrl("http://up.example/ver.aspx", a));
		// Host and path must match the base address exactly, which fails if its slashes or dots
		// are encoded too.
		assertEquals("up.example/ver.aspx", u.getHost() + u.getPath());
		// getQueryParameter decodes once, so getting "Model X" back means the value was encoded
		// exactly once.
		assertEquals("Model X", u.getQueryParameter("sys"));
	}

	/** The shared dialog shown from a second screen after the first has gone is that second screen's. */
	@Test
	public void sharedDialogShowsOnTheScreenThatAsks() {
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		DialogShowUtil.getStance().showDialog(first.get(), null);
		DialogShowUtil.getStance().dimissDialog();
		first.get().finish();
		// Destroying the first activity leaves DialogShowUtil's singleton still holding a
		// reference from the earlier call.
		first.destroy();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		DialogShowUtil.getStance().showDialog(second, null);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		// The dialog's context can be a wrapper around the activity, so getBaseContext unwraps it
		// before the identity check.
		assertSame(second, ((ContextWrapper) shown.getContext()).getBaseContext());
	}

	/**
	 * Builds the same request entity the app would, with one pair, to find that request's cache
	 * file under CRASHHANDLER_TEXTDIR.
	 */
	private static File cacheFile(String method, String name, String value) {
		RequestWebParamEntity r = new RequestWebParamEntity();
		r.setMethodName(method);
		r.setPairs(new ArrayList<BasicNameValuePair>(Arrays.asList(new BasicNameValuePair(name, value))));
		return new File(FilePathUtils.CRASHHANDLER_TEXTDIR + FileNameCalcUnits.getFileName(r));
	}
}
