/*
 * Shows a pull-to-refresh list of borrow items, filtered by period, entry unit and an optional
 * BorrowFilterType, with paging handled by the adapter. applyFilter and applyFilterWithType store
 * the filters and trigger autoRefresh, which comes back through loadData. loadData either asks for
 * the server time first (PREVIEW refreshes) or goes straight to loadBorrowList. Once a refreshed
 * list arrives with a known server time, TimeTickHandler advances that time one second per tick
 * and pushes it to the adapter, and tickToken lets a newer refresh retire the older loop.
 */
package cn.com.garravo.android.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.ProductAdapter;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.pullable.PullableListView;

import com.garravo.dyc.api.common.param.GetServerTimeParameter;
import com.garravo.dyc.api.common.result.GetServerTimeResult;
import com.garravo.dyc.api.constants.type.BorrowFilterType;
import com.garravo.dyc.api.constants.type.PeriodType;
import com.garravo.dyc.api.constants.type.TerminalType;
import com.garravo.dyc.api.entityview.BorrowView;
import com.garravo.dyc.api.entityview.CurrentTimeView;
import com.garravo.dyc.api.product.param.GetBorrowListParameter;
import com.garravo.dyc.api.product.result.GetBorrowListResult;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressLint("ValidFragment")
public class ProductFragment extends BasePagerFragment implements CustomPullableListViewLayout.OnRefreshListener {
    private CustomPullableListViewLayout pullLayout;
    private ProductAdapter adapter;
    private PeriodType periodType;
    /**
     * Sent as-is in every request, null included; periodType, by contrast, is only added when
     * non-null.
     */
    private Double entryUnit;
    /**
     * Server clock in milliseconds from getTime(); set by loadServerTime and advanced by
     * TimeTickHandler.
     */
    private Long serverTime;
    private TimeTickHandler timeHandler;
    /**
     * Identifies the current tick loop; messages carrying any other value are dropped.
     */
    private int tickToken = 0;
    /**
     * Null for the default instance, which then sends no filter type and never takes the PREVIEW
     * path.
     */
    private BorrowFilterType filterType;

    public ProductFragment() {
        super(R.layout.common_layout_pullable_list);
    }

    public ProductFragment(BorrowFilterType filterType){
        super(R.layout.common_layout_pullable_list);
        this.filterType = filterType;
    }

    public static ProductFragment newInstance(BorrowFilterType filterType) {
        return new ProductFragment(filterType);
    }

    public static ProductFragment newDefaultInstance() {
        return new ProductFragment();
    }

    @Override
    public void clearData() {
        // adapter is created in initView, so this needs the view to have been built.
        adapter.clear();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        pullLayout = (CustomPullableListViewLayout) rootView;
        // The root view itself is cast, so the layout resource's root must be this custom layout.
        pullLayout.setup(this, PullableListView.PullMode.BOTH, PullableListView.PullMode.BOTH, PullableListView.PullMode.PULL_FROM_START);
        adapter = new ProductAdapter(getActivity());
        pullLayout.setAdapter(adapter);

        ListView listView = pullLayout.getPullableListView();
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The adapter itself handles item clicks.
        listView.setOnItemClickListener(adapter);
    }

    /**
     * Null arguments clear the period and entry-unit filters, and autoRefresh leads to loadData.
     */
    public void applyFilter(PeriodType periodType, Double entryUnit) {
        this.periodType = periodType;
        this.entryUnit = entryUnit;
        pullLayout.autoRefresh();
    }

    public void applyFilterWithType(PeriodType periodType, Double entryUnit, BorrowFilterType type){
        this.periodType = periodType;
        this.entryUnit = entryUnit;
        this.filterType = type;
        // Keeps the adapter's filter type in step with the one sent in the next request.
        adapter.setFilterType(filterType);
        pullLayout.autoRefresh();
    }

    /**
     * For PREVIEW, a refresh first asks for the server time, while a load-more (both flags
     * false) loads the list alone. Every other filter goes straight to the list.
     */
    @Override
    public void loadData(final boolean isRefresh, final boolean isPullDown) {
        if(filterType != null && BorrowFilterType.PREVIEW == filterType){
            if(!isRefresh && !isPullDown){
                loadBorrowList(isRefresh, isPullDown);
            }else{
                loadServerTime(isRefresh, isPullDown);
            }

        }else{
            loadBorrowList(isRefresh, isPullDown);
        }

    }

