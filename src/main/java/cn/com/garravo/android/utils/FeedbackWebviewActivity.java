/*
 * An activity that shows a web page in a WebView and links that page to the app. The page URL
 * comes from the intent, or is resolved from a configured URL name through ConfigUrlLoader.
 * Session parameters, an optional orderId query parameter and a bearer Authorization header are
 * added to the request. Page scripts call into the app through the "APP" JavaScript interface, and
 * the app answers by evaluating javascript:callback(...) or javascript:shareSuccess(...).
 * Broadcasts accepted by createExtraFilter drive sharing, the title-bar buttons, reloading after a
 * user change and the risk-assessment flag. setupWebView must run before init, because loadPageUrl
 * uses webView and headers.
 */
package cn.com.garravo.android.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.ConfigUrlLoader.ConfigUrlCallback;
import cn.com.garravo.android.handler.ConfigUrlLoader.ConfigUrlType;
import cn.com.garravo.android.handler.JsHandler;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.ui.MyGoldCoinActivity;
import cn.com.garravo.android.ui.OpenAccountGuideActivity;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.widget.TitleBar;
import cn.udesk.UdeskSDKManager;

import com.garravo.dyc.api.entityview.InviteContentView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Feedback page
 */
public class FeedbackWebviewActivity extends BaseTitleBarActivity implements DownloadListener {

    /**
     * Intent extra keys read by applyIntentTitle and handleIntent. URL_KEY_EXTRA is consulted only
     * when the URL_EXTRA value is empty.
     */
    public static String URL_EXTRA = "url";
    public static String TITLE_EXTRA = "title";
    public static String URL_KEY_EXTRA = "url_key";
    public static String CONTRACT_ORDER_ID_EXTRA = "contract_order_id";

    /**
     * Bundle key whose int the JS_CALLBACK receiver copies into Message.what, defaulting to -100
     * when absent; CallbackHandler never reads what.
     */
    public static final String CALLBACK_KEY = "PARAMETER_CALLBACK";

    /**
     * Set by the COMPLETE_THE_RISK_ASSESSMENT broadcast and never reset here. Once true, both back
     * and the left title button leave the activity instead of stepping back through WebView
     * history.
     */
    private boolean riskAssessmentCompleted = false;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Read from the intent in handleIntent; 0, the default when the extra is missing, or any
     * negative value means no orderId parameter is added.
     */
    private int orderId = 0;

    private JsHandler jsHandler;
    HakimJsCaller jsCaller;
    /**
     * Headers passed with every loadUrl call; null when there is no access token, and rebuilt by
     * loadAuthHeaders on each setupWebView call.
     */
    private HashMap<String, String> headers;

    private class ProgressChromeClient extends WebChromeClient {

        /**
         * Copies load progress into the bar. At 99 or above applyStyle runs, and onPageStarted
         * calls clearStyle, so each navigation starts with a cleared bar and ends with a styled
         * one.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {

                progressBar.setProgress(newProgress);

                if (newProgress >= 99) {
                    applyStyle(progressBar);
                }

            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title is used only when the intent carried no title, so a title extra
            // always wins over the document title.
            if (StringUtils.isEmpty(getIntent().getStringExtra(TITLE_EXTRA))) {
                getTitleBar().setTitle(StringUtils.nullToEmpty(title));
            }


        }

    }

    public static final boolean ENABLED = false;

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // clearStyle runs before super, so the bar is reset at the start of every navigation,
            // including reloads.
            clearStyle(progressBar);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        /**
         * Rejects pages whose certificate fails validation
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null)
                handler.cancel();
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Returning true means the WebView never follows a link by itself. A link whose host
         * matches the current page is reloaded through loadUrl so the Authorization header goes
         * with it again. A link to any other host goes to an external app. An empty URL is
         * swallowed and nothing happens. The same-host path does not add session parameters or
         * orderId.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (StringUtils.isNotEmpty(url)) {
                if (isSameHost(view.getUrl(), url)) {
                    webView.loadUrl(url, headers);
                } else {
                    openInBrowser(url);
                }
            }

            return true;
        }

    }

    private boolean isSameHost(String current, String target) {
        if (current == null || target == null) return false;
        String host = Uri.parse(current).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }
    /**
     * onCacheUrl loads the page without hiding the loading indicator, and onUrlResolved loads it
     * again and then hides it. If the loader reports both, the page loads twice and ends on the
     * resolved URL.
     */
    private ConfigUrlLoader createUrlLoader(final ConfigUrlType urlType) {
        return new ConfigUrlLoader(this, urlType, new ConfigUrlCallback() {
            @Override
            public void onLoadStart() {
                showLoadingRes(R.string.htips_loading_data);
            }

            @Override
            public void onCacheUrl(String url) {
                loadPageUrl(url);
            }

            @Override
            public void onLoadFailed() {
                hideLoading();
            }

            @Override
            public void onUrlResolved(String url) {
                loadPageUrl(url);
                hideLoading();
            }
        });
    }

