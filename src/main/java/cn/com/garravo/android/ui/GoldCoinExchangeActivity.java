/*
 * Lists the user's gold-coin exchange records in a pull-to-refresh list under a three-column
 * header. The list layout drives clearData and loadData, with this activity as its
 * OnRefreshListener. loadData requests one page with a fixed creditsType and hands the records to
 * the adapter.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.GoldCoinExchangeAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ListHeaderView;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.account.param.GetGoldCoinExchangeListParameter;
import com.garravo.dyc.api.account.result.GetGoldCoinExchangeListResult;
import com.garravo.dyc.api.entityview.GoldCoinExchangeView;

import java.util.List;

public class GoldCoinExchangeActivity extends BaseTitleBarActivity implements CustomPullableListViewLayout.OnRefreshListener {
    private CustomPullableListViewLayout listView;

    private GoldCoinExchangeAdapter adapter;

    private View headerView;

    private void initViews() {
        getTitleBar().showLeftButton();

        listView = (CustomPullableListViewLayout) findViewById(R.id.pullable_list_view_layout);
        listView.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH,
                PullableListView.PullMode.PULL_FROM_START);
        PullableListView pullableListView = listView.getPullableListView();
        // Column titles with width weights of 1 : 1.1 : 1.1. The header is hidden until a load
        // succeeds, so a failed first load shows no column titles.
        headerView = new ListHeaderView(this, new String[]{"红包", "兑换积分", "兑换时间"}, new float[]{1F, 1.1F, 1.1F});

        pullableListView.addHeaderView(headerView);
        ViewUtils.hide(headerView);

        adapter = new GoldCoinExchangeAdapter(this);
        listView.setAdapter(adapter);
    }

    private void refreshList() {
        listView.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before refreshList, because it creates listView and
        // adapter.
        super.setupTitledContent(savedInstanceState, R.layout.activity_my_goldcoin_exchange_record, R.string.title_my_goldcoin_exchange_record);
        initViews();

        refreshList();
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void loadData(final boolean refresh, boolean pullDown) {
        GetGoldCoinExchangeListParameter param = new GetGoldCoinExchangeListParameter();
        // Set to "2" on every request; no code here varies it.
        param.creditsType = "2";
        // Paging values are filled for both a refresh and a pull-down, the same rule as the
        // fund-record screen.
        adapter.fillPageParameter(param, refresh || pullDown);
        getActivityHelper().getGoldCoinExchangeList(param, new ApiCallback<GetGoldCoinExchangeListResult>(GetGoldCoinExchangeListResult.class) {
            @Override
            public void onSuccess(GetGoldCoinExchangeListResult r) {
                final List<GoldCoinExchangeView> records = r.getData();
                if (records != null) {
                    // Records are applied whenever the list is non-null, even if the result
                    // reports failure; the header and the load outcome depend only on isSuccess.
                    adapter.setData(records, refresh);
                }
                if (r.isSuccess()) {
                    ViewUtils.show(headerView);
                    listView.onLoadSuccess(r.hasMore());
                } else {
                    listView.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // No loading indicator is used on this screen, so a failure only needs to be
                // reported to the list layout.
                listView.onLoadFailed();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                listView.showNoNetwork();
            }
        });
    }
}
