/*
 * Shows the user's depository identity details through two chained requests. The open-account
 * status is fetched first, and only a status of 1 triggers the info request whose result fills the
 * name and ID number. The status is kept so that a tap on the account row opens the account detail
 * screen when it is 1 and the open-account guide otherwise, including while it is still unknown.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.ViewUtils;

import com.garravo.dyc.api.account.param.GetUserBankDepositoryInfoParameter;
import com.garravo.dyc.api.account.param.GetUserOpenAccountStatusParameter;
import com.garravo.dyc.api.account.result.GetUserBankDepositoryInfoResult;
import com.garravo.dyc.api.account.result.GetUserOpenAccountStatusResult;
import com.garravo.dyc.api.entityview.UserBankDepositoryInfoView;
import com.garravo.dyc.api.entityview.UserOpenAccountStatusView;

public class BankDepositoryInfoActivity extends BaseTitleBarActivity {

    private TextView accountText;
    private TextView customNameText;
    private TextView certNumText;
    private TextView certTypeText;
    /**
     * Stays null until a successful status reply with data arrives, then holds that reply's
     * status; a value of 1 leads to the detail screen.
     */
    private Integer accountStatus;

    private void init() {
        accountText = findTextViewById(R.id.tv_bank_depository_account);
        customNameText  = findTextViewById(R.id.tv_bank_depository_custom_name);
        certNumText = findTextViewById(R.id.tv_certificate_num);
        certTypeText = findTextViewById(R.id.tv_certificate_type);
        ViewUtils.setOnClickListeners(this, this,
                new int[] { R.id.bank_depository_account_layout });
    }

    /**
     * The account row shows a fixed prompt rather than a number, and the certificate type is
     * always the ID-card text; only the name and ID number come from the reply.
     */
    private void bindInfo(UserBankDepositoryInfoView info) {
        accountText.setText(R.string.bank_depository_to_view);
        certTypeText.setText(R.string.bank_depository_ID_card);
        customNameText.setText(info.personName);
        certNumText.setText(info.personCardNo);
    }

    /**
     * Only starts the status request.
     */
    private void loadData() {
        requestOpenAccountStatus();
    }

    /**
     * On a successful reply the status is stored; only status 1 chains to
     * requestBankDepositoryInfo, and any other status leaves the identity views unfilled.
     */
    private void requestOpenAccountStatus(){
        showLoadingNonCancelable("");
        final GetUserOpenAccountStatusParameter param = new GetUserOpenAccountStatusParameter();
        getActivityHelper().getUserOpenAccountStatus(param,
                new ApiCallback<GetUserOpenAccountStatusResult>(GetUserOpenAccountStatusResult.class) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetUserOpenAccountStatusResult result) {
                        if (result.isSuccess()) {

                            UserOpenAccountStatusView view = result.getData();
                            if (null != view) {
                                accountStatus = view.status;
                                if (view.status == 1){
                                    requestBankDepositoryInfo();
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

    /**
     * Uses the same loading and failure handling as the status request and binds only a successful
     * reply that has data.
     */
    private void requestBankDepositoryInfo() {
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

                                BankDepositoryInfoActivity.this.bindInfo(info);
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
        // Status 1 opens the detail screen, and any other value opens the guide.
        if (id == R.id.bank_depository_account_layout) {
            // the status is still unknown when its request failed
            if (accountStatus != null && accountStatus == 1){
                launchClass(BankDepositoryAccountDetailActivity.class);
            } else {
                launchClass(OpenAccountGuideActivity.class);
            }
        }
        // Called for every click, after the account row has been handled.
        super.onClickSafe(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must follow the layout setup, and loadData must follow init because its callbacks
        // write to those views.
        super.setupTitledContent(savedInstanceState, R.layout.activity_bank_depository_info, R.string.title_bank_depository);

        init();
        loadData();

    }
}
