/*
 * Lets the user change the trade password: three PIN-restricted inputs are validated in order, the
 * old and new values are sent to the server, and the screen closes on a successful result. It
 * follows the same validate-then-submit path as the login password screen, but on success it only
 * calls finish, with no logout. A second button opens ForgetTradePasswordActivity.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.PasswordInputView;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.user.param.ModifyTradePasswordParameter;
import com.garravo.dyc.api.user.result.ModifyTradePasswordResult;

public class ModifyTradePasswordActivity extends BaseLoginActivity {

	private PasswordInputView currentTradePasswordView;
	private PasswordInputView newTradePasswordView;
	private PasswordInputView repeatTradePasswordView;

	/**
	 * Values are normalized with AppUtils.normalizeText. The loading indicator shown before the
	 * request is hidden in onFinish.
	 */
	private void submitNewTradePassword(String oldTradePassword, String newTradePassword) {
		ModifyTradePasswordParameter modifyParameter = new ModifyTradePasswordParameter();
		modifyParameter.oldTradePassword = AppUtils.normalizeText(oldTradePassword);
		modifyParameter.newTradePassword = AppUtils.normalizeText(newTradePassword);

		showLoadingRes(R.string.processing);
		getActivityHelper().modifyTradePassword(modifyParameter,
				new ApiCallback<ModifyTradePasswordResult>(ModifyTradePasswordResult.class) {
					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onSuccess(ModifyTradePasswordResult returnData) {
						// The activity finishes only when the result reports success; any other
						// result leaves the inputs in place.
						if (returnData.isSuccess()) {
							ToastUtil.showResPlain(R.string.tips_modify_trade_password_success);
							finish();
						}
					}

					@Override
					public void onFailure(Exception error) {
						super.showRequestError();
					}
				});
	}

	/**
	 * Each edit text is passed to AppUtils.restrictPinInput right after lookup, before the click
	 * listeners are attached.
	 */
	private void initViews() {
		currentTradePasswordView = (PasswordInputView) findViewById(R.id.password_input_view);
		AppUtils.restrictPinInput(currentTradePasswordView.getEditText());

		newTradePasswordView = (PasswordInputView) findViewById(R.id.password_input_view_new);
		AppUtils.restrictPinInput(newTradePasswordView.getEditText());

		repeatTradePasswordView = (PasswordInputView) findViewById(R.id.password_input_view_repeat);
		AppUtils.restrictPinInput(repeatTradePasswordView.getEditText());

		// Both buttons reach onClickSafe through ViewUtils.setOnClickListeners.
		int[] buttonIds = { R.id.confirm_button, R.id.forget_trade_password_button };
		ViewUtils.setOnClickListeners(this, this, buttonIds);
	}

	/**
	 * Uses the same stop-at-first-failure order as the login password screen: current, new,
	 * repeat, then the match check. These calls pass false as the last validateInput argument, and
	 * the new value gets no isValidPassword check.
	 */
	private void validateAndSubmit() {
		String currentTradePassword = super.validateInput(currentTradePasswordView.getEditText(),
				R.string.hint_current_trade_password, R.string.tips_error_trade_password_length, false);
		if (currentTradePassword == null) {
			return;
		}

		String newTradePassword = super.validateInput(newTradePasswordView.getEditText(),
				R.string.hint_new_trade_password, R.string.tips_error_trade_password_length, false);
		if (newTradePassword == null) {
			return;
		}

		String repeatTradePassword = super.validateInput(repeatTradePasswordView.getEditText(),
				R.string.hint_repeat_trade_password, R.string.tips_error_trade_password_length, false);
		if (repeatTradePassword == null) {
			return;
		}

		// Only new and repeat are compared, so a new value equal to the current one is not
		// rejected here.
		if (StringUtils.isDifferent(newTradePassword, repeatTradePassword)) {
			ToastUtil.showResShort(R.string.tips_password_different);
			return;
		}

		submitNewTradePassword(currentTradePassword, newTradePassword);
	}

	@Override
	public void onClickSafe(View v) {
		int resId = v.getId();
		if (resId == R.id.confirm_button) {
			validateAndSubmit();
		} else if (resId == R.id.forget_trade_password_button) {
			Intent intent = new Intent(this, ForgetTradePasswordActivity.class);
			// ForgetTradePasswordActivity receives ACTION_FROM_ACCOUNT_SETTING under the
			// action_type key.
			intent.putExtra("action_type", ForgetTradePasswordActivity.ACTION_FROM_ACCOUNT_SETTING);
			startActivity(intent);
		} else {
			super.onClickSafe(v);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupTitledContent(savedInstanceState, R.layout.activity_modify_trade_password,
				R.string.title_modify_trade_password);
		initViews();
	}
}
