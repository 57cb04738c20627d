/*
 * Each showDialog call builds and shows a new non-cancelable dialog in the dialog style. The
 * dialog is returned because the utility keeps no reference to it. If show throws, the exception
 * is ignored and the dialog is still returned.
 */
package net.dravator.temple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import net.dravator.wdxh.activity.R;

public class UploadDialogUtil {
	public static UploadDialogUtil alertDialog = new UploadDialogUtil();
	static Context mContext;

	public static UploadDialogUtil getDialogInstance(Context context) {
		mContext = context;
		return alertDialog;
	}

	private UploadDialogUtil() {

	}

	public Dialog showDialog(Context context, View view) {
		Dialog dialog = new Dialog(context, R.style.dialog_style);
		if (view != null) {
			dialog.setContentView(view);
		}
		dialog.setCancelable(false);
		try {
			dialog.show();
		} catch (Exception e) {
		}
		return dialog;
	}

}
