/*
 * Resets a forgotten gesture lock after the user enters their account password. The confirm button
 * validates the password through the base class and sends it to the server. On success the stored
 * lock is cleared and the main screen opens on the home tab. The other link goes to the
 * login-password recovery screen and closes this page.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.LockPrefs;
import cn.com.garravo.android.view.PasswordInputView;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.user.param.ForgetGesturePasswordParameter;
import com.garravo.dyc.api.user.result.ForgetGesturePasswordResult;

/**
 *  忘记手势密码
 *
 */
public class ForgetGesturePasswordActivity extends BaseLoginActivity {

    private PasswordInputView passwordInput; // 密码输入框
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews binds the views.
        super.setupTitledContent(savedInstanceState, R.layout.activity_forget_gesture_password, R.string.title_forget_gesture_password);

        initViews();
        onVerifyInputSet();
    }
    
    /** 布局绑定 */
    private void initViews() {
        passwordInput = (PasswordInputView) findViewById(R.id.password_input_view);

        // Both the confirm button and the recovery link are routed to onClickSafe.
        ViewUtils.setOnClickListeners(this, this, new int[] { R.id.confirm_button, R.id.forget_password_textview});
    }

    private void onVerifyInputSet() {
    }

    @Override
    public void onClickSafe(View v) {
        switch (v.getId()) {
        case R.id.confirm_button:
            validateAndSubmit();
            break;
        case R.id.forget_password_textview:
            // 跳转到忘记密码页面
            launchClass(ForgetPasswordActivity.class);
            // This page is closed after launching recovery, so going back does not return to it.
            finishActivity();
            break;
        default:
            super.onClickSafe(v);
            break;
        }
    }

    private void validateAndSubmit() {
        String password = super.validateInput(passwordInput.getEditText(), R.string.tips_password_empty,
                R.string.tips_error_password_length, true);
        // A null result means validation did not pass, so no request is sent.
        if (password != null) {
            submitNewPassword(password);
        }
    }

    /** 提交新密码 */
    private void submitNewPassword(String password) {
        ForgetGesturePasswordParameter parameter = new ForgetGesturePasswordParameter();
        // The password is normalized before sending, in the same way as the login-password reset.
        parameter.password = AppUtils.normalizeText(password);
        
        showLoadingRes(R.string.processing);
        getActivityHelper().forgetGesturePassword(parameter, new ApiCallback<ForgetGesturePasswordResult>(ForgetGesturePasswordResult.class) {

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(ForgetGesturePasswordResult result) {
                if (result.isSuccess()) {
                    ToastUtil.showResPlain(R.string.tips_unlock_gesture_success);
                    // The saved lock is cleared only after the server accepts, then the main
                    // screen opens on the home tab.
                    LockPrefs.getInstance().clearLock();
                    Intent intent = new Intent(ForgetGesturePasswordActivity.this, MainActivity.class);
                    intent.putExtra("tid", R.id.main_tab_button_home);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Exception exp) {
                super.showRequestError();
            }
        });
    }
}
