/*
 * Pager adapter over a list of IndexAvdEntity items, with one inflated ImageView per page whose
 * image is loaded through IViewPagerImageLoadingListener. getItemPosition always answers
 * POSITION_NONE, so every notifyDataSetChanged makes the pager drop and rebuild all pages. clear
 * therefore empties the view at once, while setData only fills the list and leaves the rebuild to
 * a later change notice or page request.
 */
package net.dravator.widget.largeslideing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.viewpagergridview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	LayoutInflater layoutInflater;
	Context context;
	HashMap<String, Drawable> hashMapDrawable = new HashMap<String, Drawable>();

	public ViewPagerAdapter(Context context) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	IViewPagerImageLoadingListener viewPagerImageLoadingListener = null;

	public IViewPagerImageLoadingListener getViewPagerImageLoadingListener() {
		return viewPagerImageLoadingListener;
	}

	public void setViewPagerImageLoadingListener(
			IViewPagerImageLoadingListener viewPagerImageLoadingListener) {
		this.viewPagerImageLoadingListener = viewPagerImageLoadingListener;
	}

	public static interface IViewPagerImageLoadingListener {
		public void loadimg(String imgurl, ImageView imageView);
	}

	private List<Object> alObjects = new ArrayList<Object>();

	public List<Object> getAlObjects() {
		return alObjects;
	}

	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}

	/**
	 * 往里加数据
	 * 
	 * @param alData
	 */
	public void setData(List<Object> alData) {
		// Replaces the contents by copying, so the caller may clear its own list afterwards. The
		// pager is not notified here.
		alObjects.clear();
		alObjects.addAll(alData);
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the ImageView itself as the page key, so an identity check
		// matches each page to its view.
		return arg0 == arg1;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View collection, final int position) {
		ImageView imageView = (ImageView) layoutInflater.inflate(
				R.layout.xinhua_viewpager_item, null);
		((ViewPager) collection).addView(imageView);
		Object obj = alObjects.get(position);

		// The cast assumes every item is an IndexAvdEntity. An empty or null URL leaves the image
		// blank; any other URL needs the listener to be set.
		IndexAvdEntity entity = (IndexAvdEntity) obj;
		String imgUrl = entity.getAdvImgUrl();

		if (!TextUtils.isEmpty(imgUrl)) {
			viewPagerImageLoadingListener.loadimg(imgUrl, imageView);
		}
		return imageView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so the pager rebuilds its pages from the current list.
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
