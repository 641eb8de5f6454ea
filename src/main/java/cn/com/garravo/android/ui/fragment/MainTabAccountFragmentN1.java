/*
 * Account tab screen that loads the signed-in user's assets, account data, daily check-in state
 * and message badge, and shows the total amount with a count-up effect. initView binds the views,
 * creates the MessageHandler, zeroes the amount fields and calls refreshData. refreshData is also
 * rerun by pull-to-refresh and by the LOGGED_USER_CHANGED broadcast, while ASSERT_INFO_CHANGED
 * only reloads assets after a delay. The asset callback starts a Timer whose background task
 * writes animatedAmount and posts values to the handler, which pads and shows them. totalAmount,
 * animatedAmount and amountLength are shared between that timer thread and the handler, so the
 * handler must exist before any asset load can finish.
 */
package cn.com.garravo.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.fragment.BaseTitleBarFragment;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.safe.SafeRunnable;
import cn.com.garravo.android.ui.AccountSettingActivity;
import cn.com.garravo.android.ui.DiscountCouponActivity;
import cn.com.garravo.android.ui.FundRecordWithHeaderActivity;
import cn.com.garravo.android.ui.InviteFriendsActivity;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.ui.ManageDeliveryAddressActivity;
import cn.com.garravo.android.ui.MessageActivity;
import cn.com.garravo.android.ui.MyGoldCoinActivity;
import cn.com.garravo.android.ui.MyInvestmentActivity;
import cn.com.garravo.android.ui.RechargeActivity;
import cn.com.garravo.android.ui.WithdrawActivity;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.dialog.TipsDialog;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.param.GetUserAssetInfoParameter;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.account.result.GetUserAssetInfoResult;
import com.garravo.dyc.api.constants.status.SignInStatus;
import com.garravo.dyc.api.entityview.SignInStatusView;
import com.garravo.dyc.api.entityview.SignInView;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.entityview.UserAssetInfoView;
import com.garravo.dyc.api.user.param.CheckSignInStatusParameter;
import com.garravo.dyc.api.user.param.SignInParameter;
import com.garravo.dyc.api.user.result.CheckSignInStatusResult;
import com.garravo.dyc.api.user.result.SignInResult;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 账户中心
 */
public class MainTabAccountFragmentN1 extends BaseTitleBarFragment implements PullToRefreshLayout.OnRefreshListener {
    private TextView totalAmountView;
    private TextView frozenAmountView;
    private TextView availableAmountView;
    private TextView unconfirmedProfitView;
    private TextView unconfirmedAmountView;
    /**
     * The running count-up timer; a new start cancels and replaces it, and onDestroy cancels it.
     */
    private Timer amountTimer = null;
    /**
     * Target of the count-up, set by showAssetInfo and read on the timer thread on every tick.
     */
    private double totalAmount  = 0.0;
    /**
     * Current count-up value, sent on each tick as the message object to the handler.
     */
    private Double animatedAmount = 0.0;
    /**
     * Character length of the formatted final total; the handler pads shorter intermediate texts
     * up to this width.
     */
    private int amountLength = 0;
    /**
     * Each tick adds 3% of the total, so about 34 ticks are needed (33 × 0.03 = 0.99 is still
     * below the total), which is roughly one second at this period.
     */
    private static final long tickPeriod = 30;// 数字跳动速度,30毫秒刷新一次
    /**
     * Created in initView; it carries count-up values, the delayed dismissal of the reward dialog
     * and the delayed asset reload.
     */
    private MessageHandler handler;    
    private TextView currentBalanceView;// 当前余额
    
    // 积分提示框
    private TipsDialog goldCoinDialog;
    private PullToRefreshLayout refreshLayout;
    /**
     * Wait in milliseconds before reloading assets after an ASSERT_INFO_CHANGED broadcast.
     */
    private static final long refreshDelay = 1000;
    
    public MainTabAccountFragmentN1() {
        super(R.layout.fragment_account_current, R.string.main_tab_title_my_account); 
    }
    
    /**
     * Both the animation and the handler use this two-decimal format, so their lengths can be
     * compared when padding.
     */
    private String formatAmount(Double amount) {
        return StringUtils.formatNumber(amount, 2);
    }
    
