/*
 * Feeds a ViewPager from a list of FragmentTab, where each page is the tab's fragment and each
 * page title is the tab's title. setTabs swaps the whole list at once. Because getItemPosition
 * answers POSITION_NONE for every page and item ids follow the fragment instance, the pager drops
 * its current pages after the swap and asks for the fragments again.
 */
package cn.com.garravo.android.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.fragment.FragmentTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the fragments of a list of FragmentTab; each tab's title is its page title.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<FragmentTab> tabs = new ArrayList<FragmentTab>();

    public TabPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Replaces the pages; null leaves none.
     */
    public void setTabs(List<FragmentTab> tabs) {
        this.tabs = tabs == null ? new ArrayList<FragmentTab>() : tabs;
        notifyDataSetChanged();
    }

    /**
     * The page fragment at a position, or null outside the tabs.
     */
    public BasePagerFragment getFragment(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return tabs.get(position).getFragment();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment instance rather than the position. A position that now holds
        // a different fragment is therefore not matched to the one FragmentPagerAdapter cached
        // under the old id. Outside the tabs the fragment is null, and this gives 0.
        return System.identityHashCode(getFragment(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
