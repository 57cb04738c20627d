package net.dravator.temple.communits;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a bar shut or open by animating its height: type 1 collapses it to 0, type 0 expands it
 * back to the height its content needs.
 */
public class ExpandAnimation extends Animation {
	private final View view;
	private final ViewGroup.LayoutParams params;
	private final int fullHeight;
	private final boolean collapse;

	public ExpandAnimation(View view, int type) {
		this.view = view;
		this.collapse = type == 1;
		params = view.getLayoutParams();
		view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		fullHeight = view.getMeasuredHeight();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float shown = collapse ? 1 - interpolatedTime : interpolatedTime;
		params.height = (int) (fullHeight * shown);
		view.requestLayout();
	}
}
