/*
 * Binds a bank card for a user who has passed the real-name check. The user enters a card number,
 * which is sent to the bind-card service. The response either asks for no further step, in which
 * case account info is refreshed and the screen returns, or carries a URL that is loaded in the
 * embedded WebView. When the WebView navigates to a URL containing the response's successUrl,
 * BindResultHandler waits one second and refreshes account info, and onBindSuccess then returns
 * the entered card number to the caller with RESULT_OK.
 */
package cn.com.garravo.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.BindCardAuthParameter;
import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.result.BindCardAuthResult;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.constants.type.BindType;
import com.garravo.dyc.api.entityview.BindCardAuthView;
import com.garravo.dyc.api.entityview.UserAccountInfoView;

import java.lang.ref.WeakReference;

public class BindBankCardActivity extends BaseTitleBarActivity {


    private View cardLayout;
    private EditText cardNumberInput;
    private View webviewLayout;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Delays the result check after the success URL is reached; created at the end of init, only
     * once the real-name check has passed.
     */
    private Handler resultHandler;

    /**
     * Result-intent key under which onBindSuccess returns the card number as typed.
     */
    public static final String EXTRA_BANK_CARD_NO = "bank_card_no";

    /**
     * Latest bind-card response; until one arrives, shouldOverrideUrlLoading has no success URL to
     * match.
     */
    private BindCardAuthView bindCardAuth;

    /**
     * Any message triggers an account-info refresh; the weak reference lets a finished activity be
     * collected before the delayed message fires.
     */
    public static class BindResultHandler extends Handler {
        private WeakReference<BindBankCardActivity> activity;

