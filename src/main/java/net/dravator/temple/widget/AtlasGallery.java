package net.dravator.temple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import net.dravator.temple.adapter.AtlasDetailAdapter;

public class AtlasGallery  extends Gallery {
	
	private boolean is_first = false;
	private boolean is_last = false;
	
	private  ICallBackGalleryonFlingListener callBackGalleryonFlingListener = null;

	
	public ICallBackGalleryonFlingListener getCallBackGalleryonFlingListener() {
		return callBackGalleryonFlingListener;
	}



	public void setCallBackGalleryonFlingListener(
			ICallBackGalleryonFlingListener callBackGalleryonFlingListener) {
		this.callBackGalleryonFlingListener = callBackGalleryonFlingListener;
	}



	public AtlasGallery(Context context) {
		super(context);
	}
	
	
	 public AtlasGallery(Context context, AttributeSet attrs)
	  {
		super(context, attrs);
	  }

	   /**
	    * True when the second event lies to the right of the first, meaning the finger moved
	    * rightwards.
	    */
	   private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2)
	   {
	     if (e2.getX() > e1.getX())
	       return true;
	     else
	       return false;
	   }

	  /**
	   * Replaces the native fling with a one-item step, made by the D-pad left or right key. At
	   * either end, the first fling only arms a flag. A second fling the same way then
	   * fires the callback: true for the first item, false for the last. Flinging away from an end
	   * disarms that end's flag. The fling is always consumed, even when the cast or a lookup
	   * throws.
	   */
	  public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
		  try {
			  int keyCode;
			  AtlasDetailAdapter adapter = (AtlasDetailAdapter)getAdapter();
			  int position = adapter.getOwnposition();
			  int count = adapter.getCount();
			  if (isScrollingLeft(e1, e2)) {
					  keyCode = KeyEvent.KEYCODE_DPAD_LEFT;  
					  if (position == 0 && is_first) {
						  if (callBackGalleryonFlingListener != null)
							  callBackGalleryonFlingListener.callback(true);
					} else if (position == 0) {
						is_first = true;
					} else
						is_last = false;
			   } else {
				    keyCode = KeyEvent.KEYCODE_DPAD_RIGHT; 
				    if (position == count-1 && is_last) {
				    	if (callBackGalleryonFlingListener != null)
				    		callBackGalleryonFlingListener.callback(false);
					} else if (position == count-1) {
						is_last = true;
					} else
						is_first = false;
			   }
			  onKeyDown(keyCode, null);
		} catch (Exception e) {
		} 
		return true;
	}
	
	
	public interface ICallBackGalleryonFlingListener { 
		public void callback(boolean is_first); 
	}  
}
