/*
 * Shows one child loan listing and lets the user invest in it or estimate interest. onCreate reads
 * the child number and the parent and child ids from the intent, builds a two-tab pager and the
 * header views, then loadData fetches the child detail and, for a logged-in user, VIP interest,
 * account info and VIP level. Each detail load goes through checkBorrowStatus, which for open
 * listings first fetches server time, and ends in renderDetail, which fills the header and sets
 * the invest button. Timer threads run a pre-sale countdown and a progress animation and hand
 * their values to the UI thread through ProgressHandler. serverTime is shared between the
 * countdown and the time request under the activity's lock.
 */
package cn.com.garravo.android.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.TabPagerAdapter;
import cn.com.garravo.android.fragment.FragmentTab;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarFragmentActivity;
import cn.com.garravo.android.ui.fragment.BorrowerInfoFragment;
import cn.com.garravo.android.ui.fragment.InvestmentFragment;
import cn.com.garravo.android.ui.fragment.InvestmentRecordsFragment;
import cn.com.garravo.android.ui.fragment.ProductDescriptionFragment;
import cn.com.garravo.android.ui.fragment.RepaymentPlanFragment;
import cn.com.garravo.android.utils.AnalyticsEvents;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.DragScrollDetailsLayout;
import cn.com.garravo.android.view.DycRefreshLayout;
import cn.com.garravo.android.view.PagerSlidingTabStrip;
import cn.com.garravo.android.view.ProductStatusProgressView;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog2.CustomDialog;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.widget.NoScrollViewPager;
import cn.com.garravo.android.view.widget.SpannableTextBuilder;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.GetForceOpenAccountParameter;
import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.param.GetUserVipLevelParameter;
import com.garravo.dyc.api.account.result.GetForceOpenAccountResult;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.account.result.GetUserVipLevelResult;
import com.garravo.dyc.api.common.param.GetServerTimeParameter;
import com.garravo.dyc.api.common.result.GetServerTimeResult;
import com.garravo.dyc.api.constants.status.BorrowStatus;
import com.garravo.dyc.api.constants.status.FrontBorrowStatus;
import com.garravo.dyc.api.constants.status.OpenAccountStatus;
import com.garravo.dyc.api.constants.status.ProductDepositoryStatus;
import com.garravo.dyc.api.constants.type.BorrowFilterType;
import com.garravo.dyc.api.constants.type.BorrowType;
import com.garravo.dyc.api.entityview.BorrowChildDetailView;
import com.garravo.dyc.api.entityview.BorrowDetailView;
import com.garravo.dyc.api.entityview.CurrentTimeView;
import com.garravo.dyc.api.entityview.DetailViewForInvest;
import com.garravo.dyc.api.entityview.ForceOpenAccountView;
import com.garravo.dyc.api.entityview.UserAccountInfoView;
import com.garravo.dyc.api.entityview.UserVipInterestView;
import com.garravo.dyc.api.entityview.UserVipLevelView;
import com.garravo.dyc.api.product.param.GetBorrowChildDetailParameter;
import com.garravo.dyc.api.product.result.GetBorrowChildDetailResult;
import com.garravo.dyc.api.trade.param.GetUserVipInterestParameter;
import com.garravo.dyc.api.trade.result.GetUserVipInterestResult;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 项目子标的详情
 */
