/*
 * Guides the user toward opening a depository account. On creation it fetches the user's account
 * info under a non-cancelable loading dialog, caches it in SessionPrefs and shows the coupon block
 * only if the response flags it. The start button opens the account-opening screen, the check-flow
 * row opens a configured web page, and the title-bar close button finishes the activity.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;

import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.entityview.UserAccountInfoView;

/**
 * 开通账户引导
 */
public class OpenAccountGuideActivity extends BaseTitleBarActivity {
	private Button startButton;
	private LinearLayout checkFlowLayout;
	private LinearLayout couponLayout;

	private void init() {
		getTitleBar().setRightButton(R.string.title_right_close, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		startButton = (Button) this.findViewById(R.id.btn_start);
		checkFlowLayout = (LinearLayout) this.findViewById(R.id.ll_check_flow);
		couponLayout = (LinearLayout) this.findViewById(R.id.coupon_layout);
		// Registers this activity as the click listener for the start button and the check-flow
		// row, so their taps reach onClickSafe.
		ViewUtils.setOnClickListeners(this, this, new int[]{R.id.btn_start, R.id.ll_check_flow});
	}
	
	private void updateCouponVisibility(UserAccountInfoView dataView) {
		// The coupon block follows the server's showCoupon flag on every successful fetch.
		if (dataView.showCoupon) {
			couponLayout.setVisibility(View.VISIBLE);
		} else {
			couponLayout.setVisibility(View.GONE);
		}
	}

	private void refreshAccountInfo() {
		fetchAccountInfo();
	}

	private void fetchAccountInfo() {
		// The non-cancelable dialog blocks the screen until onFinish hides it, whatever the
		// outcome.
		showLoadingNonCancelable("");
		final GetUserAccountInfoParameter parameter = new GetUserAccountInfoParameter();
		getActivityHelper().getUserAccountInfo(parameter, new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
			@Override
			public void onFinish() {
				OpenAccountGuideActivity.this.hideLoading();
				super.onFinish();
			}

			@Override
			public void onSuccess(GetUserAccountInfoResult result) {
				// An unsuccessful or empty result changes nothing and shows no message, leaving
				// the coupon block as inflated.
				if (result.isSuccess()) {
					UserAccountInfoView dataView = result.getData();
					if (dataView != null) {
						// The session cache is updated before the UI, so later screens read the
						// fresh account state.
						SessionPrefs.getInstance().updateAccount(dataView);
						updateCouponVisibility(dataView);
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
		switch (v.getId()) {
			case R.id.btn_start:
				startActivity(new Intent(this, OpenDepositoryAccountActivity.class));
				break;
			case R.id.ll_check_flow:
				// Opens the web page configured under the assist-URL type, titled 查看流程.
				new IntentLauncher(this).openWebviewWithType(ConfigUrlLoader.ConfigUrlType.openDepositoryAccountAssistUrl, "查看流程");
				break;
			default:
				super.onClickSafe(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before init looks up views, and the fetch comes last so its callback
		// finds couponLayout assigned.
		setupTitledContent(savedInstanceState, R.layout.activity_open_account_guide, R.string.title_open_account_guide);
		init();
		refreshAccountInfo();
	}
}
