/*
 * Redeems money from the current product named by the "currentNo" intent extra. onCreate binds the
 * amount field and requests trade power. The returned userRemainRedemptionBalance is stored in
 * tradePower and shown in the amount field. The buy button validates the amount through
 * checkRedeemAmount and opens a password dialog. Typing the sixth password character calls
 * submitRedemption, which checks the amount again and sends the redemption request, opening the
 * success screen when it succeeds.
 */
package cn.com.garravo.android.ui.dinghuobao;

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

import cn.com.garravo.android.R;
import cn.com.garravo.android.clearable.DecimalTextWatcher;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.ForgetTradePasswordActivity;
import cn.com.garravo.android.ui.RechargeSuccessActivity;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.current.param.GetCurrentTradePowerParameter;
import com.garravo.dyc.api.current.result.GetCurrentTradePowerResult;
import com.garravo.dyc.api.entityview.CurrentTradePowerView;
import com.garravo.dyc.api.trade.param.RedemptionCurrentParameter;
import com.garravo.dyc.api.trade.result.RedemptionCurrentResult;

public class HuobaoTransferOutActivity extends BaseTitleBarActivity{

    public static final String CURRENT_NO = "currentNo";
    private EditText amountEdit;
    private String currentNo;
    /**
     * Stays null until loadTradePower succeeds. While it is null, checkRedeemAmount skips the
     * balance limit.
     */
    private CurrentTradePowerView tradePower = null;
    Dialog passwordDialog;
    EditText passwordEdit;
    Button payButton;
    TextView payTipTextView;
    TextView findPasswordTextView;
    /**
     * Set by the password watcher at six characters and read by submitRedemption.
     */
    String tradePassword;

    /**
     * Only starts the trade power request. onCreate calls it after initViews, so the callback can
     * write into amountEdit.
     */
    private void init() {
        loadTradePower();
    }

    /**
     * Limits apply only after trade power has loaded. While tradePower is null, any parseable
     * positive amount passes. The balance check runs before the positivity check, so an amount above the
     * balance reports the balance message. Unparseable text shows "请输入金额" and returns false.
     */
    private boolean checkRedeemAmount(String amountText) {
        try {
            Double amount = NumberUtils.parseAmount(amountText);
            if (tradePower != null) {
                if (amount > tradePower.userRemainRedemptionBalance) {
                    ToastUtil.showText("可转出额度不足");
                    return false;
                }
            }
            if (amount <= 0) {
                ToastUtil.showText("转出金额应大于0");
                return false;
            }
            return true;
        } catch (Exception e) {
            ToastUtil.showText("请输入金额");
        }
        return false;
    }

