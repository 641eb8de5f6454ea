package cn.com.garravo.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base for the pages of a ViewPager. A page loads its data lazily: the first time it is both
 * created and shown to the user, and again on each later showing until the page marks itself
 * loaded with setLoaded(true). A fragment outside a pager counts as shown once its view exists.
 */
public class BasePagerFragment extends BaseFragment {

    private boolean loaded;
    private boolean viewCreated;

    public BasePagerFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            loadIfNeeded();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            loadIfNeeded();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    private void loadIfNeeded() {
        if (!loaded) {
            loadData();
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Loads the data again now if the page has its view, else as soon as it is shown.
     */
    public void reload() {
        loaded = false;
        if (viewCreated) {
            loadData();
        }
    }

    /**
     * 加载数据. A page overrides this.
     */
    public void loadData() {
    }
}
