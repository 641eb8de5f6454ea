/*
 * Lists gold-coin products that can be exchanged for red packets and submits the chosen quantities
 * as one exchange request. onCreate inflates the titled layout, initViews wires the pullable list,
 * adapter and buttons, and startRefresh begins loading through the OnRefreshListener methods
 * loadData and clearData. After each load that returns data, adjustListHeight resizes the list
 * container to fit its rows, and the column header is revealed on a successful result. The
 * exchange button reads per-product quantities from the adapter and rejects an empty or all-zero
 * selection. A successful exchange broadcasts GOLDCOIN_INFO_CHANGED and closes the screen.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.GoldCoinProductAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.ListHeaderView;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.pullable.PullableListView;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.ExchangeGoldCoinParameter;
import com.garravo.dyc.api.account.param.GetGoldCoinProductListParameter;
import com.garravo.dyc.api.account.result.ExchangeGoldCoinResult;
import com.garravo.dyc.api.account.result.GetGoldCoinProductListResult;
import com.garravo.dyc.api.entityview.GoldCoinProductView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 积分商品兑换
 * 
 */
public class GoldCoinProductActivity extends BaseTitleBarActivity implements CustomPullableListViewLayout.OnRefreshListener {

    private CustomPullableListViewLayout listLayout;
    private ListView listView;
    private GoldCoinProductAdapter adapter;
    /**
     * Column header row, added to the list but kept hidden until the first successful load, so an
     * empty or failed list shows no headings.
     */
    private View headerView;
    private Button exchangeButton;

