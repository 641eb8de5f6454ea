/*
 * Drives a withdrawal screen. On creation it reads the remaining amount from the launching Intent
 * and fires three independent requests that fill in the withdrawable balance, the bank card and
 * reserved phone, and the withdrawal-count limit with its reminders. Pressing the withdraw button
 * checks the typed amount against the fetched balance, then requests an SMS code; success opens a
 * code dialog and starts a shared 60-second countdown whose ticks drive the dialog's resend
 * button. Confirming a valid six-digit code hides that dialog, shows a progress dialog and submits
 * the withdrawal. The result either reopens the code dialog for another try or shows a success or
 * failure dialog that closes the screen after two seconds.
 */
package cn.com.garravo.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.CountdownTimer;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.safe.SafeRunnable;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.CommonDialog2;
import cn.com.garravo.android.view.dialog.RechargeConfirmDialog;
import cn.com.garravo.android.view.dialog.RechargeFailDialog;
import cn.com.garravo.android.view.dialog.RechargeLoadingDialog;
import cn.com.garravo.android.view.dialog.RechargeSuccessDialog;

import com.garravo.bubble_view_lib.BubblePopup;
import com.garravo.dyc.api.constants.type.SmsType;
import com.garravo.dyc.api.entityview.CanWithDrawMoneyView;
import com.garravo.dyc.api.entityview.OpenCardInfoView;
import com.garravo.dyc.api.entityview.WithdrawLimitView;
import com.garravo.dyc.api.trade.param.GetCanWithdrawMoneyParameter;
import com.garravo.dyc.api.trade.param.GetOpenCardInfoParameter;
import com.garravo.dyc.api.trade.param.GetWithdrawLimitParameter;
import com.garravo.dyc.api.trade.param.WithdrawNewParameter;
import com.garravo.dyc.api.trade.result.GetCanWithdrawMoneyResult;
import com.garravo.dyc.api.trade.result.GetOpenCardInfoResult;
import com.garravo.dyc.api.trade.result.GetWithdrawLimitResult;
import com.garravo.dyc.api.trade.result.WithdrawNewResult;
import com.garravo.dyc.api.user.param.GetDepositorySmsParameter;
import com.garravo.dyc.api.user.result.GetDepositorySmsResult;

/**
 * 新的提现页面
 */
public class WithdrawActivityNew extends BaseTitleBarActivity implements CountdownTimer.CountdownListener {

    /**
     * Looked up once in initViews; the load callbacks write into these views, so initViews has to
     * run before init.
     */
    private TextView balanceText, bankNameText, bankCardNumText, phoneText, reminderOneText, reminderTwoText, reminderThreeText, frequencyText;
    private EditText amountInput, smsCodeInput;
    private TextView hintText;
    /**
     * Used both for the SMS resend countdown and to post the delayed dialog steps; it is created
     * at the end of onCreate.
     */
    private CountdownTimer countdownTimer;
    /**
     * Used to construct the timer and again each time the code dialog is closed through
     * dismissSmsDialog or its cancel button.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Each of these dialogs is recreated every time it is shown. The success, failure and loading
     * dismiss helpers also set their field to null, but smsDialog is kept so a failed submit can
     * show the same dialog again.
     */
    private RechargeConfirmDialog smsDialog;
    private RechargeSuccessDialog successDialog;
    private RechargeLoadingDialog loadingDialog4;
    private RechargeFailDialog failureDialog;

    /**
     * Read from the Intent under LEFT_AMOUNT_KEY and defaults to 0. checkAmount refuses every
     * input while the fetched withdrawable amount is larger than this value.
     */
    private double leftAmount;
    public static final String LEFT_AMOUNT_KEY = "with_draw_user_left_amount";
    /**
     * Stays null until loadCanWithdrawMoney succeeds with data, and checkAmount refuses to go on
     * while it is null.
     */
    private CanWithDrawMoneyView canWithdrawMoney;
    /**
     * Set by checkAmount only when it returns true and sent by submitWithdraw, so the submitted
     * amount is the one validated when the button was pressed, not the field's text at confirm
     * time.
     */
    private double withdrawAmount = 0;
    private ImageView infoIcon;
    private Button withdrawButton;
    /**
     * Copied from the limit response; it decides which tip text showTipBubble shows and is false
     * until that response arrives.
     */
    private boolean limitCountReached;

