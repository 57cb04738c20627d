/*
 * Shows the paged comment list for one linked item and lets a logged-in user post a new comment or
 * reply to an existing one. The pull-to-refresh view calls doInBackground with a page number and
 * hands the result to onPostExecute, which fills the adapter. Tapping the input stub, or a row's
 * reply callback, swaps the bottom bar for a compose panel and shows the keyboard. Sending goes
 * through CommentUnits and restarts the refresh on success. The replyId field carries the reply
 * target from the reply callback to the submit, and a resize that grows the layout height folds
 * the panel away again.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.NewsCommentAdapter;
import net.dravator.temple.app.App;
import net.dravator.temple.communits.CommentUnits;
import net.dravator.temple.communits.SoftKeyboardManager;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.NewsCommentEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.temple.widget.ResizeLayout;
import net.dravator.wdxh.R;

public class NewsCommentActivity extends BaseActivity implements View.OnClickListener,IUIRefreshRequestDataListener,ResizeLayout.OnResizeListener, NewsCommentAdapter.IHuiFuCallBackListener{
	
	UIRefreshListView loaddataView=null;
	XListView loadMoreListView=null;
	
	NewsCommentAdapter newsCommentAdapter=null;
	ResizeLayout rlcommentlayout=null;
	
	ImageButton ibtnComment=null;
	TextView etInputComment=null;
	/**
	 * Reply target sent with each post, where "0" means a top-level comment. callbackhuifu sets it
	 * to the tapped comment's user id, and only a successful submit puts it back to "0", so
	 * closing the panel keeps the target.
	 */
	String replyId="0";
	
	String title="";
	String tag="";
	
	LinearLayout llcommentlayout=null;
	private RelativeLayout llcommentbottom=null;
	EditText etcomment=null;
	Button btnclose=null;
	Button btnsendcomment=null;
	private TextView tvstatus=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newscomment_activity);
		initWidget();
	}
	
	/**
	 * The title and tag extras are read back in initWidget. The slide animation runs after
	 * startActivity so it applies to this transition.
	 */
	public static void launcher(Activity activity,String title,String linkedDataId,String type,String tag){
		Intent intent = new Intent(activity, NewsCommentActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("linkedDataId", linkedDataId);
		intent.putExtra("linkedDataType", type);
		intent.putExtra("tag", tag);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		tvstatus=(TextView) findViewById(R.id.tvstatus);
		btnclose=(Button) findViewById(R.id.btnclose);
		btnsendcomment=(Button) findViewById(R.id.btnsendcomment);
		btnsendcomment.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		etcomment=(EditText) findViewById(R.id.etcomment);
		llcommentbottom=(RelativeLayout) findViewById(R.id.llcommentbottom);
		llcommentlayout=(LinearLayout) findViewById(R.id.llcommentlayout);
		// The tag is used both as a key for the page query and as a key for comment submission.
		tag=getIntent().getStringExtra("tag");
		
		title=getIntent().getStringExtra("title");

		etInputComment=(TextView) findViewById(R.id.etInputComment);
		etInputComment.setOnClickListener(this);
		ibtnComment=(ImageButton) findViewById(R.id.ibtnComment);
		ibtnComment.setOnClickListener(this);

		rlcommentlayout=(ResizeLayout) findViewById(R.id.rlcommentlayout);
		rlcommentlayout.setOnResizeListener(this);
		
		ibtnRight.setVisibility(View.GONE);
		btnRight.setOnClickListener(this);
		tvShowTitleValue.setText(getString(R.string.commentvalue));
		ibtnLeft.setOnClickListener(this);
		loaddataView=(UIRefreshListView) findViewById(R.id.loaddataView);
		loaddataView.setRefreshRequestDataListener(this);
		// The adapter is set on the inner list view, while the wrapper calls back into this
		// activity for data through the listener registered above.
		loadMoreListView=loaddataView.getxListView();

		newsCommentAdapter=new NewsCommentAdapter(this);
		newsCommentAdapter.setBackListener(this);
		loadMoreListView.setAdapter(newsCommentAdapter);
		
		loaddataView.setListViewDriver(0);
		loaddataView.setPullTpFootViewLoadMoreDataEnbale(true);
		// Starts the first load at once. The same call is reused after a successful post to reload
		// the list.
		loaddataView.startPullToRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		case R.id.etInputComment:
			// Writing needs a login; without one the login screen opens and the compose panel
			// stays closed.
			if (App.getInstance().isUserHasLogin()) {
				SoftKeyboardManager.getStance().showSoftKeyboard(this, etcomment.getApplicationWindowToken());
				llcommentbottom.setVisibility(View.GONE);
				llcommentlayout.setVisibility(View.VISIBLE);
				etcomment.requestFocus();
			}else {
				LoginActivity.launcher(this);	
			}
			break;
		case R.id.btnclose:
			llcommentbottom.setVisibility(View.VISIBLE);
			llcommentlayout.setVisibility(View.GONE);
			SoftKeyboardManager.getStance().hidenSoftKeyboard(this, etcomment.getApplicationWindowToken());
		break;
		case R.id.btnsendcomment:
			doSubmit();
		break;
		default:
			break;
		}
	}
	

	/**
	 * 发送
	 */
	public void doSubmit() {
		if (!TextUtils.isEmpty(etcomment.getText().toString())) {
			SoftKeyboardManager.getStance().hidenSoftKeyboard(this,etcomment.getWindowToken());
			String commecontent=etcomment.getText().toString().trim();
			// The callback gets a CommentObject or null. Null shows nothing, and any status other
			// than "success" (compared case-insensitively) shows the failure toast.
			CommentUnits.getIns().doSubmitComment(this, linkedDataId, tag, commecontent, replyId, new CommentUnits.ICallBackCommResponseListener() {
				
				@Override
				public void callBackResponse(Object object) {
					if (object != null) {
						// 执行成功
						if ("success".equalsIgnoreCase(((CommentObject) object).getStatus())) {
							
							ToastView.showToast("评论成功");
							tvstatus.setText("写评论");
							// On success the screen returns to top-level mode, reloads the list
							// and empties the input, so the next post is not a reply.
							replyId="0";
							loaddataView.startPullToRefresh();
							etcomment.setText("");
						} else{
							ToastView.showToast("评论失败!");
						}
					}	
				}
			},"wsSetNewsComment");	
		} else {
			ToastView.showToast(getString(R.string.please_input_comment));
		}
	}

	
	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		// An unchanged width with a grown height, e.g. 1280 from 760 at the same 720 width, is
		// taken as the keyboard closing. The message makes the handler fold the compose panel back
		// into the bottom bar.
		if (w == oldw && h > oldh) {
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity, and
	 * resize events are applied there. The message content is ignored.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			llcommentbottom.setVisibility(View.VISIBLE);
			llcommentlayout.setVisibility(View.GONE);
			SoftKeyboardManager.getStance().hidenSoftKeyboard(NewsCommentActivity.this, etcomment.getApplicationWindowToken());
			return false;
		}
	});
	

	@Override
	public void callbackhuifu(NewsCommentEntity commentEntity) {
		if (App.getInstance().isUserHasLogin()) {
			SoftKeyboardManager.getStance().showSoftKeyboard(this, etcomment.getApplicationWindowToken());
			llcommentbottom.setVisibility(View.GONE);
			llcommentlayout.setVisibility(View.VISIBLE);
			etcomment.requestFocus();
			replyId=commentEntity.getUseId();
			tvstatus.setText("回复:"+commentEntity.getUiAccount());
		}else {
			LoginActivity.launcher(this);	
		}	
	}
	
	
	
	@Override
	public List<Object> doInBackground(int currentPage) {
		// The page number is sent as a string. A null response gives onPostExecute a null list.
		CommentObject commentObject=BusinessProcessing.getIns().getNewsComment(linkedDataId,tag,currentPage+"");
		if (commentObject!=null) {
			return commentObject.getData();
		}
		return null;
	}

	@Override
	public void onPostExecute(List<Object> list, int currentPage) {
		// Page 1 is a fresh load, so the old rows are dropped first; later pages add to the rows
		// already shown.
		if (currentPage==1) {
			newsCommentAdapter.clear();
		}
		newsCommentAdapter.setList(list, true);
	}

	@Override
	public void onPreExecute() {

	}
	
	
}
