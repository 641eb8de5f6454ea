/*
 * Shows and edits the logged-in account's settings: masked phone or email, real-name and bank-card
 * status, trade password state, registration date, a push toggle and a logout button. The screen
 * first fills from the cached session in SessionPrefs. On each onResume it fetches account info
 * from the server, stores it in the session and redraws, and it loads the first bound bank card
 * when the account is bank-authenticated. Taps on the real-name, bank-card and trade-password rows
 * either act directly for accounts already opened or first ask the server whether account opening
 * is forced. The fields isRealnameFlow and bankCardNo carry state between taps, callbacks and
 * redraws.
 */
package cn.com.garravo.android.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.push.PushHelper;
import cn.com.garravo.android.push.PushService;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AccountUtils;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.PushPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;

import com.garravo.dyc.api.account.param.CollectionCompletionParameter;
import com.garravo.dyc.api.account.param.GetForceOpenAccountParameter;
import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.param.GetUserBindBankListParameter;
import com.garravo.dyc.api.account.result.CollectionCompletionResult;
import com.garravo.dyc.api.account.result.GetForceOpenAccountResult;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.account.result.GetUserBindBankListResult;
import com.garravo.dyc.api.constants.status.OpenAccountStatus;
import com.garravo.dyc.api.entityview.ForceOpenAccountView;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.entityview.UserBindBankView;
import com.garravo.dyc.api.user.param.LogoutUserParameter;
import com.garravo.dyc.api.user.result.LogoutUserResult;

import java.util.Date;
import java.util.List;

/**
 * 账户设置
 */
public class AccountSettingActivity extends BaseTitleBarActivity {

    private TextView phoneText;
    private TextView realnameText;
    private TextView bankCardText;
    private TextView tradePasswordText;
    private TextView registerTimeText;

    private View realnameArrow, bankCardArrow;

    /**
     * Request code for BindBankCardActivity. onActivityResult matches it and reads the card number
     * from the bank_card_no extra.
     */
    private static final int REQUEST_BIND_BANK = 122;

    private ToggleButton pushToggle;

    private View placeholderView;
    /**
     * Number of the bound card, set by loadBindBank or by the bind-card result. Once it is
     * non-null, refreshAccountInfo shows it masked and disables the bank-card row.
     */
    private String bankCardNo;
    /**
     * Chooses which screen handleAuthForceOpen opens for noForceType 1: true means the real-name
     * row was tapped, false means the bank-card row.
     */
    private boolean isRealnameFlow;

    /**
     * Shown when the collection-completion check returns an unsuccessful result, and hidden with
     * its space kept when the check succeeds.
     */
    private FrameLayout redEnvelopeLayout;


    /**
     * Prefers the email over the mobile number, and masks whichever one is used with
     * maskPhoneNumber.
     */
    private String getUserDisplayName(UserInfo info) {
        return AppUtils.maskPhoneNumber(info.email != null ? info.email : info.mobile);
    }

