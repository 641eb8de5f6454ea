/*
 * Shows a paged list of repayment orders, with a header and a footer of totals for capital and
 * yield. The Intent extras choose the data source. If the product-detail extra is present,
 * loadData sends borrowId to getRepaymentOrderList. Otherwise it uses the investment-detail extra
 * and sends productId and holdingId to queryRepaymentOrderList. The pull-to-refresh layout calls
 * back into clearData and loadData. Both response handlers fill the adapter, report to the layout,
 * update the footer totals and reveal the header and footer.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.RepaymentOrderAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.entityview.DataMapBean;
import com.garravo.dyc.api.entityview.RepaymentOrderDataView;
import com.garravo.dyc.api.entityview.RepaymentOrderView;
import com.garravo.dyc.api.product.param.GetRepaymentOrderListParameter;
import com.garravo.dyc.api.product.result.GetRepaymentOrderListResult;

import java.util.List;

// 还款计划
public class RepaymentScheduleActivity extends BaseTitleBarActivity implements CustomPullableListViewLayout.OnRefreshListener {

    /**
     * Owns the list view and calls clearData and loadData through the OnRefreshListener interface.
     */
    private CustomPullableListViewLayout listLayout;

    /**
     * The header and footer stay hidden until the first successful response.
     */
    private ViewGroup headerView;
    private ViewGroup footerView;

    private RepaymentOrderAdapter adapter;

    /**
     * Each of these is 0 when its Intent extra is missing.
     */
    private Long borrowId;
    private Long holdingId;
    private Long productId;

    private String fromProductDetail;
    private String fromMyInvestmentDetail;

    /**
     * Holds the value of whichever source extra is present. loadData compares it with the two
     * extras to pick a branch.
     */
    private String fromSource;

    /**
     * Starting the refresh triggers clearData and then loadData. It needs listLayout, so it must
     * run after initViews.
     */
    private void startRefresh() {
        listLayout.autoRefresh();
    }

    private TextView totalCapitalText;
    private TextView totalYieldText;

    private void initViews() {
        listLayout = (CustomPullableListViewLayout) findViewById(R.id.pullable_list_view_layout);
        // This activity is registered as the refresh listener, which connects pulls to clearData
        // and loadData.
        listLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH, PullableListView.PullMode.PULL_FROM_START);

        PullableListView listView = listLayout.getPullableListView();

        footerView = (ViewGroup) View.inflate(this, R.layout.list_item_repayment_footer_view, null);
        headerView = (ViewGroup) View.inflate(this, R.layout.list_item_repayment_header_view, null);
        headerView.setBackgroundColor(getResources().getColor(R.color.list_title_header_bg_color));

        // The total texts live in the footer view, not in the list rows.
        totalCapitalText = (TextView) footerView.findViewById(R.id.tv_total_capital);
        totalYieldText = (TextView) footerView.findViewById(R.id.tv_total_yield);

        // The footer and header are attached before the adapter is set at the end of this method.
        listView.addFooterView(footerView);
        listView.addHeaderView(headerView);

        ViewUtils.hide(headerView);
        ViewUtils.hide(footerView);

        adapter = new RepaymentOrderAdapter(this);
        listLayout.setAdapter(adapter);
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    protected void showTotals(DataMapBean dataMapBean) {
        // Each total is formatted with 2 as the decimal argument and shown with a label before it
        // and 元 after it.
        totalCapitalText.setText("到期本金：" + StringUtils.formatNumber(dataMapBean.totalCapital, 2, true) + "元");
        totalYieldText.setText("到期收益：" + StringUtils.formatNumber(dataMapBean.totalYield, 2, true) + "元");

    }

    @Override
    public void loadData(final boolean resetPageNumber, final boolean loadMore) {

        // The product-detail branch wins whenever fromSource equals that extra, including when
        // both extras hold the same string.
        if (fromSource.equals(fromProductDetail)) {
            GetRepaymentOrderListParameter repaymentOrderListParameter = new GetRepaymentOrderListParameter();
            repaymentOrderListParameter.setBorrowId(borrowId);
            // The second argument is false only when resetPageNumber and loadMore are both false.
            adapter.fillPageParameter(repaymentOrderListParameter, resetPageNumber || loadMore);
            getActivityHelper().getRepaymentOrderList(repaymentOrderListParameter, new ApiCallback<GetRepaymentOrderListResult>(GetRepaymentOrderListResult.class) {
                @Override
                public void onSuccess(GetRepaymentOrderListResult result) {
                    if (result.isSuccess()) {
                        RepaymentOrderDataView data = result.getData();
                        List<RepaymentOrderView> repaymentOrderViews = data.getDataList();
                        // The adapter gets rows only when the page is non-empty. onLoadSuccess is
                        // told whether this page had rows.
                        if (repaymentOrderViews != null && repaymentOrderViews.size() > 0) {
                            adapter.setData(repaymentOrderViews, resetPageNumber);
                        }
                        listLayout.onLoadSuccess(repaymentOrderViews != null && repaymentOrderViews.size() > 0);
                        DataMapBean dataMapBean = data.getDataMap();
                        if (dataMapBean != null) {
                            showTotals(dataMapBean);
                        }
                        // The header and footer are revealed after any successful response, even
                        // an empty one.
                        ViewUtils.show(headerView);
                        ViewUtils.show(footerView);
                    } else {
                        // An unsuccessful result only stops the loading indicator. The list is
                        // kept as it was.
                        listLayout.finishLoading();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    listLayout.finishLoading();
                    super.showRequestError();
                }
            });
        } else if (fromSource.equals(fromMyInvestmentDetail)) {
            GetRepaymentOrderListParameter repaymentOrderListParameter = new GetRepaymentOrderListParameter();
            // In this branch productId, not borrowId, is sent as the borrow id, together with
            // holdingId.
            repaymentOrderListParameter.setBorrowId(productId);
            repaymentOrderListParameter.setHoldingId(holdingId);
            adapter.fillPageParameter(repaymentOrderListParameter, resetPageNumber || loadMore);
            getActivityHelper().queryRepaymentOrderList(repaymentOrderListParameter, new ApiCallback<GetRepaymentOrderListResult>(GetRepaymentOrderListResult.class) {
                @Override
                public void onSuccess(GetRepaymentOrderListResult result) {
                    if (result.isSuccess()) {
                        RepaymentOrderDataView data = result.getData();
                        List<RepaymentOrderView> repaymentOrderViews = data.getDataList();
                        if (repaymentOrderViews != null && repaymentOrderViews.size() > 0) {
                            adapter.setData(repaymentOrderViews, resetPageNumber);
                        }
                        listLayout.onLoadSuccess(repaymentOrderViews != null && repaymentOrderViews.size() > 0);
                        DataMapBean dataMapBean = data.getDataMap();
                        if (dataMapBean != null) {
                            showTotals(dataMapBean);
                        }
                        ViewUtils.show(headerView);
                        ViewUtils.show(footerView);
                    } else {
                        listLayout.finishLoading();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Unlike the first branch, a failure here also shows a plain "error" toast.
                    ToastUtil.showText("error");
                    listLayout.finishLoading();
                    super.showRequestError();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_repayment_schedule, R.string.title_repayment_schedule);

        borrowId = getIntent().getLongExtra("send_to_repayment_borrow_id", 0L);

        holdingId = getIntent().getLongExtra("holdingID", 0L);

        productId = getIntent().getLongExtra("productID", 0L);

        fromProductDetail = getIntent().getStringExtra("fromProductDetail");

        fromMyInvestmentDetail = getIntent().getStringExtra("fromMyInvestmentDetailActivity");

        // If the product-detail extra is present it takes precedence. Otherwise the
        // investment-detail extra is used.
        fromSource = fromProductDetail == null ? fromMyInvestmentDetail : fromProductDetail;

        initViews();

        // Must come after initViews, because the refresh needs listLayout and the adapter.
        startRefresh();

    }

}
