/*
 * AlertDialog that closes on the back key whatever its cancelable setting, and passes every other
 * key to the default handling.
 */
package net.dravator.temple.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;

public class SimpleAlertDialog extends AlertDialog {
	public SimpleAlertDialog(Context context) {
		super(context);
	}  
      
    public SimpleAlertDialog(Context context, int theme) {  
        super(context, theme);  
    }  
    
    /**
     * Replaces Dialog's version, which cancels only when the dialog is cancelable. This one
     * dismisses whenever the dialog is showing, so no cancel listener runs.
     */
    public void onBackPressed() {  
        if(isShowing()){  
            dismiss();  
        }  
    }  
    
    /***  
     * 按返回键时直接关闭对话框  
     */  
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        boolean flags = false;  
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
            onBackPressed();  
            flags = false;  
        } else {  
            flags = super.onKeyDown(keyCode, event);  
        }  
        return flags;  
    }  
}
