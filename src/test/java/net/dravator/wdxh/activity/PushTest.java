/*
 * Drives the app's push receiver with broadcasts whose int "action" extra picks the kind of
 * message, then follows what each kind causes. With 10001 and a UTF-8 JSON payload, a notification
 * appears, and its tap leads through FirstActivity to the news and, on back, through the splash to
 * home. With 10002, the "clientid" extra must end up in the server's clients records. Started
 * activities are taken in order with nextOf and launched with open from StartHomeTest, and later
 * results are awaited with waitFor rather than asserted at once.
 */
package net.dravator.wdxh.activity;

import static net.dravator.wdxh.activity.StartHomeTest.nextOf;
import static net.dravator.wdxh.activity.StartHomeTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.nio.charset.StandardCharsets;
import java.util.List;

import net.dravator.wdxh.ServerTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Push (issue 13): what the push SDK delivers to SdkMsgReceiver, the notification, its tap through
 * FirstActivity to the news, and the client id on the stand-in server.
 */
public class PushTest extends ServerTestBase {

	private static final String ACTION = "com.igexin.sdk.action.MESSAGE";

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Binding the broadcast to this app's package means only the app's own registered receiver
	 * gets it; these tests use 10001 for a payload message and 10002 for a client id.
	 */
	private Intent message(int action) {
		return new Intent(ACTION).setPackage(app.getPackageName()).putExtra("action", action);
	}

	/**
	 * Scans every clients record and matches on the key exactly as spelled, "cilentId".
	 */
	private static boolean stored(String clientId) {
		return server.getService().records("clients").stream().anyMatch(r -> clientId.equals(r.get("cilentId")));
	}

	@Test
	public void messageNotifiesAndItsTapOpensTheNewsThenBackGoesThroughTheSplashHome() throws Exception {
		String json = "{\"data\":[{\"alert\":\"湖区环境整治取得新进展\",\"id\":\"101001\",\"attribute\":\"30001\"}]}";
		app.sendBroadcast(message(10001).putExtra("payload", json.getBytes(StandardCharsets.UTF_8)));
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		// The payload's "alert" becomes the notification's text, checked below.
		waitFor("notification", () -> shadowOf(manager).size() == 1);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("湖区环境整治取得新进展", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Sending the content intent starts FirstActivity carrying the payload's id and attribute;
		// FirstActivity then starts NewsContentActivity, which is taken next.
		notification.contentIntent.send();
		Intent tap = nextOf(FirstActivity.class);
		assertEquals("101001", tap.getStringExtra("id"));
		assertEquals("30001", tap.getStringExtra("attribute"));
		open(FirstActivity.class, tap);
		NewsContentActivity news = open(NewsContentActivity.class, nextOf(NewsContentActivity.class));
		Button comments = (Button) news.findViewById(R.id.btnRight);
		// The right button shows text ending in 评论 only after the news has loaded from the server.
		waitFor("the news from the server", () -> comments.isShown() && comments.getText().toString().endsWith("评论"));

		// Back from a news opened by a push finishes it and starts the splash, whose start button
		// then leads home.
		news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(news.isFinishing());
		StartpageActivity splash = open(StartpageActivity.class, nextOf(StartpageActivity.class));
		View start = splash.findViewById(R.id.btnStartInto);
		waitFor("first-run guide", () -> start.isShown());
		start.performClick();
		nextOf(LauncherActivity.class);
	}

	@Test
	public void clientIdIsSentToTheServer() {
		// nanoTime makes the id unique, so a record left by another test cannot satisfy stored.
		String clientId = "cid" + System.nanoTime();
		app.sendBroadcast(message(10002).putExtra("clientid", clientId));
		waitFor("client id on the server", () -> stored(clientId));
	}

	@Test
	public void initializeHandsTheAppAClientIdThroughTheRegisteredReceiver() {
		// Confirms the manifest routes the push action to SdkMsgReceiver before relying on it;
		// get(0) needs at least one match.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(message(10002), 0);
		assertEquals(SdkMsgReceiver.class.getName(), receivers.get(0).activityInfo.name);
		open(FirstActivity.class, new Intent(Intent.ACTION_MAIN));
		// Opening FirstActivity starts push, which broadcasts a 10002 message; the first broadcast
		// with ACTION is taken, and its client id must reach the server.
		Intent sent = shadowOf(app).getBroadcastIntents().stream().filter(i -> ACTION.equals(i.getAction()))
				.findFirst().get();
		assertEquals(10002, sent.getIntExtra("action", 0));
		String clientId = sent.getStringExtra("clientid");
		waitFor("client id on the server", () -> stored(clientId));
	}
}
