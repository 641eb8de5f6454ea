/*
 * Screen for topping up an account from the user's bound bank card. onCreate picks up an optional
 * JsMessage from the launching intent, builds the views, then runs the login, real-name and bank
 * checks; these lead to loadBankCards, which fills bankCardView and bankCardNo and shows the card
 * tail, or asks the user to bind a card. The next button asks for phone and SMS permissions on
 * Android 6.0 and later, then goToRechargeConfirm validates the amount and hands card, amount and
 * pay way to RechargeConfirmActivity. The two toggles keep payWay in step, and a successful bind
 * result comes back through onActivityResult and reloads the card.
 */
package cn.com.garravo.android.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.garravo.android.R;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.GetUserBindBankListParameter;
import com.garravo.dyc.api.account.result.GetUserBindBankListResult;
import com.garravo.dyc.api.entityview.UserBindBankView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

public class RechargeActivity extends BaseTitleBarActivity {
	/**
	 * Every dialog opened by showActionDialog uses this code, whatever its target, so
	 * onActivityResult sees login and real-name returns under the same code.
	 */
	private static final int REQUEST_CODE_BIND_BANK = 1001;
	public static final String RECHARGE_WAY_KEY = "recharge_way";
	public static final String RECHARGE_SUM_KEY = "recharge_sum";
	public static final String RECHARGE_BANK_NO_KEY = "recharge_bank_no";
	public static final String BANK_ICON_URL_KEY = "bank_icon_url";
	public static final String BANK_NO_AGREE_KEY = "bank_noAgree";
	public static final int PAY_WAY_CERTIFY = 0;
	public static final int PAY_WAY_ONLINE = 1;
	/**
	 * Written only by validateRechargeSum after a positive amount parses, and read when the
	 * confirm bundle is built.
	 */
	private double rechargeSum = 0;
	private int payWay = PAY_WAY_CERTIFY;  // 0:认证支付; 1:网银支付
	/**
	 * Starts empty, so validateRechargeSum and showBankCardTail do nothing until loadBankCards or
	 * a bind result fills it.
	 */
	private String bankCardNo = "";  // 充值用银行卡卡号
	private boolean hasBankCard = false;

