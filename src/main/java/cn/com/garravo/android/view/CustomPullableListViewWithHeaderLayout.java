package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.garravo.android.view.pullable.PinnedSectionListView;
import cn.com.garravo.android.view.pullable.PullableListView;

/**
 * CustomPullableListViewLayout whose list pins section titles at its top
 * (a PinnedSectionListView; the adapter names the title rows).
 */
public class CustomPullableListViewWithHeaderLayout extends CustomPullableListViewLayout {

    public CustomPullableListViewWithHeaderLayout(Context context) {
        super(context);
    }

    public CustomPullableListViewWithHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPullableListViewWithHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected PullableListView createListView(Context context) {
        return new PinnedSectionListView(context);
    }
}