    /*
     * 刷新账户界面数据
     */
    private void refreshData() {
        // Logged out: the main activity goes back to the home tab and the title bar is reset, with
        // no network requests.
        if (!SessionPrefs.getInstance().isLoggedIn()) {
            getMainActivity().selectTab(R.id.main_tab_button_home);
            
            setCheckInState(false);
            setMessageBadge(false);
        } else {
            // The four loads run independently; only the asset callback ends the pull-to-refresh
            // indicator.
            loadAssetInfo();
            loadAccountInfo();// 刷新客户账户信息
            refreshCheckInStatus();// 获取签到状态
            refreshMessageBadge();// 获取有没有未读消息
        }
    }

    /**
     * 显示账户金额
     * @param assetInfo
     */
    private void showAssetInfo(UserAssetInfoView assetInfo) {
        // A null argument is used by initView to zero all five fields before data arrives.
        if (assetInfo != null) {
            // 账户金额数字跳动
            totalAmount = assetInfo.totalAmount;
            // The final total is written first; startAmountAnimation then either keeps it or
            // overwrites it with rising values.
            totalAmountView.setText(StringUtils.formatNumber(assetInfo.totalAmount, 2));
            frozenAmountView.setText(StringUtils.formatNumber(assetInfo.investFrozenBalance, 2));
            availableAmountView.setText(StringUtils.formatNumber(assetInfo.availableBalance, 2));
            unconfirmedProfitView.setText(StringUtils.formatNumber(assetInfo.unconfirmedProfitAmount, 2));
            unconfirmedAmountView.setText(StringUtils.formatNumber(assetInfo.unconfirmedAmount, 2));
            
            startAmountAnimation();
        } else {
            // With totalAmount at zero, a count-up still queued by an older timer ends at the next
            // tick.
            totalAmount = 0.00;
            resetAmountViews(totalAmountView, frozenAmountView, availableAmountView, unconfirmedProfitView, unconfirmedAmountView);
        }
    }
    
    /**
     * Called from refreshData, refreshCheckInStatus, the check-in success callback and
     * queryCheckInStatus.
     */
    private void setCheckInState(boolean checked) {
        TitleBar titleBar = getTitleBar();
        if (checked) {
            // A null listener leaves the "already checked in" text unclickable. The unchecked
            // state registers this fragment, so a click reaches onClickSafe as
            // TitleBar.leftTextViewId and runs doCheckIn.
            titleBar.setLeftTextRes(R.string.already_check_in, null);
            titleBar.setLeftTextViewColor(Color.parseColor("#bdbdbd"));
        } else {
            titleBar.setLeftTextRes(R.string.check_in, this);
            titleBar.setLeftTextViewColor(Color.parseColor("#6b80b7"));
        }
    }
    
    /**
     * Writes "0.00" into each given view; an empty argument list changes nothing.
     */
    private void resetAmountViews(TextView... views) {
        for (TextView view : views) {
            view.setText("0.00");
        }
    }
    
    /**
     * The flag is kept as the right button's tag, and this fragment is registered again as its
     * click listener, so a tap reaches onClickSafe as TitleBar.rightButtonId.
     */
    private void setMessageBadge(boolean hasNew) {
        getTitleBar().getRightButton().setTag(hasNew);
        int imageId = hasNew ? R.drawable.title_bar_new_message_normal : R.drawable.title_bar_message_normal;
        getTitleBar().setRightButton(imageId, this);
    }
    
