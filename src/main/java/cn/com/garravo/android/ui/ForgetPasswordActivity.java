/*
 * Runs a two-step login-password reset. First the phone number and SMS code are checked with the
 * server. Then a new password is entered twice and sent with that phone and code. The steps live
 * in two layouts: a successful check stores the verified phone and code and slides from the first
 * to the second. initViews hands the phone field, code field and send button to the base class,
 * which reads and validates them and sends the code.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.PasswordInputView;
import cn.com.garravo.android.view.PasswordStepsView;
import cn.com.garravo.android.view.PhoneInputView;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.constants.type.VerifyCodeType;
import com.garravo.dyc.api.user.param.CheckVerifyCodeParameter;
import com.garravo.dyc.api.user.param.ForgetLoginPasswordParameter;
import com.garravo.dyc.api.user.result.CheckVerifyCodeResult;
import com.garravo.dyc.api.user.result.ForgetLoginPasswordResult;

/**
 * <p>
 * 忘记密码. 手机号码发送验证码, 设置新密码, 找回密码.
 * </p>
 * 
 */
public class ForgetPasswordActivity extends BaseLoginActivity {
    
    private RelativeLayout phoneLayout; // 步骤1容器
    private PasswordStepsView stepsView1; // 步骤1：验证手机号
    private PhoneInputView phoneInput; // 手机号输入框
    private EditText verifyCodeEdit; // 验证码输入框
    private TextView verifyCodeButton2; // 发送验证码按钮
    private RelativeLayout passwordLayout; // 步骤2容器
    private PasswordStepsView stepsView2; // 步骤2：设置新密码
    private PasswordInputView newPasswordInput; // 密码输入框
    private PasswordInputView repeatPasswordInput; // 重复密码输入框

