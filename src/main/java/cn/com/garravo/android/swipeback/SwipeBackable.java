package cn.com.garravo.android.swipeback;

/**
 * 支持右滑返回的界面（BaseSwipeBackActivity、BaseSwipeBackFragmentActivity）。
 */
public interface SwipeBackable {

    /**
     * Turns the edge swipe on or off.
     */
    void setGestureEnabled(boolean enable);

    SwipeBackLayout getSwipeBackLayout();

    /**
     * Slides the screen away to the right and finishes it, as a completed swipe does.
     */
    void prepareSwipeBack();
}
