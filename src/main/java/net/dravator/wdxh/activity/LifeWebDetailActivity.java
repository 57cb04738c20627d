/*
 * Shows a web page in a TempleateWebView under a title passed by launcher, and intercepts the
 * links the page opens. WebViewListener receives both the progress and the load callbacks and
 * hides the progress layout when loading finishes. In shouldOverrideUrlLoading it sends image
 * links to PhotoActivity, .mp4 links to the media player and links with a tel parameter to the
 * dialer. Every other URL is loaded in the same view. The back button finishes the activity.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.temple.communits.CallPhoneUnits;
import net.dravator.temple.widget.ResizeLayout;
import net.dravator.temple.widget.TempleateWebView;

/**
 * 生活圈web
 */
public class LifeWebDetailActivity extends BaseActivity implements
		View.OnClickListener, ResizeLayout.OnResizeListener {
	TempleateWebView templewebView = null;
	LinearLayout llLoadProgressLayout = null;
	EditText etInputComment = null;
	ResizeLayout rlyPass = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lifewebdetail_activity);
		initWidget();
	}

	public static void launcher(Activity activity, String title) {
		Intent intent = new Intent(activity, LifeWebDetailActivity.class);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
	/**
	 * Filled from the Intent in initWidget and also passed as the title to the media player.
	 */
	String title="";
	@Override
	public void initWidget() {
		super.initWidget();
		title = getIntent().getStringExtra("title");
		rlyPass = (ResizeLayout) findViewById(R.id.rlyPass);
		rlyPass.setOnResizeListener(this);
		llLoadProgressLayout = (LinearLayout) findViewById(R.id.llLoadProgressLayout);
		templewebView = (TempleateWebView) findViewById(R.id.templewebView);
		ibtnRight.setVisibility(View.GONE);
		// btnRight is shown and labelled here but set to GONE again before the page loads, so it
		// ends up hidden.
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		tvShowTitleValue.setText(title);
		ibtnLeft.setOnClickListener(this);
		btnRight.setText("0");
		// Two separate listener instances are created; they keep no state of their own, so either
		// one can hide the progress layout.
		templewebView.setWebViewLoadListener(new WebViewListener());
		templewebView.setLoadWebViewProgressListener(new WebViewListener());
		etInputComment = (EditText) findViewById(R.id.etInputComment);
		btnRight.setVisibility(View.GONE);
		templewebView.loadUrl("http://www.baidu.com");
	}

	public class WebViewListener implements
			TempleateWebView.LoadWebViewProgressListener,
			TempleateWebView.WebViewLoadListener {

		@Override
		public void progressFinish() {
			llLoadProgressLayout.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The checks run in order. A URL whose path ends in ".jpg" or ".png" goes to the photo
			// viewer first.
			if (TempleateWebView.isImageLink(url)) {
				// 去掉图片地址的查询参数
				if (url.startsWith("http://") && url.contains("?")) {
					url = url.substring(0, url.indexOf("?"));
				}
				PhotoActivity.launcher(LifeWebDetailActivity.this, url);
				return true;
			} else if (url.toLowerCase().contains(".mp4")) {
				XhMmMediaPlayerActivity.luncher(LifeWebDetailActivity.this, url,
						title);
				return true;
			} else if (TempleateWebView.hasQueryParameter(url, "tel")) {
				try {
					Uri uri = Uri.parse(url);
					String telno = uri.getQueryParameter("tel");
					CallPhoneUnits.callPhone(LifeWebDetailActivity.this,
							"tel:" + telno);
				} catch (Exception e) {
				}
				return true;
			} else
				view.loadUrl(url);
			// Reached only for other URLs, which were just loaded into the same view.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			llLoadProgressLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			back();
			break;
		default:
			break;
		}
	}

	public void back() {
		finish();
	}

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
	}
}
