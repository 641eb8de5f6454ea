/*
 * Shows the signed-in user's account tab: asset totals, coupon and gold-coin counts, sign-in and
 * message badges in the title bar, and entry points to recharge, withdraw and related screens.
 * Setup in initView sends parallel requests for account info, asset info and sign-in status, and
 * each callback updates the views when its response arrives. Whether amounts are shown or masked
 * is held in the static amountVisible flag, loaded per phone number from AccountPrefs and flipped
 * by the eye icon. The total animates upward on a Timer thread that posts values to RefreshHandler
 * on the UI thread. Broadcasts about messages, user changes, check-in and completed recharges or
 * withdrawals trigger badge updates or reloads.
 */
package cn.com.garravo.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.fragment.BaseTitleBarFragment;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.safe.SafeRunnable;
import cn.com.garravo.android.ui.AccountSettingActivity;
import cn.com.garravo.android.ui.DiscountCouponActivity;
import cn.com.garravo.android.ui.FundRecordWithHeaderActivity;
import cn.com.garravo.android.ui.GiftActivity;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.ui.MessageActivity;
import cn.com.garravo.android.ui.MyGoldCoinActivity;
import cn.com.garravo.android.ui.MyInvestmentActivity;
import cn.com.garravo.android.ui.OpenAccountGuideActivity;
import cn.com.garravo.android.ui.RechargeActivity;
import cn.com.garravo.android.ui.RechargeActivityNew;
import cn.com.garravo.android.ui.SigninActivity;
import cn.com.garravo.android.ui.TotalAssetsChartActivity;
import cn.com.garravo.android.ui.WithdrawActivity;
import cn.com.garravo.android.ui.WithdrawActivityNew;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.AccountPrefs;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.dialog.CommonDialog2;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.bubble_view_lib.BubbleDialog;
import com.garravo.dyc.api.account.param.GetForceOpenAccountParameter;
import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.param.GetUserAssetInfoParameter;
import com.garravo.dyc.api.account.param.GetUserCurrentStatisticsParameter;
import com.garravo.dyc.api.account.result.GetForceOpenAccountResult;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.account.result.GetUserAssetInfoResult;
import com.garravo.dyc.api.account.result.GetUserCurrentStatisticsResult;
import com.garravo.dyc.api.common.param.GetInterceptRechargeAndWithdrawParameter;
import com.garravo.dyc.api.common.result.InterceptRechargeAndWithdrawResult;
import com.garravo.dyc.api.constants.status.OpenAccountStatus;
import com.garravo.dyc.api.constants.status.SignInStatus;
import com.garravo.dyc.api.entityview.ForceOpenAccountView;
import com.garravo.dyc.api.entityview.SignInStatusView;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.entityview.UserAssetInfoView;
import com.garravo.dyc.api.entityview.UserCurrentStatisticsView;
import com.garravo.dyc.api.user.param.CheckSignInStatusParameter;
import com.garravo.dyc.api.user.result.CheckSignInStatusResult;
import com.sensorsdata.analytics.android.runtime.DialogOnClickAspectj;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.lang.invoke.MethodHandles;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MainTabAccountFragment extends BaseTitleBarFragment implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Tick interval of the count-up animation on the total amount.
     */
    private static final long animPeriodMillis = 30L;
    /**
     * Delay before reloading assets after an ASSERT_INFO_CHANGED broadcast.
     */
    private static final long refreshDelayMillis = 1000L;
    /**
     * Static, so the show/hide choice outlives this fragment instance; loadAccountInfo resets it
     * from AccountPrefs and the eye icon toggles it.
     */
    private static boolean amountVisible;
    /**
     * Static join-point descriptor built once by initJoinPoints and reused on every
     * onHiddenChanged call for the analytics aspect.
     */
    private static JoinPoint.StaticPart hiddenChangedJoinPoint = null;
    private ImageView eyeIcon;
    private TextView totalAmountView;
    private TextView availableAmountView;
    private TextView accumulatedProfitView;
    private TextView unconfirmedProfitView;
    private TextView couponNumView;
    private TextView goldCoinsView;

    /**
     * Last account info from the server; its mobilePhone keys the persisted show/hide preference,
     * so it stays null until loadAccountInfo succeeds.
     */
    private UserAccountInfoView accountInfo;
    private ImageView splitInfoIcon;
    private PullToRefreshLayout refreshLayout;

    /**
     * Only one animation timer is kept; animateAmount cancels the previous one before starting
     * another, and onDestroy cancels it.
     */
    private Timer countTimer = null;
    private RefreshHandler handler;
    /**
     * Final value the count-up animation stops at, set from the latest asset info or zero when
     * there is none.
     */
    private double targetAmount = 0f;
    /**
     * Written by the Timer thread on each tick and boxed into handler messages.
     */
    private Double animatedAmount = 0.00;
    /**
     * Character length of the formatted target, used by RefreshHandler to left-pad shorter
     * intermediate values.
     */
    private int amountWidth = 0;
    /**
     * True for refreshes triggered by broadcasts, which suppresses the delayed transfer-tips
     * bubble in updateAssets.
     */
    private boolean reloading;
    /**
     * Set by the recharge or withdraw click and read later by async callbacks, so the most recent
     * click decides which page opens.
     */
    private boolean isRecharge;
    /**
     * Latest asset snapshot, reused by the chart screen, the tips bubble and the balance extra
     * passed to recharge and withdraw.
     */
    private UserAssetInfoView assetInfo;

    //构造函数
    public MainTabAccountFragment() {
        // Hands the base class the layout to inflate and the title-bar text resource.
        super(R.layout.fragment_account, R.string.main_tab_title_my_account);
    }

    // join point used by the analytics aspect for onHiddenChanged
    private static void initJoinPoints() {
        // Builds the static descriptor of onHiddenChanged that makeJP combines with the call's
        // arguments in that method.
        Factory factory = new Factory("MainTabAccountFragment.java", MainTabAccountFragment.class);
        hiddenChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHiddenChanged", "cn.com.garravo.android.ui.fragment.MainTabAccountFragment", "boolean", "hidden", "", "void"), 871);
    }

    @Override
    protected void initView(View view, Bundle state) {
        // Pull-to-refresh gestures call onRefresh; asset callbacks finish or fail the refresh
        // state.
        refreshLayout = view.findViewById(R.id.pullLayout);
        refreshLayout.setOnRefreshListener(this);
        totalAmountView = view.findViewById(R.id.total_amount_textview);
        accumulatedProfitView = view.findViewById(R.id.accumulatedProfit_textview);
        unconfirmedProfitView = view.findViewById(R.id.unconfirmed_profit_textview);
        availableAmountView = view.findViewById(R.id.available_amount_textview);

        splitInfoIcon = view.findViewById(R.id.iv_split_info);
        eyeIcon = view.findViewById(R.id.iv_isvisible);

        couponNumView = view.findViewById(R.id.tv_couponNum);
        goldCoinsView = view.findViewById(R.id.tv_goldCoins);
        // Routes clicks on these views to onClickSafe.
        ViewUtils.setOnClickListeners(view, this, new int[]{R.id.iv_isvisible, R.id.tv_total_assets_chart,
                R.id.recharge_button,
                R.id.withdraw_button, R.id.my_investment_item_layout, R.id.my_fund_record_layout,
                R.id.my_coupon_item_layout,
                R.id.ll_show_split_info, R.id.ll_gold_coin, R.id.ll_gift, R.id.tv_bank_depository});

        // Created here so it binds to the thread running initView; the timer thread posts
        // animation values through it.
        handler = new RefreshHandler(this);

        // A logged-out user is switched to the home tab, but the loads below are still issued.
        goHomeIfLoggedOut();

        // Passing null zeroes all four amount views until the first asset response arrives.
        updateAssets(null);
        // false lets the first asset load show the transfer-tips bubble when the server sends
        // tips.
        refreshData(false);
    }

    private void goHomeIfLoggedOut() {
        if (!SessionPrefs.getInstance().isLoggedIn()) {
            getMainActivity().selectTab(R.id.main_tab_button_home);
        }
    }

    /**
     * Stores the flag before loading because the asset callback reads it later to decide on the
     * tips bubble.
     */
    private void refreshData(boolean reloading) {
        this.reloading = reloading;
        // Account and asset requests are not chained, so if assets arrive first, updateAssets uses
        // whatever amountVisible held at that moment.
        loadAccountInfo();
        loadAssetInfo(false);
        updateSignInStatus();
        updateMessageBadge();
    }

    private void updateMessageBadge() {
        // Badge state comes only from the locally stored hint flag, no request.
        updateMessageIcon(CommonPrefs.getInstance().isHintShown());
    }

    /**
     * A valid stored check code means today's sign-in is done and no request is made; otherwise
     * the red icon shows until the server confirms sign-in.
     */
    private void updateSignInStatus() {
        if (CommonPrefs.getInstance().isCheckCodeValid()) {
            updateSignInIcon(true);
        } else {
            updateSignInIcon(false);
            checkSignInStatus();
        }
    }

    private void checkSignInStatus() {
        // Skipped for logged-out users, leaving the red icon in place.
        if (SessionPrefs.getInstance().isLoggedIn()) {
            CheckSignInStatusParameter parameter = new CheckSignInStatusParameter();
            getApiClient().checkSignInStatus(parameter, new ApiCallback<CheckSignInStatusResult>(CheckSignInStatusResult.class) {
                @Override
                public void onSuccess(CheckSignInStatusResult result) {
                    if (result.isSuccess()) {
                        SignInStatusView data = result.getData();
                        if (data != null) {
                            // Only a status equal to SignInStatus.YES's code caches the check code
                            // and clears the red icon; any other status leaves it red.
                            if (data.status != null && data.status.equals(SignInStatus.YES.getCode())) {
                                CommonPrefs.getInstance().saveCheckCode();
                                updateSignInIcon(true);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    super.showRequestError();
                }
            });
        }
    }

    /**
     * With info, refreshes counts and the animation target and shows amounts or masks; with null,
     * resets the target and writes "0.00" to every amount view.
     */
    private void updateAssets(UserAssetInfoView info) {
        if (info != null) {
            couponNumView.setText(StringUtils.formatNumber(info.couponNum, 0));
            goldCoinsView.setText(StringUtils.formatNumber(info.goldCoins, 0));
            targetAmount = info.totalAmount;
            // On a normal load with non-empty tips, a loading indicator shows for two seconds and
            // then the bubble opens anchored to the split-info icon; broadcast reloads only skip
            // this, keeping the icon as it was.
            if (!reloading) {
                if (StringUtils.isEmpty(info.transferFrozenBalanceTips)) {
                    splitInfoIcon.setVisibility(View.INVISIBLE);
                } else {
                    splitInfoIcon.setVisibility(View.VISIBLE);
                    showLoading("");

                    handler.postDelayed(new SafeRunnable() {
                        @Override
                        public void runSafely() {
                            hideLoading();
                            showTransferTips(info);
                        }
                    }, 2000);
                }
            }
            // When visible, all four views get formatted values first and then the total is
            // restarted as an animation from zero.
            if (amountVisible) {
                eyeIcon.setImageResource(R.drawable.visible_eye);
                updateAmountViews(info);
                animateAmount();
            } else {
                hideAmounts();
            }
        } else {
            targetAmount = 0.00;
            zeroAmounts(totalAmountView, unconfirmedProfitView, accumulatedProfitView, availableAmountView);
        }
    }

    /**
     * Each amount at or below zero is written as "0.00" instead of being formatted, so negative
     * balances never show.
     */
    private void updateAmountViews(UserAssetInfoView info) {
        if (info.totalAmount <= 0.00) {
            zeroAmounts(totalAmountView);
        } else {
            totalAmountView.setText(StringUtils.formatNumber(info.totalAmount, 2, true));
        }
        if (info.unconfirmedProfitAmount <= 0.00) {
            zeroAmounts(unconfirmedProfitView);
        } else {
            unconfirmedProfitView.setText(StringUtils.formatNumber(info.unconfirmedProfitAmount, 2, true));
        }
        if (info.accumulatedProfitBalance <= 0.00) {
            zeroAmounts(accumulatedProfitView);
        } else {
            accumulatedProfitView.setText(StringUtils.formatNumber(info.accumulatedProfitBalance, 2, true));
        }
        if (info.availableBalance <= 0.00) {
            zeroAmounts(availableAmountView);
        } else {
            availableAmountView.setText(StringUtils.formatNumber(info.availableBalance, 2, true));
        }
    }

    private MainActivity getMainActivity() {
        // Casts without a check, so the fragment must be hosted by MainActivity.
        return (MainActivity) getActivity();
    }

    private void updateSignInIcon(boolean checkInFlag) {
        if (checkInFlag) {
            // Both branches pass this as listener, so a click on the left button reaches
            // onClickSafe under TitleBar.leftButtonId.
            getTitleBar().setLeftButton(R.drawable.signin, this);
        } else {
            getTitleBar().setLeftButton(R.drawable.signin_red, this);
        }
    }

    private void updateMessageIcon(boolean newMessageFlag) {
        // Keeps the new-message flag on the right button's tag alongside the chosen icon.
        getTitleBar().getRightButton().setTag(newMessageFlag);
        int iconResId = newMessageFlag ? R.drawable.title_bar_new_message_normal : R.drawable.title_bar_message_normal;
        getTitleBar().setRightButton(iconResId, this);
    }

    private void zeroAmounts(TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setText("0.00");
        }
    }

    private void maskAmounts(TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setText("****");
        }
    }

    /**
     * Below 10 the amount is written at once; from 10 up a timer counts from zero. Example: target
     * 1000 gives steps of 30, so values 30, 60 … 990 are posted and the 34th tick reaches 1020,
     * posts 1000 and stops, about one second at 30 ms.
     */
    private void animateAmount() {
        if (targetAmount == 0.00) {
            if (amountVisible) {
                totalAmountView.setText("0.00");
            } else {
                maskAmounts(totalAmountView);
            }
        } else if (targetAmount < 10.00) {
            if (amountVisible) {
                totalAmountView.setText(StringUtils.formatNumber(targetAmount, 2, true));
            } else {
                maskAmounts(totalAmountView);
            }
        } else {
            // Cancelling first stops an earlier animation from overwriting the new one.
            if (countTimer != null) {
                countTimer.cancel();
                countTimer = null;
            }
            animatedAmount = 0.00;
            // Width of the final text, e.g. 7 for a formatted "1000.00", if formatNumber adds no
            // separators.
            amountWidth = formatAmount(targetAmount).length();
            final Timer timer = new Timer();
            countTimer = timer;
            countTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Each tick adds three percent of the target, so the tick count depends on the
                    // ratio, not the size of the amount.
                    animatedAmount = NumberUtils.round(NumberUtils.add(animatedAmount, NumberUtils.multiply(targetAmount, 0.03)), 2);
                    // Values below target are posted as they are; the first one at or past the
                    // target is replaced by the exact target so the display ends on the real
                    // figure.
                    if (animatedAmount < targetAmount) {
                        handler.obtainMessage(0, animatedAmount).sendToTarget();
                    } else {
                        handler.obtainMessage(0, targetAmount).sendToTarget();
                        cancel();
                        // cancel() ends this task and timer.cancel() ends the timer thread, so no
                        // further ticks run.
                        timer.cancel();
                    }
                }
            }, 0, animPeriodMillis);
        }
    }

    /**
     * Shared by animateAmount for the width and by RefreshHandler for each tick value.
     */
    private String formatAmount(Double amount) {
        return StringUtils.formatNumber(amount, 2);
    }

    private void loadCurrentStatistics() {
        GetUserCurrentStatisticsParameter parameter = new GetUserCurrentStatisticsParameter();
        getApiClient().getUserCurrentStatistics(parameter, new ApiCallback<GetUserCurrentStatisticsResult>(GetUserCurrentStatisticsResult.class) {
            @Override
            public void onSuccess(GetUserCurrentStatisticsResult result) {
                if (result.isSuccess()) {
                    UserCurrentStatisticsView data = result.getData();
                    if (data != null) {
                        StringUtils.formatNumber(data.currentBalance, 2);
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
            }
        });
    }

    private void loadAccountInfo() {
        GetUserAccountInfoParameter parameter = new GetUserAccountInfoParameter();
        getApiClient().getUserAccountInfo(parameter, new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
            @Override
            public void onSuccess(GetUserAccountInfoResult result) {
                // Only a successful response with data updates the session and reloads the
                // visibility flag for this phone number; the views are not redrawn here.
                if (result.isSuccess()) {
                    accountInfo = result.getData();
                    if (accountInfo != null) {
                        SessionPrefs.getInstance().updateAccount(accountInfo);
                        amountVisible = AccountPrefs.getInstance().isVisible(accountInfo.mobilePhone);
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                super.showRequestError();
            }
        });
    }

    /**
     * showNumberOnly true updates only coupon and gold counts, used when the tab becomes visible
     * again; false runs the full updateAssets path.
     */
    private void loadAssetInfo(boolean showNumberOnly) {
        GetUserAssetInfoParameter parameter = new GetUserAssetInfoParameter();
        getApiClient().getUserAssetInfo(parameter, new ApiCallback<GetUserAssetInfoResult>(GetUserAssetInfoResult.class) {
            @Override
            public void onSuccess(GetUserAssetInfoResult result) {
                // The refresh state is finished before checking success, so a server-side failure
                // still ends the spinner.
                refreshLayout.finishRefresh();
                if (result.isSuccess()) {
                    assetInfo = result.getData();
                    if (assetInfo != null) {
                        if (showNumberOnly) {
                            showCouponAndGold(assetInfo);
                        } else {
                            updateAssets(assetInfo);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // Failure and no-network both finish the refresh as failed and keep the previous
                // assetInfo.
                refreshLayout.finishRefreshFailure();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                refreshLayout.finishRefreshFailure();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-to-refresh uses false, so tips may show again after the manual refresh.
        refreshData(false);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    /**
     * Dispatches on view id; ids not matched fall through to the base class.
     */
    @Override
    public void onClickSafe(View v) {
        int id = v.getId();

        // Recharge and withdraw share the intercept check; the isRecharge flag set first tells the
        // async callbacks which page to open.
        if (id == R.id.recharge_button) {
            /*充值*/
            this.isRecharge = true;
            checkInterceptAndProceed();
        } else if (id == R.id.withdraw_button) {
            /*提现*/
            this.isRecharge = false;
            checkInterceptAndProceed();
        } else if (id == R.id.my_investment_item_layout) {
            startActivity(new Intent(getContext(), MyInvestmentActivity.class));
        } else if (id == R.id.ll_gold_coin) {
            startActivity(new Intent(getContext(), MyGoldCoinActivity.class));
        } else if (id == R.id.my_coupon_item_layout) {
            startActivity(new Intent(getContext(), DiscountCouponActivity.class));
        } else if (id == R.id.ll_gift) {
            startActivity(new Intent(getContext(), GiftActivity.class));
        } else if (id == R.id.account_setting_item_layout) {
            startActivity(new Intent(getContext(), AccountSettingActivity.class));
        } else if (id == TitleBar.leftButtonId) {
            //跳转到签到页面
            startActivity(new Intent(getContext(), SigninActivity.class));
        } else if (id == TitleBar.rightButtonId) {
            // Clears the badge before opening the message list.
            updateMessageIcon(false);
            startActivity(new Intent(getContext(), MessageActivity.class));
        } else if (id == R.id.product_dinghuobao) {//订活宝产品
            // Switches MainActivity to the product tab, then broadcasts SWITCH_PRODUCT_TAB with
            // tab id 0 to pick the product sub-tab.
            getMainActivity().selectTab(R.id.main_tab_button_product);
            Intent intent = new Intent();
            intent.setAction("SWITCH_PRODUCT_TAB");
            intent.putExtra("PARAMETER_TAB_ID", 0);
            HakimApp.broadcastIntent(intent);
        } else if (id == R.id.product_fixed) {//定期产品
            startActivity(new Intent(getContext(), MyInvestmentActivity.class));
        } else if (id == R.id.my_fund_record_layout) {
            startActivity(new Intent(getContext(), FundRecordWithHeaderActivity.class));
            //隐藏与显示
        } else if (id == R.id.iv_isvisible) {
            toggleAmountVisibility();
        } else if (id == R.id.tv_total_assets_chart) {
            Intent intent = new Intent(getContext(), TotalAssetsChartActivity.class);
            // The chart screen gets the latest snapshot, which is null if no asset load has
            // succeeded.
            intent.putExtra("userAssetsInfo", assetInfo);
            startActivity(intent);
        } else if (id == R.id.ll_show_split_info) {
            // Only acts when the icon is visible, that is when the last normal load had non-empty
            // tips.
            if (splitInfoIcon.getVisibility() == View.VISIBLE) {
                showTransferTips(assetInfo);
            }

        } else if (id == R.id.tv_bank_depository) {
            // Opens a web view on the URL configured for the depository-online type, with a fixed
            // title.
            new IntentLauncher(getMainActivity()).openWebviewWithType(
                    ConfigUrlLoader.ConfigUrlType.depositoryOnlineUrl,
                    "浙商资金存管");
        } else {
            super.onClickSafe(v);
        }
    }

    private void loadForceOpenAccount() {
        GetForceOpenAccountParameter parameter = new GetForceOpenAccountParameter();
        getApiClient().getForceOpenAccount(parameter, new ApiCallback<GetForceOpenAccountResult>(GetForceOpenAccountResult.class) {

            @Override
            public void onSuccess(GetForceOpenAccountResult result) {
                if (result.isSuccess()) {
                    ForceOpenAccountView data = result.getData();
                    if (data != null) {
                        handleForceOpen(data);
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                super.showRequestError();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
            }
        });
    }


    /**
     * forceOpenAccount true always goes to the open-account guide; otherwise noForceType 1 opens
     * the older screens after UserAuthChecker passes, 2 opens the newer screens directly, and any
     * other value does nothing.
     */
    private void handleForceOpen(ForceOpenAccountView data) {
        if (data.forceOpenAccount) {
            //进入开通存管页面
            startActivity(new Intent(getActivity(), OpenAccountGuideActivity.class));
        } else {
            if (data.noForceType == 1) {
                if (isRecharge) {
                    if (UserAuthChecker.of(getActivity()).checkAll()) {
                        startActivity(new Intent(getContext(), RechargeActivity.class));
                    }
                } else {
                    if (UserAuthChecker.of(getActivity()).checkAll()) {
                        startActivity(new Intent(getContext(), WithdrawActivity.class));
                    }
                }
            } else if (data.noForceType == 2) {

                if (isRecharge) {
                    startRecharge();
                } else {
                    startWithdraw();
                }
            }
        }
    }


    /**
     * Asks the server whether recharge or withdraw is blocked; success continues to the page
     * picker, failure shows the server's message in a dialog.
     */
    private void checkInterceptAndProceed() {
        showLoading("");
        GetInterceptRechargeAndWithdrawParameter parameter = new GetInterceptRechargeAndWithdrawParameter();
        getApiClient().getInterceptRechargeAndWithdraw(parameter, new ApiCallback<InterceptRechargeAndWithdrawResult>(InterceptRechargeAndWithdrawResult.class) {

            @Override
            protected boolean suppressErrorTip(InterceptRechargeAndWithdrawResult result) {
                // Return code 2 hides the generic error tip, leaving the message dialog in
                // onSuccess as the only feedback.
                if (result.getRetCode() == 2) {
                    return true;
                }
                return super.suppressErrorTip(result);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure so the loading indicator shown above is always
                // removed.
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(InterceptRechargeAndWithdrawResult result) {
                // A non-success result shows getRetMsg as-is in a dialog.
                if (result.isSuccess()) {
                    if (isRecharge) {
                        openRechargePage();
                    } else {
                        openWithdrawPage();
                    }
                } else {
                    String message = result.getRetMsg();
                    showMessageDialog(message);
                }

            }

            @Override
            public void onFailure(Exception exception) {
                super.showRequestError();
            }

        });

    }

    /**
     * A stored risk level equal to the OPEN_ACCOUNT code opens the recharge screen directly;
     * anything else asks the server about forced account opening first.
     */
    private void openRechargePage() {
        UserInfo userInfo = SessionPrefs.getInstance().getSession();
        if (OpenAccountStatus.OPEN_ACCOUNT.getCode().equals(userInfo.getRiskLevel())) {
            //进入充值页面
            startRecharge();
        } else {
            //强制开户场景
            loadForceOpenAccount();
        }
    }

    /**
     * Mirrors openRechargePage for withdrawal.
     */
    private void openWithdrawPage() {
        UserInfo userInfo = SessionPrefs.getInstance().getSession();
        if (OpenAccountStatus.OPEN_ACCOUNT.getCode().equals(userInfo.getRiskLevel())) {
            //进入提现页面
            startWithdraw();
        } else {//强制开户场景
            loadForceOpenAccount();
        }
    }

    private void startWithdraw() {
        Intent intent = new Intent(getContext(), WithdrawActivityNew.class);
        // Passes the available balance as a double, or 0 when assets or the balance are missing.
        intent.putExtra("with_draw_user_left_amount", assetInfo == null || assetInfo.availableBalance == null ? 0 : assetInfo.availableBalance);
        startActivity(intent);
    }

    private void startRecharge() {
        Intent intent = new Intent(getContext(), RechargeActivityNew.class);
        // Same balance extra as startWithdraw under the recharge screen's key.
        intent.putExtra("user_left_amount", assetInfo == null || assetInfo.availableBalance == null ? 0 : assetInfo.availableBalance);
        startActivity(intent);
    }

    /**
     * Masks all four amount views and shows the closed-eye icon, without touching the stored
     * preference.
     */
    private void hideAmounts() {
        eyeIcon.setImageResource(R.drawable.invisible_eye);
        maskAmounts(totalAmountView, availableAmountView, accumulatedProfitView, unconfirmedProfitView);
    }

    private void showCouponAndGold(UserAssetInfoView info) {
        couponNumView.setText(StringUtils.formatNumber(info.couponNum, 0));
        goldCoinsView.setText(StringUtils.formatNumber(info.goldCoins, 0));
    }

    /**
     * Saves the choice per phone number only once account info is loaded. Showing writes amounts
     * from the last asset snapshot without the animation.
     */
    private void toggleAmountVisibility() {
        if (amountVisible) {//隐藏
            amountVisible = false;
            hideAmounts();
            if (accountInfo != null) {
                AccountPrefs.getInstance().saveValue(accountInfo.mobilePhone, "hide");
            }
        } else {//显示
            amountVisible = true;
            eyeIcon.setImageResource(R.drawable.visible_eye);
            if (accountInfo != null) {
                AccountPrefs.getInstance().saveValue(accountInfo.mobilePhone, "show");
            }
            if (assetInfo != null) {
                updateAmountViews(assetInfo);
            }
        }
    }

    /**
     * Each action handled here must also be added in createIntentFilter, or the receiver never
     * sees it.
     */
    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("NEW_MESSAGE".equals(action)) {
                    updateMessageIcon(CommonPrefs.getInstance().isHintShown());
                } else if ("LOGGED_USER_CHANGED".equals(action)) {
                    // User changes and finished recharges or withdrawals reload everything with
                    // reloading true, so the tips bubble is not popped up again.
                    refreshData(true);
                } else if ("ASSERT_INFO_CHANGED".equals(action)) {
                    // Reloads assets after a delay instead of immediately.
                    delayAssetRefresh();
                } else if ("USER_CHECK_IN_SUCCESS".equals(action)) {
                    updateSignInIcon(true);
                } else if ("RECHARGE_NEW_SUCCESS".equals(action) || "WITHDRAW_NEW_SUCCESS".equals(action)) {
                    refreshData(true);
                }
            }
        };
    }

    /**
     * Posted through the handler, so the reload runs one second later on the handler's thread.
     */
    private void delayAssetRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAssetInfo(false);
            }
        }, refreshDelayMillis);
    }


    @Override
    protected IntentFilter createIntentFilter() {

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("NEW_MESSAGE");
        myIntentFilter.addAction("LOGGED_USER_CHANGED");
        myIntentFilter.addAction("ASSERT_INFO_CHANGED");
        myIntentFilter.addAction("USER_CHECK_IN_SUCCESS");
        myIntentFilter.addAction("RECHARGE_NEW_SUCCESS");
        myIntentFilter.addAction("WITHDRAW_NEW_SUCCESS");
        return myIntentFilter;
    }

    @Override
    public void onDestroy() {
        // Stops the animation timer so no more ticks post values for a destroyed view.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Builds the join point before the body so the finally block can report this call to the
        // analytics aspect even if the body throws.
        JoinPoint joinPoint = Factory.makeJP(hiddenChangedJoinPoint, this, this, Conversions.booleanObject(hidden));
        try {
            super.onHiddenChanged(hidden);
            // Becoming visible again refreshes only coupon and gold counts, not the amounts.
            if (!hidden) {
                loadAssetInfo(true);
            }
        } finally {
            FragmentAspectj aspectOf = FragmentAspectj.aspectOf();
            aspectOf.onHiddenChangedMethod(joinPoint);
        }
    }

    /**
     * Shows a "提示" alert with the server message; its bottom button dismisses it.
     */
    private void showMessageDialog(String message) {
        CommonDialog2.AlertDialogBuilder builder = new CommonDialog2.AlertDialogBuilder(getMainActivity());
        builder.setTitle(("提示"));
        builder.setMessage(message);
        builder.setBottomListener(new DialogInterface.OnClickListener() {
            // Static descriptor for this listener's onClick, built once in its static block.
            private static JoinPoint.StaticPart signature = null;

            private static void initSignature() {
                Factory factory = new Factory("MainTabAccountFragment.java", MethodHandles.lookup().lookupClass());
                signature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.com.garravo.android.ui.fragment.MainTabAccountFragment$6", "android.content.DialogInterface:int", "dialog:which", "", "void"), 474);
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                JoinPoint joinPoint = Factory.makeJP(signature, this, this, dialog, Conversions.intObject(which));
                // Dismisses only when which equals the bottom button id; the aspect is reported on
                // both the normal and the throwing path.
                if (which == R.id.bottom_button) {
                    try {
                        dialog.dismiss();
                    } catch (Throwable th) {
                        DialogOnClickAspectj aspectOf = DialogOnClickAspectj.aspectOf();
                        aspectOf.onClickAOP(joinPoint);
                        throw th;
                    }
                }
                DialogOnClickAspectj aspectOf2 = DialogOnClickAspectj.aspectOf();
                aspectOf2.onClickAOP(joinPoint);
            }

            static {
                initSignature();
            }
        });
        builder.create().show();
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * Does nothing for empty tips; otherwise inflates the tip layout, shows it in a bubble
     * anchored to the split-info icon, and wires the close icon to dismiss it.
     */
    private void showTransferTips(UserAssetInfoView info) {
        if (!StringUtils.isEmpty(info.transferFrozenBalanceTips)) {
            View contentView = getMainActivity().getLayoutInflater().inflate(R.layout.layout_tip_content_horizontal, null);
            TextView tvSplit = contentView.findViewById(R.id.tv_split_content);
            ImageView ivClose = contentView.findViewById(R.id.iv_close_bubble);
            tvSplit.setText(info.transferFrozenBalanceTips);

            final BubbleDialog bubble = new BubbleDialog(getMainActivity())
                    .setBubbleView(contentView)
                    .setBubbleColor(Color.argb(210, 0, 0, 0))// 设置气泡颜色
                    .setAnchorView(splitInfoIcon)
                    .setPosition(1)
                    .setOutsideDismiss(true)
                    .setCancelable(true)
                    .setOffset(30, 30)
                    .show();

            ivClose.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart signature = null;

                private static void initSignature() {
                    Factory factory = new Factory("MainTabAccountFragment.java", MethodHandles.lookup().lookupClass());
                    signature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.com.garravo.android.ui.fragment.MainTabAccountFragment$4", "android.view.View", "v", "", "void"), 403);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(signature, this, this, v);
                    // Dismissal sits in try so the aspect in finally is notified whatever happens.
                    try {
                        bubble.dismiss();
                    } finally {
                        ViewOnClickListenerAspectj aspectOf = ViewOnClickListenerAspectj.aspectOf();
                        aspectOf.onViewClickAOP(joinPoint);
                    }
                }

                static {
                    initSignature();
                }
            });

        }
    }

    static {
        // Runs once at class load so hiddenChangedJoinPoint is set before any onHiddenChanged
        // call.
        initJoinPoints();
    }

    /**
     * Holds the fragment weakly, so pending animation messages do not keep a destroyed fragment
     * alive; messages arriving after collection are dropped.
     */
    static class RefreshHandler extends Handler {
        WeakReference<MainTabAccountFragment> fragmentRef;

        RefreshHandler(MainTabAccountFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            MainTabAccountFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Message object is the Double posted by the animation timer; other messages with
                // null obj are ignored.
                Double amount = (Double) msg.obj;
                if (amount != null) {
                    String amountString = fragment.formatAmount(amount);
                    // Shorter intermediate values get two spaces per missing character. Example:
                    // width 7 and "30.00" (5 characters) gives four leading spaces.
                    int missing = fragment.amountWidth - amountString.length();
                    if (missing > 0) {
                        StringBuilder buf = new StringBuilder();
                        for (int i = 0; i < missing; i++) {
                            buf.append("  ");
                        }
                        buf.append(amountString);
                        amountString = buf.toString();
                    }
                    // Reads the static flag at delivery time, so hiding amounts mid-animation
                    // masks the remaining ticks.
                    if (amountVisible) {
                        fragment.totalAmountView.setText(StringUtils.formatNumber(Double.valueOf(amountString), 2, true));
                    } else {
                        fragment.totalAmountView.setText("****");
                    }
                }
            }
        }
    }

}
