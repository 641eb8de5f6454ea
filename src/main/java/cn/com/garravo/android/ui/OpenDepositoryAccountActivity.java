/*
 * Runs the screen where a user opens a bank depository account: identity, card, bank, area, branch
 * and phone are collected, then confirmed with an SMS code. onCreate wires the views and
 * card-number watcher first, then loads prefilled account data and chains one city request per
 * province so the area picker has full province-to-city lists. Typing at least 16 card digits
 * looks up the bank, which sets bankCode and fetches the pay limit; choosing a city then lets the
 * branch picker query branches for that bank and city. The next-step button validates the form,
 * requests an SMS code, and the SMS dialog's confirm button submits, launching the success screen
 * when the server reports success. The single picker field, the countdown timer and the SMS dialog
 * are shared by all of these paths.
 */
package cn.com.garravo.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.CountdownTimer;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.safe.SafeRunnable;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AnalyticsEvents;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.CommonDialog;
import cn.com.garravo.android.view.dialog.RechargeConfirmDialog;
import cn.com.garravo.android.view.dialog.RechargeLoadingDialog;

import com.garravo.dyc.api.account.param.GetBankListInfoParameter;
import com.garravo.dyc.api.account.param.GetOpenAccountInitInfoParameter;
import com.garravo.dyc.api.account.param.OpenAccountSubmitParameter;
import com.garravo.dyc.api.account.result.GetBankListInfoResult;
import com.garravo.dyc.api.account.result.GetOpenAccountInitInfoResult;
import com.garravo.dyc.api.account.result.OpenAccountSubmitResult;
import com.garravo.dyc.api.common.param.GetBankInfoByCardNoParameter;
import com.garravo.dyc.api.common.param.GetBranchBankListParameter;
import com.garravo.dyc.api.common.param.GetCityListParameter;
import com.garravo.dyc.api.common.param.GetPayChannelLimitParameter;
import com.garravo.dyc.api.common.param.GetProvinceListParameter;
import com.garravo.dyc.api.common.result.GetBankInfoByCardNoResult;
import com.garravo.dyc.api.common.result.GetBranchBankListResult;
import com.garravo.dyc.api.common.result.GetCityListResult;
import com.garravo.dyc.api.common.result.GetPayChannelLimitResult;
import com.garravo.dyc.api.common.result.GetProvinceListResult;
import com.garravo.dyc.api.constants.type.SmsType;
import com.garravo.dyc.api.entityview.BankListInfoView;
import com.garravo.dyc.api.entityview.BranchBankView;
import com.garravo.dyc.api.entityview.CityListView;
import com.garravo.dyc.api.entityview.OpenAccountInitInfoView;
import com.garravo.dyc.api.entityview.OpenAccountSubmitView;
import com.garravo.dyc.api.entityview.PayChannelLimitView;
import com.garravo.dyc.api.entityview.ProvinceListView;
import com.garravo.dyc.api.user.param.GetDepositorySmsParameter;
import com.garravo.dyc.api.user.result.GetDepositorySmsResult;
import com.garravo.picker_view_lib.OptionPicker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OpenDepositoryAccountActivity extends BaseTitleBarActivity implements CountdownTimer.CountdownListener {
    /**
     * Length in seconds of the resend-code countdown; used both to build the timer and to restart
     * it whenever the SMS dialog is cancelled or dismissed.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    private  Context context;
    private EditText nameEdit;
    private EditText idNumEdit;
    private EditText bankNumEdit;
    private EditText phoneEdit;
    private TextView bankNameText;
    private TextView openAreaText;
    private TextView branchNameText;
    private TextView payLimitText;
    private TextView tipOneText;
    private TextView tipTwoText;
    private TextView agreementText;
    private ImageView checkBox;
    /**
     * One picker field reused by the bank, area and branch choosers; the area and branch paths
     * replace it with a new instance, while the bank path reconfigures whatever instance is
     * current, so it must reset search visibility and listener itself.
     */
    private OptionPicker<String> picker;
    private EditText smsCodeEdit;
    /**
     * Set once in onCreate, so the SMS-request analytics duration is measured from screen
     * creation, not from the button press.
     */
    private long startTime;
    private CountdownTimer countdownTimer;
    private RechargeConfirmDialog smsDialog;
    private RechargeLoadingDialog loadingDialog2;
    /**
     * Whether the card field text currently ends with a space; read when the bank lookup response
     * arrives, not when it was sent, to decide whether to hide the lookup error tip.
     */
    private boolean cardEndsWithSpace;
    /**
     * Bank code of the most recently applied bank; it is only overwritten by a non-empty code, so
     * choosing a bank without one keeps the previous code for branch and limit queries.
     */
    private String bankCode;
    private LinearLayout noticeLayout;
    private View lineView;
    // 开户协议及账户说明文案
    private String agreementHint = "我已阅读并同意《浙商银行委托扣款业务服务协议》 和《浙商银行网络借贷交易资金存管业务三方协议》";
    private String depositAccountTip = ". 存管账户：是指出借人在浙商银行实名开立的、出借人办理P2P平台资金存管业务的账户，一个出借人只能开立一个存管账户;";
    private String eAccountTip = ". 存管e户：是出借人自助开立、仅限绑定本人唯一他行银行卡的电子账户，其资金只能通过绑定银行卡账户办理充值和提现;";
    // 省市及支行数据
    private int provinceIndex;
    private List<ProvinceListView> provinceList = new LinkedList<ProvinceListView>();
    /**
     * Branches matching the current search text; picker row indexes map into this list, so it must
     * be rebuilt in the same order as the names handed to the picker.
     */
    private List<BranchBankView> filteredBranchList = new LinkedList<BranchBankView>();
    private List<BranchBankView> branchList = new LinkedList<BranchBankView>();
    private BranchBankView selectedBranch;
    private CityListView selectedCity;
    /**
     * cityNames and cityLists are parallel to provinceNames: entry i holds the cities of province
     * i, which the area picker relies on when mapping its two selected indexes back to a
     * CityListView.
     */
    private ArrayList<String> bankNames = new ArrayList<String>();
    private ArrayList<String> provinceNames = new ArrayList<String>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();
    private List<List<CityListView>> cityLists = new ArrayList<List<CityListView>>();
    /**
     * True when the bank was detected from the card number; while true, tapping the bank row does
     * not open the manual bank list.
     */
    private boolean bankAutoFilled = false;
    /**
     * Asks the server to send a bind-card SMS code using the current form values; the account name
     * and card number have all spaces removed so the formatting inserted by the card watcher is
     * never sent.
     */
    private void requestSmsCode() {

        showLoadingNonCancelable("");
        GetDepositorySmsParameter param = new GetDepositorySmsParameter();
        param.smsType = SmsType.BIND_CARD.getCode();
        param.mobilePhone = phoneEdit.getText().toString().trim();
        param.accountName = nameEdit.getText().toString().trim().replace(" ", "");
        param.certNo = idNumEdit.getText().toString().trim();
        param.otherAccno = bankNumEdit.getText().toString().trim().replace(" ", "");

        getActivityHelper().getDepositorySms(param,
                new ApiCallback<GetDepositorySmsResult>(GetDepositorySmsResult.class) {

                    @Override
                    public void onFinish() {
                        hideLoading();
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(GetDepositorySmsResult result) {
                        // The dialog is created only when none is showing, so a resend from inside
                        // the dialog keeps the code the user may already be typing; the countdown
                        // starts on every successful send.
                        if (result.isSuccess()) {
                            if (smsDialog == null || !smsDialog.isShowing()) {
                                showSmsDialog();
                            }
                            countdownTimer.start();
                        }
                        // Analytics are recorded for both successful and unsuccessful server
                        // results, but not when the request itself fails.
                        AnalyticsEvents.trackValidCodeRequestEnd(
                                OpenDepositoryAccountActivity.this,
                                result.isSuccess(),
                                System.currentTimeMillis() - startTime);
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        super.showRequestError();
                    }
                });
    }

    /**
     * Accepts the code only when it is exactly six characters after trimming, showing a toast for
     * empty or wrong-length input; for example "12345" fails the length check and returns false.
     * Content is not checked for digits.
     */
    private boolean checkSmsCode() {
        String code = smsCodeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtil.showTextAsync(getString(R.string.toast_verification_code_must_be_filled));
        } else if (code.length() != 6) {
            ToastUtil.showTextAsync(getString(R.string.toast_verification_code_is_six_digits));
        } else if (!StringUtils.isEmpty(code)
                && code.length() == 6) {

            return true;
        }
        return false;
    }
    /**
     * Runs after initViews so the card watcher is already attached when prefilled data writes the
     * card number, which in turn triggers the bank lookup.
     */
    private void init() {
        loadOpenAccountInfo();
        loadProvinces();
    }

    /**
     * Builds a fresh searchable picker over the loaded branches; typing in the search box narrows
     * filteredBranchList, and the picked row index is resolved against that filtered list rather
     * than the full one.
     */
    private void showBranchPicker(Context context, List<BranchBankView> list) {
        picker = new OptionPicker<>(context);
        final ArrayList<String> names = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).branchBankName);
        }
        picker.setItems(names);
        picker.setTitleText("支行");
        picker.setTextSizes(14, 16, 16);
        picker.setSelectedOption(0);
        picker.setCyclic(false);
        picker.showSearch();
        picker.getSearchEdit().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String currentText = s.toString();

                filterBranches(currentText);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty search box restores the full list; filterBranches itself does nothing
                // for empty text, so this is the only place the full list comes back.
                if (StringUtils.isEmpty(s.toString())) {
                    filteredBranchList.clear();
                    filteredBranchList.addAll(branchList);
                    picker.updateItems(names);
                }
            }
        });
        picker.setOnOptionSelectListener(new OptionPicker.OptionSelectListener() {
            @Override
            public void onOptionSelected(int options1, int option2, int options3) {
                // A lone empty string is the placeholder filterBranches shows when nothing
                // matches, so picking it is ignored and selectedBranch stays as it was.
                if (picker.getDisplayedItems() != null && picker.getDisplayedItems().get(options1).equals("")) {
                    // 空白占位项不可选
                } else {
                    try {
                        // Indexing the filtered list keeps the choice aligned with what is on
                        // screen; for example, with search text that matches only the third
                        // branch, row 0 resolves to that third branch.
                        selectedBranch = filteredBranchList.get(options1);
                        refreshBranchText(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        picker.show();
    }

    /**
     * Shows a bank's name and, when it has a code, stores the code and fetches its payment limits;
     * an empty name hides the limit notice and shows the divider instead, leaving the name text
     * untouched.
     */
    private void applyBank(BankListInfoView bank) {
        String bankName = bank.name;
        if (!StringUtils.isEmpty(bankName)) {
            bankNameText.setText(bankName);
            noticeLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(bank.bankCode)) {
                OpenDepositoryAccountActivity.this.bankCode = bank.bankCode;
                loadPayLimit();
            }
        } else {
            noticeLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pre-fills the form from the server's saved data; a known name or ID number is shown
     * read-only, while card number and phone stay editable, and missing values fall back to input
     * hints.
     */
    private void fillInitInfo(OpenAccountInitInfoView initInfo) {
        if (!StringUtils.isEmpty(initInfo.accountName)) {
            nameEdit.setText(initInfo.accountName);
            nameEdit.setEnabled(false);
        } else {
            nameEdit.setHint("请输入真实姓名");
            nameEdit.setEnabled(true);
        }
        if (!StringUtils.isEmpty(initInfo.idCard)) {
            idNumEdit.setText(initInfo.idCard);
            idNumEdit.setEnabled(false);
        } else {
            idNumEdit.setHint("请输入身份证号");
            idNumEdit.setEnabled(true);
        }
        if (!StringUtils.isEmpty(initInfo.bankNo)) {
            // Setting the card text here fires the card watcher, so a stored number of 16 or more
            // digits also starts a bank lookup.
            bankNumEdit.setText(initInfo.bankNo);
        } else {
            bankNumEdit.setHint("请输入您的银行卡号");
        }
        if (!StringUtils.isEmpty(initInfo.mobile)) {
            phoneEdit.setText(initInfo.mobile);
        } else {
            phoneEdit.setHint("请输入银行预留手机号");
        }
        if (!StringUtils.isEmpty(initInfo.bankName)) {
            bankNameText.setText(initInfo.bankName);

            // The limit notice is only shown when a bank code is present too, because loadPayLimit
            // needs the code.
            if (!StringUtils.isEmpty(initInfo.bankCode)) {
                OpenDepositoryAccountActivity.this.bankCode = initInfo.bankCode;
                noticeLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);
                loadPayLimit();
            }
        } else {
            bankNameText.setHint("请选择银行");
            noticeLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    private void showPayLimit(PayChannelLimitView limit) {
        // Limits are shown in units of ten thousand yuan; a null limit leaves that number blank
        // rather than printing "null".
        payLimitText.setText("(单笔限额：" + (limit.singleLimit == null ? "" : limit.singleLimit) + "万元，"
                + "每日限额：" + (limit.dayLimit == null ? "" : limit.dayLimit) + "万元 )");
    }
    /**
     * Rebuilds provinceNames in the same order as the server list so the area picker's first index
     * also indexes provinceList, cityNames and cityLists.
     */
    private void fillProvinceNames(List<ProvinceListView> list) {
        int count = list.size();
        provinceNames.clear();
        for (int i = 0; i < count; i++) {
            provinceNames.add(list.get(i).provinceName);
        }
    }
    /**
     * Reconfigures the shared picker for the bank list; the search box is hidden explicitly
     * because the same instance may previously have been set up as a searchable branch picker.
     */
    private void showBankPicker(final List<BankListInfoView> banks,
                                Context context) {

        bankNames.clear();
        for (int i = 0; i < banks.size(); i++) {
            bankNames.add(banks.get(i).name);
        }

        picker.setItems(bankNames);
        picker.setTitleText("选择银行");
        picker.setCyclic(false);
        picker.setSelectedOption(0);
        picker.setTextSizes(18, 16, 16);
        picker.hideSearch();
        picker.setOnOptionSelectListener(new OptionPicker.OptionSelectListener() {

            @Override
            public void onOptionSelected(int option1,
                                    int option2, int options3) {
                // A manual choice clears the auto-filled flag so the bank row stays tappable, and
                // resets area and branch text since they belong to the previous bank.
                bankAutoFilled = false;
                applyBank(banks.get(option1));
                clearBranchFields();
            }
        });

        picker.show();
    }

    /**
     * Looks up the bank for a card number with spaces removed; on a successful result with a bank
     * name it marks the bank as auto-filled and applies it, while an unsuccessful result clears
     * the bank, notice and branch fields.
     */
    private void queryBankByCard(final String bankAccNo) {
        if (!StringUtils.isEmpty(bankAccNo)) {
            final String cardNo = bankAccNo.replace(" ", "");
            final int bankAccNoLen = cardNo.length();
            GetBankInfoByCardNoParameter param = new GetBankInfoByCardNoParameter();
            param.cardNo = cardNo;
            getActivityHelper().getBankInfoByCardNo(param,
                    new ApiCallback<GetBankInfoByCardNoResult>(
                            GetBankInfoByCardNoResult.class) {

                        @Override
                        public void onSuccess(GetBankInfoByCardNoResult result) {
                            if (result.isSuccess()) {
                                BankListInfoView bankListInfo = result.getData();
                                if (bankListInfo != null) {
                                    String bankName = bankListInfo.name;
                                    if (StringUtils.isNotEmpty(bankName)) {
                                        bankAutoFilled = true;
                                        applyBank(bankListInfo);
                                        clearBranchFields();
                                    }
                                }
                            } else {
                                bankAutoFilled = false;
                                bankNameText.setText("");
                                noticeLayout.setVisibility(View.GONE);
                                lineView.setVisibility(View.VISIBLE);
                                clearBranchFields();
                            }
                        }

                        @Override
                        protected boolean suppressErrorTip(GetBankInfoByCardNoResult result) {
                            // The error tip is hidden when the stripped number has 17 or 18 digits
                            // or the field ends with a space, otherwise the base callback decides;
                            // for example 19 digits with no trailing space falls through to the
                            // base rule.
                            return bankAccNoLen == 17 || bankAccNoLen == 18 || cardEndsWithSpace || super.suppressErrorTip(result);
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            super.showRequestError();
                        }
                    });
        }
    }
    /**
     * Records one province's city names and then requests the next province, so cities arrive
     * strictly in province order and index i of cityNames always belongs to province i. Example
     * with 3 provinces: province 0 loaded, index becomes 1 and province 1 is requested, then 2,
     * then index 3 reaches the size and loading is hidden. An empty or failed response stops the
     * chain early.
     */
    private void onCitiesLoaded(List<CityListView> cityList) {
        final int count = cityList.size();
        final ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < count; i ++) {
            names.add(cityList.get(i).cityName);
        }
        cityNames.add(names);
        // loop to load again
        showLoadingNonCancelable("");
        ++provinceIndex;
        if (provinceIndex >= provinceNames.size()) {
            hideLoading();
        } else {
            final String provinceName = provinceList.get(provinceIndex).provinceName;
            loadCities(provinceName);
        }
    }
    /**
     * With showName true the selected branch name is shown, or the prompt if none is selected;
     * with false the text is cleared so validateForm will demand a new branch pick.
     */
    private void refreshBranchText(boolean showName) {
        String tempName = "请选择开户网点信息";
        if (selectedBranch != null) {
            tempName = selectedBranch.getBranchBankName();
        }
        if (showName) {
            branchNameText.setText(tempName);
        } else {
            branchNameText.setText("");
            branchNameText.setHint("请选择开户网点信息");
        }
    }
    /**
     * Must run before init because it attaches the card watcher and finds the views that the load
     * callbacks write to.
     */
    private void initViews() {
        setupHelpButton();

        agreementText = findTextViewById(R.id.tv_agreement);// 开户协议
        tipOneText = findTextViewById(R.id.tv_tipOne);
        tipTwoText = findTextViewById(R.id.tv_tipTwo);
        nameEdit = findEditTextById(R.id.et_name);
        idNumEdit = findEditTextById(R.id.et_id_num);
        bankNumEdit = findEditTextById(R.id.et_bank_num);
        bankNameText = findTextViewById(R.id.tv_choice_bank);
        openAreaText = findTextViewById(R.id.tv_open_bank_area);
        branchNameText = findTextViewById(R.id.tv_bank_branch_name);
        phoneEdit = findEditTextById(R.id.et_bank_phone);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_notice_layout);
        payLimitText = findTextViewById(R.id.tv_pay_limit);
        lineView = findViewById(R.id.line_view);

        checkBox = findImageViewById(R.id.iv_checkbox);// 选择按钮
        // The agreement box starts ticked, so validateForm passes that check unless the user
        // unticks it.
        checkBox.setSelected(true);

        setupAgreementLinks();
        setupAgreementTexts();

        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.iv_checkbox, R.id.btn_next_step, R.id.ll_open_account_area,
                R.id.ll_choice_bank, R.id.ll_bank_branch});

        // 39 is the character limit including the spaces inserted every four digits, not a digit
        // count.
        setupCardNumberInput(bankNumEdit, 39);
    }
    /**
     * Colours the heading and body of the two account tips using hard-coded character offsets into
     * depositAccountTip and eAccountTip; changing either text means recomputing those offsets.
     */
    private void setupAgreementTexts() {
        SpannableStringBuilder style1 = new SpannableStringBuilder(depositAccountTip);
        style1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_color_default)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_color_grey)), 9, depositAccountTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipOneText.setText(style1);

        SpannableStringBuilder style2 = new SpannableStringBuilder(eAccountTip);
        style2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_color_default)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_color_grey)), 9, eAccountTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTwoText.setText(style2);
    }
    /**
     * Narrows the branch list to names containing the search text, rebuilding filteredBranchList
     * and the picker rows together so indexes stay aligned; when nothing matches, a single empty
     * row is shown as a placeholder. Empty text is left to the afterTextChanged handler.
     */
    private void filterBranches(String currentText) {
        if (!StringUtils.isEmpty(currentText)) {
            final ArrayList<String> list = new ArrayList<>();
            List<BranchBankView> branches = branchList;
            int branchNum = branches.size();
            if (branchNum > 0) {
                filteredBranchList.clear();
                for (BranchBankView view: branches) {
                    final String branchName = view.getBranchBankName();
                    if (branchName.contains(currentText)) {
                        list.add(view.branchBankName);
                        filteredBranchList.add(view);
                        // The picker is refreshed after each match rather than once after the
                        // loop, so it ends showing every match.
                        picker.updateItems(list);
                    }
                }
                if (list.isEmpty()) {
                    ArrayList<String> names = new ArrayList<>(1);
                    names.add("");
                    picker.updateItems(names);
                }
            }
        }
    }
    /**
     * Makes the two agreement titles inside agreementHint tappable, each opening its agreement
     * page in a web view; the span offsets are fixed positions of the titles in that text.
     */
    private void setupAgreementLinks() {
        SpannableStringBuilder style = new SpannableStringBuilder(agreementHint);
        ClickableSpan agreementLink1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new IntentLauncher(OpenDepositoryAccountActivity.this).openWebviewWithType(
                        ConfigUrlLoader.ConfigUrlType.openDepositoryAccountAgreementUrl1,
                        "浙商银行委托扣款业务服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base implementation is not called, so the link is drawn blue without the
                // default underline.
                ds.setColor(getResources().getColor(R.color.blue));
            }
        };
        ClickableSpan agreementLink2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new IntentLauncher(OpenDepositoryAccountActivity.this).openWebviewWithType(
                        ConfigUrlLoader.ConfigUrlType.openDepositoryAccountAgreementUrl2,
                        "浙商银行网络借贷交易资金存管业务第三方协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue));
            }
        };
        style.setSpan(agreementLink1, 7, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(agreementLink2, 25, agreementHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans
        // and the links would do nothing.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(style);
    }
    /**
     * Fetches one province's cities; loading is not hidden on finish because onCitiesLoaded keeps
     * the indicator up while the next province is requested, and is hidden only when the chain
     * ends or a request fails.
     */
    private void loadCities(final String provinceName) {
        GetCityListParameter param = new GetCityListParameter();
        param.provinceName = provinceName;
        getActivityHelper().getCityList(param,
                new ApiCallback<GetCityListResult>(GetCityListResult.class) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(GetCityListResult result) {
                        if (result.isSuccess()) {
                            List<CityListView> cityList = result.getData();
                            if (cityList != null && cityList.size() > 0) {
                                // Added to cityLists before onCitiesLoaded appends the names,
                                // keeping the two parallel lists the same length.
                                cityLists.add(cityList);
                                onCitiesLoaded(cityList);
                            } else {
                                hideLoading();
                            }
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        hideLoading();
                        super.showRequestError();
                    }

                    @Override
                    public void onNoNetwork() {
                        hideLoading();
                        super.onNoNetwork();
                    }
                });
    }
    /**
     * Shows a server message in a dialog with only a "返回" button that closes it; the right button
     * is cleared.
     */
    private void showDialogMessage(String msg) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setRightButton((String)null, (CommonDialog.OnRightClickListener)null);
        dialog.setLeftButton("返回", new CommonDialog.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
        dialog.setTitleVisible(false);
        dialog.setContent(msg);
        dialog.setLeftTextColor(R.color.common_text_color_white);
        dialog.setLeftButtonBackground(R.drawable.dialog_button_shape);
        dialog.show();
    }
    private void setupHelpButton() {
        this.getTitleBar().setRightText("开户帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentLauncher(OpenDepositoryAccountActivity.this)
                        .openWebviewWithType(
                                ConfigUrlLoader.ConfigUrlType.openDepositoryAccountAssistUrl,
                                "开户帮助");
            }
        });
    }

    /**
     * Opens a two-level province/city picker built from the preloaded parallel lists; the chosen
     * indexes pick the display text and the CityListView used later for the branch query.
     * Selecting an area clears the branch text but leaves selectedBranch as it was.
     */
    private void showAreaPicker() {
        picker = new OptionPicker<>(context);
        picker.setLinkedItems(provinceNames, cityNames, true);
        picker.setTitleText("开户地区");
        picker.setTextSizes(16, 16, 16);
        picker.setCyclicEach(false, false, false);
        picker.setSelectedOptions(0, 0);
        picker.hideSearch();
        picker.setOnOptionSelectListener(new OptionPicker.OptionSelectListener() {

            @Override
            public void onOptionSelected(int option1, int option2,
                                    int options3) {
                openAreaText.setText(provinceNames.get(option1) + " "
                        + cityNames.get(option1).get(option2));
                selectedCity = cityLists.get(option1).get(option2);
                refreshBranchText(false);
            }
        });

        picker.show();
    }
    /**
     * Fetches the bank list and opens the bank picker only when it is non-empty; an empty list
     * simply closes the loading indicator.
     */
    private void loadBankList() {

        showLoadingNonCancelable("");
        GetBankListInfoParameter param = new GetBankListInfoParameter();
        getActivityHelper().getBankListInfo(param,
                new ApiCallback<GetBankListInfoResult>(GetBankListInfoResult.class) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();

                    }

                    @Override
                    public void onSuccess(GetBankListInfoResult result) {
                        if (result.isSuccess()) {
                            List<BankListInfoView> list = result.getData();
                            if (list != null && list.size() > 0) {
                                showBankPicker(list, context);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        super.showRequestError();
                    }

                    @Override
                    public void onNoNetwork() {
                        super.onNoNetwork();
                    }
                });
    }

    /**
     * Clears area and branch text and restores hints; selectedCity and selectedBranch keep their
     * values, but onClickSafe and validateForm check the visible text, so the user must pick both
     * again.
     */
    private void clearBranchFields() {
        branchNameText.setText("");
        branchNameText.setHint("请选择开户行网点信息");
        openAreaText.setText("");
        openAreaText.setHint("请选择开户行省市");
    }
    /**
     * Fetches payment limits for the stored bankCode and shows only the first entry of the
     * returned list.
     */
    private void loadPayLimit() {
        GetPayChannelLimitParameter param = new GetPayChannelLimitParameter();
        param.type = 2;
        param.bankCode = bankCode;
        getActivityHelper().getPayChannelLimit(param,
                new ApiCallback<GetPayChannelLimitResult>(GetPayChannelLimitResult.class) {
                    @Override
                    public void onSuccess(GetPayChannelLimitResult result) {
                        if (result.isSuccess()) {
                            List<PayChannelLimitView> limits = result.getData();
                            if (limits != null && limits.size() > 0) {
                                final PayChannelLimitView limit = limits.get(0);
                                showPayLimit(limit);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        super.showRequestError();
                    }
                });
    }

    /**
     * Fetches branches for the chosen city, adding the bank code only when one is set; both branch
     * lists are cleared before the request so a failed or empty response leaves nothing stale to
     * pick. selectedCity must be non-null, which onClickSafe checks first.
     */
    private void loadBranchBanks() {

        showLoadingNonCancelable("");

        final GetBranchBankListParameter param = new GetBranchBankListParameter();
        if (StringUtils.isNotEmpty(bankCode)) {
            param.bankCode = bankCode;
        }
        param.cityCode = selectedCity.getCityCode();
        branchList.clear();
        filteredBranchList.clear();
        getActivityHelper().getBranchBankList(param,
                new ApiCallback<GetBranchBankListResult>(GetBranchBankListResult.class) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();

                    }

                    @Override
                    public void onSuccess(GetBranchBankListResult result) {
                        if (result.isSuccess()) {
                            List<BranchBankView> branchs = result.getData();
                            if (branchs != null && branchs.size() > 0) {
                                // The full list and the filtered list both start with every
                                // branch, matching the unfiltered rows the picker shows first.
                                branchList.addAll(branchs);
                                filteredBranchList.addAll(branchList);
                                showBranchPicker(context, branchs);
                            } else {
                                ToastUtil.showText("未查询到支行信息!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        super.showRequestError();
                    }

                    @Override
                    public void onNoNetwork() {
                        super.onNoNetwork();
                    }
                });

    }

    /**
     * Starts the province/city preload: the province list replaces provinceList, its names fill
     * provinceNames, and the first province's cities are requested, which begins the sequential
     * chain in onCitiesLoaded.
     */
    private void loadProvinces() {
        showLoadingNonCancelable("");
        GetProvinceListParameter param = new GetProvinceListParameter();
        getActivityHelper().getProvinceList(param,
                new ApiCallback<GetProvinceListResult>(GetProvinceListResult.class) {

                    @Override
                    public void onFinish() {
                        hideLoading();
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(GetProvinceListResult result) {
                        if (result.isSuccess()) {
                            provinceList = result.getData();
                            if (provinceList != null && provinceList.size() > 0) {
                                fillProvinceNames(provinceList);
                                final String provinceName = provinceList.get(0).provinceName;
                                loadCities(provinceName);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        super.showRequestError();
                    }

                    @Override
                    public void onNoNetwork() {
                        super.onNoNetwork();
                    }
                });
    }

    /**
     * Checks fields top to bottom and stops at the first problem with a toast: non-empty Chinese
     * name, 18-character ID, non-empty card of at most 32 digits without spaces, chosen bank, area
     * and branch, valid mobile number, and a ticked agreement box.
     */
    private boolean validateForm() {
        String name = nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showRes(R.string.check_name_not_null);
            return false;
        }
        if (!AppUtils.isChineseName(name)) {
            ToastUtil.showRes(R.string.tip_chinese_name_error);
            return false;
        }
        String id = idNumEdit.getText().toString().trim();
        if (StringUtils.isEmpty(id)) {
            ToastUtil.showRes(R.string.check_id_not_null);
            return false;
        }
        if (id.length() != 18) {
            ToastUtil.showRes(R.string.tip_id_num_error);
            return false;
        }
        String openBankNum = bankNumEdit.getText().toString().trim()
                .replace(" ", "");
        if (StringUtils.isEmpty(openBankNum)) {
            ToastUtil.showRes(R.string.check_bank_num_not_null);
            return false;
        }
        if (openBankNum.length() > 32) {
            ToastUtil.showRes(R.string.tip_id_card_num_error);
            return false;
        }
        String bank = bankNameText.getText().toString().trim();
        if (StringUtils.isEmpty(bank)) {
            ToastUtil.showRes(R.string.check_bank_not_null);
            return false;
        }
        String openBankArea = openAreaText.getText().toString().trim();
        if (StringUtils.isEmpty(openBankArea)) {
            ToastUtil.showRes(R.string.check_open_bank_area_not_null);
            return false;
        }
        String openBankBranch = branchNameText.getText().toString().trim();
        if (StringUtils.isEmpty(openBankBranch)) {
            ToastUtil.showRes(R.string.check_bank_branch_not_null);
            return false;
        }
        // The phone is not trimmed here, so surrounding spaces fail the mobile check, while the
        // submit and SMS requests send the trimmed value.
        String phone = phoneEdit.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showRes(R.string.check_bank_phone_not_null);
            return false;
        }
        if (!StringUtils.isMobileNumber(phone)) {
            ToastUtil.showRes(R.string.tip_phone_num_error);
            return false;
        }
        if (!checkBox.isSelected()) {
            ToastUtil.showRes(R.string.tips_agreements_unchecked);
            return false;
        }
        return true;
    }
    /**
     * Creates a new SMS dialog with the masked phone number; cancel restarts the countdown and
     * closes it, confirm submits only after the code passes checkSmsCode, and resend is refused
     * while the countdown is still running.
     */
    private void showSmsDialog() {
        smsDialog = new RechargeConfirmDialog(OpenDepositoryAccountActivity.this);
        smsCodeEdit = (EditText)smsDialog
                .findViewById(R.id.et_msg_code_input);
        smsDialog.setTitle("预留手机号验证");
        smsDialog.setPhone(AppUtils.maskPhoneNumber(phoneEdit.getText().toString().trim()));
        smsDialog.setLeftButton("取消", new RechargeConfirmDialog.LeftClickListener() {
            @Override
            public void onLeftClick() {
                countdownTimer.restart(COUNTDOWN_SECONDS);
                smsDialog.dismiss();
            }
        });
        smsDialog.setRightButton("确认", new RechargeConfirmDialog.RightClickListener() {
            @Override
            public void onRightClick() {
                if (checkSmsCode()) {
                    submitOpenAccount();
                }
            }
        });
        smsDialog.setSendCodeListener(new RechargeConfirmDialog.SendCodeListener() {
            @Override
            public void onSendCode() {
                if (!countdownTimer.isRunning()) {
                    requestSmsCode();
                } else {
                    ToastUtil.showText(getString(R.string.toast_please_try_again_later));
                }
            }
        });
        smsDialog.show();
        // Focus is requested half a second later, after the dialog is shown, so the code field can
        // take the keyboard.
        countdownTimer.postDelayed(new SafeRunnable() {
            @Override
            public void runSafely() {
                ViewUtils.focusEditText(OpenDepositoryAccountActivity.this, smsCodeEdit);
            }
        }, 500L);
    }
    /**
     * Shows the submission loading dialog, dismissing any earlier one first so at most one
     * instance is held.
     */
    private void showLoading() {
        hideLoading2();
        loadingDialog2 = new RechargeLoadingDialog(OpenDepositoryAccountActivity.this);
        loadingDialog2.setMessage(R.string.open_bank_loading);
        loadingDialog2.show();
    }

    /**
     * Safe to call repeatedly; the reference is cleared even when the dialog was not showing.
     */
    private void hideLoading2() {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        loadingDialog2 = null;
    }
    /**
     * The countdown restart happens here and in the dialog's cancel button; submitOpenAccount's
     * hide() leaves the timer running.
     */
    private void dismissSmsDialog() {
        if (smsDialog != null) {
            smsDialog.dismiss();
            // The countdown is restarted whenever the dialog is closed, also after hide().
            countdownTimer.restart(COUNTDOWN_SECONDS);
        }
    }

    /**
     * Loads the user's saved account data and passes it to fillInitInfo when the server returns
     * any.
     */
    private void loadOpenAccountInfo() {
        showLoadingNonCancelable("");
        GetOpenAccountInitInfoParameter initParam = new GetOpenAccountInitInfoParameter();
        getActivityHelper().getOpenAccountInitInfo(initParam,
                new ApiCallback<GetOpenAccountInitInfoResult>(GetOpenAccountInitInfoResult.class) {

                    @Override
                    public void onFinish() {
                        hideLoading();
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(GetOpenAccountInitInfoResult result) {
                        if (result.isSuccess()) {
                            OpenAccountInitInfoView initInfo = result.getData();
                            if (initInfo != null) {
                                fillInitInfo(initInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        super.showRequestError();
                    }

                    @Override
                    public void onNoNetwork() {
                        super.onNoNetwork();
                    }
                });
    }
    /**
     * Hides, rather than dismisses, the SMS dialog during submission so it can be shown again with
     * the entered code on a retryable error. Branch number and bank code come from selectedBranch,
     * not from the bankCode field.
     */
    private void submitOpenAccount() {
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.hide();
        }
        showLoading();
        OpenAccountSubmitParameter param = new OpenAccountSubmitParameter();
        param.accountName = nameEdit.getText().toString().trim();
        param.certNo = idNumEdit.getText().toString().trim();
        param.MobileCode = smsCodeEdit.getText().toString().trim();
        param.otherAccno = bankNumEdit.getText().toString().trim()
                .replace(" ", "");
        param.branchNo = selectedBranch.branchBankNo;
        param.bankCode = selectedBranch.bankCode;
        param.mobile = phoneEdit.getText().toString().trim();
        param.bankName = bankNameText.getText().toString().trim();
        getActivityHelper().openAccountSubmit(param,
                new ApiCallback<OpenAccountSubmitResult>(OpenAccountSubmitResult.class) {
                    @Override
                    public void onFinish() {
                        hideLoading2();
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(OpenAccountSubmitResult result) {
                        // A successful call closes the dialog even when the returned view reports
                        // no success, in which case no screen is launched.
                        if (result.isSuccess()) {
                            dismissSmsDialog();
                            OpenAccountSubmitView view = result.getData();
                            if (view.success) {
                                AnalyticsEvents.trackValidCodeSubmit(OpenDepositoryAccountActivity.this, true);
                                Intent intent = new Intent(OpenDepositoryAccountActivity.this,
                                        OpenDepositoryAccountSuccessActivity.class);
                                intent.putExtra("is_new_user", view.newUser);
                                intent.putExtra("need_split", view.needSplit);
                                startActivity(intent);
                            }
                        } else {
                            // Only return code 3031 reopens the same dialog with its notice so the
                            // code can be re-entered; any other failure closes it and shows the
                            // server message.
                            if (result.getRetCode() == 3031) {
                                if (smsDialog != null) {
                                    smsDialog.show();
                                    smsDialog.showNotice();
                                }
                            } else {
                                AnalyticsEvents.trackValidCodeSubmit(OpenDepositoryAccountActivity.this, false);
                                dismissSmsDialog();
                                showDialogMessage(result.getRetMsg());
                            }
                        }
                    }
                    @Override
                    protected boolean suppressErrorTip(OpenAccountSubmitResult result) {
                        return true;
                    }
                    @Override
                    public void onFailure(Exception ex) {
                        // Network failures reopen the hidden SMS dialog so the user can retry
                        // without requesting a new code.
                        if (smsDialog != null) {
                            smsDialog.show();
                        }
                        super.showRequestError();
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
     * Countdown callback; updates the resend button only while the dialog is showing, so ticks
     * during submission or after closing change nothing.
     */
    @Override
    public void onTick(int restSeconds) {
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.disableSendCode();
            smsDialog.setSendCodeText(restSeconds + "s后重发");
        }
    }
    /**
     * Limits the field to maxLen characters, numeric input, and keeps a space after every four
     * digits; once 16 or more digits are present each change triggers a bank lookup, and fewer
     * clears the bank, notice and area and branch fields.
     */
    public void setupCardNumberInput(final EditText editText, final int maxLen) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLen);
        editText.setFilters(filters);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Recorded on every change so the pending lookup's error tip can be suppressed
                // while the user is mid-way through a formatted group.
                cardEndsWithSpace = editText.getText().toString().endsWith(" ");
                if (editText.getText().toString().trim().replace(" ", "").length() >= 16) {

                    queryBankByCard(editText.getText().toString());
                } else {
                    bankAutoFilled = false;
                    bankNameText.setText("");
                    noticeLayout.setVisibility(View.GONE);
                    lineView.setVisibility(View.VISIBLE);
                    clearBranchFields();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 每四位数字插入一个空格
                final int length = s.length();
                // When the length becomes a multiple of five and the last character is not a
                // space, a space is inserted before it. Example: "1234 5678" plus "9" is length
                // 10, so it becomes "1234 5678 9". Deleting back to "1234 " leaves it alone
                // because it already ends with a space.
                if (length != 0 && length % 5 == 0) {
                    final String str = editText.getText().toString();
                    if (!str.endsWith(" ")) {
                        // setText re-enters this watcher, so onTextChanged runs again on the
                        // reformatted text and may issue another bank lookup.
                        editText.setText(str.substring(0, length - 1) + " "
                                + str.substring(length - 1));
                        editText.setSelection(editText.getText().toString()
                                .length());
                    }
                }
            }
        });
    }
    /**
     * Countdown finished: re-enables the resend button with the given text, only while the dialog
     * is showing.
     */
    @Override
    public void onReset(final String buttonText) {
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.enableSendCode();
            smsDialog.setSendCodeText(buttonText);
        }
    }
    /**
     * Routes taps: next step validates and requests a code; the area picker needs a bank first;
     * the branch picker needs bank, area text and a selected city; the bank list opens only when
     * the bank was not auto-detected from the card.
     */
    @Override
    public void onClickSafe(View view) {
        int id = view.getId();
        if (id == R.id.iv_checkbox) {
            checkBox.setSelected(!checkBox.isSelected());
        } else if (id == R.id.btn_next_step) {
            if (validateForm()) {
                requestSmsCode();
            }
        } else if (id == R.id.ll_open_account_area) {
            String bankName = bankNameText.getText().toString().trim();
            if (StringUtils.isEmpty(bankName)) {
                ToastUtil.showText("请先选择银行");
            } else {
                // Exceptions from building the area picker, such as city lists shorter than the
                // province list when the preload stopped early, are printed instead of closing the
                // screen.
                try {
                    showAreaPicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.ll_choice_bank) {
            if (!bankAutoFilled) {
                loadBankList();
            }
        } else if (id == R.id.ll_bank_branch) {
            String bankName = bankNameText.getText().toString().trim();
            if (StringUtils.isEmpty(bankName)) {
                ToastUtil.showText("请先选择银行");
            } else {
                String openArea = openAreaText.getText().toString().trim();
                if (StringUtils.isEmpty(openArea)) {
                    ToastUtil.showText("请先选择开户地区");
                } else {
                    if (selectedCity == null) {
                        ToastUtil.showText("请先选择开户行省市");
                    } else {
                        loadBranchBanks();
                    }
                }
            }
        } else {
            super.onClickSafe(view);
        }
    }
    /**
     * The timer and a first picker are created before initViews and init, because the bank picker
     * reuses the existing picker and the SMS paths start and restart the timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_open_depository_account, R.string.title_open_depository_account);
        context = this;
        countdownTimer = new CountdownTimer(COUNTDOWN_SECONDS, this);
        picker = new OptionPicker<>(context);
        startTime = System.currentTimeMillis();
        initViews();

        init();
    }
    /**
     * Closes the SMS and loading dialogs and any open picker before the activity goes away;
     * dismissing the SMS dialog also restarts the countdown.
     */
    @Override
    protected void onDestroy() {
        dismissSmsDialog();
        hideLoading2();

        if (picker.isShowing()) {
            picker.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Back first closes an open picker and consumes the key; otherwise the default back handling
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && picker.isShowing()) {
            picker.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
