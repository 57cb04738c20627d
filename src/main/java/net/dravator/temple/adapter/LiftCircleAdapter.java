/*
 * Fills grid cells from LeftCircleMainEntity rows in the inherited alObjects. Each cell is
 * inflated once, with a ViewHolder tag holding its picture and title views, and on every bind it
 * gets the entity's title and its image through the App-wide image loader.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.temple.app.App;
import net.dravator.temple.entity.LeftCircleMainEntity;
import net.dravator.wdxh.activity.R;

/**
 * Life-circle grid cells: the category picture and title of each LeftCircleMainEntity.
 */
public class LiftCircleAdapter extends CommBaseAdapter {
	private LayoutInflater inflater = null;

	public LiftCircleAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.leftcircle_item_layout, parent, false);
			holder = new ViewHolder();
			holder.ivitemlayoutoneimg = (ImageView) convertView.findViewById(R.id.ivitemlayoutoneimg);
			holder.tvitemlayoutonevalues = (TextView) convertView.findViewById(R.id.tvitemlayoutonevalues);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every row must be a LeftCircleMainEntity, or this cast throws.
		LeftCircleMainEntity entity = (LeftCircleMainEntity) alObjects.get(position);
		holder.tvitemlayoutonevalues.setText(entity.getClaTitle());
		// Runs on every bind, recycled cells included, handing the loader this row's URL, the
		// cell's image view and a default drawable.
		App.getInstance().getImageLoaderUtils().display(entity.getClaImgUrl(),
				holder.ivitemlayoutoneimg, R.drawable.newlist_default_icon);
		return convertView;
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike CollectionAdapter, there is no range check here: a position outside 0..size-1
		// throws from the list.
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView ivitemlayoutoneimg;
		TextView tvitemlayoutonevalues;
	}
}
