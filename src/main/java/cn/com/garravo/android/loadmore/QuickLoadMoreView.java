/*
 * Ready-made load-more footer that ties LoadMoreView to the bundled quick_view_load_more layout
 * and its loading, fail and end views.
 */
package cn.com.garravo.android.loadmore;

import cn.com.garravo.android.R;

public final class QuickLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getEndViewId() {
        // A nonzero end id means isLoadMoreEnabled follows the stored flag for this footer.
        return R.id.load_more_load_end_view;
    }
}
