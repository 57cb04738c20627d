/*
 * Shows the home screen: an advert banner and a grid of categories, both fetched through
 * BusinessProcessing, plus buttons for upload and settings and a layout that retries when there is
 * no data. OnCreate wires the buttons and starts requestDataAsyncTask with this activity as its
 * listener, so doInBackground fetches the category rows and onPostExecute shows them. advdoList
 * and the image-loading methods supply the banner and grid of the base class. Taps on grid items
 * and adverts go to ActivityToSkip. The back key exits the app only on a second press within two
 * seconds.
 */
package net.dravator.wdxh.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.viewpagergridview.ControlsBaseActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.temple.activity.skipto.ActivityToSkip;
import net.dravator.temple.app.App;
import net.dravator.temple.app.update.UpdateApkVerUtil;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.widget.largeslideing.IndexAvdEntity;

public class LauncherActivity extends ControlsBaseActivity implements
		ICallBackAsyncTaskLister, View.OnClickListener {
	/**
	 * Static, so the pending-exit flag is shared by every LauncherActivity instance; it is true
	 * only during the two seconds after a first back press.
	 */
	private static Boolean isQuit = false;
	/**
	 * Holds the most recently created instance; set in OnCreate and never cleared here.
	 */
	public static LauncherActivity activity = null;

	private ImageButton ibtnSetting;
	private ImageButton ibtnupload;
	private RequestAsyncTask requestDataAsyncTask = null;
	private RelativeLayout rlloadLayout = null;
	/**
	 * One Timer per activity, used only to reset isQuit after the back-key window.
	 */
	private Timer timer = new Timer();
	private LinearLayout llNavigationcontainer = null;
	private RequestAsyncTask requestDataAsyncTaskwearth = null;

	@Override
	public void OnCreate() {
		activity = this;
		rlnodatalayout.setOnClickListener(this);
		ibtnSetting = (ImageButton) findViewById(R.id.ibtnSetting);
		ibtnupload = (ImageButton) findViewById(R.id.ibtnupload);
		ibtnupload.setBackgroundResource(R.xml.upload_icon_click);
		ibtnupload.setOnClickListener(this);
		ibtnSetting.setOnClickListener(this);
		ibtnSetting.setBackgroundResource(R.xml.setting_icon_click);
		requestDataAsyncTask = new RequestAsyncTask(this);
		requestDataAsyncTask.setCallBackAsyncTaskLister(this);
		// The grid load starts here; rlloadLayout stays visible until onPostExecute hides it.
		requestDataAsyncTask.executeLoadData();
		requestDataAsyncTaskwearth = new RequestAsyncTask(this);

		rlloadLayout = (RelativeLayout) findViewById(R.id.rlloadLayout);
		llNavigationcontainer = (LinearLayout) findViewById(R.id.llNavigationcontainer);
		llNavigationcontainer.setVisibility(View.VISIBLE);
		UpdateApkVerUtil.getInStance(this).autoUpdateVerCheck();
		App.getInstance().setEnter(true);

	}

	@Override
	public List<Object> advdoList() {
		// Adverts are requested with argument "0"; a null response yields null rather than an
		// empty list.
		CommentObject commEntity = BusinessProcessing.getIns()
				.getwsGetAdvert("0");
		if (commEntity != null) {
			return commEntity.getData();
		}
		return null;
	}

	@Override
	public void onclick(Object object, int pos, List<Object> listDatas) {
		if (object != null) {
			// Grid items must be PagingEntity rows; a null item is ignored.
			PagingEntity entity = (PagingEntity) object;
			ActivityToSkip.activitySkipTo(this, entity);
		}
	}

	@Override
	public void advOnclick(int pos, IndexAvdEntity entity) {
		if (entity != null) {
			// Any error while routing an advert tap is swallowed, so the tap simply does nothing.
			try {
				ActivityToSkip.activityforIndexAvdSkipTo(this, entity);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onPostexecute() {

	}

	@Override
	public void loadingimage(String imgPath, ImageView imageView) {
		App.getInstance()
				.getImageLoaderUtils()
				.display(imgPath, imageView, R.drawable.big_load_default);
	}

	@Override
	public void loadimggrid(String imgPath, ImageView imageView) {
		App.getInstance()
				.getImageLoaderUtils()
				.display(imgPath, imageView,
						R.drawable.index_groupitem_default_bg);
	}

	@Override
	public void onPreExecute(int currentPage) {

	}

	@Override
	public List<Object> doInBackground(int currentPage) {
		// currentPage is ignored and the classify list is always requested with argument "-1", so
		// every page request fetches the same list.
		CommentObject commEntity = BusinessProcessing.getIns()
				.getwsGetClassify("-1");
		if (commEntity != null) {
			return commEntity.getData();
		}
		return null;
	}

	@Override
	public void onPostExecute(List<Object> listDatas, int currentPage) {
		// The loading layout is hidden whatever the result; a null or empty list shows
		// rlnodatalayout instead of the grid, and tapping it retries.
		rlloadLayout.setVisibility(View.GONE);
		if (listDatas != null && listDatas.size() > 0) {
			rlnodatalayout.setVisibility(View.GONE);
			setGridData(listDatas);
		} else {
			rlnodatalayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) // 监听按键
		{
			// Example: a first press at 0 ms sets isQuit and schedules its reset at 2000 ms; a
			// second press at 1500 ms finishes and exits the app, while one at 2500 ms only shows
			// the toast again.
			if (!isQuit) {
				isQuit = true;
				ToastView
						.showToast("再按一次退出" + getString(R.string.app_name));
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						isQuit = false;
					}
				};
				timer.schedule(task, 2000);
			} else {
				finish();
				App.getInstance().exitApp();
			}
		}
		// Returns false for every key and never calls super.onKeyDown, so no key is reported as
		// handled here.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 无数据时点击重新加载
		case R.id.rlnodatalayout:
			// Retry reruns the banner and the grid request; requestDataAsyncTaskwearth has no
			// listener, so it is not run.
			lsControl.execute();
			requestDataAsyncTask.executeLoadData();
			break;
		case R.id.ibtnRight:
			if (!App.getInstance().isUserHasLogin()) {
				// 登录
				LoginActivity.launcher(this);
			} else
				UserMainActivity.launcher(this);
			break;

		case R.id.ibtnupload:
			UploadPicorVideoActivity.launcher(this, "上传", "");
			break;
		case R.id.ibtnSetting:
			// 设置
			SettingActivity.launcher(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void loadimg(String imgPath, ImageView imageView) {

		App.getInstance()
				.getImageLoaderUtils()
				.display(imgPath, imageView,
						R.drawable.index_groupitem_default_bg);

	}

}
