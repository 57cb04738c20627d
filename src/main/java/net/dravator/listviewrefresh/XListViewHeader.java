/*
 * Draws the pull-down header of XListView. XListView sets its height with setVisibleHeight while
 * the finger moves and switches its state; the state then picks the hint text, whether the spinner
 * shows, and when the last-refresh time is rewritten.
 */
package net.dravator.listviewrefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.startaction.R;

/**
 * The pull header of XListView: its visible height follows the finger, and its hint tells whether
 * letting go refreshes.
 */
class XListViewHeader extends LinearLayout {
	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_REFRESHING = 2;

	private final View container;
	private final View content;
	private final View progressBar;
	private final TextView hintView;
	private final TextView timeView;
	/**
	 * Starts outside the three states, so the constructor's setState(STATE_NORMAL) gets past the
	 * same-state check and fills in the texts.
	 */
	private int state = -1;

	XListViewHeader(Context context) {
		super(context);
		setGravity(Gravity.BOTTOM);
		container = LayoutInflater.from(context).inflate(R.layout.dravator_xlistview_header, null);
		// The container starts at height 0, so the header takes no space until it is pulled.
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		content = container.findViewById(R.id.xlistview_header_content);
		progressBar = container.findViewById(R.id.xlistview_header_progressbar);
		hintView = (TextView) container.findViewById(R.id.xlistview_header_hint_textview);
		timeView = (TextView) container.findViewById(R.id.xlistview_header_time);
		setState(STATE_NORMAL);
	}

	/** Height at which letting go refreshes, and the height held while refreshing. */
	int getContentHeight() {
		return content.getLayoutParams().height;
	}

	int getVisibleHeight() {
		return container.getLayoutParams().height;
	}

	void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		// Clamps at 0, so pushing up past a closed header leaves it closed instead of giving it a
		// negative height.
		lp.height = Math.max(0, height);
		container.setLayoutParams(lp);
	}

	int getState() {
		return state;
	}

	void setState(int newState) {
		if (newState == state) {
			return;
		}
		// The time line is rewritten on every change except one that leaves READY. NORMAL to READY
		// rewrites it; READY to REFRESHING keeps the time the user just saw.
		if (state != STATE_READY) {
			timeView.setText(getContext().getString(R.string.xlistview_header_last_time)
					+ RefreshTime.beforeUpdateDate(getContext()));
		}
		state = newState;
		progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : INVISIBLE);
		hintView.setText(state == STATE_REFRESHING ? R.string.xlistview_header_hint_loading
				: state == STATE_READY ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
	}
}
