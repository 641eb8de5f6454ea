/*
 * Shows one investment holding: the order detail in a header, and its repayment orders in a paged
 * pull-to-refresh list with an electronic-contract footer. onCreate reads the holding id and
 * status code from the Intent, builds the views, then picks a load path by status. For the
 * in-progress status the detail is fetched once and the repayment list stays hidden. For the
 * waiting and repaid statuses the list auto-refreshes through this activity, which is the layout's
 * refresh listener. loadData stores its flags in fields, and the detail callback passes them on,
 * so a repayment page is requested only after a detail response has set productId.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.RepaymentOrderAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.account.param.GetInvestOrderDetailParameter;
import com.garravo.dyc.api.account.result.GetInvestOrderDetailResult;
import com.garravo.dyc.api.constants.status.HoldingStatus;
import com.garravo.dyc.api.entityview.DataMapBean;
import com.garravo.dyc.api.entityview.InvestOrderDetailView;
import com.garravo.dyc.api.entityview.RepaymentOrderDataView;
import com.garravo.dyc.api.entityview.RepaymentOrderView;
import com.garravo.dyc.api.product.param.GetRepaymentOrderListParameter;
import com.garravo.dyc.api.product.result.GetRepaymentOrderListResult;

import java.util.List;

/**
 * 我的投资详情
 */
public class MyInvestmentDetailActivity extends BaseTitleBarActivity implements CustomPullableListViewLayout.OnRefreshListener {
	/**
	 * Intent extra keys. The caller supplies the order number, the status code and the holding id,
	 * which onCreate and loadInvestOrderDetail read.
	 */
	public static final String EXTRA_ORDER_NO = "myInvestOrderNo";
	public static final String EXTRA_ORDER_STATUS = "myInvestOrderStatus";
	public static final String EXTRA_HOLDING_ID = "myInvestHoldingId";
	public static final String EXTRA_ORDER_STATUS_TEXT = "myInvestOrderStatusText";

	private RepaymentOrderAdapter adapter;
	private CustomPullableListViewLayout pullableLayout;
	private ViewGroup headerView;
	private ViewGroup contractFooterView;
	private LinearLayout footerLayout;
	private PullableListView listView;
	private TextView titleText;
	private TextView amountText;
	private TextView durationText;
	private TextView rateText;
	private TextView statusText;
	private TextView dateText;
	private TextView nameText;
	private TextView remainText;
	private TextView hintText;
	private TextView remarkText;
	private TextView expectTotalProfitText;
	private TextView investAmountText;
	private TextView paidProfitText;
	private TextView toPayProfitText;
	private TextView expireDateText;
	private TextView repaymentWayText;
	private TextView leftDaysText;
	private TextView totalProfitText;
	private TextView totalCapitalText;
	private TextView interestReceivableText;
	private LinearLayout lendDetailLayout;
	private TextView lendArrowText;
	private LinearLayout contractLayout;
	private TextView contractCountText;

	/**
	 * Starts as an empty view and is replaced by each successful detail response. That response
	 * may carry null data, which is why onClickSafe checks for null.
	 */
	private InvestOrderDetailView orderDetail = new InvestOrderDetailView();
	private long holdingId;
	/**
	 * Status code from the Intent, defaulting to 1. It is compared against HoldingStatus codes to
	 * choose visibility, labels and the load path.
	 */
	private int orderStatus;
	private String orderStatusText;
	/**
	 * Set only by showOrderDetail and sent as the borrow id, so it stays 0 until a detail response
	 * has been shown.
	 */
	private long productId;

	/**
	 * Flags from the last loadData call. The detail callback passes them on to
	 * loadRepaymentOrders.
	 */
	private boolean refreshAll;
	private boolean refreshRepayment;

	/**
	 * A null view or a null value leaves the current text in place. Concatenating with "" turns
	 * any value into its string form, for example Integer 5 into "5".
	 */
	private void setTextIfNotNull(TextView textView, Object value) {
		if (textView == null || value == null)
			return;
		textView.setText("" + value);
	}

	/**
	 * Fills both totals from the list response's data map, each formatted to two decimal places
	 * inside a string-resource template.
	 */
	private void showTotals(DataMapBean dataMapBean) {
		totalCapitalText.setText(String.format(getString(R.string.due_principal), StringUtils.formatNumber(dataMapBean.totalCapital, 2, true)));
		totalProfitText.setText(String.format(getString(R.string.expired_earnings), StringUtils.formatNumber(dataMapBean.totalYield, 2, true)));
	}

