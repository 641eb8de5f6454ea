/*
 * Shows investment records for one borrowNo in a RecyclerView, twenty per page, with the adapter's
 * load-more footer fetching further pages. loadData starts over with a new list and page 1.
 * onLoadMoreRequested advances pageNum and fetches the next page, and a failed load-more moves
 * pageNum back so the same page is requested again. setBorrowNo must be called before loading,
 * since its value is copied into each request.
 */
package cn.com.garravo.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.InvestRecordAdapter;

import com.garravo.dyc.api.entityview.InvestRecordView;
import com.garravo.dyc.api.product.param.GetInvestRecordListParameter;
import com.garravo.dyc.api.product.result.GetInvestRecordListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资记录
 */
public class InvestmentRecordsFragment extends BasePagerFragment implements BaseQuickAdapter.LoadMoreListener {

    private RecyclerView recyclerView;

    private InvestRecordAdapter adapter;
    /**
     * Page last requested, starting at 1. A refresh resets it, and a failed load-more steps it
     * back.
     */
    private int pageNum = 1;
    private List<InvestRecordView> records;
    private String borrowNo;
    private ListView listView;
    private List<String> names;

    public InvestmentRecordsFragment() {
        super(R.layout.fragment_investment_records);
    }

    private void loadRecords(final boolean isRefresh) {

        // Only a refresh shows the loading indicator and restarts from page 1.
        if (isRefresh) {
            showLoading("");
            pageNum = 1;
        }

        final GetInvestRecordListParameter parameter = new GetInvestRecordListParameter();
        parameter.borrowNo = borrowNo;
        parameter.setPageNum(pageNum);
        parameter.setPageSize(20);

        getApiClient().getInvestRecordList(parameter, new ApiCallback<GetInvestRecordListResult>(
                GetInvestRecordListResult.class) {

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after each request finishes and hides the loading indicator.
                InvestmentRecordsFragment.this.hideLoading();
            }

            @Override
            public void onSuccess(GetInvestRecordListResult result) {
                if (result.isSuccess()) {
                    InvestmentRecordsFragment.this.setLoaded(true);
                    if (result.getData() != null && result.getData().size() > 0) {
                        // Page 1 replaces the list: the previous list is emptied and the returned
                        // one becomes the adapter's data. Later pages are appended, and the footer
                        // is told whether more pages exist.
                        if (pageNum == 1) {
                            records.clear();
                            records = result.getData();
                            adapter.setNewData(records);
                            adapter.bindToRecyclerView(recyclerView);
                        } else {
                            if (result.hasMore()) {
                                adapter.addData(result.getData());
                                adapter.loadMoreComplete();
                            } else {
                                adapter.addData(result.getData());
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // An empty page stops further loading and sets the empty view; on page 1
                        // it also empties the list on screen.
                        if (pageNum == 1) {
                            records.clear();
                            adapter.setNewData(records);
                        }
                        adapter.loadMoreEnd();
                        adapter.setEmptyView(R.layout.recyclerview_empty_view);
                    }
                    adapter.notifyDataSetChanged();
                } else if (!isRefresh) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
                // Same rollback as an unsuccessful result; a failed refresh only shows the error.
                if (!isRefresh) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (!isRefresh) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
            }
        });

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        recyclerView = findView(R.id.rv_invest_records);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InvestRecordAdapter(records);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void loadData() {
        // A fresh list each time, so the page-1 load starts from an empty records list.
        records = new ArrayList<>();
        loadRecords(true);
    }

    /**
     * Must be set before loadData, because the value is read when each request is built.
     */
    public void setBorrowNo(String borrowNo) {
        this.borrowNo = borrowNo;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number advances before the request is sent, and it is restored if the
        // request fails.
        pageNum++;
        loadRecords(false);
    }
}