    /**
     * Joins either the keys (type "redPacketIds") or the values (any other type) into a
     * comma-separated string, and substring drops the trailing comma. Both branches walk the set
     * in its iteration order, so joining the same unchanged map twice gives ids and counts that
     * line up by position: {5=2, 7=0} gives "5,7" and "2,0" in whichever order the map iterates.
     * The set must not be empty, because sb.length() - 1 would be -1 and substring would throw.
     */
    private String joinEntries(Set<Map.Entry<Long, Integer>> entries, String type) {
        Iterator<?> iterator = entries.iterator();
        StringBuffer sb = new StringBuffer("");
        if ("redPacketIds".equals(type)) {
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                sb.append(key + ",");
            }
        } else {
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object value = entry.getValue();
                sb.append(value + ",");
            }
        }
        return sb.toString().substring(0, sb.length() - 1);
    }

    private void initViews() {
        exchangeButton = (Button) findViewById(R.id.my_goldcoin_exchange_btn);

        TitleBar titleBar = getTitleBar();
        titleBar.showLeftButton();

        titleBar.setRightText("兑换记录", this);

        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.my_goldcoin_exchange_btn});

        listLayout = (CustomPullableListViewLayout) findViewById(R.id.pullable_list_view_layout);

        listLayout.setup(this, PullableListView.PullMode.PULL_FROM_END, PullableListView.PullMode.PULL_FROM_END,
                PullableListView.PullMode.PULL_FROM_START);
        listView = listLayout.getPullableListView();
        String[] headers = { "红包", "所需积分", "数量" };
        // Relative widths of the three header columns, in the order of the headers array.
        float[] widthScales = { 0.9f, 1.0f, 0.8f };
        headerView = new ListHeaderView(this, headers, widthScales);
        listView.addHeaderView(headerView);
        ViewUtils.hide(headerView);

        adapter = new GoldCoinProductAdapter(this);
        listLayout.setAdapter(adapter);
    }

    private void startRefresh() {
        listLayout.autoRefresh();
    }

    private void exchangeGoldCoin() {
        HashMap<Long, Integer> quantities = adapter.getQuantities();
        // An empty map has to be stopped here because joinEntries cannot take an empty entry set.
        if (quantities == null || quantities.size() == 0) {
            ToastUtil.showTextShort("请选择需要兑换的红包数量");
            return;
        }
        String exchangeCounts = joinEntries(quantities.entrySet(), "exchangeCounts");
        String[] counts = exchangeCounts.split(",");
        // Counts quantities that are exactly "0". The request is refused only when every product
        // is zero, so a mix such as "0,3" still sends both ids with their counts, the zero
        // included.
        int countZero = 0;
        for (int i = 0; i < counts.length; i++) {
            if ("0".equalsIgnoreCase(counts[i])) {
                countZero++;
            }
        }
        if (countZero == counts.length) {
            ToastUtil.showTextShort("请选择需要兑换的红包数量");
            return;
        } else {
            showLoadingRes(R.string.processing);
            ExchangeGoldCoinParameter parameter = new ExchangeGoldCoinParameter();
            // Ids and counts are joined from the same unchanged map, so the n-th id pairs with the
            // n-th count in the two parameters.
            parameter.redPacketIds = joinEntries(quantities.entrySet(), "redPacketIds");
            parameter.exchangeCounts = joinEntries(quantities.entrySet(), "exchangeCounts");
            getActivityHelper().exchangeGoldCoin(parameter, new ApiCallback<ExchangeGoldCoinResult>(ExchangeGoldCoinResult.class) {

                @Override
                public void onFinish() {
                    hideLoading();
                }

                @Override
                public void onSuccess(ExchangeGoldCoinResult response) {
                    // Only a successful result sends the GOLDCOIN_INFO_CHANGED broadcast to other
                    // screens and closes this activity; the loading indicator is dismissed in
                    // onFinish.
                    if (response.isSuccess()) {
                        ToastUtil.showText("积分兑换成功");
                        HakimApp.broadcastAction("GOLDCOIN_INFO_CHANGED");
                        finish();

                    }
                }

                @Override
                public void onFailure(Exception e) {
                    super.showRequestError();
                }
            });
        }
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    /**
     * Sets the container's height to the total height of the rows. Each adapter item is built
     * fresh with getView, measured with unconstrained specs (measure(0, 0)) and summed, then one
     * divider height is added per gap between rows. For example, 3 rows of 60px with a 1px divider
     * give 180 + 2 = 182px. The method returns early when the list has no adapter.
     */
    public void adjustListHeight(ListView lv, CustomPullableListViewLayout root) {
        // 获取listview的adapter
        ListAdapter adapter = lv.getAdapter();
        if (null == adapter) {
            return;
        }
        int pHeight = 0; // 所有子项的高度
        // adapter.getCount()返回数据项的数目
        for (int i = 0; i < adapter.getCount(); i++) {
            View lvItem = adapter.getView(i, null, lv);
            lvItem.measure(0, 0); // 计算子项View的宽高
            pHeight += lvItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams p = root.getLayoutParams();
        getWindowManager().getDefaultDisplay().getHeight();
        p.height = pHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));
        root.setLayoutParams(p);
    }

    /**
     * fillPageParameter treats both an explicit refresh and a pull-down as an update, while
     * setData receives only the refresh flag.
     */
    @Override
    public void loadData(final boolean refresh, boolean pullDown) {
        GetGoldCoinProductListParameter param = new GetGoldCoinProductListParameter();

        // 更新数据/分页数据
        adapter.fillPageParameter(param, refresh || pullDown);
        getActivityHelper().getGoldCoinProductList(param, new ApiCallback<GetGoldCoinProductListResult>(GetGoldCoinProductListResult.class) {

            @Override
            public void onSuccess(GetGoldCoinProductListResult goldResult) {

                List<GoldCoinProductView> data = goldResult.getData();
                if (data != null) {
                    adapter.setData(data, refresh);
                    // Recomputed after every data change, because the container keeps a fixed
                    // height from the previous row count until it is set again.
                    adjustListHeight(listView, listLayout);
                }
                if (goldResult.isSuccess()) {
                    ViewUtils.show(headerView);
                    // Always passes false here, whereas HelpCenterActivity passes the server's
                    // hasMore() value.
                    listLayout.onLoadSuccess(false);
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
                // Lets the base callback handle the no-network case first, then calls
                // finishLoading instead of onLoadFailed.
                super.onNoNetwork();
                listLayout.finishLoading();
            }

        });
    }

    @Override
    public void onClickSafe(View view) {
        switch (view.getId()) {
            // The right title text ("兑换记录"), registered in initViews through setRightText, opens
            // the exchange history screen.
            case R.id.title_bar_right_textview:
                Intent intent = new Intent(this, GoldCoinExchangeActivity.class);
                startActivity(intent);
                break;
            case R.id.my_goldcoin_exchange_btn:
                exchangeGoldCoin();
                break;
            default:
                super.onClickSafe(view);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content must be set before initViews, whose findViewById lookups need the inflated
        // layout. The refresh starts last, once the adapter is attached.
        super.setupTitledContent(savedInstanceState, R.layout.activity_my_goldcoin_exchange, R.string.title_my_goldcoin_exchange);

        initViews();

        startRefresh();
    }

}