	/**
	 * 弹框确认转向其他Activity. 
	 * @param tipID 提示语字符串id
	 * @param target 待转向的Activity
	 */
	private void showActionDialog(final int tipID,
								  final Class target) {
		AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
		builder.setMessage(tipID);
		builder.setCancelable(false); // 不允许点击旁边消失
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the right (confirm) button starts the target; either button dismisses the
				// dialog.
				if (which == R.id.right_button) {
					startActivityForResult(new Intent(RechargeActivity.this, target), REQUEST_CODE_BIND_BANK);
				}
				dialog.dismiss();
			}
		};
		builder.setLeftButton("取消", listener);
		builder.setRightButton("确定", listener);
		builder.create().show();
	}
	
	/**
	 * 初始化View 相关资源
	 */
	private LinearLayout bankInfoLayout;
	private TextView cardNoText;
	private EditText rechargeSumEditText;
	private TitleBar titleBar2;
	private ToggleButton certifyToggle;
	private ToggleButton onlineBankToggle;
	private ImageView bankIconView;
	private void initViews() {
		bankInfoLayout = (LinearLayout) findViewById(R.id.parent_bank_name);
		titleBar2 = getTitleBar();
		initTitleBar();
		cardNoText = findTextViewById(R.id.recharge_card_no_textView);
		rechargeSumEditText = (EditText) findViewById(R.id.recharge_sum_edit_text);
		// presetSum, if set, fills the amount field before the watcher below is attached, so it is
		// not filtered.
		if (StringUtils.isNotEmpty(presetSum)) {
			rechargeSumEditText.setText(presetSum);
		}
		ViewUtils.setupEditTexts(new EditText[]{rechargeSumEditText});
		rechargeSumEditText.addTextChangedListener(new TextWatcher() {
			// Records whether the pending edit touches the first character; afterTextChanged needs
			// this because it only sees the final text.
			private boolean startedAtZero = false;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (start == 0) {
					startedAtZero = true;
				} else {
					startedAtZero = false;
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// 首位不能输入0或小数点
				if (startedAtZero && ("0".equals(str) || ".".equals(str))) {
					s.delete(0, 1);
				}
				// Runs after the leading-character check, with a limit of two decimal places for
				// the amount.
				ViewUtils.limitDecimalPlaces(s, 2);
			}
		});
		certifyToggle = (ToggleButton) findViewById(R.id.recharge_certify_toggle_button);
		onlineBankToggle = (ToggleButton) findViewById(R.id.recharge_online_bank_toggle_button);
		bankIconView = (ImageView) findViewById(R.id.icon_bank_card);
		ViewUtils.setOnClickListeners(this, this,
				new int[] { R.id.recharge_limit_illustrate_textview, R.id.recharge_next_button,
						R.id.recharge_certify_toggle_button, R.id.recharge_online_bank_toggle_button });
	}

	private void initTitleBar() {
		titleBar2.setRightText("充值记录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRechargeRecord();
			}
		});
	}

	/**
	 * 用户登录状态 和 实名认证状态验证
	 */
	private void loadInitialData() {
		// The card list is loaded here only when every check passes; the bank check loads it itself.
		if (checkLoginAndAuth(true, true, true)) {
			loadBankCards();
		}
	}

	/**
	 * 加载银行卡信息
	 */
	private UserBindBankView bankCardView;
	private void loadBankCards() {
		// The loading dialog is closed in onFinish, so it is hidden whether the call succeeds,
		// fails or has no network.
		showLoadingNonCancelable("加载中…");
		GetUserBindBankListParameter parameter = new GetUserBindBankListParameter();
		getActivityHelper().getUserBindBankList(parameter, new ApiCallback<GetUserBindBankListResult>(GetUserBindBankListResult.class) {
			@Override
			public void onFinish() {
				super.onFinish();
				hideLoading();
			}

			@Override
			public void onSuccess(GetUserBindBankListResult result) {
				// When the server reports failure nothing is changed, but the card tail is still
				// refreshed below from whatever bankCardNo already holds.
				if (result.isSuccess()) {
					List<UserBindBankView> bankViews = result.getData();
					if (bankViews != null && bankViews.size() > 0) {
						// Only the first card in the list is used for the recharge.
						bankCardView = bankViews.get(0);
						bankCardNo = bankCardView.getBankCardNo();
						hasBankCard = true;
						AppUtils.loadImageInto(bankIconView, bankViews.get(0).getBankIconUrl());
					} else {
						// An empty or null list means no card is bound, so the user is offered
						// BindBankCardActivity.
						promptBindCard();
					}
				}
				showBankCardTail();
			}

			@Override
			public void onFailure(Exception e) {
				ToastUtil.showText("加载银行卡信息失败");
			}

			@Override
			public void onNoNetwork() {
				super.onNoNetwork();
				// The dialog shown here finishes this activity whichever button is pressed.
				showNetworkErrorDialog();
			}

			@Override
			protected boolean suppressErrorTip(GetUserBindBankListResult result) {
				// Returning true here keeps the base callback from showing its own error tip for
				// this request.
				return true;
			}
		});
	}

	// android 6.0权限适配,点击下一步时进入请求阅读短信和电话权限界面
	private void checkPermissionThenRecharge() {
		// Runtime permissions exist only from API 23; older devices go straight to the confirm
		// step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			RxPermissions.getInstance(this)
					.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS)
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean granted) {
							// A single Boolean arrives for the requested pair; when it is false
							// the user is sent to the permission dialog instead of the next step.
							if (granted) {
								goToRechargeConfirm();
							} else {
								showSmsPermissionDialog();
							}
						}
					});
		} else {
			goToRechargeConfirm();
		}
	}

	// 查看限额说明
	private void showLimitDescription() {
		new IntentLauncher(this).openWebviewWithType(ConfigUrlLoader.ConfigUrlType.rechargeLimitUrl, "限额说明");
	}

	// 下一步按钮
	private void goToRechargeConfirm() {
		// If bankCardView is null the amount is not checked at all, because of the short-circuit,
		// and the amount field just takes focus.
		if (bankCardView != null && validateRechargeSum()) {
			Bundle bundle = new Bundle();
			bundle.putString(BANK_NO_AGREE_KEY, bankCardView.getNoAgree());
			bundle.putString(BANK_ICON_URL_KEY, bankCardView.getBankIconUrl());
			bundle.putInt("pay_way_code", payWay);
			bundle.putDouble(RECHARGE_SUM_KEY, rechargeSum);
			bundle.putString(RECHARGE_BANK_NO_KEY, bankCardView.getBankCardNo());
			// 判断是否需要返回给浏览器处理结果
			if (hasJsMessage) {
				bundle.putSerializable("jsMessageObj", jsMessage);
			}
			Intent intent = new Intent(this, RechargeConfirmActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			ViewUtils.focusEditText(this, rechargeSumEditText);
		}
	}

	/**
	 * Returns true only when a card number is known and the field parses to a number above zero;
	 * only then is rechargeSum updated. Example: "12.5" stores 12.5 and returns true; "0" shows a
	 * toast and returns false; an empty field returns false without a toast.
	 */
	private boolean validateRechargeSum() {
		boolean flag = false;
		if (!StringUtils.isEmpty(bankCardNo)) {
			String rechargeSumStr = rechargeSumEditText.getText().toString();
			if (!StringUtils.isEmpty(rechargeSumStr)) {
				double amount;
				try {
					amount = Double.valueOf(rechargeSumStr);
				} catch (NumberFormatException e) {
					ToastUtil.showTextAsync("金额输入错误");
					return flag;  // 输入订单金额非数字时直接返回，防止程序crash
				}
				if (amount > 0) {
					rechargeSum = amount;
					flag = true;
				} else {
					ToastUtil.showTextAsync("充值金额需大于0");
				}
			}
		}
		return flag;
	}

	private void openRechargeRecord() {
		Intent intent = new Intent(RechargeActivity.this, RechargeRecordActivity.class);
		startActivity(intent);
	}

	/**
	 * 可做从浏览器跳转而来时相关逻辑
	 */
	private String presetSum;
	private JsMessage jsMessage;
	private CallbackMessage callbackMessage;
	private boolean hasJsMessage = false;

	/**
	 * 如果网络异常则提示网络检查
	 */
	private void showNetworkErrorDialog() {
		AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
		builder.setMessage("网络异常是否检查网络？");
		builder.setCancelable(false); // 不允许点击旁边消失
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == R.id.right_button) {
					openWirelessSettings();
				}
				// Both buttons close this screen, since the recharge cannot go on without the card
				// list.
				finish();
				dialog.dismiss();
			}
		};
		builder.setLeftButton(R.string.cancel, listener);
		builder.setRightButton(R.string.confirm, listener);
		builder.create().show();
	}

	private void openWirelessSettings() {
		Intent intent;
		// API levels above 10 use the public settings action; older ones name the settings
		// component directly.
		if (Build.VERSION.SDK_INT > 10) {  // 3.0以上打开设置界面
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
			intent.setComponent(component);
		}
		startActivity(intent);
	}

	private void showSmsPermissionDialog() {
		AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
		builder.setTitle("读取短信权限");
		builder.setMessage("请在应用管理中开启本应用读取短息权限");
		builder.setCancelable(false); // 不允许点击旁边消失
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The right button opens this app's details page in system settings, where the
				// permission can be turned on.
				if(which == R.id.right_button){
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.fromParts("package", getPackageName(), null);
					intent.setData(uri);
					startActivity(intent);
				} else if (which == R.id.left_button) {
					ToastUtil.showText("您选择了取消,将无法进入下一步操作");
				}
				dialog.dismiss();
			}
		};
		builder.setLeftButton(R.string.cancel, listener);
		builder.setRightButton(R.string.confirm, listener);
		builder.create().show();
	}

	protected void promptBindCard() {
		showActionDialog(R.string.tips_user_not_bind_card, BindBankCardActivity.class);
	}

	protected boolean checkLoginAndAuth(boolean needLogin, boolean needRealname, boolean needBank) {
		boolean result;
		UserInfo userInfo = SessionPrefs.getInstance().getSession();
		// A null session or a session without a user name counts as logged out; this branch runs
		// first, so the later branches see a non-null session.
		if (needLogin && (userInfo == null || userInfo.userName == null)) {
			showActionDialog(R.string.tips_user_not_logged_in, LoginActivity.class);
			result = false;
		} else if (needRealname && !userInfo.isPersonAuthed()) {
			showActionDialog(R.string.tips_user_realname_not_auth, RealnameAuthActivity.class);
			result = false;
		} else if (needBank && !userInfo.isBankAuthed()) {
			// A missing bank check is not shown as a dialog: the card list is loaded, and it
			// prompts for binding itself if it comes back empty.
			loadBankCards();
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * The card layout becomes visible only when a card number is known; it is never hidden again
	 * here.
	 */
	protected void showBankCardTail() {
		if (!StringUtils.isEmpty(bankCardNo)) {
			bankInfoLayout.setVisibility(View.VISIBLE);
			String tailNumberText = AppUtils.getTailNumberText(bankCardNo);
			cardNoText.setText(tailNumberText);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful return under the bind request code that carries a "bank_card_no" extra
		// updates the card; other returns are ignored.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_BIND_BANK && data != null) {
			String result = data.getStringExtra("bank_card_no");
			if (result != null) {
				// The number is stored before the reload, so the tail can be shown even if the
				// reload reports failure.
				bankCardNo = result;
				loadBankCards();
			}
		}
	}

	@Override
	public void onClickSafe(View v) {
		int vId = v.getId();
		if (vId == R.id.recharge_limit_illustrate_textview) {
			showLimitDescription();
		} else if (vId == R.id.recharge_next_button) {
			checkPermissionThenRecharge();
		} else if (vId == R.id.recharge_online_bank_toggle_button) {
			// The two toggles work as a pair: unchecking one checks the other, so exactly one
			// stays on and payWay matches it. Example: with certify on, tapping online turns
			// certify off and sets payWay to 1; tapping online again turns certify back on and
			// sets 0.
			if (onlineBankToggle.isChecked()) {
				certifyToggle.setChecked(false);
				payWay = PAY_WAY_ONLINE;
			} else {
				certifyToggle.setChecked(true);
				payWay = PAY_WAY_CERTIFY;
			}
		} else if (vId == R.id.recharge_certify_toggle_button) {
			if (certifyToggle.isChecked()) {
				onlineBankToggle.setChecked(false);
				payWay = PAY_WAY_CERTIFY;
			} else {
				onlineBankToggle.setChecked(true);
				payWay = PAY_WAY_ONLINE;
			}
		} else {
			// Clicks on other views are passed on to the base activity.
			super.onClickSafe(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before initViews, because it looks up views by id.
		super.setupTitledContent(savedInstanceState, R.layout.activity_recharge, R.string.title_recharge);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			jsMessage = (JsMessage) bundle.getSerializable("jsMessageObj");
			if (jsMessage != null) {
				hasJsMessage = true;

				String data = jsMessage.data;

				// Only the callbackId is copied into the reply message that is built here.
				callbackMessage = new CallbackMessage();
				callbackMessage.callbackId = jsMessage.callbackId;
			}
		}
		// The views must exist before loadInitialData, because its card loading writes into the
		// icon, layout and tail views.
		initViews();
		loadInitialData();
	}
}
