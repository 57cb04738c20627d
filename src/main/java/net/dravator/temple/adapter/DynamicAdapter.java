/*
 * Binds dynamic entries to recycled rows. Each row shows the content, a day/month and a year taken
 * from the creation date, and a title chosen by the entry's type. Entries of type "30012" get one
 * title and a visible arrow; all others get another title with the arrow removed.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.temple.entity.DynamicListEntity;
import net.dravator.wdxh.activity.R;

public class DynamicAdapter extends CommBaseAdapter {
	private LayoutInflater inflater = null;

	public DynamicAdapter(Context context) {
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
			convertView = inflater.inflate(
					R.layout.dynamic_listview_item_layout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvshowchinaltitle = (TextView) convertView
					.findViewById(R.id.tvshowchinaltitle);
			viewHolder.tvshowchinalintro = (TextView) convertView
					.findViewById(R.id.tvshowchinalintro);
			viewHolder.tvmouthandday = (TextView) convertView
					.findViewById(R.id.tvmouthandday);
			viewHolder.tvyear = (TextView) convertView
					.findViewById(R.id.tvyear);
			viewHolder.ivnextshow = (ImageView) convertView.findViewById(R.id.ivnextshow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DynamicListEntity indexEntity = (DynamicListEntity) alObjects
				.get(position);
		viewHolder.tvshowchinalintro.setText(indexEntity.getUdContent());
		// createDate must split into at least three parts, year first. "YYYY-MM-DD hh:mm" shows
		// "DD/MM" and "YYYY". Fewer parts throw ArrayIndexOutOfBoundsException. The split is on "-"
		// and " ", so the time stays out of the day part.
		String[] data = indexEntity.getCreateDate().split("[- ]");
		// Parts arrive as year, month, day, so data[2] is the day and data[1] the month, putting
		// the day before the month.
		viewHolder.tvmouthandday.setText(data[2] + "/" + data[1]);
		// getUdType must not be null, since equals is called on it; any value other than "30012"
		// takes the else branch.
		if(indexEntity.getUdType().equals("30012")){
			viewHolder.tvshowchinaltitle.setText("在求救中心发布了");
			// Both branches set the arrow's visibility, so a recycled row never keeps the arrow
			// from an earlier entry.
			viewHolder.ivnextshow.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tvshowchinaltitle.setText("发布了动态");
			viewHolder.ivnextshow.setVisibility(View.GONE);
		}
		viewHolder.tvyear.setText(data[0]);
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
		return position;
	}

	static class ViewHolder {
		TextView tvshowchinaltitle;// 哪里发的动态
		TextView tvshowchinalintro;// 动态内容
		TextView tvyear;
		TextView tvmouthandday;
		ImageView ivnextshow;
	}
}
