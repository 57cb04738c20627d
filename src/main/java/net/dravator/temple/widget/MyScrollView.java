package net.dravator.temple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when it is scrolled to the top, to the bottom, or in between.
 * Its one child is the layout that holds the content.
 */
public class MyScrollView extends ScrollView {
	private OnScrollListener onScrollListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnScrollListener {
		void onTop();

		void onScroll();

		void onBottom();
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/** The content layout, the scroll view's only child. */
	public View getView() {
		return getChildAt(0);
	}

	/** Adds a view to the content layout at index. */
	public void addChild(View child, int index) {
		((ViewGroup) getView()).addView(child, index);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null || getView() == null) {
			return;
		}
		if (t <= 0) {
			onScrollListener.onTop();
		} else if (t + getHeight() >= getView().getMeasuredHeight()) {
			onScrollListener.onBottom();
		} else {
			onScrollListener.onScroll();
		}
	}
}
