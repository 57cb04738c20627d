/*
 * Shows CollectionEntity rows kept in the inherited alObjects. getView inflates each row once,
 * caches its three views in a ViewHolder stored as the view's tag, and fills them from the entity
 * at that position. Of the accessors, only getItem checks the range; it returns null outside
 * 0..size-1.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.temple.entity.CollectionEntity;
import net.dravator.wdxh.activity.R;

/**
 * Favourites list rows: title, subtitle, and an album mark for type "1" entries.
 */
public class CollectionAdapter extends CommBaseAdapter {
	private LayoutInflater inflater = null;

	public CollectionAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.collection_listview_item_layout, parent, false);
			holder = new ViewHolder();
			holder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tvNewsTitle);
			holder.tvNewsIntro = (TextView) convertView.findViewById(R.id.tvNewsIntro);
			holder.ivisaltas = (ImageView) convertView.findViewById(R.id.ivisaltas);
			// The tag set here is read back on reuse, so recycled rows skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CollectionEntity entity = (CollectionEntity) alObjects.get(position);
		holder.tvNewsTitle.setText(entity.getTitle());
		holder.tvNewsIntro.setText(entity.getSubtitle());
		// Only an exact "1" shows the mark, and any other type hides it. Setting the visibility
		// both ways also resets a recycled row that showed the mark.
		holder.ivisaltas.setVisibility("1".equals(entity.getType()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	/** Null outside the list, e.g. for the list's head view (CollectionView asks for position - 1). */
	@Override
	public Object getItem(int position) {
		// Example: with 3 rows, positions 0..2 give a row, while -1 or 3 give null.
		return position >= 0 && position < alObjects.size() ? alObjects.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView tvNewsTitle;
		TextView tvNewsIntro;
		ImageView ivisaltas;
	}
}