        public BindResultHandler(BindBankCardActivity act) {
            activity = new WeakReference<BindBankCardActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            BindBankCardActivity act = activity.get();
            if (null != act) {
                act.queryAccountInfo();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        // Only a session that exists and is not person-authed is redirected to real-name
        // authentication; a null session continues into the normal setup. The return keeps the
        // views from being set up on an activity that is already finishing.
        UserInfo sess = SessionPrefs.getInstance().getSession();
        if (null != sess && !sess.isPersonAuthed()) {
            ToastUtil.showResShort(R.string.tips_user_realname_not_auth);
            launchClass(RealnameAuthActivity.class);
            finish();
            return;
        }

        getTitleBar().setRightTextRes(R.string.recharge_limit_description, this);
        cardLayout = findViewById(R.id.bank_card_layout);
        cardNumberInput = (EditText) findViewById(R.id.bank_card_number_edit);
        ViewUtils.setupEditTexts(cardNumberInput);
        ViewUtils.focus(this.cardNumberInput);

        webviewLayout = findViewById(R.id.webview_layout);
        // The WebView area starts with applyStyle, and loadBindUrl later swaps the styles between
        // it and the card-entry area.
        applyStyle(this.webviewLayout);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = this.webView.getSettings();
        // JavaScript and script-opened windows are enabled for the bind page that the service
        // returns.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        //支持屏幕缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //不显示webview缩放按钮
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.setWebChromeClient(new BindWebChromeClient());
        webView.setWebViewClient(new BindWebViewClient());
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        this.resultHandler = new BindResultHandler(this);


        ViewUtils.setOnClickListeners(this, this, R.id.confirm_button);
    }

    /**
     * Applies the style to the card-entry layout and clears it from the WebView layout, reversing
     * the state that init set, then loads url when it is non-empty. It is also called for every
     * non-success link in shouldOverrideUrlLoading, so navigation stays in this WebView.
     */
    private void loadBindUrl(String url) {
        applyStyle(this.cardLayout);
        clearStyle(webviewLayout);
        if (StringUtils.isNotEmpty(url)) {
            this.webView.loadUrl(url);
        }
    }

    /**
     * Sends the card number while a processing indicator is shown until onFinish. A JUMP response,
     * or any bind type not recognised, loads the returned URL when it is non-empty; NOT_JUMP skips
     * the WebView and goes straight to the account refresh. An unsuccessful result or null data
     * leaves the form as it is.
     */
    private void bindCard(String cardNo) {
        BindCardAuthParameter parameter = new BindCardAuthParameter();
        parameter.cardNo = cardNo;

        showLoadingRes(R.string.processing);
        getActivityHelper().bindCardAuth(parameter, new ApiCallback<BindCardAuthResult>(BindCardAuthResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(BindCardAuthResult ret) {
                if (ret.isSuccess()) {
                    bindCardAuth = ret.getData();
                    if (null != bindCardAuth) {
                        String bindType = bindCardAuth.bindType;
                        if (BindType.JUMP.getCode().equals(bindType)) {
                            if (StringUtils.isNotEmpty(bindCardAuth.url)) {
                                loadBindUrl(bindCardAuth.url);
                            }
                        } else if (BindType.NOT_JUMP.getCode().equals(bindType)) {
                            queryAccountInfo();
                        } else {
                            if (StringUtils.isNotEmpty(bindCardAuth.url)) {
                                loadBindUrl(bindCardAuth.url);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.showResShort(R.string.tips_service_request_error);
            }
        });
    }

    /**
     * Refreshes the stored account from the service. onBindSuccess runs from onFinish rather than
     * onSuccess, so closing the screen is not tied to the response reporting success, and
     * onFailure adds nothing.
     */
    private void queryAccountInfo() {
        GetUserAccountInfoParameter msg = new GetUserAccountInfoParameter();
        getActivityHelper().getUserAccountInfo(msg, new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
            @Override
            public void onSuccess(GetUserAccountInfoResult ret) {
                if (ret.isSuccess()) {
                    UserAccountInfoView vi = ret.getData();
                    if (null != vi) {
                        SessionPrefs.getInstance().updateAccount(vi);
                    }
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
                onBindSuccess();
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Triggers a silent re-check of the user's auth states and returns the card number read from
     * the input field, not from the response.
     */
    private void onBindSuccess() {
        ToastUtil.showResPlain(R.string.tips_bank_card_bind_success);
        UserAuthChecker.of(this).checkAllSilently();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_BANK_CARD_NO, ViewUtils.getText(cardNumberInput));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Accepts a non-empty number of at least 10 characters; for example, a 9-character entry gets
     * the error toast and no request is sent.
     */
    private void submitCardNumber() {
        String cardNo = ViewUtils.getText(cardNumberInput);
        if (StringUtils.isEmpty(cardNo)) {
            ToastUtil.showResShort(R.string.hint_bank_card_number);
            ViewUtils.shakeAndFocus(this, this.cardNumberInput);
        } else if (cardNo.length() < 10) {
            ToastUtil.showResShort(R.string.tips_bank_card_number_error);
            ViewUtils.shakeAndFocus(this, this.cardNumberInput);
        } else {
            bindCard(cardNo);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void unregisterExtraReceiver() {
    }

    @Override
    public void onClickSafe(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                submitCardNumber();
                break;
            default:
                // The title bar's right text, set in init, opens the recharge-limit page.
                if (v.getId() == TitleBar.rightTextViewId) {
                    new IntentLauncher(this).openWebviewWithType(ConfigUrlLoader.ConfigUrlType.rechargeLimitUrl, getString(R.string.recharge_limit_description));
                } else {
                    super.onClickSafe(v);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content is set up before init, which looks up its views in this layout.
        super.setupTitledContent(savedInstanceState, R.layout.activity_bind_bank_card, R.string.title_bind_bank_card);
        init();

        unregisterExtraReceiver();
    }

    private class BindWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the WebView does not load the URL itself, and loadBindUrl loads
            // it instead. For a URL containing successUrl the result check is scheduled, and
            // returning false lets the WebView continue to that URL normally.
            boolean stop = true;
            do {
                // Reaching the success URL means the bank finished; check the result after a short delay
                if (null != bindCardAuth && null != bindCardAuth.successUrl) {
                    if (null != url && url.contains(bindCardAuth.successUrl)) {
                        showLoadingRes(R.string.checking_bind_card_result);
                        resultHandler.sendEmptyMessageDelayed(0, 1000);
                        stop = false;
                        break;
                    }
                }
                loadBindUrl(url);
            } while (false);
            return stop;
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (null != handler) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failure) {
            super.onReceivedError(view, errorCode, description, failure);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap loading) {
            // The progress bar's style is cleared when each page starts and applied again in
            // BindWebChromeClient once progress reaches 99.
            clearStyle(progressBar);
            super.onPageStarted(view, url, loading);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private class BindWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title bar follows the page title, with a null title shown as empty.
            getTitleBar().setTitle(StringUtils.nullToEmpty(title));
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (null != progressBar) {
                progressBar.setProgress(newProgress);
                if (newProgress >= 99) {
                    applyStyle(progressBar);
                }
            }
        }
    }
}