    /**
     * Both step views share these titles; each highlights its own index, 0 for the code step and 1
     * for the password step.
     */
    private static final String[] stepTitles = {"输入验证码", "设置密码"};
    /**
     * Set only after the server accepts the code. resetPassword sends these instead of the current
     * fields, so edits made after step one do not change what is sent.
     */
    private String verifiedPhone;
    private String verifiedCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_forget_password, R.string.title_forget_password);

        initViews();
    }

    private void initViews() {
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
        clearStyle(phoneLayout);
        stepsView1 = (PasswordStepsView) findViewById(R.id.password_steps_1);
        // Index 0 marks the code-entry step as current.
        stepsView1.setSteps(stepTitles, 0);
        phoneInput = (PhoneInputView) findViewById(R.id.phone_input_view);
        phoneInput.setMirrorTextView((TextView) findViewById(R.id.phone_mirror_textview));
        verifyCodeEdit = (EditText) findViewById(R.id.verifycode_edit);
        ViewUtils.setupEditTexts(new EditText[] { verifyCodeEdit });
        phoneInput.setNextStepEditText(verifyCodeEdit);
        verifyCodeButton2 = (TextView) findViewById(R.id.verifycode_button);
        verifyCodeButton2.setOnClickListener(this);

        passwordLayout = (RelativeLayout) findViewById(R.id.password_layout);
        applyStyle(passwordLayout);
        stepsView2 = (PasswordStepsView) findViewById(R.id.password_steps_2);
        // Index 1 marks the password step as current in the second layout.
        stepsView2.setSteps(stepTitles, 1);
        newPasswordInput = (PasswordInputView) findViewById(R.id.password_input_view_new);
        repeatPasswordInput = (PasswordInputView) findViewById(R.id.password_input_view_repeat);

        ViewUtils.setOnClickListeners(this, this, new int[] {R.id.next_step_button, R.id.confirm_button});
        
        // The base class works with these through getPhoneNumber, getVerifyCode and
        // sendVerifyCode(), so they are registered before any button is used.
        super.setVerifyCodeType(VerifyCodeType.FORGET_LOGIN_PASSWORD);
        super.setPhoneInput(phoneInput);
        super.setVerifyCodeButton(verifyCodeButton2);
        super.setVerifyCodeInput(verifyCodeEdit);
    }

    /** 验证验证码 */
    private void validateAndCheckCode() {
        String phone = super.getPhoneNumber();
        // The base getters return null when input is not valid, and the check stops there.
        if (phone == null) {
            return;
        }
        String verifyCode = super.getVerifyCode();
        if (verifyCode != null) {
            checkVerifyCode(phone, verifyCode);
        }
    }

    private void checkVerifyCode(final String phone, final String verifyCode) {
        CheckVerifyCodeParameter parameter = new CheckVerifyCodeParameter();
        // Uses the same type that was registered for sending the code, so the server checks it
        // against the code that was sent.
        parameter.putVerifyCodeType(VerifyCodeType.FORGET_LOGIN_PASSWORD);
        parameter.mobilePhone = phone;
        parameter.verifyCode = verifyCode;
        
        showLoadingRes(R.string.loading);
        getActivityHelper().checkVerifyCode(parameter, new ApiCallback<CheckVerifyCodeResult>(CheckVerifyCodeResult.class) {

            @Override
            public void onFinish() {
                hideLoading();
            }
            
            @Override
            public void onSuccess(CheckVerifyCodeResult result) {
                if (result.isSuccess()) {
                    verifiedPhone = phone;
                    verifiedCode = verifyCode;
                    // The layouts switch only on success; a failed check keeps the user on step
                    // one.
                    AppUtils.slideSwitchViews(getApplicationContext(), phoneLayout, passwordLayout);
                }
            }

            @Override
            public void onFailure(Exception exp) {
                super.showRequestError();
            }
        });
    }

    @Override
    public void onClickSafe(View v) {
        switch (v.getId()) {
        case R.id.verifycode_button:
            // Sending is left to the base class, which uses the registered views and code type.
            super.sendVerifyCode();
            break;
        case R.id.next_step_button:
            validateAndCheckCode();
            break;
        case R.id.confirm_button:
            validateNewPassword();
            break;
        default:
            super.onClickSafe(v);
            break;
        }
    }

    /** 验证新密码 */
    private void validateNewPassword() {
        String password = super.validateInput(newPasswordInput.getEditText(), R.string.tips_new_password_empty,
                R.string.tips_error_password_length, true);
        if (password != null) {
            String repeatPassword = super.validateInput(repeatPasswordInput.getEditText(), R.string.tips_new_password_repeat_empty,
                    R.string.tips_error_password_length, true);
            if (repeatPassword != null) {
                // Mismatched entries only show a toast and send nothing.
                if (StringUtils.isDifferent(password, repeatPassword)) {
                    ToastUtil.showResShort(R.string.tips_password_different);
                } else {
                    resetPassword(password);
                }
            }
        }
    }

    private void resetPassword(String password) {
        // Nothing is sent unless step one has succeeded, such as when confirm is tapped before
        // verification.
        if (verifiedPhone == null || verifiedCode == null) {
            return;
        }
        
        ForgetLoginPasswordParameter parameter = new ForgetLoginPasswordParameter();
        // The new password is normalized before sending.
        parameter.newPassword = AppUtils.normalizeText(password);
        parameter.mobilePhone = verifiedPhone;
        parameter.verifyCode = verifiedCode;
        
        showLoadingRes(R.string.processing);
        getActivityHelper().forgetLoginPassword(parameter, new ApiCallback<ForgetLoginPasswordResult>(ForgetLoginPasswordResult.class) {

            @Override
            public void onFinish() {
                hideLoading();
            }
            
            @Override
            public void onSuccess(ForgetLoginPasswordResult result) {
                if (result.isSuccess()) {
                    ToastUtil.showResPlain(R.string.tips_login_password_reset_success);
                    // The action string is broadcast through the application before the page
                    // closes.
                    HakimApp.broadcastAction("LPTRS");
                    finish();
                }
            }

            @Override
            public void onFailure(Exception exp) {
                // A failure shows the generic service error toast, not showRequestError.
                ToastUtil.showResShort(R.string.tips_service_request_error);
            }
        });
    }
}
