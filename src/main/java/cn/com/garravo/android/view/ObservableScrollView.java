/*
 * A ScrollView that reports each scroll position change to one optional listener after the
 * platform has handled it.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves as in a plain ScrollView.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnObservableScrollViewListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Receives the new and old horizontal and vertical offsets in the order onScrollChanged gets
     * them.
     */
    public interface OnScrollChangedListener {
        public void onScrolled(int l, int t, int oldl, int oldt);
    }
}