public class ProductChildDetailActivity extends BaseTitleBarFragmentActivity implements ViewPager.OnPageChangeListener, DragScrollDetailsLayout.OnSlideDetailsListener, PtrHandler {
    private boolean loggedInFlag = false;
    /**
     * 服务器时间
     */
    private Long serverTime = null;
    /**
     * 进度计时器
     */
    private Timer progressTimer = null;
    /**
     * 进度值
     */
    private double progressCurrent = 0;
    /**
     * 目标值
     */
    private double progressTarget;
    /**
     * 倒计时计数
     */
    private Timer countdownTimer = null;
    /**
     * 倒计时文字
     */
    private String countdownText;
    // ==============================
    // 控件属性
    // ==============================
    /**
     * 下拉刷新布局
     */
    private DycRefreshLayout refreshLayout;
    /**
     * tab
     */
    private PagerSlidingTabStrip tabStrip;
    /**
     * initViews gives it a TabPagerAdapter holding two tabs and calls setNoScroll(true) on it.
     */
    private NoScrollViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * 上下拉刷新布局
     */
    private PullToRefreshLayout pullLayout;
    /**
     * Its slide state is reported to onSlideStateChanged, which sets detailsUpstairs.
     * checkCanDoRefresh returns that flag, so pull-to-refresh is allowed only in the UPSTAIRS
     * state.
     */
    private DragScrollDetailsLayout dragScrollLayout;
    /**
     * 借款人信息
     */
    private BorrowerInfoFragment borrowerInfoFragment;
    private InvestmentFragment investmentFragment;
    /**
     * 产品说明
     */
    private ProductDescriptionFragment descriptionFragment;
    /**
     * 投标记录
     */
    private InvestmentRecordsFragment investmentRecordsFragment;
    /**
     * 计算器
     */
    private Window calculatorWindow;
    /**
     * 计算器
     */
    private Dialog calculatorDialog;
    /**
     * 计算输入框
     */
    private EditText buyAmountEdit;
    /**
     * 计算结果
     */
    private TextView rewardText;
    /**
     * 风险评估提示框
     */
    private CustomDialog riskDialog;
    /**
     * 等级不足提示框
     */
    private CustomDialog levelDialog;
    private LinearLayout detailLayoutA;
    private LinearLayout detailLayoutB;
    private LinearLayout detailLayoutC;
    private LinearLayout detailLayoutD;
    private LinearLayout detailLayoutY;
    private LinearLayout detailLayoutZ;
    // ======================
    // 类属性
    // ======================
    /**
     * 上划标志位
     */
    private boolean detailsUpstairs = true;
    /**
     * 进度条
     */
    private ProductStatusProgressView statusProgressView;
    /**
     * 子标的标编号
     */
    private String childBorrowNo;
    /**
     * 还款方式
     */
    private String repayType;
    /**
     * 父标的 ID
     */
    private Long parentId;
    private  long unusedId;
    /**
     * 详情
     */
    private BorrowChildDetailView borrowDetail;
    /**
     * 用户 vip 等级
     */
    private UserVipLevelView vipLevel;
    /**
     * 用户 vip 加息
     */
    private UserVipInterestView vipInterest;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 产品期限
     */
    private TextView investTimeUnitText;
    /**
     * 起投金额
     */
    private TextView leastAmountText;
    /**
     * 产品收益
     */
    private TextView yieldText;
    /**
     * 还款方式
     */
    private TextView repaymentText;
    /**
     * 已投资的人数
     */
    private TextView investedPeopleText;
    /**
     * 立即投资
     */
    private Button investButton;
    /**
     * 底部布局
     */
    private View bottomLayout;
    private TextView labelTextE, labelTextF, labelTextU;
    /**
     * 浮动利率
     */
    private TextView floatYieldText;
    /**
     * 剩余可出借金额
     */
    private TextView leftAmountText;
    /**
     * 销售进度
     */
    private TextView saleProgressText;
    /**
     * 起息日到期日
     */
    private TextView collectTimeText;
    /**
     * 预计起息日
     */
    private TextView predictProfitTimeText;
    /**
     * 预计到期日
     */
    private TextView endTimeText;
    /**
     * 预计收益
     */
    private TextView predictProfitText;
    /**
     * 预计收益背后文字
     */
    private TextView predictBgText;
    /**
     * vip 专属加息
     */
    private LinearLayout exclusiveLayout, exclusiveLayoutA;
    /**
     * vip 加息文字
     */
    private TextView exclusiveYieldText;
    /**
     * 消息
     */
    private JsMessage jsMessage;
    /**
     * 消息
     */
    private CallbackMessage callbackMessage;
    /**
     * 筛选类型
     */
    private BorrowFilterType filterType;
    /**
     * 子标的 ID
     */
    private long childId;
    /**
     * ==============
     * 处理器
     * ==============
     */
    static class ProgressHandler extends Handler {
        /**
         * Held weakly, so once the activity has been collected, handleMessage drops queued
         * messages instead of touching its views.
         */
        WeakReference<ProductChildDetailActivity> activityRef;
        /**
         * Built with no Looper argument, so it binds to the looper of the thread that constructs
         * it. initViews creates it on the UI thread, so messages posted from Timer threads are
         * handled there.
         */
        ProgressHandler(ProductChildDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            ProductChildDetailActivity activity = activityRef.get();
            if (activity != null) {
                // what 0 carries a Double progress value and the bar takes its int part, so 37.8
                // shows as 37. what 1 carries button text from the countdown. Only the exact
                // string the countdown posts when it ends enables the button; any other text is
                // shown disabled, and null clears the text.
                switch (msg.what) {
                    case 0: {
                        Double value = (Double) msg.obj;
                        if (value != null) {
                            activity.progressBar.setProgress(value.intValue());
                        }
                        break;
                    }

                    case 1: {
                        // This literal must match the one startCountdown posts on expiry. Changing
                        // only one of the two would leave the button disabled after the countdown
                        // ends.
                        if ("立即出借".equals(msg.obj)) {
                            activity.setInvestButton(msg.obj.toString(), true);
                        } else if (msg.obj != null) {
                            activity.setInvestButton(msg.obj.toString(), false);
                        } else {
                            activity.setInvestButton("", false);
                        }
                        break;
                    }
                }
            }
        }
    }
    /**
     * Shared by the progress and countdown timers. It is created at the end of initViews, so
     * neither timer may start before initViews has run.
     */
    private ProductChildDetailActivity.ProgressHandler progressHandler;