	@SuppressWarnings("deprecation")
	private void updateContractView(InvestOrderDetailView orderDetail) {
		Integer contractNum = orderDetail.contractNum;

		if (HoldingStatus.STATUS_ING.getCode().equals(orderStatus) || contractNum == null || contractNum <= 0) {
			listView.setDividerHeight(0);

			contractFooterView.setVisibility(View.GONE);
			contractLayout.setVisibility(View.GONE);
		} else {
			listView.setDividerHeight(1);
			
			contractFooterView.setVisibility(View.VISIBLE);
			contractLayout.setVisibility(View.VISIBLE);
			contractCountText.setText(String.format(getResources().getString(R.string.check_the_electronic_contract),orderDetail.contractNum));
		}
	}

	/**
	 * Requests one page of repayment orders for productId and holdingId. The adapter fills the
	 * paging fields and is told whether either refresh flag is set; setData later receives
	 * refreshAll alone. Both flags false means a plain next-page load.
	 */
	private void loadRepaymentOrders(final boolean refreshAll, boolean refreshRepayment) {
		final GetRepaymentOrderListParameter parameter = new GetRepaymentOrderListParameter();
		parameter.setBorrowId(productId);
		parameter.setHoldingId(holdingId);
		adapter.fillPageParameter(parameter, refreshAll || refreshRepayment);
		getActivityHelper().getRepaymentOrderList(parameter, new ApiCallback<GetRepaymentOrderListResult>(GetRepaymentOrderListResult.class) {
			@Override
			public void onSuccess(GetRepaymentOrderListResult result) {
				if (result.isSuccess()) {
					RepaymentOrderDataView data = result.getData();
					List<RepaymentOrderView> items = data.getDataList();

					if (items != null && items.size() > 0) {
						MyInvestmentDetailActivity.this.adapter.setData(items, refreshAll);
						// Reapplied after every non-empty page while the holding is repaid.
						if (HoldingStatus.STATUS_REPIED.getCode().equals(orderStatus)) {
							MyInvestmentDetailActivity.this.adapter.setFilterMode(1);
						}
						
					}

					// onLoadSuccess gets whether this page returned any rows.
					MyInvestmentDetailActivity.this.pullableLayout.onLoadSuccess(items != null && items.size() > 0);

					// The totals are updated from the data map even when the page returned no
					// rows.
					DataMapBean dataMapBean = data.getDataMap();
					if (dataMapBean != null) {
						showTotals(dataMapBean);
					}
				} else {
					// A result the server reports as unsuccessful only ends the pull state. A
					// transport failure also shows the request error.
					MyInvestmentDetailActivity.this.pullableLayout.onLoadFailed();
				}

			}

			@Override
			public void onFailure(Exception e) {
				MyInvestmentDetailActivity.this.pullableLayout.onLoadFailed();
				super.showRequestError();
			}
		});

	}

	/**
	 * Views are looked up after setupContent in onCreate has inflated the layout. The header and
	 * footer are added before the adapter is attached, as older ListView versions require.
	 */
	private void initViews() {

		expectTotalProfitText = (TextView) findViewById(R.id.tv_expect_total_profit_value);
		investAmountText = (TextView) findViewById(R.id.tv_invest_amount_value);
		paidProfitText = (TextView) findViewById(R.id.tv_paid_profit_value);
		toPayProfitText = (TextView) findViewById(R.id.tv_to_pay_profit_value);
		expireDateText = (TextView) findViewById(R.id.tv_expire_data_value);
		repaymentWayText = (TextView) findViewById(R.id.tv_repayment_way_value);
		leftDaysText = (TextView) findViewById(R.id.tv_left_data_value);
		totalProfitText = (TextView) findViewById(R.id.tv_total_profit_value);
		totalCapitalText = (TextView) findViewById(R.id.tv_total_capital_value);
		interestReceivableText = (TextView) findViewById(R.id.tv_interest_receivable);

		pullableLayout = (CustomPullableListViewLayout) findViewById(R.id.pullable_list_view_layout);
		pullableLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH, PullableListView.PullMode.PULL_FROM_START);
		listView = pullableLayout.getPullableListView();
		headerView = (ViewGroup) View.inflate(this, R.layout.list_item_repayment_header_view, null);
		contractFooterView = (ViewGroup) View.inflate(this, R.layout.list_item_electronic_contract_view, null);
		listView.addHeaderView(headerView);
		listView.addFooterView(contractFooterView);

