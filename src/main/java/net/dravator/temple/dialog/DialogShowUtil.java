package net.dravator.temple.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import net.dravator.wdxh.activity.R;

/**
 * 对对话框的二次封装
 */
public class DialogShowUtil {
	private static DialogShowUtil dialogShowUtil;
	/**
	 * The dialog is cached for the Activity that built it and built again for another one.
	 */
	private SimpleDialog simpleDialog = null;

	private DialogShowUtil() {

	}

	public static DialogShowUtil getStance() {
		if (dialogShowUtil == null) {
			dialogShowUtil = new DialogShowUtil();
		}
		return dialogShowUtil;
	}

	/**
	 * context must be an Activity or the cast throws.
	 */
	public void showDialog(Context context, View view) {
		if (!((Activity) context).isFinishing()) {
			// Only the first call for an Activity builds the dialog, so later view arguments for
			// it are ignored.
			if (simpleDialog == null || simpleDialog.getOwnerActivity() != context) {
				simpleDialog = new SimpleDialog(context,
						R.style.dialog_style);
				simpleDialog.setOwnerActivity((Activity) context);
				if (view != null) {
					simpleDialog.setContentView(view);
				}
				simpleDialog.setCancelable(false);
				WindowManager windowManager = ((Activity) context)
						.getWindowManager(); 
				Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
				android.view.WindowManager.LayoutParams lp = simpleDialog
						.getWindow().getAttributes();
				// Width is screen width minus 100 px, e.g. 1080 gives 980.
				lp.width = display.getWidth() - 100;
				simpleDialog.getWindow().setAttributes(lp);
			}
			// Errors from show are swallowed.
			try {
				simpleDialog.show();
			} catch (Exception e) {
			}
		}

	}

	public void dimissDialog() {
		if (simpleDialog != null && simpleDialog.isShowing()) {
			simpleDialog.dismiss();
		}
	}

}
