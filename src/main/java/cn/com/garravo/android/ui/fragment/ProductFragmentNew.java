/*
 * Shows a paged RecyclerView of borrow items with pull-to-refresh. It keeps the page number itself
 * and sorts everything loaded so far so that items in collecting or full-awaiting-review status
 * come first. loadData may fetch the server time first for PREVIEW, then loadBorrowList requests
 * pageNum with the current filters. A full reload replaces accumulatedList with the sorted first
 * page; each further page joins accumulatedList and the whole set is sorted again into
 * displayList, which the adapter shows and item clicks index. Login and asset broadcasts reload
 * from page 1 with the period and entry-unit filters cleared.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseRecyclerAdapter;
import cn.com.garravo.android.adapter.BorrowListAdapter2;
import cn.com.garravo.android.adapter.ProductAdapter;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.ProductDetailActivityNew;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.DycRefreshLayout;

import com.garravo.dyc.api.common.param.GetServerTimeParameter;
import com.garravo.dyc.api.common.result.GetServerTimeResult;
import com.garravo.dyc.api.constants.status.BorrowStatus;
import com.garravo.dyc.api.constants.type.BorrowFilterType;
import com.garravo.dyc.api.constants.type.PeriodType;
import com.garravo.dyc.api.constants.type.TerminalType;
import com.garravo.dyc.api.entityview.BorrowView;
import com.garravo.dyc.api.entityview.CurrentTimeView;
import com.garravo.dyc.api.product.param.GetBorrowListParameter;
import com.garravo.dyc.api.product.result.GetBorrowListResult;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ProductFragmentNew extends BasePagerFragment implements BaseRecyclerAdapter.ItemClickListener, BaseRecyclerAdapter.LoadMoreListener, PtrHandler {
    private CustomPullableListViewLayout pullLayout;
    private ProductAdapter adapter;
    private PeriodType periodType;
    private Double entryUnit;
    private Long serverTime;
    private TimeTickHandler timeHandler;
    private int tickToken = 0;
    private BorrowFilterType filterType;

    private DycRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BorrowListAdapter2 listAdapter;
    private List<BorrowView> displayList;
    /**
     * Page sent with each request, starting at 1; reset by full reloads, advanced by load-more,
     * stepped back on a failed load-more.
     */
    private int pageNum = 1;

    /**
     * Scratch buckets reused by sortBorrows and cleared on each call.
     */
    private List<BorrowView> collectingList = new ArrayList<>();
    private List<BorrowView> normalList = new ArrayList<>();
    private List<BorrowView> sortedList = new ArrayList<>();
    /**
     * Every item received since the last full reload, in arrival order; sortBorrows rebuilds the
     * display order from it.
     */
    private List<BorrowView> accumulatedList = new ArrayList<>();

    public ProductFragmentNew() {
        super(R.layout.fragment_product_new);
    }

    public ProductFragmentNew(BorrowFilterType filterType){
        super(R.layout.fragment_product_new);
        this.filterType = filterType;
    }

    public static ProductFragmentNew newInstance(BorrowFilterType filterType) {
        return new ProductFragmentNew(filterType);
    }

    public static ProductFragmentNew newDefaultInstance() {
        return new ProductFragmentNew();
    }

    /**
     * Stable two-way split: items whose status is STATUS_COLLECT or STATUS_FULL_WAIT_REVIEW come
     * first and all others after, each group in its original order. For statuses N1, C1, N2, W1
     * the result is C1, W1, N1, N2 and the adapter gets counts 2, 2, 2. The returned list is the
     * sortedList field, emptied on the next call, so callers copy it out.
     */
    private List<BorrowView> sortBorrows(List<BorrowView> raw){
        // 清空分段列表
        collectingList.clear();
        normalList.clear();
        sortedList.clear();

        // 分段 分类
        for (int i=0, len=raw.size(); i<len; i++){
            // A null borrowStatus fails both equals checks and goes to the normal group.
            if(BorrowStatus.STATUS_COLLECT.getCode().equals(raw.get(i).borrowStatus) ||
                    BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(raw.get(i).borrowStatus)){
                collectingList.add(raw.get(i));
            }else{
                normalList.add(raw.get(i));
            }
        }
        // 分段 分类结果 -》 加入结果集 1
       for(int i=0; i<collectingList.size(); i++){
            sortedList.add(collectingList.get(i));
        }
        // 分段 分类结果 -》 加入结果集 2
        for(int i=0; i<normalList.size(); i++){
            sortedList.add(normalList.get(i));
        }

        // 更改适配器中的分段计数
        listAdapter.setSelectionState(
                collectingList.size(), normalList.size(), collectingList.size()
        );
        return sortedList;
    }

    /**
     * Passes the borrow number, the current filterType (null for a default instance) and the id to
     * the detail screen.
     */
    private void openDetail(BorrowView bv){
        Intent intent = new Intent(getActivity(), ProductDetailActivityNew.class);
        intent.putExtra("borrowNo", bv.borrowNo);
        intent.putExtra("borrow_filtertype", filterType);
        intent.putExtra("borrow_id", bv.id);
        getActivity().startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Goes straight to loadBorrowList, skipping loadData's loading indicator and server-time
        // fetch; cleanArrays false keeps the incremented page.
        pageNum++;
        loadBorrowList(true,false);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        displayList = new ArrayList<>();
        refreshLayout = (DycRefreshLayout)rootView.findViewById(R.id.refresh_view_product);
        // This fragment decides when a pull may start and what a refresh does.
        refreshLayout.setPtrHandler(this);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv_product_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new BorrowListAdapter2(R.layout.list_item_product_layout_new, getActivity());
        recyclerView.setAdapter(listAdapter);
        // Load-more and item clicks both report back to this fragment.
        listAdapter.setOnLoadMoreListener(this, recyclerView);
        listAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if(displayList != null){
            // position indexes displayList directly, the same list last given to setNewData.
            openDetail(displayList.get(position));
        }
    }

    public void applyFilter(PeriodType periodType, Double entryUnit) {
        this.periodType = periodType;
        this.entryUnit = entryUnit;
        // Both flags true: loading indicator plus a full reload from page 1.
        loadData(true, true);
    }

    public void applyFilterWithType(PeriodType periodType, Double entryUnit, BorrowFilterType type){
        this.periodType = periodType;
        this.entryUnit = entryUnit;
        this.filterType = type;
        if(adapter != null)
            adapter.setFilterType(filterType);
        // Reloads from page 1 without the loading indicator.
        loadData(false, true);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads from page 1 without the loading indicator; refreshComplete later closes
        // the header.
        loadData(false, true);
    }

    /**
     * isLoadingMore only decides whether the loading indicator shows and, for PREVIEW, whether the
     * time is fetched; cleanArrays resets to page 1 and replaces the list. With both false, a
     * PREVIEW list skips the server time.
     */
    public void loadData(final boolean isLoadingMore, final boolean cleanArrays) {
        if(isLoadingMore){
            showLoading("");
        }
        if(filterType != null && BorrowFilterType.PREVIEW == filterType){
            if(isLoadingMore || cleanArrays){
                loadServerTime(isLoadingMore, cleanArrays);
            }else{
                loadBorrowList(isLoadingMore, cleanArrays);
            }
        }else{
            loadBorrowList(isLoadingMore, cleanArrays);
        }

    }

    /**
     * The list request is started from onFinish rather than onSuccess; onFailure only hides the
     * loading indicator, leaving serverTime at its previous value.
     */
    private void loadServerTime(final boolean isLoadingMore, final boolean cleanArrays){
        GetServerTimeParameter parameter = new GetServerTimeParameter();
        getApiClient().getServerTime(parameter, new ApiCallback<GetServerTimeResult>(GetServerTimeResult.class) {
            @Override
            public void onFinish() {
                loadBorrowList(isLoadingMore, cleanArrays);
            }

            @Override
            public void onSuccess(GetServerTimeResult result) {
                if(result.isSuccess()){
                    CurrentTimeView currentTimeView = result.getData();
                    if(currentTimeView!=null && currentTimeView.currentTime!=null){
                        serverTime = currentTimeView.currentTime.getTime();
                        if((isLoadingMore || cleanArrays) && serverTime!=null && adapter!=null){
                            adapter.setCurrentTime(serverTime);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                ProductFragmentNew.this.hideLoading();
            }
        });
    }

    private void loadBorrowList(final boolean isLoadingMore, final boolean cleanArrays){
        GetBorrowListParameter parameter = new GetBorrowListParameter();
        // A full reload restarts at page 1; otherwise pageNum already holds the page to fetch.
        if(cleanArrays)
            pageNum = 1;
        parameter.setPageNum(pageNum);
        parameter.setPageSize(20);
        if(filterType!=null){
            parameter.putFilterType(filterType);
        }

        if (periodType != null)
            parameter.putPeriodType(periodType);

        parameter.setEntryUnit(entryUnit);

        parameter.versionCode = AppUtils.getVersionCode();
        parameter.terminalType = TerminalType.ANDROID.getCode();
        parameter.isLatestVersion = true; // 最新版本

        getApiClient().getBorrowList(parameter, new ApiCallback<GetBorrowListResult>(GetBorrowListResult.class) {
            @Override
            public void onFinish() {
                super.onFinish();
                ProductFragmentNew.this.hideLoading();
                // The refresh header is closed one second after onFinish, whichever callback ran
                // before it.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onSuccess(GetBorrowListResult result) {
                if (result.isSuccess()) {
                    List<BorrowView> list = result.getData();
                    if(list != null){
                        // Copies the sorted result out of the reused sortedList, then seeds
                        // accumulatedList with that first page.
                        if(cleanArrays){
                            displayList.clear();
                            for(BorrowView bv : sortBorrows(list))
                                displayList.add(bv);
                            accumulatedList.clear();
                            accumulatedList.addAll(displayList);
                            listAdapter.setNewData(displayList);
                            listAdapter.resetLoadMore(recyclerView);
                        }else{
                            // With more pages, the new items join accumulatedList and the whole
                            // set is sorted again, so a collecting item from page 2 moves above
                            // normal items from page 1.
                            if(result.hasMore()){
                                displayList.clear();
                                accumulatedList.addAll(list);
                                for(BorrowView bv : sortBorrows(accumulatedList))
                                    displayList.add(bv);
                                listAdapter.setNewData(displayList);
                                listAdapter.loadMoreComplete();
                            }else{
                                // When the server reports no more pages, the footer is marked as
                                // ended.
                                listAdapter.loadMoreEnd();
                            }
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                ProductFragmentNew.this.hideLoading();
                // Only a load-more rolls back pageNum and flags the footer; if page 3 fails,
                // pageNum returns to 2 so the next load-more asks for 3 again.
                if(!cleanArrays){
                    pageNum--;
                    listAdapter.loadMoreFail();
                }
                super.showRequestError();
            }


        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default check of whether the content can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }


    /**
     * Holds the fragment weakly. For each message whose arg1 equals tickToken, it adds 1000 ms to
     * serverTime, passes the time to the adapter, redraws and reposts itself a second later. A
     * collected or detached fragment, a changed token or a null serverTime ends the loop.
     */
    static class TimeTickHandler extends Handler {
        WeakReference<ProductFragmentNew> fragmentRef;

        public TimeTickHandler(ProductFragmentNew fragment) {
            fragmentRef = new WeakReference<ProductFragmentNew>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ProductFragmentNew fragment = fragmentRef.get();

            if (fragment != null && !fragment.isDetached() && fragment.tickToken == msg.arg1 && fragment.serverTime != null) {
                fragment.serverTime += 1000;
                fragment.adapter.setCurrentTime(fragment.serverTime);
                fragment.adapter.notifyDataSetChanged();
                sendMessageDelayed(obtainMessage(0, msg.arg1, 0), 1000);
            }
        }
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Either action reloads through loadData, which clears the period and entry-unit
                // filters.
                if ("LOGGED_USER_CHANGED".equals(action) || "ASSERT_INFO_CHANGED".equals(action))
                    loadData();
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Must list the same actions that createReceiver checks.
        intentFilter.addAction("LOGGED_USER_CHANGED");
        intentFilter.addAction("ASSERT_INFO_CHANGED");
        return intentFilter;
    }

    @Override
    public void loadData() {
        // Keeps filterType but clears period and entry unit, then reloads with the loading
        // indicator.
        applyFilter(null, null);
    }

    public void resetAdapter(){
        // Clears the filter adapter only when one is set.
        if(adapter != null)
            adapter.clear();
    }
}
