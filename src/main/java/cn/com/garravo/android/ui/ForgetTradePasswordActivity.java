/*
 * Walks the user through resetting the trade password in up to three sliding panels: a real-name
 * and ID-card check, a phone verification code, and the new password entered twice. Each panel's
 * button validates input locally, calls the server through getActivityHelper, and only on a
 * successful result slides to the next panel. The phone number and code accepted in the second
 * step are kept in fields and sent again with the new password. A Handler-driven countdown on the
 * code button blocks resending for about a minute, and a user who is not logged in is sent away at
 * once by finishing the activity.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.PasswordInputView;
import cn.com.garravo.android.view.PasswordStepsView;
import cn.com.garravo.android.view.PhoneInputView;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.constants.type.VerifyCodeType;
import com.garravo.dyc.api.user.param.CheckUserInfoParameter;
import com.garravo.dyc.api.user.param.CheckVerifyCodeParameter;
import com.garravo.dyc.api.user.param.ForgetTradePasswordParameter;
import com.garravo.dyc.api.user.param.GetVerificationParameter;
import com.garravo.dyc.api.user.result.CheckUserInfoResult;
import com.garravo.dyc.api.user.result.CheckVerifyCodeResult;
import com.garravo.dyc.api.user.result.ForgetTradePasswordResult;
import com.garravo.dyc.api.user.result.GetVerifyCodeResult;

import java.lang.ref.WeakReference;

/**
 * 忘记交易密码
 * 
 */
public class ForgetTradePasswordActivity extends BaseLoginActivity {

	/**
	 * Values for the ACTION_TYPE_EXTRA intent extra; only ACTION_FROM_ACCOUNT_SETTING changes
	 * behaviour, by reopening AccountSettingActivity after a successful reset.
	 */
	public static final int ACTION_DEFAULT = 0;
	public static final int ACTION_FROM_ACCOUNT_SETTING = 1;

	public static final String ACTION_TYPE_EXTRA = "action_type";


	private int actionType = ACTION_DEFAULT;

	/**
	 * Starting value of the resend countdown; the label shows 60 down to 0, so the button stays
	 * blocked for 61 one-second ticks.
	 */
	private static final int COUNTDOWN_SECONDS2 = 60;

	/**
	 * STEP_TITLES_FULL is used when the session user is person-authed and STEP_TITLES_SHORT
	 * otherwise; the index passed to setSteps marks which title belongs to each panel.
	 */
	private static final String[] STEP_TITLES_FULL = new String[] {"输入身份信息", "输入验证码",
			"设置密码"};
	private static final String[] STEP_TITLES_SHORT = new String[] {"输入验证码",
			"设置密码"};

	private RelativeLayout realNameLayout;
	private PasswordStepsView realNameSteps;
	private EditText realNameEdit;
	private EditText idCardEdit;

	private RelativeLayout phoneLayout;
	private PasswordStepsView phoneSteps;
	private PhoneInputView phoneInputView;
	private EditText verifyCodeEdit;
	private TextView verifyCodeButton3;

	private RelativeLayout passwordLayout;
	private PasswordStepsView passwordSteps;
	private PasswordInputView newPasswordInput;
	private PasswordInputView repeatPasswordInput;

	/**
	 * Both are set only after the server accepts the code, and resetTradePassword returns early
	 * while either is null, so the password step cannot submit before the phone step succeeded.
	 */
	private String verifiedMobilePhone;//用户已验证过的手机号
	private String verifiedVerifyCode;//已经验证过的验证码

	/**
	 * sendingCode is true while a get-code request is in flight and is cleared in that request's
	 * onFinish; destroyed2 is set in onDestroy and read by CountdownHandler to stop ticking.
	 */
	private boolean sendingCode = false;
	private boolean destroyed2 = false;
	private int countdownSeconds = COUNTDOWN_SECONDS2;

	/**
	 * Created in onCreate before any click can arrive; sendVerifyCode and startCountdown2 use it
	 * without a null check.
	 */
	private Handler countdownHandler;
	private VerifyCodeType verifyCodeType2 = VerifyCodeType.FORGET_TRADE_PASSWORD;

	/**
	 * Sends the entered name and ID number to checkUserInfo; a successful result only slides from
	 * the real-name panel to the phone panel, and no code is requested here. An unsuccessful
	 * result leaves the panel in place, and the loading indicator is hidden in onFinish either
	 * way.
	 */
	private void requestVerifyCode(final String personName, final String personCardNo) {
		final CheckUserInfoParameter parameter = new CheckUserInfoParameter();
		parameter.personCardNo = personCardNo;
		parameter.personName = personName;
		showLoadingRes(R.string.processing);
		getActivityHelper().checkUserInfo(parameter, new ApiCallback<CheckUserInfoResult>(CheckUserInfoResult.class) {

			@Override
			public void onFinish() {
				hideLoading();
			}

			@Override
			public void onSuccess(CheckUserInfoResult result) {
				if(result.isSuccess()) {
					AppUtils.slideSwitchViews(getApplicationContext(), realNameLayout, phoneLayout);
				}
			}

			@Override
			public void onFailure(Exception ex) {
				super.showRequestError();
			}
		});


	}

