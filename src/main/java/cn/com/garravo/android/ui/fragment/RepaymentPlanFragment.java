/*
 * Shows the repayment orders of one child borrow as a paged list, with a footer that totals the
 * due principal and expired earnings. loadData takes the child id from the
 * ProductChildDetailActivity captured in onAttach and starts a first-page load. Scrolling to the
 * end of the list calls onLoadMoreRequested, which advances pageNum and fetches the next page of
 * 20. Both paths go through loadPlan, whose callback updates orderList, the adapter's load-more
 * state and the footer totals. initView must run before any load, because the callback uses the
 * adapter, the recycler view and the footer text views.
 */
package cn.com.garravo.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.ProductChildDetailActivity;
import cn.com.garravo.android.ui.adapter.RepaymentOrderQuickAdapter;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.DataMapBean;
import com.garravo.dyc.api.entityview.RepaymentOrderDataView;
import com.garravo.dyc.api.entityview.RepaymentOrderView;
import com.garravo.dyc.api.product.param.GetChildRepaymentPlanListParameter;
import com.garravo.dyc.api.product.result.GetChildRepaymentPlanListResult;

import java.util.ArrayList;
import java.util.List;

public class RepaymentPlanFragment extends BasePagerFragment implements BaseQuickAdapter.LoadMoreListener {

    private RecyclerView recyclerView;
    private TextView totalCapitalView;
    private TextView totalYieldView;
    private List<RepaymentOrderView> orderList;
    private RepaymentOrderQuickAdapter adapter;
    private Long childBorrowId;

    /**
     * First page is 1. onLoadMoreRequested increments this before requesting, and a first-page
     * load resets it to 1.
     */
    private int pageNum = 1;

    private ProductChildDetailActivity activity;

    public RepaymentPlanFragment() {
        super(R.layout.fragment_repayment_plan);
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        orderList = new ArrayList<>();
        recyclerView = (RecyclerView) parentView.findViewById(R.id.rv_repayment_plan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RepaymentOrderQuickAdapter(orderList, getActivity());
        recyclerView.setAdapter(adapter);
        // Makes this fragment the adapter's load-more listener for this recycler view, which is
        // how onLoadMoreRequested gets called.
        adapter.setOnLoadMoreListener(this, recyclerView);
        View footerView = createFooterView();
        // The footer is added and its two total views are assigned only if inflation returns a
        // view.
        if(footerView != null){
            adapter.addFooterView(footerView);
            totalCapitalView = (TextView) footerView.findViewById(R.id.tv_total_capital);
            totalYieldView = (TextView) footerView.findViewById(R.id.tv_total_yield);
        }
    }

    private View createFooterView() {
        return View.inflate(getActivity(), R.layout.list_item_repayment_footer_view, null);
    }

    private void showSummary(DataMapBean dataMap){
        // Each total is formatted to two decimals and placed into a localized template string.
        totalCapitalView.setText(String.format(getString(R.string.due_principal), StringUtils.formatNumber(dataMap.totalCapital, 2, true)));
        totalYieldView.setText(String.format(getString(R.string.expired_earnings), StringUtils.formatNumber(dataMap.totalYield, 2, true)));
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request, and a failed load-more decrements it
        // again. For example, after page 2 is shown it becomes 3, a failure sets it back to 2, and
        // the retry asks for page 3 again.
        pageNum++;
        loadPlan(false);
    }

    /**
     * true means a first-page load: it shows progress, restarts at page 1 and replaces the rows.
     * false means the next page from onLoadMoreRequested, appended to the rows already shown.
     */
    private void loadPlan(final boolean isFirstPage) {
        if (isFirstPage) {
            showLoading("");
            pageNum = 1;
        }
        GetChildRepaymentPlanListParameter parameter = new GetChildRepaymentPlanListParameter();
        parameter.childBorrowId = childBorrowId;
        parameter.setPageNum(pageNum);
        // The page size is fixed at 20 rows for both first and later pages.
        parameter.setPageSize(20);
        getApiClient().getChildRepaymentPlanList(parameter, new ApiCallback<GetChildRepaymentPlanListResult>(GetChildRepaymentPlanListResult.class) {
            @Override
            public void onSuccess(GetChildRepaymentPlanListResult apiResult) {
                if (apiResult.isSuccess()) {
                    setLoaded(true);
                    RepaymentOrderDataView view = apiResult.getData();
                    List<RepaymentOrderView> dataList = view.getDataList();
                    if (dataList != null && dataList.size() > 0) {
                        if (isFirstPage) {
                            // A first page replaces the shown rows with the server's list instead
                            // of appending to them, and the adapter's load-more state is reset.
                            orderList.clear();
                            orderList = dataList;
                            adapter.setNewData(orderList);
                            adapter.resetLoadMore(recyclerView);
                        } else {

                            if (dataList.size() > 0) {
                                // A later page is appended, and loadMoreComplete lets the adapter
                                // request the next one.
                                adapter.addData(dataList);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a null or empty page, a first load drops the old rows. In both cases
                        // load-more is ended and the empty view is installed.
                        if (isFirstPage) {
                            orderList.clear();
                        }
                        adapter.loadMoreEnd();
                        adapter.setEmptyView(R.layout.recyclerview_empty_view);
                        adapter.notifyDataSetChanged();
                    }

                    //show the total capital and total yield
                    DataMapBean dataMap = view.getDataMap();
                    // Totals are refreshed only when the page had rows, so an empty page leaves
                    // the earlier totals on screen.
                    if(dataMap != null && dataList != null && dataList.size() > 0){
                        showSummary(dataMap);
                    }

                } else if (!isFirstPage) {
                    // A non-success result on a later page rolls back pageNum and marks load-more
                    // as failed. A non-success first page changes nothing here.
                    pageNum--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Exception error) {
                if (!isFirstPage) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
                // The request error is shown for both first-page and load-more failures.
                super.showRequestError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs for every request, including load-more requests that never called
                // showLoading.
                hideLoading();
            }
        });
    }

    @Override
    public void loadData() {
        // childBorrowId stays null if loadData runs before onAttach, and the request is then sent
        // without an id.
        if(activity != null){
            childBorrowId = activity.getChildId();
        }
        loadPlan(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting to ProductChildDetailActivity means any other host activity throws
        // ClassCastException here.
        this.activity = (ProductChildDetailActivity) activity;
    }
}
