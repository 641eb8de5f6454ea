/*
 * Drives the footer shown while a list pages in more data. The caller sets one of four states, and
 * convert shows the footer child for that state and hides the rest; idle hides all three.
 * Subclasses supply the footer layout and the three child view ids. An end view id of 0 marks a
 * layout without an end view.
 */
package cn.com.garravo.android.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import cn.com.garravo.android.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_END = 4;

    /**
     * Starts idle; setState accepts any int, and a value outside the four constants makes convert
     * change nothing.
     */
    private int state = STATE_IDLE;
    private boolean loadMoreEnabled = false;

    private void setLoadingViewVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }

    private void setFailViewVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getFailViewId(), visible);
    }

    private void setEndViewVisible(BaseViewHolder holder, boolean visible) {
        int id = getEndViewId();
        // an end view id of 0 means there is no end view
        if (id != 0) {
            holder.setVisible(id, visible);
        }
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getFailViewId();

    @IdRes
    protected abstract int getEndViewId();

    public void convert(BaseViewHolder holder) {
        switch (state) {
        case STATE_IDLE:
            setLoadingViewVisible(holder, false);
            setFailViewVisible(holder, false);
            setEndViewVisible(holder, false);
            break;
        case STATE_LOADING:
            setLoadingViewVisible(holder, true);
            setFailViewVisible(holder, false);
            setEndViewVisible(holder, false);
            break;
        case STATE_FAILED:
            setLoadingViewVisible(holder, false);
            setFailViewVisible(holder, true);
            setEndViewVisible(holder, false);
            break;
        case STATE_END:
            setLoadingViewVisible(holder, false);
            setFailViewVisible(holder, false);
            setEndViewVisible(holder, true);
            break;
        }
    }

    public final void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    public final boolean isLoadMoreEnabled() {
        // Without an end view this always reports true, whatever setLoadMoreEnabled stored; with
        // one, the stored flag decides.
        return getEndViewId() == 0 ? true : loadMoreEnabled;
    }

    @Deprecated
    public boolean isLoadMoreFlag() {
        // Returns the stored flag directly, without the end-view rule of isLoadMoreEnabled.
        return loadMoreEnabled;
    }
}
