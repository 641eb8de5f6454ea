/*
 * Runs the password login screen: a login tap first asks the server whether this phone number may
 * skip the image captcha, and either logs in directly or shows a captcha dialog whose code is sent
 * with the login. A successful login stores the session and last-used phone number, then fetches
 * account info before leaving for one of several destinations chosen from the intent extras.
 * Failed logins update a tips line; an error message containing "#" drives a countdown that
 * rewrites the tip every second. The countdown timer, tips template and last error message are
 * fields shared by the failure handler, the broadcast receiver and onDestroy.
 */
package cn.com.garravo.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.utils.session.PushPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.AnalyticsEvents;
import cn.com.garravo.android.view.PasswordInputView;
import cn.com.garravo.android.view.PhoneInputView;
import cn.com.garravo.android.view.dialog.VerificationDialog;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.base.ServiceError;
import com.garravo.dyc.api.constants.type.TerminalType;
import com.garravo.dyc.api.entityview.LoginUserView;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.user.param.GetValidateCodeParameter;
import com.garravo.dyc.api.user.param.LoginUserParameter;
import com.garravo.dyc.api.user.param.SkipVerifyCodeParameter;
import com.garravo.dyc.api.user.result.GetValidateCodeResult;
import com.garravo.dyc.api.user.result.LoginUserResult;
import com.garravo.dyc.api.user.result.SkipVerifyCodeResult;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * Phone and password checks, tab id handling and the receiver registration for the extra filter
 * come from BaseLoginActivity; this class supplies the captcha flow, the post-login navigation and
 * the countdown tips.
 */
public class LoginActivity extends BaseLoginActivity {

