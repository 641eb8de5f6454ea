package cn.com.garravo.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.garravo.android.utils.StatusBarUtils2;
import cn.com.garravo.android.view.widget.TitleBar;
import cn.com.garravo.dyc.master.R;

/**
 * Base for fragments with a title bar, the counterpart of BaseTitleBarActivity: the fragment
 * layout is inflated under a TitleBar, whose title is set from the title resource given to the
 * constructor.
 */
public class BaseTitleBarFragment extends BaseFragment {

    private int titleId;
    private TitleBar titleBar;

    public BaseTitleBarFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * A titleId of zero or less sets no title.
     */
    public BaseTitleBarFragment(int layoutId, int titleId) {
        super(layoutId);
        this.titleId = titleId;
    }

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        View frame = inflater.inflate(R.layout.activity_base_title_bar, container, false);
        titleBar = (TitleBar) frame.findViewById(R.id.title_bar);
        FrameLayout layout = (FrameLayout) frame.findViewById(R.id.container_layout);
        inflater.inflate(layoutId, layout, true);
        if (titleId > 0) {
            titleBar.setTitle(titleId);
        }
        StatusBarUtils2.fitStatusBar(titleBar, getActivity());
        return frame;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }
}
