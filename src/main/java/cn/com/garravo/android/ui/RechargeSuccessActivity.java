/*
 * Shows a result message after a recharge, loan or transfer, taken from the mode extra, plus an
 * auto-bind notice when requested. On creation it also fetches agreements of type "1"; if any has
 * default-agree status 1, a dialog lists them all, and agreeing sends every id joined by commas
 * back to the server. When a JsMessage was passed in, the account link is hidden and a timer opens
 * FeedbackWebviewActivity with its callback id after two seconds, then finishes. The back key is
 * consumed in onKeyDown, and every finish broadcasts ASSERT_INFO_CHANGED.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseActivity;
import cn.com.garravo.android.utils.DensityUtils;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.StatusBarUtils2;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.dialog.AgreementDialog;
import cn.com.garravo.android.view.dialog2.CustomDialog;

import com.garravo.dyc.api.entityview.AgreementResultView;
import com.garravo.dyc.api.user.param.GetAgreementsParameter;
import com.garravo.dyc.api.user.param.SetUserAgreementsParameter;
import com.garravo.dyc.api.user.result.GetAgreementsResult;
import com.garravo.dyc.api.user.result.SetUserAgreementResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 充值、出借、转出成功界面
 */
public class RechargeSuccessActivity extends BaseActivity {

    /**
     * Extra key whose string value becomes the headline; an empty or missing value falls back to
     * DEFAULT_SUCCESS_MESSAGE.
     */
    public static final String KEY_MODE = "mode";
    public static final String DEFAULT_SUCCESS_MESSAGE = "充值成功！";
    public static final String SECOND_MESSAGE = "操作成功！请等待审核！";
    public static final String THIRD_MESSAGE = "出借成功！";
    public static final String FOURTH_MESSAGE = "转出成功！";
    /**
     * Boolean extra that shows the ll_auto_bind block when true; it defaults to false.
     */
    public static final String KEY_FIRST_AUTO_BIND = "first_auto_bind";

    private TextView watchAccountView;

    private String successMessage = "";
    private String statusText;
    private boolean firstAutoBind;
    private LinearLayout autoBindLayout;

    private TextView successTextView;

