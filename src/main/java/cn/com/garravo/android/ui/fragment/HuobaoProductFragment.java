/*
 * Shows the user's balance figures for the current product and a line chart that switches between
 * two series: daily yield points and accumulated earnings points. loadData starts two independent
 * requests. loadStatistics fills the three text fields and both point lists, then redraws the
 * chart. loadCurrentDetail only stores detailData for the two web links. Pull-to-refresh and any
 * broadcast matching the filter from createIntentFilter both go through loadData. The selected
 * state of the two tab layouts alone decides which series is drawn, so a tab click must set that
 * state before calling updateChart.
 */
package cn.com.garravo.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.dinghuobao.ChartPoint;
import cn.com.garravo.android.ui.dinghuobao.HuobaoTransferInActivity;
import cn.com.garravo.android.ui.dinghuobao.HuobaoTransferOutActivity;
import cn.com.garravo.android.ui.dinghuobao.LineChartView;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;

import com.garravo.dyc.api.account.param.GetUserCurrentStatisticsParameter;
import com.garravo.dyc.api.account.result.GetUserCurrentStatisticsResult;
import com.garravo.dyc.api.current.param.GetCurrentDetailParameter;
import com.garravo.dyc.api.current.result.GetCurrentDetailResult;
import com.garravo.dyc.api.entityview.CurrentDetailView;
import com.garravo.dyc.api.entityview.CurrentYieldView;
import com.garravo.dyc.api.entityview.UserCurrentStatisticsView;
import com.garravo.dyc.api.entityview.UserCurrentYieldListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 货宝产品Fragment
 */