    /**
     * Called only for PREVIEW refreshes. The list request is started from onFinish rather than
     * onSuccess; onFailure does nothing, so serverTime keeps its previous value.
     */
    private void loadServerTime(final boolean isRefresh, final boolean isPullDown){
        GetServerTimeParameter parameter = new GetServerTimeParameter();
        getApiClient().getServerTime(parameter, new ApiCallback<GetServerTimeResult>(GetServerTimeResult.class) {
            @Override
            public void onFinish() {
                loadBorrowList(isRefresh, isPullDown);
            }

            @Override
            public void onSuccess(GetServerTimeResult result) {
                if(result.isSuccess()){
                    CurrentTimeView currentTimeView = result.getData();
                    if(currentTimeView!=null && currentTimeView.currentTime!=null){
                        serverTime = currentTimeView.currentTime.getTime();
                        // The adapter gets the fresh time at once, before the list arrives.
                        if((isRefresh || isPullDown) && serverTime!=null){
                            adapter.setCurrentTime(serverTime);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    private void loadBorrowList(final boolean isRefresh, final boolean isPullDown){
        GetBorrowListParameter parameter = new GetBorrowListParameter();
        // The adapter fills the paging fields; the second argument is true for a refresh, which
        // starts again from page 1.
        adapter.fillPageParameter(parameter, isRefresh || isPullDown);
        if(filterType!=null){
            parameter.putFilterType(filterType);
        }

        if (periodType != null)
            parameter.putPeriodType(periodType);

        parameter.setEntryUnit(entryUnit);

        // Version code, Android terminal code and the latest-version flag go out with every list
        // request.
        parameter.versionCode = AppUtils.getVersionCode();
        parameter.terminalType = TerminalType.ANDROID.getCode();
        parameter.isLatestVersion = true; // 最新版本

        getApiClient().getBorrowList(parameter, new ApiCallback<GetBorrowListResult>(GetBorrowListResult.class) {
            @Override
            public void onSuccess(GetBorrowListResult result) {
                // A non-null list is applied even when isSuccess is false; success only decides
                // which completion call the layout gets.
                List<BorrowView> list = result.getData();

                if (list != null) {
                    adapter.setData(list, isRefresh);

                    // Only a refresh scrolls back to the top and restarts the clock.
                    if (isRefresh || isPullDown)
                    {
                        pullLayout.getPullableListView().setSelection(0);

                        // serverTime stays null until a PREVIEW refresh has fetched it, so until
                        // then no tick loop starts.
                        if (serverTime != null) {
                            // Created once and reused; all loops share this handler and are told
                            // apart only by their token.
                            if (timeHandler == null)
                                timeHandler = new TimeTickHandler(ProductFragment.this);

                            // 新令牌使旧的计时循环失效
                            tickToken = NumberUtils.random(0, 1000000);
                            // The first tick goes out a second later, so a server time T shows as
                            // T + 1000 ms after one second, then T + 2000 ms, and so on.
                            timeHandler.sendMessageDelayed(timeHandler.obtainMessage(0, tickToken, 0), 1000);
                        }
                    }
                }

                if (result.isSuccess()) {
                    // hasMore tells the layout whether further pages can be pulled.
                    pullLayout.onLoadSuccess(result.hasMore());
                } else {
                    pullLayout.onLoadFailed();
                }
            }

            @Override
            public void onFailure(Exception e) {
                pullLayout.onLoadFailed();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // finishLoading is kept in onFinish, separate from the onLoadSuccess and
                // onLoadFailed calls.
                pullLayout.finishLoading();
            }
        });
    }

    /**
     * Holds the fragment weakly so queued delayed messages do not keep it alive. A loop stops once
     * the fragment is gone, detached or without a view, the token has changed, or serverTime is null. Otherwise
     * each tick adds 1000 ms and reposts itself with the same token one second later.
     */
    static class TimeTickHandler extends Handler {
        WeakReference<ProductFragment> fragmentRef;

        public TimeTickHandler(ProductFragment fragment) {
            fragmentRef = new WeakReference<ProductFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ProductFragment fragment = fragmentRef.get();

            if (fragment != null && !fragment.isDetached() && fragment.getView() != null && fragment.tickToken == msg.arg1 && fragment.serverTime != null) {
                fragment.serverTime += 1000;
                // The adapter gets the advanced time and all rows are redrawn with it.
                fragment.adapter.setCurrentTime(fragment.serverTime);
                fragment.adapter.notifyDataSetChanged();
                sendMessageDelayed(obtainMessage(0, msg.arg1, 0), 1000);
            }
        }
    }

    /**
     * A change of logged-in user reloads the list through loadData.
     */
    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any other action is ignored.
                if ("LOGGED_USER_CHANGED".equals(intent.getAction()))
                    loadData();
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action checked in createReceiver, or the broadcast never reaches it.
        intentFilter.addAction("LOGGED_USER_CHANGED");
        return intentFilter;
    }

    @Override
    public void loadData() {
        // Clears period and entry unit through applyFilter but keeps filterType, then refreshes.
        applyFilter(null, null);
    }
}
