/*
 * Shows a checklist of coin-earning tasks (real-name auth, bank card, new user, daily sign-in) and
 * marks finished ones with a finished background and a disabled row. On creation the session is
 * read, the sign-in row is settled from a locally cached check code or a server query, and the
 * other rows are marked from session flags. When any of those is still open, account info is
 * fetched to update the session and the marks are applied again. Tapping the real-name or
 * bank-card row records which was chosen, then checks or requests the account-opening state before
 * opening the matching screen.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.account.param.GetForceOpenAccountParameter;
import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.result.GetForceOpenAccountResult;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.constants.status.OpenAccountStatus;
import com.garravo.dyc.api.constants.status.SignInStatus;
import com.garravo.dyc.api.entityview.ForceOpenAccountView;
import com.garravo.dyc.api.entityview.SignInStatusView;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.user.param.CheckSignInStatusParameter;
import com.garravo.dyc.api.user.result.CheckSignInStatusResult;

/**
 * 完成任务赚金币
 */
public class EarnGoldCoinByTaskActivity extends BaseTitleBarActivity {

	/**
	 * Tappable task rows; a row stops taking clicks once markTaskFinished is applied to it.
	 */
	private View realnameLayout;
	private View bankcardLayout;
	private View newUserLayout;
	private View signinLayout;
	/**
	 * Background views of the task rows, swapped to the finished image by markTaskFinished.
	 */
	private View taskBg1;
	private View taskBg2;
	private View taskBg3;
	private View taskBg4;
	
	/**
	 * true实名认证，false绑定银行卡认证
	 */
	private boolean realnameSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set first, because init looks up every view in it.
		setupTitledContent(savedInstanceState, R.layout.activity_mygoldcoin_earn_task,
				R.string.title_my_goldcoin_earn_task);

