/*
 * A WebView that watches its own touches through a GestureDetector and reports vertical flings and
 * single taps to an ISliderOrientationCallBack as one of the three ORIENTATION constants. onTouch
 * passes each event to the detector and returns its answer. Because onDown returns false, that
 * answer is false for a down, so the WebView's own touch handling still runs and the page still
 * scrolls.
 */
package net.dravator.temple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class GestureWebView  extends WebView implements GestureDetector.OnGestureListener, View.OnTouchListener{
	
	 public static final int ORIENTATION_DOWN_TO_TOP = 2;
	 
	 public static final int ORIENTATION_TOP_TO_DOWN = 1;
	 
	 public static final int ORIENTATION_TOUCH = 3;
	
	private static final String ENCODING = "utf-8";
	
	private GestureDetector mGestureDetector = new GestureDetector(this); // 实例手势检测器对象
    
	 public GestureWebView(Context context, AttributeSet attrs) {
		  super(context, attrs);
		  setOnTouchListener(this);
	 }

 public void loadHtml(String html) {
	 try {
		  // The HTML is loaded with no base URL and no history URL, and any exception is
		  // swallowed.
		  this.loadDataWithBaseURL(null, html, "text/html", ENCODING,
				    null);
	} catch (Exception e) {
	} 
	
  }
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			 boolean flag = true;  
		       // If the start or end event is missing, nothing is reported and true is returned.
		       // Otherwise a positive velocityY (finger moving down) reports TOP_TO_DOWN, a
		       // negative one reports DOWN_TO_TOP, zero reports nothing, and false is returned.
		       if ((e1 == null) || (e2 == null)) {  
		           flag = true;
		       } else {  
		               if (velocityY > 0) {  
		                       if(iSliderOrientationCallBack != null)
		                    	   iSliderOrientationCallBack.orientation(ORIENTATION_TOP_TO_DOWN);
		               } else if (velocityY < 0) { 
		            	     if(iSliderOrientationCallBack != null)
		            	    	 iSliderOrientationCallBack.orientation(ORIENTATION_DOWN_TO_TOP);
		               }  
		               flag = false;
		       }  
		       return flag;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(iSliderOrientationCallBack != null)
			 iSliderOrientationCallBack.orientation(ORIENTATION_TOUCH);
		return false;
	}
	
	 @Override
	 public boolean onTouch(View v, MotionEvent event) {
			boolean ret = false;
			if (mGestureDetector != null) {
				ret = mGestureDetector.onTouchEvent(event);
			}
			return ret;
	 }
	 
	 
	
	 private ISliderOrientationCallBack iSliderOrientationCallBack;
	 
	 public interface ISliderOrientationCallBack { 
	 	public void orientation(int state); 
	 } 
	
	public  ISliderOrientationCallBack getiSliderOrientationCallBack() {
		return iSliderOrientationCallBack;
	}

	public void setiSliderOrientationCallBack(
			ISliderOrientationCallBack iSliderOrientationCallBack) {
		this.iSliderOrientationCallBack = iSliderOrientationCallBack;
	}
}
