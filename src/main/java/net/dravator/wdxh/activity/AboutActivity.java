/*
 * Shows a fixed web page inside a TempleateWebView under the shared title bar, with a back button
 * that closes the screen. launcher starts it with a slide-in animation, and onCreate inflates the
 * layout before initWidget binds the views, hides the right-hand buttons and starts loading the
 * page. One inner WebViewListener type does two jobs: as the load listener it routes link taps,
 * and as the progress listener it hides the loading overlay once the page or its progress
 * completes.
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

import net.dravator.temple.communits.CallPhoneUnits;
import net.dravator.temple.widget.ResizeLayout;
import net.dravator.temple.widget.TempleateWebView;
import net.dravator.wdxh.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener,
		ResizeLayout.OnResizeListener {
	TempleateWebView templewebView = null;
	LinearLayout llLoadProgressLayout = null;
	EditText etInputComment = null;
	ResizeLayout rlyPass = null;
	String title = "";

	/**
	 * Starts this screen from another activity with the push-left animation pair; no extras are
	 * added.
	 */
	public static void launcher(Activity activity) {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		// Must follow setContentView, because both this class's and BaseActivity's initWidget look
		// up views in this layout.
		initWidget();
	}

	public void initWidget() {
		super.initWidget();
		title = this.getIntent().getStringExtra("title");
		rlyPass = (ResizeLayout) findViewById(R.id.rlyPass);
		rlyPass.setOnResizeListener(this);
		llLoadProgressLayout = (LinearLayout) findViewById(R.id.llLoadProgressLayout);
		templewebView = (TempleateWebView) findViewById(R.id.templewebView);
		// The right-hand text button ends up hidden: it is shown and labelled here but set to GONE
		// again below.
		ibtnRight.setVisibility(View.GONE);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		tvShowTitleValue.setText("关于我们");
		ibtnLeft.setOnClickListener(this);
		btnRight.setText("0");
		// Two separate WebViewListener instances are registered; they hold no state of their own,
		// so either can answer any callback.
		templewebView.setWebViewLoadListener(new WebViewListener());
		templewebView.setLoadWebViewProgressListener(new WebViewListener());
		etInputComment = (EditText) findViewById(R.id.etInputComment);

		btnRight.setVisibility(View.GONE);
		templewebView
				.loadUrl("http://ws.app.example/App_1_0_0/Wap/wapAbout.aspx");
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; taps on any other view fall through and do nothing.
		switch (v.getId()) {
		case R.id.ibtnLeft:
			back();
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
	/**
	 * Both completion callbacks hide llLoadProgressLayout, so the overlay disappears whichever
	 * fires first; the start and error callbacks leave it as it is.
	 */
	public class WebViewListener implements TempleateWebView.LoadWebViewProgressListener,
			TempleateWebView.WebViewLoadListener {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap bitmap) {
		}

		/**
		 * Returning true stops the web view from following the link. Any URL whose path ends in
		 * ".jpg" or ".png" is swallowed, and so is any ".mp4" link. A URL with a "tel" query
		 * parameter dials its value. Everything else loads in this view.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			boolean isConsumeEvent = false;
			String imgUrl = "";
			if (TempleateWebView.isImageLink(url)) {
				int queryStart = 0;
				if (url.startsWith("http://") && url.contains("?")) {
					queryStart = url.indexOf("?");
					imgUrl = url.substring(0, queryStart);
				}
				isConsumeEvent = true;
			} else if (url.toLowerCase().contains(".mp4")) {
				isConsumeEvent = true;
			} else if (TempleateWebView.hasQueryParameter(url, "tel")) {
				// Uri.getQueryParameter returns the decoded value, so a link carrying "?tel=123"
				// dials "tel:123".
				Uri uri = Uri.parse(url);
				String tel = uri.getQueryParameter("tel");
				CallPhoneUnits.callPhone(AboutActivity.this, "tel:" + tel);
				isConsumeEvent = true;
			} else {
				view.loadUrl(url);
				isConsumeEvent = false;
			}
			return isConsumeEvent;

		}

		@Override
		public void progressFinish() {
			llLoadProgressLayout.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			llLoadProgressLayout.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}

	}
}