    /*
     * 获取客户账户信息
     */
    private void loadAccountInfo() {
        // The result only updates SessionPrefs; no view in this fragment changes from it, and a
        // failed or null result leaves the session as it was.
        GetUserAccountInfoParameter parameter = new GetUserAccountInfoParameter();
        getApiClient().getUserAccountInfo(parameter, new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
            @Override
            public void onSuccess(GetUserAccountInfoResult result) {
                if (result.isSuccess()) {
                    UserAccountInfoView accountInfo = result.getData();
                    if (accountInfo != null) {
                        SessionPrefs.getInstance().updateAccount(accountInfo);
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
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
    
    /*
     * 账户金额数字增加动画
     */
    private void startAmountAnimation() {
        // 条件允许才进行数字跳动
        if (totalAmount == 0.00) {
            // Three cases: zero shows "0.00", anything below 10 (negative values included) is
            // shown at once, and only 10 or more is animated.
            totalAmountView.setText("0.00");
        } else if (totalAmount < 10) {
            totalAmountView.setText(formatAmount(totalAmount));
        } else {            
            // Stops an earlier count-up so two timers never write animatedAmount at the same time.
            if (amountTimer != null) {
                amountTimer.cancel();
                amountTimer = null;
            }           
            
            animatedAmount = 0.00;
            amountLength = formatAmount(totalAmount).length();
            // The task cancels this local timer rather than amountTimer, so it stops itself even
            // after a later start has replaced the field.
            final Timer timer = new Timer();
            amountTimer = timer;
            // Runs at once and then every tickPeriod ms on the Timer thread; view updates go
            // through the handler to the thread that ran initView.
            amountTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 计算跳动步长
                    animatedAmount = NumberUtils.add(animatedAmount, NumberUtils.multiply(totalAmount, 0.03));
                    animatedAmount = NumberUtils.round(animatedAmount, 2);
                    // The last tick sends totalAmount, not the overshooting sum, so the display
                    // ends on the exact figure.
                    if (animatedAmount < totalAmount) {
                        // 显示跳动金额
                        handler.obtainMessage(0, animatedAmount).sendToTarget();
                    } else {
                        // 显示结果
                        handler.obtainMessage(0, totalAmount).sendToTarget();
                        timer.cancel();
                    }
                }
            }, 0, tickPeriod);
        }
    }

    /*
     * 使用户账户金额数字逐步增长的句柄
     */
    static class MessageHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the fragment reachable; once it is collected,
         * messages are dropped.
         */
        WeakReference<MainTabAccountFragmentN1> fragmentRef;
        
        MessageHandler(MainTabAccountFragmentN1 fragment) {
            fragmentRef = new WeakReference<MainTabAccountFragmentN1>(fragment);
        }
        
        @Override
        public final void handleMessage(Message msg) {
            MainTabAccountFragmentN1 fragment = fragmentRef.get();
            if (fragment != null) {
                // msg.what is ignored; only the Double in obj is used.
                Double amount = (Double)msg.obj;
                if (amount != null) {
                    String amountString = fragment.formatAmount(amount);
                    // Each missing character is filled with two spaces; e.g. a final text of 7
                    // characters and a current one of 5 gives diff 2 and four leading spaces.
                    int diff = fragment.amountLength - amountString.length();
                    if (diff > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < diff; i++) {
                            builder.append("  ");    
                        }
                        amountString = builder.append(amountString).toString();
                    }
                    fragment.totalAmountView.setText(amountString);
                }
            }
        }
    }
    
