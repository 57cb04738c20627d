/*
 * A GestureWebView set up for pages that use JavaScript and DOM storage. It forwards page load
 * events to an optional WebViewLoadListener and signals progressFinish to an optional
 * LoadWebViewProgressListener. Navigation decisions go through MyWebViewClient, which defers to
 * the load listener when one is set. The static helpers test URL strings for image paths and query
 * parameters without touching the view.
 */
package net.dravator.temple.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dravator.temple.dialog.ToastView;

public class TempleateWebView extends GestureWebView {

	private LoadWebViewProgressListener loadWebViewProgressListener;

	private WebViewLoadListener webViewLoadListener;
	

	public TempleateWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressWarnings("deprecation")
	public void init() {
		WebSettings ws = getSettings();
		ws.setDomStorageEnabled(true);
		ws.setBuiltInZoomControls(false);// 设置是否支持变焦
		ws.setJavaScriptEnabled(true);
		this.setVerticalScrollBarEnabled(false);
		this.setBackgroundColor(Color.WHITE);
		this.requestFocus();
		this.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Runs on every progress update above 40, so progressFinish can fire several times
				// during one load, well before the page is complete.
				if (progress > 40) {
					if (loadWebViewProgressListener != null) {
						loadWebViewProgressListener.progressFinish();
					}
				}
			}
		});
		this.setWebViewClient(new MyWebViewClient());
	}

	/** A link whose path ends in ".jpg" or ".png", with or without a query. */
	public static boolean isImageLink(String url) {
		// matches needs the whole string to fit, and the extension test is case-sensitive.
		// "h/p.png?w=1" and "h/p.jpg" match, while "h/p.JPG", "h/p.jpg#top" and "h/a?b.jpg" do
		// not.
		return url.matches("[^?]*\\.(jpg|png)(\\?.*)?");
	}

	/** A link that carries the query parameter name. */
	public static boolean hasQueryParameter(String url, String name) {
		// A plain substring test. For name "id", "a?id=3" and "a?x=1&id=3" match, while "a?xid=3"
		// and "a?id" with no equals sign do not.
		return url.contains("?" + name + "=") || url.contains("&" + name + "=");
	}

	public void loadWebUrl(final String url,Context context) {
		if (!TextUtils.isEmpty(url)) {
			// The load is posted to the view's message queue, so it runs later on the UI thread
			// rather than inside this call.
			post(new Runnable() {
				public void run() {
					TempleateWebView.this.loadUrl(url);
				}
			});
		} else {
			ToastView.showToast("地址出错了", context);
			loadWebViewProgressListener.progressFinish();
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A true answer from the listener cancels the navigation; a false one means the
			// listener has loaded the URL into the view or handed it on itself, so the WebView's
			// own load is cancelled too. Without a listener the method returns false and the
			// WebView loads the URL itself.
			super.shouldOverrideUrlLoading(view, url);
			if (webViewLoadListener != null) {
				boolean flage = webViewLoadListener.shouldOverrideUrlLoading(
						view, url);
				if(flage) return flage;
				return true;
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Each page event reaches the listener only after the base WebViewClient has handled
			// it.
			super.onPageStarted(view, url, favicon);
			if (webViewLoadListener != null) {
				webViewLoadListener.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (webViewLoadListener != null) {
				webViewLoadListener.onPageFinished(view, url);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (webViewLoadListener != null) {
				webViewLoadListener.onReceivedError(view, errorCode,
						description, failingUrl);
			}
		}

	}

	public interface WebViewLoadListener {

		public boolean shouldOverrideUrlLoading(WebView view, String url);

		public void onPageStarted(WebView view, String url, Bitmap favicon);

		public void onPageFinished(WebView view, String url);

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl);

	}

	public void setLoadWebViewProgressListener(
			LoadWebViewProgressListener loadWebViewProgressListener) {
		this.loadWebViewProgressListener = loadWebViewProgressListener;
	}

	public void setWebViewLoadListener(WebViewLoadListener webViewLoadListener) {
		this.webViewLoadListener = webViewLoadListener;
	}

	public interface LoadWebViewProgressListener {
		public void progressFinish();
	}

}
