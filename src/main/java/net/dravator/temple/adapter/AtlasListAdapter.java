/*
 * Binds news entries to recycled list rows that show each entry's title and an image loaded from
 * its URL. Rows reuse a ViewHolder kept in the view's tag, and clear empties the items and
 * refreshes the list at once.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.temple.app.App;
import net.dravator.temple.entity.ZiXunNewsEntity;
import net.dravator.wdxh.activity.R;

public class AtlasListAdapter extends CommBaseAdapter {
	private LayoutInflater inflater = null;

	public AtlasListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public void setAbsListView(AbsListView absListView) {
		this.absListView = absListView;
	}

	public void clear() {
		alObjects.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.atlas_list_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.tvcontentvalues = (TextView) convertView
					.findViewById(R.id.tvcontentvalues);
			viewHolder.ivimg = (ImageView) convertView.findViewById(R.id.ivimg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every item must be a ZiXunNewsEntity; any other type fails the cast.
		ZiXunNewsEntity indexEntity = (ZiXunNewsEntity) alObjects.get(position);
		viewHolder.tvcontentvalues.setText(indexEntity.getNewTitle());
		String imgurl = indexEntity.getNewImgUrl();
		// The shared image loader from the App instance fills the image view, with
		// big_load_default passed as the default drawable.
		App.getInstance()
				.getImageLoaderUtils()
				.display(imgurl, viewHolder.ivimg, R.drawable.big_load_default);
		return convertView;
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it moves when items are added or cleared.
		return position;
	}

	static class ViewHolder {
		TextView tvcontentvalues;
		ImageView ivimg;
	}
}