    private CallbackMessage callbackMessage;
    private JsMessage jsMessage;
    private boolean hasJsMessage = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState, R.layout.activity_recharge_result);
        StatusBarUtils2.setStatusBarColor(this, getResources().getColor(R.color.app_bg_color), true);
        Bundle bundle = getIntent().getExtras();
        // Extras are read without a null check, so this screen must always be started with extras.
        jsMessage = (JsMessage) bundle.getSerializable("jsMessageObj");
        if (jsMessage != null) {
            hasJsMessage = true;

            String data = jsMessage.data;
            callbackMessage = new CallbackMessage();
            callbackMessage.callbackId = jsMessage.callbackId;
        }

        String mode = bundle.getString(KEY_MODE);
        if (StringUtils.isEmpty(mode)) {
            successMessage = DEFAULT_SUCCESS_MESSAGE;
        } else {
            successMessage = mode;
        }
        firstAutoBind = bundle.getBoolean(KEY_FIRST_AUTO_BIND, false);
        // initViews reads successMessage and firstAutoBind, so both are set before it runs.
        initViews();
        // Starts the asynchronous agreement request; the dialog, if any, appears later.
        init();
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.watch_my_account_textView});

        if (hasJsMessage) {
            watchAccountView = findTextViewById(R.id.watch_my_account_textView);
            watchAccountView.setVisibility(View.GONE);
            // The TimerTask runs on the Timer's background thread after 2000 ms, passes
            // callbackMessage under jsCallbackObj with CLEAR_TOP, and finishes this screen.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jsCallbackObj", callbackMessage);

                    Intent intent = new Intent(RechargeSuccessActivity.this, FeedbackWebviewActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }, 2000);
        }

    }

    private void init() {
        loadAgreements();
    }

    @Override
    public void finish() {
        // Every finish, including the timer's and the account link's, broadcasts
        // ASSERT_INFO_CHANGED before closing.
        HakimApp.broadcastAction("ASSERT_INFO_CHANGED");
        super.finish();//结束当前activity
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        StatusBarUtils2.fitStatusBar(rootLayout, this);
        successTextView = (TextView) findViewById(R.id.success_textView);
        autoBindLayout = (LinearLayout) findViewById(R.id.ll_auto_bind);
        // The auto-bind block is shown only when the first_auto_bind extra was true.
        if (firstAutoBind) {
            autoBindLayout.setVisibility(View.VISIBLE);
        } else {
            autoBindLayout.setVisibility(View.GONE);
        }
        successTextView.setText(successMessage);
        // Fake bold is applied on the text paint rather than through a typeface.
        successTextView.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        // Opens MainActivity on the account tab without finishing this screen.
        intent = new Intent(this, MainActivity.class);
        intent.putExtra("tid", R.id.main_tab_button_account);
        startActivity(intent);
    }

    @Override
    public void onClickSafe(View v) {
        // The account link opens MainActivity on the more tab and then finishes, which also sends
        // the broadcast.
        if (v.getId() == R.id.watch_my_account_textView) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tid", R.id.main_tab_button_more);
            startActivity(intent);
            finish();
        } else {
            super.onClickSafe(v);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here stops the default handling of the key press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
                    ;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Comma-joined ids of every loaded agreement; set before the dialog opens and sent when the
     * user agrees.
     */
    private String agreementIds="";
    private void setAgreement(String ids,boolean defaultAgree){
        showLoadingNonCancelable("");
        final SetUserAgreementsParameter parameter = new SetUserAgreementsParameter();
        // agree is always sent as true; only defaultAgree comes from the caller.
        parameter.agree = true;
        parameter.defaultAgree=defaultAgree;
        parameter.agreementId=ids;
        getActivityHelper().setUserAgreements(parameter, new ApiCallback<SetUserAgreementResult>(SetUserAgreementResult.class) {
            @Override
            public void onFinish() {
                // The loading overlay is hidden whether the request succeeds or fails.
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(SetUserAgreementResult result) {

            }

            @Override
            public void onFailure(Exception e) {
                // A failed request shows the base class's request error.
                super.showRequestError();
            }
        });
    }
    private void handleAgreements(List<AgreementResultView> data){
        List<String> ids=new ArrayList<>();
        List<Integer> defaultData=new ArrayList<>();
        // Example: agreements with ids 3 and 7 and statuses 0 and 1 give defaultData [0, 1], which
        // contains 1, so agreementIds becomes "3,7" and the dialog opens; if no status is 1,
        // nothing is shown.
        for(int i=0;i<data.size();i++){
            ids.add(String.valueOf(data.get(i).getId()));
            defaultData.add(data.get(i).getDefaultAgreeStatus());
        }
        if(defaultData.contains(1/* 默认同意 */)){
            agreementIds= StringUtils.join(",",ids);
            showAgreementDialog(data);
        }
    }
    private void  loadAgreements(){
        GetAgreementsParameter parameter=new GetAgreementsParameter();
        // Requests agreements of type "1" only.
        parameter.agreeType="1";
        getActivityHelper().getAgreements(parameter, new ApiCallback<GetAgreementsResult>(GetAgreementsResult.class) {
            @Override
            public void onSuccess(GetAgreementsResult result) {
                if(result.isSuccess()){
                    List<AgreementResultView> data=result.getData();
                    // An empty list, a null list or an unsuccessful result shows nothing, and
                    // failures are ignored.
                    if(data!=null&&data.size()>0){
                        handleAgreements(data);
                    }
                }
            }

            @Override
            public void onFailure(Exception err) {
            }
        });
    }
    private CustomDialog agreementDialog;
    private RelativeLayout rootLayout;
    private String agreementTitle;
    private String negativeText;
    private String positiveText;
    private String bottomText;
    private void  showAgreementDialog(final List<AgreementResultView> data){
        final AgreementDialog dialog=new AgreementDialog(this);
        LinearLayout contractContainer=dialog.getContractContainer();
        // Clears any rows already in the container so only this list is shown.
        contractContainer.removeAllViews();
        // One LayoutParams object is shared by every row, and each pass sets its top margin to the
        // same 2dp.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        for(int i=0;i<data.size();i++){
            TextView textView=new TextView(this);
            params.topMargin= DensityUtils.dip2px(this,2);
            textView.setPadding(0,DensityUtils.dip2px(this, 2),0, DensityUtils.dip2px(this, 2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            textView.setTextColor(getResources().getColor(R.color.item_normal_text_blue_color));
            textView.setText(data.get(i).getFileName());
            // The index is copied to a final local so each click listener opens its own agreement.
            final int position=i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the agreement's jump URL through Navigator.
                    Navigator.openUrl(RechargeSuccessActivity.this,data.get(position).getJumpUrl());
                }
            });
            textView.setLayoutParams(params);
            contractContainer.addView(textView);
        }
        dialog.getTitleView().setText(getString(R.string.default_agreement_investment_title));
        dialog.getBottomView().setText(getString(R.string.default_agreement_investment_bottom));
        dialog.getNegativeView().setText(getString(R.string.agreement_investment_negative_disagree));
        dialog.getPositiveView().setText(getString(R.string.agreement_investment_positive_agree));

        dialog.getNegativeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only closes the dialog; nothing is sent to the server.
                dialog.dismiss();
            }
        });
        dialog.getPositiveView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Agreeing sends the ids of all listed agreements with defaultAgree true, not only
                // those whose status is 1.
                setAgreement(agreementIds,true);
            }
        });
        dialog.show();
    }
}
