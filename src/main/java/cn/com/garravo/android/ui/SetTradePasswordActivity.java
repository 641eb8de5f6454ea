/*
 * Lets the user set a trade password by entering it twice. validateAndSubmit checks both inputs
 * and compares the raw values, then submitTradePassword sends the normalized value. After a
 * successful set, fetchAccountInfo refreshes the cached account in SessionPrefs, shows the success
 * toast and closes the screen. The loading message shown in submitTradePassword is hidden either
 * on a failed set or in fetchAccountInfo's onFinish.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.PasswordInputView;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.user.param.SetTradePasswordParameter;
import com.garravo.dyc.api.user.result.SetTradePasswordResult;

/**
 * Activity: 设置交易密码
 */
public class SetTradePasswordActivity extends BaseLoginActivity {

    /**
     * Both fields are limited by AppUtils.restrictPinInput in initViews.
     */
    private PasswordInputView newPasswordInput;
    private PasswordInputView repeatPasswordInput;

    /**
     * The raw password is compared in validateAndSubmit; only the normalized value is sent.
     */
    private void submitTradePassword(String password) {
        SetTradePasswordParameter parameter = new SetTradePasswordParameter();
        parameter.tradePassword = AppUtils.normalizeText(password);
        showLoadingRes(R.string.processing);
        getActivityHelper().setTradePassword(parameter, new ApiCallback<SetTradePasswordResult>(SetTradePasswordResult.class) {
            @Override
            public void onSuccess(SetTradePasswordResult result) {
                // On success the loading stays up, and fetchAccountInfo takes over and hides it.
                if (result.isSuccess()) {
                    fetchAccountInfo();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request only removes the loading message. No error is shown here.
                hideLoading();
            }
        });
    }

    private void initViews() {
        newPasswordInput = (PasswordInputView) findViewById(R.id.password_input_view_new);
        AppUtils.restrictPinInput(newPasswordInput.getEditText());
        repeatPasswordInput = (PasswordInputView) findViewById(R.id.password_input_view_repeat);
        AppUtils.restrictPinInput(repeatPasswordInput.getEditText());
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.confirm_button});
    }

    private void validateAndSubmit() {
        // A null result from either field ends validation, and nothing is sent.
        String password = super.validateInput(newPasswordInput.getEditText(),
                R.string.hint_new_trade_password, R.string.tips_error_trade_password_length, false);
        if (password == null) {
            return;
        }
        String repeatPassword = super.validateInput(repeatPasswordInput.getEditText(),
                R.string.hint_repeat_trade_password,  R.string.tips_error_trade_password_length, false);
        if (repeatPassword == null) {
            return;
        }
        // The raw texts are compared before normalization, so two inputs that differ only in ways
        // normalization removes are still reported as different.
        if (StringUtils.isDifferent(password, repeatPassword)) {
            ToastUtil.showResShort(R.string.tips_password_different);
            return;
        }
        submitTradePassword(password);
    }

    /**
     * Runs only after the trade password was set, so the success toast, hiding and finish sit in
     * onFinish and are not tied to the account result.
     */
    private void fetchAccountInfo() {
        GetUserAccountInfoParameter parameter = new GetUserAccountInfoParameter();
        getActivityHelper().getUserAccountInfo(parameter, new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
            @Override
            public void onFinish() {
                ToastUtil.showResPlain(R.string.tips_set_trade_password_success);
                hideLoading();
                finish();
            }

            @Override
            public void onSuccess(GetUserAccountInfoResult result) {
                if (result.isSuccess()) {
                    UserAccountInfoView data = result.getData();
                    if (data != null) {
                        // The cached account is updated only when the response is successful and
                        // carries data.
                        SessionPrefs.getInstance().updateAccount(data);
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
        if (id == R.id.confirm_button) {
            validateAndSubmit();
        } else {
            super.onClickSafe(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and title are set before initViews looks up its views.
        super.setupTitledContent(savedInstanceState, R.layout.activity_set_trade_password, R.string.title_set_trade_password);
        initViews();
    }

}
