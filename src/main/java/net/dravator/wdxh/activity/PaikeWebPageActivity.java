/*
 * Hosts a web page list in a custom WebView, with three sort tabs and a strip that slides away
 * while scrolling. Tab clicks go through initView, which reloads the page with sort 0, 1 or 2 and
 * marks only that tab's icon as pressed. WebViewListener intercepts every link tapped in the page
 * and routes it to a native screen: images to the photo viewer, ".mp4" links to the player, "tel:"
 * links to the dialer and anything else to the article screen by its id query parameter.
 * dispatchTouchEvent watches vertical drags and toggles the llpaixu strip, with mIsTitleHide
 * recording whether it is hidden.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.temple.app.App;
import net.dravator.temple.communits.CallPhoneUnits;
import net.dravator.temple.communits.ExpandAnimation;
import net.dravator.temple.widget.LoadingCommLayout;
import net.dravator.temple.widget.ResizeLayout;
import net.dravator.temple.widget.TempleateWebView;

public class PaikeWebPageActivity extends BaseActivity implements
		View.OnClickListener, ResizeLayout.OnResizeListener {

	private ImageView ivmoren, ivdianjiliang;
	TempleateWebView templewebView = null;
	LoadingCommLayout lclyaout = null;
	EditText etInputComment = null;
	ResizeLayout rlyPass = null;
	String title = "";
	private float lastY = 0; // 第一个触点Y坐标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paikewebpage_activity);
		initWidget();
	}

	public static void launcher(Activity aty, String title) {
		Intent intent = new Intent(aty, PaikeWebPageActivity.class);
		intent.putExtra("title", title);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private RelativeLayout llpaixu = null;
	private ImageView ivgengxianshijian = null;

	@Override
	public void initWidget() {
		super.initWidget();
		ivmoren = (ImageView) findViewById(R.id.ivmoren);
		ivdianjiliang = (ImageView) findViewById(R.id.ivdianjiliang);
		ivgengxianshijian = (ImageView) findViewById(R.id.ivgengxianshijian);

		ivmoren.setOnClickListener(this);
		ivdianjiliang.setOnClickListener(this);
		ivgengxianshijian.setOnClickListener(this);

		llpaixu = (RelativeLayout) findViewById(R.id.llpaixu);

		title = getIntent().getStringExtra("title");
		rlyPass = (ResizeLayout) findViewById(R.id.rlyPass);
		rlyPass.setOnResizeListener(this);
		lclyaout = (LoadingCommLayout) findViewById(R.id.lclyaout);
		templewebView = (TempleateWebView) findViewById(R.id.templewebView);
		btnRight.setOnClickListener(this);
		tvShowTitleValue.setText(title);
		ibtnLeft.setOnClickListener(this);
		// The right button starts with the text "0", and nothing in this class changes it.
		btnRight.setText("0");
		// The upload button sends logged-in users to the upload screen and everyone else to login.
		ibtnRight.setBackgroundResource(R.xml.paike_upload_icon_click);
		ibtnRight.setOnClickListener(this);
		// Two separate listener instances fill the two callback roles; WebViewListener has no
		// fields of its own, so both act alike.
		templewebView
				.setWebViewLoadListener(new WebViewListener());
		templewebView
				.setLoadWebViewProgressListener(new WebViewListener());
		etInputComment = (EditText) findViewById(R.id.etInputComment);
		// The first load uses sort 0, the same page the first tab loads.
		templewebView.loadUrl(String.format("http://ws.paike.example//App_1_0_0/Wap/wapPaiKe.aspx?sort=%1$s", "0"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivmoren:
			initView(0);
			break;
		case R.id.ivdianjiliang:
			initView(1);
			break;
		case R.id.ivgengxianshijian:
			initView(2);
			break;
		case R.id.ibtnLeft:
			back();
			break;
		case R.id.ibtnRight:
			if (App.getInstance().isUserHasLogin()) {
				UploadPicorVideoActivity.launcher(PaikeWebPageActivity.this,
						"拍客上传", "50001");
			} else {
				LoginActivity.launcher(PaikeWebPageActivity.this);
			}
			break;
		default:
			break;
		}
	}

	// 切换
	public void initView(int value) {
		// Values outside 0 to 2 change neither the page nor the icons.
		switch (value) {
		case 0:
			templewebView.loadUrl(String.format("http://ws.paike.example//App_1_0_0/Wap/wapPaiKe.aspx?sort=%1$s", "0"));
			ivmoren.setBackgroundResource(R.drawable.moren_icon_pressed);
			ivdianjiliang.setBackgroundResource(R.drawable.dianjiliang_icon_default);
			ivgengxianshijian.setBackgroundResource(R.drawable.gengxinshijian_icon_default);
			break;
		case 1:
			templewebView.loadUrl(String.format("http://ws.paike.example//App_1_0_0/Wap/wapPaiKe.aspx?sort=%1$s", "1"));
			ivmoren.setBackgroundResource(R.drawable.moren_icon_default);
			ivdianjiliang.setBackgroundResource(R.drawable.dianjiliang_icon_pressed);
			ivgengxianshijian.setBackgroundResource(R.drawable.gengxinshijian_icon_default);
			break;
		case 2:
			templewebView.loadUrl(String.format("http://ws.paike.example//App_1_0_0/Wap/wapPaiKe.aspx?sort=%1$s", "2"));
			ivmoren.setBackgroundResource(R.drawable.moren_icon_default);
			ivdianjiliang.setBackgroundResource(R.drawable.dianjiliang_icon_default);
			ivgengxianshijian.setBackgroundResource(R.drawable.gengxinshijian_icon_pressed);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {

	}

	public void back() {
		this.finish();
	}

	private boolean mIsTitleHide = false;// 默认不隐藏
	/**
	 * Set when this move event starts an animation, so that mIsTitleHide flips once and the flag
	 * is then reset.
	 */
	private boolean isAnim = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The event goes to the views first so the web page still scrolls; this method always
		// returns false afterwards.
		super.dispatchTouchEvent(event);
		int action = event.getAction();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Distance is measured between successive move events, as lastY is updated on each.
			// For example, lastY 100 and y 90 gives dY 10 with isUpForward false, so a shown strip
			// hides; y 110 gives isUpForward true, so a hidden strip shows. Moves of 8 pixels or
			// less are ignored.
			float dY = Math.abs(y - lastY);
			boolean isUpForward = false;
			if (y > lastY) {
				isUpForward = true;
			}
			lastY = y;
			if (dY > 8 && !mIsTitleHide && !isUpForward) {// 向下滑动，隐藏
				animateView(llpaixu, 1);
				isAnim = true;
			} else if (dY > 8 && mIsTitleHide && isUpForward) {// 向上滑动，显示
				animateView(llpaixu, 0);
				isAnim = true;
			}
			if (isAnim) {
				mIsTitleHide = !mIsTitleHide;
				isAnim = false;
			}
		}
		return false;

	}

	private void animateView(View v, int type) {
		// Callers pass type 1 to hide the view and 0 to show it; each animation runs for 300 ms.
		Animation anim = new ExpandAnimation(v, type);
		anim.setDuration(300);
		v.startAnimation(anim);
	}

	public class WebViewListener implements TempleateWebView.LoadWebViewProgressListener,
			TempleateWebView.WebViewLoadListener {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The loading overlay shows from page start until onPageFinished hides it.
			lclyaout.visible();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (TempleateWebView.isImageLink(url)) {
				// Query strings are cut from http image links, so ".../a.jpg?w=200" opens as
				// ".../a.jpg".
				if (url.startsWith("http://") && url.contains("?")) {
					url = url.substring(0, url.indexOf("?"));
				}
				PhotoActivity.launcher(PaikeWebPageActivity.this, url);
			} else if (url.toLowerCase().contains(".mp4")) {
				XhMmMediaPlayerActivity.luncher(PaikeWebPageActivity.this,
						url, title);
			} else if (url.startsWith("tel:")) {
				// A 14-character tel: URL is "tel:" plus ten characters; those ten get a leading
				// "1", so "tel:2345678901" becomes "tel:12345678901". Other lengths pass through
				// unchanged.
				if (url.length() == 14) {
					String onlymobile = "";
					onlymobile = url.substring(4, 14);
					url = "tel:1" + onlymobile;
				}
				CallPhoneUnits.callPhone(PaikeWebPageActivity.this, url);
			} else {
				// getQueryParameter gives null when the URL has no id parameter, and that null
				// goes on to the article screen.
				Uri curi = Uri.parse(url);
				String id = curi.getQueryParameter("id");
				NewsContentActivity.launcher(PaikeWebPageActivity.this, id,
						"30010", false, "0");
			}
			// Returning true keeps the WebView from loading any tapped link itself.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			lclyaout.gone();
		}

		@Override
		public void progressFinish() {

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

		}

	}

}
