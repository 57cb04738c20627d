/*
 * Settings screen linking to login or the user centre, favourites, app sharing, cache clearing,
 * feedback, update checks and the about page, plus a guide overlay. onResume refreshes the update
 * badge and the login label each time the screen comes back, so the result of a login elsewhere is
 * shown. The guide button shows the NavigationView and turns touch off with setTouch(false). Touch
 * is turned back on when back is pressed while the overlay is visible, or when the overlay calls
 * startUseApp.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.temple.app.App;
import net.dravator.temple.app.update.UpdateApkVerUtil;
import net.dravator.temple.communits.GetFileAllSizeUnits;
import net.dravator.temple.entity.ParamEntity;
import net.dravator.temple.file.tools.SharedPreferencesDao;
import net.dravator.temple.navigation.NavigationView;

/**
 * 
 * @ClassName: SettingActivity
 * @Description: 设置相关
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
		NavigationView.IUseAppListener {
	// 检查更新
	RelativeLayout rlCheckUpdateAction = null;
	// 系统引导
	NavigationView ngviewlayout = null;
	// 系统引导按钮
	Button ibtnxsyd = null;
	// 用户头像
	ImageView ivUserImg = null;
	
	ParamEntity paramEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		initWidget();
	}

	public static void launcher(Activity activity) {
		Intent intent = new Intent(activity, SettingActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * 初始化相关数据
	 */
	public void initWidget() {
		super.initWidget();
		rlCheckUpdateAction = (RelativeLayout) findViewById(R.id.rlCheckUpdateAction);
		rlCheckUpdateAction.setOnClickListener(this);

		ivUserImg = (ImageView) findViewById(R.id.ivUserImg);
		paramEntity = App.getInstance().getParamEntity();
		ibtnxsyd = (Button) findViewById(R.id.ibtnxsyd);
		ibtnxsyd.setOnClickListener(this);
		ngviewlayout = (NavigationView) findViewById(R.id.ngviewlayout);
		ngviewlayout.setUseAppListener(this);
		ibtnRight.setVisibility(View.GONE);
		tvaboutAction = (TextView) findViewById(R.id.tvaboutAction);
		tvCheckUpdateShow = (TextView) findViewById(R.id.tvCheckUpdateShow);
		tvShowTitleValue.setText(getString(R.string.settingvalues));
		tvLoginAction = (TextView) findViewById(R.id.tvLoginAction);
		tvBuildBlogAction = (TextView) findViewById(R.id.tvBuildBlogAction);
		tvHuiAction = (TextView) findViewById(R.id.tvHuiAction);
		tvShareSoftAction = (TextView) findViewById(R.id.tvShareSoftAction);
		tvCacheAction = (TextView) findViewById(R.id.tvCacheAction);
		tvPushAction = (TextView) findViewById(R.id.tvPushAction);
		tvAction = (TextView) findViewById(R.id.tvAction);
		tvcurrentVersion = (TextView) findViewById(R.id.tvcurrentVersion);
		// If the package lookup throws, the stack trace is printed and the label keeps its layout
		// text.
		try {
			tvcurrentVersion.setText(" 版本V"
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tvLoginAction.setOnClickListener(this);
		tvBuildBlogAction.setOnClickListener(this);
		tvHuiAction.setOnClickListener(this);
		tvShareSoftAction.setOnClickListener(this);
		tvCacheAction.setOnClickListener(this);
		tvPushAction.setOnClickListener(this);
		tvAction.setOnClickListener(this);
		ibtnLeft.setOnClickListener(this);
		tvaboutAction.setOnClickListener(this);

	}

	/**
	 * 登录
	 */
	private TextView tvLoginAction;
	/**
	 * 打开用户中心
	 */
	private TextView tvBuildBlogAction;
	/**
	 * 收藏
	 */
	private TextView tvHuiAction;
	/**
	 * 共享软件
	 */
	private TextView tvShareSoftAction;
	/**
	 * 离线缓存 清除终端相关缓存
	 */
	private TextView tvCacheAction;
	private TextView tvPushAction;
	private TextView tvAction;
	private TextView tvaboutAction;
	/**
	 * Badge next to the update entry, shown only when the stored new-version status is above zero.
	 */
	private TextView tvCheckUpdateShow;
	

	/**
	 * 显示版本号
	 */
	TextView tvcurrentVersion = null;


	@Override
	protected void onResume() {
		// A null or empty stored status becomes "0". Example: a stored "3" parses to 3 > 0, so the
		// badge is shown. A value that is not an integer makes Integer.valueOf throw
		// NumberFormatException.
		String updateversioncode = TextUtils.isEmpty(SharedPreferencesDao
				.getNewVersionStatus(this)) ? "0" : SharedPreferencesDao
				.getNewVersionStatus(this);
		if (Integer.valueOf(updateversioncode) > 0) {
			tvCheckUpdateShow.setVisibility(View.VISIBLE);
		} else {
			tvCheckUpdateShow.setVisibility(View.GONE);
		}
		// The same login check in onClick decides whether this entry opens UserMainActivity or
		// LoginActivity, so the label and the action stay in step.
		if (App.getInstance().isUserHasLogin()) {
			tvLoginAction.setText("个人中心");
		} else {
			tvLoginAction.setText("登录账号");
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		case R.id.tvLoginAction:
			if (App.getInstance().isUserHasLogin()) {// 个人中心
				UserMainActivity.launcher(SettingActivity.this);
			} else {
				LoginActivity.launcher(SettingActivity.this);
			}
			break;
		case R.id.tvBuildBlogAction:
			App.getInstance().getController()
					.openUserCenter(this);
			break;
		case R.id.tvHuiAction:
			CollectionActivity.launcher(SettingActivity.this);
			break;
		case R.id.tvShareSoftAction:
			// The share text fills the share_app template with the app name and the download URL
			// string.
			App.getInstance().addWXPlatform(String.format(
							this.getString(R.string.share_app),
							this.getString(R.string.app_name),
							this.getString(R.string.download_appUrl)), this);
			break;
		case R.id.tvCacheAction:
			GetFileAllSizeUnits.getFileAllSizeUnits().clearBuffer(this);
			break;
		case R.id.tvAction:
			FeedbackActivity.launcher(SettingActivity.this);
			break;
		case R.id.rlCheckUpdateAction:
			UpdateApkVerUtil.getInStance(this).clickUpdateVerCheck();
			break;
		case R.id.tvaboutAction:
			AboutActivity.launcher(this);
			break;
		// There is no break here, so control falls into default, which only breaks.
		case R.id.ibtnxsyd:// 系统引导
			setTouch(false);
			ngviewlayout.setVisibility(View.VISIBLE);
		default:
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the guide overlay is up, back hides it, restores touch and consumes the key;
		// otherwise the key goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& ngviewlayout.getVisibility() == View.VISIBLE) {
			ngviewlayout.setVisibility(View.GONE);
			setTouch(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called by the NavigationView registered in initWidget; it only restores touch and leaves the
	 * overlay's visibility unchanged.
	 */
	@Override
	public void startUseApp() {
		setTouch(true);
	}
}
