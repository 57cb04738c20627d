/*
 * Base for screens that use the shared title bar. It registers each instance with App on create,
 * removes it on destroy, closes with a push-right-out animation and treats a rightward horizontal
 * drag as a request to close. Subclasses call initWidget after setContentView to read the
 * linked-data extras and bind ibtnLeft, ibtnRight, tvShowTitleValue and btnRight.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import net.dravator.temple.app.App;
import net.dravator.temple.communits.PendingTransitionUtil;
import net.dravator.wdxh.R;

public class BaseActivity extends Activity {
	protected ImageButton ibtnLeft;
	protected ImageButton ibtnRight;
	protected TextView tvShowTitleValue;
	protected Button btnRight = null;

	String linkedDataId = "";
	String linkedDataType = "";
	String showModuleType = "";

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

	public void initWidget() {
		linkedDataId = getIntent().getStringExtra("linkedDataId");
		linkedDataType = getIntent().getStringExtra("linkedDataType");
		showModuleType = getIntent().getStringExtra("showModuleType");
		ibtnLeft = (ImageButton) findViewById(R.id.ibtnLeft);
		ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);
		tvShowTitleValue = (TextView) findViewById(R.id.tvShowTitleValue);
		btnRight = (Button) findViewById(R.id.btnRight);
		ibtnLeft.setBackgroundResource(R.xml.go_back_click);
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

		// The event always goes to the views first. While isTouch is true the method then returns
		// false whatever they did; their result is passed on only when isTouch is false.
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
				// Offsets are measured from the ACTION_DOWN point, not from the previous move. A
				// down at (20, 300) followed by a move to (80, 305) gives 60 across and 5 down,
				// which closes the screen; drifting 10 or more vertically prevents it.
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

	/**
	 * setTouch(false) turns off the swipe-to-close check and makes dispatchTouchEvent report the
	 * views' own result.
	 */
	protected boolean isTouch = true;

	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}

	public static void lauchActivity(Context context, Intent intent) {
		// Takes any Context because the animation is handed to PendingTransitionUtil instead of
		// being applied with overridePendingTransition.
		PendingTransitionUtil.setLayout(R.anim.push_left_in,
				R.anim.push_left_out);
		context.startActivity(intent);
	}

}
