/*
 * Base for screens that register themselves with the App instance from onCreate to onDestroy.
 * initWidget reads the linked item id, type and module type from the launching intent and binds
 * the shared header widgets. It needs a content view containing those ids, or ibtnLeft is null and
 * its last line throws. finish slides the screen out to the right.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import net.dravator.temple.app.App;
import net.dravator.temple.communits.PendingTransitionUtil;

public class ZiXunBaseActivity extends Activity {
	protected ImageButton ibtnLeft, ibtnRight;
	protected TextView tvShowTitleValue;
	protected Button btnRight = null;
	String linkedDataId = "";
	String linkedDataType = "";
	String showModuleType = "";
	protected boolean isTouch = true;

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

	/**
	 * Only stores the slide-in pair in PendingTransitionUtil; this method does not call
	 * overridePendingTransition itself.
	 */
	public static void lauchActivity(Context cont, Intent intent) {
		PendingTransitionUtil.setLayout(R.anim.push_left_in, R.anim.push_left_out);
		cont.startActivity(intent);
	}

}
