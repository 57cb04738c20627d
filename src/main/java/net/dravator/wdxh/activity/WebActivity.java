/*
 * Shows a web page in TempleateWebView under a title taken from the intent, and the back arrow
 * closes the screen. One WebViewListener class acts as both load listener and progress listener.
 * It hides the loading layout when the page or the progress finishes, and hands http .apk links to
 * the system viewer. It returns true for image links and loads every other link into the same view
 * itself.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import net.dravator.temple.entity.NewsDetailEntity;
import net.dravator.temple.widget.ResizeLayout;
import net.dravator.temple.widget.TempleateWebView;

public class WebActivity extends BaseActivity implements View.OnClickListener{

	TempleateWebView templewebView=null;
	LinearLayout llLoadProgressLayout=null;
	ResizeLayout rlyPass=null;
	LinearLayout llright=null;
	String title = "";
	NewsDetailEntity detailEntity=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		initWidget();
	}
	
	

	/**
	 * Starts this screen with a title and a linkedDataId extra, sliding in from the left.
	 */
	public static void launcher(Activity activity, String title,
			String linkedDataId) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("linkedDataId", linkedDataId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}



	@Override
	public void initWidget() {
		super.initWidget();
		title = getIntent().getStringExtra("title");
		llright=(LinearLayout)findViewById(R.id.llright);
		rlyPass=(ResizeLayout)findViewById(R.id.rlyPass);
		llLoadProgressLayout=(LinearLayout)findViewById(R.id.llLoadProgressLayout);
		templewebView=(TempleateWebView)findViewById(R.id.templewebView);
		ibtnRight.setVisibility(View.GONE);
		btnRight.setVisibility(View.GONE);
		tvShowTitleValue.setText(title);

		ibtnLeft.setOnClickListener(this);
		
		// Two separate WebViewListener instances fill the two roles. The class has no fields, so
		// the instances share nothing.
		templewebView.setWebViewLoadListener(new WebViewListener());
		templewebView.setLoadWebViewProgressListener(new WebViewListener());
		templewebView.loadUrl(linkedDataId);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Hands the URL to whatever app handles ACTION_VIEW for it, outside the WebView.
	 */
	public void downloadApk(String url) {
	    
	    Uri uri = Uri.parse(url);     
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
	    startActivity(intent);  
	    
	}
	
	
	public class WebViewListener implements
	TempleateWebView.LoadWebViewProgressListener,TempleateWebView.WebViewLoadListener {

		@Override
		public void progressFinish() {
			llLoadProgressLayout.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			if (url.startsWith("http://")) {
				if (url.endsWith(".apk")) {
					downloadApk(url);
				}
			}
			boolean isImg = false;

			if (TempleateWebView.isImageLink(url)) {
				isImg = true;
			} else {
				view.loadUrl(url);
			}
			return isImg;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the loading layout when the page finishes, as progressFinish also does,
			// whichever comes first.
			llLoadProgressLayout.setVisibility(View.GONE);
		}


		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			
			
		}
	}
}
