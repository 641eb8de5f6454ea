package cn.com.garravo.android.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import cn.com.garravo.android.loadmore.LoadMoreView;
import cn.com.garravo.android.loadmore.QuickLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类
 * <p>
 * Rows are laid out as: header views, then the data rows (or the empty view when there is no
 * data), then footer views, then the load-more footer. Data rows are inflated from the layout given
 * to the constructor and bound in convert. Positions handed to listeners and to getItem are data
 * positions, headers not counted.
 * <p>
 * Load more: once a listener is set, binding the load-more footer in its idle state asks the
 * listener for the next page; loadMoreComplete lets it ask again, loadMoreEnd shows the end view
 * and stops asking, loadMoreFail shows the fail view until it is tapped.
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * 条目点击
     */
    public interface ItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    /**
     * 加载更多. The adapter calls onLoadMoreRequested when the load-more footer asks for the next
     * page.
     */
    public interface LoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private int mEmptyLayoutResId;

    private LoadMoreView mLoadMoreView = new QuickLoadMoreView();
    private LoadMoreListener mLoadMoreListener;
    /** A request is out and neither loadMoreComplete nor loadMoreEnd has come back. */
    private boolean mLoading = false;
    /** false after loadMoreEnd, until new data or a reset. */
    private boolean mNextLoadEnable = false;

    private ItemClickListener mItemClickListener;
    private RecyclerView mRecyclerView;

    public BaseRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseRecyclerAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * 绑定一行数据
     */
    protected abstract void convert(K helper, T item);

    /**
     * Builds the holder for a row view. Subclasses with their own holder type override this.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    // ---------------------------------------------------------------- data

    /**
     * Replaces the data (null gives an empty list) and starts load-more over.
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoading = false;
            mLoadMoreView.setState(LoadMoreView.STATE_IDLE);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    }

    /**
     * The row at a data position, or null outside the data.
     */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    // ---------------------------------------------------------------- header, footer, empty

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getEmptyViewCount() {
        return mEmptyLayoutResId != 0 && mData.size() == 0 ? 1 : 0;
    }

    /**
     * Header views stack vertically in one row above the data.
     */
    public void addHeaderView(View header) {
        boolean added = mHeaderLayout == null || mHeaderLayout.getChildCount() == 0;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (added) {
            notifyItemInserted(0);
        }
    }

    /**
     * Footer views stack vertically in one row below the data, above the load-more footer.
     */
    public void addFooterView(View footer) {
        boolean added = mFooterLayout == null || mFooterLayout.getChildCount() == 0;
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        if (added) {
            notifyDataSetChanged();
        }
    }

    /**
     * The layout is inflated into the list in place of the data rows while there is no data.
     */
    public void setEmptyView(@LayoutRes int layoutResId) {
        this.mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- recycler view

    /**
     * Sets this adapter on the list, and keeps the list for setEmptyView and the full-page check.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    // ---------------------------------------------------------------- clicks

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Called with the layout position of a clicked row or row child.
     */
    void dispatchItemClick(View view, int layoutPosition) {
        int position = layoutPosition - getHeaderLayoutCount();
        if (mItemClickListener != null && position >= 0 && position < mData.size()) {
            mItemClickListener.onItemClick(this, view, position);
        }
    }

    // ---------------------------------------------------------------- load more

    public void setOnLoadMoreListener(LoadMoreListener listener, RecyclerView recyclerView) {
        this.mLoadMoreListener = listener;
        mNextLoadEnable = true;
        mLoading = false;
        mLoadMoreView.setState(LoadMoreView.STATE_IDLE);
        if (recyclerView != null) {
            mRecyclerView = recyclerView;
        }
        setEnableLoadMore(true);
    }

    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreView.setLoadMoreEnabled(enable);
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (oldCount == 0 && newCount == 1) {
            mLoadMoreView.setState(LoadMoreView.STATE_IDLE);
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    private int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || !mLoadMoreView.isLoadMoreEnabled()) {
            return 0;
        }
        if (mData.size() == 0) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    /**
     * The page asked for has arrived and more may follow.
     */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreView.setState(LoadMoreView.STATE_IDLE);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * No more pages: the footer shows its end view and asks no more.
     */
    public void loadMoreEnd() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreView.setState(LoadMoreView.STATE_END);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * The page asked for failed: the footer shows its fail view, and a tap on it asks again.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreView.setState(LoadMoreView.STATE_FAILED);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * Turns load-more off while the rows do not fill the list, so a short first page does not ask
     * for a second one. The check runs once the list has laid the rows out.
     */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        setEnableLoadMore(false);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFullScreen(linearLayoutManager)) {
                        setEnableLoadMore(true);
                    }
                }
            }, 50);
        }
    }

    /**
     * After a new first page: load-more starts over, and stays off if the page does not fill the
     * list.
     */
    public void resetLoadMore(RecyclerView recyclerView) {
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreView.setState(LoadMoreView.STATE_IDLE);
        disableLoadMoreIfNotFullPage(recyclerView);
    }

    private boolean isFullScreen(LinearLayoutManager manager) {
        return (manager.findLastCompletelyVisibleItemPosition() + 1) != getItemCount()
                || manager.findFirstCompletelyVisibleItemPosition() != 0;
    }

    private void autoLoadMore() {
        if (getLoadMoreViewCount() == 0 || !mNextLoadEnable) {
            return;
        }
        if (mLoadMoreView.getState() != LoadMoreView.STATE_IDLE) {
            return;
        }
        mLoadMoreView.setState(LoadMoreView.STATE_LOADING);
        if (!mLoading) {
            mLoading = true;
            final LoadMoreListener listener = mLoadMoreListener;
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            };
            // Posted, so the listener does not change the data while the list is laying out.
            if (mRecyclerView != null) {
                mRecyclerView.post(request);
            } else {
                request.run();
            }
        }
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return getHeaderLayoutCount() + 1 + getFooterLayoutCount();
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        if (getEmptyViewCount() == 1) {
            return position == headerCount ? EMPTY_VIEW : FOOTER_VIEW;
        }
        int adjPosition = position - headerCount;
        if (adjPosition < mData.size()) {
            return 0;
        }
        adjPosition -= mData.size();
        if (adjPosition < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(mLayoutInflater.inflate(mEmptyLayoutResId, parent, false));
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(mLayoutInflater.inflate(mLoadMoreView.getLayoutId(), parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadMoreView.getState() == LoadMoreView.STATE_FAILED) {
                            mLoadMoreView.setState(LoadMoreView.STATE_IDLE);
                            notifyItemChanged(getLoadMoreViewPosition());
                        }
                    }
                });
                break;
            default:
                holder = createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
                final K rowHolder = holder;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchItemClick(v, rowHolder.getLayoutPosition());
                    }
                });
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
            case LOADING_VIEW:
                // The request goes out first, so the footer is drawn in its loading state.
                autoLoadMore();
                mLoadMoreView.convert(holder);
                break;
            default:
                break;
        }
    }
}
