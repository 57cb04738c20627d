package net.dravator.temple.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import net.dravator.temple.app.App;

/**
 * Short toasts from anywhere: without a context the application's is used, and a call off the
 * main thread is posted to it.
 */
public class ToastView {

	public static void showToast(String text) {
		showToast(text, App.getInstance());
	}

	public static void showToast(int resId) {
		showToast(App.getInstance().getString(resId), App.getInstance());
	}

	public static void showToast(final String text, final Context context) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
