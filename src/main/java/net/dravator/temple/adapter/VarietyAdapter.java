/*
 * Shows news items as rows with a title and a picture, and reuses inflated rows through a holder
 * stored in the view's tag. The picture is requested from the image loader held by App, with a
 * default drawable passed as its placeholder.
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

public class VarietyAdapter extends CommBaseAdapter
{
	private LayoutInflater inflater = null;

	public VarietyAdapter(Context context)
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
			convert = inflater.inflate(R.layout.variety_listview_item_layout, viewgroup, false);

			holder = new ViewHolder();
			holder.tvshowchinaltitle = (TextView) convert.findViewById(R.id.tvshowchinaltitle);
			holder.ivindexloadimg = (ImageView) convert.findViewById(R.id.ivindexloadimg);
			convert.setTag(holder);
		} else
			holder = (ViewHolder) convert.getTag();
		// Every item must be a non-null ZiXunNewsEntity. Any other type throws ClassCastException
		// here, and a null item throws on the next line.
		ZiXunNewsEntity indexEntity = (ZiXunNewsEntity) alObjects.get(position);
		holder.tvshowchinaltitle.setText(indexEntity.getNewTitle());
		String imgurl = indexEntity.getNewImgUrl();
		// The loader comes from App.onCreate. Application.onCreate runs before any activity builds
		// this adapter, so the loader is already set here.
		App.getInstance().getImageLoaderUtils().display(imgurl, holder.ivindexloadimg, R.drawable.newlist_default_icon);
		return convert;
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
		return arg0;
	}

	static class ViewHolder
	{
		ImageView ivindexloadimg;
		TextView tvshowchinaltitle;
	}
}