public class HuobaoProductFragment extends BasePagerFragment implements
        PullToRefreshLayout.OnRefreshListener {

    /**
     * Creates the fragment with no arguments; everything it displays comes from the requests
     * started by loadData.
     */
    public static HuobaoProductFragment newInstance() {
        return new HuobaoProductFragment();
    }

    private TextView rateText;
    private TextView yesterdayIncomeText;
    private TextView totalIncomeText;
    private TextView errorTipText;

    PullToRefreshLayout refreshLayout;

    LineChartView chartView;
    LinearLayout sevenDaysTab;
    LinearLayout totalEarningsTab;

    /**
     * Product details from the last successful detail request. It stays null until one arrives,
     * and while it is null the detail and security links ignore clicks. A later failed or empty
     * response keeps the earlier value.
     */
    private CurrentDetailView detailData = null;

    public HuobaoProductFragment() {
        super(R.layout.fragment_product_huobao);
    }

    /**
     * Replaces the chart with a text message. The null checks let it run even if either view was
     * not found.
     */
    private void showError(String msg) {
        if (chartView != null) {
            chartView.setVisibility(View.GONE);
        }
        if (errorTipText != null) {
            errorTipText.setText(msg);
            errorTipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        this.errorTipText = findView(R.id.erro_tip_textView);
        this.rateText = findView(R.id.textview_income_rate);
        this.yesterdayIncomeText = findView(R.id.yesterday_income_textView);
        this.totalIncomeText = findView(R.id.total_income_textView);

        this.refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pullLayout);
        // Pulling the layout calls onRefresh, which reloads both the statistics and the product
        // details.
        this.refreshLayout.setOnRefreshListener(this);

        this.sevenDaysTab = findView(R.id.huobao_seven_days_rate);
        this.totalEarningsTab = findView(R.id.huobao_total_earnings);

        this.chartView = findView(R.id.chart);

        // The detail and security links open only after detailData is loaded; see onClickSafe.
        ViewUtils.setOnClickListeners(rootView, this, new int[]{R.id.check_in_button, R.id.check_out_button, R.id.huobao_seven_days_rate, R.id.huobao_total_earnings, R.id.check_in_button, R.id.check_out_button,
                R.id.current_detail_textView, R.id.current_safe_textView});

        // Puts the tabs in their starting state with the seven-day series selected, so the first
        // updateChart after loading draws the daily yield points.
        initTabs();
    }

    /**
     * The seven-day tab starts selected and unclickable, so tapping it again does nothing; at
     * first only the earnings tab accepts a click.
     */
    private void initTabs() {
        sevenDaysTab.setClickable(false);
        sevenDaysTab.setSelected(true);
        totalEarningsTab.setSelected(false);
        sevenDaysTab.setBackgroundResource(R.color.common_text_color_white);
        totalEarningsTab.setClickable(true);
    }

    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        if (id == R.id.check_in_button) {
            openTransferIn();
        } else if (id == R.id.check_out_button) {
            openTransferOut();
        } else if (id == R.id.huobao_seven_days_rate) {
            // Tab switches need the chart; without it the tab state is left untouched.
            if (chartView == null) {
                return;
            }
            // The selected tab is made unclickable and the other one clickable, so each tap really
            // switches series. Selection is set before updateChart because updateChart reads
            // isSelected to pick the list.
            sevenDaysTab.setClickable(false);
            sevenDaysTab.setSelected(true);
            totalEarningsTab.setSelected(false);
            sevenDaysTab.setBackgroundResource(R.color.common_text_color_white);
            updateChart();
            totalEarningsTab.setClickable(true);
            totalEarningsTab.setBackgroundResource(R.color.dinghuobao_bg_color_default);

        } else if (id == R.id.huobao_total_earnings) {
            if (chartView == null) {
                return;
            }
            // Mirror of the seven-day branch: afterwards the earnings tab is selected, updateChart
            // draws totalEarningsItems, and only the seven-day tab can be tapped.
            sevenDaysTab.setSelected(false);
            totalEarningsTab.setSelected(true);
            updateChart();
            totalEarningsTab.setClickable(false);
            totalEarningsTab.setBackgroundResource(R.color.common_text_color_white);
            sevenDaysTab.setClickable(true);
            sevenDaysTab.setBackgroundResource(R.color.dinghuobao_bg_color_default);
        } else if (id == R.id.current_detail_textView) {
            // Ignored until loadCurrentDetail has stored a detail view.
            if (detailData == null) return;
            new IntentLauncher(getActivity()).openWebview(detailData.introductionUrl, "产品详情");
        } else if (id == R.id.current_safe_textView) {
            if (detailData == null) return;
            new IntentLauncher(getActivity()).openWebview(detailData.securityUrl, "安全保障");
        } else {
            // Any other clicked id is passed to the superclass.
            super.onClickSafe(v);
        }
    }

    /**
     * 打开转出新页面
     */
    private void openTransferOut() {
        // 验证用户是否需要认证
        if (UserAuthChecker.of(getActivity()).checkAll()) {
            // The transfer-out screen opens only when checkAll returns true; otherwise nothing is
            // started here.
            startActivity(new Intent(getActivity(), HuobaoTransferOutActivity.class));
        }

    }

    /**
     * 打开转入新页面
     */
    private void openTransferIn() {
        // 验证用户是否需要认证
        if (UserAuthChecker.of(getActivity()).checkAll()) {
            // The transfer-in screen opens only when checkAll returns true.
            startActivity(new Intent(getActivity(), HuobaoTransferInActivity.class));
        }

    }

    /**
     * Requests product details with a default parameter object and shows no loading indicator.
     * Only a successful result with non-null data replaces detailData.
     */
    private void loadCurrentDetail() {
        final GetCurrentDetailParameter parameter = new GetCurrentDetailParameter();
        getApiClient().getCurrentDetail(parameter, new ApiCallback<GetCurrentDetailResult>(GetCurrentDetailResult.class) {
            @Override
            public void onSuccess(GetCurrentDetailResult result) {
                if (result.isSuccess()) {
                    CurrentDetailView data = result.getData();
                    if (data != null) {
                        HuobaoProductFragment.this.detailData = data;
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure shows the common request error but keeps any earlier detailData.
                super.showRequestError();
            }
        });

    }

    /**
     * Shows a loading indicator and fetches the user's statistics. onFinish hides the indicator,
     * and onSuccess fills the text fields, rebuilds the point lists and redraws the chart.
     */
    private void loadStatistics() {
        showLoading("");

        final GetUserCurrentStatisticsParameter parameter = new GetUserCurrentStatisticsParameter();

        getApiClient().getUserCurrentStatistics(parameter, new ApiCallback<GetUserCurrentStatisticsResult>(
                GetUserCurrentStatisticsResult.class) {

            @Override
            public void onFinish() {
                HuobaoProductFragment.this.hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(GetUserCurrentStatisticsResult result) {
                // The pull gesture is finished before the result is checked, so an unsuccessful
                // result still ends the refresh animation.
                HuobaoProductFragment.this.refreshLayout.finishRefresh();
                if (result.isSuccess()) {
                    UserCurrentStatisticsView data = result.getData();
                    if (data != null) {
                        // Each figure goes through StringUtils.formatNumber with a digit argument
                        // of 2.
                        rateText.setText(StringUtils.formatNumber(data.compoundYield, 2));
                        yesterdayIncomeText.setText(StringUtils.formatNumber(data.yesterdayYieldBalance, 2));
                        totalIncomeText.setText(StringUtils.formatNumber(data.currentBalance, 2));

                        List<UserCurrentYieldListView> yieldList = data.yieldList;

                        List<CurrentYieldView> currentYieldList = data.currentYieldList;

                        // A series is rebuilt only when the response has points. A null or empty
                        // list leaves the previous points in place. Each point is labelled with
                        // its markDate in MM-dd form.
                        if (currentYieldList != null && currentYieldList.size() > 0) {
                            sevenDaysItems.clear();
                            for (int i = 0; i < currentYieldList.size(); i++) {
                                CurrentYieldView view = currentYieldList.get(i);
                                ChartPoint item = new ChartPoint();
                                item.label = DateUtils.format(view.markDate, "MM-dd");
                                item.value = view.yield;
                                sevenDaysItems.add(item);
                            }
                        }

                        // Earnings points use recordDate for the label and accumulateYieldBalance
                        // as the value.
                        if (yieldList != null && yieldList.size() > 0) {
                            totalEarningsItems.clear();
                            for (UserCurrentYieldListView view : yieldList) {
                                ChartPoint item = new ChartPoint();
                                item.label = DateUtils.format(view.recordDate, "MM-dd");
                                item.value = view.accumulateYieldBalance;
                                totalEarningsItems.add(item);
                            }
                        }
                        // Redraws whichever series is selected, so the chart follows the current
                        // tab without resetting it.
                        updateChart();

                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure or missing network ends the pull with the failure state instead of
                // finishRefresh.
                HuobaoProductFragment.this.refreshLayout.finishRefreshFailure();
                super.showRequestError();
            }

            @Override
            public void onNoNetwork() {
                HuobaoProductFragment.this.refreshLayout.finishRefreshFailure();
                super.onNoNetwork();
            }
        });
    }

    /**
     * Point lists for the two chart series, filled by loadStatistics and read by updateChart. They
     * start empty, so updateChart shows the no-data message until a response brings points.
     */
    List<ChartPoint> sevenDaysItems = new LinkedList<>();
    List<ChartPoint> totalEarningsItems = new LinkedList<>();

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        // Any broadcast delivered to this receiver reloads everything; the filter below holds the
        // single action it is meant for.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ASSERT_INFO_CHANGED");
        return filter;
    }

    @Override
    public void loadData() {
        // The two requests run independently and either may complete first; the chart depends only
        // on the statistics response.
        loadStatistics();
        loadCurrentDetail();
    }

    /**
     * Draws the list of the selected tab, or shows 暂无数据 in place of the chart when that list is
     * empty. If neither tab is selected, nothing changes. For example, with the seven-day tab
     * selected and three points loaded, the tip is hidden and the chart gets those three points.
     */
    protected void updateChart() {
        if (sevenDaysTab.isSelected()) {
            if (sevenDaysItems.size() > 0) {
                errorTipText.setVisibility(View.GONE);
                chartView.setVisibility(View.VISIBLE);
                chartView.setPointViews(sevenDaysItems);

            } else {
                showError("暂无数据");
            }
        } else if (totalEarningsTab.isSelected()) {
            if (totalEarningsItems.size() > 0) {
                errorTipText.setVisibility(View.GONE);
                chartView.setVisibility(View.VISIBLE);
                chartView.setPointViews(totalEarningsItems);
            } else {
                showError("暂无数据");
            }
        }
    }
}
