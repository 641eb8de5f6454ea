/*
 * Shows the user's fund records in a pull-to-refresh list with pinned sections. The records can be
 * filtered by record type and by a look-back period, both chosen in a filter panel that is
 * inflated only when first needed. The title bar's right button opens the panel. Option taps only
 * move the selection, and the filter button turns the selections into typeFilter and startTime,
 * hides the panel and starts a refresh. The list layout drives clearData and loadData, with this
 * activity as its OnRefreshListener, and loadData builds each page request from the stored filters
 * and the adapter's paging state.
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
import cn.com.garravo.android.ui.adapter.PinnedFundRecordAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewWithHeaderLayout;
import cn.com.garravo.android.view.pullable.PinnedSectionListView;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.GetFundRecordAppPageParameter;
import com.garravo.dyc.api.account.result.GetFundRecordAppPageResult;
import com.garravo.dyc.api.constants.type.FundRecordType;
import com.garravo.dyc.api.entityview.FundRecordView;

import java.util.List;

public class FundRecordWithHeaderActivity extends BaseTitleBarActivity implements View.OnTouchListener,
        CustomPullableListViewWithHeaderLayout.OnRefreshListener {

    // view
    private CustomPullableListViewWithHeaderLayout listView;
    /**
     * Null until showFilterView first inflates the stub; this null check is what makes the
     * inflation and option setup run only once.
     */
    private View filterLayout;
    private ViewStub filterViewStub;

    // adapter
    private PinnedFundRecordAdapter adapter;

    /**
     * Created together with filterLayout in showFilterView, so it is null before the panel is
     * first opened; onTouch checks for that, hideFilterView does not.
     */
    private ViewAnimator filterHelper;

    /**
     * Option views of each group keyed by their resource id, so onClickSafe can tell from a
     * clicked id which group it belongs to; both arrays stay null until the panel is inflated.
     */
    private SparseArray<View> typeTextViews;
    private SparseArray<View> timeTextViews;
    /**
     * The 'all' option of each group, preselected when the panel is built and reselected by
     * resetFilters.
     */
    private TextView allTypeView;
    private TextView allTimeView;

    /**
     * @see #onTouch(View, MotionEvent)
     */
    private float touchStartY;

    /**
     * For filter
     */
    Integer typeFilter = null;
    /**
     * Epoch milliseconds as decimal strings. startTime is fixed when filters are applied, while
     * loadData resets endTime to the current time on every load that has a startTime. A null
     * startTime means no time bound.
     */
    String startTime = null;
    String endTime = null;

    /**
     * initViews must run before refreshList, because it creates listView and
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState, R.layout.activity_fund_record_with_header);
        super.setTitleText("资金记录");
        initViews();

        refreshList();
    }

    /**
     * Returns the first selected view in key order, or null when none is selected or the group is
     * not built yet. Option clicks clear the whole group before selecting one, so at most one view
     * per group is selected.
     */
    private View findSelectedView(SparseArray<View> optionViews) {
        if (optionViews != null) {
            int len = optionViews.size();
            for (int i = 0; i < len; i++) {
                View v = optionViews.get(optionViews.keyAt(i));
                if (v.isSelected()) {
                    return v;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * A null group, meaning the panel is not inflated yet, is ignored.
     */
    private void setOptionListeners(SparseArray<View> optionViews, View.OnClickListener listener) {
        if (optionViews != null) {
            int len = optionViews.size();
            for (int i = 0; i < len; i++) {
                View v = optionViews.get(optionViews.keyAt(i));
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * Changes only the on-screen selection; typeFilter and startTime change only in applyFilters.
     */
    private void resetOptions(SparseArray<View> optionViews) {
        if (optionViews != null) {
            int len = optionViews.size();
            for (int i = 0; i < len; i++) {
                View v = optionViews.get(optionViews.keyAt(i));
                v.setSelected(false);
            }
        }
    }

    /**
     * Tolerates null because the 'all' views are null until the panel is inflated.
     */
    private void selectView(View v) {
        if (v != null) {
            v.setSelected(true);
        }
    }

    private void initViews() {
        // 设置ListView
        listView = (CustomPullableListViewWithHeaderLayout) findViewById(R.id.pullable_list_view_layout);

        // 设置筛选View
        filterViewStub = (ViewStub) findViewById(R.id.filter_view_stub);
        // The activity handles this click itself; onClickSafe matches it by
        // TitleBar.rightButtonId.
        getTitleBar().setRightButton(R.drawable.icon_fifter, this);

        // Registers this activity as the layout's OnRefreshListener, the interface that clearData
        // and loadData implement.
        listView.setup(this, PinnedSectionListView.PullMode.BOTH, PinnedSectionListView.PullMode.BOTH,
                PinnedSectionListView.PullMode.PULL_FROM_START);
        adapter = new PinnedFundRecordAdapter(this);
        listView.setAdapter(adapter);
    }

    private void refreshList() {
        listView.autoRefresh();
    }

    // Filter

    private void resetFilters() {
        // The selection returns to 'all', but the active filters stay in force until the filter
        // button applies them.
        resetOptions(timeTextViews);
        resetOptions(typeTextViews);
        selectView(allTypeView);
        selectView(allTimeView);
    }

    /**
     * Each group is read through the selected view's tag; a group with no selection leaves its
     * filter as it was.
     */
    private void applyFilters() {
        hideFilterView();

        View selectedTypeView = findSelectedView(typeTextViews);
        if (selectedTypeView != null) {
            // Type views carry a FundRecordType tag. A code of "-1" clears the type filter, and
            // any other code is parsed as the numeric type sent with the request.
            String code = ((FundRecordType) selectedTypeView.getTag()).getCode();
            if (!"-1".equals(code)) {
                this.typeFilter = Integer.valueOf(code);
            } else {
                this.typeFilter = null;
            }
        }

        View selectedTimeView = findSelectedView(timeTextViews);
        if (selectedTimeView != null) {
            // Time views carry a day count as their tag.
            int days = (Integer) selectedTimeView.getTag();
            // Casting to long keeps the product from overflowing int: 30 days is 30 × 86400000 =
            // 2,592,000,000 ms, above Integer.MAX_VALUE. A tag of 0, the 'all' option, clears
            // startTime instead.
            if (days > 0) {
                // 86400000 毫秒为一天
                this.startTime = (System.currentTimeMillis() - ((long) days) * 86400000L) + "";
            } else {
                this.startTime = null;
            }
        }

        // Refreshes the list so that the next loadData call reads the new filters.
        listView.autoRefresh();
    }

    private void showFilterView() {
        if (filterLayout == null) {
            filterViewStub.inflate();
            filterLayout = findViewById(R.id.filter_layout);
            // The panel takes its own touches through onTouch, which hides it on a tap.
            filterLayout.setOnTouchListener(this);
            // Starts GONE so that it becomes visible only through filterHelper.show() below.
            filterLayout.setVisibility(View.GONE);
            filterHelper = new ViewAnimator(filterLayout);
            // 放入生成的ID
            typeTextViews = new SparseArray<View>(9);
            timeTextViews = new SparseArray<View>(5);

            allTypeView = (TextView) findViewById(R.id.filter_type_all);
            // Each type view's tag is the FundRecordType that applyFilters reads back.
            allTypeView.setTag(FundRecordType.NONE);
            TextView rechargeTypeView = (TextView) findViewById(R.id.filter_type_recharge);
            rechargeTypeView.setTag(FundRecordType.RECHARGE);
            TextView investTypeView = (TextView) findViewById(R.id.filter_type_invest);
            investTypeView.setTag(FundRecordType.TRADE);
            TextView withdrawTypeView = (TextView) findViewById(R.id.filter_type_withdraw);
            withdrawTypeView.setTag(FundRecordType.WITHDRAW);
            TextView repaymentTypeView = (TextView) findViewById(R.id.filter_type_repayment);
            repaymentTypeView.setTag(FundRecordType.REPAYMENT);
            TextView prizeTypeView = (TextView) findViewById(R.id.filter_type_prize);
            prizeTypeView.setTag(FundRecordType.PRIZE);
            TextView feeTypeView = (TextView) findViewById(R.id.filter_type_fee);
            feeTypeView.setTag(FundRecordType.FEE);
            TextView recallTypeView = (TextView) findViewById(R.id.filter_type_recall);
            recallTypeView.setTag(FundRecordType.RECALL);
            TextView toWithdrawCenterTypeView = (TextView) findViewById(R.id.filter_type_cash_back);
            toWithdrawCenterTypeView.setTag(FundRecordType.CASH_BACK);

            allTimeView = (TextView) findViewById(R.id.filter_time_all);
            // Time tags are look-back periods in days (0, 30, 90, 180, 360); applyFilters treats 0
            // as no time limit and turns the others into a start timestamp.
            allTimeView.setTag(0);
            TextView oneMonthTimeView = (TextView) findViewById(R.id.filter_time_one_month);
            oneMonthTimeView.setTag(30);
            TextView threeMonthsTimeView = (TextView) findViewById(R.id.filter_time_three_months);
            threeMonthsTimeView.setTag(90);
            TextView sixMonthsTimeView = (TextView) findViewById(R.id.filter_time_six_months);
            sixMonthsTimeView.setTag(180);
            TextView yearTimeView = (TextView) findViewById(R.id.filter_time_year);
            yearTimeView.setTag(360);

            typeTextViews.put(R.id.filter_type_all, allTypeView);
            typeTextViews.put(R.id.filter_type_recharge, rechargeTypeView);
            typeTextViews.put(R.id.filter_type_invest, investTypeView);
            typeTextViews.put(R.id.filter_type_withdraw, withdrawTypeView);
            typeTextViews.put(R.id.filter_type_repayment, repaymentTypeView);
            typeTextViews.put(R.id.filter_type_prize, prizeTypeView);
            typeTextViews.put(R.id.filter_type_fee, feeTypeView);
            typeTextViews.put(R.id.filter_type_recall, recallTypeView);
            typeTextViews.put(R.id.filter_type_cash_back, toWithdrawCenterTypeView);
            timeTextViews.put(R.id.filter_time_all, allTimeView);
            timeTextViews.put(R.id.filter_time_one_month, oneMonthTimeView);
            timeTextViews.put(R.id.filter_time_three_months, threeMonthsTimeView);
            timeTextViews.put(R.id.filter_time_six_months, sixMonthsTimeView);
            timeTextViews.put(R.id.filter_time_year, yearTimeView);

            // Option clicks come back through onClickSafe, which finds the group by looking up the
            // clicked id in these arrays.
            setOptionListeners(typeTextViews, this);
            setOptionListeners(timeTextViews, this);

            // A freshly built panel starts with 'all' selected in both groups, matching the null
            // filters the activity starts with.
            selectView(allTypeView);
            selectView(allTimeView);

            ViewUtils.setOnClickListeners(this, this, new int[]{R.id.filter_button, R.id.clear_filter_textview});
        }
        if (filterHelper != null) {
            filterHelper.show();
        }
    }

    private void hideFilterView() {
        // filterHelper is non-null here because applyFilters is reached only from the filter
        // button inside the inflated panel, and onTouch checks it first.
        filterHelper.hide();
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void loadData(final boolean refresh, boolean pullDown) {
        // A loading indicator the user cannot dismiss; onFinish below hides it.
        showLoadingNonCancelable("");
        // 获取资金记录分页
        GetFundRecordAppPageParameter param = new GetFundRecordAppPageParameter();
        // Only filters that are set go into the request; a null field leaves that dimension
        // unfiltered.
        if (typeFilter != null) {
            param.setType(typeFilter);
        }
        if (startTime != null) {
            param.setStartTime(startTime);
            // Recomputed on every load, so later pages and refreshes ask up to a newer 'now' while
            // startTime stays where applyFilters put it.
            endTime = System.currentTimeMillis() + "";
            param.setEndTime(endTime);
        }
        // Either a refresh or a pull-down makes the adapter fill paging values into the parameter.
        adapter.fillPageParameter(param, refresh || pullDown);
        getActivityHelper().getFundRecordAppPage(param, new ApiCallback<GetFundRecordAppPageResult>(GetFundRecordAppPageResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                FundRecordWithHeaderActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(GetFundRecordAppPageResult r) {
                // A failure is reported both for an unsuccessful result and for a successful one
                // with no data list; an empty list still counts as success.
                if (r.isSuccess()) {
                    final List<FundRecordView> result = r.getData();
                    if (result != null) {
                        // The adapter gets the plain refresh flag here, while the paging call
                        // above got refresh || pullDown.
                        adapter.updateRecords(result, refresh);
                        listView.onLoadSuccess(r.hasMore());
                    } else {
                        listView.onLoadFailed();
                    }
                } else {
                    listView.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Shows the generic request error before telling the list that the load failed.
                super.showRequestError();
                listView.onLoadFailed();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                listView.showNoNetwork();
            }
        });
    }

    @Override
    public void onClickSafe(View v) {
        int id = v.getId();

        // Checked in order: the title-bar button, the two panel buttons, then the option groups;
        // any other id goes to the base class.
        if (id == TitleBar.rightButtonId) {
            showFilterView();
        } else if (id == R.id.filter_button) {
            applyFilters();
        } else if (id == R.id.clear_filter_textview) {
            resetFilters();
        } else if (typeTextViews != null && typeTextViews.get(id) != null) {
            // type
            resetOptions(typeTextViews);
            // Selecting after the group reset leaves exactly one selected option, which
            // findSelectedView relies on; nothing is applied until the filter button is pressed.
            v.setSelected(true);
        } else if (timeTextViews != null && timeTextViews.get(id) != null) {
            // time
            resetOptions(timeTextViews);
            v.setSelected(true);
        } else {
            super.onClickSafe(v);
        }
    }

    /**
     * Hide filter layout when it is tapped
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Records where the finger went down. On release the panel is hidden unless the finger
        // moved down by 20 pixels or more, and an upward move gives a negative difference and also
        // hides it. Returning true consumes every touch on the panel itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Keeps click handling, such as accessibility events, in step with this custom
                // touch handling.
                v.performClick();
                if (event.getY() - touchStartY < 20) {
                    if (filterHelper != null) {
                        hideFilterView();
                    }
                }
                break;
        }
        return true;
    }

}
