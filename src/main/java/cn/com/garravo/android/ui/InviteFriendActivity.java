/*
 * Shows an invite-friends web page in a WebView, with a progress bar and a title taken from the
 * page. init starts two independent requests: one for the invite content from the API, kept in
 * inviteContent, and one for the page URL, resolved by ConfigUrlLoader. openUrl loads that URL
 * with session parameters and a bearer Authorization header. Each URL passed to openUrl sets
 * pageUri, and later links with the same host and scheme stay in the WebView. Other links, the
 * title bar's right text and downloads go to an external app via ACTION_VIEW. initViews must run
 * before init so the WebView, its clients and the headers exist when the URL arrives.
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

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.JsHandler;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.entityview.InviteContentView;
import com.garravo.dyc.api.user.param.GetInviteContentParameter;
import com.garravo.dyc.api.user.result.GetInviteContentResult;

import java.util.HashMap;

/**
 * <p/>
 * 邀请好友
 * <p/>
 */

public class InviteFriendActivity extends BaseTitleBarActivity implements DownloadListener {

    private WebView webView;
    private ProgressBar progressBar;
    private JsHandler jsHandler;
    /**
     * Extra request headers sent with in-app loads; left null when no access token is stored.
     */
    private HashMap<String, String> headers;
    /**
     * Host and scheme of the last URL given to openUrl, which isPageUrl uses to decide which links
     * stay in the app.
     */
    private Uri pageUri;

    private static final String wxAppId = "YOUR_WECHAT_APP_ID";
    private static final String wxAppSecret = "YOUR_WECHAT_APP_SECRET";

    /**
     * Set only when the invite request succeeds and returns a non-null inviteUrl; otherwise it
     * stays null.
     */
    private InviteContentView inviteContent;

    private class InviteChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100. From 99 on, applyStyle is called on the bar, and
                // onPageStarted calls clearStyle when the next load begins.
                if (newProgress >= 99) {
                    applyStyle(progressBar);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each page title replaces the title bar text, passed through nullToEmpty first.
            getTitleBar().setTitle(StringUtils.nullToEmpty(title));
        }
    }

    private class InviteWebViewClient extends WebViewClient {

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
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Refuse pages whose certificate cannot be verified
            if (handler != null) {
                // Cancelling ends the load of that page.
                handler.cancel();
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (StringUtils.isNotEmpty(url)) {
                if (isPageUrl(url)) {
                    InviteFriendActivity.this.webView.loadUrl(url, headers);
                } else {
                    openExternal(url);
                }
            }
            return true;
        }
    }

    private void openUrl(String url) {
        if (StringUtils.isNotEmpty(url)) {
            // pageUri is taken from the URL before the session parameters are appended, and the
            // load carries the Authorization headers.
            pageUri = Uri.parse(url);
            webView.loadUrl(SessionPrefs.appendSessionParams(url), headers);
        }
    }

    private boolean isPageUrl(String url) {
        // Before any openUrl call, or when the page URL has no host, every link counts as
        // external.
        if (pageUri == null || pageUri.getHost() == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Host and scheme are compared ignoring case. A link with no host fails
        // equalsIgnoreCase(null) and goes external.
        return pageUri.getHost().equalsIgnoreCase(uri.getHost())
                && pageUri.getScheme() != null && pageUri.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    private void openExternal(String url) {
        if (StringUtils.isNotEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK starts the viewer in its own task. Any exception, such as no app being
                // able to open the URI, is caught and ignored.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    private ConfigUrlLoader createPageLoader(ConfigUrlLoader.ConfigUrlType urlType) {
        // The callback feeds URLs into openUrl. A cached URL is opened without touching the
        // loading indicator, a resolved URL is opened and the indicator hidden, and a failure only
        // hides it. When both a cached and a resolved URL arrive, openUrl runs for each, so the
        // page loads twice.
        return new ConfigUrlLoader(this, urlType, new ConfigUrlLoader.ConfigUrlCallback() {

            @Override
            public void onLoadStart() {
                showLoadingRes(R.string.htips_loading_data);
            }

            @Override
            public void onCacheUrl(String url) {
                openUrl(url);
            }

            @Override
            public void onLoadFailed() {
                hideLoading();
            }

            @Override
            public void onUrlResolved(String url) {
                openUrl(url);
                hideLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history only while the WebView has focus; otherwise the
        // activity handles it as usual.
        if (webView.isFocused() && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClickSafe(View view) {
        int viewId = view.getId();
        if (viewId == TitleBar.rightTextViewId) {
            // Hands the URL of the page currently shown to an external app.
            openExternal(webView.getUrl());
        } else if (viewId == R.id.invite_button) {
            onInviteClick();
        } else {
            super.onClickSafe(view);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for page scripts to reach the jsHandler object registered below.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport with overview mode fits the page to the screen width. Built-in zoom is
        // enabled but its on-screen buttons are hidden, leaving pinch zoom.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        webView.setWebChromeClient(new InviteChromeClient());
        webView.setWebViewClient(new InviteWebViewClient());
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setDownloadListener(this);

        jsHandler = new JsHandler(this);
        // Exposes jsHandler to page scripts as the global object "jsHandler".
        webView.addJavascriptInterface(jsHandler, "jsHandler");

        // Headers are built here, before init requests the page URL, so the first load already
        // carries the token.
        initHeaders();

        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.invite_button});

    }

    private void initHeaders() {
        String token = SessionPrefs.getInstance().getAccessToken();
        if (StringUtils.isNotEmpty(token)) {
            headers = new HashMap<String, String>(1);
            // toBearer turns the stored access token into the Authorization value.
            headers.put("Authorization", SessionPrefs.toBearer(token));
        }
    }

    private void requestInviteContent() {
        GetInviteContentParameter param = new GetInviteContentParameter();
        getActivityHelper().getInviteContent(param, new ApiCallback<GetInviteContentResult>(GetInviteContentResult.class) {

            @Override
            public void onSuccess(GetInviteContentResult response) {
                // A response counts only when isSuccess is true and inviteUrl is non-null;
                // anything else shows the same failure toast.
                if (response.isSuccess()) {
                    InviteContentView data = response.getData();
                    if (data != null && data.inviteUrl != null) {
                        inviteContent = data;
                        return;
                    }
                }
                ToastUtil.showTextShort("获取邀请链接失败");
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.showResShort(R.string.tips_service_request_error);
            }
        });
    }

    private void onInviteClick() {
        if (inviteContent == null) {
        }
    }

    public void init() {
        // The invite request and the page load run independently, and neither waits for the other.
        requestInviteContent();
        createPageLoader(ConfigUrlLoader.ConfigUrlType.inviteFirendUrl).load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_invite_friend, R.string.title_invite_friend);

        initViews();

        init();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // Downloads started by the page are handed to an external app by URL; a null URL is
        // ignored.
        if (url != null) {
            openExternal(url);
        }
    }

}
