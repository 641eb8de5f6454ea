/*
 * Shows a paged list of the user's investment orders for one holding status, with a header row of
 * column labels and a bottom bar of profit totals for that status. loadData() only starts the
 * layout's auto refresh, which leads into loadData(isRefresh, isPullDown). That method sends the
 * list request and, on a refresh or pull-down, asks the hosting MyInvestmentActivity to reload its
 * profit statistics. The bottom bar reads those statistics from the activity through
 * refreshBottomSummary, which runs when the view is built and after each successful page.
 */
package cn.com.garravo.android.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.InvestOrderAdapter;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.MyInvestmentActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ListHeaderView;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.account.param.GetInvestOrderListParameter;
import com.garravo.dyc.api.account.result.GetInvestOrderListResult;
import com.garravo.dyc.api.constants.status.HoldingStatus;
import com.garravo.dyc.api.entityview.InvestOrderView;
import com.garravo.dyc.api.entityview.ProfitStatisView;

import java.util.List;

/**
 * The lint check is suppressed because of the constructor that takes arguments. It also keeps the
 * status in the arguments, so a fragment the system recreates with the no-arg constructor gets it
 * back in initView.
 */
@SuppressLint("ValidFragment")
public class InvestmentFragment extends BasePagerFragment implements
        CustomPullableListViewLayout.OnRefreshListener {

    /**
     * Defaults to STATUS_ING. initView overwrites it from the arguments before the header and
     * adapter are built, so both see the restored status.
     */
    private HoldingStatus status = HoldingStatus.STATUS_ING;

    private CustomPullableListViewLayout listLayout;
    private InvestOrderAdapter adapter;
    private ViewGroup headerView;

    private View bottomLayout;
    private TextView bottomLabel;
    private TextView bottomAmount;

    public InvestmentFragment() {
        super(R.layout.fragment_investment);
    }

    /**
     * Stores the status both in the field and under the "status" key of the arguments.
     */
    public InvestmentFragment(HoldingStatus status) {
        super(R.layout.fragment_investment);
        this.status = status;
        Bundle arguments = new Bundle();
        arguments.putSerializable("status", status);
        setArguments(arguments);
    }

    public static InvestmentFragment newInstance(HoldingStatus status) {
        return new InvestmentFragment(status);
    }

    /**
     * The third column label depends on status: STATUS_ING gives 预期收益(元), and every other status
     * gives 到期收益(元).
     */
    private ListHeaderView createHeader() {
        String labelCol3;
        if (this.status == HoldingStatus.STATUS_ING) {
            labelCol3 = "预期收益(元)";
        } else {
            labelCol3 = "到期收益(元)";
        }
        return new ListHeaderView(getContext(), new String[]{"项目名称", "购买金额(元)", labelCol3});
    }

    /**
     * The hosting activity must be a MyInvestmentActivity, or the cast throws ClassCastException.
     * It returns null while the fragment has no activity.
     */
    private MyInvestmentActivity getInvestActivity() {
        return (MyInvestmentActivity) getActivity();
    }

    @Override
    public void clearData() {
        // The adapter exists only after initView, so this must not run before the view is built.
        adapter.clear();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Read first, because createHeader, the adapter and the bottom bar all depend on status.
        if (getArguments() != null) {
            status = (HoldingStatus) getArguments().getSerializable("status");
        }
        listLayout = (CustomPullableListViewLayout) rootView.findViewById(R.id.pullable_list_view_layout);
        listLayout.setup(InvestmentFragment.this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH, PullableListView.PullMode.PULL_FROM_START);

        PullableListView listView = listLayout.getPullableListView();

        headerView = createHeader();
        listView.addHeaderView(headerView);

        // The header stays hidden until the first successful response, so an empty or failing
        // first load shows no column labels.
        ViewUtils.hide(headerView);

        adapter = new InvestOrderAdapter(getActivity(), status);

        listLayout.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        bottomLayout = rootView.findViewById(R.id.bottom_layout);

        bottomLabel = (TextView) rootView.findViewById(R.id.bottom_label_textview);
        bottomAmount = (TextView) rootView.findViewById(R.id.bottom_amount_textview);

        refreshBottomSummary();
    }

    public void refreshBottomSummary() {
        MyInvestmentActivity activity = getInvestActivity();
        if (activity != null) {
            ProfitStatisView statisView = activity.getProfitStatis();

            // The whole bar is hidden while the activity has no statistics yet.
            if (statisView == null) {
                ViewUtils.hide(bottomLayout);
            } else {
                ViewUtils.show(bottomLayout);
                // Each status picks its own amount: STATUS_ING the predicted profit, STATUS_WAIT
                // the amount still to collect, and STATUS_REPIED the finished profit. For any
                // other status the bar is shown but its texts are left unchanged.
                if (status == HoldingStatus.STATUS_ING) {
                    bottomLabel.setText(getString(R.string.text_expected_cumulative_total_revenue));
                    bottomAmount.setText(String.format(getString(R.string.amount_placeholder), StringUtils.formatNumber(statisView.predictProfitAmount, 2, true)));
                } else if (status == HoldingStatus.STATUS_WAIT) {
                    bottomLabel.setText(getString(R.string.text_total_cumulative_return_due));
                    bottomAmount.setText(String.format(getString(R.string.amount_placeholder), StringUtils.formatNumber(statisView.collectProfitAmount, 2, true)));
                } else if (status == HoldingStatus.STATUS_REPIED) {
                    bottomLabel.setText(getString(R.string.text_past_cumulative_total_revenue));
                    bottomAmount.setText(String.format(getString(R.string.amount_placeholder), StringUtils.formatNumber(statisView.finishedProfitAmount, 2, true)));
                }
            }

        }

    }


    @Override
    public void loadData(final boolean isRefresh, final boolean isPullDown) {

        final GetInvestOrderListParameter parameter = new GetInvestOrderListParameter();
        // The second argument is true for a refresh, which starts again from page 1.
        adapter.fillPageParameter(parameter, isRefresh || isPullDown);


        parameter.putHoldingStatus(this.status);


        getApiClient().getInvestOrderList(parameter, new ApiCallback<GetInvestOrderListResult>(
                GetInvestOrderListResult.class) {
            @Override
            public void onSuccess(GetInvestOrderListResult result) {
                // Rows go to the adapter whenever the response carries a list, before isSuccess is
                // checked.
                List<InvestOrderView> data = result.getData();
                if (data != null) {
                    adapter.setData(data, isRefresh);
                }
                if (result.isSuccess()) {
                    // A successful page marks the fragment loaded, reveals the header and
                    // refreshes the bottom bar. hasMore tells the layout whether more pages can be
                    // pulled.
                    InvestmentFragment.this.setLoaded(true);
                    ViewUtils.show(headerView);

                    refreshBottomSummary();

                    listLayout.onLoadSuccess(result.hasMore());
                } else {
                    listLayout.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Exception e) {
                listLayout.onLoadFailed();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                listLayout.showNoNetwork();
            }
        });

        // A refresh or pull-down also asks the activity to reload profit statistics; a plain
        // load-more does not.
        if (isRefresh || isPullDown) {
            getInvestActivity().loadProfitStatis();
        }

    }

    @Override
    public void loadData() {
        // Starting the refresh through the layout is what leads to loadData being called.
        this.listLayout.autoRefresh();
    }

}
