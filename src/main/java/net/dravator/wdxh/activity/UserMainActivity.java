/*
 * Shows the signed-in user's home page: the nickname, the head image, shortcuts to collections, to
 * the user's own dynamics and to posting one, plus a logout button that appears only while logged
 * in. Tapping the head area opens CropImageUtil's photo choice. The camera, gallery and crop
 * results come back through onActivityResult. The crop callback then stores the bitmap in
 * headBitmap and starts asyncTask. AsyWebEvent uploads the image as Base64 off the UI thread and
 * passes the outcome through the shared status field, which onPreExecute clears and onPostExecute
 * reads to update the image and show a toast.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.app.App;
import net.dravator.temple.communits.BitMap2Base64Units;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.UserEntity;
import net.dravator.temple.file.tools.SharedPreferencesDao;
import net.dravator.temple.media.CropImageUtil;
import net.dravator.temple.media.MediaEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class UserMainActivity extends BaseActivity implements
		View.OnClickListener {

	RelativeLayout rlcheckuserheadimg;
	RelativeLayout rlmycollection = null;
	RelativeLayout rlDynamic = null;
	RelativeLayout rlsenddynamic = null;

	private ImageView ivuserhead = null;

	private TextView tvuserNick = null;

	private CropImageUtil cropImageUtil;

	/**
	 * Latest cropped head image. The crop callback sets it before the upload starts,
	 * doInBackground encodes it, and onPostExecute shows it on success.
	 */
	private Bitmap headBitmap;

	/**
	 * Outcome string of the last head upload. The background step writes it, and the UI thread
	 * reads it afterwards. It is reset to empty before each upload.
	 */
	private String status = ""; // 是否成功

	private RequestAsyncTask asyncTask = null;

	private ProgressBar pbLoadProgresshead = null;
	private ImageButton ibtnUserCancel = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermain_activity);
		initWidget();
	}
	

	/**
	 * Opens this screen from another activity, sliding in from the left.
	 */
	public static void launcher(Activity activity) {
		Intent intent = new Intent(activity, UserMainActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * Binds the views and wires their listeners, creates the upload task with AsyWebEvent as its
	 * callback, and sets the crop output to 120 by 120 pixels. It also loads the stored head
	 * image, falling back to the default drawable.
	 */
	public void initWidget() {
		super.initWidget();
		ibtnUserCancel = (ImageButton) findViewById(R.id.ibtnUserCancel);
		ibtnUserCancel.setOnClickListener(this);
		pbLoadProgresshead = (ProgressBar) findViewById(R.id.pbLoadProgresshead);
		asyncTask = new RequestAsyncTask(this);
		asyncTask.setCallBackAsyncTaskLister(new AsyWebEvent());
		ibtnRight.setVisibility(View.GONE);
		tvShowTitleValue.setText("我的主页");

		tvuserNick = (TextView) findViewById(R.id.tvuserNick);
		tvuserNick.setText(App.getInstance().getUNickName());

		ibtnLeft.setOnClickListener(this);
		ivuserhead = (ImageView) findViewById(R.id.ivuserhead);
		rlcheckuserheadimg = (RelativeLayout) findViewById(R.id.rlcheckuserheadimg);
		rlcheckuserheadimg.setOnClickListener(this);

		rlmycollection = (RelativeLayout) findViewById(R.id.rlmycollection);
		rlDynamic = (RelativeLayout) findViewById(R.id.rlDynamic);
		rlsenddynamic = (RelativeLayout) findViewById(R.id.rlsenddynamic);

		rlsenddynamic.setOnClickListener(this);
		rlDynamic.setOnClickListener(this);
		rlmycollection.setOnClickListener(this);
		// cropImageCallBack is a field initialiser, so it already exists here. It can only start
		// an upload after asyncTask has been set up above.
		cropImageUtil = new CropImageUtil(cropImageCallBack);
		cropImageUtil.setLastBitmapWidth(120);
		cropImageUtil.setLastBitmapHeight(120);
		App.getInstance()
				.getImageLoaderUtils()
				.display(App.getInstance().getHeadImg(), ivuserhead,
						R.drawable.setting_default_userhead);
		// Runs last, once ibtnUserCancel has been looked up, so the logout button matches the
		// current login state.
		initCancel();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		case R.id.ibtnRegisterAction:
			RegisterActivity.launcher(this);
			finish();
			break;

		case R.id.ibtnLoginAction:
			App.getInstance().setUserHasLogin(true);
			finish();
			break;
		case R.id.rlcheckuserheadimg:
			cropImageUtil.choicePhotoDialog(this);
			break;
		case R.id.rlsenddynamic:
			SendDynamicActivity.launcher(this);
			break;
		case R.id.rlmycollection:
			CollectionActivity.launcher(this);
			break;
		case R.id.rlDynamic:
			// Lists the dynamics of the current user by passing App's uid.
			DynamicActivity.launcher(this, App.getInstance().getUid(), "1",
					"", "");
			break;

		case R.id.ibtnUserCancel:
			exitUserLogin();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request codes used by the photo picker / camera / crop steps
		if (CropImageUtil.PICK_FROM_CAMERA == requestCode
				|| CropImageUtil.PICK_FROM_FILE == requestCode
				|| CropImageUtil.CROP_FROM_IMAGE == requestCode) {
			// Only the three crop-flow request codes are handed to CropImageUtil, whose flow ends
			// in cropImageCallBack. Any other request code is ignored here.
			cropImageUtil.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

	/**
	 * Asks for confirmation before logging out. The positive button clears the user through App,
	 * refreshes the logout button and closes the screen. The negative button only lets the dialog
	 * close.
	 */
	public void exitUserLogin(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.about_dialog_title));
		builder.setMessage(getString(R.string.exit_msg));
		builder.setPositiveButton(getString(R.string.exit_first),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						App.getInstance().exitUser();
						initCancel();
						finish();
					}
				});
		builder.setNegativeButton(getString(R.string.about_dialog_buttontwo),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 关闭窗口
					}
				});
		builder.create().show();
	}
	
	/**
	 * Shows the logout button only when App reports a logged-in user; otherwise it removes the
	 * button from the layout.
	 */
	public void initCancel(){
		if (App.getInstance().isUserHasLogin()) {
			ibtnUserCancel.setVisibility(View.VISIBLE);
		} else {
			ibtnUserCancel.setVisibility(View.GONE);
		}
	}


	/** 设置用户头像事件 */
	public class AsyWebEvent implements ICallBackAsyncTaskLister {
		/**
		 * Runs off the UI thread. It encodes headBitmap as Base64 and sends it with the user id to
		 * wsSetUserEditHeadImg. When the status is success in any letter case, and the first data
		 * item is a non-null UserEntity, its head image value is saved to SharedPreferences. It
		 * always returns null, so the outcome travels only through status.
		 */
		@Override
		public List<Object> doInBackground(int currentPage) {
			String headImg = BitMap2Base64Units.getBitMap2Base64Units()
					.bitmaptoString(headBitmap);
			CommentObject commentObject = BusinessProcessing.getIns()
					.getwsUploadHeadMsg("wsSetUserEditHeadImg",
							App.getInstance().getUid(), headImg);
			if (commentObject != null) {
				status = commentObject.getStatus();
				if (status.equalsIgnoreCase("success")) {
					List<Object> listdata = commentObject.getData();
					if (listdata != null && listdata.size() > 0) {
						UserEntity userEntity = (UserEntity) listdata.get(0);
						if (userEntity != null) {
							SharedPreferencesDao.saveUserHeadImg(
									UserMainActivity.this,
									userEntity.getUiHeadImg());
						}
					}
				}
			}
			return null;
		}

		/**
		 * Runs back on the UI thread. It hides the spinner and re-enables the head tap. The local
		 * bitmap is shown only on success, so a failed upload leaves the old image in place.
		 */
		@Override
		public void onPostExecute(List<Object> listDatas, int currentPage) {
			pbLoadProgresshead.setVisibility(View.GONE);
			rlcheckuserheadimg.setEnabled(true);
			if ("success".equalsIgnoreCase(status)) {
				ivuserhead.setImageBitmap(headBitmap);
				ToastView.showToast("上传头像成功");
			} else {
				ToastView.showToast("上传头像失败");
			}
		}

		/**
		 * Clears status so a success from an earlier upload cannot be read again. It then shows
		 * progress and disables the head area, so a second pick cannot start while this upload
		 * runs.
		 */
		@Override
		public void onPreExecute(int currentPage) {
			status = "";
			pbLoadProgresshead.setVisibility(View.VISIBLE);
			rlcheckuserheadimg.setEnabled(false);
		}

	}

	/** 截图回调函数 */
	CropImageUtil.ICropImageCallBack cropImageCallBack = new CropImageUtil.ICropImageCallBack() {

		// Receives the cropped image. When the entity or its bitmap is null, nothing is uploaded.
		// Any exception while reading the bitmap or starting the task is dropped silently.
		@Override
		public void result(MediaEntity data) {
			if (null != data) {
				try {
					headBitmap = data.getBitmap();
					if (null != headBitmap) {
						asyncTask.executeLoadData();
					}
				} catch (Exception e) {
				}
			}
		}
	};

}
