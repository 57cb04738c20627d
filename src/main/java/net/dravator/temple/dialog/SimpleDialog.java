package net.dravator.temple.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain themed dialog whose content view the caller sets (DialogShowUtil).
 */
public class SimpleDialog extends Dialog {

	public SimpleDialog(Context context, int theme) {
		super(context, theme);
	}
}
