/*
 * Shows a breakdown of the user's total assets, which the caller passes as a serialized
 * UserAssetInfoView extra: the total split across two views, four balances each formatted with two
 * decimals, and their shares of the total drawn in a four-colour chart. Meanwhile it fetches the
 * account info, stores it in SessionPrefs and keeps its openAccountStatus, which picks the text of
 * the frozen-assets dialog opened from the question icon. onCreate must set up the titled content
 * before init looks up the views, and init must run before the assets are shown.
 */
package cn.com.garravo.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.AssetsChartView;
import cn.com.garravo.android.view.dialog.CommonDialog2;

import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.entityview.UserAssetInfoView;

public class TotalAssetsChartActivity extends BaseTitleBarActivity {
    /**
     * Intent extra key for the UserAssetInfoView to display; without it no figures are shown, but
     * the account still loads.
     */
    public static final String EXTRA_ASSETS_INFO = "userAssetsInfo";
    private AssetsChartView assetsChart;
    private TextView totalFirstText;
    private TextView totalLastText;
    private TextView availableBalanceText;
    private TextView investFrozenText;
    private TextView unconfirmedText;
    private TextView unconfirmedProfitText;
    /**
     * Stays 0 until the account request succeeds; the dialog uses the detail2 text only when it is
     * 1.
     */
    private int openAccountStatus;
    private ImageView askIcon;
    /**
     * Tiny share sent to the chart in place of an exact zero.
     */
    private float minPercent = 0.0000001f;

    private void init() {
        assetsChart= (AssetsChartView) findViewById(R.id.assets_chart);
        availableBalanceText=findTextViewById(R.id.tv_chart_availableBalance);
        investFrozenText=findTextViewById(R.id.tv_chart_investFrozenBalance);
        unconfirmedText=findTextViewById(R.id.tv_chart_unconfirmedBalance);
        unconfirmedProfitText=findTextViewById(R.id.tv_chart_unconfirmedProfitAmount);
        totalFirstText=findTextViewById(R.id.tv_chart_totalAmount_first);
        totalLastText=findTextViewById(R.id.tv_chart_totalAmount_last);

        askIcon= (ImageView) findViewById(R.id.iv_ask);

        // Only the question icon is wired to this activity's click handling, and onClickSafe
        // routes it.
        ViewUtils.setOnClickListeners(TotalAssetsChartActivity.this,TotalAssetsChartActivity.this,new int[]{R.id.iv_ask});
    }

    /**
     * Maps the four shares to the chart colours in order: available to blue, invest-frozen to red,
     * unconfirmed to orange, unconfirmed profit to purple.
     */
    private void setChartPercents(double availablePercent,double investFrozenPercent, double unconfirmedPercent,double unconfirmedProfitPercent){
        assetsChart.setBluePercent(toFloatPercent(availablePercent));
        assetsChart.setRedPercent(toFloatPercent(investFrozenPercent));
        assetsChart.setOrangePercent(toFloatPercent(unconfirmedPercent));
        assetsChart.setPurplePercent(toFloatPercent(unconfirmedProfitPercent));
    }

    private void showAssetInfo(UserAssetInfoView assetInfo) {
        if(assetInfo!=null){
            String total = StringUtils.formatNumber(assetInfo.totalAmount, 2, true);
            // The last two characters are shown in a separate view
            String totalFirst=total.substring(0,total.length()-2);
            String totalLast=total.substring(total.length()-2);
            totalFirstText.setText(totalFirst);
            totalLastText.setText(totalLast);
            availableBalanceText.setText(StringUtils.formatNumber(assetInfo.availableBalance, 2, true));
            investFrozenText.setText(StringUtils.formatNumber(assetInfo.investFrozenBalance, 2, true));
            unconfirmedText.setText(StringUtils.formatNumber(assetInfo.unconfirmedBalance, 2, true));
            unconfirmedProfitText.setText(StringUtils.formatNumber(assetInfo.unconfirmedProfitAmount, 2, true));

            // A zero total skips the chart, so no balance is divided by zero and the chart
            // receives no percents.
            if(assetInfo.totalAmount!=0){
                double total2=assetInfo.totalAmount;
                // Each share is the balance divided by the total; for example, 250 available out
                // of 1000 gives 0.25.
                setChartPercents(NumberUtils.divide(assetInfo.availableBalance, total2),
                        NumberUtils.divide(assetInfo.investFrozenBalance, total2),
                        NumberUtils.divide(assetInfo.unconfirmedBalance, total2),
                        NumberUtils.divide(assetInfo.unconfirmedProfitAmount, total2));
            }
        }
    }

    private void showAssetsAndLoadAccount() {
        UserAssetInfoView assetInfo = (UserAssetInfoView) getIntent().getSerializableExtra(EXTRA_ASSETS_INFO);
        showAssetInfo(assetInfo);
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        // The user cannot cancel the loading indicator; onFinish hides it.
        showLoadingNonCancelable("");
        GetUserAccountInfoParameter parameter = new GetUserAccountInfoParameter();
        getActivityHelper().getUserAccountInfo(parameter,new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
            @Override
            public void onFinish() {
                TotalAssetsChartActivity.this.hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetUserAccountInfoResult result) {
                if (result.isSuccess()) {
                    UserAccountInfoView accountView = result.getData();
                    if (accountView!=null) {
                        // The whole account view is saved to the session, and only its
                        // openAccountStatus is kept here.
                        SessionPrefs.getInstance().updateAccount(accountView);
                        openAccountStatus = accountView.openAccountStatus;
                    }
                }
            }
            @Override
            public void onFailure(Exception ex) {
                super.showRequestError();
            }
        });
    }

    private void showFrozenDialog(){
        CommonDialog2.AlertDialogBuilder builder = new CommonDialog2.AlertDialogBuilder(TotalAssetsChartActivity.this);
        // Picks the dialog text by account status; the bottom button only dismisses the dialog.
        if(openAccountStatus== 1) {
            builder.setMessage(getString(R.string.frozen_assets_state_detail2));
        }else{
            builder.setMessage(getString(R.string.frozen_assets_state_detail));
        }
        builder.setBottomListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which== R.id.bottom_button){
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_total_assets_chart, R.string.total_assets_chart);
        init();
        showAssetsAndLoadAccount();
    }

    /**
     * Replaces a zero share with a tiny value so the chart still receives a non-zero percent.
     */
    public float toFloatPercent(double p){
       // Example: a share of 0 becomes 0.0000001, while 0.25 passes through as 0.25f.
       return  p==0?minPercent:(float)p;
    }

    @Override
    public void onClickSafe(View v) {
        // Any other view id goes to the base class handler.
        if(v.getId()== R.id.iv_ask){
            showFrozenDialog();
        }else{
            super.onClickSafe(v);
        }
    }
}
