/*
 * Runs the app's update check: a caller gets the shared instance with the current Activity, then
 * starts either an automatic or a user-triggered check. Both paths set the flags below and call
 * requestWebVerinfo, which launches UpdateAsyncTask. The task hands the server record back through
 * requestWebUpdateResultCallBack, which passes it to checkUpdateVer. checkUpdateVer compares the
 * server version code with the installed one and shows one of three dialogs: optional update,
 * forced update, or already latest. The ignored version code is kept through
 * UpdateSharePreferencesImpl, and the update state is also written through SharedPreferencesDao.
 */
package net.dravator.temple.app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.temple.app.App;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.file.tools.SharedPreferencesDao;
import net.dravator.wdxh.activity.R;

/**
 * 检查版本类
 *
 */
@SuppressWarnings("deprecation")
public class UpdateApkVerUtil implements IUpdateVerDAO{

	/**
	 * Static and replaced on every getInStance call, so dialogs, preferences and the
	 * installed-version lookup all use whichever Activity asked last.
	 */
	private static Activity mContext ;
	private static UpdateApkVerUtil instance ;
	/**
	 * 是否考虑已忽略的版本，true为自动检查（考虑忽略版本），false为点击检查
	 */
	private boolean isForgetVerCheck = true ;
	/**
	 * 检查方式：点击检查为 1，自动检查为 0
	 */
	private int checkStatus = 0 ;
	/**
	 * 确定是否是点击 检查版本接口
	 */
	private boolean isClickCheckVer = true ;
	private ProgressDialog progressDialog ;
	/**
	 * The instance is created lazily without synchronization, so callers are expected to be on the
	 * UI thread; the context is swapped even when the instance already exists.
	 */
	public static UpdateApkVerUtil getInStance(Activity context){
		if(instance == null)
			instance = new UpdateApkVerUtil() ;
		mContext = context ;
		return instance ;
	}
	/**加载版本升级判断*/
	@Override
	public void autoUpdateVerCheck() {
		// The app-level flag lets the automatic check run once: it is cleared right after the
		// request starts, so later calls do nothing until something sets it again.
		if(App.getInstance().isAutoCheckUpdateStatus()){
			isForgetVerCheck = true;
			checkStatus = 0 ;
			// No spinner for the background check, so UpdateAsyncTask skips both show and dismiss.
			progressDialog = null ;
			requestWebVerinfo();
			App.getInstance().setAutoCheckUpdateStatus(false);
			// Although this is set after the task is launched, it is still in place before the
			// result arrives, because the AsyncTask callback runs on the UI thread after this
			// method returns; false suppresses the already-latest dialog.
			isClickCheckVer = false ;
		}
	}
	/**点击版本升级判断*/
	@Override
	public void clickUpdateVerCheck() {
		isForgetVerCheck = false;
		// A fresh spinner for each click; UpdateAsyncTask shows it in onPreExecute and dismisses
		// it when the result comes back.
		progressDialog = createUpdateDialog();
		checkStatus = 1 ;
		requestWebVerinfo();
		isClickCheckVer = true ;
	}
	/**
	 * 获取服务器数据 版本信息
	 */
	public void requestWebVerinfo(){
		if(UpdateNetWorkUtil.netWorkConnection(mContext))
			new UpdateAsyncTask(requestWebUpdateResultCallBack,checkStatus,progressDialog,mContext).execute();
		else{
			// Only a user-triggered check reports the missing network; the automatic check ends
			// silently.
			if(!isForgetVerCheck)
				ToastView.showToast(R.string.network_error);  
		}
	}
	/**
	 * 判断版本更新状态 0 normal ，1  choice，2,must 
	 */
	@Override
	public void checkUpdateVer(UpdateApkVerinfo updateApkVerinfo) {
		// A null record, which UpdateAsyncTask returns when the service gives no data, ends the
		// check with no dialog and no saved state.
		if(updateApkVerinfo == null)
			return ;
		String webApkVer = updateApkVerinfo.getVerCode();
		if(TextUtils.isEmpty(webApkVer))
			webApkVer = "0" ;
		// Integer.parseInt throws NumberFormatException for a non-numeric code; an empty code
		// counts as 0, so it takes the no-update branch for any installed code of 0 or more.
		int webApkVerCode = Integer.parseInt(webApkVer);
		int localApkVerCode = UpdatePhoneIMEI.getPackageInfo(mContext).versionCode ;
		//服务器的版本号 大于 当前版本号
		if(webApkVerCode > localApkVerCode){
			String updateSatuts = updateApkVerinfo.getUpdateState();
			// Stores the server's state string as received, before the empty-to-0 default is
			// applied; the no-update branches below overwrite it with "0".
			SharedPreferencesDao.saveNewVersionStatus(mContext, updateSatuts + "");
			if(TextUtils.isEmpty(updateSatuts))
				updateSatuts = "0" ;
			int updateSatatusCode = Integer.parseInt(updateSatuts);
			//点选升级
			if(updateSatatusCode == 1){
				// Example on an automatic check: with server code 12 and ignored code 12 no dialog
				// appears; after the user unticks the box the stored code is 0, and 0 < 12 shows
				// the dialog again. A click check skips this filter.
				if(isForgetVerCheck){
					//忽略该版本，只有当服务器的版本 > 忽略版本才进行升级提示
					int forgetVerCode = UpdateSharePreferencesImpl.getForgetVerCode(mContext);
					if(forgetVerCode < webApkVerCode)
						choiceUpdate(updateApkVerinfo);
				}else{
					choiceUpdate(updateApkVerinfo);
				}
			}else if(updateSatatusCode == 2){
				// State 2 ignores the ignored-version setting and shows the non-cancelable dialog
				// on both check paths.
				mustUpdate(updateApkVerinfo);
			}else{
				// Any state other than 1 or 2 is treated as no update.
				SharedPreferencesDao.saveNewVersionStatus(mContext, "0");
				if(isClickCheckVer)
					newsVerDialog(updateApkVerinfo);
			}
		}else{
			SharedPreferencesDao.saveNewVersionStatus(mContext, "0");
			if(isClickCheckVer)
				newsVerDialog(updateApkVerinfo);
		}
	}
	/**
	 * 点选升级
	 */
	public void choiceUpdate(final UpdateApkVerinfo updateApkVerinfo){
		// Inflates the shared update layout with its ignore-version checkbox row left visible; the
		// body text is the server's description.
		LayoutInflater inflaterDl = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflaterDl.inflate(R.layout.update_ver_dialog, null);
		final CheckBox ckForgetVer =  (CheckBox)layout.findViewById(R.id.ckForgetVer);
		TextView tvUpdateContent = (TextView)layout.findViewById(R.id.tvUpdateContent);
		tvUpdateContent.setText(updateApkVerinfo.getDescript()); 
		String title = "" ;
		if(TextUtils.isEmpty(title))
			title = "版本升级";
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(layout);
		builder.setTitle(title) ; 
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("升    级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String apkUrl = updateApkVerinfo.getAppUrl();
				// Only a non-empty URL ending in apk is opened; anything else shows a toast, and
				// the dialog closes either way.
				if(!TextUtils.isEmpty(apkUrl) && apkUrl.endsWith("apk"))
					downloadApk(apkUrl, mContext);
				else
					ToastView.showToast("下载apk地址出错了");
				dialog.dismiss();
			}
		});
		final int forgetVerCode = UpdateSharePreferencesImpl.getForgetVerCode(mContext);
		String webApkVer = updateApkVerinfo.getVerCode();
		if(TextUtils.isEmpty(webApkVer))
			webApkVer = "0" ;
		final int webApkVerCode = Integer.parseInt(webApkVer);
		// The box starts ticked only when this exact version is the ignored one. Each toggle saves
		// at once: ticking stores the server code, unticking stores 0, which lets any later
		// positive server code through the filter in checkUpdateVer.
		ckForgetVer.setChecked(forgetVerCode == webApkVerCode);
		ckForgetVer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					UpdateSharePreferencesImpl.saveForgetVerCode(mContext, webApkVerCode);
				}else{
					UpdateSharePreferencesImpl.saveForgetVerCode(mContext, 0);
				}
			}
		});
		builder.create().show();
	}
	/**
	 * 新版本提示
	 */
	public  void newsVerDialog(UpdateApkVerinfo updateApkVerinfo){
		LayoutInflater inflaterDl = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflaterDl.inflate(R.layout.update_ver_dialog, null);
		LinearLayout llUpdateStatusLayout =  (LinearLayout)layout.findViewById(R.id.llUpdateStatusLayout);
		// Hides the ignore-version row, since nothing is offered to ignore here.
		llUpdateStatusLayout.setVisibility(View.GONE);
		TextView tvUpdateContent = (TextView)layout.findViewById(R.id.tvUpdateContent); 
		// Shows the installed versionName, not the server's.
		tvUpdateContent.setText("已是最新版本,版本号："+UpdatePhoneIMEI.getPackageInfo(mContext).versionName); 
		String title = "" ;
		if(TextUtils.isEmpty(title))
			title = "版本升级";
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(layout);
		builder.setTitle(title) ;  
		builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * 强制升级
	 */
	public void  mustUpdate(final UpdateApkVerinfo updateApkVerinfo){
		LayoutInflater inflaterDl = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflaterDl.inflate(R.layout.update_ver_dialog, null);
		LinearLayout llUpdateStatusLayout =  (LinearLayout)layout.findViewById(R.id.llUpdateStatusLayout);
		llUpdateStatusLayout.setVisibility(View.GONE);
		String title = "" ;
		if(TextUtils.isEmpty(title))
			title = "版本升级";
		TextView tvUpdateContent = (TextView)layout.findViewById(R.id.tvUpdateContent); 
		tvUpdateContent.setText(updateApkVerinfo.getDescript()); 
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// Back press and outside touches cannot close it, so the upgrade button is the only way
		// out.
		builder.setCancelable(false);
		builder.setView(layout);
		builder.setTitle(title) ;   
		builder.setPositiveButton("升    级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Same URL check as the optional dialog, but the app exits whether or not the
				// download was started.
				String apkUrl = updateApkVerinfo.getAppUrl();
				if(!TextUtils.isEmpty(apkUrl) && apkUrl.endsWith("apk"))
					downloadApk(apkUrl, mContext);
				else
					ToastView.showToast("下载apk地址出错了");
				dialog.dismiss();
				// The whole app ends: onTerminate() would only close the database.
				App.getInstance().exitApp();
			}
		});
		builder.create().show();
	}
	/**
	 * Built but not shown here; UpdateAsyncTask shows it when the task starts.
	 */
	public ProgressDialog createUpdateDialog(){
		ProgressDialog progressUpdata = new ProgressDialog(mContext);
		progressUpdata.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressUpdata.setMessage("正在检查请稍候...");
		return progressUpdata ;
	}
	/**
	 * Acts only on a spinner that is still showing; once a result has arrived the callback has
	 * already set the field to null, so this does nothing then.
	 */
	public void dimissProgressDialog(){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
        }
	}
	/**
	 * 下载手机apk
	 */
	public void downloadApk(String url,Context context) {
		Uri uri = Uri.parse(url);
	    // ACTION_VIEW hands the URL to whichever app handles that link; startActivity throws
	    // ActivityNotFoundException if none does.
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    context.startActivity(intent);
    }
	/**
	 * 获取服务器端版本更新 回调
	 */
	RequestWebUpdateResultCallBack requestWebUpdateResultCallBack = new RequestWebUpdateResultCallBack() {
		@Override
		public void webUpdateRequestResult(UpdateApkVerinfo updateApkVerinfo) {
			// Drops the reference before dispatching; the task has already dismissed its own copy
			// in onPostExecute.
			progressDialog = null ;
			checkUpdateVer(updateApkVerinfo);
		}
	};
	public interface RequestWebUpdateResultCallBack{
		/**获取服务器端的版本信息*/
		public void webUpdateRequestResult(UpdateApkVerinfo updateApkVerinfo);
	}
}
