/*
 * Collects a feedback text and an optional contact and posts them to the server. initWidget
 * creates a RequestAsyncTask with this activity as its callback, limits the text to 140 characters
 * with a live counter, and shows the device model, OS release and app version. The right button
 * runs doSubmit, which checks the input and starts the task. The task then calls onPreExecute to
 * show a progress dialog, doInBackground to send the post, and onPostExecute to dismiss the dialog
 * and report the result. The server reply travels from doInBackground to onPostExecute through the
 * commentObject field.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.communits.EditCanInputNumber;
import net.dravator.temple.communits.SoftKeyboardManager;
import net.dravator.temple.dialog.ProgressDialogShowUtil;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
        ICallBackAsyncTaskLister {

    EditText etfeedcontent;

    EditText etcontactway;

    TextView tvinputerror_feedback;
    TextView tvshowphonedetail = null;

    RequestAsyncTask requestDataAsyncTask = null;
    /**
     * Written by doInBackground and read by onPostExecute, which runs after it; each submit
     * overwrites the previous reply.
     */
    CommentObject commentObject = null;

    TextView tvcaninputnum = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        initWidget();
    }

    public static void launcher(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        requestDataAsyncTask = new RequestAsyncTask(this);
        requestDataAsyncTask.setCallBackAsyncTaskLister(this);
        etfeedcontent = (EditText) findViewById(R.id.etfeedcontent);
        // The callback writes to tvcaninputnum, which is assigned a few lines below, so it relies
        // on no text change arriving before that assignment.
        etfeedcontent.addTextChangedListener(new EditCanInputNumber(140,
                new EditCanInputNumber.IEditCanInputNumberListener() {

                    @Override
                    public void caninput(int num) {
                        // Shows num against the 140 limit, e.g. num 25 gives "25/140".
                        tvcaninputnum.setText(num + "/140");
                    }
                }));
        tvcaninputnum = (TextView) findViewById(R.id.tvcaninputnum);
        etcontactway = (EditText) findViewById(R.id.etcontactway);

        tvinputerror_feedback = (TextView) findViewById(R.id.tvinputerror_feedback);
        ibtnRight.setVisibility(View.VISIBLE);
        ibtnRight.setBackgroundResource(R.xml.fabu_click);
        tvShowTitleValue.setText(getString(R.string.feedback));
        ibtnLeft.setOnClickListener(this);
        ibtnRight.setOnClickListener(this);

        tvshowphonedetail = (TextView) findViewById(R.id.tvshowphonedetail);

        // Fills the phonedetail string resource with model, OS release and versionName in that
        // order; if the package lookup fails, the text view keeps its layout text.
        try {
            String phonedetail = String.format(getString(R.string.phonedetail),
                    Build.MODEL,
                    Build.VERSION.RELEASE,
                    getPackageManager().getPackageInfo(
                            getPackageName(), 0).versionName);

            tvshowphonedetail.setText(phonedetail);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibtnLeft:
            finish();
            break;
        case R.id.ibtnRight:
            doSubmit();
            break;
        }
    }

    public void doSubmit() {
        if (checkInput()) {
            // Clears any earlier error before the request and hides the keyboard so the progress
            // dialog is not covered.
            tvinputerror_feedback.setText("");
            SoftKeyboardManager.getStance().hidenSoftKeyboard(this, etfeedcontent.getWindowToken());
            requestDataAsyncTask.executeLoadData();
        }
    }

    /**
     * Only the feedback text is required; the contact field may be empty.
     */
    public boolean checkInput() {
        boolean isVerified = true;
        if (TextUtils.isEmpty(etfeedcontent.getText().toString())) {
            tvinputerror_feedback.setText(getString(R.string.feed_content));
            isVerified = false;
        }

        return isVerified;
    }

    @Override
    public void onPreExecute(int page) {
        ProgressDialogShowUtil.getStance().showDialog(getString(R.string.register_loading_msg),
                this);
    }

    @Override
    public List<Object> doInBackground(int tag) {
        // Both fields are trimmed before sending. The method returns null, so the reply reaches
        // onPostExecute only through commentObject.
        commentObject = BusinessProcessing.getIns().postwsSetUserFeedback(
                etcontactway.getText().toString().trim(), etfeedcontent.getText().toString().trim()

        );
        return null;
    }

    @Override
    public void onPostExecute(List<Object> listDatas, int page) {
        ProgressDialogShowUtil.getStance().dismissDialog();
        // A null reply leaves the screen open with no toast. A status of "success" in any letter
        // case closes it; any other status asks the user to retry.
        if (commentObject != null) {
            if ("success".equalsIgnoreCase(commentObject.getStatus())) {
                ToastView.showToast(getString(R.string.faceback_value));
                finish();
            } else {
                ToastView.showToast("发送失败,请重试!");
            }
        }
    }

}
