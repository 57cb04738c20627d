package net.dravator.wdxh.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import net.dravator.temple.communits.CallPhoneUnits;
import net.dravator.temple.widget.LoadingCommLayout;
import net.dravator.temple.widget.ResizeLayout;
import net.dravator.temple.widget.TempleateWebView;

public class WebPageFrament extends Fragment implements ResizeLayout.OnResizeListener, View.OnClickListener {
	public TempleateWebView templewebView = null;
	LoadingCommLayout lclyaout = null;
	ResizeLayout rlyPass = null;
	View mView = null;
	String linkUrl = "";

	public WebPageFrament() {
	}

	/**
	 * The URL is kept in this field and in the arguments, from which a page the system restores
	 * takes it back. It is loaded once initWidget runs, not here.
	 */
	public WebPageFrament(String url) {
		linkUrl = url;
		Bundle args = new Bundle();
		args.putString("linkUrl", url);
		setArguments(args);
	}

	public TempleateWebView getTemplewebView() {
		return templewebView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.webpage_fragment, null);
		return mView;
	}

	public static WebPageFrament newInstance(String url) {
		return new WebPageFrament(url);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so mView is already inflated. Every findViewById below
		// depends on that.
		initWidget();
	}

	public void initWidget() {
		linkUrl = getArguments().getString("linkUrl");
		rlyPass = (ResizeLayout) mView.findViewById(R.id.rlyPass);
		rlyPass.setOnResizeListener(this);
		lclyaout = (LoadingCommLayout) mView.findViewById(R.id.lclyaout);
		templewebView = (TempleateWebView) mView.findViewById(R.id.templewebView);
		// Separate listener instances handle page events and progress. Both are inner classes that
		// use lclyaout.
		templewebView.setWebViewLoadListener(new WebViewListener());
		templewebView.setLoadWebViewProgressListener(new WebViewListener());
		templewebView.loadUrl(linkUrl);
	}

	public class WebViewListener implements TempleateWebView.LoadWebViewProgressListener,
			TempleateWebView.WebViewLoadListener {

		public WebViewListener() {

		}

		@Override
		public void progressFinish() {

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			lclyaout.visible();

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// true unless the URL falls through to being loaded in the view
			boolean flag = true;
			// This matches a path ending in ".jpg" or ".png", with or without a query. Only http
			// URLs lose their query string before being shown; https URLs keep it.
			if (TempleateWebView.isImageLink(url)) {
				if (url.startsWith("http://") && url.contains("?")) {
					url = url.substring(0, url.indexOf("?"));
				}
				PhotoActivity.launcher(getActivity(), url);
			} else if (url.toLowerCase().contains(".mp4")) {
				// video links are swallowed without opening anything
			} else if (url.startsWith("tel:")) {
				// A "tel:" link with exactly ten characters after the prefix gets a leading 1. For
				// example, "tel:" plus ten digits becomes "tel:1" plus the same ten digits.
				if (url.length() == 14) {
					url = "tel:1" + url.substring(4, 14);
				}
				CallPhoneUnits.callPhone(getActivity(), url);
			} else if (url.contains("launchermodel")) {
				try {
					Uri uri = Uri.parse(url);
					String launchermodel = uri.getQueryParameter("launchermodel");
					String lanchername = uri.getQueryParameter("lanchername");
					if ("new".equals(launchermodel)) {
						WebPageActivity.launcher(getActivity(), lanchername, url);
					}
				} catch (Exception e) {

				}
			} else if (TempleateWebView.hasQueryParameter(url, "id")) {
				// A link with an id query parameter opens that item. A missing newType is passed on
				// as null.
				Uri uri = Uri.parse(url);
				String linkedDataId = uri.getQueryParameter("id");
				String linkedDataType = uri.getQueryParameter("newType");
				NewsContentActivity.launcher(getActivity(), linkedDataId, linkedDataType, false, "0");
			} else {

				// This is the only branch that returns false.
				view.loadUrl(url);
				flag = false;
			}
			return flag;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			lclyaout.gone();
		}
	}

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	/**
	 * goForword, goBack and goRefresh need initWidget to have run first.
	 */
	public void goForword() {
		if (templewebView.canGoForward()) {
			templewebView.goForward();
		}
	}

	public void goBack() {
		if (templewebView.canGoBack()) {
			templewebView.goBack();
		}
	}

	public void goRefresh() {
		// Refresh reloads the fragment's starting URL, not the page currently shown.
		templewebView.loadUrl(linkUrl);
	}

}
