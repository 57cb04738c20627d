/*
 * Holds the Navigation list of the column strip and builds one title view per tab.
 * HorizontalSlidingControl reads the count, items and views from here when it builds its tabs.
 */
package net.dravator.customcontrols;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.wdxh.activity.R;

/**
 * The Navigation items of a HorizontalSlidingControl and their tab views (the title).
 */
public class NavigationAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<Object> navs = new ArrayList<Object>();

	public NavigationAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setNavs(List<Object> navs) {
		// Keeps the caller's list itself, so later changes to that list show through getCount and
		// getItem.
		this.navs = navs;
		notifyDataSetChanged();
	}

	public List<Object> getNavs() {
		return navs;
	}

	@Override
	public int getCount() {
		return navs.size();
	}

	@Override
	public Object getItem(int position) {
		return navs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no view is passed in to reuse. The strip always passes null, so
			// each tab gets its own view.
			convertView = inflater.inflate(R.layout.horizontal_navigation_item, parent, false);
		}
		TextView tvtitle = (TextView) convertView.findViewById(R.id.tvtitle);
		// Every item must be a Navigation, or this cast fails.
		tvtitle.setText(((Navigation) navs.get(position)).getMODILAR_TITLE());
		return convertView;
	}
}