	/**
	 * The check is made for the FORGET_TRADE_PASSWORD type; only a successful result stores the
	 * number and code pair and slides on to the password panel.
	 */
	private void checkVerifyCode(final String mobilePhone, final String verifyCode) {
		final CheckVerifyCodeParameter parameter = new CheckVerifyCodeParameter();
		parameter.putVerifyCodeType(VerifyCodeType.FORGET_TRADE_PASSWORD);
		parameter.mobilePhone = mobilePhone;
		parameter.verifyCode = verifyCode;

		showLoadingRes(R.string.loading);
		getActivityHelper().checkVerifyCode(parameter, new ApiCallback<CheckVerifyCodeResult>(CheckVerifyCodeResult.class) {
			@Override
			public void onSuccess(CheckVerifyCodeResult result) {
				if(result.isSuccess()) {
					ForgetTradePasswordActivity.this.verifiedMobilePhone = mobilePhone;
					ForgetTradePasswordActivity.this.verifiedVerifyCode = verifyCode;
					AppUtils.slideSwitchViews(getApplicationContext(), phoneLayout, passwordLayout);
				}
			}
			
			@Override
			public void onFinish() {
				hideLoading();
			}

			@Override
			public void onFailure(Exception ex) {
				super.showRequestError();
			}

		});
	}

	/**
	 * Three guards run in order: an in-flight request, a running countdown, and a missing code
	 * type each return without touching the button.
	 */
	private void sendVerifyCode(final String phoneNumber) {
		if(sendingCode) {
			return;
		}

		// A pending tick means the countdown is running, so sending is blocked.
		// No pending tick means idle.
		if(countdownHandler.hasMessages(0)) {
			return;
		}

		if(verifyCodeType2 == null) {
			return;
		}

		// Set before the request starts, so a second tap during the call returns at the first
		// guard instead of sending a duplicate request.
		sendingCode = true;

		if(verifyCodeButton3 != null) {
			verifyCodeButton3.setText(R.string.getting_verifycode);
			verifyCodeButton3.setClickable(false);
		}

		GetVerificationParameter parameter = new GetVerificationParameter();
		parameter.putVerifyCodeType(verifyCodeType2);
		parameter.mobilePhone = phoneNumber;

		// onFinish makes the button clickable again for every outcome, while the text is reset
		// only on failure or an unsuccessful result; on success the countdown ticks overwrite the
		// text.
		getActivityHelper().callGetVerificationCode(parameter, new ApiCallback<GetVerifyCodeResult>(GetVerifyCodeResult.class) {
			@Override
			public void onFinish() {
				super.onFinish();
				sendingCode = false;

				if(verifyCodeButton3 != null) {
					verifyCodeButton3.setClickable(true);
				}
			}

			@Override
			public void onSuccess(GetVerifyCodeResult result) {
				if (result.isSuccess()) {
					ToastUtil.showResPlain(R.string.tips_verify_code_sent);

					// Schedules the first tick one second later; the hasMessages(0) guard blocks
					// sending until the countdown ends.
					startCountdown2();

				} else {
					resetGetCodeButton();
				}

			}
			@Override
			public void onFailure(Exception ex) {
				ToastUtil.showResShort(R.string.tips_get_verify_code_failed);

				resetGetCodeButton();
			}

		});
	}

	private void resetGetCodeButton() {
		if(verifyCodeButton3 != null) {
			verifyCodeButton3.setText(R.string.get_verifycode);
		}
	}

