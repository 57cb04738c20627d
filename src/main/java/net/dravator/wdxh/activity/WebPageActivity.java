/*
 * Browses a web page in TempleateWebView and routes tapped links by type. Images open in
 * PhotoActivity, .mp4 links open in the media player, and links with a tel query open the dialer.
 * launchermodel=new links open a fresh copy of this screen, .apk links go to the system viewer,
 * and the rest load in place. The page loads at start only when LoadingCommLayout reports a
 * network; otherwise HasNetWorkLoadDataEvent loads it once the layout calls canExecute. The
 * loading layout shows on page start and hides on page finish. Back, from the arrow or the key,
 * walks the web history before closing.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;

import net.dravator.temple.widget.LoadingCommLayout;
import net.dravator.temple.widget.ResizeLayout;
import net.dravator.temple.widget.TempleateWebView;

public class WebPageActivity extends BaseActivity implements View.OnClickListener,
	ResizeLayout.OnResizeListener{

	TempleateWebView templewebView=null;
	LoadingCommLayout lclyaout=null;
	EditText etInputComment=null;
	ResizeLayout rlyPass=null;
	String title = "";
	String linkurl="";
	/**
	 * Intent flag. "1" shows the refresh button, and any other value hides it, including a missing
	 * extra, which initWidget sets to "0".
	 */
	String tianqi="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webpage_activity);
		initWidget();
	}
	
	

	public static void launcher(Activity activity, String title,
			String linkurl) {
		Intent intent = new Intent(activity, WebPageActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("linkurl", linkurl);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
	/**
	 * Same as the three-argument launcher plus the tianqi extra. The shorter form leaves that
	 * extra out, so its page gets no refresh button.
	 */
	public static void launcher(Activity activity, String title,
			String linkurl,String tianqi) {
		Intent intent = new Intent(activity, WebPageActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("linkurl", linkurl);
		intent.putExtra("tianqi", tianqi);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}


	@SuppressWarnings("deprecation")
	@Override
	public void initWidget() {
		super.initWidget();
		tianqi = getIntent().getStringExtra("tianqi");
		if(TextUtils.isEmpty(tianqi)){
			tianqi="0";
		}
		linkurl=getIntent().getStringExtra("linkurl");
		title = getIntent().getStringExtra("title");
		rlyPass=(ResizeLayout)findViewById(R.id.rlyPass);
		rlyPass.setOnResizeListener(this);
		lclyaout=(LoadingCommLayout)findViewById(R.id.lclyaout);
		lclyaout.setBackWebViewHasNetWorkListener(new HasNetWorkLoadDataEvent());
		templewebView=(TempleateWebView)findViewById(R.id.templewebView);
		ibtnRight.setVisibility(View.GONE);
		tvShowTitleValue.setText(title);

		ibtnLeft.setOnClickListener(this);
		
		templewebView.setWebViewLoadListener(new WebViewListener());
		templewebView.setLoadWebViewProgressListener(new WebViewListener());
		etInputComment=(EditText)findViewById(R.id.etInputComment);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundResource(R.xml.tianqi_refresh_click);
		if(tianqi.equals("1")){
			btnRight.setVisibility(View.VISIBLE);
		}else{
			btnRight.setVisibility(View.GONE);
		}

		// Without a network, the page is not loaded here. HasNetWorkLoadDataEvent.canExecute loads
		// it when the layout signals that it can.
		if(lclyaout.isHasNetWorkStatus()){
			templewebView.loadUrl(linkurl);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtnLeft:
			back();
			break;
		case R.id.btnRight:
			// The refresh button reloads the original linkurl, not the page currently shown.
			templewebView.loadUrl(linkurl);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
	}
	
	
	public class WebViewListener implements
	TempleateWebView.LoadWebViewProgressListener,TempleateWebView.WebViewLoadListener {

		@Override
		public void progressFinish() {
			
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			lclyaout.visible();
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Starts true, so each branch except the last reports the link as handled. Only the
			// final branch sets it false, even though that branch loads the page or opens the apk
			// itself.
			boolean isConsumeEvent = true;
			
			if (!TempleateWebView.isImageLink(url)) {
				// Matched on the lower-cased URL, so ".MP4" anywhere in the string also counts.
				if (url.toLowerCase().contains(".mp4")) {
					XhMmMediaPlayerActivity.luncher(WebPageActivity.this,
							url, title);

				}else if(TempleateWebView.hasQueryParameter(url, "tel")){
					try {
						// For a link carrying a tel query value, the dialer opens with that number
						// filled in. ACTION_DIAL does not place the call. Parse or launch failures
						// are ignored.
						Uri uri = Uri.parse(url);
						String telUser = uri.getQueryParameter("tel");
						Intent dial = new Intent(Intent.ACTION_DIAL,
								Uri.fromParts("tel", telUser, null));
						startActivity(dial);
					} catch (Exception e) {

					}

				}else if(url.contains("launchermodel")){
					try {
						Uri uri = Uri.parse(url);
						// Only launchermodel=new opens a new WebPageActivity on the same URL. It
						// is titled by lanchername or, when that is empty, by this page's title.
						// Any other value is consumed and does nothing.
						String launchermodel = uri.getQueryParameter("launchermodel");
						String lanchername = uri.getQueryParameter("lanchername");
						if(TextUtils.isEmpty(lanchername)){
							lanchername=title;
						}
						if("new".equals(launchermodel)){
							launcher(WebPageActivity.this,lanchername,url);
						}
					} catch (Exception e) {

					}

				} else {
					isConsumeEvent = false;
					if (url.endsWith(".apk")) {
						Uri uri = Uri.parse(url);     
					    Intent it = new Intent(Intent.ACTION_VIEW, uri);   
					    startActivity(it);  
					} else {
						view.loadUrl(url);
					}
				}
			} else {
				if (url.startsWith("http://")
						&& url.contains("?")) {
					url = url.substring(0, url.indexOf("?"));
				}
				PhotoActivity.launcher(WebPageActivity.this, url);
			}
			return isConsumeEvent;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			lclyaout.gone();
		}


		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			
			
		}
		
	}
	
	/**
	 * Callback that LoadingCommLayout invokes through canExecute; it then loads linkurl.
	 */
	public class HasNetWorkLoadDataEvent implements LoadingCommLayout.ICalBackWebViewHasNetWorkListener{
		@Override
		public void canExecute() {
			templewebView.loadUrl(linkurl);
		}
	}
	
	/**
	 * Closes the screen at once on the fixed map page, steps back one history entry when the
	 * WebView can, and otherwise closes. It returns true only after stepping back. A null current
	 * URL throws on equalsIgnoreCase, and that or any other exception also closes the screen.
	 */
	public boolean back(){
		boolean wentBack=false;
		try{
			if(templewebView.getUrl().equalsIgnoreCase(
					"http://map.baidu.com/mobile/webapp/index/index")){
				WebPageActivity.this.finish();
			}else if(templewebView.canGoBack()){
				templewebView.goBack();
				wentBack=true;
			}else{
				WebPageActivity.this.finish();
			}
		}catch(Exception e){
			WebPageActivity.this.finish();
		}
		return wentBack;
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Returns back()'s result, so the key is reported as handled only when the web history
			// stepped back.
			return back();
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
