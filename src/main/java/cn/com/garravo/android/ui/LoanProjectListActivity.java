/*
 * Lists the child projects under one parent project in a RecyclerView with pull-to-refresh and
 * load-more; the parent project id comes from an intent extra. onCreate loads page 1 with a
 * blocking spinner. Pulls reload page 1, and the adapter's load-more callback advances pageNum
 * first. The failure paths of each request go through onLoadMoreFailed, which steps pageNum back
 * only for load-more. Tapping a project opens the child detail screen with its number, its id and
 * the parent id.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.garravo.android.BorrowChildAdapter;
import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;

import com.garravo.dyc.api.entityview.BorrowChildObjectView;
import com.garravo.dyc.api.product.param.GetBorrowChildListParameter;
import com.garravo.dyc.api.product.result.GetBorrowChildListResult;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

/**
 * 子理财、贷款项目列表
 *
 */
public class LoanProjectListActivity extends BaseTitleBarActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.LoadMoreListener, PtrHandler {
    /**
     * Key for the parent project id; the detail screen is sent the same key as a literal, as are
     * the two below.
     */
    public static final String EXTRA_LOAN_PROJECT_PARENT_ID = "LOAN_PROJECT_PARENT_ID";
    public static final String EXTRA_LOAN_PROJECT_CHILD_NO = "LOAN_PROJECT_CHILD_NO";
    public static final String EXTRA_LOAN_PROJECT_CHILD_ID = "LOAN_PROJECT_CHILD_ID";

	private PtrClassicFrameLayout refreshLayout;

	private RecyclerView recyclerView;

    private BorrowChildAdapter adapter;

    private Long parentId;

    /**
     * Holds only the most recent page returned, not every row shown; the adapter keeps the full
     * list.
     */
    List<BorrowChildObjectView> borrowChildList;

    /**
     * Rows per page; pageNum is 1-based and is the only paging state.
     */
    private int pageSize = 20;
    private int pageNum = 1;

    /**
     * loading adds the blocking spinner for the first load; isPullToRefresh resets to page 1 and
     * replaces rows rather than appending.
     */
    private void loadChildList(boolean loading, final boolean isPullToRefresh) {

        if(loading){
            showLoadingNonCancelable("");
        }

        if(isPullToRefresh) {
            pageNum = 1;
        }

		GetBorrowChildListParameter param = new GetBorrowChildListParameter();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.parentId = parentId;
		getActivityHelper().getBorrowChildList(param, new ApiCallback<GetBorrowChildListResult>(GetBorrowChildListResult.class) {

            @Override
            public void onSuccess(GetBorrowChildListResult result) {
				if (result.isSuccess()) {
                    borrowChildList = result.getData();
                    if(isPullToRefresh) {
                        if(borrowChildList != null) {
                            // A refresh replaces every row; a null page keeps the old rows.
                            adapter.setNewData(borrowChildList);
                            adapter.disableLoadMoreIfNotFullPage(recyclerView);
                        }
                    } else {
                        // On load-more, rows are appended only when the server reports more pages;
                        // otherwise the adapter is told the end is reached.
                        if(result.hasMore()) {
                            if(borrowChildList != null) {
                                adapter.addData(borrowChildList);
                                adapter.loadMoreComplete();
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    adapter.notifyDataSetChanged();
				} else {
                    // A response that is not successful is handled the same way as a network
                    // failure.
                    onLoadMoreFailed(isPullToRefresh);
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
                onLoadMoreFailed(isPullToRefresh);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
                // Runs after success and failure alike, closing both the spinner and the pull
                // header.
                refreshLayout.refreshComplete();
            }
        });
	}

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadChildList(false, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        BorrowChildObjectView item = (BorrowChildObjectView) adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, ProductChildDetailActivity.class);
            intent.putExtra("LOAN_PROJECT_CHILD_NO", item.childBorrowNo);
            // The item's id field is sent as the child id.
            intent.putExtra("LOAN_PROJECT_CHILD_ID", item.id);
            intent.putExtra("LOAN_PROJECT_PARENT_ID", parentId);
            startActivity(intent);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; a failure steps it back through onLoadMoreFailed.
        pageNum++;
        loadChildList(false, false);
    }

    private void initViews() {
		// Defaults to 0 when the extra is missing, and that value is still sent as the parent id.
		parentId = getIntent().getLongExtra(EXTRA_LOAN_PROJECT_PARENT_ID, 0);

        recyclerView = (RecyclerView) findViewById(R.id.rv_loan_project_list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout_loan_project);
        refreshLayout.setPtrHandler(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BorrowChildAdapter(R.layout.list_item_product_child_layout, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this,recyclerView);

	}

    private void loadFirstPage(){
        loadChildList(true, true);
    }

    /**
     * Example: a failed request for page 3 sets pageNum back to 2, so the next load-more asks for
     * page 3 again. Refresh failures leave pageNum at 1.
     */
    private void onLoadMoreFailed(boolean isPullToRefresh) {
        if(!isPullToRefresh) {
            pageNum--;
            adapter.loadMoreFail();
        }
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.setupTitledContent(savedInstanceState, R.layout.activity_loan_project_list_layout, R.string.text_loan_project);
        // initViews must run before the first load because the callbacks use adapter, recyclerView
        // and refreshLayout.
        initViews();
        loadFirstPage();
	}

}
