/*
 * Feeds a list view from an in-memory row list that callers grow with setList and empty with
 * clear. getView inflates the item layout only when no recycled view is given, then sets its text
 * to the row's Entitu title.
 */
package net.dravator.startaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the refresh list demo: one title per Entitu.
 */
public class NewsCommentAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<Object> list = new ArrayList<Object>();

	public NewsCommentAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Notifies at once so the list stops drawing rows that are gone.
	 */
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	/** Appends the rows (null adds nothing). */
	public void setList(List<Object> data, boolean notify) {
		if (data != null) {
			list.addAll(data);
		}
		// Passing false lets a caller append several batches and redraw the list once at the end.
		if (notify) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already holds the item layout, so only its text is replaced. Every row
		// must be an Entitu, or the cast below throws.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textView1)).setText(((Entitu) list
				.get(position)).getTitle());
		return convertView;
	}
}
