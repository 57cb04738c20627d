package net.dravator.pagingcontrols.units;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.viewpagergridview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home grid cells: each PagingEntity shows its column title, and its image is handed to the
 * listener to load. setList(list, start, end) shows one page of a longer list.
 */
public class IndexGridAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<Object> mList = new ArrayList<Object>();
	private IPagingControlsLoadImageListener controlsLoadImageListener;
	private AbsListView absListView;
	private int modelType;

	public IndexGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public interface IPagingControlsLoadImageListener {
		void loadimg(String url, ImageView imageView);
	}

	public void setControlsLoadImageListener(IPagingControlsLoadImageListener listener) {
		this.controlsLoadImageListener = listener;
	}

	/**
	 * Replaces the cells with the list (null clears them).
	 */
	public void setList(List<Object> list, boolean notify) {
		mList = new ArrayList<Object>();
		if (list != null) {
			mList.addAll(list);
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Shows the items from start up to end (exclusive).
	 */
	public void setList(List<Object> list, int start, int end) {
		mList = new ArrayList<Object>(list.subList(start, end));
	}

	public List<Object> getmList() {
		return mList;
	}

	/**
	 * Page style: cells of a type 1 page are shaded, so neighbouring pages alternate.
	 */
	public void setModelType(int modelType) {
		this.modelType = modelType;
	}

	/**
	 * The grid this adapter fills; its cells are then made square.
	 */
	public void setAbsListView(AbsListView absListView) {
		this.absListView = absListView;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xinhua_index_gridview_item, parent, false);
		}
		PagingEntity entity = (PagingEntity) mList.get(position);
		((TextView) convertView.findViewById(R.id.tvshowtext)).setText(entity.getClaTitle());
		ImageView ivItemImg = (ImageView) convertView.findViewById(R.id.ivItemImg);
		ivItemImg.setImageResource(R.drawable.index_groupitem_default_bg);
		if (!TextUtils.isEmpty(entity.getClaImgUrl()) && controlsLoadImageListener != null) {
			controlsLoadImageListener.loadimg(entity.getClaImgUrl(), ivItemImg);
		}
		convertView.findViewById(R.id.rllayoutbg).setBackgroundResource(
				modelType == 1 ? R.drawable.item_news_pressed : R.xml.uiindex_grid_itembgclick);
		if (absListView instanceof GridView && absListView.getWidth() > 0) {
			GridView grid = (GridView) absListView;
			convertView.getLayoutParams().height = (grid.getWidth() - grid.getPaddingLeft()
					- grid.getPaddingRight()) / Math.max(1, grid.getNumColumns());
		}
		return convertView;
	}
}
