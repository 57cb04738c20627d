/*
 * ProgressDialog that the back key closes even when it is set as not cancelable. Other keys keep
 * the default ProgressDialog handling.
 */
package net.dravator.temple.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public class SimpleProgressDialog extends ProgressDialog {

	public SimpleProgressDialog(Context context) {
		super(context);
	}  
      
    public SimpleProgressDialog(Context context, int theme) {  
        super(context, theme);  
    }  
    
    /**
     * Unlike the inherited behaviour, this dismisses instead of cancelling and ignores the
     * cancelable flag, so a cancel listener is not called.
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
