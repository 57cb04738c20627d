/*
 * Posts a text entry of up to 140 characters for the user id held by App. The title bar's right
 * button checks for non-empty text and starts the shared RequestAsyncTask. doInBackground wraps
 * the whole CommentObject response in a list, and onPostExecute checks its status, shows a toast,
 * and closes the screen on success.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.app.App;
import net.dravator.temple.communits.EditCanInputNumber;
import net.dravator.temple.dialog.ProgressDialogShowUtil;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

/**
 * 
 * @ClassName: SendDynamicActivity
 * @Description: 动态发布相关
 */
public class SendDynamicActivity extends BaseActivity implements
		View.OnClickListener, ICallBackAsyncTaskLister {
	// 发布动态内容输入框
	EditText etSendContent;
	// 发布动态数据处理
	RequestAsyncTask requestDataAsyncTask = null;
	// 可以输入动态内容数量
	TextView tvcaninputnumber = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.senddynamic_activity);
		initWidget();
	}

	public static void launcher(Activity activity) {
		Intent intent = new Intent(activity, SendDynamicActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * 初始化相关数据
	 */
	public void initWidget() {
		super.initWidget();
		tvcaninputnumber = (TextView) findViewById(R.id.tvcaninputnumber);
		requestDataAsyncTask = new RequestAsyncTask(this);
		requestDataAsyncTask.setCallBackAsyncTaskLister(this);
		ibtnRight.setBackgroundResource(R.xml.fabu_click);
		ibtnRight.setOnClickListener(this);
		etSendContent = (EditText) findViewById(R.id.etSendContent);
		// EditCanInputNumber is given the 140 limit and reports a count through caninput, which is
		// shown before the "/140" suffix.
		etSendContent.addTextChangedListener(new EditCanInputNumber(
				140,
				new EditCanInputNumber.IEditCanInputNumberListener() {
					@Override
					public void caninput(int number) {
						tvcaninputnumber.setText(number + "/140");
					}
				}));
		tvShowTitleValue.setText("发表动态");
		ibtnLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		case R.id.ibtnRight:// 保存发布动态内容
			// TextUtils.isEmpty only catches null or zero length, so text made only of spaces
			// still gets posted.
			if (TextUtils.isEmpty(etSendContent.getText().toString())) {
				ToastView.showToast("请输入动态内容");
				break;
			}
			requestDataAsyncTask.executeLoadData();
			break;
		default:
			break;
		}

	}

	@Override
	public void onPreExecute(int showLayerType) {
		// Reuses the registration loading message for the progress dialog.
		ProgressDialogShowUtil.getStance().showDialog(
				getString(R.string.register_loading_msg), this);

	}

	@Override
	public List<Object> doInBackground(int showLayerType) {
		// An empty list, never null, is returned when there is no response, so onPostExecute
		// returns at its size check without any toast.
		List<Object> objects = new ArrayList<Object>();
		CommentObject obCommentObject = null;
		obCommentObject = BusinessProcessing.getIns().getwsSetUserDynamic(
				App.getInstance().getUid(), etSendContent.getText().toString(),
				"0", "0", "wsSetUserDynamic");
		if (obCommentObject != null) {
			objects.add(obCommentObject);
		}
		return objects;
	}

	@Override
	public void onPostExecute(List<Object> result, int showLayerType) {
		ProgressDialogShowUtil.getStance().dismissDialog();
		if (result == null || result.size() <= 0) {
			return;
		}
		CommentObject responseEntity = (CommentObject) result.get(0);
		if (responseEntity == null) {
			return;
		}

		// equalsIgnoreCase on the literal handles a null status as false, so that case shows the
		// failure toast.
		if ("success".equalsIgnoreCase(responseEntity
				.getStatus())) {
			ToastView.showToast("发布成功!");
			finish();
		} else {
			ToastView.showToast("发布失败!");
		}

	}
}
