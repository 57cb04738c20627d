/*
 * Shows atlas detail entries one view per item, each with its title, intro and a "current/total"
 * counter. Items are appended through setList and emptied by clear, and views are recycled through
 * a ViewHolder stored in each view's tag. ownposition records the last position passed to getView,
 * getItem or getItemId and is exposed through its getter.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.dravator.temple.entity.AtlasDetailEntity;
import net.dravator.wdxh.activity.R;

public class AtlasDetailAdapter extends CommBaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Last position the list asked about, not necessarily the one on screen.
	 */
	private int ownposition;

	public AtlasDetailAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	public int getOwnposition() {
		return ownposition;
	}

	public void setOwnposition(int ownposition) {
		this.ownposition = ownposition;
	}

	@Override
	public void setAbsListView(AbsListView absListView) {
		this.absListView = absListView;
	}

	@Override
	public void setList(List<Object> alObjects, boolean boo) {
		// Appends to the held items rather than replacing them; the list refreshes now only when
		// boo is true, so callers passing false must notify later.
		this.alObjects.addAll(alObjects);
		if (boo) {
			this.notifyDataSetChanged();
		}
	}

	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ownposition = position;
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.atlasdetail_gallery_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvatlas_title = (TextView) convertView
					.findViewById(R.id.tvatlas_title);
			viewHolder.tvatlas_currentcount = (TextView) convertView
					.findViewById(R.id.tvatlas_currentcount);
			viewHolder.tvatlas_intro = (TextView) convertView
					.findViewById(R.id.tvatlas_intro);
			viewHolder.ivgalleryimg = (ImageView) convertView
					.findViewById(R.id.ivgalleryimg);
			// The holder lets a recycled convertView skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AtlasDetailEntity indexEntity = (AtlasDetailEntity) alObjects
				.get(position);
		viewHolder.tvatlas_title.setText(indexEntity.getTitle());
		// The counter is one-based over the whole list: position 2 of 5 items shows "3/5".
		viewHolder.tvatlas_currentcount.setText(String.valueOf(position + 1)
				+ "/" + alObjects.size());
		viewHolder.tvatlas_intro.setText(indexEntity.getIntro());
		return convertView;
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		ownposition = position;
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		ownposition = position;
		return position;
	}

	static class ViewHolder {
		TextView tvatlas_title;
		TextView tvatlas_currentcount;
		TextView tvatlas_intro;// 简介
		ImageView ivgalleryimg;
	}

}
