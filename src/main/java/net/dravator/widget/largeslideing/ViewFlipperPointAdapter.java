package net.dravator.widget.largeslideing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.viewpagergridview.R;

/**
 * The banner's page dots: countSize dots, the one at the visible index lit.
 */
public class ViewFlipperPointAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private int countSize = 0;
	private int visiable = 0;

	public ViewFlipperPointAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** Number of dots; the first is lit. */
	public void setCountSize(int countSize) {
		this.countSize = countSize;
		this.visiable = 0;
		notifyDataSetChanged();
	}

	/** Lights the dot at index; the caller refreshes the grid. */
	public void setVisiable(int index) {
		this.visiable = index;
	}

	@Override
	public int getCount() {
		return countSize;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xinhua_lsc_item, parent, false);
		}
		ImageView ivpointitem = (ImageView) convertView.findViewById(R.id.ivpointitem);
		ivpointitem.setImageResource(position == visiable ? R.drawable.point_select_info
				: R.drawable.point_noselect_info);
		return convertView;
	}
}
