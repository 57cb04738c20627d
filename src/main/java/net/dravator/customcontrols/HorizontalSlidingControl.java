package net.dravator.customcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.dravator.wdxh.activity.R;

/**
 * Horizontally scrolling tab strip of column titles. A tapped tab is highlighted, scrolled to the
 * middle and reported to the listener; skipTo only highlights and scrolls (for pager swipes).
 */
public class HorizontalSlidingControl extends HorizontalScrollView {
	private final LinearLayout tabs;
	private NavigationAdapter navigationAdapter;
	private onSelectorNavigationListener selectorNavigationListener;

	public HorizontalSlidingControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public interface onSelectorNavigationListener {
		void selector(Navigation navigation, int position);
	}

	public void setOnSelectorNavigationListener(onSelectorNavigationListener listener) {
		this.selectorNavigationListener = listener;
	}

	/**
	 * Builds one tab per item of the adapter and selects the first.
	 */
	public void setNavigationAdapter(NavigationAdapter adapter) {
		this.navigationAdapter = adapter;
		tabs.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View tab = adapter.getView(i, null, tabs);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					skipTo(position);
					if (selectorNavigationListener != null) {
						selectorNavigationListener.selector(
								(Navigation) navigationAdapter.getItem(position), position);
					}
				}
			});
			tabs.addView(tab);
		}
		skipTo(0);
	}

	/**
	 * Highlights the tab at position and scrolls it to the middle of the strip.
	 */
	public void skipTo(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			tab.setSelected(i == position);
			tab.setBackgroundResource(i == position ? R.drawable.horizontal_navigation_bg : 0);
		}
		final View selected = tabs.getChildAt(position);
		if (selected != null) {
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
				}
			});
		}
	}
}
