package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.pullable.PullableListView;

/**
 * 可下拉刷新、上拉加载更多的列表布局：PullToRefreshLayout 包着 PullableListView，全部在代码中创建。
 * <p>
 * The screen is the data loader ({@link OnRefreshListener}) and reports each load's outcome back
 * with {@link #onLoadSuccess(boolean)}, {@link #onLoadFailed()}, {@link #showNoNetwork()} or
 * {@link #finishLoading()}. While the list has no rows, a state view under the list's headers
 * shows loading, empty, failed or no network; a tap on the last three reloads.
 */
public class CustomPullableListViewLayout extends FrameLayout implements PullToRefreshLayout.OnRefreshListener {

    /**
     * 列表数据加载
     */
    public interface OnRefreshListener {
        /**
         * 清空已有数据，在重新加载（非下拉刷新）前调用
         */
        void clearData();

        /**
         * 加载数据
         *
         * @param isRefresh  true 从第一页重新加载，false 加载下一页
         * @param isPullDown true 由下拉刷新触发
         */
        void loadData(boolean isRefresh, boolean isPullDown);
    }

    protected PullToRefreshLayout refreshLayout;
    protected PullableListView listView;
    protected ContentHolderView stateView;
    private OnRefreshListener refreshListener;

    private final OnClickListener retryListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            autoRefresh();
        }
    };

    public CustomPullableListViewLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CustomPullableListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomPullableListViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * The list put in the refresh layout; subclasses supply another kind.
     */
    protected PullableListView createListView(Context context) {
        return new PullableListView(context);
    }

    private void initViews(Context context) {
        refreshLayout = new PullToRefreshLayout(context);
        refreshLayout.setOnRefreshListener(this);
        listView = createListView(context);
        refreshLayout.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The state view sits in a list footer, so headers the screen adds stay visible above it.
        // The wrapper takes no height while the state view is gone.
        FrameLayout stateFooter = new FrameLayout(context);
        stateFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        stateView = new ContentHolderView(context);
        stateView.setMinimumHeight((int) (200 * getResources().getDisplayMetrics().density));
        stateFooter.addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        stateView.showContent();
        listView.addFooterView(stateFooter, null, false);
    }

    /**
     * @param listener    数据加载
     * @param defaultMode 初始模式（以及加载失败后）
     * @param hasMoreMode 还有更多数据时的模式
     * @param noMoreMode  没有更多数据时的模式
     */
    public void setup(OnRefreshListener listener, PullableListView.PullMode defaultMode,
                      PullableListView.PullMode hasMoreMode, PullableListView.PullMode noMoreMode) {
        this.refreshListener = listener;
        listView.setPullModes(defaultMode, hasMoreMode, noMoreMode);
    }

    public PullableListView getPullableListView() {
        return listView;
    }

    /**
     * 上拉加载更多的底部视图
     */
    public PullToRefreshLayout.CustomFootView getCustomFootView() {
        return refreshLayout.getCustomFootView();
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * 重新加载：清空数据，列表为空时显示加载中，然后从第一页加载。
     */
    public void autoRefresh() {
        if (refreshListener == null) {
            return;
        }
        refreshListener.clearData();
        if (listView.isListEmpty()) {
            stateView.showLoading();
        }
        refreshListener.loadData(true, false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (refreshListener != null) {
            refreshListener.loadData(true, true);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (refreshListener != null) {
            refreshListener.loadData(false, false);
        }
    }

    /**
     * 加载成功
     *
     * @param hasMore 是否还有下一页
     */
    public void onLoadSuccess(boolean hasMore) {
        refreshLayout.finishRefresh();
        listView.setLoading(hasMore);
        showDataState(false);
    }

    /**
     * 加载失败
     */
    public void onLoadFailed() {
        refreshLayout.finishRefreshFailure();
        listView.loadFailed();
        showDataState(true);
    }

    /**
     * 结束加载，不改变分页状态. A failure or no-network state that this load already showed stays
     * (screens call this from onFinish, after onFailure).
     */
    public void finishLoading() {
        refreshLayout.finishRefresh();
        listView.pauseLoadMore();
        if (stateView.isLoading()) {
            showDataState(false);
        }
    }

    /**
     * 无网络：结束加载，列表为空时显示无网络
     */
    public void showNoNetwork() {
        refreshLayout.finishRefreshFailure();
        listView.pauseLoadMore();
        if (listView.isListEmpty()) {
            stateView.showNoNetwork(retryListener);
        } else {
            stateView.showContent();
        }
    }

    private void showDataState(boolean failed) {
        if (!listView.isListEmpty()) {
            stateView.showContent();
        } else if (failed) {
            stateView.showError(retryListener);
        } else {
            stateView.showEmpty(retryListener);
        }
    }
}
