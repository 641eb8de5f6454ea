/*
 * Shows a web page in a WebView inside a pager page, taking the page address from the host
 * ProductChildDetailActivity. onAttach keeps the activity, and initView configures the WebView and
 * builds an Authorization header from the stored access token. loadData fetches the address and
 * loads it with session parameters and that header. Links tapped in the page load in the same
 * WebView, sending the header only when the link has the page's scheme, host and port. The Back
 * key steps back through the WebView history while it has one.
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
import cn.com.garravo.android.ui.ProductChildDetailActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;

import java.util.HashMap;

public class BorrowerInfoFragment extends BasePagerFragment implements View.OnKeyListener {
    private WebView webView;
    private String url;
    private HashMap<String, String> headers;
    private String defaultUrl="http://203.0.113.10:8810/app_project.html?borrowNo=100000000000000000000000000001";
    private ProductChildDetailActivity activity;

    public BorrowerInfoFragment() {
        super(R.layout.fragment_product_description);
    }

    /**
     * Passes the address through SessionPrefs.appendSessionParams before loading; an empty address
     * loads nothing and leaves the loaded flag untouched.
     */
    private void loadPage(String url) {
        if (StringUtils.isNotEmpty(url)) {
            String finalUrl = SessionPrefs.appendSessionParams(url);
            webView.loadUrl(finalUrl, headers);
            setLoaded(true);
        }
    }

    private void doNothing() {
    }

    /**
     * Compares the link with the page address set by loadData, ignoring case in host and scheme.
     * Uri.getPort gives -1 when no port is written, so an explicit default port and an omitted one
     * count as different; either address being empty gives false.
     */
    private boolean isSameOrigin(String target) {
        if (!StringUtils.isNotEmpty(url) || !StringUtils.isNotEmpty(target)) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri dest = Uri.parse(target);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(dest.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(dest.getScheme())
                && base.getPort() == dest.getPort();
    }

    /**
     * Runs once from initView, so the header holds the token present at that time; without a
     * token, headers stays null.
     */
    private void initHeaders() {
        String sessionId = SessionPrefs.getInstance().getAccessToken();
        if (StringUtils.isNotEmpty(sessionId)) {
            headers = new HashMap<String, String>(1);
            headers.put("Authorization", SessionPrefs.toBearer(sessionId));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        webView = (WebView) findView(R.id.product_des_web_view);
        // 如果不做任何处理，浏览网页，点击系统“Back”键，整个Browser会调用finish()而结束自身；
        // 如果希望浏览的网页回退而不是推出浏览器，需要在当前Activity中处理并消费掉该Back事件。
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebPageClient());
        // Routes key events here so that onKey can turn Back into WebView history navigation.
        webView.setOnKeyListener(this);
        // 设置请求头数据
        initHeaders();
    }

    public boolean canGoBack() {
        // Both conditions are needed: having history does not make this true while the WebView
        // lacks focus.
        return webView.isFocused() && webView.canGoBack();
    }

    @Override
    public void loadData() {
        // The address comes from the activity only when one is attached; otherwise url keeps its
        // last value.
        if (activity != null) {
            url = activity.getIntroductionUrl();
        }
        if (StringUtils.isNotEmpty(url)) {
            loadPage(url);
        }
    }

    public void goBack() {
        // Any exception from goBack is printed and swallowed.
        try {
            webView.goBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host is any other activity type.
        this.activity = (ProductChildDetailActivity) activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Both the down and up events of Back are consumed while history exists, but only the down
        // event navigates, so one press steps back one page; without history the key passes on.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    webView.goBack();
                }
                result = true;
            }
        }
        return result;
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }


    private class WebPageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load instead of proceeding.
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
        }

        @Override
        public void onScaleChanged(WebView webView, float oldScale, float newScale) {
            super.onScaleChanged(webView, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true stops the WebView from loading the link itself, so the link is loaded
            // here, where the header can be attached. An empty link is consumed and nothing loads.
            if (StringUtils.isNotEmpty(url)) {
                // The token goes only to links sharing the page's scheme, host and port; other
                // links load without extra headers.
                if (isSameOrigin(url)) {
                    BorrowerInfoFragment.this.webView.loadUrl(url, headers);
                } else {
                    BorrowerInfoFragment.this.webView.loadUrl(url);
                }
                setLoaded(true);
            }
            return true;
        }
    }
}
