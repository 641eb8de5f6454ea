/*
 * A scroll view for a pull-to-refresh layout that allows pulling down only at the very top and
 * never allows pulling up.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.garravo.android.view.pullable.PullToRefreshLayout;

// 自定义ScrollView实现Pullable接口
public class PullScrollView extends SimpleScrollView implements PullToRefreshLayout.Pullable {

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // Any scroll offset above 0 blocks the pull-down gesture.
        if (getScrollY() == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean canPullUp() {
        // Always false, so a pull-up never starts from this view.
        return false;
    }

}
