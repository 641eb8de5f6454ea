package cn.com.garravo.android.fragment;

/**
 * One page of a TabPagerAdapter: the page fragment and the title its tab shows.
 */
public class FragmentTab {

    private BasePagerFragment fragment;
    private String title;

    public FragmentTab(BasePagerFragment fragment) {
        this(fragment, null);
    }

    public FragmentTab(BasePagerFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public BasePagerFragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
