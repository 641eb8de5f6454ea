/*
 * Shows a paged help list in a pull-to-refresh layout built in code rather than inflated from a
 * layout resource. onCreate creates the layout and initViews attaches the adapter, which also
 * handles item clicks. autoRefresh then starts loading through loadData. Each result is handed to
 * the adapter together with the refresh flag, and the server's hasMore flag is passed back to the
 * layout on success.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;

import cn.com.garravo.android.adapter.HelpCenterAdapter;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.common.param.GetHelpListParameter;
import com.garravo.dyc.api.common.result.GetHelpListResult;
import com.garravo.dyc.api.entityview.HelpView;

import java.util.List;

public class HelpCenterActivity extends BaseTitleBarActivity implements CustomPullableListViewLayout.OnRefreshListener {

    private CustomPullableListViewLayout listLayout;
    private HelpCenterAdapter helpAdapter;

    private void startRefresh() {
        listLayout.autoRefresh();
    }

    /**
     * listLayout must already exist; onCreate assigns it before calling this method.
     */
    private void initViews() {
        listLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH,
                PullableListView.PullMode.PULL_FROM_START);
        helpAdapter = new HelpCenterAdapter(this);

        listLayout.setAdapter(helpAdapter);
        // The adapter doubles as the item click listener, so row taps are handled inside it.
        listLayout.getPullableListView().setOnItemClickListener(helpAdapter);
    }

    @Override
    public void clearData() {
        helpAdapter.clear();
    }

    @Override
    public void loadData(final boolean refresh, boolean pullDown) {
        GetHelpListParameter param = new GetHelpListParameter();

        // 更新数据/分页数据
        helpAdapter.fillPageParameter(param, refresh || pullDown);
        getActivityHelper().getHelpList(param, new ApiCallback<GetHelpListResult>(GetHelpListResult.class) {

            @Override
            public void onSuccess(GetHelpListResult response) {
                List<HelpView> data = response.getData();
                if (data != null) {
                    // Returned data is applied even when isSuccess is false; the success flag only
                    // decides whether the layout is told the load succeeded or failed.
                    helpAdapter.setData(data, refresh);
                }
                if (response.isSuccess()) {
                    listLayout.onLoadSuccess(response.hasMore());
                } else {
                    listLayout.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request shows a toast before the layout is marked failed, while a false
                // isSuccess marks it failed without a toast.
                ToastUtil.showTextShort("数据加载失败");
                listLayout.onLoadFailed();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                listLayout.finishLoading();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listLayout = new CustomPullableListViewLayout(this);
        // The custom layout is the whole content view, so this screen needs no layout resource.
        setContentView(listLayout);

        setTitleText("帮助中心");

        initViews();

        startRefresh();
    }

}
