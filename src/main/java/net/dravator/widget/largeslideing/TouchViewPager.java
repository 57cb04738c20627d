/*
 * A ViewPager that records where each gesture starts, for LargeSlideControl's swipe tests, and
 * whose touch interception can be turned off.
 */
package net.dravator.widget.largeslideing;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchViewPager extends ViewPager {

	/**
	 * 重写了 触 屏 事 件 传 来 传 去
	 */
	private float downX = 0;
	private boolean isflaging = true;
	
	
	public TouchViewPager(Context context) {
		super(context);
	}
	public TouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public boolean isIsflaging() {
		return isflaging;
	}
	public void setIsflaging(boolean isflaging) {
		this.isflaging = isflaging;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isflag = false;
		try {
			if(ev.getAction() == MotionEvent.ACTION_DOWN){
				// Recorded here, ahead of any child, so getDownX is correct even when a child
				// consumes the press.
				downX = ev.getX();
			}
			if (isflaging) {
				// With isflaging false the pager never intercepts. An IllegalArgumentException
				// from the base class is swallowed, and both cases return false.
				isflag = super.onInterceptTouchEvent(ev);
			}
		} catch (IllegalArgumentException e) {
		}

		return isflag;
	}

	public float getDownX(){
		return downX;
	}
}
