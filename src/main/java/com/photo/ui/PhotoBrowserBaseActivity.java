package com.photo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temple.widget.GestureViewPager;

/**
 * Full-screen photo browser: one page of the pager per {@link PhotoEntity}, a header slot and a
 * footer slot that subclasses fill, and an info bar with the page number. A tap on a picture
 * hides or shows the header and the footer. Subclasses load the pictures and fill the pages
 * through the hooks.
 */
public abstract class PhotoBrowserBaseActivity extends Activity {
	protected GestureViewPager prictureBrowseViewPager;
	protected View llbottominfo;
	private LinearLayout llheadcontrol;
	private View llBottomLayout;
	private LinearLayout llbottomcontrol;
	private View rlDefaultLayout;
	private TextView tvPageNum;
	private List<Object> photos = new ArrayList<Object>();

	/** Called after the layout is set and the views exist; add head and foot views here. */
	protected abstract void onCreate();

	protected abstract void onPageSelected(int position);

	protected abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	protected abstract void onPageScrollStateChanged(int state);

	/** Fills the page's ImageView with the picture at url. */
	protected abstract void loadImageBitmap(String url, ImageView imageView);

	/** Called when the page showing url is dropped by the pager. */
	protected abstract void recycleBitmap(String url);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_browse_activity);
		prictureBrowseViewPager = (GestureViewPager) findViewById(R.id.prictureBrowseViewPager);
		llbottominfo = findViewById(R.id.llbottominfo);
		llheadcontrol = (LinearLayout) findViewById(R.id.llheadcontrol);
		llBottomLayout = findViewById(R.id.llBottomLayout);
		llbottomcontrol = (LinearLayout) findViewById(R.id.llbottomcontrol);
		rlDefaultLayout = findViewById(R.id.rlDefaultLayout);
		tvPageNum = (TextView) findViewById(R.id.tvPageNum);
		// An empty adapter from the start, so getAdapter() is never null before the data arrives.
		prictureBrowseViewPager.setAdapter(new PhotoPagerAdapter());
		prictureBrowseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showPageNum(position);
				PhotoBrowserBaseActivity.this.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				PhotoBrowserBaseActivity.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				PhotoBrowserBaseActivity.this.onPageScrollStateChanged(state);
			}
		});
		onCreate();
	}

	protected void addViewheadview(View view) {
		llheadcontrol.addView(view);
	}

	protected void addViewfootview(View view) {
		llbottomcontrol.addView(view);
	}

	/** Shows the given PhotoEntity list from its first picture and hides the loading view. */
	protected void setAdapter(List<Object> list) {
		photos = new ArrayList<Object>(list);
		prictureBrowseViewPager.setAdapter(new PhotoPagerAdapter());
		rlDefaultLayout.setVisibility(View.GONE);
		showPageNum(0);
	}

	/** The picture at position, or null when there is none (for example before loading). */
	public PhotoEntity getPhotoEntity(int position) {
		if (position < 0 || position >= photos.size()) {
			return null;
		}
		return (PhotoEntity) photos.get(position);
	}

	private void showPageNum(int position) {
		tvPageNum.setText((position + 1) + "/" + photos.size());
	}

	private class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(PhotoBrowserBaseActivity.this).inflate(
					R.layout.photo_browser_item, container, false);
			ImageView ivPicBrowser = (ImageView) page.findViewById(R.id.ivPicBrowser);
			String url = getPhotoEntity(position).getNiImgUrl();
			page.setTag(url);
			loadImageBitmap(url, ivPicBrowser);
			ivPicBrowser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int visibility = llheadcontrol.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
					llheadcontrol.setVisibility(visibility);
					llBottomLayout.setVisibility(visibility);
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			recycleBitmap((String) ((View) object).getTag());
		}
	}
}
