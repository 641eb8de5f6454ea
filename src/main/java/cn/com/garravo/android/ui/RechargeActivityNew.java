/*
 * Runs the recharge screen: on creation it shows the balance passed in the launching intent, loads
 * the user's bank card and then that bank's pay limits, and sets up the clickable notice and
 * service-phone text. Tapping recharge validates the amount, requests an SMS code and opens a
 * confirmation dialog. That dialog's send-code button is throttled by a 60-second countdown, which
 * reports back through onTick and onReset. Confirming a six-digit code sends the recharge with the
 * amount stored by validateAmount. The response either re-shows the hidden dialog, or shows a
 * success or failure dialog that closes the screen after two seconds.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.CountdownTimer;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.safe.SafeRunnable;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AnalyticsEvents;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.RechargeConfirmDialog;
import cn.com.garravo.android.view.dialog.RechargeFailDialog;
import cn.com.garravo.android.view.dialog.RechargeLoadingDialog;
import cn.com.garravo.android.view.dialog.RechargeSuccessDialog;

import com.garravo.dyc.api.common.param.GetPayChannelLimitParameter;
import com.garravo.dyc.api.common.result.GetPayChannelLimitResult;
import com.garravo.dyc.api.constants.type.SmsType;
import com.garravo.dyc.api.entityview.OpenCardInfoView;
import com.garravo.dyc.api.entityview.PayChannelLimitView;
import com.garravo.dyc.api.trade.param.GetOpenCardInfoParameter;
import com.garravo.dyc.api.trade.param.RechargeNewParameter;
import com.garravo.dyc.api.trade.result.GetOpenCardInfoResult;
import com.garravo.dyc.api.trade.result.RechargeNewResult;
import com.garravo.dyc.api.user.param.GetDepositorySmsParameter;
import com.garravo.dyc.api.user.result.GetDepositorySmsResult;

import java.util.List;

/**
 * 充值
 * 
 */
public class RechargeActivityNew extends BaseTitleBarActivity implements CountdownTimer.CountdownListener {
    /**
     * Length of the SMS resend countdown in seconds; the same value is used when the timer is
     * created and each time it is restarted.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Intent extra key read as a double in initAmountFromIntent; a missing extra shows a balance
     * of 0.
     */
    public static final String EXTRA_USER_LEFT_AMOUNT = "user_left_amount";

    private TextView bankNameView;
    private TextView bankCardNumView;
    private TextView phoneNumView;
    private TextView leftAmountView;
    private TextView payLimitView;
    private TextView callView;
    private TextView limitNoticeView;
    private EditText amountInput; // 充值金额输入框

    /** 短信验证对话弹出框 */
    private RechargeConfirmDialog verifyDialog;
    private EditText codeInput;
    private RechargeSuccessDialog resultDialog;
    private RechargeFailDialog failureDialog;
    /**
     * Recharge progress dialog shown only while the recharge request runs, separate from the base
     * class loading indicator used for the card and SMS requests.
     */
    private RechargeLoadingDialog loadingDialog3;
    /**
     * Besides driving the resend countdown, it serves as the handler for the delayed auto-close
     * and focus runnables posted in this class.
     */
    private CountdownTimer smsCountdown;

