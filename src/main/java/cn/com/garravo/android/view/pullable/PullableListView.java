package cn.com.garravo.android.view.pullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView，放在 PullToRefreshLayout 中使用。
 * <p>
 * Which pulls are allowed follows three modes set together: the default mode (before the first
 * result), the mode while more pages may follow, and the mode once the last page has come.
 */
public class PullableListView extends ListView implements PullToRefreshLayout.Pullable {

    /**
     * START is a pull down at the top (refresh), END a pull up at the bottom (load more).
     */
    public enum PullMode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean canPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean canPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Told how the list stands after each change of its loading state.
     */
    public interface PullableListViewListener {
        /**
         * A load ended and the list has rows.
         */
        void onLoad();

        /**
         * The list has no rows yet and waits for its first load.
         */
        void showLoadingState();

        /**
         * A load ended and the list has no rows.
         */
        void showEmptyState();

        /**
         * A load failed and the list has no rows.
         */
        void showErrorState();
    }

    private PullMode defaultMode = PullMode.BOTH;
    private PullMode hasMoreMode = PullMode.BOTH;
    private PullMode noMoreMode = PullMode.PULL_FROM_START;
    private PullMode currentMode = PullMode.BOTH;
    private PullableListViewListener pullableListViewListener;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullableListViewListener(PullableListViewListener listener) {
        this.pullableListViewListener = listener;
    }

    /**
     * @param defaultMode 初始模式（以及加载失败后）
     * @param hasMoreMode 还有更多数据时的模式
     * @param noMoreMode  没有更多数据时的模式
     */
    public void setPullModes(PullMode defaultMode, PullMode hasMoreMode, PullMode noMoreMode) {
        this.defaultMode = defaultMode;
        this.hasMoreMode = hasMoreMode;
        this.noMoreMode = noMoreMode;
        this.currentMode = defaultMode;
    }

    /**
     * A load has ended with data: loading more stays enabled only if moreToLoad.
     */
    public void setLoading(boolean moreToLoad) {
        currentMode = moreToLoad ? hasMoreMode : noMoreMode;
        notifyLoadEnded(false);
    }

    /**
     * A load has ended without a result; the modes stay as they are.
     */
    public void pauseLoadMore() {
        notifyLoadEnded(false);
    }

    /**
     * No further page will come.
     */
    public void stopLoadMore() {
        currentMode = noMoreMode;
    }

    /**
     * A load has failed: back to the default mode.
     */
    public void loadFailed() {
        currentMode = defaultMode;
        notifyLoadEnded(true);
    }

    private void notifyLoadEnded(boolean failed) {
        if (pullableListViewListener == null) {
            return;
        }
        if (!isListEmpty()) {
            pullableListViewListener.onLoad();
        } else if (failed) {
            pullableListViewListener.showErrorState();
        } else {
            pullableListViewListener.showEmptyState();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (pullableListViewListener != null && isListEmpty()) {
            pullableListViewListener.showLoadingState();
        }
    }

    /**
     * True when the adapter holds no rows besides header and footer views.
     */
    public boolean isListEmpty() {
        ListAdapter adapter = getAdapter();
        return adapter == null || adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount() <= 0;
    }

    @Override
    public boolean canPullDown() {
        if (!currentMode.canPullFromStart()) {
            return false;
        }
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        // Only at the very top: the first row is shown in full.
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (!currentMode.canPullFromEnd() || isListEmpty() || getChildCount() == 0) {
            return false;
        }
        // Only at the very bottom: the last row is shown in full.
        View lastChild = getChildAt(getChildCount() - 1);
        return getLastVisiblePosition() == getCount() - 1
                && lastChild.getBottom() <= getHeight() - getListPaddingBottom();
    }
}
