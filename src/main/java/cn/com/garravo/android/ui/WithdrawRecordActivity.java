/*
 * Shows the user's withdrawal records in a paged pull-to-refresh list. onCreate builds the list
 * layout in code, adds a column header, and starts an automatic refresh. The layout then calls
 * loadData and clearData through OnRefreshListener. Each response fills the adapter and reports
 * success, failure or no network back to the layout.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.WithdrawRecordAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StatusBarUtils2;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ListHeaderView;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.account.param.GetWithdrawCashListParameter;
import com.garravo.dyc.api.account.result.GetWithdrawCashListResult;
import com.garravo.dyc.api.entityview.WithdrawCashView;

import java.util.List;

/**
 * 提现记录页面
 */
public class WithdrawRecordActivity extends BaseTitleBarActivity implements CustomPullableListViewLayout.OnRefreshListener {

    private CustomPullableListViewLayout listLayout;
    private View headerView;
    private WithdrawRecordAdapter adapter;


    private void setupList() {
        listLayout.setup(this, PullableListView.PullMode.BOTH,
                PullableListView.PullMode.BOTH, PullableListView.PullMode.PULL_FROM_START);

        // Column titles for amount in yuan, status and time.
        headerView = new ListHeaderView(this, new String[] { "金额(元)", "状态", "时间" });
        listLayout.getPullableListView().addHeaderView(headerView);

        // The header stays hidden until the first successful response, so a failed or empty first
        // load shows no header.
        ViewUtils.hide(headerView);

        adapter = new WithdrawRecordAdapter(this);
        listLayout.setAdapter(adapter);
    }

    private void startRefresh() {
        // Starts the refresh through the layout, which in turn calls loadData.
        listLayout.autoRefresh();
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void loadData(boolean refresh, boolean append) {
        GetWithdrawCashListParameter parameter = new GetWithdrawCashListParameter();
        // The adapter writes the paging fields; the flag is true for both a refresh and an append.
        adapter.fillPageParameter(parameter, refresh || append);

        getActivityHelper().getWithdrawCashList(parameter, new ApiCallback<GetWithdrawCashListResult>(GetWithdrawCashListResult.class) {

            @Override
            public void onSuccess(GetWithdrawCashListResult result) {
                List<WithdrawCashView> data = result.getData();
                // Returned rows are applied even when the result reports failure; the refresh flag
                // lets the adapter decide between replacing and adding rows.
                if (data != null) {
                    adapter.setData(data, refresh);
                }

                if (result.isSuccess()) {
                    ViewUtils.show(headerView);
                    // hasMore tells the layout whether another page can be pulled.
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
            	listLayout.showNoNetwork();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list layout is created in code and used as the whole content view.
        listLayout = new CustomPullableListViewLayout(this);
        setContentView(listLayout);

        // Colors the status bar white and fits the title bar below it.
        StatusBarUtils2.setStatusBarColor(this, getResources().getColor(R.color.common_text_color_white), true);
        StatusBarUtils2.fitStatusBar(getTitleBar(), this);

        setTitle(R.string.title_withdraw_record);

        setupList();
        startRefresh();
    }
}
