package net.dravator.widget.largeslideing;

import android.content.Context;
import android.widget.GridView;

import com.example.viewpagergridview.R;

/**
 * Sizes of the banner and the home grid, taken from the dimension resources.
 */
public class LayoutDispatchUnits {
	private static final LayoutDispatchUnits dispatchUnits = new LayoutDispatchUnits();

	public static LayoutDispatchUnits getDispatchUnits() {
		return dispatchUnits;
	}

	/** Banner height in px. */
	public int getheight(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.largar_height);
	}

	public void setVerticalSpacingheight(Context context, GridView gridView) {
		gridView.setVerticalSpacing(context.getResources().getDimensionPixelSize(
				R.dimen.verticalSpacing));
	}
}
