/*
 * Drives the login, register, auto-login and user-centre screens with Robolectric against the
 * server that ServerTestBase starts. Results are read back from App, SharedPreferencesDao and the
 * server's "users" records. Each test begins logged out through freshState. When a flow moves to
 * another screen, the test takes the intent the activity started and builds the next activity from
 * it. Steps that need a server reply are awaited with waitFor, which idles the main looper until
 * the reply's effect shows.
 */
package net.dravator.wdxh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import net.dravator.temple.app.App;
import net.dravator.temple.file.tools.SharedPreferencesDao;
import net.dravator.wdxh.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login (and auto-login at start), register and the user centre against the stand-in server. */
public class AccountTest extends ServerTestBase {

	/**
	 * The application singleton, used to read and set the stored user between steps.
	 */
	private App app;

	@Before
	public void before() throws Exception {
		app = App.getInstance();
		freshState();
	}

	/** Starts a test logged out. */
	static void freshState() {
		App app = App.getInstance();
		// A user an earlier test left stored makes App log in again at start: let that land first.
		if (!app.getUNickName().isEmpty() && !app.getPwd().isEmpty()) {
			waitFor("auto-login at start", () -> app.getUserEntity() != null);
		}
		// Logging out after the wait means no late auto-login reply can put a user back in the
		// middle of the next test.
		app.exitUser();
	}

	static <T extends Activity> T open(Class<T> cls) {
		// setup() runs the activity through create, start and resume, so its views and click
		// listeners are ready when it is returned.
		return Robolectric.buildActivity(cls).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Only fills both fields and clicks; callers wait for the outcome themselves, because the
	 * request runs asynchronously.
	 */
	private static void login(LoginActivity a, String name, String pwd) {
		type(a, R.id.etLoginUserNameOrEmail, name);
		type(a, R.id.etLoginUserPwd, pwd);
		a.findViewById(R.id.ibtnLoginAction).performClick();
	}

	@Test
	public void loginFromSettingsStoresTheUserAndSettingsGoesOn() {
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity setting = settings.get();
		assertEquals("登录账号", text(setting, R.id.tvLoginAction));
		setting.findViewById(R.id.tvLoginAction).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so each call checks a
		// new start.
		Intent next = shadowOf(setting).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		login(a, "tester", "123456");
		// A finishing login activity is the sign that the request succeeded; a failed login keeps
		// it open (see the wrong-password test).
		waitFor("login", a::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("1", SharedPreferencesDao.getUserId(app));
		assertEquals("tester", SharedPreferencesDao.getUserNickName(app));
		assertEquals("123456", SharedPreferencesDao.getUserPwd(app));
		assertTrue(app.isUserHasLogin());

		// Pausing and resuming makes the settings screen read the login state again, which turns
		// its label into the user-centre entry.
		settings.pause().resume();
		assertEquals("个人中心", text(setting, R.id.tvLoginAction));
		setting.findViewById(R.id.tvLoginAction).performClick();
		assertEquals(UserMainActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		LoginActivity a = open(LoginActivity.class);
		// With both fields empty, the name error is the one shown, so the name is checked before
		// the password.
		login(a, "", "");
		assertEquals(a.getString(R.string.login_uname_isempty), text(a, R.id.tvshowinputerror));
		login(a, "tester", "");
		assertEquals(a.getString(R.string.login_upwd_isempty), text(a, R.id.tvshowinputerror));

		// Both fields now pass the local checks, so this attempt reaches the server, which refuses
		// it; the error label ends up empty and only the toast reports the failure.
		login(a, "tester", "wrong-password");
		waitFor("failure toast", () -> "登录失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertFalse(app.isUserHasLogin());
		assertEquals("", text(a, R.id.tvshowinputerror));
	}

	@Test
	public void autoLoginAtStartWithTheStoredAccount() {
		// The password argument is left empty and stored separately through saveUsePwd, which is
		// where the auto-login reads it from.
		app.saveUserInfo("1", "tester", "");
		SharedPreferencesDao.saveUsePwd(app, "123456");
		// Calling onCreate again reruns the start-up work, which logs in with the stored account
		// asynchronously.
		app.onCreate();
		waitFor("auto-login", () -> app.getUserEntity() != null);
		assertEquals("1", app.getUserEntity().getId());
		assertTrue(app.isUserHasLogin());
	}

	@Test
	public void registerFromLoginLogsTheNewUserIn() {
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.ibtnRegisterAction).performClick();
		assertTrue(login.isFinishing());
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		// Taking the millis modulo 100000 gives at most five digits, e.g. a clock ending in 12345
		// gives "reg12345", so each run tries a fresh account name.
		String name = "reg" + System.currentTimeMillis() % 100000;
		type(a, R.id.etRegisterUname, name);
		type(a, R.id.etRegisterUpwd, "secret1");
		a.findViewById(R.id.ibtnRegisterAction).performClick();
		waitFor("register", a::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Finds the new record by its uiAccount; get() throws if the server stored no such user,
		// which fails the test.
		Map<String, String> user = server.getService().records("users").stream()
				.filter(u -> name.equals(u.get("uiAccount"))).findFirst().get();
		assertEquals("secret1", user.get("pwd"));
		assertEquals(user.get("id"), app.getUid());
		assertEquals(name, app.getUNickName());
		assertTrue(app.isUserHasLogin());
	}

	@Test
	public void registerRefusesATakenAccountAndBadFields() {
		RegisterActivity a = open(RegisterActivity.class);
		// Each row is name, password and the error expected: an empty name, a 3-character name, an
		// empty password, and 5- and 17-character passwords that both get the same length error.
		String[][] cases = {{"", "123456", a.getString(R.string.register_name_empty)},
				{"abc", "123456", a.getString(R.string.register_error_uname)},
				{"abcd", "", a.getString(R.string.register_pwd_empty)},
				{"abcd", "12345", a.getString(R.string.register_error_pwd)},
				{"abcd", "12345678901234567", a.getString(R.string.register_error_pwd)}};
		for (String[] c : cases) {
			type(a, R.id.etRegisterUname, c[0]);
			type(a, R.id.etRegisterUpwd, c[1]);
			a.findViewById(R.id.ibtnRegisterAction).performClick();
			assertEquals(c[0] + "/" + c[1], c[2], text(a, R.id.tvregisterinputerror));
		}
		// The user count is taken before the attempt with a taken name, so the later check proves
		// that the refusal added no record.
		int users = server.getService().records("users").size();

		// This name is the account the login tests use, so it already exists on the server; the
		// 7-character password passes the local checks and lets the request go out.
		type(a, R.id.etRegisterUname, "tester");
		type(a, R.id.etRegisterUpwd, "1234567");
		a.findViewById(R.id.ibtnRegisterAction).performClick();
		waitFor("taken toast", () -> "注册失败,该用户名已注册!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertFalse(app.isUserHasLogin());
		assertEquals(users, server.getService().records("users").size());
	}

	@Test
	public void userCentreShowsTheUserAndSendsANewHeadImage() throws Exception {
		app.saveUserInfo("1", "tester", "");
		UserMainActivity a = open(UserMainActivity.class);
		assertEquals("tester", text(a, R.id.tvuserNick));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ibtnUserCancel).getVisibility());

		pickHead(a);
		waitFor("upload toast", () -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));

		// The first users record is taken as the user with id 1; the upload stores the new head
		// path on it.
		String head = server.getService().records("users").get(0).get("uiHeadImg");
		// The stored path contains "/head/1_", the folder plus the uploading user's id.
		assertTrue(head, head.contains("/head/1_"));
		assertEquals(head, app.getHeadImg());
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) a.findViewById(R.id.ivuserhead)).getDrawable();
		// The picked file is 300x200, but the shown bitmap is 120x120, so the view shows a resized
		// image rather than the raw file.
		assertEquals(120, shown.getBitmap().getWidth());
		assertEquals(120, shown.getBitmap().getHeight());
		assertEquals(View.GONE, a.findViewById(R.id.pbLoadProgresshead).getVisibility());
	}

