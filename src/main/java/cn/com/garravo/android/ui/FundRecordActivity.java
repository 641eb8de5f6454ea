/*
 * Shows the user's fund records in a pull-to-refresh list that loads page by page, with a filter
 * panel inflated from a ViewStub on the first title-bar tap. Tapping an option only marks it
 * selected within its group (type or time range); typeCode and startTime change only when the
 * filter button runs applyFilter, which then calls autoRefresh. loadData reads those fields, adds
 * an end time of now whenever a start time is set, and passes results to FundRecordListAdapter
 * while telling the list whether more pages exist. Touches on the panel background that don't drag
 * downward hide it.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ViewAnimator;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.FundRecordListAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.pullable.PullableListView;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.GetFundRecordAppPageParameter;
import com.garravo.dyc.api.account.result.GetFundRecordAppPageResult;
import com.garravo.dyc.api.constants.type.FundRecordType;
import com.garravo.dyc.api.entityview.FundRecordView;

import java.util.List;

/**
 * 资金记录
 *
 */
public class FundRecordActivity extends BaseTitleBarActivity
        implements View.OnTouchListener, CustomPullableListViewLayout.OnRefreshListener {

    private CustomPullableListViewLayout listLayout;

    private FundRecordListAdapter adapter;

    /**
     * filterView stays null until the first toggle inflates the stub; both maps are keyed by view
     * id and hold option views whose tag is a FundRecordType or a number of days.
     */
    private View filterView;
    private ViewStub filterViewStub;
    private SparseArray<View> typeFilterViews;
    private SparseArray<View> timeFilterViews;
    private ViewAnimator filterPanel;

    private TextView allTypeView;
    private TextView allTimeView;

    /**
     * Y position of the last ACTION_DOWN on the filter panel, compared on ACTION_UP.
     */
    private float touchStartY;

    // current filters
    Integer typeCode = null;
    /**
     * Null means the filter is not sent. endTime is overwritten with the current time by every
     * loadData that sends a startTime.
     */
    String startTime = null;
    String endTime = null;

    /**
     * Returns the first selected view in key order, or null when the map is null or nothing is
     * selected; the click handler keeps at most one selected per group.
     */
    private View findSelectedView(SparseArray<View> views) {
        if (views != null) {
            int len = views.size();
            View current;
            for (int i = 0; i < len; ++i)
                if ((current = views.get(views.keyAt(i))).isSelected())
                    return current;
        }

        return null;
    }

    private void setFilterClickListeners(SparseArray<View> views, View.OnClickListener listener) {
        if (views != null) {
            int len = views.size();
            for (int i = 0; i < len; ++i)
                views.get(views.keyAt(i)).setOnClickListener(listener);
        }
    }

    /**
     * Unselects the group only. The stored filters are rebuilt by applyFilter from whatever is
     * selected.
     */
    private void clearSelection(SparseArray<View> views) {
        if (views != null) {
            int len = views.size();
            for (int i = 0; i < len; ++i)
                views.get(views.keyAt(i)).setSelected(false);
        }
    }

    private void selectView(View view) {
        if (view != null)
            view.setSelected(true);
    }

    /**
     * The list layout gets its pull modes and the adapter here, while the filter views wait for
     * the first toggle.
     */
    private void initViews() {


        listLayout = (CustomPullableListViewLayout) findViewById(R.id.pullable_list_view_layout);

        filterViewStub = (ViewStub) findViewById(R.id.filter_view_stub);
        getTitleBar().setRightButton(R.drawable.title_bar_filter_normal, this);

        listLayout.setup(this,
                PullableListView.PullMode.BOTH,
                PullableListView.PullMode.BOTH,
                PullableListView.PullMode.PULL_FROM_START);
        adapter = new FundRecordListAdapter(this);
        listLayout.setAdapter(adapter);

    }

    private void refreshList() {
        listLayout.autoRefresh();
    }

    private void clearFilters() {
        clearSelection(timeFilterViews);
        clearSelection(typeFilterViews);
    }

    /**
     * A type whose code is "-1" clears typeCode, as does no selection. Time example: tag 30 gives
     * 30*24*60*60*1000 = 2,592,000,000 ms subtracted from now, stored as a millisecond string; tag
     * 0 (all) clears startTime.
     */
    private void applyFilter() {
        hideFilterPanel();
        View view = findSelectedView(typeFilterViews);
        if (view != null) {
            String type = ((FundRecordType) view.getTag()).getCode();
            if (!"-1".equals(type)) {
                typeCode = Integer.valueOf(type);
            } else {
                typeCode = null;
            }
        } else {
            typeCode = null;
        }
        view = findSelectedView(timeFilterViews);
        if (view != null) {
            int days = (Integer) view.getTag();
            if (days > 0) {
                startTime = "" + (System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L);
            } else {
                startTime = null;
            }
        } else {
            startTime = null;
        }
        listLayout.autoRefresh();
    }

    /**
     * The icon is chosen from the visibility before toggling: the pressed icon when the panel is
     * not yet inflated or hidden, so it matches the state after the toggle.
     */
    private void toggleFilterPanel() {
        if (filterView == null || !filterView.isShown())
            getTitleBar().setRightButton(R.drawable.title_bar_filter_pressed, this);
        else
            getTitleBar().setRightButton(R.drawable.title_bar_filter_normal, this);

        if (filterView == null) {
            filterViewStub.inflate();
            filterView = findViewById(R.id.filter_layout);
            filterView.setOnTouchListener(this);
            // Starts hidden so the toggle below reveals it on this first tap.
            filterView.setVisibility(View.GONE);
            filterPanel = new ViewAnimator(filterView);

            // Capacities match the seven type options and five time options registered below.
            typeFilterViews = new SparseArray<>(7);
            timeFilterViews = new SparseArray<>(5);

            allTypeView = ((TextView) findViewById(R.id.filter_type_all));
            allTypeView.setTag(FundRecordType.NONE);

            TextView rechargeTypeView = ((TextView) findViewById(R.id.filter_type_recharge));
            rechargeTypeView.setTag(FundRecordType.RECHARGE);
            TextView investTypeView = ((TextView) findViewById(R.id.filter_type_invest));
            investTypeView.setTag(FundRecordType.TRADE);
            TextView withdrawTypeView = ((TextView) findViewById(R.id.filter_type_withdraw));
            withdrawTypeView.setTag(FundRecordType.WITHDRAW);
            TextView repaymentTypeView = ((TextView) findViewById(R.id.filter_type_repayment));
            repaymentTypeView.setTag(FundRecordType.REPAYMENT);
            TextView prizeTypeView = ((TextView) findViewById(R.id.filter_type_prize));
            prizeTypeView.setTag(FundRecordType.PRIZE);
            TextView feeTypeView = ((TextView) findViewById(R.id.filter_type_fee));
            feeTypeView.setTag(FundRecordType.FEE);

            allTimeView = ((TextView) findViewById(R.id.filter_time_all));
            allTimeView.setTag(0);
            TextView oneMonthTimeView = ((TextView) findViewById(R.id.filter_time_one_month));
            oneMonthTimeView.setTag(30);
            TextView threeMonthsTimeView = ((TextView) findViewById(R.id.filter_time_three_months));
            threeMonthsTimeView.setTag(90);
            TextView sixMonthsTimeView = ((TextView) findViewById(R.id.filter_time_six_months));
            sixMonthsTimeView.setTag(180);
            TextView yearTimeView = ((TextView) findViewById(R.id.filter_time_year));
            yearTimeView.setTag(360);

            typeFilterViews.put(R.id.filter_type_all, allTypeView);
            typeFilterViews.put(R.id.filter_type_recharge, rechargeTypeView);
            typeFilterViews.put(R.id.filter_type_invest, investTypeView);
            typeFilterViews.put(R.id.filter_type_withdraw, withdrawTypeView);
            typeFilterViews.put(R.id.filter_type_repayment, repaymentTypeView);
            typeFilterViews.put(R.id.filter_type_prize, prizeTypeView);
            typeFilterViews.put(R.id.filter_type_fee, feeTypeView);

            timeFilterViews.put(R.id.filter_time_all, allTimeView);
            timeFilterViews.put(R.id.filter_time_one_month, oneMonthTimeView);
            timeFilterViews.put(R.id.filter_time_three_months, threeMonthsTimeView);
            timeFilterViews.put(R.id.filter_time_six_months, sixMonthsTimeView);
            timeFilterViews.put(R.id.filter_time_year, yearTimeView);

            setFilterClickListeners(typeFilterViews, this);
            setFilterClickListeners(timeFilterViews, this);

            // Both groups start on their "all" options, which applyFilter turns into null filters.
            selectView(allTypeView);
            selectView(allTimeView);

            ViewUtils.setOnClickListeners(this,
                    this,
                    new int[]{R.id.filter_button,
                    R.id.clear_filter_textview});
        }

        if (filterPanel != null) {
            filterPanel.toggle();
        }
    }

    /**
     * filterPanel must already exist; the filter button lives inside the inflated panel and
     * onTouch checks for null, so both callers meet this.
     */
    private void hideFilterPanel() {
        filterPanel.hide();
        getTitleBar().setRightButton(R.drawable.title_bar_filter_normal, this);
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void loadData(final boolean isRefresh, final boolean isPullDown) {
        // A refresh or pull-down loads from the first page; a pull-up continues from the adapter's
        // current paging.
        final boolean fromStart = isRefresh || isPullDown;

        showLoadingNonCancelable("");

        final GetFundRecordAppPageParameter parameter = new GetFundRecordAppPageParameter();
        if (typeCode != null) {
            parameter.setType(typeCode);
        }
        if (startTime != null) {
            parameter.setStartTime(startTime);
            // The end time is taken at request time, so the window always runs up to the moment of
            // each load.
            parameter.setEndTime(endTime = "" + System.currentTimeMillis());
        }
        adapter.fillPageParameter(parameter, fromStart);

        getActivityHelper().getFundRecordAppPage(parameter, new ApiCallback<GetFundRecordAppPageResult>(GetFundRecordAppPageResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
                listLayout.finishLoading();
            }

            @Override
            public void onSuccess(GetFundRecordAppPageResult result) {
                if (result.isSuccess()) {
                    List<FundRecordView> dataList = result.getData();
                    // With a null data list, neither onLoadSuccess nor onLoadFailed is called;
                    // finishLoading in onFinish still ends the pull state.
                    if (dataList != null) {
                        adapter.updateRecords(dataList, isRefresh);

                        listLayout.onLoadSuccess(result.hasMore());
                    }
                } else {
                    listLayout.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Exception ex) {
                super.showRequestError();
                listLayout.onLoadFailed();
            }
        });
    }

    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        if (id == TitleBar.rightButtonId) {
            toggleFilterPanel();
        } else if (id == R.id.filter_button) {
            applyFilter();
        } else if (id == R.id.clear_filter_textview) {
            clearFilters();
        } else if (typeFilterViews != null && typeFilterViews.get(id) != null) {
            clearSelection(typeFilterViews);
            v.setSelected(true);
        } else if (timeFilterViews != null && timeFilterViews.get(id) != null) {
            clearSelection(timeFilterViews);
            v.setSelected(true);
        } else {
            super.onClickSafe(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState, R.layout.activity_fund_record);
        setTitleText("资金记录");

        initViews();
        // Starts a load with no filters set, since typeCode and startTime begin as null.
        refreshList();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: down at y=100 and up at y=110 gives 10, below 20, so the panel hides; up at
        // y=150 gives 50 and it stays open. Any upward drag gives a negative value and also hides
        // it.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchStartY = event.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            v.performClick();
            if (event.getY() - touchStartY < 20.0F && filterPanel != null)
                hideFilterPanel();
        }

        // Returning true consumes every touch on the panel, so touches never reach the views
        // beneath it.
        return true;
    }
}
