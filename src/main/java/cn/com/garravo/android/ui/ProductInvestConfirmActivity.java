/*
 * Builds a lending confirmation screen from intent extras and then runs the submit flow for one
 * product. Tapping the confirm button records an analytics event and opens a trade password
 * dialog. Once six characters are typed, the password watcher either calls subscribeBorrow
 * directly, or runs verifyTradePassword, then requestSmsCode, then the SMS dialog, then
 * subscribeBorrow with the code. That second path is used for depository products whose account
 * has auto-bid not open or not yet loaded. The steps share tradePassword, userAccountInfo,
 * depositoryType and smsCodeEdit, and the CountdownTimer drives the SMS dialog's resend button
 * through onTick and onReset.
 */
package cn.com.garravo.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.CountdownTimer;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AnalyticsEvents;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.RechargeConfirmDialog;
import cn.com.garravo.android.safe.SafeRunnable;

import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.constants.status.AutoBidStatus;
import com.garravo.dyc.api.constants.status.ProductDepositoryStatus;
import com.garravo.dyc.api.constants.type.SmsType;
import com.garravo.dyc.api.constants.type.TerminalType;
import com.garravo.dyc.api.entityview.BorrowDetailView;
import com.garravo.dyc.api.entityview.OpenCardInfoView;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.trade.param.GetOpenCardInfoParameter;
import com.garravo.dyc.api.trade.param.SubscribeBorrowParameter;
import com.garravo.dyc.api.trade.result.GetOpenCardInfoResult;
import com.garravo.dyc.api.trade.result.SubscribeBorrowResult;
import com.garravo.dyc.api.user.param.GetDepositorySmsParameter;
import com.garravo.dyc.api.user.param.VerifyPayPasswordParameter;
import com.garravo.dyc.api.user.result.GetDepositorySmsResult;
import com.garravo.dyc.api.user.result.VerifyPayPasswordResult;

/**
 * 投资确认页面
 */
public class ProductInvestConfirmActivity extends BaseTitleBarActivity implements CountdownTimer.CountdownListener {

    /**
     * Length of the resend countdown, used both when the timer is built in onCreate and when the
     * SMS dialog's cancel button restarts it.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Intent extra keys the caller fills; initData reads each one, plus a few literal keys such as
     * "invest_money", "voucher_type" and "jsMessageObj".
     */
    public static final String EXTRA_PRODUCT_DEPOSITORY_TYPE = "product_depository_type"; // 存管类型
    public static final String EXTRA_COUPON_TEXT = "coupon_text"; // 卡券
    public static final String EXTRA_PRODUCT_DETAIL_MODEL = "product_detail_model"; // 详情部分需要用到的数据模型
    public static final String EXTRA_PERIOD = "period"; // 期限
    public static final String EXTRA_REPAY_TYPE = "repayType"; // 还款方式
    public static final String EXTRA_PREDICT_PROFIT = "predict_profit"; // 预期收益
    public static final String EXTRA_COUPON = "coupon"; // 卡券
    public static final String EXTRA_COUPON_REMARK = "coupon_remark"; // 卡券说明

    // 控件
    private TextView productNameView; // 产品名称
    private TextView yieldView; // 年化收益
    private TextView repayTypeView; // 还款方式
    private TextView periodView; // 期限
    private TextView predictProfitView; // 预期收益

    private TextView voucherView; // 卡券类型

    private TextView amountView; // 出借金额
    private TextView redPacketView; // 投资奖励
    private TextView realPayView; // 实付金额

    private Dialog passwordDialog; // 交易密码对话框
    private EditText passwordEdit; // 交易密码
    private TextView passwordTipView; // 交易密码错误时提示

    /**
     * Window of the password dialog, kept so its background and soft input mode can be set before
     * the content view is attached.
     */
    private Window passwordDialogWindow;

    private RechargeConfirmDialog smsCodeDialog; // 验证码提示对话框
    private EditText smsCodeEdit; // 短信验证码输入框

    // 数据
    private BorrowDetailView productDetail;
    private UserAccountInfoView userAccountInfo; // 用户账户信息

