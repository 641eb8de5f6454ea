/*
 * Lists the user's recharge records in a pull-to-refresh list built in code rather than from a
 * layout file. CustomPullableListViewLayout drives loading by calling loadData and clearData on
 * this activity through OnRefreshListener. loadData lets the adapter fill paging values into the
 * request and feeds the returned page back into the adapter. The column header stays hidden until
 * a successful response arrives, and the layout is told whether more pages remain.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.RechargeRecordAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.StatusBarUtils2;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ListHeaderView;
import cn.com.garravo.android.view.pullable.PullableListView.PullMode;

import com.garravo.dyc.api.account.param.GetRechargeListParameter;
import com.garravo.dyc.api.account.result.GetRechargeListResult;
import com.garravo.dyc.api.entityview.RechargeView;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseTitleBarActivity implements CustomPullableListViewLayout.OnRefreshListener {

    /**
     * Serves as the whole content view and owns the list, the loading states and the no-network
     * view.
     */
    private CustomPullableListViewLayout listLayout;
    private View headerView;
    private RechargeRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listLayout = new CustomPullableListViewLayout(this);
        setContentView(listLayout);
        // Sets a white status bar and pads the title bar so it sits below the status bar.
        StatusBarUtils2.setStatusBarColor(this, getResources().getColor(R.color.common_text_color_white), true);
        StatusBarUtils2.fitStatusBar(getTitleBar(), this);
        setTitle(R.string.title_recharge_record);
        // Sets up the list and adapter. It must run before autoRefresh, which triggers a load
        // through listLayout.
        initListView();
        startRefresh();
    }

    private void initListView() {
        // This activity is passed in so the layout can call back loadData and clearData.
        listLayout.setup(this, PullMode.BOTH, PullMode.BOTH, PullMode.PULL_FROM_START);

        ListView listView = listLayout.getPullableListView();

        /*添加头部布局*/
        headerView = new ListHeaderView(this, new String[]{"金额(元)","状态","时间"});
        // The header is added before the adapter is set, since older ListView versions require
        // headers to be added first.
        listView.addHeaderView(headerView);

        // Stays hidden so an empty or failed first load shows no column titles.
        ViewUtils.hide(headerView);

        adapter = new RechargeRecordAdapter(this);
        listLayout.setAdapter(adapter);
    }

    private void startRefresh() {
        listLayout.autoRefresh();
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void loadData(final boolean clearOld, boolean loadMore) {

        GetRechargeListParameter parameter = new GetRechargeListParameter();
        // The flag passed is clearOld || loadMore, so it is false only when both are false.
        adapter.fillPageParameter(parameter, clearOld || loadMore);

        getActivityHelper().getRechargeList(parameter, new ApiCallback<GetRechargeListResult>(GetRechargeListResult.class) {
            @Override
            public void onSuccess(GetRechargeListResult result) {
                List<RechargeView> data = result.getData();
                // Rows are applied whenever data is present, even if the result is not a success;
                // clearOld is passed through for the adapter to decide between replacing and
                // appending.
                if (data != null) {
                    adapter.setData(data, clearOld);
                }
                // On success the header is revealed and hasMore tells the layout whether another
                // page can be loaded.
                if (result.isSuccess()) {
                    ViewUtils.show(headerView);
                    listLayout.onLoadSuccess(result.hasMore());
                } else {
                    listLayout.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Exception err) {
                listLayout.onLoadFailed();
            }

            @Override
            public void onNoNetwork() {
                // A missing network gets its own view instead of the generic load failure.
                listLayout.showNoNetwork();
            }
        });
    }
}
