package net.dravator.temple.navigation;

import android.content.Context;
import android.util.AttributeSet;

import net.dravator.widget.pagingcontrols.GridScrollView;

/**
 * The guide pages: its children are swiped one screen at a time.
 */
public class SliderViewGroup extends GridScrollView {

	public SliderViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the given screen at once, without scrolling.
	 */
	public void setmCurScreen(int screen) {
		curPage = screen;
		scrollTo(screen * getWidth(), 0);
	}
}
