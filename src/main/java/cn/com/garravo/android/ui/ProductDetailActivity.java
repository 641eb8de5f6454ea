/*
 * Shows the detail page for one loan product and lets the user start an investment in it. On
 * create, init reads the borrow number, filter type and id from the launching intent. loadData
 * then requests the borrow detail and, for a logged-in user, the exclusive rate. Once the detail
 * arrives, checkBorrowStatus decides whether the server clock is needed before onDetailLoaded
 * renders rates, duration, progress, the status timeline and the invest button, which may count
 * down to the buy-from time. Two java.util.Timer tasks run off the main thread and hand their
 * values to ProductDetailHandler. The invest tap checks login, the new-user rule and account
 * opening before launching the invest screen, and broadcasts can trigger reloads.
 */
package cn.com.garravo.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AnalyticsEvents;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;

import com.garravo.dyc.api.account.param.GetForceOpenAccountParameter;
import com.garravo.dyc.api.account.result.GetForceOpenAccountResult;
import com.garravo.dyc.api.common.param.GetServerTimeParameter;
import com.garravo.dyc.api.common.result.GetServerTimeResult;
import com.garravo.dyc.api.constants.status.BorrowStatus;
import com.garravo.dyc.api.constants.status.FrontBorrowStatus;
import com.garravo.dyc.api.constants.status.OpenAccountStatus;
import com.garravo.dyc.api.constants.status.ProductDepositoryStatus;
import com.garravo.dyc.api.constants.type.BorrowFilterType;
import com.garravo.dyc.api.constants.type.BorrowType;
import com.garravo.dyc.api.entityview.BorrowDetailView;
import com.garravo.dyc.api.entityview.CurrentTimeView;
import com.garravo.dyc.api.entityview.ForceOpenAccountView;
import com.garravo.dyc.api.entityview.UserVipInterestView;
import com.garravo.dyc.api.product.param.GetBorrowDetailParameter;
import com.garravo.dyc.api.product.result.GetBorrowDetailResult;
import com.garravo.dyc.api.trade.param.GetUserVipInterestParameter;
import com.garravo.dyc.api.trade.result.GetUserVipInterestResult;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the pull-to-refresh listener, so a pull reloads the detail without the loading dialog;
 * load-more does nothing.
 */