    private String appendOrderId(String url, int orderId) {
        String result = "";
        if(StringUtils.isNotEmpty(url)) {
            StringBuilder builder = new StringBuilder(url);

            if(!url.contains("?")) {
                builder.append("?");
            } else {
                builder.append("&");
            }
            builder.append("orderId").append("=").append(orderId);
            result = builder.toString();
        }
        return result;
    }

    /**
     * Session parameters are added first and orderId after them, so orderId is always the last
     * parameter. An empty URL leaves the current page as it is.
     */
    private void loadPageUrl(String url) {

        if (StringUtils.isNotEmpty(url)) {

            String loadingUrl = SessionPrefs.appendSessionParams(url);
            if(orderId > 0) {
                loadingUrl = appendOrderId(loadingUrl, orderId);
            }

            webView.loadUrl(loadingUrl, headers);

        }

    }

    /**
     * Starts an ACTION_VIEW intent in a new task. Any exception, such as no app being able to
     * handle the URI, is swallowed, so the link then does nothing.
     */
    private void openInBrowser(String url) {
        if(StringUtils.isNotEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Called from onCreate and again on LOGGED_USER_CHANGED. Each call installs new clients, a new
     * JsHandler under "APP" and a freshly read token.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the APP bridge and for the javascript: URLs used by
        // dispatchCallback and shareListener.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDefaultTextEncodingName("UTF-8");

        // A wide viewport together with overview mode fits wide pages to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Pinch zoom is kept while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new PageWebViewClient());

        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // File downloads are passed to onDownloadStart below.
        webView.setDownloadListener(this);

        jsCaller = new HakimJsCaller(this);
        jsHandler = new JsHandler(this, jsCaller);
        // Exposes jsHandler to page scripts as window.APP; onDestroy removes it again.
        webView.addJavascriptInterface(jsHandler, "APP");

        // Authorization header for page requests
        loadAuthHeaders();
    }

    /**
     * The title is applied whenever the extra exists, even when it is an empty string.
     */
    private void applyIntentTitle() {
        String title = getIntent().getStringExtra(TITLE_EXTRA);
        if(title != null)
            setTitleText(title);
    }

    /**
     * A URL containing "invest.html" is not loaded here. MainActivity is opened with tid set to
     * the product tab instead, and this activity is not finished.
     */
    private void handleIntent() {

        Intent intent = getIntent();
        if(intent != null) {

            // Read before any load, because loadPageUrl appends orderId.
            orderId = intent.getIntExtra(CONTRACT_ORDER_ID_EXTRA, 0);

            String url = intent.getStringExtra(URL_EXTRA);
            if (StringUtils.isNotEmpty(url)) {

                if(!url.contains("invest.html")) {
                    loadPageUrl(url);
                } else {
                    Intent i = new Intent(this, MainActivity.class);
                    i.putExtra("tid", R.id.main_tab_button_product);
                    startActivity(i);
                }

            } else {
                String configUrlName = intent.getStringExtra(URL_KEY_EXTRA);
                if (StringUtils.isNotEmpty(configUrlName)) {
                    // When fromName yields null, nothing is loaded and the WebView stays blank.
                    ConfigUrlType configUrlType = ConfigUrlType.fromName(configUrlName);
                    if(configUrlType != null) {
                        createUrlLoader(configUrlType).load();
                    }
                }
            }

        }
    }

    /**
     * Builds a one-entry map holding the bearer form of the current access token; an empty token
     * leaves headers null.
     */
    private void loadAuthHeaders() {

        String token = SessionPrefs.getInstance().getAccessToken();
        if (StringUtils.isNotEmpty(token)) {
            headers = new HashMap<String, String>(1);
            headers.put("Authorization", SessionPrefs.toBearer(token));
        } else {
            headers = null;
        }

    }

    /**
     * Sets the title from the intent, then loads the page; needs setupWebView to have run first.
     */
    public void init() {

        applyIntentTitle();
        handleIntent();
    }

    /**
     * Serializes the message to JSON and evaluates it as the argument of a global callback
     * function that the page must define. Only the debug log depends on the JSON being non-empty;
     * the load always happens.
     */
    public void dispatchCallback(CallbackMessage callbackMessage) {

        if (webView != null && callbackMessage != null) {
            String json = JsonUtils.toJsonString(callbackMessage);

            if (StringUtils.isNotEmpty(json)) {
                Logger.debug(json);
            }

            webView.loadUrl("javascript:callback(" + json + ")");
        }
    }

    private InviteContentView inviteContent = null;

    /**
     * Opens a share board with four platforms. Sina receives plain text, the content directly
     * followed by the URL, plus the image. QQ and both WeChat targets receive a web card with
     * title, description and thumbnail. A null invite does nothing.
     */
    public void shareInvite(final InviteContentView invite) {

        if (invite != null) {

            UMImage thumb;
            // Falls back to the bundled share icon when the invite has no image URL.
            if (StringUtils.isEmpty(invite.imgUrl)) {
                thumb = new UMImage(FeedbackWebviewActivity.this, R.drawable.share_icon);
            } else {
                thumb = new UMImage(FeedbackWebviewActivity.this, invite.imgUrl);
            }
            thumb.setThumb(thumb);

            final UMWeb web = new UMWeb(invite.inviteUrl);
            web.setTitle(invite.title);
            web.setThumb(thumb);
            web.setDescription(invite.content);

            // A final copy lets the anonymous board listener use the thumbnail.
            final UMImage finalThumb = thumb;
            shareAction = new ShareAction(FeedbackWebviewActivity.this)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                    )
                    .setCallback(shareListener)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            switch (share_media) {
                                case SINA:
                                    shareAction.withText(invite.content + invite.inviteUrl)
                                            .setPlatform(SHARE_MEDIA.SINA)
                                            .withMedia(finalThumb)
                                            .share();
                                    // shareChannel is later sent to the page by onResult;
                                    // shareChannelName is used only for analytics.
                                    shareChannel = "sina";
                                    shareChannelName = "新浪";
                                    break;
                                case QQ:
                                    shareAction.withMedia(web)
                                            .setPlatform(SHARE_MEDIA.QQ)
                                            .share();
                                    shareChannel = "qq";
                                    shareChannelName = "QQ";
                                    break;
                                case WEIXIN:
                                    shareAction.withMedia(web)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .share();
                                    shareChannel = "weixin";
                                    shareChannelName = "微信好友";
                                    break;
                                case WEIXIN_CIRCLE:
                                    shareAction.withMedia(web)
                                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .share();
                                    shareChannel = "weixin_circle";
                                    shareChannelName = "微信朋友圈";
                                    break;
                                default:
                                    break;
                            }


                            //事件分析
                            AnalyticsEvents.trackShare(FeedbackWebviewActivity.this, shareChannelName);

                        }
                    });

