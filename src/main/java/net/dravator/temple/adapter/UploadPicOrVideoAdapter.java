/*
 * Backs a list of pending uploads in which each row shows an entity's bitmap, a play icon when its
 * tag is "1", and a delete icon. Rows reuse inflated views through a holder kept in the view's
 * tag. A delete tap drops the entity from the inherited item list and redraws. A play tap goes to
 * an optional IPlayerListener that the caller registers.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import net.dravator.temple.entity.UploadEntity;
import net.dravator.wdxh.activity.R;

public class UploadPicOrVideoAdapter extends CommBaseAdapter
{
	private LayoutInflater inflater = null;
	/**
	 * This listener is optional. While it is null, play taps do nothing.
	 */
	private IPlayerListener playerListener = null;

	public IPlayerListener getPlayerListener()
	{
		return playerListener;
	}

	public void setPlayerListener(IPlayerListener playerListener)
	{
		this.playerListener = playerListener;
	}

	public UploadPicOrVideoAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public void setAbsListView(AbsListView absListView)
	{
		this.absListView = absListView;
	}

	public void clear()
	{
		alObjects.clear();
		notifyDataSetChanged();
	}

	public View getView(int position, View convert, ViewGroup viewgroup)
	{
		ViewHolder holder = null;
		if (convert == null)
		{
			convert = inflater.inflate(R.layout.upload_item_layout, viewgroup, false);

			holder = new ViewHolder();
			holder.ivvideo = (ImageView) convert.findViewById(R.id.ivvideo);
			holder.ivshowbaoliaoimg = (ImageView) convert.findViewById(R.id.ivshowbaoliaoimg);
			holder.ivdelimg = (ImageView) convert.findViewById(R.id.ivdelimg);
			convert.setTag(holder);
		} else
			holder = (ViewHolder) convert.getTag();

		UploadEntity indexEntity = (UploadEntity) alObjects.get(position);
		if (indexEntity != null)
		{
			holder.ivshowbaoliaoimg.setImageBitmap(indexEntity.getBitmap());
			// Only the exact string "1" shows the play icon. Any other tag, including null, hides
			// it with GONE so it takes no space.
			if ("1".equals(indexEntity.getTag()))
				holder.ivvideo.setVisibility(View.VISIBLE);
			else
				holder.ivvideo.setVisibility(View.GONE);

			// Both listeners are rebuilt on every bind, so a recycled row acts on the entity it
			// shows now.
			holder.ivdelimg.setOnClickListener(new DelItemOnclickEvent(indexEntity, position, 0));

			holder.ivvideo.setOnClickListener(new DelItemOnclickEvent(indexEntity, position, 1));
		}
		return convert;
	}

	/**
	 * The class is non-static so it can reach the adapter's list and listener. Tag 0 removes the
	 * entity by object match, so positions shifted by earlier deletions do not matter. Any other
	 * tag asks the listener to play it.
	 */
	public class DelItemOnclickEvent implements View.OnClickListener
	{
		UploadEntity uploadEntity = null;
		int pos = 0;
		int tag = 0;

		public DelItemOnclickEvent(UploadEntity pogEvent, int position, int tags)
		{
			uploadEntity = pogEvent;
			tag = tags;
			pos = position;
		}

		@Override
		public void onClick(View v)
		{
			if (tag == 0)
			{
				alObjects.remove(uploadEntity);
				notifyDataSetChanged();
			} else
			{
				if (playerListener != null)
					playerListener.player(uploadEntity);
			}
		}
	}

	@Override
	public int getCount()
	{
		return alObjects.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return alObjects.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		// Ids are positions, so they change when an earlier item is removed.
		return arg0;
	}

	static class ViewHolder
	{
		ImageView ivshowbaoliaoimg;
		ImageView ivvideo = null;
		ImageView ivdelimg;
	}

	public interface IPlayerListener
	{
		public void player(UploadEntity entity);
	}
}
