/*
 * Column screen with a horizontal tab strip above a ViewPager. On creation it reads the id, title
 * and type extras and requests the sub-columns of that id. Each result becomes a Navigation, and
 * the same list is given to both the tab strip and the pager, so tab i matches page i. Choosing a
 * tab moves the pager. Swiping a page moves the tab strip and records the position, and an
 * "update_ui" broadcast moves the tab strip back to that recorded position. For types 30008, 30007
 * and 30010 an upload button opens the upload screen if the user is logged in, and otherwise the
 * login screen.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.customcontrols.HorizontalSlidingControl;
import net.dravator.customcontrols.Navigation;
import net.dravator.customcontrols.NavigationAdapter;
import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.temple.app.App;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.temple.widget.GestureViewPager;

/**
 * 新闻栏目页面：顶部为栏目导航，下方ViewPager装载各栏目的Fragment。
 */
public class NewsColumnActivity extends FragmentActivity implements
		View.OnClickListener, ICallBackAsyncTaskLister, HorizontalSlidingControl.onSelectorNavigationListener {

	ImageButton ibtnLeft;
	ImageButton ibtnRight;
	TextView tvShowTitleValue;
	RequestAsyncTask requestDataAsyncTask = null;
	/**
	 * Set to the first column's id after loading and to the chosen column's id on each tab
	 * selection.
	 */
	String defaultid = "";
	GestureViewPager viewpager = null;
	ProgressBar proloading = null;
	HorizontalSlidingControl horizontalSlidingControl = null;
	NavigationAdapter navigationAdapter = null;
	Button btnRight = null;
	/**
	 * Index of the page selected last; the broadcast receiver uses it to move the tab strip back
	 * to that page.
	 */
	int checkposition = 0;
	private String id = "";
	private String title = "";
	private String type = "";
	/**
	 * Registered in registerBroadCast during initWidget and unregistered in onDestroy.
	 */
	BroadCastReceiverUpdateUI broadCastReceiverUpdateUI = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_activity);
		initWidget();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * The context must be an Activity, because it is cast to call overridePendingTransition after
	 * the screen is started.
	 */
	public static void launcher(Context context, String id, String title,
			String type) {
		Intent intent = new Intent(context, NewsColumnActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("type", type);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	public void initWidget() {
		// The "type" extra must be present, because it is compared with equals further down.
		type = getIntent().getStringExtra("type");
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		ibtnLeft = (ImageButton) findViewById(R.id.ibtnLeft);
		ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);
		ibtnRight.setOnClickListener(this);
		tvShowTitleValue = (TextView) this.findViewById(R.id.tvShowTitleValue);
		proloading = (ProgressBar) this.findViewById(R.id.proloading);
		// Swaps the spinner's default drawable for the app's own progress drawable.
		proloading
				.setIndeterminateDrawable(getResources().getDrawable(R.xml.app_progressbar));
		navigationAdapter = new NavigationAdapter(NewsColumnActivity.this);
		horizontalSlidingControl = (HorizontalSlidingControl) this
				.findViewById(R.id.fragment_navigation);
		horizontalSlidingControl.setOnSelectorNavigationListener(this);
		tvShowTitleValue.setText(title);
		requestDataAsyncTask = new RequestAsyncTask(this);
		requestDataAsyncTask.setCallBackAsyncTaskLister(this);
		// Starts the request for the sub-columns of id. onPreExecute shows the spinner and
		// onPostExecute builds the tabs and pages.
		requestDataAsyncTask.executeLoadData();

		// Only these three types show the upload button, and it uses the upload background; all
		// other types hide it.
		if (type.equals("30008") || type.equals("30007")||type.equals("30010")) {
			ibtnRight.setVisibility(View.VISIBLE);
			ibtnRight.setBackgroundResource(R.xml.upload_zi_click);
		} else {
			ibtnRight.setVisibility(View.GONE);
		}

		ibtnLeft.setBackgroundResource(R.xml.go_back_click);
		ibtnLeft.setOnClickListener(this);
		viewpager = (GestureViewPager) this.findViewById(R.id.viewpager);
		viewpager.setOnPageChangeListener(new ViewPageClickListener());
		registerBroadCast();
	}

	public void registerBroadCast() {
		broadCastReceiverUpdateUI = new BroadCastReceiverUpdateUI();
		IntentFilter intentFilter = new IntentFilter("update_ui");
		registerReceiver(broadCastReceiverUpdateUI, intentFilter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		case R.id.ibtnRight:
			// Without a login the user is sent to LoginActivity instead. The upload title and type
			// passed on match this screen's type.
			if (App.getInstance().isUserHasLogin()) {
				if (type.equals("30008")) {
					UploadPicorVideoActivity.launcher(NewsColumnActivity.this,
							"吃货推荐", "30008");
				} else if (type.equals("30007")) {
					UploadPicorVideoActivity.launcher(NewsColumnActivity.this,
							"我来推荐", "30007");
				}else if(type.equals("30010")){
					UploadPicorVideoActivity.launcher(NewsColumnActivity.this,
							"拍客上传", "30010");
				}

			} else {
				LoginActivity.launcher(NewsColumnActivity.this);
			}
			break;
		}
	}

	@Override
	public List<Object> doInBackground(int currentPage) {
		// Always returns a list, never null. The list is empty when the response or its data is
		// null or empty, and onPostExecute then leaves the tabs and pager unset.
		List<Object> cachedataList = new ArrayList<Object>();
		CommentObject commEntity = BusinessProcessing.getIns().getwsGetClassify(
				id);
		if (commEntity != null) {
			List<Object> returnlist = commEntity.getData();
			if (returnlist != null && returnlist.size() > 0) {
				for (int i = 0; i < returnlist.size(); i++) {
					PagingEntity _pagingEntity = (PagingEntity) returnlist
							.get(i);
					Navigation navigation = new Navigation();
					navigation.setMODILAR_ID(_pagingEntity.getId());
					navigation.setMODILAR_TITLE(_pagingEntity.getClaTitle());
					navigation.setATTRIBUTE(_pagingEntity.getClaType());
					// LINK_URL is set only when claHasLink is "1", and is empty otherwise. For
					// example, claHasLink "1" with a URL later produces a web page fragment for
					// that tab.
					if (_pagingEntity.getClaHasLink().equals("1")) {
						navigation.setLINK_URL(_pagingEntity.getClaLinkUrl());
					} else {
						navigation.setLINK_URL("");
					}
					cachedataList.add(navigation);
				}
			}
		}
		return cachedataList;
	}

	@Override
	public void onPostExecute(List<Object> listDatas, int currentPage) {
		// Hides the spinner that onPreExecute showed, whether or not data came back.
		proloading.setVisibility(View.GONE);
		if (listDatas != null && listDatas.size() > 0) {
			// The same list feeds the tab strip and the pager adapter, so positions in the two
			// stay aligned.
			navigationAdapter.setNavs(listDatas);
			horizontalSlidingControl.setNavigationAdapter(navigationAdapter);
			Navigation homepagecolumn = (Navigation) listDatas.get(0);
			defaultid = homepagecolumn.getMODILAR_ID();
			// The pager adapter is created only after the data is set, because getCount and
			// getItem read navigationAdapter's list.
			viewpager.setAdapter(new NewsListAdapter(getSupportFragmentManager()));
			viewpager.setCurrentItem(0);
		}

	}

	/**
	 * Builds page i from Navigation i in navigationAdapter's list.
	 */
	class NewsListAdapter extends FragmentPagerAdapter {
		public NewsListAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Navigation navigation = (Navigation) navigationAdapter.getNavs().get(position);
			// A non-empty link URL gives a WebPageFrament for that URL. Otherwise
			// ContentActivity.newInstance builds a content fragment from the column id, the pager
			// and the column attribute.
			return (!TextUtils.isEmpty(navigation.getLINK_URL())) ? WebPageFrament
					.newInstance(navigation.getLINK_URL())
					: ContentActivity.newInstance(navigation.getMODILAR_ID(),
							viewpager, navigation.getATTRIBUTE());
		}
		@Override
		public int getCount() {
			return navigationAdapter.getNavs().size();
		}
	}

	@Override
	public void selector(Navigation navigation, int position) {
		// A null navigation is ignored, and the pager stays where it is.
		if (navigation != null) {
			defaultid = navigation.getMODILAR_ID();
			viewpager.setCurrentItem(position);
		}
	}

	@Override
	public void onPreExecute(int currentPage) {
		proloading.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key calls finish, so the custom exit animation plays, and the event is then
		// passed on to super as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerBroadCast, so the receiver is not left registered after the screen is
		// destroyed.
		unregisterReceiver(broadCastReceiverUpdateUI);
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish path, including the title-bar back button and the back key, plays the
		// right-push exit animation.
		overridePendingTransition(0, R.anim.push_right_out);
	}

	public class ViewPageClickListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageSelected(int arg0) {
			// Keeps the tab strip in step with swipes and records the page for later broadcasts.
			horizontalSlidingControl.skipTo(arg0);
			checkposition = arg0;
		}

	}

	public class BroadCastReceiverUpdateUI extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Moves the tab strip back to the last selected page whenever an "update_ui" broadcast
			// arrives.
			horizontalSlidingControl.skipTo(checkposition);
		}
	}

}