    /**
     * The three loads do not depend on each other; only loadOpenCardInfo shows a blocking loading
     * indicator.
     */
    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no extra, leftAmount is 0, and any positive fetched withdrawable amount then
            // fails the first comparison in checkAmount.
            leftAmount = intent.getDoubleExtra(LEFT_AMOUNT_KEY, 0);
        }

        loadCanWithdrawMoney();
        loadOpenCardInfo();
        loadWithdrawLimit();
    }

    /**
     * 显示开卡信息
     */
    private void showCardInfo(OpenCardInfoView info) {
        // The card number and reserved phone are masked before display; showSmsDialog later copies
        // the masked phone text into the code dialog.
        bankNameText.setText(info.bankName);
        bankCardNumText.setText(AppUtils.maskIdNumber(info.otherAccno));
        phoneText.setText(AppUtils.maskPhoneNumber(info.reservedMobile));
    }

    /**
     * 显示提现次数
     */
    private void showWithdrawLimit(WithdrawLimitView info) {
        // Builds prefix + count + suffix and styles only the count. For example, with a
        // 5-character prefix and a count of 12, both spans cover the range from 5 to 7, end
        // exclusive.
        String preString = getString(R.string.text_withdraw_limit_frequencyPre);
        String poseString = getString(R.string.text_withdraw_limit_frequencyPos);
        String count;
        // A missing count is displayed as 0 and also disables the button further down.
        if (info.count == null) {
            count = "0";
        } else {
            count = String.valueOf(info.count);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(preString).append(count).append(poseString);

        ForegroundColorSpan redSpan =new ForegroundColorSpan(Color.parseColor("#ff5c5f"));
        // The single-argument AbsoluteSizeSpan constructor takes its size in pixels, not dip.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(50);
        //使用SpannableStringBuilder 在字符串指定位置加入span
        builder.setSpan(redSpan, preString.length(), preString.length() + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(absoluteSizeSpan, preString.length(), preString.length() + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置TextView的text
        frequencyText.setVisibility(View.VISIBLE);
        frequencyText.setText(builder);

        //若可提现次数为0，则不能提现
        if (info.count == null || info.count == 0) {
            // This is the only place the button's enabled state is changed.
            withdrawButton.setEnabled(false);
        }
    }

    /**
     * 显示温馨提示
     */
    private void showReminders(WithdrawLimitView info) {
        // A non-null view selects the advance-notice texts and blanks the third line. Null selects
        // the three regular notices, which loadWithdrawLimit passes when limitCount is false.
        if (info != null) {
            reminderOneText.setText(getString(R.string.withdraw_notice_for_advance_one));
            reminderTwoText.setText(getString(R.string.withdraw_notice_for_advance_two));
            reminderThreeText.setText("");
        } else {
            reminderOneText.setText(getString(R.string.withdraw_notice_one));
            reminderTwoText.setText(getString(R.string.withdraw_notice_two));
            reminderThreeText.setText(getString(R.string.withdraw_notice_three));
        }
    }

    /**
     * 显示消息对话框
     */
    private void showAlert(String message) {
        // Used for the SMS request's retCode 4002, where the base error tip is suppressed; only
        // the bottom button dismisses the dialog.
        CommonDialog2.AlertDialogBuilder alertDialogBuilder = new CommonDialog2.AlertDialogBuilder(this);
        alertDialogBuilder.setTitle("提示");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setBottomListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.bottom_button) {
                    dialog.dismiss();
                }
            }

        });
        alertDialogBuilder.create().show();
    }

    /**
     * 查询提现次数限制
     */
    private void loadWithdrawLimit() {
        // Runs with no loading indicator. A non-success result or null data leaves the reminder
        // and frequency views as the layout set them.
        GetWithdrawLimitParameter parameter = new GetWithdrawLimitParameter();

        getActivityHelper().getWithdrawLimit(parameter, new ApiCallback<GetWithdrawLimitResult>(GetWithdrawLimitResult.class) {
            @Override
            public void onSuccess(GetWithdrawLimitResult result) {
                if (result.isSuccess()) {
                    WithdrawLimitView data = result.getData();
                    if (data != null) {
                        // Stored before branching so the tip bubble matches the reminders being
                        // shown.
                        limitCountReached = data.limitCount;
                        // When true, the count line is shown and may disable the button; when
                        // false, the count line is hidden.
                        if (data.limitCount) {
                            showReminders(data);
                            showWithdrawLimit(data);
                        } else {
                            showReminders(null);
                            frequencyText.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    private void loadOpenCardInfo() {
        // Only this load holds the non-cancelable loading view; onFinish hides it before calling
        // super.onFinish.
        showLoadingNonCancelable("");
        GetOpenCardInfoParameter parameter = new GetOpenCardInfoParameter();

        getActivityHelper().getOpenCardInfo(parameter, new ApiCallback<GetOpenCardInfoResult>(GetOpenCardInfoResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetOpenCardInfoResult result) {
                if (result.isSuccess()) {
                    OpenCardInfoView data = result.getData();
                    if (data != null) {
                        showCardInfo(data);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    /**
     * 显示请求处理成功，2秒后关闭界面
     */
    private void showSuccessAndFinish(final String message) {
        // Any earlier success dialog is closed first, so two are never stacked.
        dismissSuccessDialog();
        successDialog = new RechargeSuccessDialog(WithdrawActivityNew.this);

        // An empty message falls back to the standard success string; submitWithdraw passes the
        // server message only for retCode 8001.
        if (!StringUtils.isEmpty(message)) {
            successDialog.setMessage(message);
        } else {
            successDialog.setMessageResId(R.string.with_draw_success);
        }
        successDialog.show();

        // After 2000 ms the dialog closes, the success action is broadcast, the more tab opens and
        // the activity finishes. The step is posted through countdownTimer, so the timer has to
        // exist by now.
        countdownTimer.postDelayed(new SafeRunnable() {
            @Override
            public void runSafely() {
                dismissSuccessDialog();
                HakimApp.broadcastAction("WITHDRAW_NEW_SUCCESS");
                Navigator.openMoreTab(WithdrawActivityNew.this);
                finish();
            }
        }, 2000);
    }

    private void loadCanWithdrawMoney() {
        GetCanWithdrawMoneyParameter parameter = new GetCanWithdrawMoneyParameter();

        getActivityHelper().getCanWithdrawMoney(parameter, new ApiCallback<GetCanWithdrawMoneyResult>(GetCanWithdrawMoneyResult.class) {
            @Override
            public void onSuccess(GetCanWithdrawMoneyResult result) {
                if (result.isSuccess()) {
                    // Stored even when null, which keeps checkAmount rejecting input.
                    canWithdrawMoney = result.getData();

                    if (canWithdrawMoney != null) {
                        // Fills the amount placeholder with the withdrawable amount formatted to
                        // two decimals.
                        balanceText.setText(String.format(getString(R.string.amount_placeholder),
                                StringUtils.formatNumber(canWithdrawMoney.withdrawAmount, 2, true)));
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    /**
     * 显示请求处理失败，2秒后关闭界面
     */
    private void showFailureAndFinish(final String message) {
        dismissFailureDialog();
        failureDialog = new RechargeFailDialog(WithdrawActivityNew.this);

        // With an empty message, the failure dialog keeps its own text.
        if (!StringUtils.isEmpty(message)) {
            failureDialog.setMessageText(message);
        }
        failureDialog.show();

        // Unlike the success path, nothing is broadcast before the screen closes.
        countdownTimer.postDelayed(new SafeRunnable() {
            @Override
            public void runSafely() {
                dismissFailureDialog();
                Navigator.openMoreTab(WithdrawActivityNew.this);
                finish();
            }
        }, 2000);
    }

    private void initViews() {
        initTitleBar();

        balanceText = findTextViewById(R.id.tv_left_draw);
        bankNameText = findTextViewById(R.id.tv_opening_bank);
        bankCardNumText = findTextViewById(R.id.tv_bank_card_num);
        phoneText = findTextViewById(R.id.tv_user_bank_phone_num);
        amountInput = findEditTextById(R.id.et_draw_sum);
        infoIcon = (ImageView) findViewById(R.id.iv_info);
        reminderOneText = findTextViewById(R.id.tv_kindly_reminder_one);
        reminderTwoText = findTextViewById(R.id.tv_kindly_reminder_two);
        reminderThreeText = findTextViewById(R.id.tv_kindly_reminder_three);
        frequencyText = findTextViewById(R.id.tv_with_draw_frequency);
        // Fetched through findTextViewById and then cast, which works because Button is a subclass
        // of TextView.
        withdrawButton = (Button) findTextViewById(R.id.btn_with_draw);

        // Limits the amount field to two fractional digits, matching the two-decimal balance
        // display.
        ViewUtils.limitDecimalDigits(amountInput, 2);

        // Clicks on the withdraw button and on the info layout are routed to onClickSafe.
        ViewUtils.setOnClickListeners(this, this,
                R.id.btn_with_draw, R.id.ll_can_withdraw_info_layout);
    }

    private void initTitleBar() {
        getTitleBar().setRightTextRes(R.string.title_withdraw_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawActivityNew.this,
                        WithdrawRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    private void showTipBubble() {
        View contentView = getLayoutInflater().inflate(R.layout.layout_tip_content_horizontal, null);
        final TextView contentText = (TextView) contentView.findViewById(R.id.tv_split_content);
        ImageView closeBtn = (ImageView) contentView.findViewById(R.id.iv_close_bubble);

        // limitCountReached is false until loadWithdrawLimit succeeds, so the regular tip shows
        // before then.
        if (limitCountReached) {
            contentText.setText(R.string.with_draw_split_tips_advance);
        } else {
            contentText.setText(R.string.with_draw_split_tips);
        }

        // A new bubble is built on every click and anchored to the info icon; a touch outside it
        // or on its close icon dismisses it.
        final BubblePopup bubbleView = new BubblePopup(WithdrawActivityNew.this)
                .setBubbleView(contentView)
                .setBubbleColor(Color.argb(210, 0, 0, 0))
                .setTargetView(infoIcon)
                .setDirection(1)
                .setArrowVisible(true)
                .setCancelOnTouchOutside(true)
                .setOffset(30, 30)
                .showBubble();

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bubbleView.dismissBubble();
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void requestSmsCode() {
        // Sends the current trimmed text of the amount field, not withdrawAmount. When called from
        // the dialog's resend button, it reuses whatever the field holds at that moment.
        showLoadingNonCancelable("");
        GetDepositorySmsParameter parameter = new GetDepositorySmsParameter();
        parameter.withdrawAmount = amountInput.getText().toString().trim();
        parameter.smsType = SmsType.WITHDRAW.getCode();

        getActivityHelper().getDepositorySms(parameter, new ApiCallback<GetDepositorySmsResult>(GetDepositorySmsResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetDepositorySmsResult result) {
                if (result.isSuccess()) {
                    // Creates and shows the code dialog only when none is showing, so a resend
                    // from inside the dialog keeps the same dialog and the code already typed; the
                    // timer starts in both cases.
                    if (smsDialog == null || !smsDialog.isShowing()) {
                        showSmsDialog();
                    }
                    countdownTimer.start();
                } else if (result.getRetCode().intValue() == 4002) {
                    showAlert(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }

            @Override
            protected boolean suppressErrorTip(GetDepositorySmsResult result) {
                // Returns true for 4002 so the alert is the message for that code; other codes
                // follow the base rule.
                return result.getRetCode().intValue() == 4002 || super.suppressErrorTip(result);
            }
        });
    }

    /**
     * @return 用户输入金额是否合法
     */
    private boolean checkAmount() {
        // Checks run in this order: balance loaded, field non-empty, parse, fetched amount against
        // leftAmount, input against fetched amount, input positive. Example: withdrawable 100.00
        // and leftAmount 150. An input of 120 fails with a toast naming 100.00, 0 fails the
        // positivity check, and 50 is stored and accepted.
        String amountText = amountInput.getText().toString().trim();

        if (canWithdrawMoney == null) {
            ToastUtil.showTextAsync(getString(R.string.toast_failed_to_get_balance_information));
            return false;
        } else if (StringUtils.isEmpty(amountText)) {
            ToastUtil.showResAsync(R.string.hint_withdraw_amount);
            return false;
        } else {
            try {
                // Text that cannot be parsed, such as a lone dot, throws NumberFormatException and
                // is caught below.
                double input = Double.valueOf(amountText);

                // This test does not involve the input: whenever the withdrawable amount exceeds
                // leftAmount, every entry is refused.
                if (canWithdrawMoney.withdrawAmount > leftAmount) {
                    ToastUtil.showRes(R.string.tips_cash_withdrawal_failed);
                    return false;
                } else if (input > canWithdrawMoney.withdrawAmount) {
                    ToastUtil.showTextAsync(String.format(getString(R.string.toast_withdraw_amount_can_not_be_greater_than_x),
                            StringUtils.formatNumber(canWithdrawMoney.withdrawAmount, 2, false)));
                    return false;
                } else if (input > 0) {
                    withdrawAmount = input;
                    return true;
                } else {
                    ToastUtil.showResAsync(R.string.tips_cash_withdrawal_amount_should_be_greater_than_0);
                    return false;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showTextAsync(getString(R.string.toast_the_amount_is_incorrectly_entered));
                return false;
            }
        }
    }

    /**
     * 隐藏提现成功对话框
     */
    private void dismissSuccessDialog() {
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        successDialog = null;
    }

    /**
     * 隐藏提现失败对话框
     */
    private void dismissFailureDialog() {
        if (failureDialog != null && failureDialog.isShowing()) {
            failureDialog.dismiss();
        }
        failureDialog = null;
    }

    /**
     * 隐藏提现中对话框
     */
    private void dismissLoadingDialog() {
        if (loadingDialog4 != null && loadingDialog4.isShowing()) {
            loadingDialog4.dismiss();
        }
        loadingDialog4 = null;
    }

    /**
     * 隐藏短信验证码对话框
     */
    private void dismissSmsDialog() {
        // Unlike the other dismiss helpers, this keeps the smsDialog reference and calls restart
        // with COUNTDOWN_SECONDS whenever a dialog exists.
        if (smsDialog != null) {
            smsDialog.dismiss();
            countdownTimer.restart(COUNTDOWN_SECONDS);
        }
    }

    /**
     * 显示提现中对话框
     */
    private void showLoadingDialog() {
        // Any previous progress dialog is closed before a new one is created.
        dismissLoadingDialog();
        loadingDialog4 = new RechargeLoadingDialog(WithdrawActivityNew.this);
        loadingDialog4.setMessage(R.string.with_draw_loading);
        loadingDialog4.show();
    }

    /**
     * 显示短信验证码输入对话框
     */
    private void showSmsDialog() {
        // smsCodeInput is looked up again from each new dialog, and getSmsCode reads it from
        // there.
        smsDialog = new RechargeConfirmDialog(this);
        smsCodeInput = (EditText) smsDialog.findViewById(R.id.et_msg_code_input);
        smsDialog.setTitle("提现确认");

        // Copies whatever phoneText holds now, which is the masked number once the card request
        // has succeeded.
        String phoneNum = phoneText.getText().toString();
        smsDialog.setPhone("" + phoneNum);
        smsDialog.setLeftButton("取消", new RechargeConfirmDialog.LeftClickListener() {

            @Override
            public void onLeftClick() {
                // Resets the countdown before dismissing, in the same way as dismissSmsDialog.
                countdownTimer.restart(COUNTDOWN_SECONDS);
                smsDialog.dismiss();
            }
        });
        smsDialog.setRightButton("确认", new RechargeConfirmDialog.RightClickListener() {

            @Override
            public void onRightClick() {
                if (checkSmsCode()) {
                    submitWithdraw();
                }
            }
        });
        smsDialog.setSendCodeListener(new RechargeConfirmDialog.SendCodeListener() {

            @Override
            public void onSendCode() {
                // A resend is allowed only after the countdown has stopped running.
                if (!countdownTimer.isRunning()) {
                    requestSmsCode();
                } else {
                    ToastUtil.showText(getString(R.string.toast_please_try_again_later));
                }
            }
        });

        smsDialog.show();

        // Focus moves to the code field 500 ms after the dialog is shown, posted through the
        // timer.
        countdownTimer.postDelayed(new SafeRunnable() {

            @Override
            public void runSafely() {
                ViewUtils.focusEditText(WithdrawActivityNew.this, smsCodeInput);
            }
        }, 500);
    }

    /**
     * 请求提现
     */
    private void submitWithdraw() {
        // hide() instead of dismiss keeps the dialog and its typed code, so the failure paths
        // below can show it again.
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.hide();
        }
        showLoadingDialog();

        WithdrawNewParameter parameter = new WithdrawNewParameter();
        // Uses the amount saved by the last successful checkAmount.
        parameter.amount = withdrawAmount;
        parameter.mobileCode = getSmsCode();

        getActivityHelper().withdrawNew(parameter, new ApiCallback<WithdrawNewResult>(WithdrawNewResult.class) {
            @Override
            public void onFinish() {
                // super.onFinish runs before the progress dialog is dismissed, the reverse of the
                // order in the load callbacks.
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(WithdrawNewResult result) {
                // retCode 8001 takes the success path but passes the server message to the success
                // dialog. A plain success passes an empty message, so the default text is used.
                if (result.isSuccess() || result.getRetCode().intValue() == 8001) {
                    String message = "";
                    if (result.getRetCode().intValue() == 8001) {
                        message = result.getRetMsg();
                    }

                    dismissSmsDialog();
                    showSuccessAndFinish(message);
                } else {
                    // retCode 3031 shows the hidden code dialog again with its notice so the code
                    // can be re-entered; any other code closes it and shows the failure dialog,
                    // which ends the screen.
                    if (result.getRetCode().intValue() == 3031) {
                        if (smsDialog != null) {
                            smsDialog.show();
                            smsDialog.showNotice();
                        }
                    } else {
                        dismissSmsDialog();
                        showFailureAndFinish(result.getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A request failure shows the hidden dialog again, so the typed code can be
                // submitted once more.
                if (smsDialog != null) {
                    smsDialog.show();
                }
                super.showRequestError();
            }

            @Override
            protected boolean suppressErrorTip(WithdrawNewResult result) {
                // Returns true for every result, leaving onSuccess to report each retCode itself.
                return true;
            }

            @Override
            public void onNoNetwork() {
                if (smsDialog != null) {
                    smsDialog.show();
                }
                super.onNoNetwork();
            }
        });
    }

    /**
     * @return 短信验证码输入框中的字符串
     */
    private String getSmsCode() {
        // Depends on showSmsDialog having run, since smsCodeInput is null before the first dialog.
        return smsCodeInput.getText().toString().trim();
    }

    /**
     * @return 用户输入验证码是否合法
     */
    private boolean checkSmsCode() {
        // Empty and wrong-length codes each get a toast; a six-character code with a non-digit is
        // rejected with no message.
        String smsCode = getSmsCode();

        if (StringUtils.isEmpty(smsCode)) {
            ToastUtil.showTextAsync(getString(R.string.toast_verification_code_must_be_filled));
            return false;
        } else if (smsCode.length() != 6) {
            ToastUtil.showTextAsync(getString(R.string.toast_verification_code_is_six_digits));
            return false;
        } else if (StringUtils.isNumeric(smsCode) && smsCode.length() == 6) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTick(int second) {
        // Ticks and resets update the dialog only while it is showing; during submission the
        // dialog is hidden, so ticks change nothing.
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.disableSendCode();
            smsDialog.setSendCodeText(second + "s后重发");
        }
    }

    @Override
    public void onReset(String text) {
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.enableSendCode();
            smsDialog.setSendCodeText(text);
        }
    }

    @Override
    public void onClickSafe(View v) {
        switch (v.getId()) {
            case R.id.btn_with_draw:
                // When the check fails, its toast has already been shown, and focus returns to the
                // amount field.
                if (checkAmount()) {
                    requestSmsCode();
                } else {
                    ViewUtils.focusEditText(this, amountInput);
                }
                break;
            case R.id.ll_can_withdraw_info_layout:
                showTipBubble();
                break;
            default:
                super.onClickSafe(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan mode moves the window instead of resizing the layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.setupTitledContent(savedInstanceState, R.layout.activity_withdraw_activity_new, R.string.title_withdraw);
        // initViews must come before init because the load callbacks write into the views it
        // finds.
        initViews();
        init();
        // Created after the loads start; it is used on the SMS and result paths, which are reached
        // through user clicks.
        countdownTimer = new CountdownTimer(COUNTDOWN_SECONDS, this);
    }

    @Override
    protected void onDestroy() {
        // Only the code dialog is closed here; the success and failure dialogs are closed by their
        // own delayed steps.
        super.onDestroy();
        if (smsDialog != null) {
            smsDialog.dismiss();
        }
    }
}
