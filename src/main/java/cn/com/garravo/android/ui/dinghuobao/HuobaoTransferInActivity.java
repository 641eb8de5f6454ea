/*
 * Moves money into the current product named by the "currentNo" intent extra. onCreate reads that
 * extra, binds the views and sends three independent requests: user assets, product detail and
 * trade power. Their results fill userAssetInfo, minInvestAmount and tradePower, which
 * checkInvestAmount compares against. The buy button needs the agreement selected and a valid
 * amount, and then opens a password dialog. Typing the sixth password character calls
 * submitInvestment, which checks the amount again and sends the invest request. On success it
 * opens the shared success screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.clearable.DecimalTextWatcher;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.ForgetTradePasswordActivity;
import cn.com.garravo.android.ui.RechargeSuccessActivity;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.account.param.GetUserAssetInfoParameter;
import com.garravo.dyc.api.account.result.GetUserAssetInfoResult;
import com.garravo.dyc.api.current.param.GetCurrentDetailParameter;
import com.garravo.dyc.api.current.param.GetCurrentTradePowerParameter;
import com.garravo.dyc.api.current.result.GetCurrentDetailResult;
import com.garravo.dyc.api.current.result.GetCurrentTradePowerResult;
import com.garravo.dyc.api.entityview.CurrentDetailView;
import com.garravo.dyc.api.entityview.CurrentTradePowerView;
import com.garravo.dyc.api.entityview.UserAssetInfoView;
import com.garravo.dyc.api.trade.param.InvestCurrentParameter;
import com.garravo.dyc.api.trade.result.InvestCurrentResult;

import java.util.Date;

public class HuobaoTransferInActivity extends BaseTitleBarActivity {
    /**
     * Intent extra key. onCreate reads the same literal "currentNo" directly.
     */
    public static final String CURRENT_NO = "currentNo";
    public static final String CURRENT_MAX_UNIT = "currentMaxUnit";
    public static final String CURRENT_USER_TOTAL_LIMIT = "currentUserTotalLimit";
    private ImageView agreementCheckBox;
    /**
     * Product identifier from the launching intent. It is sent with the detail, trade power and
     * invest requests.
     */
    private String currentNo;
    private CurrentDetailView currentDetail;
    /**
     * Filled by loadTradePower. While it is null, checkInvestAmount skips the
     * remaining-invest-balance limit.
     */
    private CurrentTradePowerView tradePower;
    /**
     * Filled by loadUserAssetInfo. While it is null, checkInvestAmount skips the available-balance
     * check.
     */
    private UserAssetInfoView userAssetInfo;
    private TextView canBuyTextView;
    private TextView balanceTextView;
    private TextView returnTimeTextView;
    private EditText buyEditText;
    private Dialog passwordDialog;
    private EditText passwordEdit;
    private Button payButton;
    private TextView payTipTextView;
    private TextView findPasswordTextView;
    /**
     * Set by the password watcher once six characters are typed, and read by submitInvestment.
     */
    private String tradePassword;
    /**
     * Lower bound for an investment. It starts at 1.0 and is replaced by the product's entryUnit
     * once loadCurrentDetail succeeds.
     */
    Double minInvestAmount = 1.0;

    /**
     * Checks run in order, and the first failure shows its toast and returns false: below the
     * minimum, above the remaining invest balance, then above the available balance. Example with
     * minimum 100, remaining 5000 and balance 800: 50 fails the minimum, 6000 fails the remaining
     * limit, 900 fails the balance and 500 passes. Any exception while parsing or comparing shows
     * the enter-amount toast instead.
     */
    private boolean checkInvestAmount(String amountText) {
        try {
            Double amount = NumberUtils.parseAmount(amountText);
            if (amount < this.minInvestAmount)  {
                ToastUtil.showText("最低可投金额为" + minInvestAmount + "元");
            } else if (tradePower != null &&
                    amount > tradePower.userRemainInvestBalance){
                ToastUtil.showText("超过最大剩余可投金额");
            } else if (userAssetInfo != null &&
                    amount > userAssetInfo.availableBalance) {
                ToastUtil.showText("可用余额不足");
            }else {
                return true;
            }
        } catch (Exception e) {
            ToastUtil.showText("请输入金额");
        }
        return false;
    }

    /**
     * Must run after setupContent so the ids resolve. It must also run before loadData, because
     * the request callbacks write into these text views.
     */
    private void initViews() {
        balanceTextView = findTextViewById(R.id.balance_textView);
        canBuyTextView = findTextViewById(R.id.can_buy_textView);
        returnTimeTextView = findTextViewById(R.id.return_time_textView);
        buyEditText = (EditText)findViewById(R.id.buy_edit_textView);
        ViewUtils.setupEditTexts(buyEditText);
        buyEditText.addTextChangedListener(new DecimalTextWatcher(2));
        agreementCheckBox = (ImageView)findViewById(R.id.agreement_checkbox);
        // The checkbox's selected state is the agreement flag that onClickSafe reads, and it
        // starts out agreed.
        agreementCheckBox.setSelected(true);
        // Clicks on these four ids are handled in onClickSafe.
        ViewUtils.setOnClickListeners(this, this,
                R.id.agreement_textview,
                R.id.agreement_checkbox,
                R.id.agreement_label_textview,
                R.id.buy_current_button);
    }

    // 加载数据
    private void loadData() {
        // The three requests go out back to back without waiting, so their callbacks can finish in
        // any order. Each callback fills only its own field.
        loadUserAssetInfo();
        // The product detail (entryUnit, the minimum amount) is always requested.
        loadCurrentDetail();
        loadTradePower();
    }

    // 获取用户信息
    private void loadUserAssetInfo() {
        GetUserAssetInfoParameter accountParameter = new GetUserAssetInfoParameter();
        // Only this request shows the non-cancelable loading indicator, and onFinish below hides
        // it again.
        showLoadingNonCancelable("");
        getActivityHelper().getUserAssetInfo(accountParameter,
                new ApiCallback<GetUserAssetInfoResult>(GetUserAssetInfoResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetUserAssetInfoResult response) {
                // A response that is not successful or carries no data leaves the earlier
                // userAssetInfo and balance text unchanged.
                if (response.isSuccess()) {
                    UserAssetInfoView userAssetInfo = response.getData();
                    if (userAssetInfo != null) {
                        HuobaoTransferInActivity.this.userAssetInfo = userAssetInfo;
                        Double availableBalance = userAssetInfo.availableBalance;
                        // 可用余额
                        balanceTextView.setText(StringUtils.formatNumber(availableBalance, 2));
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.showRequestError();
            }
        });

    }

    // 获取当前理财产品信息
    private void loadTradePower() {
        GetCurrentTradePowerParameter parameter = new GetCurrentTradePowerParameter();
        parameter.currentNo = currentNo;
        // No loading indicator is shown for this request. Failures are reported through
        // showRequestError.
        getActivityHelper().getCurrentTradePower(parameter,
                new ApiCallback<GetCurrentTradePowerResult>(GetCurrentTradePowerResult.class) {
                    @Override
                    public void onSuccess(GetCurrentTradePowerResult response) {
                        if (response.isSuccess()) {
                            CurrentTradePowerView data = response.getData();
                            if (data != null) {
                                // Stored before the views are filled, so later amount checks
                                // enforce userRemainInvestBalance.
                                HuobaoTransferInActivity.this.tradePower = data;

                                String canBuyText = StringUtils.formatNumber(tradePower.userRemainInvestBalance, 2);
                                canBuyTextView.setText("￥ " + canBuyText);
                                Date valueTime = data.valueTime;
                                // The label joins the value time in MM-dd form with the weekday
                                // name from getWeekdayName.
                                String dateText = DateUtils.format(valueTime, "MM-dd");
                                int weekday = DateUtils.getWeekday(valueTime);
                                String weekdayText = getWeekdayName(weekday);
                                returnTimeTextView.setText("预计收益到账时间"+ dateText +"(" + weekdayText + ")");
                            } else {
                                // A successful response without data shows a short error toast
                                // instead of filling the views.
                                ToastUtil.showTextShort("接口返回错误");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        super.showRequestError();
                    }
                });
    }

    // 获取产品详情
    private void loadCurrentDetail() {
        GetCurrentDetailParameter parameter = new GetCurrentDetailParameter();
        parameter.currentNo = currentNo;
        getActivityHelper().getCurrentDetail(parameter,
                new ApiCallback<GetCurrentDetailResult>(GetCurrentDetailResult.class) {
                    @Override
                    public void onSuccess(GetCurrentDetailResult response) {
                        if (response.isSuccess()) {
                            CurrentDetailView data = response.getData();
                            if (data != null) {
                                HuobaoTransferInActivity.this.currentDetail = data;
                                // Until this runs, amounts are checked against the 1.0 default
                                // minimum.
                                HuobaoTransferInActivity.this.minInvestAmount = data.entryUnit.doubleValue();

                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        super.showRequestError();
                    }
                });
    }

    private boolean isAmountValid() {
        String amount = buyEditText.getText().toString();
        return checkInvestAmount(amount);
    }

    /**
     * Each call builds a new dialog and rebinds the dialog fields to its views, so
     * submitInvestment and its callbacks act on the most recent dialog.
     */
    private void showPasswordDialog() {
        passwordDialog = new Dialog(HuobaoTransferInActivity.this, R.style.CustomDialog);
        Window window = passwordDialog.getWindow();
        // Gives the dialog a transparent window background, plus a keyboard that shows at once and
        // pans the layout instead of resizing it.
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
                // Submits each time the text length becomes exactly 6. Clearing the field after a
                // failure drops the length to 0, so typing six characters again submits again.
                if (s.length() == 6) {
                    tradePassword = s.toString();
                    submitInvestment();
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
                startActivity(new Intent(HuobaoTransferInActivity.this,ForgetTradePasswordActivity.class));
            }
        });
    }

    /**
     * Maps 1 to Sunday and 2 through 7 to Monday through Saturday, so 4 gives 星期三. Any other value
     * returns null.
     */
    protected String getWeekdayName(int weekday) {
         if(weekday == 2){
            return "星期一";
        }
         if(weekday == 3){
            return "星期二";
        }
         if(weekday == 4){
            return "星期三";
        }
         if(weekday == 5){
            return "星期四";
        }
         if(weekday == 6){
            return "星期五";
        }
         if(weekday == 7){
            return "星期六";
        }
        if(weekday == 1){
            return "星期日";
        }
        return null;
    }

    protected void submitInvestment() {
        String text = buyEditText.getText().toString();
        // Checked again at submit time because the amount text or the loaded limits may have
        // changed since the dialog opened.
        if (!checkInvestAmount(text)) {
            return;
        }
        InvestCurrentParameter parameter = new InvestCurrentParameter();
        // Parsed with the same parseAmount that the check above used.
        parameter.amount = NumberUtils.parseAmount(text);
        parameter.currentNo = currentNo;
        parameter.tradePassword = AppUtils.normalizeText(tradePassword);
        showLoadingNonCancelable("");
        getActivityHelper().investCurrent(parameter,
                new ApiCallback<InvestCurrentResult>(InvestCurrentResult.class) {
                    @Override
                    public void onFinish() {
                        hideLoading();
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(InvestCurrentResult response) {
                        // Success closes the dialog and opens the success screen with the 出借成功！
                        // mode text. A rejected response only clears the password so the user can
                        // type it again.
                        if (response.isSuccess()){
                            passwordDialog.dismiss();
                            Intent intent = new Intent(HuobaoTransferInActivity.this,RechargeSuccessActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("mode","出借成功！");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            passwordEdit.setText("");
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        // Clearing the field drops its length to 0, so the watcher does not submit
                        // again.
                        passwordEdit.setText("");
                        super.showRequestError();
                    }
                });
    }

    @Override
    public void onClickSafe(View view) {
        int id = view.getId();
        // Tapping the checkbox or its label toggles the same selected flag.
        if (id == R.id.agreement_checkbox || id == R.id.agreement_label_textview) {
            boolean selected = !agreementCheckBox.isSelected();
            agreementCheckBox.setSelected(selected);
        }else if (id == R.id.agreement_textview) {
            // Opens the configured registerAgreementUrl page in a web view.
            new IntentLauncher(this).openWebviewWithType(ConfigUrlLoader.ConfigUrlType.registerAgreementUrl,null);
        }else if (id == R.id.buy_current_button) {
            // The password dialog appears only when the agreement is selected and the amount
            // passes checkInvestAmount.
            boolean selected = agreementCheckBox.isSelected();
            if (selected) {
                boolean valid = isAmountValid();
                if (valid) {
                    showPasswordDialog();
                }
            } else {
                ToastUtil.showText("请先阅读合作协议");
            }
        }else {
            // Any other id goes to the base class handler.
            super.onClickSafe(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first so the extra can be read and initViews can find its views.
        super.setupContent(savedInstanceState, R.layout.activity_transfer_in);

        Intent intent = getIntent();
        currentNo =  intent.getStringExtra("currentNo");
        initViews();
        loadData();

    }
}