    private void init() {
        realnameText = (TextView) findViewById(R.id.realname_auth_textview);
        bankCardText = (TextView) findViewById(R.id.bank_card_textview);
        phoneText = (TextView) findViewById(R.id.phone_number_textview);

        tradePasswordText = (TextView) findViewById(R.id.trade_password_textview);
        registerTimeText = findTextViewById(R.id.register_time_textview);

        bankCardArrow = findViewById(R.id.bank_card_arrow);
        realnameArrow = findViewById(R.id.realname_arrow);

        redEnvelopeLayout = (FrameLayout) findViewById(R.id.fl_red_envelopes);

        pushToggle = (ToggleButton) findViewById(R.id.more_toggleButton);


        // Runs before the listener below is attached, so its setChecked call does not trigger
        // setPushEnabled and rewrite the stored status.
        syncPushState();

        pushToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                setPushEnabled(isChecked);
            }
        });

        ViewUtils.setOnClickListeners(this, this, new int[]{
                R.id.realname_auth_layout,
                R.id.bank_card_layout,
                R.id.login_password_layout,
                R.id.gesture_password_layout,
                R.id.trade_password_layout,
                R.id.logout_button,
                R.id.personal_info_item_layout
        });

    }

    /**
     * Removes the row's click handler, so a completed step such as real-name authentication or
     * card binding can no longer be started from this screen.
     */
    private void clearClickListener(int layoutId) {
        findViewById(layoutId).setOnClickListener(null);
    }

    /**
     * 设置推送
     */
    private void setPushEnabled(boolean enabled) {
        // Each call creates a new PushHelper, and the choice is recorded in PushPrefs as on or off
        // next to the service call.
        PushService pushService = new PushHelper();

        if (enabled) {
            pushService.resumePush(this);
            PushPrefs.getInstance().setStatus("on");
        } else {
            pushService.stopPush(this);
            PushPrefs.getInstance().setStatus("off");
        }
    }

    /**
     * Asks the server whether account opening is forced, showing a loading indicator that cannot
     * be cancelled until onFinish. Only a successful result with non-null data is acted on:
     * isTradePassword sends it to the trade-password handler, and otherwise it goes to the
     * real-name/bank-card handler. Request failures show the request error tip.
     */
    private void checkForceOpen(final boolean isTradePassword) {
        showLoadingNonCancelable("");
        GetForceOpenAccountParameter parameter = new GetForceOpenAccountParameter();
        getActivityHelper().getForceOpenAccount(parameter, new ApiCallback<GetForceOpenAccountResult>(GetForceOpenAccountResult.class) {

            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetForceOpenAccountResult result) {
                if (result.isSuccess()) {
                    ForceOpenAccountView forceOpenAccount = result.getData();
                    if (null != forceOpenAccount) {
                        if (isTradePassword) {
                            handleTradePasswordForceOpen(forceOpenAccount);
                        } else {
                            handleAuthForceOpen(forceOpenAccount);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }


            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
            }

        });
    }

    /**
     * Forced opening goes to the open-account guide; otherwise gotoTradePassword picks the
     * trade-password screen.
     */
    private void handleTradePasswordForceOpen(ForceOpenAccountView forceOpenAccount) {
        if (forceOpenAccount.forceOpenAccount) {
            launchClass(OpenAccountGuideActivity.class);
        } else {
            gotoTradePassword();
        }
    }

    private void handleAuthForceOpen(ForceOpenAccountView forceOpenAccount) {
        if (forceOpenAccount.forceOpenAccount) {
            launchClass(OpenAccountGuideActivity.class);
        } else {
            // noForceType 1 opens the step the user tapped. In the bank-card flow, binding needs
            // real-name authentication first, so an unauthenticated or missing session gets a
            // toast and the real-name screen instead.
            if (forceOpenAccount.noForceType == 1) {
                if (isRealnameFlow) {
                    launchClass(RealnameAuthActivity.class);
                } else {
                    UserInfo session = SessionPrefs.getInstance().getSession();
                    if (session != null && session.isPersonAuthed()) {
                        Intent intent = new Intent(this, BindBankCardActivity.class);
                        // Started for a result, so onActivityResult can pick up the new card
                        // number under REQUEST_BIND_BANK.
                        startActivityForResult(intent, REQUEST_BIND_BANK);
                    } else {
                        ToastUtil.showResShort(R.string.tips_user_realname_not_auth);
                        launchClass(RealnameAuthActivity.class);
                    }
                }

            } else if (forceOpenAccount.noForceType == 2) {
                // noForceType 2 only reloads account info, and any other value does nothing.
                loadAccountInfo();
            }
        }
    }

    // 按保存的推送开关状态同步推送服务和开关
    private void syncPushState() {

        boolean isReceiveEnabled = PushPrefs.getInstance().isPushEnabled();

        PushService pushService = new PushHelper();

        // When enabled, push is initialized and resumed; otherwise it is stopped. The toggle is
        // then set to match the stored state.
        if (isReceiveEnabled) {
            pushService.initPush(this);
            pushService.resumePush(this);
        } else if (!isReceiveEnabled) {
            pushService.stopPush(this);
        }
        pushToggle.setChecked(isReceiveEnabled);

    }

    private void initData() {
        refreshAccountInfo();
        loadCollectionStatus();
    }

    /**
     * The red-envelope layout stays visible only when the check returns an unsuccessful result.
     * suppressErrorTip returns true for every result, and a failed request shows the request
     * error.
     */
    private void loadCollectionStatus() {
        CollectionCompletionParameter param = new CollectionCompletionParameter();
        getActivityHelper().collectionCompletion(param, new ApiCallback<CollectionCompletionResult>(CollectionCompletionResult.class) {
            @Override
            public void onSuccess(CollectionCompletionResult result) {
                if (result.isSuccess()) {
                    redEnvelopeLayout.setVisibility(View.INVISIBLE);
                } else {
                    redEnvelopeLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }

            @Override
            protected boolean suppressErrorTip(CollectionCompletionResult result) {
                return true;
            }
        });
    }

    /**
     * Redraws from the cached session and finishes the screen when there is no session. A
     * real-name-authenticated user gets the styled arrow and a disabled row. The registration date
     * shows as yyyy-MM-dd, or its row is hidden when the date is absent.
     */
    private void refreshAccountInfo() {
        UserInfo info = SessionPrefs.getInstance().getSession();
        if (info == null) {
            finish();
            return;
        }
        String userDisplayName = getUserDisplayName(info);
        realnameText.setText(info.isPersonAuthed() ? "已认证" : "未认证");
        if (info.isPersonAuthed()) {
            applyStyle(realnameArrow);
            clearClickListener(R.id.realname_auth_layout);
        }

        phoneText.setText(userDisplayName);

        tradePasswordText.setText(info.isTradePasswordSet() ? "" : "点击设置");
        Date date = info.getCreateTime();
        if (date != null) {
            String registerTime = DateUtils.format(date, "yyyy-MM-dd");
            registerTimeText.setText(registerTime);
        } else {
            ViewUtils.hideViews(this, new int[]{R.id.register_time_layout});
        }


        // Bank row cases: with no bank auth and no card number it shows 未绑定. A known card number
        // shows masked and disables the row. A bank-authenticated account whose card is not yet
        // loaded keeps its current text until loadBindBank sets bankCardNo.
        if (!info.isBankAuthed() && bankCardNo == null) {
            bankCardText.setText("未绑定");
        }
        if (bankCardNo != null) {
            clearClickListener(R.id.bank_card_layout);
            bankCardText.setText(AppUtils.maskIdNumber(bankCardNo));
            applyStyle(bankCardArrow);
        }

    }

    /**
     * A session without a trade password goes to the set screen. A session that has one, or a null
     * session, goes to the modify screen.
     */
    private void gotoTradePassword() {
        UserInfo userInfo = SessionPrefs.getInstance().getSession();
        if (userInfo != null && !userInfo.isTradePasswordSet()) {
            launchClass(SetTradePasswordActivity.class);
        } else {
            launchClass(ModifyTradePasswordActivity.class);
        }
    }

    private void showLogoutDialog() {
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
        builder.setMessage(R.string.tip_are_you_sure_to_exit_your_current_account);
        builder.setCancelable(false);
        // One listener serves both buttons. which is compared with the right button's view id, so
        // only confirm logs out, while either button dismisses the dialog.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.right_button) {
                    logout();
                }
                dialog.dismiss();
            }
        };
        builder.setLeftButton(R.string.cancel, listener);
        builder.setRightButton(R.string.confirm, listener);
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A logged-in user is logged out on the server first; otherwise local data is cleared
     * directly.
     */
    private void logout() {
        if (AccountUtils.isLoggedIn(getApplicationContext())) {
            logoutRemote();
        } else {
            goToMain();
        }

    }

    /**
     * Clears all app data and broadcasts that the logged user changed. It then opens MainActivity
     * on the home tab through the tid extra and closes this screen.
     */
    private void goToMain() {
        HakimApp.getInstance().clearAllData();
        HakimApp.broadcastAction("LOGGED_USER_CHANGED");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tid", R.id.main_tab_button_home);
        startActivity(intent);
        finish();
    }

    private void logoutRemote() {
        showLoadingRes(R.string.logout_processing);
        LogoutUserParameter parameter = new LogoutUserParameter();
        // The device token sent is the push registration id stored in PushPrefs.
        parameter.deviceToken = PushPrefs.getInstance().getRid();

        getActivityHelper().logoutUser(parameter, new ApiCallback<LogoutUserResult>(LogoutUserResult.class) {
            // goToMain runs in onFinish, so local data is cleared and the user is returned home
            // whatever the server answers.
            @Override
            public void onFinish() {
                hideLoading();
                goToMain();
            }

            @Override
            public void onSuccess(LogoutUserResult result) {
                if (result.isSuccess()) {
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Fetches account info behind a non-cancelable loading indicator, stores it through
     * SessionPrefs.updateAccount and redraws. When the updated session is bank-authenticated, it
     * also loads the bound card.
     */
    private void loadAccountInfo() {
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
                    UserAccountInfoView userAccountInfo = result.getData();
                    if (null != userAccountInfo) {
                        SessionPrefs.getInstance().updateAccount(userAccountInfo);

                        refreshAccountInfo();
                        if (SessionPrefs.getInstance().getSession().isBankAuthed()) {
                            loadBindBank();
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

    private void loadBindBank() {
        GetUserBindBankListParameter parameter = new GetUserBindBankListParameter();
        getActivityHelper().getUserBindBankList(parameter,
                new ApiCallback<GetUserBindBankListResult>(
                        GetUserBindBankListResult.class) {

                    @Override
                    public void onSuccess(GetUserBindBankListResult result) {
                        if (result.isSuccess()) {
                            List<UserBindBankView> list = result.getData();

                            // Only the first bound card is used; an empty or null list leaves
                            // bankCardNo and the display unchanged.
                            if (list != null && list.size() > 0) {

                                bankCardNo = list.get(0).bankCardNo;
                                refreshAccountInfo();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the bind request that carries a non-null bank_card_no extra
        // updates the card; any other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BIND_BANK) {
                if (data != null) {
                    String cardno = data.getStringExtra("bank_card_no");
                    if (cardno != null) {
                        bankCardNo = cardno;
                        refreshAccountInfo();
                    }
                }
            }
        }
    }

    @Override
    public void onClickSafe(View v) {
        int viewId = v.getId();
        if (viewId == R.id.realname_auth_layout) {
            // The flag is set before the async check because handleAuthForceOpen reads it when the
            // response arrives to choose between real-name and bank binding.
            isRealnameFlow = true;
            UserInfo accountInfo = SessionPrefs.getInstance().getSession();
            // Nothing happens when the session is missing or the user is already authenticated.
            if (accountInfo != null && !accountInfo.isPersonAuthed()) {
                // An account whose risk level equals the OPEN_ACCOUNT code is already opened, so
                // the force-open check is skipped and account info is reloaded instead.
                if (OpenAccountStatus.OPEN_ACCOUNT.getCode().equals(accountInfo.getRiskLevel())) {
                    loadAccountInfo();
                } else {
                    checkForceOpen(false);
                }

            }
        } else if (viewId == R.id.bank_card_layout) {
            // Follows the same risk-level check as the real-name row, but with the flag false, so
            // noForceType 1 leads to card binding.
            isRealnameFlow = false;
            UserInfo userinfo = SessionPrefs.getInstance().getSession();
            if (OpenAccountStatus.OPEN_ACCOUNT.getCode().equals(userinfo.getRiskLevel())) {
                loadAccountInfo();
            } else {
                checkForceOpen(false);
            }
        } else if (viewId == R.id.login_password_layout) {
            launchClass(ModifyPasswordActivity.class);
        } else if (viewId == R.id.gesture_password_layout) {
            launchClass(GesturePasswordActivity.class);
        } else if (viewId == R.id.trade_password_layout) {
            UserInfo userinfo = SessionPrefs.getInstance().getSession();
            // An opened account goes straight to the trade-password screen; otherwise
            // checkForceOpen(true) decides where to go.
            if (OpenAccountStatus.OPEN_ACCOUNT.getCode().equals(userinfo.getRiskLevel())) {
                gotoTradePassword();
            } else {
                checkForceOpen(true);
            }

        } else if (viewId == R.id.logout_button) {
            showLogoutDialog();
        } else if (viewId == R.id.personal_info_item_layout) {
            startActivity(new Intent(this, PersonalBasicInfoActivity.class));
        } else {
            super.onClickSafe(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState,
                R.layout.activity_account_setting,
                R.string.title_account_setting);
        // init binds the views and syncs the push state before initData draws from the cached
        // session.
        init();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made in screens opened from here, such
        // as authentication, are fetched and shown.
        loadAccountInfo();
    }
}
