/*
 * Lazily created singleton that hides or shows the soft keyboard. It caches the InputMethodManager
 * from the first context it receives and reuses it on later calls.
 */
package net.dravator.temple.communits;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘管理
 * 
 */
public class SoftKeyboardManager {
	/**
	 * Filled on first use and then kept; later contexts are not consulted.
	 */
	private InputMethodManager	inputMethodManager;
	private static SoftKeyboardManager softKeyboardManager;

	private SoftKeyboardManager() {
	}
	
	public static SoftKeyboardManager getStance() {
		if (softKeyboardManager == null) {
			softKeyboardManager = new SoftKeyboardManager();
		}
		return softKeyboardManager;
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param context
	 * @param iBinder
	 *            只要当前窗口上有edittext即可
	 */
	public void hidenSoftKeyboard(Context context, IBinder iBinder) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Flag 0 hides the keyboard regardless of how it was opened, using the window token of any
		// view in the target window.
		inputMethodManager.hideSoftInputFromWindow(iBinder, 0); // 隐藏键盘
	}

	/**
	 * 显示键盘
	 * 
	 * @param context
	 * @param iBinder
	 *            只要当前窗口上有edittext即可
	 */
	public void showSoftKeyboard(Context context, IBinder iBinder) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Ignores iBinder and toggles the keyboard, so calling this while the keyboard is visible
		// hides it.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
