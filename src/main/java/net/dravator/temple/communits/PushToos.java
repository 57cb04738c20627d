/*
 * Posts a status-bar notification that opens the app's FirstActivity with the given id and
 * attribute as extras. getIns keeps the context in a static field and returns one shared instance,
 * so it must be called before notification. Each post uses a new notification id and request code,
 * starting at 1000 and incremented afterwards, so earlier notifications stay visible and keep
 * their own extras. getSystemTime formats the current hour and minute.
 */
package net.dravator.temple.communits;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.photo.ui.R;

import java.util.Calendar;

public class PushToos {
    public static Notification myNotification;
    static PushToos pushToos = new PushToos();
    public static Context context = null;
    public static NotificationManager myNotificationManager = null;
    /**
     * Serves as both the notification id and the PendingIntent request code, and goes up by one
     * after each post.
     */
    static int messagenotificationid = 1000;
    int id = 16;

    public PushToos() {

    }

    public static PushToos getIns(Context _context) {
	context = _context;
	return pushToos;
    }

    /**
     * 推送消息通知
     */

    @SuppressWarnings("deprecation")
    public void notification(String content, String id, String attribute) {
	myNotificationManager = (NotificationManager) context
		.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	// 用户点击通知后跳转的Intent
	Intent intentsub = new Intent();
	// The target class name is built as the package name plus ".FirstActivity", so the activity
	// must be declared under exactly that name.
	intentsub.setComponent(new ComponentName(context.getPackageName(),
		context.getPackageName() + ".FirstActivity"));
	intentsub.setAction(Intent.ACTION_VIEW);
	// NEW_TASK is needed because the stored context may not be an Activity. CLEAR_TOP brings an
	// existing instance forward and removes the activities above it.
	intentsub.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		| Intent.FLAG_ACTIVITY_CLEAR_TOP);
	intentsub.putExtra("id", id);
	intentsub.putExtra("attribute", attribute);
	// A distinct request code per post keeps each PendingIntent separate. FLAG_UPDATE_CURRENT
	// would only replace extras if a code were reused.
	PendingIntent pendingIntent = PendingIntent.getActivity(context,
		messagenotificationid, intentsub,
		PendingIntent.FLAG_UPDATE_CURRENT);
	myNotification = new Notification();
	myNotification.icon = R.drawable.ic_launcher;
	// Removes the notification once the user taps it.
	myNotification.flags = Notification.FLAG_AUTO_CANCEL;
	myNotification.defaults = Notification.DEFAULT_SOUND;
	myNotification.contentIntent = pendingIntent;
	CharSequence contentTitle = "";
	contentTitle = context.getResources().getString(
		R.string.app_name);
	CharSequence contentText = content;
	myNotification.setLatestEventInfo(context, contentTitle, contentText,
		pendingIntent);
	myNotificationManager.notify(messagenotificationid, myNotification);
	messagenotificationid++;
    }

    public String getSystemTime() {
	Calendar c = Calendar.getInstance();
	String str = "";
	// Pads minutes below 10 with a zero, so 9 hours and 5 minutes gives "9:05". The hour itself is
	// never padded.
	if (c.get(Calendar.MINUTE) >= 10)

	    str = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
	else
	    str = c.get(Calendar.HOUR_OF_DAY) + ":0" + c.get(Calendar.MINUTE);
	return str;
    }
}
