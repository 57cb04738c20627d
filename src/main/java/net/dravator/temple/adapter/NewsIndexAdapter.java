/*
 * Binds ZiXunNewsEntity objects from the inherited alObjects list to list rows showing a news
 * title, an optional image and a video marker. The list calls getCount, then getView per visible
 * position. getView reuses the ViewHolder tagged on recycled rows, and it sets the visibility of
 * both image views on every bind, so a recycled row never keeps another item's state. Each element
 * of alObjects is cast to ZiXunNewsEntity.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.temple.app.App;
import net.dravator.temple.entity.ZiXunNewsEntity;
import net.dravator.wdxh.activity.R;

public class NewsIndexAdapter extends CommBaseAdapter {
	/**
	 * Set in the constructor and used by every inflation in getView.
	 */
	private LayoutInflater inflater = null;

	public NewsIndexAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	public void setAbsListView(AbsListView absListView) {
		this.absListView = absListView;
	}

	/**
	 * Empties the list and notifies observers so attached lists redraw with no rows.
	 */
	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			// attachToRoot false: parent supplies layout params, the list attaches the row.
			convertView = inflater.inflate(R.layout.index_listview_item_layout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tvNewsTitle);
			viewHolder.ivindexloadimg = (ImageView) convertView.findViewById(R.id.ivindexloadimg);
			viewHolder.ivhasvideo = (ImageView) convertView.findViewById(R.id.ivhasvideo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ZiXunNewsEntity indexEntity = (ZiXunNewsEntity) alObjects.get(position);
		viewHolder.tvNewsTitle.setText(indexEntity.getNewTitle());
		String img = indexEntity.getNewImgUrl();
		// Only the exact string "1" shows the video marker; any other value hides it.
		if (indexEntity.getNewHasVod().equals("1")) {
			viewHolder.ivhasvideo.setVisibility(View.VISIBLE);
		}
		else
			viewHolder.ivhasvideo.setVisibility(View.GONE);
		// TextUtils.isEmpty is true for null or "", so rows without an image URL hide the image
		// view and skip loading entirely.
		if (!TextUtils.isEmpty(img)) {
			viewHolder.ivindexloadimg.setVisibility(View.VISIBLE);
			App.getInstance().getImageLoaderUtils().display(img, viewHolder.ivindexloadimg, R.drawable.newlist_default_icon);
		} else {
			viewHolder.ivindexloadimg.setVisibility(View.GONE);
		}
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
		// Ids equal row positions, not entity identities.
		return position;
	}

	static class ViewHolder {
		TextView tvNewsTitle;
		ImageView ivindexloadimg;
		ImageView ivhasvideo;
	}
}
