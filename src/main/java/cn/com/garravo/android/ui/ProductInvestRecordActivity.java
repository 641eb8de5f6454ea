/*
 * Shows a paged list of investment records for one loan in a pull-to-refresh list. onCreate builds
 * the list with a hidden three-column header and then calls autoRefresh, after which the layout
 * drives clearData and loadData. Each loadData sends the "borrowNo" extra plus whatever fields the
 * adapter fills in. The callback hands records to the adapter and tells the layout whether the
 * load succeeded, failed or had no network, so it can end its loading state.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.InvestRecordAdapter2;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ListHeaderView;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.entityview.InvestRecordView;
import com.garravo.dyc.api.product.param.GetInvestRecordListParameter;
import com.garravo.dyc.api.product.result.GetInvestRecordListResult;

import java.util.List;

/**
 * Lists the investment records of the loan named by the "borrowNo" extra. The pull layout calls
 * clearData and loadData on this class, which it receives as the listener in setup.
 */
public class ProductInvestRecordActivity extends BaseTitleBarActivity implements CustomPullableListViewLayout.OnRefreshListener {

    private InvestRecordAdapter2 adapter;
    private View headerView;
    private CustomPullableListViewLayout listLayout;

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void loadData(final boolean loadFromBegin, boolean loadMore) {
        GetInvestRecordListParameter parameter = new GetInvestRecordListParameter();
        // The second argument is true for a fresh load or a load-more, and false only when both
        // flags are false.
        adapter.fillPageParameter(parameter, loadFromBegin || loadMore);

        String borrowNo = getIntent().getStringExtra("borrowNo");
        parameter.borrowNo = borrowNo;
        getActivityHelper().getInvestRecordList(parameter, new ApiCallback<GetInvestRecordListResult>(GetInvestRecordListResult.class) {
            @Override
            public void onSuccess(GetInvestRecordListResult result) {
                List<InvestRecordView> items = result.getData();
                // Records reach the adapter whenever the result carries data, even if isSuccess is
                // false. loadFromBegin is passed to setData unchanged.
                if (items != null) {
                    adapter.setData(items, loadFromBegin);
                }
                if (result.isSuccess()) {
                    // The header is shown only after a successful result. Nothing hides it again,
                    // so later failures leave it visible.
                    ViewUtils.show(headerView);
                    // The server's hasMore flag goes to the layout with the success report.
                    listLayout.onLoadSuccess(result.hasMore());
                } else {
                    listLayout.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Exception error) {
                // A transport failure ends with onLoadFailed, as an unsuccessful result does.
                listLayout.onLoadFailed();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                // With no network the layout is only told to finish loading, not that the load
                // failed. super.onNoNetwork runs first.
                listLayout.finishLoading();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_product_invest_record, R.string.title_product_record);

        // beginLoading uses listLayout, which this call assigns, so the order of these two calls
        // matters.
        initListView();
        beginLoading();
    }

    private void initListView() {
        listLayout = (CustomPullableListViewLayout) findViewById(R.id.pullable_list_view_layout);
        listLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.PULL_FROM_END, PullableListView.PullMode.PULL_FROM_START);
        PullableListView listView = listLayout.getPullableListView();

        // Weights pair with headerTitles by index: user 1, loan amount 1.1, time 1.1.
        float[] weights = new float[] { 1, 1.1f, 1.1f };
        String[] headerTitles = new String[] { getString(R.string.text_user), getString(R.string.text_loan_amount),
                getString(R.string.text_time) };
        headerView = new ListHeaderView(this, headerTitles, weights);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        // Header stays hidden until the first successful load
        ViewUtils.hide(headerView);

        adapter = new InvestRecordAdapter2(this);
        listLayout.setAdapter(adapter);
    }

    private void beginLoading() {
        listLayout.autoRefresh();
    }

}
