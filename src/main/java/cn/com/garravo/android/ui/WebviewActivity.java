/*
 * Shows a web page in a WebView with JavaScript on and a "jsHandler" bridge. The page comes either
 * from a URL extra or from a named config URL resolved by ConfigUrlLoader. Every initial load
 * records its host as authHost, appends session parameters, and sends a bearer Authorization
 * header when a token exists. Later navigations pass through shouldOverrideUrlLoading: the same
 * host keeps the bridge and headers, and other hosts load plainly. The title bar's right button
 * and any download open the URL in an outside app.
 */
package cn.com.garravo.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.JsHandler;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.widget.TitleBar;
import cn.com.garravo.dyc.master.R;

import java.util.HashMap;

@SuppressLint("ClickableViewAccessibility")
public class WebviewActivity extends BaseTitleBarActivity
		implements DownloadListener {
	/** 需要跳转的地址 键 */

	public static String EXTRA_URL = "url";
	/** 带跳转头部的参数 键 */
	public static String EXTRA_TITLE = "title";

	public static String EXTRA_URL_KEY = "url_key";
	/** 请求加载的控件 */
	private WebView webView;
	/** 加载栏 */
	private ProgressBar progressBar;
	/** js处理 */
	private JsHandler jsHandler;

	/** 存入请求头 */
	private HashMap<String, String> authHeaders;

	/** 请求头适用的主机 */
	private String authHost;

	/**
	 * 创建混合页面资源加载器
	 *
	 * @param urlType
	 *            资源类型
	 * @return ConfigUrlLoader
	 */
	private ConfigUrlLoader createLoader(ConfigUrlLoader.ConfigUrlType urlType) {
		// When both callbacks fire, a cached URL is shown first and then replaced by the resolved
		// URL, which also hides the loading tip.
		return new ConfigUrlLoader(this, urlType, new ConfigUrlLoader.ConfigUrlCallback() {
			@Override
			public void onLoadStart() {
				showLoadingRes(R.string.htips_loading_data);
			}

			@Override
			public void onCacheUrl(String cacheUrl) {
				loadUrl(cacheUrl);
			}

			@Override
			public void onLoadFailed() {
				hideLoading();
			}

			@Override
			public void onUrlResolved(String url) {
				loadUrl(url);
				hideLoading();;
			}
		});
	}

	private void loadUrl(String url) {
		if (StringUtils.isNotEmpty(url)) {
			// The host is taken from the URL before session parameters are added; later
			// navigations are compared with this host.
			authHost = Uri.parse(url).getHost();
			webView.loadUrl(SessionPrefs.appendSessionParams(url), authHeaders);
		}
	}

	/**
	 * 使用外部程序打开链接
	 *
	 * @param url
	 *            the url string
	 */
	private void openExternal(String url) {
		if (StringUtils.isNotEmpty(url)) {
			try {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK lets the outside app open in its own task. Any exception, such as no
				// app handling the link, is caught, so the tap then does nothing.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);
			} catch (Exception e) {
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView = (WebView) findViewById(R.id.web_view);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setDefaultTextEncodingName("UTF-8");
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSupportZoom(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setBuiltInZoomControls(true);
		ws.setDisplayZoomControls(false);

		webView.setWebChromeClient(new ProgressChromeClient());
		webView.setWebViewClient(new PageWebViewClient());
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalFadingEdgeEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setDownloadListener(this);
		jsHandler = new JsHandler(this);
		webView.addJavascriptInterface(jsHandler, "jsHandler");

		// Headers are built here, before init runs, so the first loadUrl can already send them.
		initAuthHeaders();
	}

	/**
	 * 使用外部传过来的title
	 * 
	 */
	private void applyTitleExtra() {
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		if (title != null) {
			// The page's own title later replaces this through onReceivedTitle.
			setTitleText(title);
		}
	}

	/**
	 * 加载界面需要的链接地址
	 */
	private void loadFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// A direct URL takes priority; a key naming no known config type leaves the page
			// empty.
			String url = intent.getStringExtra(EXTRA_URL);
			if (StringUtils.isNotEmpty(url)) {
				loadUrl(url);
			} else {
				String url_key = intent.getStringExtra(EXTRA_URL_KEY);
				if (StringUtils.isNotEmpty(url_key)) {
					ConfigUrlLoader.ConfigUrlType urlType = ConfigUrlLoader.ConfigUrlType.fromName(url_key);
					if (urlType != null) {
						createLoader(urlType).load();
					}
				}
			}
		}
	}

	/**
	 * 请求的头部加入
	 */
	private void initAuthHeaders() {
		// Without a token, authHeaders stays null and loads carry no Authorization header.
		String token = SessionPrefs.getInstance().getAccessToken();
		if (StringUtils.isNotEmpty(token)) {
			authHeaders = new HashMap<String, String>(1);
			authHeaders.put("Authorization",
					SessionPrefs.toBearer(token));
		}
	}

	public void init() {

		applyTitleExtra();
		loadFromIntent();

	}

	@Override
	public void onBackPressed() {

		// History is walked back only while the WebView has focus; otherwise the screen closes
		// normally.
		if (webView.isFocused() && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClickSafe(View v) {
		if (v.getId() == TitleBar.rightButtonId) {
			openExternal(webView.getUrl());
		} else {
			super.onClickSafe(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupContent(savedInstanceState, R.layout.activity_webview);
		// initWebView has to run first because loadUrl uses webView and authHeaders.
		initWebView();
		init();
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// A download is handed to the system browser instead of being fetched here.
		if (url != null) {
			ToastUtil.showRes(R.string.download_with_system_explorer);
			openExternal(url);
		}
	}

	/**
	 * 创建进度条 WebChromeClient
	 *
	 */
	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// webview加载进度条
			if (progressBar != null) {
				progressBar.setProgress(newProgress);
				// applyStyle is called once progress reaches 99, and onPageStarted undoes it with
				// clearStyle for the next page.
				if (newProgress >= 99) {
					applyStyle(progressBar);
				}
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			getTitleBar().setTitle(StringUtils.nullToEmpty(title));
		}

	}

	/**
	 * 创建操作界面配置 WebViewClient
	 *
	 */
	private class PageWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			clearStyle(progressBar);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError e) {
			// Cancelling the handler stops the page load instead of going on past the certificate
			// error.
			if (handler != null) {
				// 证书校验失败时中止加载
				handler.cancel();
			}
		}

		@Override
		public void onScaleChanged(WebView view, float oldScale,
				float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (StringUtils.isNotEmpty(url)) {
				String host = Uri.parse(url).getHost();
				// A null authHost, as before any load, never matches, so such navigations lose the
				// bridge.
				if (host != null && host.equalsIgnoreCase(authHost)) {
					webView.addJavascriptInterface(jsHandler, "jsHandler");
					webView.loadUrl(url, authHeaders);
				} else {
					// Pages of other hosts get no bridge, as it opens any screen of the app.
					webView.removeJavascriptInterface("jsHandler");
					webView.loadUrl(url);
				}
			}
			// Returning true stops the WebView from loading the URL itself, since one of the
			// branches above has already loaded it.
			return true;
		}
	}
}