    private void loadTradePower() {
        GetCurrentTradePowerParameter parameter = new GetCurrentTradePowerParameter();
        // The non-cancelable loading indicator is hidden again in onFinish.
        showLoadingNonCancelable("");
        getActivityHelper().getCurrentTradePower(parameter,
                new ApiCallback<GetCurrentTradePowerResult>(GetCurrentTradePowerResult.class) {
                    @Override
                    public void onFinish() {
                        hideLoading();
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(GetCurrentTradePowerResult response) {
                        if (response.isSuccess()) {
                            CurrentTradePowerView tradePowerView = response.getData();
                            // Stored first, so the next checkRedeemAmount call enforces
                            // userRemainRedemptionBalance.
                            tradePower = tradePowerView;
                            Double max = tradePowerView.userRemainRedemptionBalance;
                            // The Double is joined as is: 1500.5 gives 最多可转出1500.5元 and 1500 gives
                            // 最多可转出1500.0元. The text then goes to ViewUtils.setStyledText with 12.
                            String priceStr = "最多可转出" + max + "元";
                            ViewUtils.setStyledText(amountEdit, priceStr, 12);
                        }
                    }

                    // A failure shows nothing and leaves tradePower as it was.
                    @Override
                    public void onFailure(Exception error) {

                    }
                });
    }

    private void initViews() {
        amountEdit = (EditText) findViewById(R.id.edit_ammount_editText);
        ViewUtils.setupEditTexts(amountEdit);
        amountEdit.addTextChangedListener(new DecimalTextWatcher(2));
        // Only buy_button clicks are routed to onClickSafe.
        ViewUtils.setOnClickListeners(this, this,
                R.id.buy_button);
    }

    private boolean isAmountValid() {
        String amount = amountEdit.getText().toString();
        return checkRedeemAmount(amount);
    }

    private void showPasswordDialog() {
        // Each call creates a new dialog and rebinds the dialog fields, with a transparent
        // background and a keyboard that shows at once and pans the layout.
        passwordDialog = new Dialog(HuobaoTransferOutActivity.this, R.style.CustomDialog);
        Window window = passwordDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        passwordDialog.setContentView(R.layout.dialog_input_password);
        passwordDialog.show();
        passwordEdit = (EditText) passwordDialog.findViewById(R.id.password_edit);
        payButton = (Button) passwordDialog.findViewById(R.id.pay_dialog_action_button);
        payTipTextView = (TextView) passwordDialog.findViewById(R.id.pay_dialog_tip_textView);
        findPasswordTextView = (TextView) passwordDialog.findViewById(R.id.pay_dialog_find_password_textView);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submits each time the text length becomes exactly 6. After a failure clears the
                // field, typing six characters again submits again.
                if (s.length() == 6) {
                    tradePassword = s.toString();
                    submitRedemption();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action button only closes the dialog, since submission comes from the text
                // watcher.
                passwordDialog.dismiss();
            }
        });

        findPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
                startActivity(new Intent(HuobaoTransferOutActivity.this,ForgetTradePasswordActivity.class));
            }
        });
    }

    private void submitRedemption() {
        String text = amountEdit.getText().toString();
        // Validated again because the amount text or the loaded limit may have changed since the
        // dialog opened.
        if (!checkRedeemAmount(text)) {
            return;
        }
        RedemptionCurrentParameter parameter = new RedemptionCurrentParameter();
        // The request amount comes from NumberUtils.parseDouble, while the check above used
        // parseAmount.
        parameter.amount = NumberUtils.parseDouble(text);
        parameter.currentNo = currentNo;
        parameter.tradePassword = AppUtils.normalizeText(tradePassword);
        showLoadingNonCancelable("");
        getActivityHelper().redemptionCurrent(parameter,
                new ApiCallback<RedemptionCurrentResult>(RedemptionCurrentResult.class) {
                    @Override
                    public void onFinish() {
                        hideLoading();
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(RedemptionCurrentResult response) {
                        // Only success closes the dialog and opens the success screen with 转出成功！.
                        // A rejected response leaves the dialog and password as they are.
                        if (response.isSuccess()){
                            passwordDialog.dismiss();
                            Intent intent = new Intent(HuobaoTransferOutActivity.this,RechargeSuccessActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("mode","转出成功！");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        // Clearing the field drops its length to 0, so the watcher does not
                        // resubmit until six characters are typed again.
                        passwordEdit.setText("");
                        super.showRequestError();
                    }
                });
    }

    @Override
    public void onClickSafe(View view) {
        // The buy button opens the password dialog only when checkRedeemAmount accepts the current
        // text.
        if (view.getId() == R.id.buy_button) {
            boolean requestValid = isAmountValid();
            if (requestValid) {
                showPasswordDialog();
            }
        }
        // Runs for every click, including the buy button after the branch above has handled it.
        super.onClickSafe(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the extra is read and before initViews looks up views. init
        // then starts the request whose callback fills amountEdit.
        super.setupContent(savedInstanceState, R.layout.activity_transfer_out);
        Intent intent = getIntent();
        currentNo = intent.getStringExtra("currentNo");
        initViews();
        init();
    }
}
