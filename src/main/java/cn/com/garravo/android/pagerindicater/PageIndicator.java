package cn.com.garravo.android.pagerindicater;

import android.support.v4.view.ViewPager;

/**
 * A page indicator: follows the pages of the ViewPager it is bound to.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Binds the indicator to a ViewPager that already has its adapter.
     */
    void setViewPager(ViewPager view);
}
