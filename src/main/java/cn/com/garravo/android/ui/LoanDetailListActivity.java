/*
 * Lists the child orders of one investment order in a pull-to-refresh list with a header row. The
 * order id and parent order id come from intent extras. loadData pages through the child orders,
 * with the adapter filling in the paging fields, and reports each outcome to listLayout. orderList
 * keeps every row loaded so far, so a click can map a list position back to its row. That row's
 * number and id, plus the parent id, are then passed to the child detail screen.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.InvestChildOrderAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.account.param.GetInvestChildOrderParameter;
import com.garravo.dyc.api.account.result.GetInvestChildOrderListResult;
import com.garravo.dyc.api.entityview.InvestChildOrderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投资详细列表页面
 *
 */
public class LoanDetailListActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, CustomPullableListViewLayout.OnRefreshListener {

	/**
	 * Intent extra holding the order id as an int; a value of 0 or less loads nothing.
	 */
	public static final String EXTRA_LOAN_ORDER_ID = "loan_order_id";

	/**
	 * Intent extra holding the parent order id as a long, passed on to the child detail screen.
	 */
	public static final String EXTRA_LOAN_PARENT_ORDER_ID = "loan_parent_order_id";

	private Integer orderId;
    private Long parentOrderId;

	private CustomPullableListViewLayout listLayout;

	private InvestChildOrderAdapter adapter;

	/**
	 * Rows loaded since the last refresh, in list order, so list position p (after the header)
	 * maps to index p - 1.
	 */
	private List<InvestChildOrderView> orderList;

	private void initViews() {
		// A missing extra gives 0, and loadData then makes no request.
		orderId = getIntent().getIntExtra(EXTRA_LOAN_ORDER_ID, 0);
		// Defaults to 0 when absent; it is only forwarded to the detail screen.
		parentOrderId = getIntent().getLongExtra(EXTRA_LOAN_PARENT_ORDER_ID, 0);
		listLayout = (CustomPullableListViewLayout) findViewById(R.id.pullable_list_view_layout);
        listLayout.setup(LoanDetailListActivity.this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH,
                PullableListView.PullMode.PULL_FROM_START);

        PullableListView listView = listLayout.getPullableListView();
        // The header sits at position 0, which shifts every data row down by one.
        listView.addHeaderView(createHeaderView());
        adapter = new InvestChildOrderAdapter(LoanDetailListActivity.this);
        listLayout.setAdapter(adapter);
        // 列表子项的单击事件
        listView.setOnItemClickListener(this);
        // 列表子项的长按事件
        listView.setOnItemLongClickListener(this);

	}

    private View createHeaderView() {
        return View.inflate(this, R.layout.list_item_header_loan_detail_list_layout, null);
    }

    /**
     * Starts the layout's refresh; onCreate uses it for the first load.
     */
    private void refreshList() {
        listLayout.autoRefresh();
    }

	@Override
	public void clearData() {
		adapter.clear();
	}

	@Override
	public void loadData(final boolean refreshFlag, boolean pullDownFlag) {
        if(orderId > 0) {
            showLoadingNonCancelable("");
            GetInvestChildOrderParameter param = new GetInvestChildOrderParameter();
            param.orderId = orderId;
            adapter.fillPageParameter(param, refreshFlag || pullDownFlag);
            getActivityHelper().getInvestChildOrder(param, new ApiCallback<GetInvestChildOrderListResult>(GetInvestChildOrderListResult.class) {
                @Override
                public void onSuccess(GetInvestChildOrderListResult result) {
                    if(result.isSuccess()) {
                        // orderList holds every row shown so far, and item clicks index
                        // into it.
                        List<InvestChildOrderView> data = result.getData();
                        if (data != null) {
                            if (refreshFlag || orderList == null) {
                                // Copies the page into a new list so later appends go into this
                                // list rather than the one returned in result.
                                orderList = new ArrayList<InvestChildOrderView>(data);
                            } else {
                                orderList.addAll(data);
                            }
                            adapter.setData(data, refreshFlag);
                            listLayout.onLoadSuccess(result.hasMore());
                        }
                    } else {
                        // A response that is not successful counts as a failed load for the
                        // layout.
                        listLayout.onLoadFailed();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    super.showRequestError();
                    listLayout.onLoadFailed();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Closes the spinner shown at the start of the request.
                    hideLoading();
                }
            });
        }
	}

    @Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// position 0 is the header view
		if (orderList != null && orderList.size() > 0 && position > 0 && position <= orderList.size()) {
			// Example: with three rows loaded, position 1 opens orderList index 0, and position 4
			// fails the bounds check.
			Intent intent = new Intent(this, ProductChildDetailActivity.class);
			intent.putExtra("LOAN_PROJECT_CHILD_NO", orderList.get(position - 1).childBorrowNo);
            intent.putExtra("LOAN_PROJECT_CHILD_ID", orderList.get(position - 1).childBorrowId);
			intent.putExtra("LOAN_PROJECT_PARENT_ID", parentOrderId);
			startActivity(intent);
		}
	}

    @Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returning true consumes the long press, so it does nothing and the click handler is not
		// also fired.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupTitledContent(savedInstanceState, R.layout.activity_my_loan_detail_list_layout, R.string.title_my_investment_detail);
        initViews();
		// initViews must run first so that listLayout and adapter exist when loading starts.
		refreshList();
	}

}