    /**
     * Set in initData when the intent carries a JsMessage; subscribeBorrow then forwards that
     * message to the success screen.
     */
    private boolean fromJsBridge = false;
    private JsMessage jsMessage;
    private CallbackMessage callbackMessage;

    /**
     * Captured by the password watcher when six characters are entered, then sent by both
     * verifyTradePassword and subscribeBorrow.
     */
    private String tradePassword; // 交易密码
    private double investAmount; // 出借金额
    private double expectedTotalProfit = 0; // 预期收益与奖励合计
    private String couponText; // 投资奖励
    private String couponRemark; // 卡券说明
    private double availableBalance;
    private double realPayAmount; // 实付金额
    private String borrowNo; // 借款编号
    /**
     * Raw "invest_redpacket_ids" extra, passed unchanged to the subscribe request and parsed as a
     * single long only for analytics.
     */
    private String redPacketIds;

    /**
     * Compared with ProductDepositoryStatus.DEPOSITORY_TYPE to decide whether the card info is
     * loaded and whether the SMS step is required; defaults to 0 when the extra is absent.
     */
    private int depositoryType; // 存管类型
    /**
     * Recomputed on every subscribeBorrow call and passed to the success screen as
     * "first_auto_bind", so it reflects whether the SMS code was sent with the request that
     * succeeded.
     */
    private boolean autoBindRequired; // 对应 first_auto_bind 参数

    /**
     * Created in onCreate after initData, so it exists before any SMS callback or dialog button
     * can use it.
     */
    private CountdownTimer countdownTimer;

    /**
     * Starts empty so the SMS dialog can mask it even when loadOpenCardInfo never ran or failed.
     */
    private String reservedMobile = ""; // 预留手机号

    /**
     * Read from the "voucher_type" extra; 5 and 6 choose the label, the real pay rule and the
     * analytics debit type, while any other value gets none of these.
     */
    private int voucherType; // 奖励类型

    /**
     * 计算期望收益
     */
    private double calculateTotalProfit(String predictProfit, String coupon) {
        // Parses two display strings into numbers and adds them; a missing, too short or
        // non-numeric part counts as 0. For example, "12.50元" and "+8元" give 12.5 + 8 = 20.5.
        double profit = 0.0;
        double redEnvelope = 0.0;
        if (StringUtils.isNotEmpty(predictProfit)) {
            // Drops the trailing unit character, so "12.50元" becomes "12.50"; a one-character
            // input leaves an empty string and profit stays 0.
            String predictProfitInput = predictProfit.substring(0, predictProfit.length() - 1);// 去掉最后一个元
            try {
                if (StringUtils.isNotEmpty(predictProfitInput)) {
                    profit = Double.valueOf(predictProfitInput);
                }

            } catch (NumberFormatException e) {
                profit = 0.0;
                e.printStackTrace();
            }
        }

        if (StringUtils.isNotEmpty(coupon)) {
            // Drops both the first and the last character, so a coupon of "+8元" yields "8".
            String coupontext = coupon.substring(1, coupon.length() - 1);// 去掉首尾字符
            try {
                if (StringUtils.isNotEmpty(coupontext)) {
                    redEnvelope = Double.valueOf(coupontext);
                }

            } catch (NumberFormatException e) {
                redEnvelope = 0.0;
                e.printStackTrace();
            }
        }
        // NumberUtils.add is used rather than plain + to combine the two parsed values.
        return NumberUtils.add(profit, redEnvelope);
    }

