/*
 * Shows the amount, payment way and card tail of a pending recharge passed in through Intent
 * extras, and runs the recharge flow when the confirm button is tapped. The flow first asks the
 * server for an order through rechargeCash and keeps the returned pay info and order number in
 * fields. It then hands the pay info as JSON to PaymentSender, which reports back through
 * ResultHandler with a string result. The handler reads ret_code and result_pay: a successful
 * payment opens RechargeSuccessActivity and finishes this screen, while several other codes show
 * an error dialog whose retry button starts again at the order request. A JsMessage received in
 * the extras is forwarded to the success screen.
 */
package cn.com.garravo.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.pay.PayCodec;
import cn.com.garravo.android.pay.PaymentSender;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;

import com.garravo.dyc.api.account.param.GetUserBindBankListParameter;
import com.garravo.dyc.api.account.result.GetUserBindBankListResult;
import com.garravo.dyc.api.constants.type.RechargeType;
import com.garravo.dyc.api.entityview.FormDataView;
import com.garravo.dyc.api.entityview.LLPrepositPayInfoView;
import com.garravo.dyc.api.entityview.UserBindBankView;
import com.garravo.dyc.api.trade.param.RechargeCashParameter;
import com.garravo.dyc.api.trade.param.RechargeConfirmParameter;
import com.garravo.dyc.api.trade.result.RechargeCashResult;
import com.garravo.dyc.api.trade.result.RechargeConfirmResult;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * 充值确认界面
 */
public class RechargeConfirmActivity extends BaseTitleBarActivity {

    /**
     * Message what that tags the payment result; handleMessage acts only on this value and ignores
     * any other.
     */
    private static final int WHAT_PAY_RESULT = 0x01;

    /**
     * Label shown in wayTextView; onCreate replaces it for codes 0 and 1, and any other code keeps
     * this default.
     */
    private String payWayName = "默认方式";
    private int payWayCode = 0;//0认证支付 1网上银行
    /**
     * Amount from the recharge_sum extra, shown with two decimals and sent as the order amount.
     */
    private Double rechargeSum = 0.00d;
    private int payMode = 1;
    private boolean hasBankCard = false;
    /**
     * True only when the jsMessageObj extra held a JsMessage; navigateToSuccess checks it before
     * forwarding that message.
     */
    private boolean hasJsMessage = false;

    private TextView sumTextView;
    private TextView cardNoTextView;
    private TextView wayTextView;
    private ImageView bankIconView;

    private LLPrepositPayInfoView payInfo;
    private UserBindBankView userBindBank;
    private FormDataView formData;
    /**
     * Copied from no_order of the pay info on each successful order request.
     */
    private String orderNo;

    private String bankIconUrl;
    private String bankCardNo;
    /**
     * Taken from the bank_noAgree extra and passed unchanged in the order request.
     */
    private String noAgree;

    private CallbackMessage callbackMessage;
    private JsMessage jsMessage;

    /**
     * Passed to PaymentSender.pay together with WHAT_PAY_RESULT so the payment result comes back
     * here.
     */
    private Handler handler = new ResultHandler(this);

    @Override
    public void onClickSafe(View v) {
        // Rapid repeated taps are dropped so a single tap starts one order request; the base
        // handler below still runs for every click, including this button.
        if (v.getId() == R.id.confirm_recharge_button) {
            if (AppUtils.isRapidClick()) return;
            startRecharge();
        }
        super.onClickSafe(v);
    }

