/*
 * A scroll view for a pull-to-refresh layout that allows pulling down at the top and pulling up at
 * the bottom of its content.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.garravo.android.view.pullable.PullToRefreshLayout;

// 自定义ScrollView实现Pullable接口
public class PullableScrollView extends SimpleScrollView implements PullToRefreshLayout.Pullable {

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean canPullDown() {
        if (getScrollY() == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean canPullUp() {
        // Needs a child at index 0. The bottom is reached when the offset is at least the child
        // height minus the view height: a 1500 px child in a 600 px view gives 900. A child
        // shorter than the view makes the right side negative, so pulling up is then always
        // allowed.
        if (getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight()))
            return true;
        else
            return false;
    }
}
