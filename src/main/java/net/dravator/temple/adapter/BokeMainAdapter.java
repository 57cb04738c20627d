/*
 * Lays out entries two to a row: row p shows item 2p in the left cell and item 2p+1 in the right.
 * getCount reports the number of rows, and getView fills or hides each cell depending on whether
 * its item exists. Tapping a cell fires an OnitemClickEvent holding that cell's entity. That event
 * passes the entity to the registered ICallBackOnItemClickListener if one is set. Views are
 * recycled through a ViewHolder kept in the tag.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.temple.app.App;
import net.dravator.temple.entity.BoKeChildEntity;
import net.dravator.wdxh.activity.R;

/**
 * 博客圈首页
 */
public class BokeMainAdapter extends CommBaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Receives the entity of a tapped cell; while it is null, taps do nothing.
	 */
	private ICallBackOnItemClickListener backOnItemClickListener = null;

	public BokeMainAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	public ICallBackOnItemClickListener getBackOnItemClickListener() {
		return backOnItemClickListener;
	}

	public void setBackOnItemClickListener(
			ICallBackOnItemClickListener backOnItemClickListener) {
		this.backOnItemClickListener = backOnItemClickListener;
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
		// Both cells and their child views are looked up once when the row is inflated; recycled
		// rows reuse the holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bokemain_listview_item_layout,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.rlitemonelayout = (RelativeLayout) convertView
					.findViewById(R.id.rlitemonelayout);
			viewHolder.rlitemtwolayout = (RelativeLayout) convertView
					.findViewById(R.id.rlitemtwolayout);
			viewHolder.ivitemlayoutoneimg = (ImageView) convertView
					.findViewById(R.id.ivitemlayoutoneimg);
			viewHolder.ivitemlayouttwoimg = (ImageView) convertView
					.findViewById(R.id.ivitemlayouttwoimg);
			viewHolder.tvitemlayoutonevalues = (TextView) convertView
					.findViewById(R.id.tvitemlayoutonevalues);
			viewHolder.tvitemlayouttwovalues = (TextView) convertView
					.findViewById(R.id.tvitemlayouttwovalues);

			viewHolder.tvuseraccount = (TextView) convertView
					.findViewById(R.id.tvuseraccount);
			viewHolder.tvuseraccount_two = (TextView) convertView
					.findViewById(R.id.tvuseraccount_two);

			viewHolder.tvcreate_time = (TextView) convertView
					.findViewById(R.id.tvcreate_time);
			viewHolder.tvcreate_time_two = (TextView) convertView
					.findViewById(R.id.tvcreate_time_two);
			viewHolder.tvclicks = (TextView) convertView
					.findViewById(R.id.tvclicks);
			viewHolder.tvclicks_two = (TextView) convertView
					.findViewById(R.id.tvclicks_two);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// With 5 items, row 2 maps to indexes 4 and 5; only index 4 exists, so the right cell is
		// hidden.
		int firstEntityposition = (position * 2);
		int secEntityposition = (position * 2) + 1;
		if (firstEntityposition < alObjects.size()) {
			BoKeChildEntity indexEntity = (BoKeChildEntity) alObjects
					.get(firstEntityposition);
			// A fresh listener is set on each bind so a recycled row reports the entity it now
			// shows, not the one it showed before.
			viewHolder.rlitemonelayout
					.setOnClickListener(new OnitemClickEvent(indexEntity));
			viewHolder.rlitemonelayout.setVisibility(View.VISIBLE);
			viewHolder.tvitemlayoutonevalues
					.setText(indexEntity.getCasTitle());
			viewHolder.tvuseraccount.setText(indexEntity.getUiAccount());
			viewHolder.tvcreate_time.setText(indexEntity.getCreateDate());
			// The click count is shown with a fixed text suffix appended.
			viewHolder.tvclicks.setText(indexEntity.getCasClicks()
					+ "\u4eba\u70b9\u51fb");
			App.getInstance()
					.getImageLoaderUtils()
					.display(indexEntity.getCasImgUrl(),
							viewHolder.ivitemlayoutoneimg,
							R.drawable.newlist_default_icon);
		} else {
			// INVISIBLE, unlike GONE, keeps the cell's space in the layout.
			viewHolder.rlitemonelayout.setVisibility(View.INVISIBLE);
		}
		// The right cell is checked on its own, so the last row of an odd-length list fills only
		// the left cell.
		if (secEntityposition < alObjects.size()) {
			BoKeChildEntity indexEntityTwo = (BoKeChildEntity) alObjects
					.get(secEntityposition);
			viewHolder.rlitemtwolayout.setVisibility(View.VISIBLE);
			viewHolder.tvitemlayouttwovalues.setText(indexEntityTwo
					.getCasTitle());
			viewHolder.rlitemtwolayout
					.setOnClickListener(new OnitemClickEvent(indexEntityTwo));
			viewHolder.tvuseraccount_two.setText(indexEntityTwo.getUiAccount());
			viewHolder.tvcreate_time_two
					.setText(indexEntityTwo.getCreateDate());
			viewHolder.tvclicks_two.setText(indexEntityTwo.getCasClicks()
					+ "\u4eba\u70b9\u51fb");
			App.getInstance()
					.getImageLoaderUtils()
					.display(indexEntityTwo.getCasImgUrl(),
							viewHolder.ivitemlayouttwoimg,
							R.drawable.newlist_default_icon);
		} else {
			viewHolder.rlitemtwolayout.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// Rows are the item count divided by two, rounded up: 4 items give 2 rows and 5 give 3; a
		// null list gives 0.
		return alObjects != null ? (alObjects.size() % 2) == 0 ? alObjects
				.size() / 2 : (alObjects.size() / 2) + 1 : 0;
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
		RelativeLayout rlitemonelayout = null;
		RelativeLayout rlitemtwolayout = null;
		ImageView ivitemlayoutoneimg;
		ImageView ivitemlayouttwoimg = null;
		TextView tvitemlayoutonevalues;
		TextView tvitemlayouttwovalues = null;
		TextView tvuseraccount;
		TextView tvuseraccount_two;
		TextView tvcreate_time;
		TextView tvcreate_time_two;
		TextView tvclicks;
		TextView tvclicks_two;
	}

	/**
	 * Binds one entity to a cell's click so the callback receives the entity rather than a
	 * position.
	 */
	public class OnitemClickEvent implements View.OnClickListener {
		BoKeChildEntity varietyEntity = null;

		public OnitemClickEvent(BoKeChildEntity varietyEntity) {
			this.varietyEntity = varietyEntity;
		}

		@Override
		public void onClick(View v) {
			if (backOnItemClickListener != null) {
				backOnItemClickListener.callbackEntity(varietyEntity);
			}
		}
	}

	/**
	 * Implemented by whoever registers through setBackOnItemClickListener to react to a tapped
	 * entry.
	 */
	public interface ICallBackOnItemClickListener {
		public void callbackEntity(BoKeChildEntity entity);
	}
}