            shareAction.open();



        }

    }

    private String shareChannel = "";
    private String shareChannelName = "";

    /**
     * Only onResult does anything; start, error and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //调用JS告知分享成功
            webView.loadUrl("javascript:shareSuccess('" + shareChannel + "')");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    private ShareAction shareAction;

    /**
     * Handles the actions registered in createExtraFilter; each branch runs on the receiving
     * broadcast.
     */
    @Override
    protected BroadcastReceiver createExtraReceiver() {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                Bundle extras = intent.getExtras();

                if ("JS_CALLBACK".equals(action)) {

                    if (extras != null) {
                        // The extras Bundle is handed to callbackHandler as msg.obj instead of
                        // being dispatched here.
                        int key = extras.getInt(FeedbackWebviewActivity.CALLBACK_KEY, -100);
                        Message message = callbackHandler.obtainMessage();
                        message.what = key;
                        message.obj = extras;
                        callbackHandler.sendMessage(message);
                    }

                } else if ("JS_CALL_SHARE".equals(action)) {

                    // Builds the invite from the share extras and opens the share board at once.
                    InviteContentView inviteContent = new InviteContentView();
                    inviteContent.title = intent.getStringExtra("PARAMETER_SHARE_TITLE");
                    inviteContent.content = intent.getStringExtra("PARAMETER_SHARE_CONTENT");
                    inviteContent.inviteUrl = intent.getStringExtra("PARAMETER_SHARE_URL");
                    inviteContent.imgUrl = intent.getStringExtra("PARAMETER_SHARE_IMGURL");

                    shareInvite(inviteContent);


                } else if ("JS_SHOW_RIGHT_SHARE".equals(action)) {
                    // Shows a share button on the right and stores the invite for onClickSafe; a
                    // later broadcast replaces it.
                    getTitleBar().setRightButton(R.drawable.icon_right_share, FeedbackWebviewActivity.this);

                    InviteContentView inviteContent = new InviteContentView();
                    inviteContent.title = intent.getStringExtra("PARAMETER_SHARE_TITLE");
                    inviteContent.content = intent.getStringExtra("PARAMETER_SHARE_CONTENT");
                    inviteContent.inviteUrl = intent.getStringExtra("PARAMETER_SHARE_URL");
                    inviteContent.imgUrl = intent.getStringExtra("PARAMETER_SHARE_IMGURL");

                    FeedbackWebviewActivity.this.inviteContent = inviteContent;

                } else if ("LOGGED_USER_CHANGED".equals(action)) {

                    // Reruns setup and init so the headers carry the new user's token and the page
                    // reloads from the original intent.
                    setupWebView();
                    init();

                } else if ("FORCE_OPEN_ACCOUNT".equals(action)) {

                    startActivity(new Intent(FeedbackWebviewActivity.this, OpenAccountGuideActivity.class));

                } else if ("JS_SHOW_RIGHT_TEXT".equals(action)) {
                    getTitleBar().setRightText("我的积分", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            startActivity(new Intent(FeedbackWebviewActivity.this, MyGoldCoinActivity.class));

                        }
                    });
                } else if ("COMPLETE_THE_RISK_ASSESSMENT".equals(action)) {
                    riskAssessmentCompleted = true;
                }

            }
        };
    }

    @Override
    protected IntentFilter createExtraFilter() {

        // Every action added here needs a matching branch in createExtraReceiver, or it is
        // received and ignored.
        IntentFilter intf = new IntentFilter();
        intf.addAction("JS_CALLBACK");
        intf.addAction("JS_CALL_SHARE");
        intf.addAction("JS_SHOW_RIGHT_SHARE");
        intf.addAction("LOGGED_USER_CHANGED");
        intf.addAction("FORCE_OPEN_ACCOUNT");
        intf.addAction("JS_SHOW_RIGHT_TEXT");
        intf.addAction("COMPLETE_THE_RISK_ASSESSMENT");
        return intf;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK can complete logins or shares started
        // from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Steps back through page history only when the WebView has focus and has history; otherwise
     * the activity handles back as usual.
     */
    @Override
    public void onBackPressed() {
        if(riskAssessmentCompleted) {
            super.onBackPressed();
        } else {
            if(webView.isFocused() && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The right button re-shares the invite stored by JS_SHOW_RIGHT_SHARE. The left button follows
     * the same rules as onBackPressed before falling back to the base handling.
     */
    @Override
    public void onClickSafe(View view) {

        int id = view.getId();
        if (id == TitleBar.rightButtonId) {

            if (inviteContent != null) {
                shareInvite(inviteContent);
            }

        } else if(id == TitleBar.leftButtonId) {
            if(riskAssessmentCompleted) {
                super.onBackPressed();
                return;
            }

            if(webView.isFocused() && webView.canGoBack()) {
                webView.goBack();
                return;
            }

            super.onClickSafe(view);

        } else {
            super.onClickSafe(view);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the layout first, so setupWebView can find progress_bar and web_view.
        super.setupContent(savedInstanceState, R.layout.activity_webview);

        setupWebView();

        init();
    }

    @Override
    protected void onDestroy() {
        // The bridge is removed and the WebView destroyed before super.onDestroy, and only if
        // setup created one.
        if (webView != null) {
            webView.removeJavascriptInterface("APP");
            webView.destroy();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();

        // Disconnect Udesk
        try {
            // Errors from the Udesk disconnect are printed and do not stop the activity from
            // closing.
            UdeskSDKManager.getInstance().disConnectXmpp();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every download URL is handed to an external app after a toast; the user agent, disposition,
     * MIME type and length are ignored.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength){

        // start downloading
        if (url != null) {
            ToastUtil.showRes(R.string.download_with_system_explorer);
            openInBrowser(url);
        }
    }

    /**
     * A "jsCallbackObj" extra is passed straight to the page. setIntent is not called, so
     * getIntent still returns the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        if(extras != null) {
            // calling javascript method with parameter
            CallbackMessage parameters = (CallbackMessage) extras.get("jsCallbackObj");
            if(parameters != null) {
                dispatchCallback(parameters);
            }
        }

        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Created while the activity is constructed; it holds the activity only weakly.
     */
    public CallbackHandler callbackHandler = new CallbackHandler(this);

    public static class CallbackHandler extends Handler {

        /**
         * If the activity has been collected by the time a message arrives, handleMessage drops
         * the message.
         */
        WeakReference<FeedbackWebviewActivity> activityRef;

        public CallbackHandler(FeedbackWebviewActivity activity) {

            activityRef = new WeakReference<FeedbackWebviewActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            FeedbackWebviewActivity _this = activityRef.get();
            if (_this != null) {

                // A null Bundle dispatches a new, empty CallbackMessage. A Bundle without
                // "jsCallbackObj" yields null, and nothing is dispatched.
                Bundle extras = (Bundle) msg.obj;
                CallbackMessage pm = new CallbackMessage();
                if (extras != null) {
                    pm = (CallbackMessage) extras.getSerializable("jsCallbackObj");
                }

                if (pm != null) {
                    _this.dispatchCallback(pm);
                }

            }

        }
    }

}