    /*
     * 每日签到操作
     */
    private void doCheckIn() {
        // The progress indicator is hidden in onFinish whatever the outcome.
        showProgress(R.string.checkin_processing);
        SignInParameter parameter = new SignInParameter();
        getApiClient().signIn(parameter, new ApiCallback<SignInResult>(SignInResult.class) {            
            @Override
            public void onFinish() {
                hideLoading();                
            }

            @Override
            public void onSuccess(SignInResult result) {
                if (result.isSuccess()) {
                    SignInView response = result.getData();
                    // Only a reply that carries credits is treated as a check-in: the saved check
                    // code lets refreshCheckInStatus skip the server, and the title bar flips to
                    // checked.
                    if (response != null && response.credits != null) {
                        CommonPrefs.getInstance().saveCheckCode();
                        
                        setCheckInState(true);
                        showCheckInReward(response.credits);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
            
            // Closes any earlier reward dialog first, then posts its dismissal to the fragment's
            // handler two seconds later.
            private void showCheckInReward(Integer credit) {
                dismissGoldCoinDialog();
                
                // 显示获得多少积分的提示框
                goldCoinDialog = new TipsDialog(getContext());
                goldCoinDialog.setMessage("您已成功获取" + credit + "个积分");
                goldCoinDialog.setIconResource(R.drawable.icon_gold_coin);
                goldCoinDialog.show();
                // 2秒后消失
                handler.postDelayed(new SafeRunnable() {
                    @Override
                    public void runSafely() {
                        dismissGoldCoinDialog();
                    }
                }, 2000);
            }
        });
    }
    
    /**
     * Dismisses only a dialog that is still showing, but clears the reference in every case; used
     * before a new dialog, by the delayed post and in onDestroy.
     */
    private void dismissGoldCoinDialog() {
        if (goldCoinDialog != null && goldCoinDialog.isShowing()) {
            goldCoinDialog.dismiss();
        }
        goldCoinDialog = null;
    }
    
    private void refreshMessageBadge() {
        // Read from local prefs only; no request is made.
        boolean hintShown = CommonPrefs.getInstance().isHintShown();
        setMessageBadge(hintShown);
    }
    
    private void refreshCheckInStatus() {
        // A valid cached check code is trusted without asking the server; otherwise the title bar
        // shows unchecked until the server confirms a check-in.
        boolean checked = CommonPrefs.getInstance().isCheckCodeValid();
        if (checked) {
            setCheckInState(true);
        } else {
            setCheckInState(false);            
            queryCheckInStatus();
        }
    }
    
    private void queryCheckInStatus() {
        // Skipped when logged out, so the title bar stays unchecked.
        if (SessionPrefs.getInstance().isLoggedIn()) {
            CheckSignInStatusParameter parameter = new CheckSignInStatusParameter();
            getApiClient().checkSignInStatus(parameter, new ApiCallback<CheckSignInStatusResult>(CheckSignInStatusResult.class) {
                @Override
                public void onSuccess(CheckSignInStatusResult result) {
                    if (result.isSuccess()) {
                        SignInStatusView response = result.getData();
                        // Only a status equal to SignInStatus.YES's code caches the check code and
                        // flips the title bar; any other reply leaves it unchecked.
                        if ((response != null) && (response.status != null) && response.status.equals(SignInStatus.YES.getCode())) {
                            CommonPrefs.getInstance().saveCheckCode();
                            setCheckInState(true);
                        }
                    }
                }
    
                @Override
                public void onFailure(Exception e) {
                }
            });
        }
    }
    
    /**
     * 获取资产信息，并显示
     */
    private void loadAssetInfo() {
        GetUserAssetInfoParameter parameter = new GetUserAssetInfoParameter();
        getApiClient().getUserAssetInfo(parameter, new ApiCallback<GetUserAssetInfoResult>(GetUserAssetInfoResult.class) {
            @Override
            public void onSuccess(GetUserAssetInfoResult result) {
                // The indicator is ended first in every success callback, even when the result is
                // not a success or carries no data.
                refreshLayout.finishRefresh();
                if (result.isSuccess()) {
                    UserAssetInfoView asset = result.getData();
                    if (asset != null) {
                        // The current balance is written only when present; otherwise the view
                        // keeps its earlier text.
                        if(asset.currentBalance != null){
                            //设置当前活期余额
                            currentBalanceView.setText("￥ "+StringUtils.formatNumber(asset.currentBalance, 2));
                        }
                        showAssetInfo(asset);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Both failure and no network mark the pull as failed; no network also runs the
                // base callback's handling first.
                refreshLayout.finishRefreshFailure();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                refreshLayout.finishRefreshFailure();
            }
        });
    }
    
    private void loadAssetInfoDelayed() {
        // Posts on the fragment's handler, so the reload runs refreshDelay ms later on the
        // handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAssetInfo();
            }
        }, refreshDelay);
    }
    
    @Override
    protected void initView(View container, Bundle savedInstanceState) {
        // This fragment receives pull-to-refresh callbacks; onRefresh reruns refreshData.
        refreshLayout = (PullToRefreshLayout) container.findViewById(R.id.pullLayout);
        refreshLayout.setOnRefreshListener(this);
        
        totalAmountView = (TextView) container.findViewById(R.id.total_amount_textview);
        frozenAmountView = (TextView) container.findViewById(R.id.frozen_amount_textview);
        availableAmountView = (TextView) container.findViewById(R.id.available_amount_textview);
        unconfirmedProfitView = (TextView) container.findViewById(R.id.unconfirmed_profit_textview);
        unconfirmedAmountView = (TextView) container.findViewById(R.id.unconfirmed_amount_textview);
        currentBalanceView = (TextView) findView(R.id.user_current_balence_textView);
        
        // The title bar's left text and right button are not listed here; setCheckInState and
        // setMessageBadge register them.
        ViewUtils.setOnClickListeners(container, this, new int[]{
                R.id.recharge_button,// 充值
                R.id.withdraw_button,// 提现
                R.id.my_investment_item_layout,// 我的投资
                R.id.my_credit_item_layout,// 我的积分
                R.id.my_red_packet_item_layout,// 我的红包
                R.id.invite_friend_item_layout,// 邀请好友
                R.id.account_setting_item_layout,// 设置
                R.id.product_dinghuobao,//定活宝
                R.id.product_fixed,//其他
                R.id.my_fund_record_layout //我的资金记录
        });
        // Must be created before refreshData, whose asset callback can start the count-up that
        // posts to it.
        handler = new MessageHandler(this);
        showAssetInfo(null);
        // Runs only after every view field above is bound, because the callbacks write to them.
        refreshData();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {}
    
    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        if (id == R.id.recharge_button) {
            // 充值
            UserAuthChecker authChecker = UserAuthChecker.of(getActivity());
            if (authChecker.checkAll()) {
                startActivity(new Intent(getContext(), RechargeActivity.class));
            }
        } else if (id == R.id.withdraw_button) {
            // 提现
            UserAuthChecker authChecker = UserAuthChecker.of(getActivity());
            if (authChecker.checkAll()) {
                startActivity(new Intent(getContext(), WithdrawActivity.class));
            }
        } else if (id == R.id.my_investment_item_layout) {
            // 我的投资
            startActivity(new Intent(getContext(), MyInvestmentActivity.class));
        } else if (id == R.id.my_credit_item_layout) {
            // 我的积分
            startActivity(new Intent(getContext(), MyGoldCoinActivity.class));
        } else if (id == R.id.my_red_packet_item_layout) {
            // 我的代金券
            startActivity(new Intent(getContext(), DiscountCouponActivity.class));
        } else if (id == R.id.invite_friend_item_layout) {
            // 邀请好友
            startActivity(new Intent(getContext(), InviteFriendsActivity.class));
        } else if (id == R.id.account_setting_item_layout) {
            // 设置
            startActivity(new Intent(getContext(), AccountSettingActivity.class));
        } else if (id == TitleBar.leftTextViewId) {
            // 签到
            doCheckIn();
        } else if (id == TitleBar.rightButtonId) {
            // Only the icon and tag are cleared here; refreshMessageBadge later recomputes the
            // badge from CommonPrefs.
            setMessageBadge(false);
            
            startActivity(new Intent(getContext(), MessageActivity.class));
        } else if (id == R.id.product_dinghuobao) {
            // 定活宝
            getMainActivity().selectTab(R.id.main_tab_button_product);
            Intent intent = new Intent();
            intent.setAction("SWITCH_PRODUCT_TAB");
            intent.putExtra("PARAMETER_TAB_ID", 0);
            HakimApp.broadcastIntent(intent);
        } else if (id == R.id.product_fixed) {
            // 跳转到我的投资
            startActivity(new Intent(getContext(), MyInvestmentActivity.class));
        } else if (id == R.id.personal_info_item_layout) {
            startActivity(new Intent(getContext(), ManageDeliveryAddressActivity.class));//个人资料
        }else if(id == R.id.my_fund_record_layout){
        	startActivity(new Intent(getContext(),FundRecordWithHeaderActivity.class));//我的资金记录
        } else {
            // Ids not matched here are passed on to the base fragment.
            super.onClickSafe(v);
        }
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A new message recomputes the badge from prefs; a user change reruns the full
                // refresh; an asset change reloads only assets after a delay.
                if ("NEW_MESSAGE".equals(action)) {
                    boolean hintShown = CommonPrefs.getInstance().isHintShown();
                    setMessageBadge(hintShown);
                } else if ("LOGGED_USER_CHANGED".equals(action)) {
                    refreshData();
                } else if ("ASSERT_INFO_CHANGED".equals(action)) {
                    loadAssetInfoDelayed();
                }
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        // Must list the same action strings that the receiver compares, or those broadcasts never
        // arrive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NEW_MESSAGE");
        intentFilter.addAction("LOGGED_USER_CHANGED");
        intentFilter.addAction("ASSERT_INFO_CHANGED");
        return intentFilter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Closes the reward dialog and stops the count-up so no more ticks are posted after
        // destruction.
        dismissGoldCoinDialog();
        if (amountTimer != null) {
            amountTimer.cancel();
            amountTimer = null;
        }
    }
}
