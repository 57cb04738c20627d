/*
 * Lazily created singleton that keeps one progress dialog with a fixed title at a time.
 * dismissDialog hides the current dialog only if it is showing and ignores any exception from
 * dismiss. The reference is kept after dismissal.
 */
package net.dravator.temple.dialog;

import android.content.Context;

/**
 * 对ProgressDialog 二次封装
 */
public class ProgressDialogShowUtil {
    // 标题
    private static final String title = "系统提示";
    private SimpleProgressDialog simpleProgressDialog;
    private static ProgressDialogShowUtil progressDialogShowUtil;

    private ProgressDialogShowUtil() {

    }

    public static ProgressDialogShowUtil getStance() {
        if (progressDialogShowUtil == null) {
            progressDialogShowUtil = new ProgressDialogShowUtil();
        }
        return progressDialogShowUtil;
    }

    public void showDialog(String Message, Context context) {
        // Each call dismisses the dialog still showing and builds a new one in its place.
        dismissDialog();
        // The dialog belongs to the given context, which must be able to host a window, such as an
        // Activity.
        simpleProgressDialog = new SimpleProgressDialog(context);
        simpleProgressDialog.setTitle(title);
        simpleProgressDialog.setMessage(Message);
        simpleProgressDialog.show();
    }

    public void dismissDialog() {
        try {
            if (simpleProgressDialog != null && simpleProgressDialog.isShowing()) {
                simpleProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