	/** Picks head.png from the gallery in the user centre and gives it. */
	private static File pickHead(UserMainActivity a) throws Exception {
		// With external storage mounted, getExternalStorageDirectory gives a writable folder to
		// hold the picked file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File png = new File(Environment.getExternalStorageDirectory(), "head.png");
		png.getParentFile().mkdirs();
		// Writes a blank 300x200 RGB PNG with desktop ImageIO, since the test runs on the JVM
		// rather than a device.
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
		a.findViewById(R.id.rlcheckuserheadimg).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // the gallery
		// This is the gallery pick request; receiveResult hands the file's Uri back to the
		// activity's onActivityResult as that request's result.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		return png;
	}

	/** With two crop apps the user is asked which; the crop's picture is sent and the picked file stays. */
	@Test
	public void headImageCropsThroughAChosenAppAndKeepsThePickedFile() throws Exception {
		app.saveUserInfo("1", "tester", "");
		UserMainActivity a = open(UserMainActivity.class);
		for (String pkg : new String[] {"a.crop", "b.crop"}) {
			ResolveInfo r = new ResolveInfo();
			r.activityInfo = new ActivityInfo();
			r.activityInfo.packageName = pkg;
			r.activityInfo.name = pkg + ".Crop";
			shadowOf(a.getPackageManager()).addResolveInfoForIntent(
					new Intent("com.android.camera.action.CROP").setType("image/*"), r);
		}
		File png = pickHead(a);
		// The request started for a result after the pick must be the crop; its result carries the
		// cropped picture in the "data" extra.
		ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertNotNull("no crop started", crop);
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		waitFor("upload toast", () -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
		// The picked file must still exist after the crop and upload.
		assertTrue("the picked picture was deleted", png.exists());
	}

	@Test
	public void userCentreOpensDynamicsSendingAndFavouritesThenLogsOut() {
		app.saveUserInfo("1", "tester", "");
		// The password is stored too, which the user-centre screen reads along with the id.
		SharedPreferencesDao.saveUsePwd(app, "123456");
		UserMainActivity a = open(UserMainActivity.class);
		a.findViewById(R.id.rlDynamic).performClick();
		Intent mine = shadowOf(a).getNextStartedActivity();
		assertEquals(DynamicActivity.class.getName(), mine.getComponent().getClassName());
		// The dynamics screen receives the user's id and "ismine" = "1", which marks the list as
		// the user's own.
		assertEquals("1", mine.getStringExtra("id"));
		assertEquals("1", mine.getStringExtra("ismine"));
		a.findViewById(R.id.rlsenddynamic).performClick();
		assertEquals(SendDynamicActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.rlmycollection).performClick();
		assertEquals(CollectionActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		a.findViewById(R.id.ibtnUserCancel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.exit_msg), shadowOf(dialog).getMessage().toString());
		// Confirms the logout question with the dialog's positive button.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the dialog's click posted to the main looper before the results are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertFalse(app.isUserHasLogin());
		assertEquals("", app.getUNickName());
		// After logout, the uid reads "0" and the nickname reads empty.
		assertEquals("0", app.getUid());
		assertEquals(View.GONE, a.findViewById(R.id.ibtnUserCancel).getVisibility());
	}
}