    /**
     * Shows the tail text built by AppUtils from bankCardNo; with an empty number the card text
     * view is left as it was.
     */
    protected void showCardTail() {
        if (!StringUtils.isEmpty(bankCardNo)) {
            //显示卡号尾号
            String tailNumber = AppUtils.getTailNumberText(bankCardNo);
            cardNoTextView.setText(tailNumber);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and title are set first because initViews looks up views from this layout.
        super.setupTitledContent(savedInstanceState, R.layout.activity_recharge_confirm,
                R.string.title_recharge_confirm);

        Bundle bundle = getIntent().getExtras();

        // Without extras nothing below runs, so no views are filled and the confirm button gets no
        // click listener.
        if (bundle != null) {
            jsMessage = (JsMessage) bundle.getSerializable("jsMessageObj");
            if (jsMessage != null) {
                hasJsMessage = true;

                String data = jsMessage.data;
                // Only the callbackId of the incoming message is copied into the new
                // CallbackMessage.
                callbackMessage = new CallbackMessage();
                callbackMessage.callbackId = jsMessage.callbackId;
            }

            // Bundle.getInt returns 0 when the key is absent, which selects the first branch
            // below.
            payWayCode = bundle.getInt("pay_way_code");

            if (payWayCode == 0) {
                payWayName = "认证支付";
                payMode = 1;
            } else if (payWayCode == 1) {
                payWayName = "网上银行";
            }

            noAgree = bundle.getString("bank_noAgree");
            bankIconUrl = bundle.getString("bank_icon_url");
            // getDouble likewise falls back to 0.0 when the extra is missing.
            rechargeSum = bundle.getDouble("recharge_sum");
            bankCardNo = bundle.getString("recharge_bank_no");

            // initViews reads bankIconUrl, rechargeSum and bankCardNo, so these fields must be
            // filled before it runs.
            initViews();
            setupData();

            ViewUtils.setOnClickListeners(this, this, new int[]{R.id.confirm_recharge_button});
        }
    }

    /**
     * 获取绑定的银行卡
     */
    private void requestBindBankList() {
        // The loading overlay cannot be cancelled; onFinish hides it whether the call succeeds or
        // fails, and a failure gives no other feedback.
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
                if (result.isSuccess()) {
                    List<UserBindBankView> data = result.getData();
                    // Only the first bound card is taken; the tail is redrawn even when the list
                    // is empty or the result is not a success.
                    if (data != null && data.size() > 0) {
                        userBindBank = data.get(0);
                        bankCardNo = userBindBank.getBankCardNo();
                        hasBankCard = true;
                    }
                }
                showCardTail();
            }

            @Override
            public void onFailure(Exception err) {
            }
        });
    }

    private void setupData() {
        
    }

    private void showAmount() {
        // The two-decimal text comes from StringUtils.formatNumber.
        String text = StringUtils.formatNumber(rechargeSum,2);
        sumTextView.setText(text);
        wayTextView.setText(payWayName);

        showCardTail();
    }

    private void initViews() {

        bankIconView = (ImageView) findViewById(R.id.icon_bank_card);
        // The icon is loaded from the URL passed in the bank_icon_url extra.
        AppUtils.loadImageInto(bankIconView, bankIconUrl);

        sumTextView = (TextView) findViewById(R.id.recharge_confirm_sum_textView);
        cardNoTextView = (TextView) findViewById(R.id.recharge_confirm_cardNo_textView);

        wayTextView = (TextView) findViewById(R.id.recharge_confirm_way_textView);
        showAmount();
    }

    private void startRecharge() {
        requestRechargeCash();
    }

    /**
     * 请求充值
     */

    private void requestRechargeCash() {
        // The non-cancelable overlay blocks further taps until onFinish hides it.
        showLoadingNonCancelable("订单获取中…");
        RechargeCashParameter parameter = new RechargeCashParameter();
        parameter.noAgree = noAgree;
        parameter.amount = rechargeSum;
        parameter.cardNo = bankCardNo;
        // The order is always requested as RechargeType.AUTH, whatever payWayCode holds.
        parameter.rechargeType = RechargeType.AUTH.getCode();

        getActivityHelper().rechargeCash(parameter, new ApiCallback<RechargeCashResult>(RechargeCashResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(RechargeCashResult result) {
                // Payment starts only for a successful result with non-null data; every other
                // response reaches the error dialog, whose retry repeats this request.
                if (result.isSuccess()) {
                    payInfo = result.getData();
                    if (payInfo != null) {
                        orderNo = payInfo.no_order;
                        startPayment();
                        return;
                    }
                }
                showErrorDialog("订单获取失败");
            }

            @Override
            public void onFailure(Exception err) {
                showErrorDialog("订单获取失败");
            }

        });
    }

    /**
     * 启动支付控件
     */

    private void startPayment() {
        // Guards against starting payment before an order has been fetched.
        if (payInfo != null) {
            // The result arrives later as a Message whose what is WHAT_PAY_RESULT and whose obj is
            // a result string.
            String json = PayCodec.toJsonString(payInfo);
            new PaymentSender().pay(json, handler, WHAT_PAY_RESULT, this, false);
        }
    }

    /**
     * 调用充值确认接口
     */

    private void confirmRecharge() {

        RechargeConfirmParameter parameter = new RechargeConfirmParameter();
        parameter.orderNo = orderNo;
        getActivityHelper().rechargeConfirm(parameter, new ApiCallback<RechargeConfirmResult>(RechargeConfirmResult.class) {

            @Override
            public void onSuccess(RechargeConfirmResult result) {
                if (result.isSuccess()) {
                }
            }

            @Override
            public void onFailure(Exception err) {
            }
        });
    }

    /**
     * 跳转到充值成功界面
     */
    private void navigateToSuccess() {
        Intent intent = new Intent(this, RechargeSuccessActivity.class);
        Bundle bundle = new Bundle();
        // KEY_MODE carries the headline text the success screen displays.
        bundle.putString(RechargeSuccessActivity.KEY_MODE, RechargeSuccessActivity.DEFAULT_SUCCESS_MESSAGE);
        // The web message is forwarded only if one arrived, so the success screen can reply to its
        // callback.
        if (hasJsMessage) {
            bundle.putSerializable("jsMessageObj", jsMessage);
        }

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 重新支付
     */
    private void resumePayment() {
        // Reuses the pay info already held, so no new order is requested.
        startPayment();
    }

    /**
     * 重试充值
     */
    private void retryRecharge() {
        // Goes back to the order request, so a fresh order number and pay info replace the old
        // ones.
        requestRechargeCash();
    }

    /**
     * 显示充值失败对话框
     */
    private void showErrorDialog(String errorMsg) {

        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
        builder.setTitle("充值失败");
        builder.setMessage(errorMsg);
        // Not cancelable, so the user must choose Cancel or Retry to close it.
        builder.setCancelable(false);

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                // The left button only closes the dialog; the right one starts a new order request
                // before closing.
                switch (id) {
                    case R.id.left_button:
                        break;
                    case R.id.right_button:
                        retryRecharge();
                        break;
                }
                dialogInterface.dismiss();
            }
        };

        builder.setLeftButton("取消", clickListener);
        builder.setRightButton("重试", clickListener);

        builder.create().show();
    }

    class ResultHandler extends Handler {
        WeakReference<RechargeConfirmActivity> activityRef;

        ResultHandler(RechargeConfirmActivity act) {
            this.activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the weak reference has been cleared.
            RechargeConfirmActivity act = activityRef.get();
            if (act == null) {
                return;
            }

            // The payment result string from PaymentSender is parsed below as JSON.
            String content = (String) msg.obj;
            switch (msg.what) {
                case WHAT_PAY_RESULT:
                    JSONObject jObj = PayCodec.parseJson(content);
                    String retCode = jObj.optString("ret_code");
                    String retMsg = jObj.optString("ret_msg");
                    // With ret_code "0000" and result_pay "SUCCESS" in any case, the success
                    // screen opens; with another result_pay the dialog shows retMsg plus the code,
                    // for example "…，交易状态码:0000".
                    if ("0000".equals(retCode)) {
                        String payStatus = jObj.optString("result_pay");
                        if ("SUCCESS".equalsIgnoreCase(payStatus)) {
                            // 充值成功
                            navigateToSuccess();
                            // Finished after starting the success screen so back navigation does
                            // not return to this order.
                            finish();
                        } else {
                            if ("1006".equals(retCode)) {
                            } else {
                                /**
                                 * 充值失败
                                 */
                                showErrorDialog(retMsg + "，交易状态码:" + retCode);
                            }
                        }
                    } else if ("2008".equals(retCode)) {
                        // For ret_code "2008" the dialog appears only when result_pay is
                        // PROCESSING; any other status produces no feedback.
                        String payStatus = jObj.optString("result_pay");
                        if ("PROCESSING".equalsIgnoreCase(payStatus)) {
                            showErrorDialog(retMsg + "，交易状态码:" + retCode);
                        }
                    } else {
                        // Any remaining code except "1006" shows the error dialog; "1006" produces
                        // no feedback.
                        if ("1006".equals(retCode)) {
                        } else {
                            /**
                             * 充值失败
                             */
                            showErrorDialog(retMsg + "，交易状态码:" + retCode);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
