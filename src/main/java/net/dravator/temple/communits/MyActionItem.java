/*
 * Pairs an action's display name with the click listener to run for it, both fixed at
 * construction.
 */
package net.dravator.temple.communits;

import android.view.View;

public class MyActionItem {

	private String actionName;
	private View.OnClickListener onClickListener;

	public MyActionItem(String name, View.OnClickListener listener) {
		actionName = name;
		onClickListener = listener;
	}

	public String getActionName() {
		return actionName;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

}
