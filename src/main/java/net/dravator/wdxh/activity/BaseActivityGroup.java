package net.dravator.wdxh.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Activity that shows child activities inside its own layout, one at a time, in the container
 * the subclass names.
 */
public abstract class BaseActivityGroup extends ActivityGroup {

	protected abstract FrameLayout getContainer();

	/**
	 * Starts the activity class as a child (an already started one is shown again as it was),
	 * with this activity's extras, and puts its window in the container.
	 */
	public void openView(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		View view = getLocalActivityManager().startActivity(cls.getName(), intent).getDecorView();
		FrameLayout container = getContainer();
		container.removeAllViews();
		container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