public class ProductDetailActivity extends BaseTitleBarActivity implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Intent extra keys. Of these, this class reads only EXTRA_BORROW_NO, EXTRA_BORROW_FILTER_TYPE
     * and EXTRA_BORROW_ID from its launching intent, and writes EXTRA_ASSIGN_TYPE and
     * EXTRA_SEND_TO_REPAYMENT_BORROW_ID into the intents it starts.
     */
    public static final String EXTRA_BORROW_NO = "borrowNo";
    public static final String EXTRA_BORROW_YIELD = "borrow_yield";
    public static final String EXTRA_BORROW_DURATION = "borrow_duration";
    public static final String EXTRA_BORROW_NAME = "borrow_name";
    public static final String EXTRA_BORROW_ID = "borrow_id";
    public static final String EXTRA_BORROW_TYPE = "borrow_type";
    public static final String EXTRA_BORROW_FILTER_TYPE = "borrow_filtertype";
    public static final String EXTRA_BORROW_DURATION_TYPE = "borrow_duration_type";
    public static final String EXTRA_FINA_INVEST_TIME_VALUE = "fina_invest_time_value";
    public static final String EXTRA_FINA_INVEST_UNIT = "fina_invest_unit";
    public static final String EXTRA_ASSIGN_TYPE = "assign_type";
    public static final String EXTRA_ASSIGN_TYPE_TEXT = "assign_type_text";
    public static final String EXTRA_DURATION_TYPE_TEXT = "duration_type_text";
    public static final String EXTRA_SEND_TO_REPAYMENT_BORROW_ID = "send_to_repayment_borrow_id";
    private TextView investTimeUnitView;
    private Button investButton;
    private String borrowNo;
    /**
     * Defaults to 0 when the launching intent has no id extra; it is sent as the borrowId of the
     * exclusive-rate request.
     */
    private long borrowId;
    private String borrowName;
    private String borrowTypeText;
    private String borrowFilterText;
    private String borrowDurationTypeText;
    private String fundTimeValue;
    /**
     * When this is PREVIEW and the detail has a buy-from time, isBeforeBuyTime reports true
     * whatever the clock says, so the button shows a countdown.
     */
    private BorrowFilterType filterType;
    /**
     * Created in init; both timer tasks post through it so that views are only touched on the main
     * thread.
     */
    private ProductDetailHandler handler;
    private PullToRefreshLayout refreshLayout;
    private View bottomLayout;

    /**
     * Both are set only when the launching bundle carries a "jsMessageObj"; goToInvest forwards
     * jsMessage under the same key.
     */
    private CallbackMessage callbackMessage;
    private JsMessage jsMessage;

    /**
     * Gates whether goToInvest forwards jsMessage to the invest screen.
     */
    private boolean fromJsMessage = false;

    private long refreshTime;

    /**
     * 自定义消息处理类
     */
    static class ProductDetailHandler extends Handler {

        /**
         * Holding the activity weakly lets it be collected while messages are still queued;
         * handleMessage drops any message that arrives after that.
         */
        WeakReference<ProductDetailActivity> activityRef;

        ProductDetailHandler(ProductDetailActivity activity) {
            this.activityRef = new WeakReference<ProductDetailActivity>(activity);
        }

        /**
         * Message 0 carries a Double progress that is truncated to int. Message 1 carries button
         * text: "立即出借" enables the button, any other non-null text disables it, and null clears
         * and disables it. For example, "2天3时4分5秒" from the countdown leaves the button disabled.
         */
        @Override
        public final void handleMessage(Message msg) {
            ProductDetailActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // The cast relies on the progress task posting a boxed double, either
                    // currentProgress or targetProgress.
                    Double value = (Double) msg.obj;
                    if (value != null) {
                        activity.progressBar.setProgress(value.intValue());
                    }
                    break;
                case 1:
                    if ("立即出借".equals(msg.obj)) {
                        activity.setInvestButton(msg.obj.toString(), true);
                    } else if (msg.obj != null) {
                        activity.setInvestButton(msg.obj.toString(), false);
                    } else {
                        activity.setInvestButton("", false);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Must run before loadData, because the request callbacks use refreshLayout and handler, which
     * are assigned here. Binds every view, reads the launching extras, registers the fixed click
     * targets and creates the handler.
     */
    private void init() {

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pullLayout);
        refreshLayout.setOnRefreshListener(this);
        yearRateView = findTextViewById(R.id.product_detail_yearrate);
        progressBar = (ProgressBar) findViewById(R.id.product_detail_progressbar);
        timeLimitView = findTextViewById(R.id.product_detail_timelimit);
        investTimeUnitView = findTextViewById(R.id.tv_product_detail_invest_time_unit);
        leastAmountView = findTextViewById(R.id.product_detail_leastamount);
        investButton = (Button) findViewById(R.id.product_detail_invest);
        repaymentView = findTextViewById(R.id.product_detail_repayment);
        bottomLayout = findViewById(R.id.bottom_layout);

        floatYieldView = findTextViewById(R.id.tv_floatYield);
        leftAmountView = findTextViewById(R.id.tv_left_amount);
        salePercentView = findTextViewById(R.id.tv_sale_percent);
        investPeopleCountView = findTextViewById(R.id.tv_invest_people_count);
        collectTimeView = findTextViewById(R.id.tv_collect_time);
        profitTimeView = findTextViewById(R.id.tv_predict_profit_time);
        endTimeView = findTextViewById(R.id.tv_end_time);
        predictProfitView = findTextViewById(R.id.tv_predict_profit);
        predictBgView = findTextViewById(R.id.tv_predict_bg);

        dotFirstRed = (LinearLayout) findViewById(R.id.dot_first_red);
        dotFirstGrey = (LinearLayout) findViewById(R.id.dot_first_grey);
        dotSecondRed = (LinearLayout) findViewById(R.id.dot_second_red);
        dotSecondGrey = (LinearLayout) findViewById(R.id.dot_second_grey);
        dotThirdRed = (LinearLayout) findViewById(R.id.dot_third_red);
        dotThirdGrey = (LinearLayout) findViewById(R.id.dot_third_grey);


        collectBgView = findTextViewById(R.id.tv_collect_bg);
        earnBgView = findTextViewById(R.id.tv_earn_bg);

        productDetailLayout = (LinearLayout) findViewById(R.id.product_detail_layout);
        exclusiveLayout = (LinearLayout) findViewById(R.id.ll_v6_exclusive);
        exclusiveYieldView = findTextViewById(R.id.tv_exclusive_yield);

        //借款id
        Intent intent = getIntent();
        if (intent != null) {
            // getIntent() returns the same intent checked just above, so these reads share its
            // null check.
            borrowNo = getIntent().getStringExtra(EXTRA_BORROW_NO);
            filterType = (BorrowFilterType) getIntent().getSerializableExtra(EXTRA_BORROW_FILTER_TYPE);
            borrowId = getIntent().getLongExtra(EXTRA_BORROW_ID, 0);
        }


        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A JsMessage in the extras marks this page as opened from a script bridge; only its
            // callbackId is copied into the new CallbackMessage.
            jsMessage = (JsMessage) bundle.getSerializable("jsMessageObj");
            if (null != jsMessage) {
                fromJsMessage = true;
                String data = jsMessage.data;
                callbackMessage = new CallbackMessage();
                callbackMessage.callbackId = jsMessage.callbackId;
            }
        }


        //详情主页面点击事件
        ViewUtils.setOnClickListeners(this, this,
                new int[]{R.id.product_detail_introduction_layout,
                        R.id.product_detail_repayment_layout,
                        R.id.product_detail_investrecord_layout,
                        R.id.product_detail_compute,
                        R.id.product_detail_invest});

        // The handler must exist before any timer starts, because both timer tasks post to it.
        handler = new ProductDetailHandler(this);

        // The content and the bottom bar stay hidden until renderBorrowDetail shows them, so an
        // empty page is never displayed.
        ViewUtils.hideViews(new View[]{bottomLayout, refreshLayout});
    }

    /**
     * Every 15 ms the task adds 3% of the target to currentProgress, rounded to two decimals. With
     * a target of 50, each step adds 1.5: tick 33 posts 49.5, and tick 34 reaches 51.0, so it
     * posts 50 and cancels, about half a second in total. A zero target sets the bar at once and
     * starts no timer.
     */
    private void animateProgress(final double destProgress) {
        this.targetProgress = destProgress;
        if (this.targetProgress == 0) {
            progressBar.setProgress(0);
        } else {
            // Cancels a running animation first, so two tasks never post interleaved values to the
            // bar.
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer thread, so the new value reaches the ProgressBar only
                    // through the handler message. currentProgress carries over from any earlier
                    // run; if it already meets the target, the first tick posts the target and
                    // stops.
                    currentProgress = NumberUtils.add(currentProgress, NumberUtils.multiply(targetProgress, 0.03));

                    currentProgress = NumberUtils.round(currentProgress, 2);

                    if (currentProgress < targetProgress) {
                        handler.obtainMessage(0, currentProgress).sendToTarget();
                    } else {
                        handler.obtainMessage(0, targetProgress).sendToTarget();
                        // The last message posts the exact target rather than the overshoot, so
                        // the bar ends on the server's figure.
                        cancel();
                    }
                }
            }, 0, 15);
        }
    }

    /**
     * 处理强制开户状态
     * 标识为true，跳转到开户引导页，否则进行出借
     */
    private void handleForceOpenAccount(ForceOpenAccountView data) {
        // Called only with non-null data from checkForceOpenAccount. A true flag sends the user to
        // the account-opening guide instead of the invest screen.
        if (data.forceOpenAccount) {
            Intent intent = new Intent(this, OpenAccountGuideActivity.class);
            startActivity(intent);
        } else {
            goToInvest();
        }
    }

    /**
     * 判断标的是否到达出借时间
     */
    private boolean isBeforeBuyTime(Long serverTime) {
        // Starts false, so a null serverTime or a missing buyFromTime both mean that buying is
        // allowed now.
        boolean isBefore = false;

        // Example: with buyFromTime at 10:00:00 and serverTime at 09:59:30, the comparison is true
        // and updateInvestButton starts the countdown.
        if (null != serverTime) {
            //如果页面过滤器类型为预告过滤器，则直接返回true
            if (BorrowFilterType.PREVIEW.equals(filterType) && null != borrowDetail
                    && null != borrowDetail.buyFromTime) {
                return true;
            }

            //判断当前时间在标的开始出借时间之前
            if (null != borrowDetail && null != borrowDetail.buyFromTime) {
                borrowDetail.buyFromTime.getTime();
                isBefore = borrowDetail.buyFromTime.getTime() > serverTime;
            }
        }
        return isBefore;
    }

    /**
     * 计算倒计时
     */
    private String formatCountdown(Long endTime) {
        // Advances the stored server clock by one second on each call. The countdown timer calls
        // this once every 1000 ms, so the countdown tracks the server's time rather than the
        // device clock. serverTime must be non-null here; startCountdown is only reached after
        // isBeforeBuyTime saw a non-null value.
        //剩下的执行时间
        long count = NumberUtils.toLong(endTime) - serverTime;

        serverTime += 1000;

        // The remaining time is computed before the one-second advance. A remainder under 1000 ms
        // returns null, which startCountdown turns into the enabled label and the end of the
        // countdown.
        if (count < 1000) {
            return null;
        }

        StringBuilder countdown = new StringBuilder();

        // These products fit in int; the largest is 86,400,000, so there is no overflow before
        // widening to long.
        final long oneDayMillis = 1000 * 60 * 60 * 24;//一天的毫秒数
        final long oneHourMillis = 1000 * 60 * 60;//一个小时的毫秒数
        final long oneMinuteMillis = 1000 * 60;//一分钟的毫秒数
        final long oneSecondMillis = 1000;//一秒种的毫秒数

        //分别计算天、小时、分钟、秒
        long day = count / oneDayMillis;
        // Worked example: a count of 90,061,000 ms gives day 1, hour 1, minute 1, second 1, which
        // formats as "1天1时1分1秒".
        long hour = (count % oneDayMillis) / oneHourMillis;
        long minute = ((count % oneDayMillis) % oneHourMillis) / oneMinuteMillis;
        long second = (((count % oneDayMillis) % oneHourMillis) % oneMinuteMillis) / oneSecondMillis;

        countdown.append((int) day).append("天");
        countdown.append((int) hour).append("时");
        countdown.append((int) minute).append("分");
        countdown.append((int) second).append("秒");

        // Strips leading zero units two characters at a time, because a zero value is always "0"
        // plus a single unit character. For example, "0天0时3分9秒" becomes "3分9秒", while "0天10时…"
        // stops at "10时" because its first character is then '1'. Since count is at least 1000
        // here, at least one unit is non-zero.
        while (countdown.charAt(0) == '0' && countdown.length() > 1) {
            countdown.delete(0, 2);
        }

        return countdown.toString();
    }

    private void showDurationText(BorrowDetailView borrowDetail) {
        // String.valueOf on a null boxed value gives "null", which matches no branch, so the unit
        // view keeps its previous text.
        String durationType = String.valueOf(borrowDetail.durationType);
        if ("1".equals(durationType)) {
            ViewUtils.setText(investTimeUnitView, borrowDetail.duration + borrowDetail.appDurationTypeText);
        } else if ("2".equals(durationType)) {
            // Codes 3 and 4 multiply the duration into months. For example, a duration of 2 with
            // code 3 shows "6个月", and with code 4 it shows "12个月"; any other code leaves the view
            // unchanged.
            ViewUtils.setText(investTimeUnitView, borrowDetail.duration + "个" + borrowDetail.appDurationTypeText);
        } else if ("3".equals(durationType)) {
            ViewUtils.setText(investTimeUnitView, (borrowDetail.duration * 3) + "个月");
        } else if ("4".equals(durationType)) {
            ViewUtils.setText(investTimeUnitView, (borrowDetail.duration * 6) + "个月");
        }
    }


    /**
     * Called directly on the main thread by updateInvestButton, and through handler message 1 from
     * the countdown task.
     */
    private void setInvestButton(String text, boolean enabled) {
        investButton.setText(text);
        investButton.setEnabled(enabled);
    }

    /**
     * Pull-to-refresh and the borrow-changed broadcast pass false here, while loadData passes
     * true. A successful result with data is stored and moves on to checkBorrowStatus, which ends
     * in onDetailLoaded.
     */
    private void loadBorrowDetail(boolean showLoading) {
        if (showLoading) {
            showLoadingRes(R.string.loading);
        }
        GetBorrowDetailParameter param = new GetBorrowDetailParameter();
        param.borrowNo = borrowNo;
        getActivityHelper().getBorrowDetail(param, new ApiCallback<GetBorrowDetailResult>(GetBorrowDetailResult.class) {

            @Override
            public void onSuccess(GetBorrowDetailResult result) {
                if (result.isSuccess()) {
                    BorrowDetailView data = result.getData();
                    if (data != null) {
                        borrowDetail = data;
                        checkBorrowStatus();
                        return;
                    }
                }
                // An unsuccessful result or empty data reuses the failure path, so the error is
                // shown, the pull is marked failed and the loader is hidden.
                onFailure(null);
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
                refreshLayout.finishRefreshFailure();
                hideLoading();
            }

            @Override
            public void onNoNetwork() {
                // Runs the base no-network handling and then ends the pull and loader the same way
                // as onFailure.
                super.onNoNetwork();
                refreshLayout.finishRefreshFailure();
                hideLoading();
            }
        });
    }

    /**
     * 投资信息
     */
    private TextView floatYieldView;
    /**
     * Filled in renderBorrowDetail from process, leftAmount and investUserCount.
     */
    private TextView leftAmountView;
    private TextView salePercentView;
    private TextView investPeopleCountView;

    /**
     * 收益日
     */
    private TextView collectTimeView;
    private TextView profitTimeView;
    private TextView endTimeView;
    /**
     * Three red and grey dot pairs mark the steps of the status timeline; updateStatusViews hides
     * the grey dot and shows the red one for a single step.
     */
    private LinearLayout dotFirstRed;
    private LinearLayout dotFirstGrey;
    private LinearLayout dotSecondRed;
    private LinearLayout dotSecondGrey;
    private LinearLayout dotThirdRed;
    private LinearLayout dotThirdGrey;
    private TextView collectBgView;
    private TextView earnBgView;
    private TextView predictBgView;

    /**
     * Taken from the text shown in repaymentView during rendering, and passed to the invest screen
     * as "repayType".
     */
    private String repayType;
    private TextView predictProfitView;
    private LinearLayout productDetailLayout;
    private LinearLayout exclusiveLayout;
    private TextView exclusiveYieldView;
    /**
     * Null until the rate request succeeds, and reset to null by loadData. Its investRate is
     * multiplied by 100 before it is added to the yield in the calculator and in the invest
     * extras, while the page shows investRateText as it is.
     */
    private UserVipInterestView userVipInterest;


    /**
     * 更新状态信息显示
     */
    private void updateStatusViews(BorrowDetailView borrowDetail) {
        // All three dates use the "MM月dd日" pattern.
        collectTimeView.setText(DateUtils.format(borrowDetail.buyFromTime, "MM月dd日"));
        profitTimeView.setText(DateUtils.format(borrowDetail.actualProfitTime, "MM月dd日"));
        endTimeView.setText(DateUtils.format(borrowDetail.repayTime, "MM月dd日"));
        // At most one branch applies, and each one highlights one step or changes label text.
        // Statuses not listed here leave the timeline as it is laid out.
        if (BorrowStatus.STATUS_COLLECT.getCode().equals(borrowDetail.borrowStatus)) {
            collectBgView.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_detail_text_bg_shap));
            dotFirstGrey.setVisibility(View.INVISIBLE);
            dotFirstRed.setVisibility(View.VISIBLE);
        } else if (BorrowStatus.STATUS_SUCCESS.getCode().equals(borrowDetail.borrowStatus)) {
            earnBgView.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_detail_text_bg_shap));
            dotThirdGrey.setVisibility(View.INVISIBLE);
            dotThirdRed.setVisibility(View.VISIBLE);
            predictProfitView.setText("起息日");
        } else if (BorrowStatus.STATUS_CLIEARD.getCode().equals(borrowDetail.borrowStatus)) {
            predictBgView.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_detail_text_bg_shap));
            predictBgView.setText("到息日");
            predictProfitView.setText("起息日");
        } else if (BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(borrowDetail.borrowStatus)) {
            predictProfitView.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_detail_text_bg_shap));
            dotSecondGrey.setVisibility(View.INVISIBLE);
            dotSecondRed.setVisibility(View.VISIBLE);
        } else if (BorrowStatus.STATUS_FULL_REVIEW_FAIL.getCode().equals(borrowDetail.borrowStatus)) {
            predictProfitView.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_detail_text_bg_shap));
            predictProfitView.setText("审核失败");
            dotSecondGrey.setVisibility(View.INVISIBLE);
            dotSecondRed.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reloads only the detail; the exclusive rate is not requested again on a pull.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadBorrowDetail(false);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Handles the three actions listed in createExtraFilter, so the two methods must name the same
     * action strings. A user change reruns loadData, which clears and refetches the exclusive
     * rate.
     */
    @Override
    protected BroadcastReceiver createExtraReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("BORROW_INFO_CHANGED".equals(action)) {
                    // An empty borrowNo skips the comparison, so a change broadcast never reloads
                    // a page that has no borrow number.
                    if (StringUtils.isNotEmpty(borrowNo)) {
                        String changeBorrowNo = intent.getStringExtra("borrowNo");
                        if (borrowNo.equals(changeBorrowNo)) {
                            loadBorrowDetail(false);
                        }
                    }
                } else if ("FORCE_OPEN_ACCOUNT".equals(action)) {
                    Intent gotoOpenAccGuide = new Intent(ProductDetailActivity.this,
                            OpenAccountGuideActivity.class);
                    startActivity(gotoOpenAccGuide);
                } else if ("LOGGED_USER_CHANGED".equals(action)) {
                    ProductDetailActivity.this.loadData();
                }
            }
        };
    }

    @Override
    protected IntentFilter createExtraFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BORROW_INFO_CHANGED");
        filter.addAction("FORCE_OPEN_ACCOUNT");
        filter.addAction("LOGGED_USER_CHANGED");
        return filter;
    }

    /**
     * Dispatches on the view id, and ids not handled here fall through to the base class. The
     * product_detail_layout listener is registered only by renderBorrowDetail, and only when
     * showRepayUserList is true.
     */
    @Override
    public void onClickSafe(View v) {
        int i = v.getId();
        if (i == R.id.product_detail_introduction_layout) {
            //项目简介
            if (borrowDetail != null && StringUtils.isNotEmpty(borrowDetail.introductionUrl)) {
                new IntentLauncher(this).openWebview(borrowDetail.introductionUrl, "项目简介");
            }

        } else if (i == R.id.product_detail_layout) {
            //出借明细
            Intent productDetailList = new Intent(ProductDetailActivity.this, ProductDetailListActivity.class);
            // Null id and account type are replaced with 0 for the list screen.
            productDetailList.putExtra("product_id", borrowDetail.id == null ? 0L : borrowDetail.id.longValue());
            productDetailList.putExtra("borrow_account_type", borrowDetail.borrowAccountType == null ? 0 : borrowDetail.borrowAccountType.intValue());
            startActivity(productDetailList);
        } else if (i == R.id.product_detail_investrecord_layout) {
            //出借记录
            Intent investRecord = new Intent(ProductDetailActivity.this, ProductInvestRecordActivity.class);
            investRecord.putExtra("borrowNo", borrowNo);
            startActivity(investRecord);
        } else if (i == R.id.product_detail_compute) {
            // 计算按钮点击事件
            showCalculator();
        } else if (i == R.id.product_detail_invest) {
            // Proceeds only once the detail has loaded and requireLogin(true) passes. For a
            // new-user product, a session that is not flagged as never-invested gets a toast and
            // stops here.
            if (borrowDetail != null && UserAuthChecker.of(this).requireLogin(true)) {
                if (BorrowType.NEW.getCode().equals(borrowDetail.borrowType)) {
                    UserInfo userInfo = SessionPrefs.getInstance().getSession();
                    if (userInfo != null && !userInfo.isNotInvested()) {
                        ToastUtil.showText(getString(R.string.toast_sorry_this_product_is_for_new_user));
                        return;
                    }
                }

                // A session whose risk level equals the open-account code goes straight to
                // goToInvest. Every other session first asks the server whether account opening is
                // forced.
                if (SessionPrefs.getInstance().getSession().getRiskLevel().equals(OpenAccountStatus.OPEN_ACCOUNT.getCode())) {
                    goToInvest();
                } else {
                    checkForceOpenAccount();
                }

            }
        } else if (i == R.id.product_detail_repayment_layout) {
            //回款计划
            Intent RepaySchedule = new Intent(ProductDetailActivity.this, RepaymentScheduleActivity.class);
            RepaySchedule.putExtra("fromProductDetail", "productDetail");
            RepaySchedule.putExtra(EXTRA_SEND_TO_REPAYMENT_BORROW_ID, borrowDetail.getId());
            startActivity(RepaySchedule);
        } else {
            super.onClickSafe(v);
        }
    }


    /**
     * The soft-input mode is set on the window before the base class sets the content. init must
     * precede loadData because the callbacks use the views and the handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.setupTitledContent(savedInstanceState, R.layout.activity_product_detail,
                R.string.title_product_detail);
        init();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Stops the once-a-second task so it posts no more button updates; any message already
        // queued is dropped by the handler once the activity has been collected.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 加载标的详情，已登录时同时加载专享利率
     */
    private void loadData() {
        // The detail request and the exclusive-rate request run independently. Rendering uses
        // whatever userVipInterest holds at that moment, and the page is rendered again when the
        // rate arrives after the detail.
        userVipInterest = null;
        loadBorrowDetail(true);
        // Only a logged-in user gets the exclusive-rate request; otherwise userVipInterest stays
        // null and the page shows no exclusive rate.
        if (UserAuthChecker.of(this).isLoggedIn()) {
            loadVipInterest();
        }
    }

    /**
     * Uses a non-cancelable loader that is hidden in onFinish. On success it re-renders only if
     * the detail is already present; otherwise the later onDetailLoaded render picks up the stored
     * rate.
     */
    private void loadVipInterest() {
        showLoadingNonCancelable("");
        GetUserVipInterestParameter param = new GetUserVipInterestParameter();
        param.borrowId = borrowId;
        getActivityHelper().getUserVipInterest(param, new ApiCallback<GetUserVipInterestResult>(GetUserVipInterestResult.class) {

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(GetUserVipInterestResult result) {
                if (result.isSuccess()) {
                    userVipInterest = result.getData();
                    if (borrowDetail != null) {
                        renderBorrowDetail(borrowDetail);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the stored rate stays null, so the page renders without it.
                super.showRequestError();
            }
        });
    }

    /**
     * Null until the first successful detail load. Click handlers, the calculator and
     * updateInvestButton check it before use.
     */
    private BorrowDetailView borrowDetail;

    /**
     * Set by loadServerTime, and advanced by 1000 ms on each countdown tick. Null means no clock
     * has been stored yet, in which case isBeforeBuyTime returns false.
     */
    private Long serverTime = null;

    private Timer progressTimer = null;

    /**
     * targetProgress is written on the main thread and read by the progress task; currentProgress
     * is updated only by that task.
     */
    private double targetProgress;

    private double currentProgress = 0;

    /**
     * Replaced and cancelled by startCountdown, and cancelled in onDestroy.
     */
    private Timer countdownTimer = null;

    private String countdownText;

    /**
     * The listed statuses render at once without a server clock. Any other status, such as
     * collecting, fetches the server time first so that the buy-from comparison uses it.
     */
    private void checkBorrowStatus() {
        int statusCode = NumberUtils.toInt(borrowDetail.borrowStatus);
        //待满审复审中、已放款、已清算、已超时、已初审复审结束，此类标的无需获取开始出借时间
        if (BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(statusCode)
                || BorrowStatus.STATUS_SUCCESS.getCode().equals(statusCode)
                || BorrowStatus.STATUS_CLIEARD.getCode().equals(statusCode)
                || BorrowStatus.STATUS_TIMEOUT.getCode().equals(statusCode)
                || BorrowStatus.STATUS_FIRST_APPROVE_FAIL.getCode().equals(statusCode)
                || BorrowStatus.STATUS_FULL_REVIEW_FAIL.getCode().equals(statusCode)) {
            onDetailLoaded();
            return;
        }

        loadServerTime();
    }

    /**
     * 获取系统时间
     */
    private void loadServerTime() {
        // A positive server time is stored. Anything else falls back to the device clock, so
        // serverTime is always non-null afterwards. Rendering is triggered from onFinish, not from
        // the success or failure branch.
        GetServerTimeParameter param = new GetServerTimeParameter();

        getActivityHelper().getServerTime(param, new ApiCallback<GetServerTimeResult>(GetServerTimeResult.class) {
            @Override
            public void onFinish() {
                onDetailLoaded();
            }

            @Override
            public void onSuccess(GetServerTimeResult result) {
                if (result.isSuccess()) {
                    CurrentTimeView data = result.getData();
                    if (data != null && data.currentTime != null) {
                        // This local variable shadows the field, so the qualified assignment below
                        // is what actually stores the clock.
                        Long serverTime = data.currentTime.getTime();
                        if (serverTime != null && serverTime > 0) {
                            ProductDetailActivity.this.serverTime = serverTime;
                            return;
                        }
                    }
                }
                onFailure(null);
            }

            @Override
            public void onFailure(Exception e) {
                ProductDetailActivity.this.serverTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Hides the loader, renders, and ends the pull. It is reached either from checkBorrowStatus
     * directly or from the server-time callback.
     */
    private void onDetailLoaded() {
        hideLoading();
        renderBorrowDetail(borrowDetail);
        refreshLayout.finishRefresh();
    }

    /**
     * No detail gives a disabled "暂不支持购买" label. Before the buy time, a countdown starts.
     * Otherwise a collecting status enables "立即出借", and any other status shows the
     * FrontBorrowStatus bundle key, or an empty label when the code is unknown, with the button
     * disabled.
     */
    private void updateInvestButton() {
        if (null == borrowDetail) {
            setInvestButton("暂不支持购买", false);
            return;
        }

        if (isBeforeBuyTime(serverTime)) {
            startCountdown();
        } else {
            // borrowStatus is converted with NumberUtils.toInt before it is compared with the
            // BorrowStatus codes.
            int statusCode = NumberUtils.toInt(borrowDetail.borrowStatus);
            if (BorrowStatus.STATUS_COLLECT.getCode().equals(statusCode)) {
                setInvestButton("立即出借", true);
            } else {
                FrontBorrowStatus frontStatus = FrontBorrowStatus.getByCode(statusCode);
                setInvestButton(frontStatus != null ? frontStatus.getBundleKey() : "", false);
            }
        }
    }

    /**
     * Cancels any previous countdown so that only one task advances serverTime. It disables the
     * button, then ticks immediately and every 1000 ms after that. Each tick posts the formatted
     * remainder; when none is left, it posts "立即出借" to enable the button and cancels itself.
     */
    private void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        investButton.setEnabled(false);
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //计算倒计时
                countdownText = formatCountdown(borrowDetail.buyFromTime.getTime());
                if (countdownText != null) {
                    handler.obtainMessage(1, countdownText).sendToTarget();
                } else {
                    handler.obtainMessage(1, "立即出借").sendToTarget();
                    cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * The shown rate is the base yield plus the float yield, with null treated as 0. For example,
     * 8.5 and 1.5 give 10 before rounding and formatting.
     */
    protected void renderBorrowDetail(BorrowDetailView borrowDetail) {
        getTitleBar().setTitle(borrowDetail.name);

        // 渲染年利率
        double yield = NumberUtils.add(borrowDetail.yield, borrowDetail.floatYield == null ? 0.00 : borrowDetail.floatYield);

        ViewUtils.setText(yearRateView, StringUtils.formatNumber(AppUtils.roundAmount(yield), 2, false, true));

        //渲染投资期限
        showDurationText(borrowDetail);

        //渲染起投
        ViewUtils.setText(leastAmountView, StringUtils.formatNumber(borrowDetail.entryUnit, 2, false, true));

        //利息支付方式
        if ("3".equals(borrowDetail.assignType)) {
            // Assign type "3" prefixes the payment text with the duration unit in parentheses;
            // every other type shows assignTypeText alone.
            ViewUtils.setText(repaymentView, "(按" + borrowDetail.appDurationTypeText + ")" + borrowDetail.assignTypeText);
        } else {
            ViewUtils.setText(repaymentView, borrowDetail.assignTypeText);
        }

        //回款方式
        repayType = repaymentView.getText().toString().trim();

        // 渲染浮动利率和专享利率,4种情况
        if (borrowDetail.floatYield != null && borrowDetail.floatYield > 0) {
            // 浮动利率>0
            floatYieldView.setVisibility(View.VISIBLE);
            // Only one trailing "0" is dropped, so "1.50" shows as "+1.5%" and "2.00" shows as
            // "+2.0%".
            String text = StringUtils.formatNumber(borrowDetail.floatYield, 2, false);
            if (text.endsWith("0")) {
                text = text.substring(0, text.length() - 1);
            }
            floatYieldView.setText("+" + text + "%");

        } else {
            // 浮动利率 = 0
            floatYieldView.setVisibility(View.INVISIBLE);

        }

        // The exclusive rate appears only when it is positive. When the float label is also
        // visible, the exclusive layout gets a 46-pixel top margin in FrameLayout params.
        if (userVipInterest != null && userVipInterest.investRate > 0) {
            if (floatYieldView.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 46;
                exclusiveLayout.setLayoutParams(layoutParams);

            }
            exclusiveLayout.setVisibility(View.VISIBLE);
            exclusiveYieldView.setText("+" + userVipInterest.investRateText + "%");

        } else {
            exclusiveLayout.setVisibility(View.INVISIBLE);
        }

        //设置百分比
        Double millProcess = NumberUtils.toDouble(borrowDetail.process);

        // The bar first jumps to the truncated final value; animateProgress then posts values from
        // currentProgress up to the same target.
        progressBar.setProgress(millProcess.intValue());

        animateProgress(millProcess);

        // 投资信息
        // 销售比例
        salePercentView.setText("已售" + StringUtils.formatNumber(borrowDetail.process, 2) + "%");
        // 剩余金额
        leftAmountView.setText("剩余金额 " + StringUtils.formatNumber(borrowDetail.leftAmount, 2, true) + "元");
        // 已出借人数
        investPeopleCountView.setText(borrowDetail.investUserCount + "");

        // The detail-list entry, its divider and its click listener are shown or registered only
        // when showRepayUserList is true.
        if (borrowDetail.showRepayUserList) {
            ViewUtils.show(productDetailLayout);
            ViewUtils.showByIds(ProductDetailActivity.this, new int[]{R.id.interval_view});
            ViewUtils.setOnClickListeners(this, this, new int[]{R.id.product_detail_layout});
        } else {
            ViewUtils.hide(productDetailLayout);
            ViewUtils.hideViews(ProductDetailActivity.this, new int[]{R.id.interval_view});
        }

        updateStatusViews(borrowDetail);

        // Reveals the layouts that init hid, and then sets the invest button last, because that
        // may start the countdown timer.
        ViewUtils.show(bottomLayout);
        ViewUtils.show(refreshLayout);

        updateInvestButton();
    }

    /**
     * The dialog and its window are built on the first showCalculator call and reused afterwards;
     * a null calculatorWindow means they have not been built yet.
     */
    private Dialog calculatorDialog;
    private EditText buyEditText;
    private TextView rewardView;
    private TextView amountView;
    private TextView yearRateView;
    private ProgressBar progressBar;
    private TextView timeLimitView;
    private TextView leastAmountView;
    private TextView profitView;
    private TextView yieldView;
    private TextView repaymentView;
    private TextView productTypeView;
    private TextView statusView;
    private TextView durationView;
    private TextView buyAmountView;
    private Window calculatorWindow;

    /**
     * Does nothing until the detail has loaded. The first call builds the dialog and its watcher;
     * later calls clear the input and refresh the rate and period labels before showing it again.
     */
    private void showCalculator() {
        if (borrowDetail != null) {
            if (calculatorWindow == null) {
                calculatorDialog = new Dialog(this);
                calculatorWindow = calculatorDialog.getWindow();
                calculatorWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                calculatorWindow.setBackgroundDrawable(new ColorDrawable(0));
                calculatorWindow.setContentView(R.layout.alert_dialog_calculator);
                calculatorWindow.setWindowAnimations(R.style.PopupAnimation);
                calculatorWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                calculatorWindow.setGravity(Gravity.TOP);

                this.buyEditText = (EditText) calculatorWindow.findViewById(R.id.et_buy);
                this.rewardView = (TextView) calculatorWindow.findViewById(R.id.calculate_reward);

                TextView yieldText = (TextView) calculatorWindow.findViewById(R.id.tv_yield);
                TextView periodText = (TextView) calculatorWindow.findViewById(R.id.tv_period);
                StringBuilder builder = new StringBuilder();
                double yield = borrowDetail.yield;
                // The exclusive rate is scaled by 100 and added to the base yield, which excludes
                // floatYield. For example, a yield of 8 with an investRate of 0.005 shows 8.5%.
                double userInterest = userVipInterest == null || userVipInterest.investRate <= 0 ? 0.0 : userVipInterest.investRate * 100;
                yield = yield + userInterest;
                builder.append(StringUtils.formatNumber(AppUtils.roundAmount(yield), 2, false, true)).append("%");
                yieldText.setText(builder.toString());
                // The period label copies the text from investTimeUnitView, so it shows whatever
                // showDurationText last wrote.
                periodText.setText(investTimeUnitView.getText().toString());

                ViewUtils.setupEditTexts(new EditText[]{this.buyEditText});

                this.buyEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Recomputes on every edit; empty input resets the result to "0.00".
                        String buyString = buyEditText.getText().toString().trim();
                        double reward = 0.0;

                        if (StringUtils.isNotEmpty(buyString)) {
                            Double buy = NumberUtils.parseDouble(buyString);
                            //计算具体收益
                            // 计算收益的时候，需要进行利率的累加操作。
                            if ("1".equals(borrowDetail.assignType)) {
                                // The assign type selects the formula: "1" uses calcInterest, "2"
                                // uses calcCompoundInterest, and "3" uses calcPeriodInterest with
                                // the duration type. Any other code leaves the reward at 0.0, and
                                // each formula gets the base yield plus the scaled exclusive rate.
                                reward = AppUtils.calcInterest(buy, borrowDetail.period, borrowDetail.yield + (userVipInterest == null || userVipInterest.investRate <= 0 ? 0.0 : userVipInterest.investRate * 100));

                            } else if ("2".equals(borrowDetail.assignType)) {

                                reward = AppUtils.calcCompoundInterest(buy, borrowDetail.period, borrowDetail.yield + (userVipInterest == null || userVipInterest.investRate <= 0 ? 0.0 : userVipInterest.investRate * 100));
                            } else if ("3".equals(borrowDetail.assignType)) {
                                reward = AppUtils.calcPeriodInterest(buy, borrowDetail.period, borrowDetail.yield + (userVipInterest == null || userVipInterest.investRate <= 0 ? 0.0 : userVipInterest.investRate * 100), borrowDetail.durationType.longValue());
                            }
                            // The absolute value is shown, so a negative result from a formula
                            // appears without its sign.
                            rewardView.setText(StringUtils.formatNumber(Math.abs(reward), 2));
                        } else {
                            rewardView.setText("0.00");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Changing s here fires the watcher again, which recomputes the reward
                        // from the trimmed text.
                        ViewUtils.limitDecimalPlaces(s, 2);
                    }
                });
                calculatorDialog.show();
            } else {
                //重置计算器
                this.buyEditText.setText("");
                // The exclusive rate may have changed since the dialog was built, so the rate
                // label is recomputed on every reopen.
                this.rewardView.setText("0.00");
                double userInterest = userVipInterest == null || userVipInterest.investRate <= 0 ? 0.0 : userVipInterest.investRate * 100;
                ((TextView) calculatorWindow.findViewById(R.id.tv_yield)).setText(StringUtils.formatNumber(AppUtils.roundAmount(borrowDetail.yield + userInterest), 2, false, true) + "%");
                ((TextView) calculatorWindow.findViewById(R.id.tv_period)).setText(investTimeUnitView.getText().toString());
                //显示计算器
                calculatorDialog.show();
            }
        }
    }

    /**
     * 强开账户检测
     */
    private void checkForceOpenAccount() {
        // The loader is hidden in onFinish. A successful result with data goes to
        // handleForceOpenAccount; an unsuccessful result or empty data leaves the user on this
        // page.
        showLoadingNonCancelable("");
        GetForceOpenAccountParameter param = new GetForceOpenAccountParameter();
        getActivityHelper().getForceOpenAccount(param, new ApiCallback<GetForceOpenAccountResult>(GetForceOpenAccountResult.class) {

            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetForceOpenAccountResult result) {
                if (result.isSuccess()) {
                    ForceOpenAccountView forceOpenAccount = result.getData();
                    if (forceOpenAccount != null) {
                        handleForceOpenAccount(forceOpenAccount);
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
     * A session at the open-account risk level cannot buy a product whose supportDepository
     * differs from the depository code; it gets a toast instead. Otherwise the click is tracked
     * and the invest screen starts with the detail, the assign and duration types, the payment
     * text, the period text and the user rate.
     */
    private void goToInvest() {
        if (SessionPrefs.getInstance().getSession().getRiskLevel().equals(OpenAccountStatus.OPEN_ACCOUNT.getCode())
                && !borrowDetail.supportDepository.equals(ProductDepositoryStatus.DEPOSITORY_TYPE.getCode())) {
            ToastUtil.showText("您已开通银行存管,不能出借非存管标的");
        } else {
            if (borrowDetail != null) {
                AnalyticsEvents.trackInvestClick(ProductDetailActivity.this,
                        borrowDetail.id, borrowDetail.name, borrowDetail.yield,
                        borrowDetail.duration, borrowDetail.durationType,
                        borrowDetail.assignType);
            }
            Intent productInvest = new Intent(ProductDetailActivity.this, ProductInvestActivity.class);
            Bundle bundle = new Bundle();
            // The script message is forwarded only when this page was itself opened with one.
            if (fromJsMessage) {
                bundle.putSerializable("jsMessageObj", jsMessage);
            }
            bundle.putSerializable("borrow", borrowDetail);
            productInvest.putExtras(bundle);
            productInvest.putExtra(EXTRA_ASSIGN_TYPE, borrowDetail.assignType);
            productInvest.putExtra("duration_type", borrowDetail.durationType);

            //回款方式
            productInvest.putExtra("repayType", repayType);
            // The period is passed as the displayed text, not as the raw duration fields.
            productInvest.putExtra("period", investTimeUnitView.getText().toString());

            //用户的投资利率
            double userInterestRate = 0.0;

            // The user rate is the investRate multiplied by 100 when positive, and 0.0 otherwise.
            // For example, 0.01 becomes 1.0.
            if (userVipInterest != null) {
                if (userVipInterest.investRate > 0) {
                    userInterestRate = userVipInterest.investRate * 100;
                }
            }
            productInvest.putExtra("user_interest_rate", userInterestRate);

            startActivity(productInvest);
        }
    }

}