    /**
     * Last amount accepted by validateAmount; doRecharge sends it and the analytics calls report
     * it.
     */
    private double rechargeAmount = 0d;
    /**
     * Bank code of the card from loadOpenCardInfo; used only for analytics, and only when it is
     * numeric.
     */
    private String bankCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, so the
        // focused input stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.setupTitledContent(savedInstanceState, R.layout.activity_recharge_activity_new, R.string.title_recharge);
        init();
        initAmountFromIntent();
        smsCountdown = new CountdownTimer(COUNTDOWN_SECONDS, this);
    }

    private void init() {
        // 充值记录
        initRecordButton();

        limitNoticeView = this.findTextViewById(R.id.tv_recharge_limit_illustrate);
        callView = this.findTextViewById(R.id.tv_call);

        // The prefix is passed both alone and as the start of the full text, so its length marks
        // where the clickable link begins.
        setNoticeSpan(getString(R.string.text_recharge_notice_one_pre), getString(R.string.text_recharge_notice_one_pre)
                + getString(R.string.text_recharge_notice_one_pos));

        setupServicePhoneLink();

        leftAmountView = this.findTextViewById(R.id.tv_left_amount);
        bankNameView = this.findTextViewById(R.id.tv_opening_bank);
        bankCardNumView = this.findTextViewById(R.id.tv_bank_card_num);
        phoneNumView = this.findTextViewById(R.id.tv_user_bank_phone_num);
        amountInput = this.findEditTextById(R.id.et_recharge_sum);
        payLimitView = this.findTextViewById(R.id.tv_pay_limit);

        // 只能输入两位小数
        ViewUtils.limitDecimalDigits(amountInput, 2);

        // 设置点击监听事件
        ViewUtils.setOnClickListeners(this, this, new int[] { R.id.btn_recharge, R.id.tv_recharge_limit_illustrate });
    }

    /**
     * Requests the deposit limits for the card's bank; a null or empty bankCode skips the request
     * and leaves payLimitView with its layout text.
     */
    private void loadPayLimit(OpenCardInfoView cardInfo) {
        if (cardInfo.bankCode == null || cardInfo.bankCode.equals("")) {
            return;
        }
        GetPayChannelLimitParameter getChannelLimitParam = new GetPayChannelLimitParameter();
        getChannelLimitParam.bankCode = cardInfo.bankCode;
        getChannelLimitParam.type = 2;

        getActivityHelper().getPayChannelLimit(getChannelLimitParam, new ApiCallback<GetPayChannelLimitResult>(GetPayChannelLimitResult.class) {

            @Override
            public void onSuccess(GetPayChannelLimitResult result) {
                if (result.isSuccess()) {
                    List<PayChannelLimitView> list = result.getData();
                    // Only the first limit entry is shown; an empty or missing list leaves the
                    // view unchanged.
                    if (list != null && list.size() > 0) {
                        showPayLimit(list.get(0));
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.showRequestError();
            }

        });
    }

    /**
     * 显示银行卡限额
     * 
     * @param payLimit
     */
    private void showPayLimit(PayChannelLimitView payLimit) {
        // The text is replaced only if at least one limit is non-empty, and a null limit is
        // formatted as an empty string; for example singleLimit "5000" with dayLimit null fills
        // the placeholder with "5000" and "".
        if (!StringUtils.isEmpty(payLimit.dayLimit) || !StringUtils.isEmpty(payLimit.singleLimit)) {
            String str = String.format(getString(R.string.text_recharge_limit_placeholder),
                    payLimit.singleLimit == null ? "" : payLimit.singleLimit, payLimit.dayLimit == null ? "" : payLimit.dayLimit);
            payLimitView.setText(str);
        }
    }

    /**
     * 显示银行卡信息
     * 
     * @param cardInfo
     */
    private void showBankInfo(OpenCardInfoView cardInfo) {
        bankNameView.setText(cardInfo.bankName);
        // The card number and reserved phone are masked before display; the masked phone text is
        // later copied into the confirmation dialog.
        bankCardNumView.setText(AppUtils.maskIdNumber(cardInfo.otherAccno));
        phoneNumView.setText(AppUtils.maskPhoneNumber(cardInfo.reservedMobile));
    }

    /**
     * 显示充值结果
     * 
     * @param msg
     */
    private void showRechargeResult(String msg) {
        // Any earlier result dialog is dismissed first, so only one is referenced at a time.
        dismissResultDialog();
        resultDialog = new RechargeSuccessDialog(this);
        // An empty message, the plain success case, falls back to the recharge_success string; a
        // non-empty one comes from the 8002 branch in doRecharge.
        if (!StringUtils.isEmpty(msg)) {
            resultDialog.setMessage(msg);
        } else {
            resultDialog.setMessageResId(R.string.recharge_success);
        }
        resultDialog.show();

        // After 2000 ms the dialog closes, the RECHARGE_NEW_SUCCESS action is broadcast, the more
        // tab opens and this activity finishes.
        smsCountdown.postDelayed(new SafeRunnable() {

            @Override
            public void runSafely() {
                dismissResultDialog();
                HakimApp.broadcastAction("RECHARGE_NEW_SUCCESS");
                Navigator.openMoreTab(RechargeActivityNew.this);
                finish();
            }

        }, 2000);
    }

    /**
     * 设置重要提示内容
     * 
     * @param strPrefix
     *            提示文本前面部分文字
     * @param strSource
     *            提示文本全部
     */
    private void setNoticeSpan(String strPrefix, String strSource) {
        // The link spans the two characters right after strPrefix; a prefix of length 10 makes
        // characters 10 and 11 clickable and blue, so strSource must be at least two characters
        // longer than the prefix or setSpan throws.
        SpannableStringBuilder builderSpan = new SpannableStringBuilder(strSource);
        builderSpan.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                openLimitDescription();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#4895FE"));
            }

        }, strPrefix.length(), strPrefix.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without it
        // the link is drawn but not clickable.
        limitNoticeView.setMovementMethod(LinkMovementMethod.getInstance());
        limitNoticeView.setText(builderSpan);
    }

    /**
     * 设置客服电话拨打链接
     */
    private void setupServicePhoneLink() {
        // The clickable range uses fixed offsets 24 to 38 into text_recharge_notice_three, so
        // changing that string's wording moves the link relative to the phone number.
        SpannableStringBuilder builderSpan = new SpannableStringBuilder(getString(R.string.text_recharge_notice_three));
        // 设置客服电话监听事件
        builderSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }

            @Override
            public void onClick(View widget) {
                // Dashes are stripped from service_tel so the tel: URI holds only digits;
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Uri uri = Uri.parse("tel:" + getString(R.string.service_tel).replace("-", ""));
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        }, 24, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        callView.setMovementMethod(LinkMovementMethod.getInstance());
        callView.setText(builderSpan);
    }

    /**
     * 充值记录按钮
     */
    private void initRecordButton() {
        getTitleBar().setRightTextRes(R.string.title_recharge_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openRechargeRecord(RechargeActivityNew.this);
            }
        });
    }

    /**
     * 充值失败
     * 
     * @param msg
     */
    private void showFailureDialog(String msg) {
        // Same pattern as the success dialog, but an empty message leaves the failure dialog with
        // its own default text.
        dismissFailureDialog();
        failureDialog = new RechargeFailDialog(this);
        if (!StringUtils.isEmpty(msg)) {
            failureDialog.setMessageText(msg);
        }
        failureDialog.show();
        // After 2000 ms the dialog closes, the more tab opens and the activity finishes; unlike
        // the success path, no broadcast is sent.
        smsCountdown.postDelayed(new SafeRunnable() {
            @Override
            public void runSafely() {
                dismissFailureDialog();
                Navigator.openMoreTab(RechargeActivityNew.this);
                finish();
            }

        }, 2000);
    }

    /**
     * 从intent中获取参数初始化界面
     */
    private void initAmountFromIntent() {
        // getDoubleExtra returns 0 when the extra is absent; the card info load below runs even
        // when there is no intent.
        Intent intent = getIntent();
        if (intent != null) {
            Double leftAmount = intent.getDoubleExtra(EXTRA_USER_LEFT_AMOUNT, 0);
            leftAmountView.setText(String.format(getString(R.string.amount_placeholder), StringUtils.formatNumber(leftAmount, 2, true)));
        }

        loadOpenCardInfo();
    }

    /**
     * 加载开户卡信息
     */
    private void loadOpenCardInfo() {
        // The non-cancelable loading indicator blocks input until onFinish hides it, whether the
        // request succeeds or fails.
        showLoadingNonCancelable("");
        GetOpenCardInfoParameter param = new GetOpenCardInfoParameter();

        getActivityHelper().getOpenCardInfo(param, new ApiCallback<GetOpenCardInfoResult>(GetOpenCardInfoResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetOpenCardInfoResult result) {
                if (result.isSuccess()) { // 请求成功
                    // 获取银行卡
                    OpenCardInfoView cardInfo = result.getData();
                    // An unsuccessful result or null payload leaves the bank fields empty and
                    // bankCode null, which later skips analytics.
                    if (cardInfo != null) {
                        bankCode = cardInfo.bankCode;
                        showBankInfo(cardInfo);
                        loadPayLimit(cardInfo);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.showRequestError();
            }
        });
    }

    @Override
    public void onClickSafe(View view) {
        // Only the recharge button is handled here; the limit-notice view registered in init and
        // any other id go to the base class.
        switch (view.getId()) {
        case R.id.btn_recharge:
            onRechargeClick();
            break;
        default:
            super.onClickSafe(view);
        }
    }

    /**
     * 充值金额验证
     * 
     * @return 返回充值金额是否有效
     */
    private boolean validateAmount() {
        // Stores the amount and returns true only if the trimmed text parses to a positive number:
        // "0" parses to 0.0 and fails, "." throws NumberFormatException and fails, "12.50" stores
        // 12.5. Any failed check leaves the previous rechargeAmount unchanged.
        boolean isValid = false;
        // 获取充值金额
        String strAmount = amountInput.getText().toString().trim();
        Double amount;
        if (StringUtils.isEmpty(strAmount)) {
            ToastUtil.showRes(R.string.hint_recharge_amount);
        } else {
            try {
                amount = Double.valueOf(strAmount);
            } catch (NumberFormatException numE) {
                ToastUtil.showTextAsync(getString(R.string.toast_the_amount_is_incorrectly_entered));
                return isValid;
            }
            if (amount > 0) {
                rechargeAmount = amount;
                isValid = true;
            } else {
                ToastUtil.showTextAsync(getString(R.string.toast_recharge_amount_must_be_greater_than_zero));
            }
        }
        return isValid;
    }

    private String getMobileCode() {
        // codeInput is assigned in showVerifyDialog, so this must only run after that dialog has
        // been built.
        return codeInput.getText().toString().trim();
    }

    /**
     * 校验短信验证码
     * 
     * @return 返回短信验证码是否有效
     */
    private boolean validateSmsCode() {
        // Accepts only six numeric characters; empty or wrong-length input shows a toast, while
        // six non-numeric characters return false without a message.
        boolean isSuccess = false;
        // 获取短信验证码
        String smsCode = getMobileCode();
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtil.showTextAsync(getString(R.string.toast_verification_code_must_be_filled));
        } else if (smsCode.length() != 6) {
            ToastUtil.showTextAsync(getString(R.string.toast_verification_code_is_six_digits));
        } else if (StringUtils.isNumeric(smsCode) && smsCode.length() == 6) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 点击充值
     */
    private void onRechargeClick() { // 是否充值金额合法
        // A valid amount starts the SMS request, which opens the confirmation dialog on success;
        // otherwise focus returns to the amount field.
        if (validateAmount()) {
            requestSmsCode();
        } else {
            ViewUtils.focusEditText(this, amountInput);
        }
    }

    private void showLoading() {
        // Any previous progress dialog is dismissed before a new one is created, so at most one
        // stays referenced.
        dismissLoading();

        loadingDialog3 = new RechargeLoadingDialog(this);
        loadingDialog3.setMessage(R.string.recharge_loading);
        loadingDialog3.show();
    }

    private void dismissLoading() {
        // This helper and the failure and result helpers below dismiss only a showing dialog and
        // then clear the field, so a repeated call or a call before the dialog exists does
        // nothing.
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
        loadingDialog3 = null;
    }

    private void dismissFailureDialog() {
        if (failureDialog != null && failureDialog.isShowing()) {
            failureDialog.dismiss();
        }
        failureDialog = null;
    }

    private void dismissResultDialog() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        resultDialog = null;
    }

    private void dismissVerifyDialog() {
        // Unlike the other helpers, the field is kept after dismissal, so the null checks in
        // doRecharge and onDestroy still reach this dialog.
        if (verifyDialog != null) {
            verifyDialog.dismiss();
            // The countdown is restarted whenever the dialog is closed, also after hide().
            smsCountdown.restart(COUNTDOWN_SECONDS);
        }
    }

    /**
     * 弹出充值限额说明
     */
    private void openLimitDescription() {
        // Shows the configured depositoryRechargeLimitUrl page in a web view; reached through the
        // link set up in setNoticeSpan.
        new IntentLauncher(this).openWebviewWithType(ConfigUrlLoader.ConfigUrlType.depositoryRechargeLimitUrl, "限额说明");
    }

    /**
     * 显示校验短息验证的dialog：填写短信验证码， 点击确认 调用充值
     */
    private void showVerifyDialog() {
        // A new dialog is built on each call and replaces the field; requestSmsCode calls this
        // only when no confirmation dialog is showing.
        verifyDialog = new RechargeConfirmDialog(this);
        // codeInput is taken from this dialog because getMobileCode and validateSmsCode read it.
        codeInput = (EditText) verifyDialog.findViewById(R.id.et_msg_code_input);

        verifyDialog.setTitle("充值确认");
        verifyDialog.setPhone("" + phoneNumView.getText().toString());
        verifyDialog.setLeftButton("取消", new RechargeConfirmDialog.LeftClickListener() {
            @Override
            public void onLeftClick() {
                smsCountdown.restart(COUNTDOWN_SECONDS);
                verifyDialog.dismiss();
            }
        });
        verifyDialog.setRightButton("确认", new RechargeConfirmDialog.RightClickListener() {
            @Override
            public void onRightClick() {
                // The recharge is sent only when the code passes validateSmsCode; otherwise that
                // check's toast, if any, is the only feedback.
                if (validateSmsCode()) {
                    doRecharge();
                }
            }
        });
        verifyDialog.setSendCodeListener(new RechargeConfirmDialog.SendCodeListener() {
            @Override
            public void onSendCode() {
                // 如果倒计时为0(即过了60秒)才能发送请求

                if (!smsCountdown.isRunning()) {
                    requestSmsCode();
                } else {
                    ToastUtil.showText(getString(R.string.toast_please_try_again_later));
                }
            }
        });
        verifyDialog.show();
        // Focusing the code field is delayed 500 ms past show() instead of done right away, giving
        // the dialog time to appear.
        smsCountdown.postDelayed(new SafeRunnable() {
            @Override
            public void runSafely() {
                ViewUtils.focusEditText(RechargeActivityNew.this, codeInput);
            }
        }, 500);
    }

    /**
     * 调用充值
     */
    private void doRecharge() {
        // hide() rather than dismiss() keeps the dialog and its entered code, so it can be shown
        // again on failure, no network or the 3031 response.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.hide();
        }
        showLoading();

        RechargeNewParameter param = new RechargeNewParameter();
        // Sends rechargeAmount stored by validateAmount, not the current input text, together with
        // the code typed in the dialog.
        param.amount = rechargeAmount;
        param.mobileCode = getMobileCode();
        getActivityHelper().rechargeNew(param, new ApiCallback<RechargeNewResult>(RechargeNewResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            protected boolean suppressErrorTip(RechargeNewResult result) {
                // Unsuccessful results reach onSuccess, which handles them with its own dialogs.
                return true;
            }

            @Override
            public void onSuccess(RechargeNewResult result) {
                // Success or code 8002 goes to the success dialog; code 3031 re-shows the hidden
                // dialog with its notice; any other failure dismisses the dialog, shows the
                // failure dialog and tracks a failed recharge. For example, 8002 passes its retMsg
                // to the success dialog, while a plain success passes "" and gets the default
                // text.
                if (!result.isSuccess() && result.getRetCode() != 8002) {
                    if (result.getRetCode() == 3031) {
                        if (verifyDialog != null) {
                            verifyDialog.show();
                            verifyDialog.showNotice();
                        }
                    } else {
                        dismissVerifyDialog();
                        showFailureDialog(result.getRetMsg());
                        // Analytics run only when bankCode is numeric, because it is converted
                        // with Integer.valueOf.
                        if (StringUtils.isNumeric(bankCode)) {
                            AnalyticsEvents.trackRecharge(RechargeActivityNew.this, rechargeAmount, Integer.valueOf(bankCode), false);
                        }
                    }
                } else { // 充值处理中 success
                    String msg = (result.getRetCode() == 8002) ? result.getRetMsg() : "";
                    dismissVerifyDialog();
                    showRechargeResult(msg);
                    if (StringUtils.isNumeric(bankCode)) {
                        AnalyticsEvents.trackRecharge(RechargeActivityNew.this, rechargeAmount, Integer.valueOf(bankCode), true);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                // A request failure re-shows the hidden dialog, so the user can retry with the
                // same code.
                if (verifyDialog != null) {
                    verifyDialog.show();
                }
                super.showRequestError();
            }

            @Override
            public void onNoNetwork() {
                if (verifyDialog != null) {
                    verifyDialog.show();
                }
                super.onNoNetwork();
            }
        });
    }

    /**
     * 请求获取验证码 如果获取验证码成功，倒计时 1 分钟.
     */
    private void requestSmsCode() {
        // The amount is sent as the trimmed input text, the same text validateAmount just parsed.
        showLoadingNonCancelable("");
        GetDepositorySmsParameter param = new GetDepositorySmsParameter();
        param.smsType = SmsType.CHARGE.getCode();
        param.rechargeAmount = amountInput.getText().toString().trim();

        getActivityHelper().getDepositorySms(param, new ApiCallback<GetDepositorySmsResult>(GetDepositorySmsResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetDepositorySmsResult result) {
                if (result.isSuccess()) {
                    // A dialog is created only if none is showing; a resend from the open dialog
                    // reuses it and just starts the countdown again.
                    if (verifyDialog == null || !verifyDialog.isShowing()) {
                        showVerifyDialog();
                    }
                    // Starting the countdown drives onTick, which disables the resend button while
                    // the timer runs.
                    smsCountdown.start();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.showRequestError();
            }

        });

    }

    @Override
    public void onTick(int sec) {
        // Ticks and resets update the dialog only while it is showing; a hidden or dismissed
        // dialog is left unchanged.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.disableSendCode();
            verifyDialog.setSendCodeText(sec + "s后重发");
        }
    }

    @Override
    public void onReset(String str) {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            // onReset re-enables the send button and shows the text supplied by the timer.
            verifyDialog.enableSendCode();
            verifyDialog.setSendCodeText(str);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still attached (visible or hidden) when the activity is destroyed is dismissed
        // so its window is not left attached to the finished activity.
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }

}