    /**
     * 配置进度条的动画
     *
     * @param target
     */
    private void animateProgress(double target) {
        progressTarget = target;
        // A zero target sets the bar to 0 at once, without starting a timer.
        if (progressTarget == 0) {
            progressBar.setProgress(0);
        } else {
            // Cancels the previous timer first so two tasks never step progressCurrent at the same
            // time. progressCurrent itself is not reset, so a new animation continues from the
            // last value.
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Each 15 ms tick adds 3% of the target and rounds to two places. For a target
                    // of 50 each step is 1.5: 33 ticks give 49.5, and the 34th gives 51, which
                    // ends the loop.
                    progressCurrent = NumberUtils.add(progressCurrent, NumberUtils.multiply(progressTarget, 0.03));
                    progressCurrent = NumberUtils.round(progressCurrent, 2);

                    if (progressCurrent < progressTarget) {
                        progressHandler.obtainMessage(0, progressCurrent).sendToTarget();
                    } else {
                        // Posting progressTarget rather than progressCurrent keeps the overshoot
                        // (51 for a target of 50) off the bar before the task cancels itself.
                        progressHandler.obtainMessage(0, progressTarget).sendToTarget();
                        cancel();
                    }
                }
            }, 0, 15);
        }
    }


    /**
     * 显示 vip 等级不够提醒框
     *
     * @param level 等级
     */
    private void showNoQualificationDialog(int level) {
        // The enter-level button text is the string resource formatted with the level as a string.
        // The close icon only dismisses; the buy-other-series button also finishes this activity.
        levelDialog = new CustomDialog.Builder(this)
                .setLayoutId(R.layout.dialog_have_no_qualification_layout)
                .setButtonText(R.id.tv_enter_level, String.format(getString(R.string.dialog_text_enter_level), level + ""))
                .setButtonListener(R.id.iv_close_zdialog, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        levelDialog.dismiss();
                    }
                })
                .setButtonListener(R.id.tv_buy_other_series, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        levelDialog.dismiss();
                        finish();
                    }
                }).setFullWidth().show();
    }

    /**
     * 检测开户强制引导
     *
     * @param forceOpenAccountView view
     */
    private void handleForceOpenAccount(ForceOpenAccountView forceOpenAccountView) {
        // When the server requires account opening, the user goes to OpenAccountGuideActivity and
        // goInvest is not run; otherwise the invest checks continue.
        if (forceOpenAccountView.forceOpenAccount) {
            startActivity(new Intent(this, OpenAccountGuideActivity.class));
        } else {
            goInvest();
        }
    }

    /**
     * 是否进入了最低 vip 等级
     *
     * @param vipLevel
     * @param enterLevel 标的进入等级
     * @return
     */
    private boolean hasEnterLevel(UserVipLevelView vipLevel, int enterLevel) {
        // Either the regular or the special level can qualify: level 2 with special level 5 passes
        // an enter level of 4.
        return vipLevel.level >= enterLevel || vipLevel.specialLevel >= enterLevel;
    }

    /**
     * 是否预售
     */
    private boolean isPreSale(Long serverTime) {
        // Without a server time nothing counts as pre-sale, and the button logic falls through to
        // the status checks. A PREVIEW filter type counts as pre-sale outright. Otherwise the
        // listing is pre-sale when buyFromTime lies after serverTime.
        if (serverTime != null) {
            if (BorrowFilterType.PREVIEW.equals(filterType)) {
                return true;
            } else if (borrowDetail != null && borrowDetail.buyFromTime != null) {
                long fromTime = borrowDetail.buyFromTime.getTime();
                return fromTime > serverTime;
            }
        }
        return false;
    }

    /**
     * 格式化标签的时间
     *
     * @param buyFromTime
     * @return
     */
    private String formatCountdown(Long buyFromTime) {
        // Reads the gap and advances serverTime by one second under the same lock loadServerTime
        // writes with. Because the countdown task calls this once a second, the local clock keeps
        // pace without another request. It is reached only after isPreSale has seen a non-null
        // serverTime.
        long time = 0;
        synchronized (this) {
            time = NumberUtils.toLong(buyFromTime) - serverTime;
            serverTime = serverTime + 1000;
        }

        // Less than a second left ends the countdown. The null return tells startCountdown to post
        // the enable text and stop.
        if (time < 1000L) {
            return null;
        }

        StringBuilder countdown = new StringBuilder();
        // Splits the gap into days, hours, minutes and seconds, so 90061000 ms gives 1天1时1分1秒.
        countdown.append((int) (time / 86400000L)).append("天");
        long remain = time % 86400000L;
        countdown.append((int) (remain / 3600000L)).append("时");
        remain = remain % 3600000L;
        countdown.append((int) (remain / 60000L)).append("分");
        remain = remain % 60000L;
        countdown.append((int) (remain / 1000L)).append("秒");

        // 去掉头部为0的时间
        while (countdown.charAt(0) == '0' && countdown.length() > 1) {
            countdown.delete(0, 2);
        }
        return countdown.toString();
    }

    /**
     * 进度动画
     *
     * @param percent
     */
    private void animateProgressBar(double percent) {
        // Negative percents are ignored. The animator drives the bar's progress property from 0 to
        // the int part of percent in 300 ms, so the value renderDetail sets just before is
        // replaced by a sweep from zero.
        if (percent < 0)
            return;
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", 0, (int) percent);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 设置时间文本
     *
     * @param detail
     */
    private void setDurationText(BorrowChildDetailView detail) {
        // durationType is compared as text, so a null type becomes "null", matches no branch and
        // leaves the previous text. Types 3 and 4 multiply duration by 3 and 6 months: duration 2
        // shows 6个月 under type 3 and 12个月 under type 4.
        String assignType = String.valueOf(detail.durationType);
        if ("1".equals(assignType)) {
            ViewUtils.setText(investTimeUnitText, detail.duration + detail.appDurationTypeText);
        } else if ("2".equals(assignType)) {
            ViewUtils.setText(investTimeUnitText, detail.duration + "个" + detail.appDurationTypeText);
        } else if ("3".equals(assignType)) {
            ViewUtils.setText(investTimeUnitText, (detail.duration * 3) + "个月");
        } else if ("4".equals(assignType)) {
            ViewUtils.setText(investTimeUnitText, (detail.duration * 6) + "个月");
        }
    }

    /**
     * 设置出借按钮
     *
     * @param status
     * @param enabled
     */
    private void setInvestButton(String status, boolean enabled) {
        investButton.setText(status);
        investButton.setEnabled(enabled);
    }

    /**
     * 获取标的详情 静默刷新
     *
     * @param loading 加载
     */
    private void loadChildDetail(boolean loading) {
        // Nothing is requested when there is no child number.
        if (!StringUtils.isEmpty(childBorrowNo)) {
            // loading is true for the first load and false for pull-to-refresh, which already
            // shows its own header.
            if (loading) {
                showLoadingRes(R.string.loading);
            }
            GetBorrowChildDetailParameter parameter = new GetBorrowChildDetailParameter();
            parameter.childBorrowNo = childBorrowNo;
            getActivityHelper().getBorrowChildDetail(parameter, new ApiCallback<GetBorrowChildDetailResult>(GetBorrowChildDetailResult.class) {
                @Override
                public void onFinish() {
                    // Both the loading dialog and the pull-to-refresh header are closed here, so
                    // every request this method starts ends them when it returns.
                    super.onFinish();
                    hideLoading();
                    refreshLayout.refreshComplete();
                }

                @Override
                public void onSuccess(GetBorrowChildDetailResult result) {
                    if (result.isSuccess()) {
                        BorrowChildDetailView data = result.getData();
                        if (data != null) {
                            // The new detail replaces the old one before the borrower tab reloads
                            // and before checkBorrowStatus reads it. An exception from the tab
                            // reload is printed and swallowed, so the status check and render
                            // still run.
                            borrowDetail = data;
                            try {
                                borrowerInfoFragment.reload();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            checkBorrowStatus();
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    super.showRequestError();
                }
            });
        }
    }

    private void initViews() {
        refreshLayout = (DycRefreshLayout) findViewById(R.id.refresh_layout_product_detail);
        refreshLayout.setPtrHandler(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(0);

        // The pager holds two tabs, borrower info and then repayment plan. The borrower fragment
        // is kept in a field because loadChildDetail reloads it and the back button asks it to go
        // back first.
        pagerAdapter = new TabPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoScroll(true);

        RepaymentPlanFragment repaymentPlanFragment = new RepaymentPlanFragment();

        borrowerInfoFragment = new BorrowerInfoFragment();
        List<FragmentTab> tabs = new ArrayList<>();
        tabs.add(new FragmentTab(borrowerInfoFragment, getString(R.string.text_the_borrower_info)));
        tabs.add(new FragmentTab(repaymentPlanFragment, getString(R.string.text_repayment_plan)));

        pagerAdapter.setTabs(tabs);

        // The strip is bound after the adapter has its tabs, and this activity receives page
        // events through the strip.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        // 设置文字选中颜色
        tabStrip.setTabTextColorStateList(getResources().getColorStateList(R.color.tab_strip_text_colors));
        tabStrip.setIndicatorPadding(10);

        viewPager.setCurrentItem(0);
        onPageSelected(0);

        // 上下滑动详情
        dragScrollLayout = (DragScrollDetailsLayout) findViewById(R.id.drag_scroll_view);
        dragScrollLayout.setOnSlideDetailsListener(this);

        // 计算器
        getTitleBar().setRightButton(R.drawable.ic_calculator, this);

        yieldText = findTextViewById(R.id.product_detail_yearrate);//产品收益
        progressBar = (ProgressBar) findViewById(R.id.product_detail_progressbar);//出借进度条
        investTimeUnitText = findTextViewById(R.id.tv_product_detail_invest_time_unit);//期限
        leastAmountText = findTextViewById(R.id.product_detail_leastamount);//起投金额
        investButton = (Button) findViewById(R.id.product_detail_invest);//出借按钮
        // The button starts disabled; only updateInvestButton or the countdown handler turns it
        // on.
        investButton.setEnabled(false);
        repaymentText = findTextViewById(R.id.product_detail_repayment);//付息方式
        investedPeopleText = findTextViewById(R.id.tv_invested_num_of_people);//出借人数
        bottomLayout = findViewById(R.id.bottom_layout);
        floatYieldText = findTextViewById(R.id.tv_floatYield);
        leftAmountText = findTextViewById(R.id.tv_left_amount);
        saleProgressText = findTextViewById(R.id.tv_sale_percent);
        collectTimeText = findTextViewById(R.id.tv_collect_time);
        predictProfitTimeText = findTextViewById(R.id.tv_predict_profit_time);
        endTimeText = findTextViewById(R.id.tv_end_time);
        predictProfitText = findTextViewById(R.id.tv_predict_profit);
        predictBgText = findTextViewById(R.id.tv_predict_bg);
        exclusiveLayout = (LinearLayout) findViewById(R.id.ll_v6_exclusive);
        exclusiveYieldText = findTextViewById(R.id.tv_exclusive_yield);
        statusProgressView = (ProductStatusProgressView) findViewById(R.id.product_status_view);

        // Clicks on the invest button, like the title bar's right button registered above, go to
        // onClickSafe.
        ViewUtils.setOnClickListeners(this, this, R.id.product_detail_invest);

        progressHandler = new ProductChildDetailActivity.ProgressHandler(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The detail loads for everyone, but the three user requests run only for a logged-in
        // user. For a guest, vipLevel, vipInterest and needRiskEvaluate keep their defaults. The
        // broadcast receiver calls this again after a login change or a finished risk assessment.
        loadChildDetail(true);
        if (UserAuthChecker.of(this).isLoggedIn()) {
            loadVipInterest();
            loadAccountInfo();
            loadVipLevel();
        }
    }

    /**
     * 查询等级
     */
    private void loadVipLevel() {
        // Shows a non-cancelable loading dialog with empty text. goInvest also calls this while
        // vipLevel is still null, so the user has to tap invest again once the level has arrived.
        showLoadingNonCancelable("");
        GetUserVipLevelParameter parameter = new GetUserVipLevelParameter();
        getActivityHelper().getUserVipLevel(parameter, new ApiCallback<GetUserVipLevelResult>(GetUserVipLevelResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(GetUserVipLevelResult result) {
                if (result.isSuccess()) {
                    // Only a successful result replaces vipLevel; a failure leaves the previous
                    // value, or null.
                    vipLevel = result.getData();
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }
        });
    }

    /**
     * 查询 vip 加息
     */
    private void loadVipInterest() {
        // Runs only with a parent id of zero or more. onCreate defaults a missing extra to 0,
        // which passes this check.
        if (parentId != null && parentId >= 0) {
            showLoadingNonCancelable("");
            GetUserVipInterestParameter parameter = new GetUserVipInterestParameter();
            parameter.borrowId = parentId;
            getActivityHelper().getUserVipInterest(parameter, new ApiCallback<GetUserVipInterestResult>(GetUserVipInterestResult.class) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public void onSuccess(GetUserVipInterestResult result) {
                    if (result.isSuccess()) {
                        // This request and the detail request can finish in either order. When the
                        // detail is already there, the page is rendered again so the
                        // exclusive-rate badge in renderDetail shows the new vipInterest.
                        vipInterest = result.getData();
                        if (borrowDetail != null) {
                            renderDetail(borrowDetail);
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    super.showRequestError();
                }
            });
        }
    }

    /**
     * 查询账户
     */
    private void loadAccountInfo() {
        GetUserAccountInfoParameter parameter = new GetUserAccountInfoParameter();
        getActivityHelper().getUserAccountInfo(parameter, new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(GetUserAccountInfoResult result) {
                if (result.isSuccess()) {
                    UserAccountInfoView account = result.getData();
                    if (account != null) {
                        // The account is saved to the session, and its risk flag is kept for
                        // goInvest, which shows the risk dialog while the flag is true. Unlike the
                        // other user requests, this one shows no loading dialog.
                        SessionPrefs.getInstance().updateAccount(account);
                        needRiskEvaluate = account.needRiskEvaluate;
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
     * 检测标的状态
     */
    private void checkBorrowStatus() {
        // Listings that are full, succeeded, cleared, timed out or failed review render at once,
        // because no pre-sale countdown applies to them. Any other status first fetches server
        // time, so isPreSale has a clock to compare against.
        int status = NumberUtils.toInt(borrowDetail.borrowStatus);
        if (BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(status)
                || BorrowStatus.STATUS_SUCCESS.getCode().equals(status)
                || BorrowStatus.STATUS_CLIEARD.getCode().equals(status)
                || BorrowStatus.STATUS_TIMEOUT.getCode().equals(status)
                || BorrowStatus.STATUS_FIRST_APPROVE_FAIL.getCode().equals(status)
                || BorrowStatus.STATUS_FULL_REVIEW_FAIL.getCode().equals(status)) {
            updateDetailView();
        } else {
            loadServerTime();
        }
    }

    /**
     * 查询服务器时间
     */
    private void loadServerTime() {
        GetServerTimeParameter parameter = new GetServerTimeParameter();
        getActivityHelper().getServerTime(parameter, new ApiCallback<GetServerTimeResult>(GetServerTimeResult.class) {
            @Override
            public void onFinish() {
                // Rendering is placed in onFinish rather than in onSuccess, so it is not limited
                // to a successful time response.
                updateDetailView();
            }

            @Override
            public void onSuccess(GetServerTimeResult result) {
                if (result.isSuccess()) {
                    CurrentTimeView currentTime = result.getData();
                    if (currentTime != null && currentTime.currentTime != null) {
                        Long time = currentTime.currentTime.getTime();
                        // Only a positive time from a successful response is used; the return
                        // skips the fallback below.
                        if (time != null && time > 0) {
                            synchronized (ProductChildDetailActivity.this) {
                                serverTime = time;
                            }
                            return;
                        }
                    }
                }
                // Any other response takes the same path as a network failure.
                onFailure(null);
            }

            @Override
            public void onFailure(Exception e) {
                synchronized (ProductChildDetailActivity.this) {
                    // When the server time is unavailable the device clock is used, so serverTime
                    // is non-null before rendering and pre-sale can still be detected.
                    serverTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * 更新详情
     */
    private void updateDetailView() {
        // Closes any loading dialog that loadChildDetail opened, then draws the current detail.
        hideLoading();
        renderDetail(borrowDetail);
    }

    /**
     * 更新投资按钮
     */
    private void updateInvestButton() {
        // With no detail, the button reads as unsupported and stays off. Pre-sale hands the button
        // to the countdown. Otherwise, a status other than collecting shows that status's bundle
        // key text, disabled. Collecting with a leftAmount of 0 or less shows the
        // full-waiting-review text. Only collecting with money left enables lending.
        if (borrowDetail == null) {
            setInvestButton(getString(R.string.text_not_support_now), false);
        } else {
            if (isPreSale(serverTime)) {
                startCountdown();
            } else {
                int status = NumberUtils.toInt(borrowDetail.borrowStatus);

                if (!BorrowStatus.STATUS_COLLECT.getCode().equals(status)) {
                    FrontBorrowStatus frontStatus = FrontBorrowStatus.getByCode(status);
                    setInvestButton(frontStatus != null ? frontStatus.getBundleKey() : "", false);
                } else if (BorrowStatus.STATUS_COLLECT.getCode().equals(status) && borrowDetail.leftAmount <= 0.0) {
                    // 募集中 已满标待审
                    setInvestButton(FrontBorrowStatus.STATUS_FULL_WAIT_REVIEW.getBundleKey(), false);
                } else {
                    setInvestButton(getString(R.string.text_lend_immediately), true);
                }
            }
        }
    }

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // Cancels an earlier countdown so that re-rendering never leaves two tasks posting to the
        // button. The button is disabled at once. Each run then posts the remaining time every
        // second, and when less than a second remains it posts the enable text and stops.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        investButton.setEnabled(false);
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the text goes through ProgressHandler, because
                // views may only be changed on the UI thread.
                countdownText = formatCountdown(borrowDetail.buyFromTime.getTime());
                if (countdownText != null) {
                    progressHandler.obtainMessage(1, countdownText).sendToTarget();
                } else {
                    progressHandler.obtainMessage(1, "立即出借").sendToTarget();
                    cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * 需要风险评估
     */
    private boolean needRiskEvaluate;

    /**
     * 显示风险评估 dialog
     */
    private void showRiskAssessmentDialog() {
        // The evaluate button opens the risk guide and dismisses the dialog. A later
        // COMPLETE_THE_RISK_ASSESSMENT broadcast reruns loadData, which fetches needRiskEvaluate
        // again.
        riskDialog = new CustomDialog.Builder(this)
                .setLayoutId(R.layout.dialog_risk_assessment_tips_layout)
                .setButtonListener(R.id.tv_risk_evaluation, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openRiskGuide(ProductChildDetailActivity.this);
                        riskDialog.dismiss();
                    }
                })
                .setButtonListener(R.id.iv_close_risk_evaluation, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        riskDialog.dismiss();
                    }
                }).setFullWidth().show();
    }

    /**
     * 检测开户强制引导
     */
    private void checkForceOpenAccount() {
        // Asks the server whether account opening is required. handleForceOpenAccount then either
        // redirects or continues into goInvest; an unsuccessful or empty result does neither.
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
                    ForceOpenAccountView forceOpenAccountView = result.getData();
                    if (forceOpenAccountView != null) {
                        handleForceOpenAccount(forceOpenAccountView);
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
     * 去投资
     */
    private void goInvest() {

        // Proceeds when the session's risk level does not equal the open-account code, or when the
        // product supports depository; otherwise a toast refuses. When onClickSafe calls this
        // directly, the first half is false, so only depository-supporting products pass. The
        // checks below stop at the first hit: pending risk evaluation, VIP level not loaded yet,
        // then a level below the listing's enter level.
        if (!SessionPrefs.getInstance().getSession().getRiskLevel().equals(OpenAccountStatus.OPEN_ACCOUNT.getCode()) || borrowDetail.supportDepository.equals(ProductDepositoryStatus.DEPOSITORY_TYPE.getCode())) {
            if (needRiskEvaluate) {
                showRiskAssessmentDialog();
            } else if (vipLevel == null) {
                // This only fetches the level; the user has to tap invest again once it has
                // arrived.
                loadVipLevel();
            } else if (!hasEnterLevel(vipLevel, borrowDetail.enterLevel)) {
                showNoQualificationDialog(borrowDetail.enterLevel);
            } else {
                if (borrowDetail != null) {
                    AnalyticsEvents.trackInvestClick(this, borrowDetail.id, borrowDetail.name, borrowDetail.yield, borrowDetail.duration, borrowDetail.durationType, borrowDetail.assignType);
                }
                Intent intent = new Intent(this, ProductInvestActivity.class);
                Bundle bundle = new Bundle();
                if (loggedInFlag) {
                    bundle.putSerializable("jsMessageObj", jsMessage);
                }
                // The child listing travels in the parent-detail shape built by
                // buildBorrowDetailView. The period extra is the text currently shown, and
                // repayType is the text captured in renderDetail.
                bundle.putSerializable("borrow", buildBorrowDetailView());
                intent.putExtras(bundle);
                intent.putExtra("assign_type", borrowDetail.assignType);
                intent.putExtra("duration_type", borrowDetail.durationType);
                intent.putExtra("repayType", repayType);
                intent.putExtra("period", investTimeUnitText.getText().toString());
                // The VIP rate is multiplied by 100 before sending, so 0.01 becomes 1.0. Without a
                // positive VIP rate, 0 is sent.
                intent.putExtra("user_interest_rate", vipInterest != null && vipInterest.investRate > 0 ? (vipInterest.investRate * 100) : 0.00);
                startActivity(intent);
            }
        } else {
            ToastUtil.showText(getString(R.string.toast_you_have_opened_bank_deposit_can_not_lent_non_depositors));
        }
    }

    /**
     * 构造借款信息
     *
     * @return 借款信息
     */
    private DetailViewForInvest newInvestDetailView() {
        return new DetailViewForInvest();
    }

    /**
     * 构造借款信息
     *
     * @return 借款信息
     */
    private BorrowDetailView buildBorrowDetailView() {
        // Copies the fields the invest screen receives into a BorrowDetailView. borrowNo takes the
        // parent's number, and isChildProduct is set to true.
        BorrowDetailView info = new BorrowDetailView();
        info.name = borrowDetail.name;
        info.yield = borrowDetail.yield;
        info.period = borrowDetail.period;
        info.id = borrowDetail.id;
        info.entryUnit = borrowDetail.entryUnit;
        info.borrowNo = borrowDetail.parentBorrowNo;
        info.leftAmount = borrowDetail.leftAmount;
        info.maxUnit = borrowDetail.maxUnit;
        info.supportDepository = borrowDetail.supportDepository;
        info.duration = borrowDetail.duration;
        info.assignType = borrowDetail.assignType;
        info.durationType = borrowDetail.durationType;
        info.isChildProduct = true;
        return info;
    }

    /**
     * 计算器窗口
     */
    private void showCalculatorDialog() {
        if (borrowDetail != null) {
            // The dialog is built once, with calculatorWindow serving as the built flag. Later
            // opens clear the amount and result and refresh the yield and period.
            if (calculatorWindow == null) {
                // The window is styled once with a transparent background, full width and wrapped
                // height (-1 and -2 are MATCH_PARENT and WRAP_CONTENT). It is pinned to the top,
                // with the keyboard shown and the view panned.
                calculatorDialog = new Dialog(this);
                calculatorWindow = calculatorDialog.getWindow();
                calculatorWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                calculatorWindow.setBackgroundDrawable(new ColorDrawable(0));
                calculatorWindow.setContentView(R.layout.alert_dialog_calculator);
                calculatorWindow.setWindowAnimations(R.style.PopupAnimation);
                calculatorWindow.setLayout(-1, -2);
                calculatorWindow.setGravity(Gravity.TOP);
                ImageView closeImgBtn = (ImageView) calculatorWindow.findViewById(R.id.iv_close_calc);
                closeImgBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (calculatorDialog != null) {
                            if (calculatorDialog.isShowing()) {
                                calculatorDialog.dismiss();
                            }

                        }
                    }

                });
                buyAmountEdit = (EditText) calculatorWindow.findViewById(R.id.et_buy);
                rewardText = (TextView) calculatorWindow.findViewById(R.id.calculate_reward);
                TextView yieldTxt = (TextView) calculatorWindow.findViewById(R.id.tv_yield);
                TextView periodTxt = (TextView) calculatorWindow.findViewById(R.id.tv_period);
                // The shown yield adds the VIP rate times 100 to the base yield, so a yield of 8
                // with a VIP rate of 0.005 gives 8.5. Unlike the header, it leaves out floatYield.
                yieldTxt.setText(StringUtils.formatNumber(AppUtils.roundAmount(borrowDetail.yield + (vipInterest != null && vipInterest.investRate > 0 ? vipInterest.investRate * 100 : 0.00)), 2, false, true) + "%");
                periodTxt.setText(investTimeUnitText.getText().toString());
                ViewUtils.setupEditTexts(buyAmountEdit);
                buyAmountEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // The watcher reads the field itself, not the text passed to the callback.
                        String buyAmountStr = buyAmountEdit.getText().toString().trim();
                        if (StringUtils.isNotEmpty(buyAmountStr)) {
                            double rewardValue = 0;
                            Double buyAmount = NumberUtils.parseDouble(buyAmountStr);
                            // assignType picks the formula: 1 uses calcInterest, 2 uses
                            // calcCompoundInterest and 3 uses calcPeriodInterest with
                            // durationType. Any other type leaves the result at 0. All three take
                            // the period and the VIP-adjusted yield, and the absolute value is
                            // shown.
                            if ("1".equals(borrowDetail.assignType)) {

                                rewardValue = AppUtils.calcInterest(buyAmount, borrowDetail.period, borrowDetail.yield + (vipInterest != null && vipInterest.investRate > 0 ? vipInterest.investRate * 100 : 0.00));
                            } else if ("2".equals(borrowDetail.assignType)) {

                                rewardValue = AppUtils.calcCompoundInterest(buyAmount, borrowDetail.period, borrowDetail.yield + (vipInterest != null && vipInterest.investRate > 0 ? vipInterest.investRate * 100 : 0.00));
                            } else if ("3".equals(borrowDetail.assignType)) {
                                rewardValue = AppUtils.calcPeriodInterest(buyAmount, borrowDetail.period, borrowDetail.yield + (vipInterest != null && vipInterest.investRate > 0 ? vipInterest.investRate * 100 : 0.00), borrowDetail.durationType.longValue());
                            }

                            rewardText.setText(StringUtils.formatNumber(Math.abs(rewardValue), 2));
                        } else {
                            rewardText.setText("0.00");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Trims input beyond two decimals after each change.
                        ViewUtils.limitDecimalPlaces(editable, 2);
                    }
                });
                calculatorDialog.show();
            } else {
                // Reopening clears the amount, which also fires the watcher. It then refreshes the
                // yield and period, since vipInterest or the detail may have changed since the
                // first open.
                buyAmountEdit.setText("");
                rewardText.setText("0.00");
                ((TextView) calculatorWindow.findViewById(R.id.tv_yield)).setText(StringUtils.formatNumber(AppUtils.roundAmount(borrowDetail.yield + (vipInterest != null && vipInterest.investRate > 0 ? vipInterest.investRate * 100 : 0.00)), 2, false, true) + "%");
                ((TextView) calculatorWindow.findViewById(R.id.tv_period)).setText(investTimeUnitText.getText().toString());
                calculatorDialog.show();
            }
        }
    }

    /**
     * 返回子标 ID
     *
     * @return id
     */
    public Long getChildId() {
        // Returns the child id read from the intent, or 0 when the extra was absent.
        return childId;
    }

    @Override
    public void onSlideStateChanged(DragScrollDetailsLayout.SlideState state) {
        if (state == DragScrollDetailsLayout.SlideState.UPSTAIRS) {
            detailsUpstairs = true;
        } else {
            detailsUpstairs = false;
        }
    }

    /**
     * 详情展示
     *
     * @param detailView
     */
    protected void renderDetail(BorrowChildDetailView detailView) {

        // Called after every detail load and again when VIP interest arrives, so each view is set
        // in full rather than added to.
        getTitleBar().setTitle(detailView.name);
        // The headline yield is base plus float: 8 and 1.5 show as 9.5. A null float counts as 0.
        double actualYield = NumberUtils.add(detailView.yield, detailView.floatYield == null ? 0 : detailView.floatYield);// 总收益
        ViewUtils.setText(yieldText, StringUtils.formatNumber(AppUtils.roundAmount(actualYield), 2, false, true));
        setDurationText(detailView);
        ViewUtils.setText(leastAmountText, StringUtils.formatNumber(detailView.entryUnit, 2, false, true));

        if ("3".equals(detailView.assignType)) {
            ViewUtils.setText(repaymentText, "(按" + detailView.appDurationTypeText + ")" + detailView.assignTypeText);
        } else {
            ViewUtils.setText(repaymentText, detailView.assignTypeText);
        }
        // The repayment text is read back from the view, so goInvest forwards exactly what is
        // shown.
        repayType = repaymentText.getText().toString().trim();
        if (detailView.floatYield != null && detailView.floatYield > 0) {
            floatYieldText.setVisibility(View.VISIBLE);
            String fYield = StringUtils.formatNumber(detailView.floatYield, 2, false);
            // Drops one trailing zero from the two-place text: 1.50 becomes 1.5, and 2.00 becomes
            // 2.0.
            fYield = fYield.endsWith("0") ? fYield.substring(0, fYield.length() - 1) : fYield;
            floatYieldText.setText(String.format(getString(R.string.text_yield_placeholder), fYield));
        } else {
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            floatYieldText.setVisibility(View.INVISIBLE);
        }

        if (vipInterest != null && vipInterest.investRate > 0) {
            // When the float badge is also shown, the VIP badge gets fresh FrameLayout params with
            // a 46-pixel top margin.
            if (floatYieldText.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 46;
                exclusiveLayout.setLayoutParams(layoutParams);
            }
            exclusiveLayout.setVisibility(View.VISIBLE);
            exclusiveYieldText.setText(String.format(getString(R.string.text_yield_placeholder), vipInterest.investRateText));
        } else {
            exclusiveLayout.setVisibility(View.INVISIBLE);
        }

        // process is the sold percentage. The bar is set to it at once and then animated from 0.
        Double processNum = NumberUtils.toDouble(detailView.process);
        progressBar.setProgress(processNum.intValue());
        animateProgressBar(processNum);

        saleProgressText.setText(SpannableTextBuilder.create(this)
                .addSegment(getString(R.string.text_sold), R.dimen.app_text_size_small, R.color.item_past_text_color_grey)
                .addSegment(StringUtils.formatNumber(detailView.process, 2) + "%", R.dimen.app_text_size_small, R.color.item_normal_text_red_color)
                .build());

        leftAmountText.setText(SpannableTextBuilder.create(this)
                .addSegment(getString(R.string.text_remaining_lendable), R.dimen.app_text_size_small, R.color.item_past_text_color_grey)
                .addSegment(StringUtils.formatNumber(detailView.leftAmount, 2, true), R.dimen.app_text_size_small, R.color.item_text_color_black)
                .addSegment(" 元", R.dimen.app_text_size_small, R.color.item_past_text_color_grey)
                .build());

        investedPeopleText.setText(String.valueOf(detailView.investUserCount));
        // statusProgressView gets the borrowDetail field, not detailView. Both callers of
        // renderDetail pass borrowDetail, so the two are the same object.
        statusProgressView.updateWithChildDetail(this, borrowDetail);

        // Runs last, because the button state depends on serverTime and on the status just drawn.
        updateInvestButton();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A silent reload with no loading dialog; the refresh header is closed in
        // loadChildDetail's onFinish.
        loadChildDetail(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // detailsUpstairs starts true, so refresh works before any slide has happened.
        return detailsUpstairs;
    }

    @Override
    protected BroadcastReceiver createExtraReceiver() {
        // LOGGED_USER_CHANGED and COMPLETE_THE_RISK_ASSESSMENT rerun loadData, so the
        // user-dependent values are fetched again. FORCE_OPEN_ACCOUNT opens the account-opening
        // guide.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("BORROW_INFO_CHANGED".equals(action)) {
                } else if ("FORCE_OPEN_ACCOUNT".equals(action)) {
                    startActivity(new Intent(ProductChildDetailActivity.this, OpenAccountGuideActivity.class));
                } else if ("LOGGED_USER_CHANGED".equals(action)) {
                    loadData();
                } else if ("COMPLETE_THE_RISK_ASSESSMENT".equals(action)) {
                    loadData();
                }
            }
        };
    }

    @Override
    protected IntentFilter createExtraFilter() {
        // Must list the same actions the receiver checks; an action missing here never reaches
        // onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BORROW_INFO_CHANGED");
        intentFilter.addAction("FORCE_OPEN_ACCOUNT");
        intentFilter.addAction("LOGGED_USER_CHANGED");
        intentFilter.addAction("COMPLETE_THE_RISK_ASSESSMENT");
        return intentFilter;
    }

    /**
     * 返回借款账户类型
     *
     * @return type
     */
    public Integer getBorrowAccountType() {
        // Returns 0 when either the detail or its account type is missing.
        return borrowDetail != null ? (borrowDetail.borrowAccountType != null ? borrowDetail.borrowAccountType : 0) : 0;
    }

    /**
     * 返回标的介绍
     *
     * @return introductionUrl
     */
    public String getIntroductionUrl() {
        // Returns an empty string before the detail has loaded.
        return borrowDetail != null ? borrowDetail.introductionUrl : "";
    }

    @Override
    public void onClickSafe(View view) {
        int id = view.getId();
        if (id == TitleBar.rightButtonId) {
            // The calculator does nothing until the detail has loaded.
            showCalculatorDialog();

        } else if (id == R.id.product_detail_invest) {
            // Stops when the detail has not loaded yet or when requireLogin(true) reports no
            // login.
            if (borrowDetail == null || !UserAuthChecker.of(this).requireLogin(true)) {
                return;
            }
            // 新手专享标的检测
            if (BorrowType.NEW.getCode().equals(borrowDetail.borrowType)) {
                UserInfo userInfo = SessionPrefs.getInstance().getSession();
                if (userInfo != null && !userInfo.isNotInvested()) {
                    ToastUtil.showText(getString(R.string.toast_sorry_this_product_is_for_new_user));
                    return;
                }
            }
            // 检测开户状态
            if (SessionPrefs.getInstance().getSession().getRiskLevel().equals(OpenAccountStatus.OPEN_ACCOUNT.getCode())) {
                goInvest();
            } else {
                checkForceOpenAccount();
            }
        } else if (id == TitleBar.leftButtonId) {
            // The back button first lets the borrower tab go back through its own history. Only
            // when it cannot does the base class handle the click.
            if (borrowerInfoFragment != null) {
                if (borrowerInfoFragment.canGoBack()) {
                    borrowerInfoFragment.goBack();
                } else {
                    super.onClickSafe(view);
                }
            } else {
                super.onClickSafe(view);
            }
        } else {
            super.onClickSafe(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity pans for the soft keyboard; the calculator window sets its own mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.setupContent(savedInstanceState, R.layout.activity_product_child_detail_layout);
        // The child number drives the detail request and the parent id drives the VIP interest
        // request. Both ids default to 0.
        childBorrowNo = getIntent().getStringExtra("LOAN_PROJECT_CHILD_NO");
        parentId = getIntent().getLongExtra("LOAN_PROJECT_PARENT_ID", 0L);
        childId = getIntent().getLongExtra("LOAN_PROJECT_CHILD_ID", 0L);

        // The views and the handler must exist before loadData, whose callbacks render into them.
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Stops both timers so their tasks post no more messages after the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
