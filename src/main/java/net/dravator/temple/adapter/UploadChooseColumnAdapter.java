/*
 * Lists UploadColumnEntity rows from the inherited alObjects, one title per row. UploadPopupWindow
 * shows this list and reads the tapped row back through getItem.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dravator.temple.entity.UploadColumnEntity;
import net.dravator.wdxh.activity.R;

/**
 * Rows of the upload column chooser: one UploadColumnEntity title each.
 */
public class UploadChooseColumnAdapter extends CommBaseAdapter {
	private LayoutInflater inflater = null;

	public UploadChooseColumnAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.upload_choose_itemlayout, parent, false);
		}
		// With no ViewHolder, the title view is looked up on every bind, fresh or recycled. Every
		// row must be an UploadColumnEntity, or the cast throws.
		TextView tvshowcolumnname = (TextView) convertView.findViewById(R.id.tvshowcolumnname);
		tvshowcolumnname.setText(((UploadColumnEntity) alObjects.get(position)).getClaTitle());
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
}