    public static final String EXTRA_TAB_ID = "tab_id";
    public static final String EXTRA_RETURN_BACK = "return_back";
    public static final String EXTRA_JUMP_TO_CREATE_GESTURE = "jump_to_create_gesture";
    private PhoneInputView phoneInputView;
    private boolean returnBack;// 登录成功后是否返回调用方
    private JsMessage jsMessage;
    private CallbackMessage callbackMessage;
    private boolean openFeedbackOnLogin = false;
    private PasswordInputView passwordInputView;
    private LoginUserView loginUserView;
    private TextView tipsView;
    /**
     * Milliseconds parsed from a "#" error message; it feeds startCountDown.
     */
    private long remainingTime;
    /**
     * Text before the separator in a "#" error message; each tick replaces its "#" with the
     * formatted time left.
     */
    private String tipsTemplate;
    private CountDownTimer countDownTimer;
    /**
     * Set on every tick and cleared on finish, so it is true only once the current timer has
     * ticked.
     */
    private boolean counting;
    private VerificationDialog verificationDialog;
    private ImageView iv_verification;
    private String captchaCode;
    /**
     * Starts as "" and only changes on a username-or-password error, so the captcha-error branch
     * of handleLoginFailure reuses the most recent such message.
     */
    private String errMsgString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A "jsMessageObj" extra means the screen was opened from a web page; its callback id is
        // copied so the feedback page opened after login can answer that page.
        super.setupTitledContent(savedInstanceState, R.layout.activity_login, R.string.title_login);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jsMessage = (JsMessage) bundle.getSerializable("jsMessageObj");
            if (jsMessage != null) {
                openFeedbackOnLogin = true;
                String jsUrl = jsMessage.data;
                callbackMessage = new CallbackMessage();
                callbackMessage.callbackId = jsMessage.callbackId;
            }
        }
        initViews();
    }

    private void initViews() {

        // Read here and passed as backOrNot to loginAndNavigate; true makes a successful login
        // just finish this activity.
        returnBack = getIntent().getBooleanExtra(EXTRA_RETURN_BACK, false);
        phoneInputView = (PhoneInputView) findViewById(R.id.phone_input_view);
        phoneInputView.setMirrorTextView((TextView) findViewById(R.id.phone_mirror_textview));
        passwordInputView = (PasswordInputView) findViewById(R.id.password_input_view);
        // The phone field hands focus on to the password field, and the mirror view receives the
        // phone field's text.
        phoneInputView.setNextStepEditText(passwordInputView.getEditText());
        tipsView = findTextViewById(R.id.tv_login_tips);

        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.login_button,
                R.id.register_button, R.id.forget_password_button});
        super.setPhoneInput(phoneInputView);
        // A missing tab id gives 0, and launchMainFragment only forwards tid when it is above 0.
        super.setTid(getIntent().getIntExtra(EXTRA_TAB_ID, 0));

        // 填写上次登陆账号
        String lluValue = CommonPrefs.getInstance().getLluValue();
        if (StringUtils.isNotEmpty(lluValue)) {
            phoneInputView.getEditText().setText(lluValue);
            // Places the cursor after the prefilled number; for an 11-character stored value the
            // selection is set to 11.
            phoneInputView.getEditText().setSelection(lluValue.length());
        }
        getTitleBar().getLeftButton().setImageResource(R.drawable.ic_close_calc);
    }


    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        if (id == R.id.login_button) {
            trySkipVerifyLogin();
        } else if (id == R.id.register_button) {
            super.launchClass(RegisterActivity.class);
        } else if (id == R.id.forget_password_button) {
            super.launchClass(ForgetPasswordActivity.class);
        } else {
            super.onClickSafe(v);
        }
    }

    /**
     * @Description: 尝试免验证码登录，不成功则拉取图形验证码
     */
    private void trySkipVerifyLogin() {
        // An empty value from getPhoneNumber() stops here, before any request is sent.
        if (StringUtils.isEmpty(getPhoneNumber())) {
            return;
        }
        // validateInput returns the password or an empty value after showing the given tip; the
        // same checks run again inside login before the request.
        if (StringUtils
                .isEmpty(super.validateInput(passwordInputView.getEditText(),
                        R.string.tips_password_empty, R.string.tips_error_password_length,
                        true))) {
            return;
        }
        SkipVerifyCodeParameter param = new SkipVerifyCodeParameter();
        param.username = getPhoneNumber();
        getActivityHelper().skipVerifyCode(param, new ApiCallback<SkipVerifyCodeResult>(
                SkipVerifyCodeResult.class) {
            @Override
            public void onSuccess(SkipVerifyCodeResult result) {
                if (result.isSuccess()) {
                    // A null captcha leaves vcode unset in buildLoginParameter, so the login goes
                    // out without a code.
                    login(null);
                } else {
                    requestCaptcha();
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }

            @Override
            protected boolean suppressErrorTip(SkipVerifyCodeResult result) {
                // Returns true for every result, so the generic error tip is never shown for this
                // probe and a non-success result just leads to the captcha.
                return true;
            }
        });
    }

    /**
     * @Description: 拉取图形验证码
     */
    private void requestCaptcha() {
        // The loading overlay cannot be dismissed by the user; onFinish hides it once the request
        // ends either way.
        showLoadingNonCancelable("");
        GetValidateCodeParameter param = new GetValidateCodeParameter();
        param.mobilePhone = getPhoneNumber();
        // Sent to the server unchanged as the captcha type for this request.
        param.captchaType = 2;
        getActivityHelper().getValidateCode(param, new ApiCallback<GetValidateCodeResult>(
                GetValidateCodeResult.class) {

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(GetValidateCodeResult result) {
                if (result.isSuccess()) {
                    String imageData = result.getData();
                    // When the user taps the image to refresh, the dialog is already showing, so
                    // only its image is replaced instead of opening a second dialog.
                    if (verificationDialog != null && verificationDialog.isShowing()) {
                        showCaptchaImage(imageData, iv_verification);
                    } else {
                        showCaptchaDialog(imageData);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    /**
     * @Description: 展示图形验证弹窗
     */
    private void showCaptchaDialog(String imageData) {
        // An empty image payload opens no dialog, leaving the user on the form with nothing to
        // retry but tapping login again.
        if (StringUtils.isEmpty(imageData)) {
            return;
        }
        verificationDialog = new VerificationDialog(this);
        // These views are fetched from the dialog right after it is built; iv_verification is kept
        // in a field so later refreshes in requestCaptcha can redraw it.
        iv_verification = (ImageView) verificationDialog.findViewById(R.id.iv_verification);
        final EditText et_verification = (EditText) verificationDialog.findViewById(R.id.et_verification);

        verificationDialog.setLeftButton(StringUtils.getString(this, R.string.cancel),
                new VerificationDialog.LeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        verificationDialog.dismiss();
                        ViewUtils.hideKeyboard(LoginActivity.this, et_verification);
                    }
                });

        verificationDialog.setRightButton(StringUtils.getString(this, R.string.confirm),
                new VerificationDialog.RightClickListener() {
                    @Override
                    public void onRightClick() {
                        // Removes surrounding and inner spaces, so " ab 12 " becomes "ab12"; an
                        // input of only spaces becomes empty and triggers the toast with the
                        // dialog left open.
                        captchaCode = et_verification.getText().toString().trim().replace(" ", "");
                        if (StringUtils.isEmpty(captchaCode)) {
                            ToastUtil.showText(getString(R.string.toast_image_verification_code_can_not_be_empty));
                        } else {
                            verificationDialog.dismiss();
                            ViewUtils.hideKeyboard(LoginActivity.this, et_verification);
                            login(captchaCode);
                        }
                    }
                });

        verificationDialog.setImageListener(new VerificationDialog.ImageClickListener() {
            @Override
            public void onImageClick() {
                // requestCaptcha finds this dialog showing and swaps in the new image.
                requestCaptcha();
            }
        });

        // 设置验证码
        showCaptchaImage(imageData, iv_verification);
        verificationDialog.show();
    }

    /**
     * @Description: 展示验证码
     */
    private void showCaptchaImage(String imageData, ImageView imageView) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null for bytes that are not an image, which clears the ImageView.
        byte[] bytes = Base64.decode(imageData, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * @param captchaCode 图形验证码
     * @Description: 登录接口
     */
    private void login(String captchaCode) {
        String phone = super.getPhoneNumber();
        // Unlike trySkipVerifyLogin, which stops on an empty number, this check stops only on
        // null.
        if (phone == null) {
            return;
        }
        String password = super.validateInput(
                passwordInputView.getEditText(),
                R.string.tips_password_empty, R.string.tips_error_password_length,
                true);
        if (password == null) {
            return;
        }
        final LoginUserParameter param = buildLoginParameter(phone, password, captchaCode);
        showLoadingRes(R.string.logining);
        getActivityHelper().loginUser(param, new ApiCallback<LoginUserResult>(
                LoginUserResult.class) {

            @Override
            public void onFinish() {
                hideLoading();
                // Hides the loading shown by showLoadingRes before the base callback finishes.
                super.onFinish();
            }

            @Override
            public void onSuccess(LoginUserResult result) {
                if (result.isSuccess()) {
                    loginUserView = result.getData();
                    // Success needs both a success flag and a non-empty access token; a success
                    // result without a token falls through to the failure path below.
                    if (loginUserView != null && StringUtils.isNotEmpty(loginUserView.accessToken)) {
                        AnalyticsEvents.trackLogin(LoginActivity.this, DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"), true);//统计登录成功

                        if (StringUtils.isNotEmpty(loginUserView.loginId)) {
                            AnalyticsEvents.identifyUser(LoginActivity.this, loginUserView.loginId);
                        }
                        /*设置登陆用户名*/
                        CommonPrefs.getInstance().setLluValue(getPhoneNumberWithSpace());
                        // Passes the phone number as username and uses quiet false, so the success
                        // toast appears.
                        loginAndNavigate(phone, loginUserView.accessToken, false,
                                returnBack);
                        return;
                    }
                }
                AnalyticsEvents.trackLogin(LoginActivity.this, DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"), false);
                hideLoading();
                try {
                    // Any exception from handleLoginFailure is dropped, for example a "#" message
                    // with no text after the separator or a non-numeric countdown value, leaving
                    // the tips line unchanged from that point.
                    handleLoginFailure(result);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
                hideLoading();
            }

            @Override
            protected boolean suppressErrorTip(LoginUserResult result) {
                // Hides the generic tip only for username-or-password errors, since
                // handleLoginFailure shows its own text for that code.
                return result.getRetCode() == ServiceError.USERNNAME_OR_PASSWORD_ERROR.value;
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                hideLoading();
            }
        });
    }

    @Override
    protected BroadcastReceiver createExtraReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Either broadcast stops a running countdown and clears the tip, so a stale
                // lockout message does not stay on screen.
                if ("LPTRS".equals(action) || "NEW_USER_REGISTER".equals(action)) {
                    cancelCountDown();
                    tipsView.setText("");
                }
            }
        };
    }

    @Override
    protected IntentFilter createExtraFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LPTRS");
        intentFilter.addAction("NEW_USER_REGISTER");
        return intentFilter;
    }

    private LoginUserParameter buildLoginParameter(String phone, String password, String captchaCode) {
        // Fields are filled in order inside one try block, so a failure reading the device id
        // still returns a parameter with every other field set; only a failure in the constructor
        // would return null.
        LoginUserParameter param = null;
        try {
            param = new LoginUserParameter();
            param.username = phone;
            param.password = AppUtils.normalizeText(password);
            param.terminalType = TerminalType.ANDROID.getCode();
            param.versionCode = AppUtils.getVersionCode();
            param.brand = android.os.Build.BRAND;
            param.model = android.os.Build.MODEL;
            param.osVersion = android.os.Build.VERSION.RELEASE;
            if (StringUtils.isNotEmpty(captchaCode)) {
                // The code is set only when non-empty, so login(null) from the skip-captcha path
                // sends no vcode.
                param.vcode = captchaCode;
            }
            TelephonyManager tm = (TelephonyManager) LoginActivity.this
                    .getSystemService(TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            param.imei = deviceId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    protected void loginAndNavigate(final String username, String token, final boolean quiet,
                                    final boolean backOrNot) {

        UserInfo user = new UserInfo();
        // The access token is stored as the session user name; the account details are added later
        // by updateAccount.
        user.setUserName(token);
        // 记录用户登录状态
        SessionPrefs.getInstance().setSession(user);

        GetUserAccountInfoParameter param = new GetUserAccountInfoParameter();
        getActivityHelper().getUserAccountInfo(param, new ApiCallback<GetUserAccountInfoResult>(
                GetUserAccountInfoResult.class) {
            @Override
            public void onSuccess(GetUserAccountInfoResult result) {
                // Nothing below runs unless the result succeeds with data, so an account-info
                // failure leaves the user signed in and on this screen.
                if (result.isSuccess()) {
                    UserAccountInfoView obj = result.getData();
                    if (obj != null) {
                        SessionPrefs.getInstance().updateAccount(obj);

                        HakimApp.broadcastAction("LOGGED_USER_CHANGED");
                        if (!quiet) {
                            ToastUtil.showResPlain(R.string.tips_login_success);
                        }

                        // A stored push registration id is bound to the newly logged-in account;
                        // without one the binding is skipped.
                        String rid = PushPrefs.getInstance().getRid();
                        if (StringUtils.isNotEmpty(rid)) {
                            bindDevice(rid);
                        }

                        // Reads the login result kept in the loginUserView field by login, so this
                        // callback relies on that call having run first.
                        if (loginUserView.forceOpenAccount) {
                            HakimApp.broadcastAction("FORCE_OPEN_ACCOUNT");
                        }
                        // Destinations are checked in order: return to caller, gesture-password
                        // setup, the web feedback page, and finally the main screen.
                        if (backOrNot) {// 如果调用方需要返回，就只关闭当前activity
                            finish();
                        } else {
                            if (getIntent() != null
                                    && getIntent().getBooleanExtra(EXTRA_JUMP_TO_CREATE_GESTURE, false)) {
                                // 跳转到手势密码设置页面
                                Intent intent = new Intent(LoginActivity.this, CreateGestureActivity.class);
                                intent.putExtra("PARAMETER_NEED_JUMP_TO_MAIN_TAB", true);
                                startActivity(intent);
                                finish();
                            } else {
                                if (openFeedbackOnLogin) {// 是否打开我要反馈
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("jsCallbackObj", callbackMessage);
                                    Intent intent = new Intent(LoginActivity.this,
                                            FeedbackWebviewActivity.class);
                                    intent.putExtras(bundle);
                                    // CLEAR_TOP brings an existing feedback page to the front and
                                    // removes activities above it rather than stacking a new copy.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    launchMainFragment(quiet);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }

            private void launchMainFragment(boolean quiet) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // tid comes from setTid in initViews; the default 0 leaves the extra out.
                if (tid > 0) {
                    intent.putExtra("tid", tid);
                }
                if (quiet) {
                    // A quiet login also flags the main screen with "cs".
                    intent.putExtra("cs", true);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinish() {
                // This does not call the base onFinish, unlike the other callbacks in this class.
                hideLoading();
            }
        });
    }

    private void cancelCountDown() {
        // Safe to call before any countdown has started, since the timer stays null until then.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 启动倒计时
     */
    private void startCountDown(long timeLong, long step) {
        // Only a timer that has already ticked is cancelled here, because counting becomes true on
        // the first tick.
        if (counting && countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for the server's time plus 500 ms; with 60000 and a step of 1000 the timer lasts
        // 60500 ms and updates the tip about once per second.
        countDownTimer = new CountDownTimer(timeLong + 500, step) {
            @Override
            public void onTick(long millisUntilFinished) {
                counting = true;
                // Each tick puts the formatted time left in place of "#", so a template "wait # to
                // retry" shows the shrinking time inline.
                tipsView.setText(tipsTemplate.replace("#",
                        DateUtils.formatCountdown(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                tipsView.setText("");
                counting = false;
            }
        };
        countDownTimer.start();
    }

    private boolean messageContains(String message, String part) {
        // A null message throws here, and login's catch around handleLoginFailure absorbs it.
        return message.contains(part);
    }

    /**
     * 根据登录失败结果更新提示
     */
    private void handleLoginFailure(LoginUserResult result) {
        if (result.getRetCode() == ServiceError.USERNNAME_OR_PASSWORD_ERROR.value) {
            cancelCountDown();
            errMsgString = result.getRetMsg();
            if (messageContains(errMsgString, "#")) {
                remainingTime = Long
                        .valueOf(errMsgString.split("\u3002")[1]);
                tipsTemplate = errMsgString.split("\u3002")[0];
                startCountDown(remainingTime, 1000);
            } else {
                tipsView.setText(errMsgString);
            }
        } else if (result.getRetCode() == ServiceError.VERIFYCODE_ERROR.value) {
            // A captcha error shows the last username-or-password message, which is "" before any
            // such error; a countdown already running is left going and its message is not
            // replaced.
            if (!messageContains(errMsgString, "#")) {
                tipsView.setText(errMsgString);
            }
        } else {
            // Any other error code stops the countdown and empties the tips line.
            cancelCountDown();
            tipsView.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending ticks from writing into tipsView after the activity is
        // destroyed.
        cancelCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the analytics session for this screen, paired with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the analytics session each time the screen comes to the front.
        MobclickAgent.onResume(this);
    }
}
