/*
 * Loads one news item's details by linked id, type and typeId, then shows its short URL in a web
 * view with comment, share and favourite actions. The async task's doInBackground stores the first
 * returned item in the entity field. onPostExecute reads that field to fill title, weburl and type
 * and to start the page load. Share and favourite refuse to run until entity is set. Links tapped
 * inside the page are routed by shouldOverrideUrlLoading to the photo viewer, video player,
 * dialer, an external viewer, the map page or an app install. A comment compose panel opens and
 * closes as on the comment list screen, and back closes it before leaving.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.temple.app.App;
import net.dravator.temple.communits.CallPhoneUnits;
import net.dravator.temple.communits.CheckInstallUnits;
import net.dravator.temple.communits.CommentUnits;
import net.dravator.temple.communits.SoftKeyboardManager;
import net.dravator.temple.database.service.CollectionServices;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CollectionEntity;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.ZiXunNewsEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.temple.widget.LoadingCommLayout;
import net.dravator.temple.widget.ResizeLayout;
import net.dravator.temple.widget.TempleateWebView;
import net.dravator.wdxh.R;

public class NewsContentActivity extends BaseActivity implements View.OnClickListener, ResizeLayout.OnResizeListener, ICallBackAsyncTaskLister {

	ImageButton ibtnCollection;
	ImageButton ibtnShare;

	TempleateWebView templewebView = null;
	TextView etInputComment = null;
	ResizeLayout rlyPass = null;
	LinearLayout llright = null;
	String title = "";
	String weburl = "";
	RelativeLayout llcommentbottom = null;
	LinearLayout llcommentlayout = null;
	EditText etcomment = null;
	Button btnclose = null;
	Button btnsendcomment = null;
	RelativeLayout rlcommenttitle = null;

	private String type = "";
	private String typeId = "0";

	private RequestAsyncTask requestDataAsyncTask = null;
	/**
	 * Set by the background load and read by onPostExecute, share and favourite. Null means the
	 * details have not arrived or nothing came back.
	 */
	private ZiXunNewsEntity entity = null;

	private LoadingCommLayout lclyaout = null;
	private RelativeLayout rlbottom = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newscontent_activity);
		initWidget();
	}

	
	/**
	 * Only the id, type and typeId go into the intent; the title is filled in later from the
	 * loaded entity.
	 */
	public static void launcher(Activity activity, String linkedDataId, String type, boolean isNewsZixun, String typeId) {
		Intent intent = new Intent(activity, NewsContentActivity.class);
		intent.putExtra("linkedDataId", linkedDataId);
		intent.putExtra("type", type);
		intent.putExtra("typeId", typeId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		rlbottom=(RelativeLayout) findViewById(R.id.rlbottom);
		// The action bar stays hidden and the loading layout stays shown until onPageFinished
		// swaps them.
		rlbottom.setVisibility(View.GONE);
		lclyaout=(LoadingCommLayout) findViewById(R.id.lclyaout);
		lclyaout.visible();
		typeId=getIntent().getStringExtra("typeId");
		type=getIntent().getStringExtra("type");
		rlcommenttitle=(RelativeLayout) findViewById(R.id.rlcommenttitle);
		rlcommenttitle.setBackgroundResource(R.drawable.comment_bg_center_default);

		btnclose = (Button) findViewById(R.id.btnclose);
		btnsendcomment = (Button) findViewById(R.id.btnsendcomment);
		btnsendcomment.setOnClickListener(this);

		btnclose.setOnClickListener(this);
		etcomment = (EditText) findViewById(R.id.etcomment);
		llcommentlayout = (LinearLayout) findViewById(R.id.llcommentlayout);
		llcommentbottom = (RelativeLayout) findViewById(R.id.llcommentbottom);
		llright = (LinearLayout) findViewById(R.id.llright);
		rlyPass = (ResizeLayout) findViewById(R.id.rlyPass);
		rlyPass.setOnResizeListener(this);
		templewebView = (TempleateWebView) findViewById(R.id.templewebView);
	
		ibtnRight.setVisibility(View.GONE);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.GONE);
		tvShowTitleValue.setText("详情");
		ibtnLeft.setBackgroundResource(R.xml.godetail_back_click);
		ibtnLeft.setOnClickListener(this);
		templewebView.setWebViewLoadListener(new WebViewListener());
		// Two separate listener instances serve the load hook and the progress hook. Neither holds
		// state.
		templewebView.setLoadWebViewProgressListener(new WebViewListener());

		ibtnCollection = (ImageButton) findViewById(R.id.ibtnCollection);
		ibtnCollection.setOnClickListener(this);
		ibtnShare = (ImageButton) findViewById(R.id.ibtnShare);
		ibtnShare.setOnClickListener(this);
		ibtnCollection.setOnClickListener(this);

		etInputComment = (TextView) findViewById(R.id.etInputComment);
		etInputComment.setOnClickListener(this);

		requestDataAsyncTask = new RequestAsyncTask(this);
		requestDataAsyncTask.setCallBackAsyncTaskLister(this);

		lclyaout.setBackWebViewHasNetWorkListener(new LoadingCommLayout.ICalBackWebViewHasNetWorkListener() {
			@Override
			public void canExecute() {
				requestDataAsyncTask.executeLoadData();
			}
		});
		// With a network the load starts now. Without one it waits for the loading layout's
		// callback above, which starts the same task once it can run.
		if(lclyaout.isHasNetWorkStatus()){
			requestDataAsyncTask.executeLoadData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			back();
			break;
		case R.id.btnRight:
			// Opens the comment list for this item and passes the current type as that screen's
			// tag. The title is empty until the details have loaded.
			NewsCommentActivity.launcher(this, title, linkedDataId, "", type);
			break;
		case R.id.etInputComment:
			if (App.getInstance().isUserHasLogin()) {
				llcommentbottom.setVisibility(View.GONE);
				llcommentlayout.setVisibility(View.VISIBLE);
				etcomment.requestFocus();
				SoftKeyboardManager.getStance().showSoftKeyboard(this, etcomment.getApplicationWindowToken());
			}else {
				LoginActivity.launcher(this);
			}
			break;
		case R.id.ibtnShare:
			if(entity!=null){
				// The placeholders take the title, the page URL and the download link in that
				// order. After formatting, every space is removed from the whole text.
				String share = "%1$s,%2$s分享自我的西湖 客户端,更多精彩请下载%3$s";
				String shareTest = String.format(share, title, weburl,getString(R.string.download_appUrl)).replace(" ", "").trim();
				App.getInstance().addWXPlatform(shareTest, NewsContentActivity.this);
			}else {
				ToastView.showToast(R.string.isloading_data);
			}
			break;
		case R.id.ibtnCollection:
			if(entity!=null){
				doCollection();
			}else {
				ToastView.showToast(R.string.isloading_data);				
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

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the favourite state again each time the screen comes to the front, so changes made
		// elsewhere show on the icon.
		initCollection();
	}
	
	/**
	 * Toggles the favourite. The lookup and the removal use id and type. The
	 * subtitle is today's date as yyyy-MM-dd, and the image URL field stores weburl.
	 */
	public void doCollection(){
		CollectionEntity collectionEntity=new CollectionEntity();
		collectionEntity.setId(linkedDataId);
		collectionEntity.setTitle(title);
	
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		collectionEntity.setSubtitle(format.format(new Date()));
		collectionEntity.setImgUrl(weburl);
		collectionEntity.setType(type);
		// The stored state decides the action at tap time. The entity built above is used only
		// when adding.
		boolean iscollecion=CollectionServices.getInstence().isCollection(linkedDataId, type);
		if (iscollecion) {
			boolean deletestatus = CollectionServices.getInstence().delCollectionInfo(linkedDataId, type);
			if (deletestatus) {
				ibtnCollection.setBackgroundResource(R.drawable.newscontent_collection_default);
				ToastView.showToast(R.string.collection_cancel);
			} else {
				ToastView.showToast(R.string.collection_cancelerror);
			}
		}else {
			boolean addstatus=CollectionServices.getInstence().addCollect(collectionEntity);
			if (addstatus) {
				ibtnCollection.setBackgroundResource(R.drawable.newscontent_collectioned);
				ToastView.showToast(R.string.collection_success_add);
			}else {
				ToastView.showToast(R.string.collection_success_adderror);
			}
		}
	}
	
	
	/**
	 * The lookup key is the type current at the call: the intent's type before the details load,
	 * and the entity's news type afterwards.
	 */
	public void initCollection() {
		boolean iscollecion=CollectionServices.getInstence().isCollection(linkedDataId, type);
		if (iscollecion) {
			ibtnCollection.setBackgroundResource(R.drawable.newscontent_collectioned);
		} else {
			ibtnCollection.setBackgroundResource(R.drawable.newscontent_collection_default);
		}
	}

	public void doSubmit() {
		if (!TextUtils.isEmpty(etcomment.getText().toString())) {
			SoftKeyboardManager.getStance().hidenSoftKeyboard(this, etcomment.getWindowToken());
			// Always posts as a top-level comment with reply id "0". On success only a toast shows
			// and the input is cleared.
			CommentUnits.getIns().doSubmitComment(this, linkedDataId, type, etcomment.getText().toString().trim(), "0", new CommentUnits.ICallBackCommResponseListener() {

				@Override
				public void callBackResponse(Object object) {
					if (object != null) {
						// 执行成功
						if ("success".equalsIgnoreCase(((CommentObject) object).getStatus())) {
							ToastView.showToast("评论成功");
							etcomment.setText("");
						} else {
							ToastView.showToast("评论失败!");
						}
					}
				}
			}, "wsSetNewsComment");
		} else {
			ToastView.showToast(getString(R.string.please_input_comment));
		}
	}

	
	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		// Same rule as the comment list screen: an unchanged width with a grown height folds the
		// compose panel through the handler.
		if (w == oldw && h > oldh) {
			handler.sendEmptyMessage(0);
		}
	}

	Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			llcommentbottom.setVisibility(View.VISIBLE);
			llcommentlayout.setVisibility(View.GONE);
			SoftKeyboardManager.getStance().hidenSoftKeyboard(NewsContentActivity.this, etcomment.getApplicationWindowToken());
			return false;
		}
	});

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first collapses an open compose panel and consumes the key. Otherwise back()
			// finishes the screen, and the key still goes on to the superclass.
			if (llcommentlayout.getVisibility() == View.VISIBLE) {
				llcommentbottom.setVisibility(View.VISIBLE);
				llcommentlayout.setVisibility(View.GONE);
				return true;
			} else {
				back();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 跳转
	 */
	public void back() {
		// When the app reports it was not entered, the start page is launched before this screen
		// closes.
		if (!App.getInstance().isEnter()) {
			StartpageActivity.launcher(this);
		}
		finish();
	}

	public class WebViewListener implements TempleateWebView.LoadWebViewProgressListener, TempleateWebView.WebViewLoadListener {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			// True tells the web view the URL was handled here. The apk branch and the fallback
			// branch set it to false.
			boolean canOverRide = true;
			// These tests run in this order, and the first match wins. A URL whose path ends in
			// ".jpg" or ".png", with or without a query, routes to the photo viewer.
			if (TempleateWebView.isImageLink(url)) {
				String imageUrl = url;
				if (url.startsWith("http://") && url.contains("?")) {
					imageUrl = url.substring(0, url.indexOf("?"));
				}
				PhotoActivity.launcher(NewsContentActivity.this, imageUrl);
			} else if (url.toLowerCase().contains(".mp4")) {
				// ".mp4" matches anywhere in the lowercased URL, including a query. The player
				// gets the raw URL and the current title.
				XhMmMediaPlayerActivity.luncher(NewsContentActivity.this, url, title);
			} else if (TempleateWebView.hasQueryParameter(url, "tel")) {
				// For a URL carrying ?tel=123, the dialer gets tel:123.
				String number = Uri.parse(url).getQueryParameter("tel");
				CallPhoneUnits.callPhone(NewsContentActivity.this, "tel:" + number);
			} else if (url.contains("location")) {
				// Any URL containing "location" at any position is handed to the system as a view
				// intent and leaves the app.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
			} else if (url.contains("map.aspx")) {
				// Map pages open in the in-app web page screen under the news title.
				WebPageActivity.launcher(NewsContentActivity.this, title, url);
			} else if (url.endsWith(".apk")) {
				// Before an .apk download, checks whether the fixed package is installed. If it
				// is, that package's first activity starts instead, using request code -1 so no
				// result comes back; otherwise the download URL opens in a viewer.
				final String downurl = url;
				
				CheckInstallUnits.getIns().docheckInstallApp(NewsContentActivity.this, "com.chinainternetthings.activity",
						new CheckInstallUnits.ICheckInstallAppStatusListener() {
							@Override
							public void callbackstatus(boolean hasInstall) {
								if (hasInstall) {
									Intent i = new Intent();
									ComponentName cn = new ComponentName("com.chinainternetthings.activity", "com.chinainternetthings.activity.FirstActivity");
									i.setComponent(cn);
									startActivityForResult(i, -1);
								} else {
									Uri uri = Uri.parse(downurl);
									Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(downloadIntent);
								}
							}
						});
				canOverRide = false;
			} else {
				// Every remaining URL loads in this same web view.
				view.loadUrl(url);
				canOverRide = false;
			}
			return canOverRide;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Finishing the page ends the loading state and reveals the action bar.
			lclyaout.gone();
			rlbottom.setVisibility(View.VISIBLE);
		}

		@Override
		public void progressFinish() {

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			System.out.println();
		}
	}
	@Override
	public void onPreExecute(int currentPage) {
		// Shown again whenever a load starts, including a start from the network callback.
		lclyaout.visible();	
	}

	
	/**
	 * 后台加载详情数据
	 */
	@Override
	public List<Object> doInBackground( int currentPage) {
		// The returned list is always null. The detail travels through the entity field, and only
		// the first item is kept; an empty or null reply leaves entity as it was.
		CommentObject commentObject = BusinessProcessing.getIns().getwsGetNewsInfo(linkedDataId, type, typeId);
		if (commentObject != null) {
			List<Object> list = commentObject.getData();
			if (list != null && list.size() > 0) {
				entity = (ZiXunNewsEntity) list.get(0);
			}
		}
		return null;
	}
	
	
	/**
	 * 刷新UI界面
	 */
	@Override
	public void onPostExecute(List<Object> lisdates, int currentPage) {
		if (entity != null) {
			// For type "30002" the comment button and the comment bar stay hidden. Other types
			// show the comment count on the right button, e.g. 12 becomes "12评论".
			if (type.equals("30002")) {
				btnRight.setVisibility(View.GONE);
				llcommentbottom.setVisibility(View.GONE);
			} else {
				btnRight.setVisibility(View.VISIBLE);
				btnRight.setText(entity.getComments() + "评论");
				llcommentbottom.setVisibility(View.VISIBLE);
			}
			weburl = entity.getShortUrl();
			title = entity.getNewTitle();
			// The type is replaced here, so later favourite lookups and the comment screen use the
			// entity's news type rather than the intent's.
			type=entity.getNewType();
			templewebView.loadUrl(entity.getShortUrl());
		}else {
			// With no entity, the loading layout switches to its no-data state.
			lclyaout.visableNodate();
		}
	}
	

}
