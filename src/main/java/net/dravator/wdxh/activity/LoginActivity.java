/*
 * Login screen. When either input is empty it shows an error message. Otherwise it hides the
 * keyboard and passes the username and password to LoginUnits.doLogin. The callback shows a
 * progress dialog before the request and dismisses it when a status comes back. Status 0 shows a
 * success toast and closes the screen; any other status shows a failure toast and leaves the
 * screen open. The register button opens the registration screen and closes this one.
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

import net.dravator.temple.communits.LoginUnits;
import net.dravator.temple.communits.SoftKeyboardManager;
import net.dravator.temple.dialog.ProgressDialogShowUtil;
import net.dravator.temple.dialog.ToastView;

/***
 * 登录
 * */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 用户名
	 * */
	EditText etLoginUserNameOrEmail;
	/**
	 * 密码
	 * */
	EditText etLoginUserPwd;
	/**
	 * 跳转
	 * */
	ImageButton ibtnRegisterAction = null;
	/**
	 * 提示信息
	 * */
	TextView tvshowinputerror;

	ImageButton ibtnLoginAction = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		this.initWidget();
	}

	/**
	 * Starts the login screen from the given activity with the left-push slide animation.
	 */
	public static void launcher(Activity activity) {
		Intent _intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(_intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * 初始化
	 * */
	public void initWidget() {
		super.initWidget();
		etLoginUserNameOrEmail = (EditText) this
				.findViewById(R.id.etLoginUserNameOrEmail);
		etLoginUserPwd = (EditText) this.findViewById(R.id.etLoginUserPwd);
		ibtnRegisterAction = (ImageButton) this
				.findViewById(R.id.ibtnRegisterAction);
		ibtnRegisterAction.setOnClickListener(this);
		tvshowinputerror = (TextView) this.findViewById(R.id.tvshowinputerror);
		ibtnLoginAction = (ImageButton) findViewById(R.id.ibtnLoginAction);
		ibtnLoginAction.setOnClickListener(this);
		ibtnRight.setVisibility(View.GONE);
		tvShowTitleValue.setText(getString(R.string.Loginvalues));
		ibtnLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		case R.id.ibtnRegisterAction:
			RegisterActivity.launcher(this);
			// Closes the login screen, so going back from registration returns to the screen
			// before login.
			finish();
			break;
		case R.id.ibtnLoginAction:
			// There is no break here, so control falls into default, which only breaks; nothing
			// else runs after doSubmit.
			doSubmit();
		default:
			break;
		}
	}

	public void doSubmit() {
		// The username is checked first. If both fields are empty, only the username message is
		// shown; for example, an empty name with password "abc" shows the username message.
		if (TextUtils.isEmpty(etLoginUserNameOrEmail.getText().toString())
				|| TextUtils
						.isEmpty(etLoginUserPwd.getText().toString())) {
			if (TextUtils.isEmpty(etLoginUserNameOrEmail.getText().toString())) {
				tvshowinputerror.setText(getString(R.string.login_uname_isempty));
			} else if (TextUtils.isEmpty(etLoginUserPwd.getText().toString())) {
				tvshowinputerror.setText(getString(R.string.login_upwd_isempty));
			}
		} else {
			// Clears any earlier error message before the login request starts.
			tvshowinputerror.setText("");
			// Hides the soft keyboard, using the username field's window token to identify the
			// window.
			SoftKeyboardManager.getStance().hidenSoftKeyboard(LoginActivity.this,etLoginUserNameOrEmail.getWindowToken());
			LoginUnits.getIns().doLogin(this,
					etLoginUserNameOrEmail.getText().toString(),
					etLoginUserPwd.getText().toString(),
					new LoginUnits.IUserLoginBackListener() {
						@Override
						public void callBackPre() {
							// Called before the login work starts, so the dialog covers the whole
							// request.
							ProgressDialogShowUtil.getStance().showDialog(
									getString(R.string.register_loading_msg),LoginActivity.this);
						}
						@Override
						public void callBackLoginStatus(int status) {
							// The dialog is dismissed first, for both success and failure.
							ProgressDialogShowUtil.getStance().dismissDialog();
							if (status == 0) {
								ToastView.showToast("登录成功");
								finish();
							} else {
								ToastView.showToast("登录失败!");
							}
						}
					});
		}

	}
}
