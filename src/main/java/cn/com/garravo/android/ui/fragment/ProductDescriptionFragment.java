/*
 * Shows a product's description page in a WebView inside a ProductDetailActivityNew. The URL comes
 * from the host activity when data loads, session parameters are appended, and the page is
 * requested with a bearer Authorization header built once from the stored access token. Links are
 * loaded inside the WebView by the fragment itself, and the header goes only to URLs with the same
 * scheme, host and port as the product URL. The back key and the public back methods step through
 * the WebView history before the host handles back, and any SSL error cancels the load.
 */
package cn.com.garravo.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.garravo.android.R;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.ui.ProductDetailActivityNew;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;

import java.util.HashMap;

/**
 * 产品说明Fragment
 * 
 * 
 */
public class ProductDescriptionFragment extends BasePagerFragment implements View.OnKeyListener {

	private WebView webView;
	/**
	 * Set in onAttach. The cast there requires the host to be a ProductDetailActivityNew.
	 */
	private ProductDetailActivityNew productActivity;

	/**
	 * The URL of the last loadData call. It also serves as the origin that decides which links
	 * receive the Authorization header.
	 */
	private String productUrl;

	/**
	 * Stays null when there is no access token, in which case no link loads with headers.
	 */
	private HashMap<String, String> authHeaders;
	
	private String defaultUrl = "http://203.0.113.10:8810/app_project.html?borrowNo=000000000000000000000000000000";

	public ProductDescriptionFragment() {
		super(R.layout.fragment_product_description);
	}

	@Override
	public void onClickSafe(View view) {

	}

	public boolean canGoBack() {
		// Both conditions must hold, so a WebView with history but without focus reports false.
		return webView.isFocused() && webView.canGoBack();
	}

	@Override
	public void loadData() {
		if (productActivity != null) {
			// The URL is read again on every loadData, so a changed series URL on the activity is
			// picked up. An empty one loads nothing.
			productUrl = productActivity.getSeriesUrl();
		}
		if (StringUtils.isNotEmpty(productUrl)) {
			loadDescriptionUrl(productUrl);
		}
	}

	public void goBackInWebView() {
		// Any exception from goBack is printed and swallowed.
		try {
			webView.goBack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initView(View root, Bundle savedInstanceState) {
		webView = (WebView) findView(R.id.product_des_web_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		// 设置自适应显示
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setWebChromeClient(new DescriptionChromeClient());
		webView.setWebViewClient(new DescriptionWebViewClient());
		webView.setOnKeyListener(this);
		// The token is read once here, so a token that changes later is not seen by this view.
		prepareAuthHeaders();
	}

	private void loadDescriptionUrl(String url) {
		if (StringUtils.isNotEmpty(url)) {
			// The session parameters go into the URL, and the token goes into the header map.
			webView.loadUrl(SessionPrefs.appendSessionParams(url), authHeaders);
			setLoaded(true);
		}
	}

	/**
	 * 准备用于身份认证的HTTP请求头
	 */
	private void prepareAuthHeaders() {
		String token = SessionPrefs.getInstance().getAccessToken();
		if (StringUtils.isNotEmpty(token)) {
			authHeaders = new HashMap<String, String>(1);
			authHeaders.put("Authorization", SessionPrefs.toBearer(token));
		}
	}

	/**
	 * 判断链接是否与产品说明页属于同一站点（协议、主机、端口均一致）
	 */
	private boolean isSameOriginAsProduct(String url) {
		if (!StringUtils.isNotEmpty(productUrl) || !StringUtils.isNotEmpty(url)) {
			return false;
		}
		Uri base = Uri.parse(productUrl);
		Uri target = Uri.parse(url);
		return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
				&& base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
				&& base.getPort() == target.getPort();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		boolean consumed = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				// Both down and up events are consumed while history exists, so the host never
				// sees this back press. Going back only on down means one press steps back one
				// page.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					webView.goBack();
				}
				consumed = true;
			}
			break;
		default:
			break;
		}

		return consumed;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		productActivity = (ProductDetailActivityNew) activity;
	}

	/**
	 * Both overrides only call the default behaviour.
	 */
	private class DescriptionChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

	}

	private class DescriptionWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书校验失败时不再继续加载
			if (handler != null) {
				handler.cancel();
			}
		}

		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Always returns true so the WebView never loads the link on its own. An empty URL is
			// dropped, and any other URL is loaded here, with headers only for the product's
			// origin.
			if (StringUtils.isNotEmpty(url)) {
				if (authHeaders != null && isSameOriginAsProduct(url)) {
					webView.loadUrl(url, authHeaders);
				} else {
					webView.loadUrl(url);
				}
				setLoaded(true);
			}
			return true;
		}
	}

}
