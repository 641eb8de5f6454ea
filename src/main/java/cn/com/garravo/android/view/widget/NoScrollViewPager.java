/*
 * Turns off swipe paging by refusing touch events when noScroll is true, both when intercepting
 * and when handling them; otherwise ViewPager handles them as usual.
 */
package cn.com.garravo.android.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by swipe can be switched off (setNoScroll(true)); setCurrentItem still
 * changes the page.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 禁止滑动时不拦截，事件交给子 View
        return !noScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With noScroll set, super is never called, so the pager does not drag, and returning
        // false leaves the event unconsumed.
        return !noScroll && super.onTouchEvent(event);
    }
}
