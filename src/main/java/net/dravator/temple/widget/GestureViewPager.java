/*
 * A ViewPager whose swipe interception can be switched off with setIsflaging(false), which leaves
 * touches to its children, and which records the x of each touch-down for getDownX.
 */
package net.dravator.temple.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GestureViewPager extends ViewPager {
	
	
	private float downX = 0;
	
	// 为false时不拦截触摸事件
	private boolean isflaging = true;

	public GestureViewPager(Context context) {
		super(context);
	}

	public GestureViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isIsflaging() {
		return isflaging;
	}

	public void setIsflaging(boolean isflaging) {
		this.isflaging = isflaging;
	}
	
	
	public boolean  onInterceptTouchEvent(MotionEvent event) {
		try {
			// Recorded before the flag check, so downX still updates while interception is off.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				downX =  event.getX();
			}
			
			if(isflaging)
		      return   super.onInterceptTouchEvent(event);
			else 
			  return isflaging;
		} catch (IllegalArgumentException ex) {
		} 
		return false;
	}

	public float getDownX() {
		return downX;
	}

	
	
}
