/*
 * Registers a new user with a phone number, an SMS code, a password, an optional referee phone and
 * acceptance of the agreement, and then logs in with the same credentials. The SMS code is gated
 * by an image code. Tapping the code button calls requestImageCode, which fetches a Base64 image
 * and shows it in a VerificationDialog. Confirming the dialog passes the typed text to the
 * inherited sendVerifyCodeWithCode. The verificationDialog and verificationImage fields are shared
 * by requestImageCode and showVerificationDialog, so the image can be swapped while the dialog is
 * open. On a successful registration, submitRegister hands off to loginAfterRegister, which keeps
 * the loading message up until loginAndNavigate takes over.
 */
package cn.com.garravo.android.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.utils.AnalyticsEvents;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.DensityUtils;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.PasswordInputView;
import cn.com.garravo.android.view.PhoneInputView;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.VerificationDialog;

import com.garravo.dyc.api.constants.type.TerminalType;
import com.garravo.dyc.api.constants.type.VerifyCodeType;
import com.garravo.dyc.api.entityview.LoginUserView;
import com.garravo.dyc.api.user.param.GetValidateCodeParameter;
import com.garravo.dyc.api.user.param.LoginUserParameter;
import com.garravo.dyc.api.user.param.RegisterUserParameter;
import com.garravo.dyc.api.user.result.GetValidateCodeResult;
import com.garravo.dyc.api.user.result.LoginUserResult;
import com.garravo.dyc.api.user.result.RegisterUserResult;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * Activity: 注册
 */
public class RegisterActivity extends BaseLoginActivity {

    private PhoneInputView phoneInputView;
    private EditText verifyCodeEdit;

    /**
     * Handed to the base class as its verify-code button in initViews. Its clicks arrive in
     * onClickSafe under R.id.verifycode_button.
     */
    private TextView verifyCodeButton4;

    private PasswordInputView passwordInputView;
    private PhoneInputView refereePhoneInputView;
    /**
     * Used as a checkbox: its selected state means the agreement is accepted. It starts selected,
     * is toggled in onClickSafe, and submitRegister stops while it is unselected.
     */
    private ImageView agreementCheckbox;

    /**
     * Scrolled to a fixed 144dp offset whenever the password or referee field gains focus.
     */
    private ScrollView scrollView;

    /* 图片验证码相关内容 */
    private VerificationDialog verificationDialog;
    /**
     * Points at the image view of the most recently built dialog, so requestImageCode can replace
     * the bitmap in place.
     */
    private ImageView verificationImage;
    /**
     * Holds the last image code the user confirmed, after whitespace has been stripped.
     */
    private String verificationCode;