	/**
	 * The password is passed through normalizeText, while the number and code come from the
	 * verified fields rather than the input views.
	 */
	private void resetTradePassword(String password) {
		if(verifiedMobilePhone == null || verifiedVerifyCode == null) {
			return;
		}

		final ForgetTradePasswordParameter parameter = new ForgetTradePasswordParameter();
		parameter.newTradePassword = AppUtils.normalizeText(password);
		parameter.mobilePhone = verifiedMobilePhone;
		parameter.verifyCode = verifiedVerifyCode;

		showLoadingRes(R.string.processing);

		getActivityHelper().forgetTradePassword(parameter, new ApiCallback<ForgetTradePasswordResult>(ForgetTradePasswordResult.class) {
			@Override
			public void onFinish() {
				hideLoading();
			}

			@Override
			public void onSuccess(ForgetTradePasswordResult result) {
				if(result.isSuccess()) {
					ToastUtil.showResPlain(R.string.tips_trade_password_reset_success);
					// RESULT_OK tells a caller started for result that the reset worked. From
					// account settings, FLAG_ACTIVITY_CLEAR_TOP brings back an existing
					// AccountSettingActivity and closes the activities above it before this one
					// finishes.
					setResult(RESULT_OK);

					if(actionType == ACTION_FROM_ACCOUNT_SETTING) {
						Intent intent = new Intent(ForgetTradePasswordActivity.this, AccountSettingActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}

					finish();
				}
			}


			@Override
			public void onFailure(Exception ex) {
				super.showRequestError();
			}
		});
	}

	/**
	 * Prepares the screen after the layout is set: it checks login, reads the action type, binds
	 * views and listeners, hands the phone and code views to the base class, and picks step titles
	 * and panel styling.
	 */
	private void startCountdown() {


		if(!SessionPrefs.getInstance().isLoggedIn()) {
			finish();
			return;
		}

		Intent intent = getIntent();
		actionType = intent.getIntExtra(ACTION_TYPE_EXTRA, ACTION_DEFAULT);

		realNameLayout = (RelativeLayout)findViewById(R.id.realname_layout);
		realNameSteps = (PasswordStepsView)findViewById(R.id.password_steps_0);
		realNameEdit = (EditText)findViewById(R.id.realname_edit);
		idCardEdit = (EditText)findViewById(R.id.idcard_number_edit);

		phoneLayout = (RelativeLayout)findViewById(R.id.phone_layout);
		phoneSteps = (PasswordStepsView)findViewById(R.id.password_steps_1);
		phoneInputView = (PhoneInputView)findViewById(R.id.phone_input_view);
		phoneInputView.setMirrorTextView((TextView)findViewById(R.id.phone_mirror_textview));
		verifyCodeEdit = (EditText)findViewById(R.id.verifycode_edit);

		ViewUtils.setupEditTexts(new EditText[]{realNameEdit, idCardEdit, verifyCodeEdit});
		phoneInputView.setNextStepEditText(verifyCodeEdit);

		verifyCodeButton3 = (TextView)findViewById(R.id.verifycode_button);
		verifyCodeButton3.setOnClickListener(this);

		passwordLayout = (RelativeLayout)findViewById(R.id.password_layout);
		passwordSteps = (PasswordStepsView)findViewById(R.id.password_steps_2);
		newPasswordInput = (PasswordInputView)findViewById(R.id.password_input_view_new);
		AppUtils.restrictPinInput(newPasswordInput.getEditText());

		repeatPasswordInput = (PasswordInputView)findViewById(R.id.password_input_view_repeat);
		AppUtils.restrictPinInput(repeatPasswordInput.getEditText());

		ViewUtils.setOnClickListeners(this,
				this,
				new int[]{R.id.next_step_button0,
				R.id.next_step_button, R.id.confirm_button});

		super.setVerifyCodeType(VerifyCodeType.FORGET_TRADE_PASSWORD);
		super.setPhoneInput(phoneInputView);
		super.setVerifyCodeButton(verifyCodeButton3);
		super.setVerifyCodeInput(verifyCodeEdit);

		// Authed user: three titles at indexes 0, 1, 2, with phoneLayout getting applyStyle and
		// realNameLayout getting clearStyle. Otherwise the phone and password panels use the short
		// titles at 0 and 1, and the two styles are swapped.
		if(onVerifyInputSet()) {
			realNameSteps.setSteps(STEP_TITLES_FULL, 0);
			phoneSteps.setSteps(STEP_TITLES_FULL, 1);
			passwordSteps.setSteps(STEP_TITLES_FULL, 2);
			clearStyle(realNameLayout);
			applyStyle(phoneLayout);
		} else {
			phoneSteps.setSteps(STEP_TITLES_SHORT, 0);
			passwordSteps.setSteps(STEP_TITLES_SHORT, 1);
			applyStyle(realNameLayout);
			clearStyle(phoneLayout);
		}

		applyStyle(passwordLayout);
	}

	/**
	 * Returns false when there is no session UserInfo, so a missing session selects the short step
	 * titles.
	 */
	private boolean onVerifyInputSet() {
		SessionPrefs sessionPrefs = SessionPrefs.getInstance();
		UserInfo userInfo = sessionPrefs.getSession();
		return userInfo != null && userInfo.isPersonAuthed();
	}

	private void onVerifyCodeClick() {
		String phoneNumber = super.getPhoneNumberWithSpace();

		if(phoneNumber != null) {
			sendVerifyCode(phoneNumber);
		}
	}

	// Ticks the resend countdown on the verify code button once per second
	static class CountdownHandler extends Handler {

		/**
		 * A weak reference keeps a queued delayed message from holding the activity in memory.
		 */
		WeakReference<ForgetTradePasswordActivity> activityRef;

		CountdownHandler(ForgetTradePasswordActivity activity) {
			this.activityRef = new WeakReference<ForgetTradePasswordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ForgetTradePasswordActivity activity = activityRef.get();

			// Returning without scheduling another message ends the countdown chain once the
			// activity is destroyed or finishing.
			if(activity == null || activity.destroyed2) {
				return;
			}

			if(activity.isFinishing()) {
				return;
			}

			// The post-decrement shows the current value and then lowers it: when the counter is
			// 0, the label reads 0, the counter becomes -1, and the else branch re-enables the
			// button and resets the counter to 60.
			activity.verifyCodeButton3.setText((activity.countdownSeconds--) + "秒后可重发");
			if(activity.countdownSeconds >= 0) {
				activity.startCountdown2();
			} else {
				activity.verifyCodeButton3.setClickable(true);
				activity.verifyCodeButton3.setText(R.string.get_verifycode);
				activity.countdownSeconds = COUNTDOWN_SECONDS2;
			}
		}
	}

	/**
	 * Uses message code 0, the same code sendVerifyCode checks with hasMessages, and sends nothing
	 * when the button was never bound.
	 */
	private void startCountdown2() {
		if(verifyCodeButton3 != null) {
			countdownHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	/**
	 * Fields are checked in screen order, name before ID number; the first failure shows a toast,
	 * focuses that field and stops.
	 */
	private void onRealNameNext() {
		String realName = ViewUtils.getText(realNameEdit);

		if(StringUtils.isEmpty(realName)) {
			ToastUtil.showResShort(R.string.hint_realname);
			ViewUtils.focusEditText(this, realNameEdit);
			return;
		}

		if(!AppUtils.isChineseName(realName)) {
			ToastUtil.showResShort(R.string.tips_realname_error);
			ViewUtils.focusEditText(this, realNameEdit);
			return;
		}

		String idNo = ViewUtils.getText(idCardEdit);

		if(StringUtils.isEmpty(idNo)) {
			ToastUtil.showResShort(R.string.hint_idcard_number);
			ViewUtils.focusEditText(this, idCardEdit);
			return;
		}

		if(!AppUtils.isValidIdCard(idNo)) {
			ToastUtil.showResShort(R.string.tips_idcard_number_error);
			ViewUtils.focusEditText(this, idCardEdit);
			return;
		}

		requestVerifyCode(realName, idNo);
	}

	/**
	 * The server check runs only when the base class returns both a non-null number and a non-null
	 * code.
	 */
	private void onPhoneNext() {
		String phoneNumber = super.getPhoneNumberWithSpace();

		if(phoneNumber != null) {
			String verifyCode = super.getVerifyCode();

			if(verifyCode != null) {
				checkVerifyCode(phoneNumber, verifyCode);
			}
		}
	}

	/**
	 * validateInput returns null on an empty or wrongly sized entry, which stops here; two valid
	 * entries must also match before the reset is sent.
	 */
	private void onConfirmClick() {
		final String password = super.validateInput(newPasswordInput.getEditText(),
				R.string.tips_new_password_empty,
				R.string.tips_error_trade_password_length, false);

		if(password == null) {
			return;
		}

		final String repeatPassword = super.validateInput(repeatPasswordInput.getEditText(),
				R.string.tips_new_password_repeat_empty,
				R.string.tips_error_trade_password_length, false);

		if(repeatPassword == null) {
			return;
		}

		if(StringUtils.isDifferent(password, repeatPassword)) {
			ToastUtil.showResShort(R.string.tips_password_different);
			return;
		}

		resetTradePassword(password);
	}

	@Override
	public void onClickSafe(View v) {
		int id = v.getId();
		if(id == R.id.verifycode_button) {
			onVerifyCodeClick();
		}
		else if(id == R.id.next_step_button0) {
			onRealNameNext();
		}
		else if(id == R.id.next_step_button) {
			onPhoneNext();
		}
		else if(id == R.id.confirm_button) {
			onConfirmClick();
		}
		else {
			super.onClickSafe(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupTitledContent(savedInstanceState, R.layout.activity_forget_trade_password,
				R.string.title_forget_trade_password);

		countdownHandler = new CountdownHandler(this);
		startCountdown();
	}

	@Override
	protected void onDestroy() {
		// Messages still queued after destruction are delivered, but the handler ignores them
		// because of this flag.
		super.onDestroy();
		destroyed2 = true;
	}
}
