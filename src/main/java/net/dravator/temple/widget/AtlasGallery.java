package net.dravator.temple.widget;

import android.content.Context;
import android.util.AttributeSet;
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
	
	
	 public AtlasGallery(Context paramContext, AttributeSet paramAttributeSet)
	  {
		super(paramContext, paramAttributeSet);
	  }

	   /**
	    * True when the second event lies to the right of the first, meaning the finger moved
	    * rightwards.
	    */
	   private boolean isScrollingLeft(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2)
	   {
	     if (paramMotionEvent2.getX() > paramMotionEvent1.getX())
	       return true;
	     else
	       return false;
	   }

	  /**
	   * Replaces the native fling with a one-item step. 21 and 22 are the D-pad left and right key
	   * codes. At either end, the first fling only arms a flag. A second fling the same way then
	   * fires the callback: true for the first item, false for the last. Flinging away from an end
	   * disarms that end's flag. The fling is always consumed, even when the cast or a lookup
	   * throws.
	   */
	  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2,float paramFloat1, float paramFloat2) {
		  try {
			  int keyCode;
			  AtlasDetailAdapter adapter = (AtlasDetailAdapter)getAdapter();
			  int i = adapter.getOwnposition();
			  int count = adapter.getCount();
			  if (isScrollingLeft(paramMotionEvent1, paramMotionEvent2)) {
					  keyCode = 21;  
					  if (i == 0 && is_first) {
						  if (callBackGalleryonFlingListener != null)
							  callBackGalleryonFlingListener.callback(true);
					} else if (i == 0) {
						is_first = true;
					} else
						is_last = false;
			   } else {
				    keyCode = 22; 
				    if (i == count-1 && is_last) {
				    	if (callBackGalleryonFlingListener != null)
				    		callBackGalleryonFlingListener.callback(false);
					} else if (i == count-1) {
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