    /**
     * Base64.decode throws IllegalArgumentException on malformed input.
     * BitmapFactory.decodeByteArray returns null for bytes that are not an image, which leaves the
     * view blank.
     */
    private void setBase64Image(String base64Data, ImageView imageView) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /**
     * Called only after a successful registration. The password is the normalized value that was
     * sent to the register call, so login uses exactly what the server stored.
     */
    private void loginAfterRegister(final String username, final String password) {
        LoginUserParameter parameter = new LoginUserParameter();
        parameter.username = username;
        parameter.password = password;
        parameter.terminalType = TerminalType.ANDROID.getCode();
        parameter.versionCode = AppUtils.getVersionCode();
        getActivityHelper().loginUser(parameter, new ApiCallback<LoginUserResult>(LoginUserResult.class) {
            @Override
            public void onSuccess(LoginUserResult result) {
                // Success here needs both a successful result and a non-empty access token.
                // Anything less falls through to the failed-login tracking below.
                if (result.isSuccess()) {
                    LoginUserView loginUser = result.getData();
                    if (loginUser != null && StringUtils.isNotEmpty(loginUser.accessToken)) {
                        // The loading message is replaced, not hidden, because loginAndNavigate
                        // continues the flow.
                        showLoadingNonCancelable("登录成功！\n正在获取出借人账户信息");
                        loginAndNavigate(username, loginUser.accessToken, true, false);
                        AnalyticsEvents.trackLogin(RegisterActivity.this, DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"), true);
                        if (StringUtils.isNotEmpty(loginUser.loginId)) {
                            AnalyticsEvents.identifyUser(RegisterActivity.this, loginUser.loginId);
                        }
                        return;
                    }
                }
                // Reached when the result is unsuccessful or carries no token. The event is
                // tracked as failed and the loading message is removed.
                AnalyticsEvents.trackLogin(RegisterActivity.this, DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"), false);
                hideLoading();
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
                hideLoading();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                hideLoading();
            }
        });
    }

    /**
     * Builds a new dialog each time. requestImageCode reuses a dialog that is already showing and
     * swaps only its image.
     */
    private void showVerificationDialog(String base64Data) {
        // A new dialog replaces the field on every call, and verificationImage is re-pointed to
        // the new dialog's image.
        verificationDialog = new VerificationDialog(this);
        verificationImage = (ImageView) verificationDialog.findViewById(R.id.iv_verification);
        final EditText verificationEdit = (EditText) verificationDialog.findViewById(R.id.et_verification);
        verificationDialog.setLeftButton(StringUtils.getString(this, R.string.cancel), new VerificationDialog.LeftClickListener() {
            @Override
            public void onLeftClick() {
                verificationDialog.dismiss();
            }
        });
        verificationDialog.setRightButton(StringUtils.getString(this, R.string.confirm), new VerificationDialog.RightClickListener() {
            @Override
            public void onRightClick() {
                // Removes outer whitespace and any inner spaces, so " ab 12 " becomes "ab12". A
                // result that is only spaces counts as empty.
                verificationCode = verificationEdit.getText().toString().trim().replace(" ", "");
                if (StringUtils.isEmpty(verificationCode)) {
                    ToastUtil.showText(getString(R.string.toast_image_verification_code_can_not_be_empty));
                } else {
                    // The code is sent before the dialog is dismissed. The dialog stays open while
                    // the code is empty.
                    sendVerifyCodeWithCode(verificationCode);
                    verificationDialog.dismiss();
                }
            }
        });
        verificationDialog.setImageListener(new VerificationDialog.ImageClickListener() {
            @Override
            public void onImageClick() {
                // Tapping the image requests a new one. The dialog is showing at that point, so
                // requestImageCode only replaces its bitmap.
                requestImageCode();
            }
        });
        // The image is set before show(), so the dialog never appears without a picture.
        setBase64Image(base64Data, verificationImage);
        verificationDialog.show();
    }

    private TextView giftFirstTagTextView;
    private TextView giftFirstNoteTextView;
    private TextView giftSecondTagTextView;
    private TextView giftSecondNoteTextView;

    /**
     * Must run in onCreate after the layout is set, because every lookup below depends on it. The
     * base-class setters at the end must run before any click reaches requestImageCode or
     * submitRegister.
     */
    private void initViews() {
        giftFirstTagTextView = findTextViewById(R.id.gift_first_tag_textView);
        // The tag texts are drawn fake-bold and the note texts explicitly not bold.
        giftFirstTagTextView.getPaint().setFakeBoldText(true);
        giftFirstNoteTextView = findTextViewById(R.id.gift_first_note_textView);
        giftFirstNoteTextView.getPaint().setFakeBoldText(false);
        giftSecondTagTextView = findTextViewById(R.id.gift_second_tag_textView);
        giftSecondTagTextView.getPaint().setFakeBoldText(true);
        giftSecondNoteTextView = findTextViewById(R.id.gift_second_note_textView);
        giftSecondNoteTextView.getPaint().setFakeBoldText(false);

        phoneInputView = (PhoneInputView) findViewById(R.id.phone_input_view);
        phoneInputView.setMirrorTextView((TextView) findViewById(R.id.phone_mirror_textview));
        verifyCodeEdit = (EditText) findViewById(R.id.verifycode_edit);

        // Only the SMS code field is passed through the shared EditText setup.
        ViewUtils.setupEditTexts(new EditText[]{verifyCodeEdit});
        verifyCodeButton4 = (TextView) findViewById(R.id.verifycode_button);
        verifyCodeButton4.setOnClickListener(this);

        phoneInputView.setNextStepEditText(verifyCodeEdit);

        agreementCheckbox = (ImageView) findViewById(R.id.agreement_checkbox);
        // The agreement starts accepted.
        agreementCheckbox.setSelected(true);

        passwordInputView = (PasswordInputView) findViewById(R.id.password_input_view);
        refereePhoneInputView = (PhoneInputView) findViewById(R.id.referee_phone_input_view);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        // This activity is the single click listener for these four ids, and onClickSafe
        // dispatches on the id.
        ViewUtils.setOnClickListeners(this, this, new int[]{
                R.id.agreement_textview,
                R.id.agreement_checkbox,
                R.id.agreement_label_textview,
                R.id.register_button
        });

        // Gives the base class the REGISTER code type and the phone input, code button and code
        // input that its inherited getters and sending logic use.
        super.setVerifyCodeType(VerifyCodeType.REGISTER);
        super.setPhoneInput(phoneInputView);
        super.setVerifyCodeButton(verifyCodeButton4);
        super.setVerifyCodeInput(verifyCodeEdit);

        setupFocusClearing();
        setupFocusScrolling();
    }

    // 处理手机号码/验证码输入框焦点变化引起的推荐人手机号码、密码框焦点消失
    private void setupFocusClearing() {
        // When the phone or code field gains focus, any focus on the password or referee field is
        // cleared, so only one area of the form holds focus.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordInputView.getEditText().clearFocus();
                    refereePhoneInputView.getEditText().clearFocus();
                }
            }
        };
        verifyCodeEdit.setOnFocusChangeListener(onFocusChangeListener);
        phoneInputView.getEditText().setOnFocusChangeListener(onFocusChangeListener);
    }

    // 处理推荐人手机号码、密码框焦点变化引起的输入框移动
    private void setupFocusScrolling() {
        // The password and referee fields clear each other's focus. Either one gaining focus
        // schedules a scroll on a Handler bound to the current thread's looper.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (view == passwordInputView.getEditText()) {
                        refereePhoneInputView.getEditText().clearFocus();
                    } else if (view == refereePhoneInputView.getEditText()) {
                        passwordInputView.getEditText().clearFocus();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // scrollTo takes an absolute position, so repeated focus changes
                            // always land on the same 144dp offset.
                            scrollView.scrollTo(0, DensityUtils.dip2px(RegisterActivity.this, 144));
                        }
                    }, 300);
                }
            }
        };
        passwordInputView.getEditText().setOnFocusChangeListener(onFocusChangeListener);
        refereePhoneInputView.getEditText().setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        String phoneNumber = refereePhoneInputView.getPhoneNumber();
        // The referee phone is optional. When present it must be 11 digits starting with 1:
        // "13800138000" passes, while "23800138000" and "1380013800" fail. This check runs before
        // the other fields are validated.
        if (StringUtils.isNotEmpty(phoneNumber) && !phoneNumber.matches("^1[0-9][0-9]\\d{8}$")) {
            ToastUtil.showText(getString(R.string.text_recommended_phone_number_format_is_not_correct));
            return;
        }

        final RegisterUserParameter parameter = buildRegisterParameter();
        if (parameter == null) {
            return;
        }
        // The agreement is checked only after the inputs pass, so input errors are reported first.
        if (!agreementCheckbox.isSelected()) {
            ToastUtil.showResShort(R.string.tips_agreement_unchecked);
            return;
        }
        // buildRegisterParameter sets username and mobilePhone to the same value, so the fallback
        // only matters if that changes.
        final String username = (parameter.username != null ? parameter.username : parameter.mobilePhone);
        final String password = parameter.password;
        // On the success path this loading message stays up through registration and login. Every
        // other callback path hides it.
        showLoadingRes(R.string.tips_register_user_processing);
        getActivityHelper().registerUser(parameter, new ApiCallback<RegisterUserResult>(RegisterUserResult.class) {
            @Override
            public void onSuccess(RegisterUserResult result) {
                if (result.isSuccess()) {
                    // A successful registration swaps the message and starts login with the
                    // captured credentials.
                    AnalyticsEvents.trackRegisterSuccess(RegisterActivity.this, DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"), true);
                    showLoadingNonCancelable("注册成功！\n正在登录");
                    loginAfterRegister(username, password);
                } else {
                    AnalyticsEvents.trackRegisterSuccess(RegisterActivity.this, DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"), false);
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
                hideLoading();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                hideLoading();
            }
        });
    }

    /**
     * Checks run in order: phone, SMS code, password presence and length, then password rules. The
     * first failure returns null and submitRegister stops.
     */
    private RegisterUserParameter buildRegisterParameter() {
        String username = super.getPhoneNumber();
        if (username == null) {
            return null;
        }
        String verifyCode = super.getVerifyCode();
        if (verifyCode == null) {
            return null;
        }
        // 登录密码
        String password = super.validateInput(passwordInputView.getEditText(),
                R.string.tips_password_empty, R.string.tips_error_password_length, true);
        if (password == null) {
            return null;
        }
        // 验证密码有效性
        if (!StringUtils.isValidPassword(password)) {
            ToastUtil.showRes(R.string.hint_new_password);
            return null;
        }
        String phoneNumber = refereePhoneInputView.getPhoneNumber();
        RegisterUserParameter parameter = new RegisterUserParameter();
        parameter.username = username;
        // Only the normalized password is stored. The rule check above ran on the raw text.
        parameter.password = AppUtils.normalizeText(password);
        parameter.verifyCode = verifyCode;
        // The phone number serves as both the username and the mobile phone.
        parameter.mobilePhone = username;
        parameter.inviteMobilePhone = phoneNumber;
        parameter.channelCode = AppUtils.getChannel();
        parameter.osType = TerminalType.ANDROID.getCode();
        return parameter;
    }

    /**
     * Returns silently when the inherited getPhoneNumber gives an empty value. The loading shown
     * here is cleared in onFinish.
     */
    public void requestImageCode() {
        final String phone = getPhoneNumber();
        if (StringUtils.isEmpty(phone)) {
            return;
        }

        showLoadingNonCancelable("");
        GetValidateCodeParameter parameter = new GetValidateCodeParameter();
        parameter.mobilePhone = phone;
        getActivityHelper().getValidateCode(parameter, new ApiCallback<GetValidateCodeResult>(GetValidateCodeResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetValidateCodeResult result) {
                if (result.isSuccess()) {
                    String data = result.getData();
                    if (data != null) {
                        // An open dialog only gets its bitmap swapped, so text already typed is
                        // kept. Otherwise a new dialog is built. An unsuccessful result or null
                        // data shows nothing.
                        if (verificationDialog != null && verificationDialog.isShowing()) {
                            setBase64Image(data, verificationImage);
                        } else {
                            showVerificationDialog(data);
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

    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        if (id == R.id.register_button) {
            submitRegister();
        } else if (id == R.id.verifycode_button) {
            // While the inherited sending flag is set, taps on the code button are ignored.
            if (!sending) {
                requestImageCode();
            }
        } else if (id == R.id.agreement_textview) {
            new IntentLauncher(RegisterActivity.this).openWebviewWithType(ConfigUrlLoader.ConfigUrlType.registerAgreementUrl, null);
        } else if (id == R.id.agreement_checkbox
                || id == R.id.agreement_label_textview) {
            // The box and its label both toggle the same selected state.
            agreementCheckbox.setSelected(!agreementCheckbox.isSelected());
        } else {
            super.onClickSafe(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and title are set up before initViews, which looks up views inside that
        // layout.
        super.setupTitledContent(savedInstanceState, R.layout.activity_register, R.string.title_register);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed before the activity is destroyed. The field is cleared
        // only in that case.
        if (verificationDialog != null && verificationDialog.isShowing()) {
            verificationDialog.dismiss();
            verificationDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent onPause and onResume are paired with the activity lifecycle for session
        // statistics.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
