/*
 * Lets a logged-in user change the login password: three inputs are validated in order, the old
 * and new values are sent to the server, and on success the session is ended and the login screen
 * is opened. A tap on the confirm button goes through onClickSafe into validateAndSubmit, which
 * calls submitNewPassword only when every check passes. After a successful change,
 * handleModifySuccess either logs out on the server first (logoutRemote) or goes straight to
 * restartToLogin. In both paths restartToLogin is what clears local data and reopens login.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.utils.AccountUtils;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.PushPrefs;
import cn.com.garravo.android.view.PasswordInputView;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.user.param.LogoutUserParameter;
import com.garravo.dyc.api.user.param.ModifyLoginPasswordParameter;
import com.garravo.dyc.api.user.result.LogoutUserResult;
import com.garravo.dyc.api.user.result.ModifyLoginPasswordResult;

public class ModifyPasswordActivity extends BaseLoginActivity {

	private PasswordInputView currentPasswordView;
	private PasswordInputView newPasswordView;
	private PasswordInputView repeatPasswordView;

	/**
	 * Both values pass through AppUtils.normalizeText before they are sent. The loading indicator
	 * is shown before the request and hidden in onFinish, not in onSuccess or onFailure.
	 */
	private void submitNewPassword(String oldPassword, String newPassword) {
		ModifyLoginPasswordParameter modifyParameter = new ModifyLoginPasswordParameter();
		modifyParameter.oldPassword = AppUtils.normalizeText(oldPassword);
		modifyParameter.newPassword = AppUtils.normalizeText(newPassword);

		showLoadingRes(R.string.processing);
		getActivityHelper().modifyLoginPassword(modifyParameter,
				new ApiCallback<ModifyLoginPasswordResult>(ModifyLoginPasswordResult.class) {
					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onSuccess(ModifyLoginPasswordResult returnData) {
						// Only a result that reports success starts the logout flow; any other
						// result leaves the screen open with the inputs as typed.
						if (returnData.isSuccess()) {
							ToastUtil.showResPlain(R.string.tips_modify_password_success);
							handleModifySuccess();
						}
					}

					@Override
					public void onFailure(Exception error) {
						super.showRequestError();
					}
				});
	}

	/**
	 * Only the confirm button is registered for clicks; the three input views are kept in fields
	 * for validateAndSubmit to read.
	 */
	private void initViews() {
		currentPasswordView = (PasswordInputView) findViewById(R.id.password_input_view);
		newPasswordView = (PasswordInputView) findViewById(R.id.password_input_view_new);
		repeatPasswordView = (PasswordInputView) findViewById(R.id.password_input_view_repeat);
		int[] buttonIds = { R.id.confirm_button };
		ViewUtils.setOnClickListeners(this, this, buttonIds);
	}

	/**
	 * Checks run in a fixed order (current, new, repeat, then the match) and stop at the first
	 * failure, so one tap ends at the first failing check. A null from validateInput means that
	 * field failed, and this method then returns without a message of its own.
	 */
	private void validateAndSubmit() {
		String currentPassword = super.validateInput(currentPasswordView.getEditText(),
				R.string.hint_current_password, R.string.tips_error_password_length, true);
		if (currentPassword == null) {
			return;
		}

		String newPassword = super.validateInput(newPasswordView.getEditText(), R.string.hint_new_password, R.string.tips_error_password_length, true);
		if (newPassword == null) {
			return;
		}
		// The new password gets a StringUtils.isValidPassword check beyond validateInput. It runs
		// before the repeat field is read, so a rejected new password is reported even when the
		// repeat field is empty.
		if (!StringUtils.isValidPassword(newPassword)) {
			ToastUtil.showRes(R.string.hint_new_password);
			return;
		}
		
		String repeatPassword = super.validateInput(repeatPasswordView.getEditText(),
				R.string.hint_repeat_password, R.string.tips_error_password_length, true);
		if (repeatPassword == null) {
			return;
		}

		// The repeat is compared with the new password, not the current one; on a mismatch nothing
		// is sent.
		if (StringUtils.isDifferent(newPassword, repeatPassword)) {
			ToastUtil.showResShort(R.string.tips_password_different);
			return;
		}

		submitNewPassword(currentPassword, newPassword);
	}

	private void handleModifySuccess() {
		// AccountUtils.canLogoutRemotely decides whether a server logout runs before the local
		// reset.
		if (AccountUtils.canLogoutRemotely(getApplicationContext())) {
			logoutRemote();
		} else {
			restartToLogin();
		}
	}

	/**
	 * Order of steps: clear app data, announce the change with LOGGED_USER_CHANGED, open
	 * LoginActivity, then call finishAllButRoot to close the other open activities.
	 */
	private void restartToLogin() {
		// clean up user info
		HakimApp.getInstance().clearAllData();
		// send broadcast that user has changed
		HakimApp.broadcastAction("LOGGED_USER_CHANGED");

		// start login page
		Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
		ModifyPasswordActivity.this.startActivity(intent);
		HakimApp.getInstance().finishAllButRoot();
	}

	private void logoutRemote() {
		showLoadingRes(R.string.logout_processing);

		LogoutUserParameter logoutUserParameter = new LogoutUserParameter();
		// The push registration id from PushPrefs is sent as the deviceToken of the logout
		// request.
		logoutUserParameter.deviceToken = PushPrefs.getInstance().getRid();
		getActivityHelper().logoutUser(logoutUserParameter, new ApiCallback<LogoutUserResult>(LogoutUserResult.class) {
			@Override
			public void onFinish() {
				hideLoading();
				restartToLogin();
			}

			@Override
			public void onSuccess(LogoutUserResult returnData) {
				if (returnData.isSuccess()) {
					// do nothing
				}
			}

			@Override
			public void onFailure(Exception error) {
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
		super.setupTitledContent(savedInstanceState, R.layout.activity_modify_password,
				R.string.title_modify_password);
		initViews();
	}
}
