/*
 * Shows a paged list of news articles in a RecyclerView, with pull-to-refresh and load-more.
 * onCreate wires the views and loads page 1 with a blocking spinner. Pulling down reloads page 1
 * without the spinner, and the adapter's load-more callback advances pageNum before requesting the
 * next page. pageNum is the only paging state, so a failed load-more steps it back. Tapping an
 * article that has a jump URL opens it in a web view.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.adapter.NewsArticleAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.common.param.GetNewsArticleListParameter;
import com.garravo.dyc.api.common.result.GetNewsArticleListResult;
import com.garravo.dyc.api.entityview.NewsArticleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 知识课堂页面
 *
 */
public class KnowledgeClassroomActivity extends BaseTitleBarActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.LoadMoreListener,PtrHandler {

	private RecyclerView recyclerView;
    PtrClassicFrameLayout refreshLayout;

    private NewsArticleAdapter adapter;
    /**
     * Rows requested per page; pageNum counts from 1.
     */
    private int pageSize = 20;
    private int pageNum = 1;

    /**
     * loading shows the blocking spinner and is used only for the first load; isPullToRefresh
     * resets paging to page 1 and replaces the list instead of appending.
     */
    private void loadArticles(boolean loading, final boolean isPullToRefresh) {

        if(loading){
            showLoadingNonCancelable("");
        }

        if(isPullToRefresh) {
            pageNum = 1;
        }

        GetNewsArticleListParameter param = new GetNewsArticleListParameter();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.siteId = 15L;
        getActivityHelper().getNewsArticleList(param, new ApiCallback<GetNewsArticleListResult>(GetNewsArticleListResult.class) {

            @Override
            public void onSuccess(GetNewsArticleListResult result) {
                if (result.isSuccess()) {
                    // A refresh replaces all rows; a null page leaves the old rows in place.
                    if(isPullToRefresh) {
                        if(result.getData() != null) {
                            adapter.setNewData(result.getData());
                            // Lets the adapter turn off load-more when the first page does not
                            // fill the list.
                            adapter.disableLoadMoreIfNotFullPage(recyclerView);
                        }
                    } else {
                        // On load-more, rows are appended only when the server reports more pages;
                        // otherwise the adapter is told that loading has ended.
                        if(result.hasMore()) {
                            adapter.addData(result.getData());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
                // Undoes the increment from onLoadMoreRequested so the retry asks for the same
                // page; for example, a failed page 3 returns pageNum to 2, and the next request
                // goes back to 3.
                if(!isPullToRefresh) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, ending both the pull header and the
                // spinner.
                refreshLayout.refreshComplete();
                hideLoading();
            }
        });

    }

	private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_knowledge_classroom);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout_knowledge_classroom);
        refreshLayout.setPtrHandler(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NewsArticleAdapter(this, R.layout.rv_find_news_item_layout);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setEmptyView(R.layout.recyclerview_empty_view);

	}

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the list content can be pulled down, as the library's default
        // check decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The pull header already shows progress, so no blocking spinner is shown.
        loadArticles(false, true);
    }

    private void loadFirstPage(){
        loadArticles(true, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        NewsArticleView item = (NewsArticleView)adapter.getItem(position);
        // Items without a jump URL do nothing; the others open in a web view titled with the
        // article name.
        if(item != null && StringUtils.isNotEmpty(item.getJumpUrl())) {

            Intent target = new Intent(KnowledgeClassroomActivity.this,FeedbackWebviewActivity.class);
            target.putExtra(FeedbackWebviewActivity.TITLE_EXTRA,item.getName());
            target.putExtra(FeedbackWebviewActivity.URL_EXTRA,item.getJumpUrl());
            startActivity(target);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and loadArticles steps it back if the request
        // fails.
        pageNum++;
        loadArticles(false,false);

    }

    @Override
	public void onClickSafe(View v) {
		// No ids are handled here, so every click goes to the base class.
		switch (v.getId()) {
			default:
		            super.onClickSafe(v);
		        break;
	    }
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.setupTitledContent(savedInstanceState, R.layout.activity_knowledge_classroom,
				R.string.title_knowledge_classroom);
		// initViews must run first because the callbacks in loadArticles use adapter and
		// refreshLayout.
		initViews();
        loadFirstPage();
    }

}
