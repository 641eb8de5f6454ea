/*
 * Shows the user's bank depository account. On create it sends one info request, and when the
 * reply succeeds with data it fills the account number, the optional small account, the linked
 * card number, the bank branch and the reserved phone. The small account row is hidden whenever
 * the reply has no small account number, and tapping the row opens a dialog of fixed explanatory
 * lines. Until a reply arrives, the text views keep whatever the layout gives them.
 */
package cn.com.garravo.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.dialog.SmallAccountDesDialog;

import com.garravo.dyc.api.account.param.GetUserBankDepositoryInfoParameter;
import com.garravo.dyc.api.account.result.GetUserBankDepositoryInfoResult;
import com.garravo.dyc.api.entityview.UserBankDepositoryInfoView;

public class BankDepositoryAccountDetailActivity extends BaseTitleBarActivity {

    private TextView accountText;
    private TextView smallAccountText;
    private TextView cardNumText;
    private TextView bankText;
    private TextView reservedPhoneText;
    private LinearLayout smallAccountLayout;

    /**
     * Must run after setupTitledContent has set the layout; only the small account row sends its
     * clicks to onClickSafe.
     */
    private void init() {
        accountText = findTextViewById(R.id.tv_bank_depository_account);
        smallAccountText = findTextViewById(R.id.tv_bank_depository_small_account);
        cardNumText = findTextViewById(R.id.tv_bank_depository_bank_card_num);
        bankText = findTextViewById(R.id.tv_open_bank);
        reservedPhoneText= findTextViewById(R.id.tv_bank_reserved_phoneNum);
        smallAccountLayout = (LinearLayout) findViewById(R.id.ll_small_account);
        ViewUtils.setOnClickListeners(this, this,
                new int[] { R.id.ll_small_account });

    }

    /**
     * The account numbers are made selectable so the user can copy them. An empty virEcardNo hides
     * the whole small account row, so the dialog can be opened only when a small account number is
     * present.
     */
    private void bindAccount(UserBankDepositoryInfoView info) {
        accountText.setText(info.ecardNo);
        accountText.setTextIsSelectable(true);
        if (StringUtils.isEmpty(info.virEcardNo)){
            smallAccountLayout.setVisibility(View.GONE);
        } else {
            smallAccountLayout.setVisibility(View.VISIBLE);
            smallAccountText.setText(info.virEcardNo);
            smallAccountText.setTextIsSelectable(true);
        }
        cardNumText.setText(info.otherAccno);
        bankText.setText(info.branchName);
        reservedPhoneText.setText(info.reservedMobile);
    }

    /**
     * Only issues the account request.
     */
    private void loadData() {
        requestAccount();
    }

    /**
     * Blocks input with a non-cancelable loading indicator that onFinish hides. A failed result or
     * missing data leaves the views as they are, and an exception shows the shared request error.
     */
    private void requestAccount() {
        showLoadingNonCancelable("");
        final GetUserBankDepositoryInfoParameter param = new GetUserBankDepositoryInfoParameter();
        getActivityHelper().getUserBankDepositoryInfo(param,
                new ApiCallback<GetUserBankDepositoryInfoResult>(GetUserBankDepositoryInfoResult.class) {

                    @Override
                    public void onFinish() {

                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetUserBankDepositoryInfoResult result) {
                        if (result.isSuccess()) {

                            UserBankDepositoryInfoView info = result.getData();
                            if (null != info) {

                                BankDepositoryAccountDetailActivity.this.bindAccount(info);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.showRequestError();
                    }
                });
    }

    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        // The small account click is handled here, while any other id falls through to
        // super.onClickSafe.
        switch (id){
            case R.id.ll_small_account:
                showSmallAccountDialog();
                break;
                default:
                    super.onClickSafe(v);
                    break;
        }
    }
    /**
     * Builds the explanation dialog anew on each tap; lines three and four are literal strings and
     * the rest come from resources. The listener dismisses only when which equals the bottom
     * button's view id, so any other value leaves the dialog open.
     */
    private void showSmallAccountDialog() {
        SmallAccountDesDialog.Builder builder = new SmallAccountDesDialog.Builder(this);
        builder.setTitle(getString(R.string.small_account_des));
        builder.setLineOne(getString(R.string.small_account_des_line_one));
        builder.setLineTwo(getString(R.string.small_account_des_line_two));
        builder.setLineThree("      收款人账号：输入14位小账号;");
        builder.setLineFour("                  银行：选择浙商银行。");
        builder.setLineFive(getString(R.string.small_account_des_line_five));
        builder.setListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.bottom_button){
                    dialog.dismiss();
                }
            }
        });
        final SmallAccountDesDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first, then the views are looked up, then the request that fills those
        // views is sent.
        super.setupTitledContent(savedInstanceState, R.layout.activity_bank_depository_account_detail, R.string.title_bank_depository_account);

        init();

        loadData();

    }

}