		adapter = new RepaymentOrderAdapter(this);
		pullableLayout.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);

		contractLayout =(LinearLayout) contractFooterView.findViewById(R.id.ll_electronic_contract_layout);
		contractCountText = (TextView) contractFooterView.findViewById(R.id.tv_contract_count);	
		contractLayout.setOnClickListener(this);		
		// Dividers stay off until updateContractView decides from the detail response.
		listView.setDividerHeight(0);

		lendDetailLayout = (LinearLayout) findViewById(R.id.ll_lend_detail_layout);
		lendArrowText = findTextViewById(R.id.tv_lend_arrow);
		lendDetailLayout.setOnClickListener(this);

		// Must run after lendArrowText and lendDetailLayout are assigned, because hideLendDetail
		// uses both.
		applyStatusVisibility();
	}

	/**
	 * The in-progress status makes the schedule, the footer and the list INVISIBLE, so they keep
	 * their space, and it disables the lend-detail row. The repaid status removes the right-hand
	 * views with GONE.
	 */
	private void applyStatusVisibility() {
		if (HoldingStatus.STATUS_ING.getCode().equals(orderStatus)) {
			findViewById(R.id.ll_repayment_schudule).setVisibility(View.INVISIBLE);
			findViewById(R.id.ll_footer_layout).setVisibility(View.INVISIBLE);
			pullableLayout.setVisibility(View.INVISIBLE);
			hideLendDetail();
		}
		if (HoldingStatus.STATUS_REPIED.getCode().equals(orderStatus)) {
			findViewById(R.id.rl_right).setVisibility(View.GONE);
			findViewById(R.id.rl_right_bottom).setVisibility(View.GONE);
		}
	}

	/**
	 * Removing the listener means a tap on the row no longer reaches onClickSafe, so the loan
	 * detail list cannot be opened.
	 */
	private void hideLendDetail() {
		lendArrowText.setVisibility(View.GONE);
		lendDetailLayout.setOnClickListener(null);
	}

	/**
	 * Waiting and repaid holdings get the "to be received" label and an auto-refresh of the list.
	 * In-progress holdings fetch the detail directly, since their list is hidden. Any other status
	 * code loads nothing.
	 */
	private void setupIncomeLabel() {
		if (HoldingStatus.STATUS_WAIT.getCode().equals(orderStatus) 
		   || HoldingStatus.STATUS_REPIED.getCode().equals(orderStatus)) {
			interestReceivableText.setText(getString(R.string.text_to_be_still_income));
			pullableLayout.autoRefresh();
		} else if (HoldingStatus.STATUS_ING.getCode().equals(orderStatus)) {
			loadInvestOrderDetail();
			interestReceivableText.setText(getString(R.string.text_expected_to_be_still_income));
		}
	}

	/**
	 * Shows a loading dialog, which onFinish hides, and sends the Intent's order number with the
	 * status code. A successful response is rendered, then updates the contract footer and hides
	 * lend detail unless showDetail is 1.
	 */
	private void loadInvestOrderDetail() {
		showLoadingRes(R.string.processing);
		GetInvestOrderDetailParameter investOrder;
		investOrder = new GetInvestOrderDetailParameter();
		investOrder.orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
		investOrder.status = orderStatus;
		getActivityHelper().getInvestOrderDetail(investOrder, new ApiCallback<GetInvestOrderDetailResult>(GetInvestOrderDetailResult.class) {
			@Override
			public void onFinish() {
				MyInvestmentDetailActivity.this.hideLoading();
			}

			@Override
			public void onSuccess(GetInvestOrderDetailResult result) {
				if (result.isSuccess()) {
					orderDetail = result.getData();
					if(orderDetail != null){
						showOrderDetail();
						updateContractView(orderDetail);
						if (orderDetail.showDetail != 1) {
							hideLendDetail();
						}
					}
					// Chains the repayment list using the flags loadData stored. In-progress
					// holdings skip it because their list is invisible.
					if (!HoldingStatus.STATUS_ING.getCode().equals(orderStatus)) {
						loadRepaymentOrders(refreshAll, refreshRepayment);
					}
				} else {
					MyInvestmentDetailActivity.this.pullableLayout.onLoadFailed();
				}
			}

			@Override
			public void onFailure(Exception e) {
				// A transport failure shows a toast and also ends the pull state.
				ToastUtil.showTextShort(getString(R.string.toast_failed_to_get_loan_details));
				MyInvestmentDetailActivity.this.pullableLayout.onLoadFailed();
			}
		});

	}

	/**
	 * Builds the term text from durationType. Type 1 is period plus the unit text, and type 2
	 * inserts 个 before the unit. Type 3 gives period×3 months, so period 2 yields "6个月". Type 4
	 * gives period×6 months, so period 2 yields "12个月". Any other type leaves the text unchanged.
	 */
	private void showDurationText() {
		String type = String.valueOf(orderDetail.durationType);
		if ("1".equals(type)) {
			durationText.setText(orderDetail.period + orderDetail.durationTypeText);
		} else if ("2".equals(type)) {
			durationText.setText(orderDetail.period + "个" + orderDetail.durationTypeText);
		} else if ("3".equals(type)) {
			durationText.setText(3 * orderDetail.period + "个月");
		} else if ("4".equals(type)) {
			durationText.setText(6 * orderDetail.period + "个月");
		}
	}

	@Override
	public void clearData() {
		adapter.clear();
	}

	@Override
	public void loadData(boolean isRefresh, boolean isPullDown) {
		this.refreshAll = isRefresh;
		this.refreshRepayment = isPullDown;
		if (isRefresh && !isPullDown) {
			loadInvestOrderDetail();
		}
		if (isPullDown) {
			loadInvestOrderDetail();
		}
		if (!isRefresh && !isPullDown) {
			loadRepaymentOrders(isRefresh, isPullDown);
		}
	}

	protected void showOrderDetail() {
		// Stored first so the repayment request chained after this call carries the right borrow
		// id.
		this.productId = orderDetail.productId;

		getTitleBar().setTitle(orderDetail.productName);

		setTextIfNotNull(expectTotalProfitText, StringUtils.formatNumber(orderDetail.predictProfitAmount, 2, true));
		setTextIfNotNull(investAmountText, StringUtils.formatNumber(orderDetail.investBalance, 2, true) + "元");
		setTextIfNotNull(paidProfitText, StringUtils.formatNumber(orderDetail.finishedProfitAmount, 2, true) + "元");
		// The amount still to be paid is predicted minus finished profit, for example 120.50 −
		// 40.25 = 80.25, shown as "80.25元".
		setTextIfNotNull(toPayProfitText, StringUtils.formatNumber(Double.valueOf(NumberUtils.subtract(orderDetail.predictProfitAmount.doubleValue(), orderDetail.finishedProfitAmount.doubleValue())), 2, true) + "元");
		setTextIfNotNull(expireDateText, DateUtils.format(orderDetail.repayTime, "yyyy/MM/dd"));
		setTextIfNotNull(repaymentWayText, orderDetail.assignTypeText);
		int days = DateUtils.daysFromNow(orderDetail.repayTime);
		// Past or same-day repay dates are clamped. For example, −3 days shows "0天".
		if (days <= 0) {
			setTextIfNotNull(leftDaysText, "0天");
		} else {
			setTextIfNotNull(leftDaysText, days + "天");
		}

	}

	@Override
	public void onClickSafe(View v) {
		switch (v.getId()) {
			case R.id.ll_electronic_contract_layout:
				if (this.orderDetail != null) {
					Navigator.openContractPage(this, this.orderDetail.orderId);
				}
				break;
			case R.id.ll_lend_detail_layout:
				if (this.orderDetail != null && this.orderDetail.orderId.intValue() > 0) {
					Intent intent = new Intent(this, LoanDetailListActivity.class);
					intent.putExtra("loan_order_id", orderDetail.orderId);
					intent.putExtra("loan_parent_order_id", orderDetail.productId);
					startActivity(intent);
				}
				break;
			default:
				super.onClickSafe(v);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first so the layout exists before initViews looks up its views.
		setupContent(savedInstanceState, R.layout.activity_myinvestment_detail_new);

		if (getIntent() != null) {
			holdingId = getIntent().getLongExtra(MyInvestmentDetailActivity.EXTRA_HOLDING_ID, 0);
			orderStatus = getIntent().getIntExtra(MyInvestmentDetailActivity.EXTRA_ORDER_STATUS, Integer.valueOf("1"));
		}

		// setupIncomeLabel comes last because it touches interestReceivableText and
		// pullableLayout.
		initViews();
		setupIncomeLabel();
	}

}
