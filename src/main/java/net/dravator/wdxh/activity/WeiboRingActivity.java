/*
 * Shows a set of web pages as swipeable tabs. On creation it starts a background load of
 * categories for the intent's id and turns each returned entry into a Navigation holding a title
 * and link URL. When the load completes, those entries fill both the horizontal tab strip and a
 * pager whose pages are WebPageFrament instances loading the URLs. Tab taps and page swipes are
 * kept in step through selector and the page change listener. checkposition records the current
 * page, so the back, forward and refresh buttons act on that page's web view.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.customcontrols.HorizontalSlidingControl;
import net.dravator.customcontrols.Navigation;
import net.dravator.customcontrols.NavigationAdapter;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.WeiBoEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class WeiboRingActivity extends FragmentActivity implements View.OnClickListener, ICallBackAsyncTaskLister,
		HorizontalSlidingControl.onSelectorNavigationListener {
	ImageButton ibtnback, ibtnforword, ibtnrefresh, ibtnLeft, ibtnRight;
	TextView tvShowTitleValue = null;
	RequestAsyncTask requestDataAsyncTask = null;
	String defaultid = "";
	ViewPager viewpager = null;
	ProgressBar proloading = null;
	HorizontalSlidingControl horizontalSlidingControl = null;
	NavigationAdapter navigationAdapter = null;
	Button btnRight = null;
	/**
	 * Index of the page last selected in the pager; starts at 0, matching setCurrentItem(0) once
	 * data arrives.
	 */
	int checkposition = 0;
	NewsListAdapter listAdapter = null;
	WebPageFrament currentFrament = null;
	String title = "";
	String id = "";
	/**
	 * Pages created by NewsListAdapter, keyed by pager position; onClick looks up the current page
	 * here, and it stays empty until the pager has an adapter.
	 */
	HashMap<Integer, WebPageFrament> hashMap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weiboring_activity);
		initWidget();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * The title is shown in the header and the id chooses which categories doInBackground
	 * requests; the left slide-in pairs with the right slide-out in finish.
	 */
	public static void launcher(Activity aty, String title, String id) {
		Intent intent = new Intent(aty, WeiboRingActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void initWidget() {
		hashMap = new HashMap<Integer, WebPageFrament>();
		ibtnback = (ImageButton) findViewById(R.id.ibtnback);
		ibtnforword = (ImageButton) findViewById(R.id.ibtnforword);
		ibtnrefresh = (ImageButton) findViewById(R.id.ibtnrefresh);
		ibtnback.setOnClickListener(this);
		ibtnforword.setOnClickListener(this);
		ibtnrefresh.setOnClickListener(this);
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		ibtnLeft = (ImageButton) findViewById(R.id.ibtnLeft);
		ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);
		tvShowTitleValue = (TextView) findViewById(R.id.tvShowTitleValue);
		proloading = (ProgressBar) findViewById(R.id.proloading);
		proloading.setIndeterminateDrawable(getResources().getDrawable(R.xml.app_progressbar));
		navigationAdapter = new NavigationAdapter(this);
		horizontalSlidingControl = (HorizontalSlidingControl) findViewById(R.id.fragment_navigation);
		horizontalSlidingControl.setOnSelectorNavigationListener(this);
		tvShowTitleValue.setText(title);
		requestDataAsyncTask = new RequestAsyncTask(this);
		requestDataAsyncTask.setCallBackAsyncTaskLister(this);
		requestDataAsyncTask.executeLoadData();
		ibtnRight.setVisibility(View.GONE);
		ibtnLeft.setBackgroundResource(R.xml.go_back_click);
		ibtnLeft.setOnClickListener(this);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setOnPageChangeListener(new ViewPageClickListener());

	}

	public class ViewPageClickListener implements ViewPager.OnPageChangeListener {

		public ViewPageClickListener() {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Moves the tab strip highlight to the swiped page and stores the index that the
			// toolbar buttons read.
			horizontalSlidingControl.skipTo(position);
			checkposition = position;
		}
	}

	@Override
	public void onClick(View v) {
		// Back, forward and refresh act only on a page at checkposition that has been created.
		// Before data arrives, the map is empty and they do nothing.
		WebPageFrament page = hashMap.get(checkposition);
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		case R.id.ibtnback:
			if (page != null) {
				page.goBack();
			}
			break;
		case R.id.ibtnforword:
			if (page != null) {
				page.goForword();
			}
			break;
		case R.id.ibtnrefresh:
			if (page != null) {
				page.goRefresh();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public List<Object> doInBackground(int currentPage) {
		List<Object> objList = new ArrayList<Object>();
		CommentObject commentObject = BusinessProcessing.getIns().getwsGetClassifyWeiBoRing(id);
		if (commentObject != null) {
			List<Object> listData = commentObject.getData();
			if (listData != null && listData.size() > 0) {
				for (int i = 0; i < listData.size(); i++) {
					// Every data item must be a WeiBoEntity, or this cast throws.
					WeiBoEntity entity = (WeiBoEntity) listData.get(i);
					Navigation nav = new Navigation();
					nav.setMODILAR_TITLE(entity.getClaTitle());
					nav.setLINK_URL(entity.getClaLinkUrl());
					objList.add(nav);
				}
			}
		}

		return objList;
	}

	@Override
	public void onPostExecute(List<Object> listDatas, int currentPage) {
		// The spinner is hidden whatever the result, so an empty list leaves only the header and
		// an empty pager.
		proloading.setVisibility(View.GONE);
		if (listDatas != null && listDatas.size() > 0) {
			navigationAdapter.setNavs(listDatas);
			horizontalSlidingControl.setNavigationAdapter(navigationAdapter);
			// The first entry is the default tab, matching setCurrentItem(0) below.
			Navigation homepagecolumn = (Navigation) listDatas.get(0);
			defaultid = homepagecolumn.getMODILAR_ID();
			// The adapter is built only after setNavs, because getCount and getItem read
			// navigationAdapter's list.
			listAdapter = new NewsListAdapter(getSupportFragmentManager());
			viewpager.setAdapter(listAdapter);
			viewpager.setCurrentItem(0);
		}
	}

	@Override
	public void selector(Navigation nav, int idx) {
		if (nav != null) {
			defaultid = nav.getMODILAR_ID();
			viewpager.setCurrentItem(idx);
		}
	}

	class NewsListAdapter extends FragmentPagerAdapter {

		public NewsListAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// position indexes the same list that getCount counts.
			Navigation nav = (Navigation) navigationAdapter.getNavs().get(position);
			Fragment fragment = null;
			// Each position gets one page, so onClick and the pager refer to the same instance.
			// For example, swiping to tab 2 the first time creates a page with the third entry's
			// URL and stores it under key 2.
			if (!hashMap.containsKey(position)) {
				fragment = WebPageFrament.newInstance(nav.getLINK_URL());
				hashMap.put(position, (WebPageFrament) fragment);
			} else {
				fragment = hashMap.get(position);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return navigationAdapter.getNavs().size();
		}

	}

	@Override
	public void onPreExecute(int currentPage) {
		proloading.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the whole screen instead of stepping back in web history; in-page
		// back is only through ibtnback.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// No enter animation; the closing screen slides out to the right.
		overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	protected void onDestroy() {
		hashMap = null;
		super.onDestroy();
	}
}