    /**
     * Must run before initData, which writes to every view looked up here.
     */
    private void initViews() {
        productNameView = findTextViewById(R.id.product_invest_confirm_name);
        amountView = findTextViewById(R.id.product_invest_confirm_amount);
        redPacketView = findTextViewById(R.id.product_invest_confirm_redpacketnum);
        realPayView = findTextViewById(R.id.product_invest_confirm_realpay);
        yieldView = findTextViewById(R.id.product_year_yield);
        periodView = findTextViewById(R.id.product_time_limit);
        repayTypeView = findTextViewById(R.id.product_repay_type);
        predictProfitView = findTextViewById(R.id.product_predict_profit);
        voucherView = findTextViewById(R.id.tv_voucher);

        // Only the confirm button is routed to onClickSafe; the dialog buttons get their own
        // listeners later.
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.product_confirm_button});
    }

    private void initData() {
        // The detail model is read with a literal key that matches EXTRA_PRODUCT_DETAIL_MODEL.
        if (getIntent() != null) {
            productDetail = (BorrowDetailView) getIntent().getSerializableExtra("product_detail_model");
            couponRemark = getIntent().getStringExtra(EXTRA_COUPON_REMARK);
        }
        // Starts an asynchronous request; userAccountInfo is filled later, while the rest of this
        // method goes on with the intent data.
        loadUserAccount();

        depositoryType = getIntent().getIntExtra(EXTRA_PRODUCT_DEPOSITORY_TYPE, 0);
        // Only depository products need the reserved mobile number, which the SMS dialog shows
        // masked.
        if (ProductDepositoryStatus.DEPOSITORY_TYPE.getCode().equals(depositoryType)) {
            loadOpenCardInfo();
        }
        couponText = getIntent().getStringExtra(EXTRA_COUPON_TEXT);

        String investMoney = getIntent().getStringExtra("invest_money");
        redPacketIds = getIntent().getStringExtra("invest_redpacket_ids");
        // The product detail extra is dereferenced here without a check, so callers must always
        // supply it.
        borrowNo = productDetail.borrowNo;

        productNameView.setText(productDetail.name == null ? "" : productDetail.name);
        double yield = productDetail.yield == null ? 0.00 : productDetail.yield.doubleValue();
        voucherType = getIntent().getIntExtra("voucher_type", 0);
        double userInterestRate = getIntent().getDoubleExtra("user_interest_rate", 0);
        // The shown rate is the product yield plus the user's extra rate, rounded to two decimals;
        // for example, 8.0 and 1.5 display as "9.50%".
        yieldView.setText(StringUtils.formatNumber(AppUtils.roundAmount(yield + userInterestRate), 2, false, true) + "%");
        periodView.setText(getIntent().getStringExtra(EXTRA_PERIOD));
        repayTypeView.setText(getIntent().getStringExtra(EXTRA_REPAY_TYPE));

        String predictProfit = getIntent().getStringExtra(EXTRA_PREDICT_PROFIT);
        if (StringUtils.isNotEmpty(predictProfit)) {
            predictProfitView.setText(predictProfit);
        }

        String coupon = getIntent().getStringExtra(EXTRA_COUPON);
        if (StringUtils.isNotEmpty(coupon)) {
            // When a coupon is present it is appended to the profit text, replacing a trailing 元
            // if there is one; for example, "12.50元" with "+8元" displays "12.50+8元".
            if (predictProfit.endsWith("元")) {
                predictProfitView.setText(predictProfit.substring(0, predictProfit.length() - 1) + coupon);
            } else {
                predictProfitView.setText(predictProfit + coupon);
            }
            voucherView.setVisibility(View.VISIBLE);
            // The label is chosen from voucherType; for any other type the view is made visible
            // with no text set.
            if (voucherType == 5) {
                voucherView.setText("(抵用券)");
            } else if (voucherType == 6) {
                voucherView.setText("(加息券)");
            }

        } else {
            voucherView.setVisibility(View.GONE);
        }
        // expectedTotalProfit must be computed after both extras are read. It is used only by
        // submitInvest for analytics.
        expectedTotalProfit = calculateTotalProfit(predictProfit, coupon);
        // A missing amount shows "0.00元" and leaves investAmount at 0, which then flows into the
        // subscribe request and the real pay figure.
        if (!StringUtils.isEmpty(investMoney)) {
            investAmount = Double.parseDouble(investMoney);
            amountView.setText(StringUtils.formatNumber(investAmount, 2, true) + "元");
        } else {
            amountView.setText("0.00元");
            investAmount = 0;
        }

        if (!StringUtils.isEmpty(couponText)) {
            redPacketView.setText(couponText);
        } else {
            redPacketView.setText("无");
        }

        // The coupon amount is taken as the coupon text minus its last character; a parse failure
        // of any kind is caught and the amount stays 0.
        double balance = 0.0;
        try {
            if (StringUtils.isNotEmpty(coupon) && (coupon.length() > 1)) {
                balance = Double.valueOf(coupon.substring(0, coupon.length() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With investMoney "1000" and coupon "50元", type 5 pays 950, while type 6 still pays 1000.
        if (voucherType == 6) { // 加息券不抵用出借金额
            realPayAmount = investAmount - 0.0;
        } else {
            realPayAmount = investAmount - balance;
        }
        // A negative result is shown as "0.00元", but realPayAmount keeps its negative value and is
        // reported as such to analytics.
        if (realPayAmount >= 0) {
            realPayView.setText(StringUtils.formatNumber(realPayAmount, 2, true) + "元");
        } else {
            realPayView.setText("0.00元");
        }

        // A JsMessage under "jsMessageObj" marks the screen as opened from the JS bridge, and its
        // callbackId is copied into a new CallbackMessage.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jsMessage = (JsMessage) bundle.getSerializable("jsMessageObj");
            if (jsMessage != null) {// js跳转过来的
                fromJsBridge = true;
                String date = jsMessage.data;
                callbackMessage = new CallbackMessage();
                callbackMessage.callbackId = jsMessage.callbackId;
            }
        }

    }

    /**
     * userAccountInfo stays null until this request succeeds. Until then the password watcher and
     * subscribeBorrow take auto-bid as not open, and ask for the SMS code on depository products.
     */
    private void loadUserAccount() {
        // The non-cancelable loader is hidden in onFinish, whether the request succeeds or fails.
        showLoadingNonCancelable("");

        GetUserAccountInfoParameter parameter = new GetUserAccountInfoParameter();
        getActivityHelper().getUserAccountInfo(parameter, new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetUserAccountInfoResult result) {
                if (result.isSuccess()) {
                    // On success the account is also written to the session, so other screens see
                    // the refreshed data.
                    userAccountInfo = result.getData();
                    if (userAccountInfo != null) {
                        SessionPrefs.getInstance().updateAccount(userAccountInfo);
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
     * 出借埋点
     */
    private void submitInvest() {

        // Maps voucherType to the analytics debit type: 6 maps to 2 and 5 maps to 1, while any
        // other type reports null.
        Integer debitType = null;

        if (voucherType == 6) {
            debitType = 2;
        } else if (voucherType == 5) {
            debitType = 1;
        }

        Double voucherextraRate = null;
        Double voucherdeductionAmount = null;
        if (StringUtils.isNotEmpty(couponText)) {
            // The amount is read back from the reward view rather than from couponText, because
            // the view holds the text actually displayed.
            String voucherMoneyTextTemp = redPacketView.getText().toString().trim();

            // Drops the last four characters of the reward text before parsing, so text of four
            // characters or fewer leaves both voucher values null.
            if (StringUtils.isNotEmpty(voucherMoneyTextTemp) && voucherMoneyTextTemp.length() > 4) {
                if (voucherType == 5) {
                    voucherdeductionAmount = NumberUtils.parseDouble(
                            voucherMoneyTextTemp.substring(0, voucherMoneyTextTemp.length() - 4));
                } else if (voucherType == 6) {
                    voucherextraRate = NumberUtils.parseDouble(
                            voucherMoneyTextTemp.substring(0, voucherMoneyTextTemp.length() - 4));
                }
            }
        }

        Long redPacketID = null;
        try {
            if (StringUtils.isNotEmpty(redPacketIds)) {
                // Only a single plain number parses; any other value, such as several joined ids,
                // is caught and reported as null.
                redPacketID = Long.parseLong(redPacketIds);
            }
        } catch (NumberFormatException e) {
            redPacketID = null;
            e.printStackTrace();
        }

        // Tracks on every tap of the confirm button, before the password is known, so a submit
        // that is later cancelled or rejected is still recorded.
        if (productDetail != null) {
            AnalyticsEvents.trackInvestSubmit(this, productDetail.id, productDetail.name, productDetail.yield, productDetail.duration,
                    productDetail.durationType, productDetail.assignType, investAmount, expectedTotalProfit, redPacketID,
                    couponRemark, debitType, voucherdeductionAmount, voucherextraRate, realPayAmount);
        }

    }

    /**
     * A new dialog is built on every call, replacing the references held in passwordDialog,
     * passwordEdit and passwordTipView.
     */
    private void showPasswordDialog() {
        // 交易密码确认框
        passwordDialog = new Dialog(this);
        passwordDialogWindow = passwordDialog.getWindow();
        // Colour 0 is fully transparent, so only the custom layout's own background is visible.
        passwordDialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        passwordDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        passwordDialog.setContentView(R.layout.dialog_input_password);
        passwordDialog.show();

        Button buttonConfirm = passwordDialog.findViewById(R.id.pay_dialog_action_button);
        passwordTipView = passwordDialog.findViewById(R.id.pay_dialog_tip_textView);
        TextView forgotPasswordTextView = passwordDialog.findViewById(R.id.pay_dialog_find_password_textView);
        passwordEdit = passwordDialog.findViewById(R.id.password_edit);

        // The action button only closes the dialog; submission is started by the text watcher
        // below, not by this button.
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();

            }
        });

        forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchForgetTradePassword();

            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires whenever an edit leaves exactly six characters, so each such edit sends a
                // new request with the current text.
                if (s.length() == 6) {
                    tradePassword = s.toString();// 交易密码
                    // 存管产品且未开通自动投标时需先校验密码并短信验证
                    if (ProductDepositoryStatus.DEPOSITORY_TYPE.getCode().equals(depositoryType)
                            && (userAccountInfo == null || AutoBidStatus.NOT_OPEN.getCode().equals(userAccountInfo.autoBidStatus))) {
                        verifyTradePassword();
                    } else {
                        subscribeBorrow();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void verifyTradePassword() {
        showLoadingNonCancelable("");

        VerifyPayPasswordParameter parameter = new VerifyPayPasswordParameter();
        // The password is normalized the same way in subscribeBorrow, so the checked value and the
        // submitted value match.
        parameter.tradePassword = AppUtils.normalizeText(tradePassword);
        getActivityHelper().verifyPayPassword(parameter, new ApiCallback<VerifyPayPasswordResult>(VerifyPayPasswordResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(VerifyPayPasswordResult result) {
                // A verified password moves the flow on to the SMS step; the password dialog is
                // closed first if it is still visible.
                if (result.isSuccess()) {
                    if ((passwordDialog != null) && passwordDialog.isShowing()) {
                        passwordTipView.setVisibility(View.INVISIBLE);

                        passwordDialog.dismiss();
                    }

                    requestSmsCode();

                } else {
                    // Clearing the field leaves it empty, so the watcher does not resubmit, and
                    // the server message is shown in the dialog.
                    passwordEdit.setText("");
                    passwordTipView.setVisibility(View.VISIBLE);
                    passwordTipView.setText(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    /**
     * 出借
     */
    private void subscribeBorrow() {
        // Sends the amount, password, red packet ids and borrow number; a child product also
        // passes its own id as childBorrowIds.
        showLoadingNonCancelable("");

        SubscribeBorrowParameter parameter = new SubscribeBorrowParameter();
        parameter.amount = investAmount;
        parameter.tradePassword = AppUtils.normalizeText(tradePassword);
        parameter.redPacketIds = redPacketIds;
        parameter.borrowNo = borrowNo;
        if (productDetail.isChildProduct)
            parameter.childBorrowIds = String.valueOf(productDetail.id);
        parameter.versionCode = AppUtils.getVersionCode();
        parameter.terminalType = TerminalType.ANDROID.getCode();

        // 存管产品且未开通自动投标时需带上短信验证码
        if (ProductDepositoryStatus.DEPOSITORY_TYPE.getCode().equals(depositoryType)
                && (userAccountInfo == null || AutoBidStatus.NOT_OPEN.getCode().equals(userAccountInfo.autoBidStatus))) {
            // Reads smsCodeEdit, which exists only after showSmsCodeDialog has run; the password
            // watcher routes this same case through the SMS step first.
            String smsCode = getSmsCodeInput();
            parameter.mobileCode = smsCode;
            autoBindRequired = true;
        } else {
            autoBindRequired = false;
        }

        getActivityHelper().subscribeBorrow(parameter, new ApiCallback<SubscribeBorrowResult>(SubscribeBorrowResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(SubscribeBorrowResult result) {
                if (result.isSuccess()) {
                    if ((passwordDialog != null) && passwordDialog.isShowing()) {
                        passwordTipView.setVisibility(View.INVISIBLE);

                        passwordDialog.dismiss();
                    }
                    if ((smsCodeDialog != null) && smsCodeDialog.isShowing()) {
                        smsCodeDialog.dismiss();
                    }

                    // 刷新金币余额跟可投余额
                    HakimApp.broadcastAction("GOLDCOIN_INFO_CHANGED");

                    Intent intent = new Intent();
                    intent.setAction("BORROW_INFO_CHANGED");
                    intent.putExtra("borrowNo", borrowNo);
                    HakimApp.broadcastIntent(intent);

                    // On success, both dialogs are closed, refresh broadcasts are sent for coin
                    // and borrow data, and the success screen opens with the mode text and the
                    // auto-bind flag. This screen then finishes.
                    Intent titleIntent = new Intent(ProductInvestConfirmActivity.this, RechargeSuccessActivity.class);
                    Bundle bundle = new Bundle();
                    if (fromJsBridge == true) {
                        bundle.putSerializable("jsMessageObj", jsMessage);
                    }
                    bundle.putString("mode", "出借成功！");
                    if (autoBindRequired) {
                        bundle.putBoolean("first_auto_bind", true);
                    } else {
                        bundle.putBoolean("first_auto_bind", false);
                    }

                    titleIntent.putExtras(bundle);
                    startActivity(titleIntent);
                    finish();

                } else {
                    // A failed result is shown as an error only when the password dialog is still
                    // visible; it clears the field for another try.
                    if ((passwordDialog != null) && passwordDialog.isShowing()) {
                        passwordEdit.setText("");
                        passwordTipView.setVisibility(View.VISIBLE);
                        passwordTipView.setText(result.getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    private void requestSmsCode() {
        showLoadingNonCancelable("");

        GetDepositorySmsParameter smsParam = new GetDepositorySmsParameter();
        // Requests a depository SMS code of the AUTO_BID type; both the first send and every
        // resend go through this method.
        smsParam.smsType = SmsType.AUTO_BID.getCode();
        getActivityHelper().getDepositorySms(smsParam, new ApiCallback<GetDepositorySmsResult>(GetDepositorySmsResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetDepositorySmsResult result) {
                if (result.isSuccess()) {
                    if ((passwordDialog != null) && passwordDialog.isShowing()) {
                        passwordDialog.dismiss();
                    }

                    // On a resend the SMS dialog is already showing, so it is reused and the typed
                    // code is kept.
                    if ((smsCodeDialog == null) || !smsCodeDialog.isShowing()) {
                        showSmsCodeDialog();
                    }

                    // Starting the timer here, rather than when the dialog opens, ties the
                    // countdown to a code that was actually sent.
                    countdownTimer.start();

                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    /**
     * smsCodeEdit is looked up before show(), and later reads of the code go through this
     * reference.
     */
    private void showSmsCodeDialog() {
        smsCodeDialog = new RechargeConfirmDialog(this);

        smsCodeEdit = smsCodeDialog.findViewById(R.id.et_msg_code_input);
        smsCodeDialog.setTitle(getString(R.string.dialog_text_title_lending_confirmation));
        // Shows the reserved mobile number masked; it stays empty if the card info was never
        // loaded.
        smsCodeDialog.setPhone(AppUtils.maskPhoneNumber((reservedMobile == null) ? "" : reservedMobile));
        smsCodeDialog.setLeftButton(getString(R.string.dialog_text_negative_cancel),
                new RechargeConfirmDialog.LeftClickListener() {

                    @Override
                    public void onLeftClick() {
                        // Restarts the countdown with COUNTDOWN_SECONDS before the dialog closes.
                        countdownTimer.restart(COUNTDOWN_SECONDS);

                        smsCodeDialog.dismiss();
                    }
                });
        smsCodeDialog.setRightButton(getString(R.string.dialog_text_positive_confirm),
                new RechargeConfirmDialog.RightClickListener() {

                    @Override
                    public void onRightClick() {
                        // Rapid repeat taps are ignored, and the code must pass the six-character
                        // check before a subscribe request is sent.
                        if (AppUtils.isRapidClick()) {
                            return;
                        }

                        if (!isSmsCodeValid()) {
                            return;
                        }

                        subscribeBorrow();
                    }
                });
        smsCodeDialog.setSendCodeListener(new RechargeConfirmDialog.SendCodeListener() {
            @Override
            public void onSendCode() {
                // A resend is refused with a toast while the countdown is still running, which
                // limits SMS requests to one per countdown.
                if (!countdownTimer.isRunning()) {
                    requestSmsCode();
                } else {
                    ToastUtil.showText(getString(R.string.toast_please_try_again_later));
                }
            }
        });

        smsCodeDialog.show();

        // Focus is requested 500 ms after show(), through the timer's handler, so it comes after
        // the dialog appears.
        countdownTimer.postDelayed(new SafeRunnable() {
            @Override
            public void runSafely() {
                ViewUtils.focusEditText(ProductInvestConfirmActivity.this, smsCodeEdit);
            }
        }, 500);
    }

    /**
     * Trims surrounding spaces, so " 123456 " counts as six characters.
     */
    private String getSmsCodeInput() {
        return smsCodeEdit.getText().toString().trim();
    }

    /**
     * An empty code shows a "must be filled" toast and a code of any length other than six shows a
     * "six digits" toast; only a code of exactly six characters returns true.
     */
    private boolean isSmsCodeValid() {
        boolean valid = false;
        String smsCode = getSmsCodeInput();
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtil.showTextAsync(getString(R.string.toast_verification_code_must_be_filled));
        } else {
            if (smsCode.length() != 6) {
                ToastUtil.showTextAsync(getString(R.string.toast_verification_code_is_six_digits));
            } else {
                if (StringUtils.isNotEmpty(smsCode)) {
                    if (smsCode.length() == 6) {
                        valid = true;
                    }

                }
            }
        }
        return valid;
    }

    private void loadOpenCardInfo() {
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
                    OpenCardInfoView openCardInfo = result.getData();
                    if (openCardInfo != null) {
                        // The reserved mobile number is only replaced when the request succeeds
                        // with data; otherwise it keeps its empty default.
                        reservedMobile = openCardInfo.reservedMobile;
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
     * Opens the password reset screen on top of this one, leaving the password dialog where it is.
     */
    protected void launchForgetTradePassword() {
        Intent intent = new Intent(this, ForgetTradePasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onTick(int seconds) {
        // Timer callbacks update the resend button only while the SMS dialog is visible; onTick
        // disables it and shows the seconds left.
        if ((smsCodeDialog != null) && smsCodeDialog.isShowing()) {
            smsCodeDialog.disableSendCode();
            smsCodeDialog.setSendCodeText(seconds + "s后重发");
        }
    }

    @Override
    public void onReset(String text) {
        // When the countdown ends, the resend button is enabled again and shows the text the timer
        // supplies.
        if ((smsCodeDialog != null) && smsCodeDialog.isShowing()) {
            smsCodeDialog.enableSendCode();
            smsCodeDialog.setSendCodeText(text);
        }
    }

    @Override
    public void onClickSafe(View v) {
        switch (v.getId()) {
            case R.id.product_confirm_button:

                // Without a trade password set in the session, the user is sent to set one, and
                // neither analytics nor the password dialog runs.
                if (!SessionPrefs.getInstance().getSession().isTradePasswordSet()) {
                    ToastUtil.showRes(R.string.tips_user_not_set_trade_password);
                    launchClass(SetTradePasswordActivity.class);
                } else {
                    submitInvest(); // 出借埋点
                    showPasswordDialog();
                }
                break;

            default:
                super.onClickSafe(v);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan mode keeps the focused input visible above the soft keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.setupTitledContent(savedInstanceState, R.layout.activity_product_invest_comfirm, R.string.title_invest_confirm);
        initViews();
        initData();
        // Built after the views and data are set up; this is the only place the timer is created.
        countdownTimer = new CountdownTimer(COUNTDOWN_SECONDS, this);

    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before the activity goes away, since a dialog still showing
        // would leak its window.
        if ((smsCodeDialog != null) && smsCodeDialog.isShowing()) {
            smsCodeDialog.dismiss();
        }
        if ((passwordDialog != null) && passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        super.onDestroy();
    }

}
