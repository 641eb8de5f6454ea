/*
 * Draws a copy of the current section's title row over the top of the list and keeps it in step
 * with scrolling, data changes and size changes. Each scroll callback, each update posted after a
 * data change, and each size change runs updatePinnedSection. That method finds the nearest title
 * at or above the first visible row. It builds and measures a detached title view through the
 * adapter whenever the section changes, and it computes how far the next visible title pushes that
 * view up. dispatchDraw then paints the view after the rows, shifted by that amount. The pinned
 * view, its list position and the push offset are shared state, and destroyPinnedView clears the
 * first two and asks for a redraw.
 */
package cn.com.garravo.android.view.pullable;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * 分组标题吸顶的ListView。
 * <p>
 * Rows whose view type the adapter reports as pinned are section titles. The title of the section
 * the top row belongs to is drawn over the top of the list; the next title pushes it up as it
 * arrives. The pinned copy is drawn only: touches reach the rows below it.
 */
public class PinnedSectionListView extends PullableListView {

    /**
     * Implemented by the adapter itself, or by the adapter wrapped inside a HeaderViewListAdapter
     * once header views exist; with any other adapter nothing is pinned.
     */
    public interface PinnedSectionAdapter extends ListAdapter {
        /**
         * 该类型的行是否吸顶
         */
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    // Adapter position (headers counted) of the row pinnedView shows, -1 for none.
    private int pinnedPosition = -1;
    /**
     * Vertical shift applied when drawing the pinned view: 0 while no other title is close,
     * negative while the next title pushes it up.
     */
    private int pinnedTranslateY;
    /**
     * The one adapter the observer is registered with, kept so setAdapter can unregister from
     * exactly that adapter.
     */
    private ListAdapter observedAdapter;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            updatePinnedSection();
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Rows may have moved: the pinned view is made again.
            destroyPinnedView();
            // Posted rather than run at once, so it reads the rows after the list has laid them
            // out again for the new data.
            post(new Runnable() {
                @Override
                public void run() {
                    updatePinnedSection();
                }
            });
        }

        @Override
        public void onInvalidated() {
            destroyPinnedView();
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        // AbsListView holds a single scroll listener, so a later setOnScrollListener call from
        // outside replaces this one and pinning no longer follows the scroll.
        setOnScrollListener(scrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(scrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(scrollListener);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter before registering with the new one, so a replaced
        // adapter no longer triggers rebuilds here.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        // The pinned view came from the old adapter and must not be drawn over rows of the new
        // one.
        destroyPinnedView();
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            observedAdapter = adapter;
        }
    }

    private PinnedSectionAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // Once header views are added, getAdapter returns the header wrapper, so the pinned
        // interface is looked up on the adapter inside it.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionAdapter ? (PinnedSectionAdapter) adapter : null;
    }

    /**
     * Whether the row at a list position (headers counted) is a section title.
     */
    private boolean isPinnedRow(PinnedSectionAdapter adapter, int listPosition) {
        // Converts list numbering to the wrapped adapter's numbering: with 2 headers, list
        // position 5 is adapter row 3.
        int position = listPosition - getHeaderViewsCount();
        // Header rows, footer rows and positions past the end are never titles.
        if (position < 0 || position >= adapter.getCount()) {
            return false;
        }
        return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void destroyPinnedView() {
        if (pinnedView != null) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
        }
    }

    private void updatePinnedSection() {
        PinnedSectionAdapter adapter = getPinnedAdapter();
        int first = getFirstVisiblePosition();
        // While a header view is still the first visible row, no section has started, so nothing
        // is pinned.
        if (adapter == null || getChildCount() == 0 || first < getHeaderViewsCount()) {
            destroyPinnedView();
            return;
        }
        // The title of the section the top row belongs to.
        int section = -1;
        // Walks back from the first visible row to the first adapter row. With no headers, titles
        // at rows 0 and 10, and first visible row 14, it stops at 10.
        for (int p = first; p >= getHeaderViewsCount(); p--) {
            if (isPinnedRow(adapter, p)) {
                section = p;
                break;
            }
        }
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getListPaddingTop())) {
            // No title above, or the title row itself is shown in full.
            destroyPinnedView();
            return;
        }
        // A new view is built only when the section changes or after the old one was cleared, so
        // scrolling within a section reuses the measured view.
        if (section != pinnedPosition || pinnedView == null) {
            createPinnedView(adapter, section);
        }
        // createPinnedView leaves the field null while the list has no inner width yet.
        if (pinnedView == null) {
            return;
        }
        // The next title visible below pushes the pinned one up.
        pinnedTranslateY = 0;
        int pinnedHeight = pinnedView.getHeight();
        // Starts at child 1 because child 0 is the first visible row. Example: pinned height 40
        // and the next title 25 px below the top padding give -15, so the pinned copy's bottom
        // meets the incoming title.
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinnedRow(adapter, first + i)) {
                int nextTop = getChildAt(i).getTop() - getListPaddingTop();
                if (nextTop < pinnedHeight) {
                    pinnedTranslateY = nextTop - pinnedHeight;
                }
                break;
            }
        }
        invalidate();
    }

    private void createPinnedView(PinnedSectionAdapter adapter, int listPosition) {
        int position = listPosition - getHeaderViewsCount();
        // With a null convertView the adapter makes a fresh view that is not one of the list's
        // children and is never attached to it.
        View view = adapter.getView(position, null, this);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = getWidth() - getListPaddingLeft() - getListPaddingRight();
        // Before the first layout the width is 0; returning here leaves the pinned fields as they
        // were.
        if (width <= 0) {
            return;
        }
        int heightSpec;
        // A fixed height in the row's layout params is kept; otherwise the view takes the height
        // its content asks for.
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; dispatchDraw moves the canvas to the place where the view
        // belongs.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        pinnedView = view;
        pinnedPosition = listPosition;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the pinned copy lands on top of them.
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int saveCount = canvas.save();
            canvas.translate(getListPaddingLeft(), getListPaddingTop() + pinnedTranslateY);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            // The view is only drawn and never added as a child, so it receives no touch events.
            pinnedView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old view was measured for the old width, so it is dropped and built again at the new
        // width.
        destroyPinnedView();
        updatePinnedSection();
    }
}
