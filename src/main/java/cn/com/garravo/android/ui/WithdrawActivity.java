/*
 * Handles withdrawing account balance to a bound bank card. On creation it checks the session,
 * then requests the available balance and the bound card list, and shows the first card. As the
 * user types an amount, onTextChanged compares it with the card's limit. For a card with no stored
 * branch name, it then reveals rows for picking a province, a city and a branch. Those rows drive
 * a chain of requests (provinces, then cities per province, then branches per city), whose results
 * fill shared lists read by adapters in two top-anchored dialogs. submitWithdraw validates the
 * amount and passes the card, the amount and any chosen branch to WithdrawConfirmActivity as
 * extras.
 */
package cn.com.garravo.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.BranchBankAdapter;
import cn.com.garravo.android.adapter.CityListAdapter;
import cn.com.garravo.android.adapter.ProvinceAdapter;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.Logger;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.GetUserAssetInfoParameter;
import com.garravo.dyc.api.account.param.GetUserBindBankListParameter;
import com.garravo.dyc.api.account.result.GetUserAssetInfoResult;
import com.garravo.dyc.api.account.result.GetUserBindBankListResult;
import com.garravo.dyc.api.common.param.GetBranchBankListParameter;
import com.garravo.dyc.api.common.param.GetCityListParameter;
import com.garravo.dyc.api.common.param.GetProvinceListParameter;
import com.garravo.dyc.api.common.result.GetBranchBankListResult;
import com.garravo.dyc.api.common.result.GetCityListResult;
import com.garravo.dyc.api.common.result.GetProvinceListResult;
import com.garravo.dyc.api.entityview.BranchBankView;
import com.garravo.dyc.api.entityview.CityListView;
import com.garravo.dyc.api.entityview.ProvinceListView;
import com.garravo.dyc.api.entityview.UserAssetInfoView;
import com.garravo.dyc.api.entityview.UserBindBankView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WithdrawActivity extends BaseTitleBarActivity
        implements TextWatcher {

    /**
     * Keys for the extras bundle that submitWithdraw sends to WithdrawConfirmActivity. The
     * province and city code entries are always sent as empty strings, and the two branch keys are
     * present only when a branch is known.
     */
    public static final String BANK_ICON = "bank_icon";
    public static final String SUM = "sum";
    public static final String CARD_NO= "card_no";
    public static final String BANK_BRANCH = "bank_branch";
    public static final String BANK_PROVINCE_CODE = "bank_province_code";
    public static final String BANK_CITY_CODE = "bank_city_code";
    public static final String BANK_CODE = "bank_code";
    public static final String BRANCH_CODE = "branch_code";

    private TextView addressTextView;
    private TextView branchNameTextView;
    private TextView balanceTextView;
    private TextView cardNoTextView;
    private TextView bankBranchTextView;

    private LinearLayout popAddressLayout;
    private LinearLayout popBankLayout;
    private EditText sumEditText;

    private EditText branchSearchEditText;
    private TextView hintTextView;
    private UserInfo userInfo;
    private String cardNo;
    private String bankCode;   //银行卡编码
    private String bankName;  //银行卡名称
    /**
     * Available balance from loadAssetInfo. It stays null until a successful reply, and while it
     * is null showBalance prints a placeholder and submitWithdraw rejects every amount.
     */
    private Double balance;

    private View parentView;
    private View line1View;
    private View line2View;

    private ImageView bankIconView;

    /**
     * The card the withdrawal goes to, set by setBankCard to the first entry of the bound card
     * list. While it is null, isOverLimit reports false and submitWithdraw asks the user to bind a
     * card.
     */
    private UserBindBankView bankCard;

    TitleBar titleBar;
    private TextView bankInfoTextView;

    private Dialog addressDialog;
    private Dialog branchDialog;

    private ProvinceAdapter provinceAdapter;
    private CityListAdapter cityAdapter;
    private BranchBankAdapter branchAdapter;

    private Context context;

    private ListView provinceListView;
    private ListView cityListView;
    private ListView branchListView;

    private ProgressBar cityBar;
    private ProgressBar branchBar;

    /**
     * The current address choice. It is compared by reference with list entries: in
     * showAddressDialog to restore the highlight, and in loadCities to drop replies for a province
     * the user has since left.
     */
    private ProvinceListView selectedProvince;
    private CityListView selectedCity;

    private BranchBankView selectedBranch;

    /**
     * provinces is replaced wholesale by each province reply, while cities is refilled in place by
     * showCities.
     */
    private List<ProvinceListView> provinces = new LinkedList<ProvinceListView>();
    private List<CityListView> cities = new LinkedList<CityListView>();
    private List<UserBindBankView> bankCards;

    /**
     * City lists keyed by province name. loadCities stores only non-empty replies, so a province
     * that returned nothing is requested again on its next click.
     */
    private Map<String, List<CityListView>> cityCache = new HashMap<String, List<CityListView>>();
    /**
     * Filtered branch list given to branchAdapter. It is rebuilt from allBranches by
     * filterBranches without a new request.
     */
    private List<BranchBankView> branches = new LinkedList<BranchBankView>();

    private final int MODE_NONE = 0;
    private final int MODE_SELECT = 1;

    /**
     * True when the chosen card already carries a branch name. In that case the branch rows stay
     * hidden and submitWithdraw sends the card's own branch instead of a user choice.
     */
    private boolean hasBranchBank = false;
    /**
     * One request code for every screen started from showStartActivityDialog; onActivityResult
     * reacts only to this code.
     */
    private int requestCode = 1002;
    /**
     * Full reply of the last loadBranchBanks call, kept unfiltered so that clearing the search
     * restores every branch.
     */
    private List<BranchBankView> allBranches = new LinkedList<BranchBankView>();

    /**
     * Stops loadBankCards from starting a second request while one is outstanding. loadData can
     * call it twice: once through checkLoginAndAuth when the bank check fails, and once directly.
     */
    private boolean bankCardsLoading = false;

    /**
     * Above API 10 the public wireless settings action is used; older releases get an explicit
     * component in the system settings package.
     */
    private void openWirelessSettings() {
        Intent intent ;
        if(Build.VERSION.SDK_INT > 10 ){
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent =new Intent();
            intent.setClassName("com.android.settings","com.android.settings.WirelessSettings");
        }
        startActivity(intent);
    }

    private int getExponent10(double num) {
        int exp = 0;
        double doubleNum = num;
        do {
            doubleNum /= 10;
            exp++;
        } while (doubleNum >= 1);
        return exp - 1;
    }

    /**
     * Non-cancelable prompt used for the login, real-name and card binding steps. The right button
     * opens cls for a result under requestCode; the left button only dismisses.
     */
    private void showStartActivityDialog(int stringRes, final Class<?> cls) {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
        builder.setMessage(stringRes);
        builder.setCancelable(false);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.right_button) {
                    Intent intent = new Intent(WithdrawActivity.this, cls);
                    WithdrawActivity.this.startActivityForResult(intent, requestCode);
                }
                dialog.dismiss();
            }
        };
        builder.setLeftButton("取消", listener);
        builder.setRightButton("确定", listener);
        builder.create().show();
    }

    /**
     * Builds a fresh branch picker on each call, configuring the window after it is shown and
     * raising the keyboard for the search field. Typing filters through filterBranches, and
     * tapping a row records selectedBranch, updates the label and closes the dialog. The progress
     * bar shows only while allBranches is empty, which is why loadBranchBanks fills allBranches
     * before calling here.
     */
    private void showBranchDialog(final Context context) {
        branchDialog = new Dialog(this);
        branchDialog.show();
        Window dialogWindow = branchDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setContentView(R.layout.dialog_select_branch);
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.TOP);
        branchDialog.setCancelable(true);
        branchSearchEditText = (EditText) branchDialog.findViewById(R.id.branch_serch_eidtText);
        branchSearchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                WithdrawActivity.this.filterBranches(str);
            }
        });
        this.branchBar = ((ProgressBar) branchDialog.findViewById(R.id.branch_bar));
        if (this.allBranches.size() == 0) {
            this.branchBar.setVisibility(View.VISIBLE);
        }
        this.branchListView = ((ListView) branchDialog.findViewById(R.id.branch_listView));
        this.branchAdapter = new BranchBankAdapter(context);


        this.branchAdapter.setBranchBanks(this.branches);

        this.branchListView.setAdapter(this.branchAdapter);
        this.branchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes branches, the filtered list the adapter shows, by the row id, rather
                // than allBranches.
                WithdrawActivity.this.selectedBranch = WithdrawActivity.this.branches.get((int) id);
                WithdrawActivity.this.showBranchName();
                WithdrawActivity.this.branchDialog.dismiss();
            }
        });

        // Drops the reference to the search field once its dialog goes away.
        branchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                WithdrawActivity.this.branchSearchEditText = null;
            }
        });
    }

    /**
     * Returns with a toast when no provinces are loaded. A province tap highlights the row and
     * either shows the cached cities or requests them. A city tap records the city, clears any
     * branch picked for the old city and writes the address label.
     */
    private void showAddressDialog(Context context, final int mode) {
        if (provinces == null || provinces.size() == 0) {
            ToastUtil.showText("未获取到省份信息！");
            return;
        }

        addressDialog = new Dialog(this);
        Window dialogWindow = addressDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setContentView(R.layout.dialog_select_address);
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.TOP);
        addressDialog.setCancelable(true);

        provinceListView = (ListView) addressDialog.findViewById(R.id.province_listView);

        provinceListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        cityListView = (ListView) addressDialog.findViewById(R.id.city_listView);
        cityBar = ((ProgressBar) addressDialog.findViewById(R.id.city_bar));
        provinceAdapter = new ProvinceAdapter(context);
        cityAdapter = new CityListAdapter(context);

        cityAdapter.setCityList(cities);
        provinceAdapter.setProvinces(provinces);

        provinceListView.setAdapter(provinceAdapter);
        cityListView.setAdapter(cityAdapter);

        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WithdrawActivity.this.provinceAdapter.setSelectedPosition(position);
                WithdrawActivity.this.provinceAdapter.notifyDataSetChanged();
                String provinceName = WithdrawActivity.this.provinces.get((int) id).getProvinceName();
                selectedProvince = provinces.get((int) id);
                List<CityListView> cachedCities = WithdrawActivity.this.cityCache.get(provinceName);
                if (cachedCities != null) {
                    WithdrawActivity.this.showCities(cachedCities);
                } else {
                    WithdrawActivity.this.loadCities(WithdrawActivity.this.provinces.get((int) id));
                }
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WithdrawActivity.this.selectedCity = WithdrawActivity.this.cities.get((int) id);
                // A branch belongs to one city, so choosing a city resets the branch label to its
                // prompt.
                selectedBranch = null;
                showBranchName();
                WithdrawActivity.this.showSelectedAddress();
                addressDialog.dismiss();
            }
        });
        // Restores the highlight by reference. When the picker is opened from loadProvinces, the
        // selection is the first entry of the new list, so row 0 is marked.
        if (selectedProvince != null) {
            for (int i = 0; i < provinces.size(); i++) {
                if (selectedProvince == provinces.get(i)) {
                    provinceAdapter.setSelectedPosition(i);
                    provinceAdapter.notifyDataSetChanged();
                    provinceListView.smoothScrollToPosition(i);
                    break;
                }
            }
        }

        addressDialog.show();
    }

    /**
     * Refills the field list in place rather than replacing it, so the list handed to cityAdapter
     * gets the new items. It also reveals the list view that loadCities hid while loading.
     */
    private void showCities(List<CityListView> cities) {
        this.cities.clear();
        this.cities.addAll(cities);
        if (cityListView != null) {
            cityListView.setVisibility(View.VISIBLE);
        }
        if (cityAdapter != null) {
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void onLoadingChanged(boolean isLoading) {
    }

    /**
     * Returns false for text that is not a number and while no card is known. Example: with a card
     * limit of 50000, "50000" gives false and "50000.01" gives true, because the test is strictly
     * greater.
     */
    private boolean isOverLimit(String text) {
        boolean isOverLimit = false;
        double sum;
        try {
            sum = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return isOverLimit;
        }
        if (bankCard != null && sum > bankCard.getLimit()) {
            isOverLimit = true;
        }
        return isOverLimit;
    }

    /**
     * branchNameTextView and bankBranchTextView are bound to the same view id, so showBranchName
     * and showBankInfo write one label. The amount field reports to this activity's own
     * TextWatcher methods.
     */
    private void initViews() {
        this.bankInfoTextView = findTextViewById(R.id.bank_info_textView);
        this.line1View = findViewById(R.id.line_1);
        this.line2View = findViewById(R.id.line_2);
        this.bankIconView = ((ImageView) findViewById(R.id.bankcard_imageView));
        this.parentView = findViewById(R.id.parent);
        this.addressTextView = findTextViewById(R.id.address_textView);
        this.branchNameTextView = findTextViewById(R.id.withdraw_bank_branch_name_textView);
        this.balanceTextView = ((TextView) findViewById(R.id.withdraw_available_balance_textView));
        this.bankBranchTextView = findTextViewById(R.id.withdraw_bank_branch_name_textView);
        this.cardNoTextView = findTextViewById(R.id.withdraw_bank_card_no_textView);
        this.sumEditText = ((EditText) findTextViewById(R.id.withdraw_sum));
        ViewUtils.setupEditTexts(new EditText[]{this.sumEditText});
        titleBar = getTitleBar();
        // The right title button opens the withdrawal records through openWithdrawRecord().
        titleBar.setRightText("提现记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawActivity.this.openWithdrawRecord();
            }
        });
        this.popAddressLayout = ((LinearLayout) findViewById(R.id.withdraw_pop_address));
        this.popBankLayout = ((LinearLayout) findViewById(R.id.withdraw_pop_bank));
        this.sumEditText.addTextChangedListener(this);
    }

    /**
     * Runs the session check first, then the balance and card requests. The bankCardsLoading flag
     * keeps the card list from being fetched twice when the check also starts it.
     */
    private void loadData() {
        checkLoginAndAuth(true, true, true);
        loadAssetInfo();
        loadBankCards();
    }

    /**
     * Error tips are suppressed for this call. showBalance runs after any reply that reaches
     * onSuccess, so an unsuccessful reply still draws the placeholder while balance is null.
     */
    private void loadAssetInfo() {
        final GetUserAssetInfoParameter param = new GetUserAssetInfoParameter();
        getActivityHelper().getUserAssetInfo(param, new ApiCallback<GetUserAssetInfoResult>(GetUserAssetInfoResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            protected boolean suppressErrorTip(GetUserAssetInfoResult resultData) {
                return true;
            }

            @Override
            public void onSuccess(GetUserAssetInfoResult resultData) {
                if (resultData.isSuccess()) {
                    UserAssetInfoView info = resultData.getData();
                    if (info != null) {
                        WithdrawActivity.this.balance = info.availableBalance;
                    }
                }
                WithdrawActivity.this.showBalance();
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    private void submitWithdraw() {
        Intent intent;
        // Checks run in this order: parse, zero, balance, card. Text that does not parse shows a
        // toast and moves focus back to the amount field. A missing balance or card stops the
        // withdrawal.
        String sumStr = this.sumEditText.getText().toString();
        Double sum;
        try {
            sum = Double.parseDouble(sumStr);
        } catch (NumberFormatException e) {
            ToastUtil.showText("金额输入错误");
            ViewUtils.focusEditText(this, this.sumEditText);
            return;
        }
        // sum is unboxed for these comparisons. Example: with a balance of 100.00, entering 150
        // hits the balance branch, and entering 80 moves on to the card check.
        if (sum == 0) {
            ToastUtil.showText("提现金额需大于0");
            ViewUtils.focusEditText(this, this.sumEditText);
        } else if (balance == null || sum > balance) {
            ToastUtil.showText("提现金额需小于可用余额");
            ViewUtils.focusEditText(this, this.sumEditText);
        } else if (bankCard == null) {
            promptBindCard();
        } else {
            intent = new Intent(this, WithdrawConfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bank_noAgree", bankCard.getNoAgree());
            bundle.putString(BANK_ICON, bankCard.getBankIconUrl());
            bundle.putDouble(SUM, sum);
            bundle.putString(CARD_NO, bankCard.getBankCardNo());
            bundle.putString(BANK_CODE, bankCard.getBankCode());
            Logger.verbose(bankCard.getBankCode());
            bundle.putString(BANK_PROVINCE_CODE, "");
            bundle.putString(BANK_CITY_CODE, "");
            // A card without a stored branch needs a user-picked branch only when the amount is
            // above the card limit; at or below the limit no branch extras are sent. Example: with
            // a limit of 50000, a sum of 60000 requires a province, a city and a branch, while a
            // sum of 20000 goes straight through.
            if (!hasBranchBank) {
                if (sum > bankCard.getLimit()) {
                    if (selectedCity == null || selectedProvince == null) {
                        ToastUtil.showText("请选择支行省份!");
                        return;
                    }
                    if (selectedBranch == null) {
                        ToastUtil.showText("请选择支行信息!");
                        return;
                    }
                    bundle.putString(BANK_BRANCH, selectedBranch.getBranchBankName());
                    bundle.putString(BRANCH_CODE, selectedBranch.getBranchBankNo());
                }
            } else {
                // A card with a stored branch always sends its own branch name and number,
                // whatever the user selected.
                bundle.putString(BANK_BRANCH, bankCard.getBranchBankName());
                bundle.putString(BRANCH_CODE, bankCard.getBranchBankNo());
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Requests the province list each time the address row is tapped, behind a non-cancelable
     * loading view. On success the list replaces provinces, its first entry becomes the selection,
     * its cities are requested and the picker opens. Without a network, the user is offered the
     * wireless settings.
     */
    private void loadProvinces() {
        showLoadingNonCancelable("加载中");
        final GetProvinceListParameter param = new GetProvinceListParameter();
        getActivityHelper().getProvinceList(param, new ApiCallback<GetProvinceListResult>(GetProvinceListResult.class) {

            @Override
            public void onFinish() {
                WithdrawActivity.this.hideLoading();
                super.onFinish();
            }

            @Override
            public void onNoNetwork() {
                showNetworkError();
            }

            @Override
            public void onSuccess(GetProvinceListResult resultData) {
                if (resultData.isSuccess()) {
                    WithdrawActivity.this.provinces = resultData.getData();
                    if (WithdrawActivity.this.provinces != null && WithdrawActivity.this.provinces.size() > 0) {
                        selectedProvince = WithdrawActivity.this.provinces.get(0);
                        WithdrawActivity.this.loadCities(WithdrawActivity.this.provinces.get(0));
                        WithdrawActivity.this.showAddressDialog(context, 0);
                    }
                }


            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    /**
     * Shows a placeholder until balance is known; otherwise shows StringUtils.formatNumber of it
     * with two decimal places.
     */
    private void showBalance() {
        String balanceText;
        if (balance == null) {
            balanceText = "xxx";
        } else {
            balanceText = StringUtils.formatNumber(balance, 2);
            double amount = balance.floatValue();
        }
        this.balanceTextView.setText(balanceText);
    }

    /**
     * On success, the first bound card becomes the current one, and an empty list prompts binding.
     * showBankInfo runs after any onSuccess, hiding the icon and number when no card is set.
     * onFinish clears the guard flag so that a later call, such as after binding a card, can fetch
     * again.
     */
    private void loadBankCards() {
        if (bankCardsLoading) {
            return;
        }
        bankCardsLoading = true;
        showLoadingNonCancelable("加载中…");
        final GetUserBindBankListParameter param = new GetUserBindBankListParameter();
        getActivityHelper().getUserBindBankList(param, new ApiCallback<GetUserBindBankListResult>(GetUserBindBankListResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                bankCardsLoading = false;
                WithdrawActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(GetUserBindBankListResult resultData) {
                if (resultData.isSuccess()) {
                    List<UserBindBankView> list = resultData.getData();
                    if (list != null && list.size() > 0) {
                        WithdrawActivity.this.bankCards = list;
                        setBankCard(bankCards.get(0));
                    } else {
                        promptBindCard();
                    }
                }
                showBankInfo();
            }

            @Override
            public void onFailure(Exception error) {
            }

            @Override
            public void onNoNetwork() {
                bankIconView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Shows the picked branch name, or the selection prompt when no branch is chosen.
     */
    private void showBranchName() {
        String name;
        if (selectedBranch != null) {
            name = selectedBranch.getBranchBankName();
        } else {
            name = "请选择支行";
        }
        branchNameTextView.setText(name);
    }

    /**
     * showBranchViews and hideBranchViews toggle the same four views together: the two selection
     * rows and their divider lines.
     */
    private void showBranchViews() {
        popAddressLayout.setVisibility(View.VISIBLE);
        popBankLayout.setVisibility(View.VISIBLE);
        line1View.setVisibility(View.VISIBLE);
        line2View.setVisibility(View.VISIBLE);
    }

    private void hideBranchViews() {
        popAddressLayout.setVisibility(View.GONE);
        popBankLayout.setVisibility(View.GONE);
        line1View.setVisibility(View.GONE);
        line2View.setVisibility(View.GONE);
    }

    /**
     * Routes clicks on both selection rows to onClickSafe. onCreate already registers them, and
     * onTextChanged registers them again each time the rows appear.
     */
    private void setPopClickListeners() {
        ViewUtils.setOnClickListeners(this, this, new int[]{
                R.id.withdraw_pop_address,
                R.id.withdraw_pop_bank
        });
    }

    /**
     * Either button finishes this activity; the right one first opens the wireless settings.
     */
    private void showNetworkError() {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
        builder.setMessage("网络异常是否检查网络？");
        builder.setCancelable(false);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.right_button) {
                    openWirelessSettings();
                }
                finish();
                dialog.dismiss();
            }
        };
        builder.setLeftButton(R.string.cancel, listener);
        builder.setRightButton(R.string.confirm, listener);
        builder.create().show();
    }

    /**
     * Text that does not parse is formatted as 0, with two decimal places.
     */
    protected String formatAmount(String amountStr) {
        double amount = 0;
        try {
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
        }
        return StringUtils.formatNumber(amount, 2, false);
    }

    protected void openWithdrawRecord() {
        startActivity(new Intent(this, WithdrawRecordActivity.class));
    }

    /**
     * Turns on dimming behind this window and sets the window's alpha, where 1 is opaque and 0 is
     * fully transparent.
     */
    public void setWindowAlpha(float alpha) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Both branch lists are cleared before the request, so a failed or empty reply leaves any open
     * picker empty. On a non-empty reply, allBranches is filled before showBranchDialog so that
     * its progress bar stays hidden; then branches is filled and the adapter notified.
     */
    protected void loadBranchBanks(GetBranchBankListParameter param) {
        showLoadingNonCancelable("加载中…");
        this.allBranches.clear();
        this.branches.clear();
        if (this.branchBar != null) {
            this.branchBar.setVisibility(View.VISIBLE);
        }
        getActivityHelper().getBranchBankList(param, new ApiCallback<GetBranchBankListResult>(GetBranchBankListResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
                if (branchBar != null) {
                    branchBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (branchBar != null) {
                    branchBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(GetBranchBankListResult resultData) {
                if (resultData.isSuccess()) {
                    List<BranchBankView> list = resultData.getData();
                    if (list != null && list.size() > 0) {
                        allBranches.addAll(list);
                        showBranchDialog(context);
                        branches.addAll(list);
                        if (branchAdapter != null) {
                            branchAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showText("未查询到支行信息!");
                    }
                }

            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    /**
     * Hides the city list and shows its bar while the request runs, and onFinish hides the bar.
     * Non-empty replies are cached by province name even when the user has moved on, but they are
     * shown only if that province object is still selected.
     */
    protected void loadCities(final ProvinceListView province) {
        if (cityListView != null) {
            cityListView.setVisibility(View.INVISIBLE);
        }
        if (cityBar != null) {
            cityBar.setVisibility(View.VISIBLE);
        }
        final GetCityListParameter param = new GetCityListParameter();
        final String provinceName = province.getProvinceName();
        param.provinceName = provinceName;
        getActivityHelper().getCityList(param, new ApiCallback<GetCityListResult>(GetCityListResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (cityBar != null) {
                    cityBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
            }

            @Override
            public void onSuccess(GetCityListResult resultData) {
                if (resultData.isSuccess()) {
                    List<CityListView> cities = resultData.getData();
                    if (cities != null && cities.size() > 0) {
                        cityCache.put(provinceName, resultData.getData());
                        if (selectedProvince == province) {
                            showCities(cities);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }


    /**
     * Keeps hasBranchBank in step with the card, so set the card only through here.
     */
    protected void setBankCard(UserBindBankView card) {
        bankCard = card;
        hasBranchBank = hasBranchName(card);
    }

    /**
     * 检测用户登录、实名认证及绑卡状态，未满足时给出相应提示
     */
    protected boolean checkLoginAndAuth(boolean needLogin, boolean needRealname, boolean needBankAuth) {
        // Checks run in the order login, real name, bank; the first failing check acts and the
        // rest are skipped. A missing bank authorisation starts a card reload instead of a dialog.
        // Returns true only when every requested check passes.
        boolean result = false;
        UserInfo user = SessionPrefs.getInstance().getSession();
        if (needLogin && (user == null || user.userName == null)) {
            showStartActivityDialog(R.string.tips_user_not_logged_in, LoginActivity.class);
        } else if (needRealname && !user.isPersonAuthed()) {
            showStartActivityDialog(R.string.tips_user_realname_not_auth, RealnameAuthActivity.class);
        } else if (needBankAuth && !user.isBankAuthed()) {
            loadBankCards();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Passes 2 as the decimal place limit for the amount field on every edit.
     */
    public void afterTextChanged(Editable s) {
        ViewUtils.limitDecimalPlaces(s, 2);
    }

    /**
     * An empty query restores every branch. Otherwise it keeps, in their original order, the
     * branches whose name contains the query as a case-sensitive substring. Example: with names
     * "East Road" and "West Gate", the query "Road" leaves only the first.
     */
    protected void filterBranches(String queryText) {
        List<BranchBankView> branches = new LinkedList<BranchBankView>();
        if (StringUtils.isEmpty(queryText)) {
            this.branches.clear();
            this.branches.addAll(allBranches);
            if (branchAdapter != null) {
                branchAdapter.notifyDataSetChanged();
            }

        } else {
            if (allBranches.size() > 0) {
                for (BranchBankView branch : allBranches) {
                    if (branch.getBranchBankName().contains(queryText)) {
                        branches.add(branch);
                    }
                }
            }
            this.branches.clear();
            this.branches.addAll(branches);
            if (branchAdapter != null) {
                branchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null card and an empty branch name both count as having no branch.
     */
    protected boolean hasBranchName(UserBindBankView card) {
        return card != null && !StringUtils.isEmpty(card.getBranchBankName());
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Needs both selections to be non-null. It is called from the city click after selectedCity is
     * set, and selectedProvince is set by then through loadProvinces or a province tap.
     */
    protected void showSelectedAddress() {
        String text = selectedProvince.getProvinceName() + "  " + selectedCity.getCityName();
        addressTextView.setText(text);
    }

    /**
     * Hides the label when no number is known; otherwise shows AppUtils.getTailNumberText of
     * cardNo.
     */
    protected void showCardNo() {
        if (StringUtils.isEmpty(cardNo)) {
            cardNoTextView.setVisibility(View.GONE);
        } else {
            String text = AppUtils.getTailNumberText(cardNo);
            cardNoTextView.setText(text);
        }
    }

    protected UserBindBankView getBankCard() {
        return bankCard;
    }

    /**
     * Dismisses the address picker, if one was ever built, before the activity closes.
     */
    public void finish() {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
        super.finish();
    }

    protected void promptBindCard() {
        showStartActivityDialog(R.string.tips_user_not_bind_card, BindBankCardActivity.class);
    }

    /**
     * Copies the card's number, bank code and name into fields and shows the tail text and the
     * icon. A card that carries a branch name disables and hides the selection rows and shows that
     * name in the branch label.
     */
    protected void showBankInfo() {
        if (bankCard != null) {
            String branchBankName;
            cardNo = bankCard.getBankCardNo();
            branchBankName = bankCard.getBranchBankName();
            if (!StringUtils.isEmpty(branchBankName)) {
                this.popAddressLayout.setClickable(false);
                this.popBankLayout.setClickable(false);
                hideBranchViews();
                this.bankBranchTextView.setText(branchBankName);
            }

            bankCode = bankCard.getBankCode();
            bankName = bankCard.getBankName();
            String cardNoText = AppUtils.getTailNumberText(bankCard.getBankCardNo());
            cardNoTextView.setText(cardNoText);
            cardNoTextView.setVisibility(View.VISIBLE);
            AppUtils.loadImageInto(bankIconView, bankCard.getBankIconUrl());
        } else {
            bankIconView.setVisibility(View.INVISIBLE);
            cardNoTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only a successful result for requestCode that carries a bank_card_no extra triggers a card
     * reload; results without that extra change nothing here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == RESULT_OK) && (requestCode == this.requestCode)) {
            if (data != null) {
                String newCardNo = data.getStringExtra("bank_card_no");
                if (newCardNo != null) {
                    this.cardNo = newCardNo;
                    loadBankCards();
                }
            }
        }
    }

    /**
     * Next submits the withdrawal, and the address row loads provinces and opens the picker. The
     * bank row needs a chosen province and city, then requests branches for the card's bank code
     * in the chosen city. Other ids go to the base class.
     */
    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        if (id == R.id.withdraw_next_button) {
            submitWithdraw();
        } else if (id == R.id.withdraw_pop_address) {
            loadProvinces();
        } else if (id == R.id.withdraw_pop_bank) {
            if (selectedProvince == null || selectedCity == null) {
                ToastUtil.showText("请先选择省市");
            } else {
                GetBranchBankListParameter param = new GetBranchBankListParameter();
                param.bankCode = bankCard.getBankCode();
                param.bankName = "";
                param.cityCode = selectedCity.getCityCode();
                loadBranchBanks(param);
            }
        } else {
            super.onClickSafe(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupTitledContent(savedInstanceState, R.layout.activity_withdraw, R.string.title_withdraw);
        // context is set before loadData, so callbacks that open dialogs receive this activity.
        context = this;
        initViews();
        loadData();
        ViewUtils.setOnClickListeners(this, this, new int[]{
                R.id.withdraw_next_button,
                R.id.withdraw_pop_address,
                R.id.withdraw_pop_bank
        });
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke. Above the limit, a card with no stored branch gets the
        // selection rows and a new heading; at or under the limit, the rows are hidden again. The
        // visibility tests stop the heading and listeners from being reset while already in that
        // state. Example: with a limit of 5000, typing 5, 0, 0, 0, 1 reveals the rows at the fifth
        // key.
        if (isOverLimit(s.toString())) {
            if (!hasBranchBank && popAddressLayout.getVisibility() == View.GONE) {
                showBranchViews();
                bankInfoTextView.setText("开户行信息");
                setPopClickListeners();
            }
        } else {
            if (popAddressLayout.getVisibility() == View.VISIBLE) {
                this.hideBranchViews();
                this.bankInfoTextView.setText("银行卡信息");
            }
        }
    }
}
