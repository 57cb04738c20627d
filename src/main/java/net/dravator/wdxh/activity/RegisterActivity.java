/*
 * Collects a user name and password, checks them locally, and sends them to the registration
 * service on a background task. The submit button runs checkInput first. Only if it passes is the
 * error label cleared and the shared RequestAsyncTask started, which calls back onPreExecute to
 * show a progress dialog, doInBackground to send the request, and onPostExecute to dismiss the
 * dialog and handle the reply. When the reply's first element is a non-null UserEntity, it is
 * stored in App with the password and the screen closes.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.app.App;
import net.dravator.temple.communits.TextLengthUnits;
import net.dravator.temple.dialog.ProgressDialogShowUtil;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.UserEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener, ICallBackAsyncTaskLister {
	// 注册用户名称
	EditText etRegisterUname;
	// 注册用户密码
	EditText etRegisterUpwd;
	// 密码 输入长度提示
	TextView tvregisterinputerror;
	// 提交注册信息
	ImageButton ibtnRegisterAction = null;
	String errormsg = "";
	// 注册数据处理
	RequestAsyncTask requestDataAsyncTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		initWidget();
	}

	public static void launcher(Activity activity) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);

	}

	/**
	 * 初始化相关数据
	 */
	public void initWidget() {
		super.initWidget();
		// Built once per initWidget and reused for every submit; its callbacks come back to this
		// activity's onPreExecute, doInBackground and onPostExecute.
		requestDataAsyncTask = new RequestAsyncTask(this);
		requestDataAsyncTask.setCallBackAsyncTaskLister(this);
		ibtnLeft.setOnClickListener(this);
		etRegisterUname = (EditText) findViewById(R.id.etRegisterUname);
		etRegisterUpwd = (EditText) findViewById(R.id.etRegisterUpwd);
		tvregisterinputerror = (TextView) findViewById(R.id.tvregisterinputerror);
		ibtnRegisterAction = (ImageButton) findViewById(R.id.ibtnRegisterAction);
		ibtnRegisterAction.setOnClickListener(this);
		ibtnRight.setVisibility(View.GONE);
		tvShowTitleValue.setText(getString(R.string.register));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		case R.id.ibtnRegisterAction:
			doSubmitRegister();
			break;
		default:
			break;
		}

	}

	/**
	 * 提交用户注册信息
	 */
	public void doSubmitRegister() {
		// A failed check leaves its message in the label and sends nothing.
		if (checkInput()) {
			tvregisterinputerror.setText("");
			requestDataAsyncTask.executeLoadData();
		}
	}

	/**
	 * 进行验证错误提示
	 * 
	 * @return
	 */
	public boolean checkInput() {
		// Checks run in a fixed order and only the first failure is shown; true is returned only
		// when all pass. Example: name "abc" is non-empty but measures 3, below 4, so
		// register_error_uname is shown and false is returned. The password must measure 6 to 16
		// inclusive. Lengths are measured on the text as typed, before the trimming and space
		// removal done in doInBackground.
		boolean errorflag = false;
		if (TextUtils.isEmpty(etRegisterUname.getText().toString())) {
			tvregisterinputerror.setText(getString(R.string.register_name_empty));
		} else if (TextLengthUnits.getStringLength(etRegisterUname.getText()
				.toString()) < 4) {
			tvregisterinputerror.setText(R.string.register_error_uname);
		} else if (TextUtils.isEmpty(etRegisterUpwd.getText().toString())) {
			tvregisterinputerror.setText(R.string.register_pwd_empty);
		} else if (TextLengthUnits.getStringLength(etRegisterUpwd.getText()
				.toString()) < 6
				|| TextLengthUnits.getStringLength(etRegisterUpwd.getText()
						.toString()) > 16) {
			tvregisterinputerror.setText(R.string.register_error_pwd);
		} else {
			errorflag = true;
		}
		return errorflag;
	}

	@Override
	public void onPreExecute(int showLayerType) {
		ProgressDialogShowUtil.getStance().showDialog(
				getString(R.string.register_loading_msg), this);

	}

	@Override
	public List<Object> doInBackground(int showLayerType) {
		// Each field is trimmed and every space is removed before sending; the last argument is
		// passed to the service call as is.
		CommentObject obCommentObject = BusinessProcessing.getIns()
				.getwsSetUserRegister(
						etRegisterUname.getText().toString().trim()
								.replace(" ", ""),
						etRegisterUpwd.getText().toString().trim()
								.replace(" ", ""), "wsSetUserRegister");
		// A missing response becomes null, which onPostExecute reports as a failed registration.
		return obCommentObject != null ? obCommentObject.getData() : null;
	}

	@Override
	public void onPostExecute(List<Object> result, int showLayerType) {
		ProgressDialogShowUtil.getStance().dismissDialog();
		// Both a null and an empty result land here, so any request that returns no data shows the
		// "name already registered" toast.
		if(result == null || result.size() <= 0) {
			ToastView.showToast("注册失败,该用户名已注册!");
			return;
		}
		// The cast assumes the first element is a UserEntity.
		UserEntity userentity = (UserEntity) result.get(0);
		if (userentity != null) {
			ToastView.showToast("注册成功");
			// The password saved is the field text as typed, not the trimmed, space-free value
			// that was sent.
			App.getInstance().setUserEntity(userentity, etRegisterUpwd.getText().toString());
			finish();
		} else {
			ToastView.showToast("注册失败");
		}
	}
}
