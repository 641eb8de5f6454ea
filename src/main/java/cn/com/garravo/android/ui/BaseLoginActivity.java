/*
 * Provides the shared phone-number and SMS verify-code logic for login screens. Subclasses hand in
 * their views through the setters, read validated input through getPhoneNumber, getVerifyCode and
 * validateInput, and trigger sendVerifyCode. A verify-code request disables the button; on a
 * successful response it starts a one-second countdown driven by LoginTimerHandler, which rewrites
 * the button text on each tick until the code can be requested again. The requesting flag and the
 * pending handler message together stop a second request from starting mid-request or
 * mid-countdown. loginAndNavigate stores a minimal session, fetches the full account, binds the
 * push id if there is one, then either closes or opens MainActivity.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.DeviceRegistrar;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.PushPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.PhoneInputView;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.constants.type.VerifyCodeType;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.user.param.GetVerifyCodeParameter;
import com.garravo.dyc.api.user.result.GetVerifyCodeResult;

import java.lang.ref.WeakReference;

public class BaseLoginActivity extends BaseTitleBarActivity {

    private TextView verifyCodeButton;
    private PhoneInputView phoneInput;
    private EditText verifyCodeInput;
    /**
     * Created in setupTitledContent; requestVerifyCode and startCountdown dereference it, so
     * neither may run before that call.
     */
    private Handler timerHandler;
    /**
     * Required for a request: while it is null, requestVerifyCode does nothing at all, not even
     * touching the button or the flags.
     */
    private VerifyCodeType verifyCodeType;

    /**
     * Set in onDestroy so that a countdown tick still queued after the screen is gone does not
     * touch the button.
     */
    private boolean destroyed = false;
    /**
     * Forwarded to MainActivity as the "tid" extra only when positive, so the default 0 means no
     * extra is added.
     */
    protected int tid = 0;
    /**
     * Seconds shown on the next tick; reset to COUNTDOWN_SECONDS when the countdown runs out.
     */
    private int countdown = COUNTDOWN_SECONDS;
    /**
     * True from sending a verify-code request until its onFinish, which blocks overlapping
     * requests.
     */
    private boolean requesting = false;
    /**
     * True while a code is being fetched or counted down; cleared on failure, on an unsuccessful
     * response when a button is attached, and when the countdown ends.
     */
    protected boolean sending = false;

    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Returns the field's text, or null after a toast and shake-focus on the first failed check.
     * With checkLen the text must be 6 to 20 characters long; without it, exactly 6. For example
     * "abc12" with checkLen true has length 5, shows tipResId and yields null. The do/while(false)
     * only lets each failure break out to the single return.
     */
    public String validateInput(EditText view, int failedResId, int tipResId, boolean checkLen) {
        String text = ViewUtils.getText(view);
        String val = null;
        do {
            if (StringUtils.isEmpty(text)) {
                ToastUtil.showResShort(failedResId);
                ViewUtils.shakeAndFocus(this, view);
                break;
            }
            int len = text.length();
            if (checkLen && (len < 6 || len > 20)) {
                ToastUtil.showResShort(tipResId);
                ViewUtils.shakeAndFocus(this, view);
                break;
            } else if (!checkLen && len != 6) {
                ToastUtil.showResShort(tipResId);
                ViewUtils.shakeAndFocus(this, view);
                break;
            }
            val = text;
        } while (false);
        return val;
    }

    /**
     * Requests a code for the validated phone number with an empty vcode, which requestVerifyCode
     * leaves off the parameter; an invalid number has already been reported by getPhoneNumber and
     * nothing is sent.
     */
    protected void sendVerifyCode() {
        String phone = getPhoneNumber();
        if (null != phone) {
            requestVerifyCode(phone, "");
        }
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    @Override
    protected void setupTitledContent(Bundle savedInstanceState, int layoutId, int titleId) {
        super.setupTitledContent(savedInstanceState, layoutId, titleId);
        // The handler holds the activity through a WeakReference so queued ticks do not keep it
        // alive; it must exist before any verify-code request.
        timerHandler = new LoginTimerHandler(this);
    }

    public void setVerifyCodeInput(EditText verifyCodeInput) {
        this.verifyCodeInput = verifyCodeInput;
        onVerifyInputSet();
    }

    public void setVerifyCodeButton(TextView verifyCodeButton) {

        this.verifyCodeButton = verifyCodeButton;
    }

    public void setPhoneInput(PhoneInputView phoneInput) {
        this.phoneInput = phoneInput;
    }

    public void setVerifyCodeType(VerifyCodeType verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    private void onVerifyInputSet() {

    }

    /**
     * Same as sendVerifyCode, but attaches vcode to the request when it is non-empty.
     */
    protected void sendVerifyCodeWithCode(String vcode) {
        String phone = getPhoneNumber();
        if (null != phone) {
            requestVerifyCode(phone, vcode);
        }
    }

    private void requestVerifyCode(String phone, String vcode) {
        // Only one request at a time, and none while a countdown tick is pending.
        if (!requesting && !timerHandler.hasMessages(0)) {
            // A missing type silently skips the request, leaving the flags and the button
            // unchanged.
            if (null != verifyCodeType) {
                requesting = true;
                sending = true;
                if (null != verifyCodeButton) {
                    verifyCodeButton.setText(R.string.getting_verifycode);
                    verifyCodeButton.setClickable(false);
                }
                GetVerifyCodeParameter msg = new GetVerifyCodeParameter();
                msg.putVerifyCodeType(verifyCodeType);
                msg.mobilePhone = phone;
                if (StringUtils.isNotEmpty(vcode)) {
                    msg.vcode = vcode;
                }

                // onFinish makes the button clickable again, so during the countdown it is the
                // pending handler message checked above, not clickability, that blocks another
                // request.
                getActivityHelper().getVerifyCode(msg, new ApiCallback<GetVerifyCodeResult>(GetVerifyCodeResult.class) {
                    @Override
                    public void onFinish() {
                        requesting = false;
                        if (null != verifyCodeButton) {
                            verifyCodeButton.setClickable(true);
                        }
                    }

                    // Restores the default label; sending is cleared only when a button is
                    // attached.
                    private void resetButton() {
                        if (null != verifyCodeButton) {
                            sending = false;
                            verifyCodeButton.setText(R.string.get_verifycode);
                        }
                    }

                    @Override
                    public void onSuccess(GetVerifyCodeResult ret) {
                        // Only a successful result starts the countdown; otherwise the button
                        // label is restored at once.
                        if (ret.isSuccess()) {
                            ToastUtil.showResPlain(R.string.tips_verify_code_sent);
                            startCountdown();
                        } else {
                            resetButton();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtil.showResShort(R.string.tips_get_verify_code_failed);
                        resetButton();
                    }
                });
            }
        }
    }

    /**
     * Schedules one tick a second away, and each tick reschedules itself through this method.
     * Without a button no countdown runs, so hasMessages stays false.
     */
    private void startCountdown() {
        if (null != verifyCodeButton) {
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Saves a session holding only the user name so the account-info request can run, then
     * replaces it with the full account on success. When finish is true the screen just closes;
     * otherwise MainActivity is opened and this screen is closed. The phone-login case suppresses
     * the success toast and adds the "cs" extra. An unsuccessful result or null data leaves the
     * user on this screen with the loading indicator hidden.
     */
    protected void loginAndNavigate(String phone, String userName, boolean phoneLogin, final boolean finish) {
        UserInfo sessUser = new UserInfo();
        sessUser.setUserName(userName);
        SessionPrefs.getInstance().setSession(sessUser);
        GetUserAccountInfoParameter msg = new GetUserAccountInfoParameter();
        getActivityHelper().getUserAccountInfo(msg, new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            private void navigateToMain(boolean phoneLogin) {
                Intent intent = new Intent(BaseLoginActivity.this, MainActivity.class);
                if (0 < tid) {
                    intent.putExtra("tid", tid);
                }
                if (phoneLogin) {
                    intent.putExtra("cs", true);
                }

                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccess(GetUserAccountInfoResult ret) {
                if (ret.isSuccess()) {
                    UserAccountInfoView userInfo = ret.getData();
                    if (null != userInfo) {
                        SessionPrefs.getInstance().updateAccount(userInfo);
                        // Other parts of the app are told that the logged-in user changed only
                        // after the stored account has been updated.
                        HakimApp.broadcastAction("LOGGED_USER_CHANGED");
                        if (!phoneLogin) {
                            ToastUtil.showResPlain(R.string.tips_login_success);
                        }
                        // The push registration id, if one is stored, is bound to the account in
                        // the background.
                        String rid = PushPrefs.getInstance().getRid();
                        if (StringUtils.isNotEmpty(rid)) {
                            bindDevice(rid);
                        }
                        if (finish) {
                            finish();
                        } else {
                            navigateToMain(phoneLogin);
                        }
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
     * Runs the device registration as a task submitted to the application, using the application
     * context rather than this activity.
     */
    protected void bindDevice(String rid) {
        DeviceRegistrar registrar = new DeviceRegistrar(getApplicationContext(), DeviceRegistrar.DeviceAction.LOGIN_BIND_DEVICE, rid);
        HakimApp.getInstance().submitTask(registrar);
    }


    /**
     * Returns the entered number or null. It is also null when no PhoneInputView was set, and in
     * that case no toast is shown.
     */
    protected String getPhoneNumber() {
        String phone = null;
        if (null != phoneInput) {
            phone = phoneInput.getPhoneNumber();
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.showResShort(R.string.tips_username_empty);
                ViewUtils.shakeAndFocus(this, phoneInput.getEditText());
                phone = null;
            } else if (!StringUtils.isMobileNumber(phone)) {
                ToastUtil.showResShort(R.string.tips_error_phone_number);
                ViewUtils.shakeAndFocus(this, phoneInput.getEditText());
                phone = null;
            }
        }
        return phone;
    }

    /**
     * Unlike getPhoneNumber, this does no validation: it returns the formatted number with spaces,
     * or an empty string when there is no input view.
     */
    protected String getPhoneNumberWithSpace() {
        String phone = "";
        if (null != phoneInput) {
            phone = phoneInput.getPhoneNumberWithSpace();
        }
        return phone;
    }

    /**
     * Returns the code only when it is exactly 6 characters long; an empty field or any other
     * length gives a toast, shake-focus and null.
     */
    protected String getVerifyCode() {
        String code = null;
        String vc = ViewUtils.getText(verifyCodeInput);
        if (StringUtils.isEmpty(vc)) {
            ToastUtil.showResShort(R.string.tips_verifycode_empty);
            ViewUtils.shakeAndFocus(this, this.verifyCodeInput);
        } else if (vc.length() != 6) {
            ToastUtil.showResShort(R.string.tips_verifycode_error);
            ViewUtils.shakeAndFocus(this, this.verifyCodeInput);
        } else {
            code = vc;
        }
        return code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Each message is one countdown second. Example: with countdown 60 the tick shows "60秒后可重发"
     * and leaves 59. The tick that shows 0 leaves -1, which stops the rescheduling, makes the
     * button clickable, restores its label and resets countdown to 60, so 61 ticks are shown in
     * all.
     */
    static class LoginTimerHandler extends Handler {
        WeakReference<BaseLoginActivity> activity;

        LoginTimerHandler(BaseLoginActivity act) {
            activity = new WeakReference<BaseLoginActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseLoginActivity act = activity.get();
            // Skips the tick if the activity was collected, destroyed or is finishing, which also
            // ends the chain of rescheduled ticks.
            if (null != act && !act.destroyed && !act.isFinishing()) {
                act.verifyCodeButton.setText(String.valueOf(act.countdown--) + "秒后可重发");
                if (act.countdown >= 0) {
                    act.startCountdown();
                } else {
                    act.sending = false;
                    act.verifyCodeButton.setClickable(true);
                    act.verifyCodeButton.setText(R.string.get_verifycode);
                    act.countdown = COUNTDOWN_SECONDS;  // 重置时间间隔
                }
            }
        }
    }
}
