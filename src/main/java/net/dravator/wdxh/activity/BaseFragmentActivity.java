/*
 * Gives FragmentActivity screens the same App registration, push-right-out close animation and
 * swipe-right-to-close rule as BaseActivity, without the title bar binding.
 */
package net.dravator.wdxh.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import net.dravator.temple.app.App;
import net.dravator.wdxh.R;

public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivityInstance(this);

	}

	@Override
	protected void onDestroy() {
		App.getInstance().removeActivityInstance(this);
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	private float touchLastX = 0;
	private float touchLastY = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Child views see every event first. With isTouch true their result is discarded and false
		// is returned, and a move more than 50 pixels right of the down point with under 10 pixels
		// of vertical drift calls finish.
		boolean handled = super.dispatchTouchEvent(ev);
		boolean value = false;
		if (isTouch) {
			int action = ev.getAction();
			float touchCurrentX = ev.getX();
			float touchCurrentY = ev.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchLastX = touchCurrentX;
				touchLastY = touchCurrentY;
				break;
			case MotionEvent.ACTION_MOVE:
				float cha = touchCurrentX - touchLastX;
				float dy = Math.abs(touchCurrentY - touchLastY);
				if (cha > 50 && dy < 10) {
					finish();
				}
				break;
			}
		} else {
			value = handled;
		}
		return value;
	}

	protected boolean isTouch = true;

	/**
	 * Passing false disables the swipe check and forwards the child views' handled result.
	 */
	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}
}