		init();
		// refreshTasks may close this page at once when no session exists.
		refreshTasks();
	}

	private void init() {
		realnameLayout = findViewById(R.id.realname_layout);
		bankcardLayout = findViewById(R.id.bankcard_layout);
		newUserLayout = findViewById(R.id.newuser_layout);
		signinLayout = findViewById(R.id.signin_layout);

		taskBg1 = findViewById(R.id.mycredit_earn_task_bg1);
		taskBg2 = findViewById(R.id.mycredit_earn_task_bg2);
		taskBg3 = findViewById(R.id.mycredit_earn_task_bg3);
		taskBg4 = findViewById(R.id.mycredit_earn_task_bg4);

		// Clicks on all four rows are routed to onClickSafe.
		ViewUtils.setOnClickListeners(this, new View[] { realnameLayout, bankcardLayout,
				newUserLayout, signinLayout });
	}

	/**
	 * Only changes the image and disables clicks; nothing here turns a row back to open, so later
	 * refreshes can only add finished marks.
	 */
	private void markTaskFinished(View finishedLayout, View taskBg) {
		taskBg.setBackgroundResource(R.drawable.icon_goldcoin_task_finished);
		finishedLayout.setClickable(false);
	}

	/**检查是否强制开通账户,带"用户"保存标示去绑定或实名
	 */
	private void handleForceOpenAccount(ForceOpenAccountView result) {
		// forceOpenAccount takes priority over noForceType. Type 1 opens the screen for the row
		// the user tapped, but the bank card screen is offered only after person auth, otherwise a
		// toast and the real-name screen follow. Type 2 just reloads task states, and any other
		// value does nothing.
		if (result.forceOpenAccount) {
			launchClass(OpenAccountGuideActivity.class);
		} else if (result.noForceType == 1) {
			if (realnameSelected) {
				launchClass(RealnameAuthActivity.class);
			} else {
				final UserInfo session = SessionPrefs.getInstance().getSession();
				if (session != null && session.isPersonAuthed()) {
					startActivityForResult(new Intent(this,
							BindBankCardActivity.class), REQUEST_BANK_CARD);
				} else {
					ToastUtil.showResShort(R.string.tips_user_realname_not_auth);
					launchClass(RealnameAuthActivity.class);
				}
			}
		} else if (result.noForceType == 2) {
			refreshTasks();
		}
	}

	/**
	 * Returns true when at least one of the real-name, bank-card or investment tasks is open. For
	 * example, a person-authed user without a bank card gets row 1 marked and true returned.
	 * Sign-in is not considered here.
	 */
	private boolean applyTaskStates(final UserInfo session) {
		boolean hasTaskInProgress = false;
		if (session.isPersonAuthed()) {
			markTaskFinished(realnameLayout, taskBg1);
		} else {
			hasTaskInProgress = true;
		}

		if (session.isBankAuthed()) {
			markTaskFinished(bankcardLayout, taskBg2);
		} else {
			hasTaskInProgress = true;
		}

		if (session.isNotInvested()) {
			hasTaskInProgress = true;
		}
		
		return hasTaskInProgress;
	}

	/** 每日签到 */
	private void checkSignInStatus() {
		showLoadingNonCancelable("");
		CheckSignInStatusParameter parameter = new CheckSignInStatusParameter();
		getActivityHelper().checkSignInStatus(parameter,
				new ApiCallback<CheckSignInStatusResult>(
						CheckSignInStatusResult.class) {

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoading();
					}

					@Override
					public void onSuccess(CheckSignInStatusResult result) {
						if (result.isSuccess()) {
							SignInStatusView value = result.getData();
							// A null view, null status or any status other than YES leaves the
							// sign-in row tappable.
							if (value != null
									&& value.status != null
									&& value.status
											.equals(SignInStatus.YES.getCode())) {
								// Caching the check code lets refreshTasks skip this request while
								// isCheckCodeValid holds.
								CommonPrefs.getInstance().saveCheckCode();
								markTaskFinished(signinLayout, taskBg4);
							}
						}
					}

					@Override
					public void onFailure(Exception exp) {
						super.showRequestError();
					}

					@Override
					public void onNoNetwork() {
						super.onNoNetwork();
					}
				});
	}

	private void refreshTasks() {
		// Without a session there is nothing to show, so the page closes and returns before any
		// session field is read.
		final UserInfo session = SessionPrefs.getInstance().getSession();
		if (session == null) {
			ToastUtil.showResShort(R.string.tips_user_not_logged_in);
			finish();
			return;
		}
		if (CommonPrefs.getInstance().isCheckCodeValid()) {
			markTaskFinished(signinLayout, taskBg4);
		} else {
			checkSignInStatus();
		}
		// Account info is requested only while some task is open; its callback reapplies the
		// states but ignores the result, so no further request follows.
		if (applyTaskStates(session))
			loadUserAccountInfo();
	}

	/**
	 * 检查是否开通第三方资金账户
	 */
	private void checkOpenAccount() {
		// 如果已经开通就不用请求了
		UserInfo account = SessionPrefs.getInstance().getSession();
		// An already open account needs no server call, so the rows are just refreshed.
		if (OpenAccountStatus.OPEN_ACCOUNT.getCode().equals(account.getRiskLevel())) {
			refreshTasks();
		}else{
			loadForceOpenAccount();
		}
	}
	
	private void loadForceOpenAccount() {
		showLoadingNonCancelable("");
		GetForceOpenAccountParameter parameter = new GetForceOpenAccountParameter();
		getActivityHelper().getForceOpenAccount(parameter,
				new ApiCallback<GetForceOpenAccountResult>(
						GetForceOpenAccountResult.class) {

					@Override
					public void onFinish() {
						hideLoading();
						super.onFinish();
					}

					@Override
					public void onSuccess(GetForceOpenAccountResult result) {
						if (result.isSuccess()) {
							ForceOpenAccountView value = result.getData();
							if (value != null) {
								handleForceOpenAccount(value);
							}
						}
					}

					@Override
					public void onFailure(Exception exp) {
						super.showRequestError();
					}

					@Override
					public void onNoNetwork() {
						super.onNoNetwork();

					}
				});
	}

	private void loadUserAccountInfo() {
		GetUserAccountInfoParameter parameter = new GetUserAccountInfoParameter();
		getActivityHelper().getUserAccountInfo(parameter,
				new ApiCallback<GetUserAccountInfoResult>(
						GetUserAccountInfoResult.class) {

					@Override
					public void onSuccess(GetUserAccountInfoResult result) {
						if (result.isSuccess()) {
							UserAccountInfoView value = result.getData();
							if (value != null) {
								// The session is updated before applyTaskStates reads it again, so
								// the marks reflect the server data.
								SessionPrefs.getInstance().updateAccount(value);
								// 更新各个任务状态
								applyTaskStates(SessionPrefs.getInstance()
										.getSession());
							}
						}
					}

					@Override
					public void onFailure(Exception exp) {
						super.showRequestError();
					}
				});
	}
	
	/**
	 * Request code for the bank card screen, matched in onActivityResult.
	 */
	private static final int REQUEST_BANK_CARD = 0x540;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK marks the bank-card task; a cancelled screen leaves the row open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_BANK_CARD:
				markTaskFinished(bankcardLayout, taskBg2);
				break;
			}
		}
	}

	@Override
	public void onClickSafe(View view) {
		switch (view.getId()) {
		case R.id.realname_layout:
			// Read later by handleForceOpenAccount, after the asynchronous account check returns.
			realnameSelected = true;
			checkOpenAccount();
			break;
		case R.id.bankcard_layout:
			realnameSelected = false;
			checkOpenAccount();
			break;
		case R.id.newuser_layout:
			// Opens the main screen on the product tab through the "tid" extra and closes this
			// page.
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("tid",
					R.id.main_tab_button_product);
			startActivity(intent);
			finish();
			break;
		case R.id.signin_layout:
			// Opens the main screen on the account tab and closes this page.
			Intent intent1 = new Intent(this, MainActivity.class);
			intent1.putExtra("tid",
					R.id.main_tab_button_account);
			startActivity(intent1);
			finish();
			break;
		default:
			super.onClickSafe(view);
			break;
		}
	}
}
