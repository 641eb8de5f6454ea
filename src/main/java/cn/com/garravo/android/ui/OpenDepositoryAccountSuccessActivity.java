/*
 * Confirms that a depository account was opened. onCreate reads two boolean flags from the Intent
 * before init uses them. If needSplit is set, a tip dialog appears whose confirm button stays
 * locked during a countdown. The close button always goes to the More tab, while the start button
 * goes there only once the trade-password check returns true.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.dialog.OpenDepositoryTipsDialog;

public class OpenDepositoryAccountSuccessActivity extends BaseTitleBarActivity {
	/**
	 * Intent extra keys, both read as booleans that default to false.
	 */
	public static final String EXTRA_IS_NEW_USER = "is_new_user";
	public static final String EXTRA_NEED_SPLIT = "need_split";
	private boolean isNewUser;
	private boolean needSplit;
	private Button startButton;
	/**
	 * Shared with the countdown timer, decremented once per tick and never reset. It starts at 6
	 * so that the sixth tick brings it to 0.
	 */
	private int countdown = 6;

	private void init() {

		this.setupTitleBar();
		startButton = (Button) this.findViewById(R.id.btn_start);
		final TextView redPacketText = (TextView) this.findViewById(R.id.tv_red_packet);
		if (isNewUser) {
			redPacketText.setVisibility(View.GONE); 
		} else {
			redPacketText.setVisibility(View.GONE);
		}
		// The flag must already be read from the Intent, which onCreate does before calling init.
		if (needSplit) {
			showTipDialog();
		}
		ViewUtils.setOnClickListeners(this, this, new int[]{R.id.btn_start});
	}

	private void setupTitleBar() {
		getTitleBar().setRightButton(R.string.title_right_close, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openMoreTab(OpenDepositoryAccountSuccessActivity.this);
			}
		});
		// With the back button hidden, close is the only title-bar way out, and it leads to the
		// More tab.
		getTitleBar().hideLeftButton();
	}

	private void onStartClick() {
		// Navigates only if the trade-password check returns true.
		if (UserAuthChecker.of(this).checkTradePassword()) {
			Navigator.openMoreTab(this);
		}
	}

	private void showTipDialog() {
		final OpenDepositoryTipsDialog dialog = new OpenDepositoryTipsDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("1、开户成功后，原账户中的“可用余额”将进入冻结状态，同时转入浙商银行存管系统，转入成功后方可用于出借、提现等操作；\n2、冻结资金可在我的账户 - 账户总览中查看，转入成功时间以浙商银行处理时间为准。");
		dialog.setContentTextSize(16.0F);
		final TextView confirmButton = dialog.getConfirmButton();
		// Blank until the timer's first tick writes the countdown.
		confirmButton.setText("");
		dialog.setConfirmListener(new OpenDepositoryTipsDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
			}
		});
		dialog.show();
		// Ticks roughly each second for 8 seconds. Ticks 1 to 5 show "5s" down to "1s". Tick 6
		// brings countdown to 0, which unlocks the button and shows 知道了. Later ticks keep it
		// unlocked.
		new CountDownTimer(8000, 1000) {
			@Override
			public void onFinish() {

			}

			@Override
			public void onTick(long millisUntilFinished) {
				countdown--;
				// Locking first and then unlocking below 1 keeps the button clickable on every
				// tick once countdown reaches 0.
				confirmButton.setClickable(false);
				if (countdown < 1) {
					confirmButton.setClickable(true);
					confirmButton.setText("知道了");
				} else {
					confirmButton.setText(countdown + "s");
				}
			}
		}.start();
	}

	@Override
	public void onClickSafe(View v) {
		switch (v.getId()) {
			case R.id.btn_start:
				onStartClick();
				break;
			default:
				super.onClickSafe(v);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setupTitledContent(savedInstanceState, R.layout.activity_open_depository_account_success, R.string.title_open_depository_account_success);

		Intent extras = getIntent();
		// A missing Intent leaves both flags false, so no dialog is shown.
		if (extras != null) {
			isNewUser = extras.getBooleanExtra(EXTRA_IS_NEW_USER, false);
			needSplit = extras.getBooleanExtra(EXTRA_NEED_SPLIT, false);
		}

		init();
	}
}
