/*
 * Shows one tab of the coupon list in a pull-to-refresh list. The tab comes from the constructor
 * and is kept in the arguments, and initView restores it from there before any load. loadData()
 * starts the layout's auto refresh, which calls loadData(refresh, pullDown) and so loadCoupons.
 * That request sets the coupon type for the tab and lets the adapter fill the paging fields, then
 * hands the result to the adapter and tells the layout whether loading succeeded. An ACTIVE_CDKEY
 * broadcast reloads the list from the start.
 */
package cn.com.garravo.android.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.VouchersCouponAdapter;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.account.param.GetRedPacketListParameter;
import com.garravo.dyc.api.account.result.GetRedPacketListResult;
import com.garravo.dyc.api.entityview.RedPacketView;

import java.util.List;

@SuppressLint("ValidFragment")
public class DiscountCouponFragment extends BasePagerFragment implements CustomPullableListViewLayout.OnRefreshListener {
    /**
     * Tab values as passed to create; loadCoupons maps TAB_ONE and TAB_THREE to a coupon type
     * each.
     */
    public static final int TAB_ONE = 3;
    public static final int TAB_TWO = 2;
    public static final int TAB_THREE = 1;
    private CustomPullableListViewLayout listLayout;
    private VouchersCouponAdapter adapter;
    private int tabType;

    /**
     * The system recreates the fragment with this one; initView then takes the tab from the
     * arguments.
     */
    public DiscountCouponFragment() {
        super(R.layout.common_layout_pullable_list);
    }

    public DiscountCouponFragment(int tabType) {
        super(R.layout.common_layout_pullable_list);
        this.tabType = tabType;
        // The tab also goes into the arguments, because the no-argument constructor used on
        // recreation leaves tabType at 0.
        Bundle arguments = new Bundle();
        arguments.putInt("tabType", tabType);
        setArguments(arguments);
    }

    private void loadCoupons(final boolean refresh, final boolean pullDown) {
        final GetRedPacketListParameter parameter = new GetRedPacketListParameter();
        // TAB_TWO, or any other value, leaves couponType unset on the parameter.
        if (tabType == TAB_ONE) {
            parameter.couponType = 5L;
        } else if (tabType == TAB_THREE) {
            parameter.couponType = 6L;
        }
        // A pull-down is treated like a refresh when filling paging fields, while only refresh
        // scrolls to the top and is passed to setData.
        adapter.fillPageParameter(parameter, refresh || pullDown);
        getApiClient().getRedPacketList(parameter, new ApiCallback<GetRedPacketListResult>(GetRedPacketListResult.class) {

            @Override
            public void onSuccess(GetRedPacketListResult result) {
                List<RedPacketView> items = result.getData();
                // Items are applied whenever present, even when isSuccess is false; the success
                // flag alone decides how the layout finishes.
                if (items != null) {
                    if (refresh) {
                        // Jumps back to the top when the list is reloaded.
                        listLayout.getPullableListView().setSelection(0);
                    }
                    adapter.setData(items, refresh);
                }

                if (result.isSuccess()) {
                    setLoaded(true);
                    listLayout.onLoadSuccess(result.hasMore());
                } else {
                    listLayout.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Shows the callback's request error, then ends the load as failed.
                super.showRequestError();
                listLayout.onLoadFailed();
            }

            @Override
            public void onNoNetwork() {
                // Without a network the load is ended with finishLoading rather than marked as
                // failed.
                super.onNoNetwork();
                listLayout.finishLoading();
            }

        });
    }

    public static DiscountCouponFragment create(int position) {
        // Any position other than the three tab values yields a TAB_ONE tab; create(0), for
        // example, gives TAB_ONE.
        return TAB_ONE == position ? new DiscountCouponFragment(TAB_ONE)
                : TAB_TWO == position ? new DiscountCouponFragment(TAB_TWO)
                : TAB_THREE == position ? new DiscountCouponFragment(TAB_THREE) : new DiscountCouponFragment(TAB_ONE);
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // tabType 0 matches no tab constant, so without this step a recreated fragment would query
        // without a coupon type.
        if (getArguments() != null) {
            tabType = getArguments().getInt("tabType");
        }
        // The layout's root view must be a CustomPullableListViewLayout, or this cast fails.
        listLayout = (CustomPullableListViewLayout) view;
        listLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH,
                PullableListView.PullMode.PULL_FROM_START);
        adapter = new VouchersCouponAdapter(getActivity());
        // 设置适配器
        listLayout.setAdapter(adapter);
        // 设置底部视图背景
        listLayout.getCustomFootView().getLlCustomFooterView().setBackgroundResource(R.color.common_text_color_white);
        ListView listView = listLayout.getPullableListView();
        // 隐藏分割线
        listView.setDividerHeight(0);
        // The adapter also handles item clicks.
        listView.setOnItemClickListener(adapter);
    }

    @Override
    public void loadData(boolean refresh, boolean pullDown) {
        loadCoupons(refresh, pullDown);
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads as a refresh, not a pull-down, so the list scrolls back to the top when
                // the data arrives.
                if ("ACTIVE_CDKEY".equalsIgnoreCase(intent.getAction())) {
                    // 重新加载数据
                    loadCoupons(true, false);
                }
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTIVE_CDKEY");
        return filter;
    }

    @Override
    public void loadData() {
        // Starts the layout's refresh, which calls back into loadData and loadCoupons.
        listLayout.autoRefresh();
    }

}
