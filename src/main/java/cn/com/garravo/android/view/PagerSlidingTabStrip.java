/*
 * Shows a horizontally scrollable row of text tabs, one per adapter page, kept in step with a
 * ViewPager. setViewPager hooks a page listener and an adapter observer, and both binding and
 * adapter changes rebuild every tab in notifyDataSetChanged. Page scroll events set
 * currentPosition and currentPositionOffset, which onDraw uses to slide the indicator between
 * neighbouring tabs and scrollToChild uses to keep the tab centred. Page selection separately sets
 * selectedPosition, which drives the selected state of the tabs. onMeasure picks, on each pass,
 * between equal-width tabs and natural widths.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 跟随ViewPager的标签栏：每页一个标签（页标题），下方指示条随翻页滑动。
 * <p>
 * Tabs share the width equally when they fit, otherwise the strip scrolls to keep the current tab
 * in view. A tap on a tab shows its page. The selected tab is in the selected state, so a colour
 * state list set with setTabTextColorStateList colours it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * The adapter the observer was registered with, kept so that exactly that adapter is
     * unregistered on a rebind.
     */
    private PagerAdapter observedAdapter;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private final PageListener pageListener = new PageListener();

    /**
     * The page the pager reports while scrolling (the left of two visible pages) and the fraction
     * moved toward the next; the indicator and the scroll follow these.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Changes only when a page is selected, so tab styling does not flicker mid-swipe.
     */
    private int selectedPosition;

    private final Paint rectPaint;
    private final int indicatorColor = 0xFFF8407D;
    private final int underlineColor = 0x1A000000;
    private final int indicatorHeight;
    private final int underlineHeight;
    /**
     * Starts at 0, i.e. the indicator spans the whole tab.
     */
    private int indicatorPadding;
    private ColorStateList tabTextColors;
    private final int tabPadding;

    /**
     * Any change in the adapter's data rebuilds the whole tab row.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Filling the viewport lets the tab container stretch to the strip's width so weighted
        // tabs can share it; willNotDraw is cleared so onDraw runs for the indicator.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        // Kept at least one pixel, e.g. density 1 gives 0.5 truncated to 0, which is raised to 1.
        underlineHeight = Math.max(1, (int) (0.5f * density));
        tabPadding = (int) (16 * density);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        // The old pager and adapter are detached first, so rebinding leaves no stale listener or
        // observer behind.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        this.pager = pager;
        // The pager must already have an adapter; otherwise an IllegalStateException is thrown
        // before any listener is added.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        observedAdapter = pager.getAdapter();
        observedAdapter.registerDataSetObserver(adapterObserver);
        // Tabs are built at once from the adapter's current contents.
        notifyDataSetChanged();
    }

    /**
     * Gets the pager's page events after the strip has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setTabTextColorStateList(ColorStateList colors) {
        // Applies to all existing tabs now; tabs built later get it through updateTabStyles in
        // notifyDataSetChanged.
        this.tabTextColors = colors;
        updateTabStyles();
    }

    /**
     * Insets the indicator from both sides of its tab, in pixels.
     */
    public void setIndicatorPadding(int padding) {
        this.indicatorPadding = padding;
        // Only onDraw reads the padding, so a redraw suffices.
        invalidate();
    }

    public void notifyDataSetChanged() {
        // Tabs are cleared first, so with no pager or adapter the strip is left empty.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab so tab indexes still match page indexes.
            addTab(i, title == null ? "" : title);
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        // The offset is zeroed so the indicator sits fully on the pager's current page.
        currentPositionOffset = 0f;
        updateTabStyles();
        // Deferred because the new tabs have not been laid out yet, so their getLeft would still
        // be 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        // position is captured per tab, so each tap selects that tab's own page.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        // Equal shares of the width; a strip wider than the screen scrolls instead.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            // Exactly the tab at selectedPosition is selected; a position outside the tab range
            // selects none.
            child.setSelected(i == selectedPosition);
            // Without a colour list the tabs keep TextView's default text colour.
            if (child instanceof TextView && tabTextColors != null) {
                ((TextView) child).setTextColor(tabTextColors);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tabs that do not fit in equal shares keep their own widths and the strip scrolls.
        int count = tabsContainer.getChildCount();
        // Width left for the tabs after the strip's own padding.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int needed = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < count; i++) {
            View child = tabsContainer.getChildAt(i);
            // Each tab is measured without constraint, so needed ends as the widest tab's natural
            // width.
            child.measure(unspecified, unspecified);
            needed = Math.max(needed, child.getMeasuredWidth());
        }
        // Equal shares are used when the width is unconstrained or every tab fits at the widest
        // tab's width. E.g. 4 tabs, widest 90 px, 400 px available: 360 fits, so each gets 100 px;
        // 5 such tabs need 450 and keep natural widths.
        boolean equalShares = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || needed * count <= available;
        // Layout params are rewritten before super.onMeasure so this same pass uses the chosen
        // mode.
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
            lp.width = equalShares ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.weight = equalShares ? 1.0f : 0f;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void scrollToChild(int position, int offset) {
        // Positions outside the tab range are ignored, which also covers an empty strip.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // Keep the tab centred where the strip can scroll.
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // Negative targets become 0, while HorizontalScrollView's scrollTo limits the right end.
        // E.g. strip 360 px, tab at left 400 with width 120 and offset 0: target 400 - 120 = 280.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Nothing is drawn in the layout editor or with no tabs; with zero tabs the index below
        // would be -1.
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();

        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab container, not just the visible width.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // The indicator slides from the current tab to the next as the page moves.
        View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Linear blend toward the next tab: with offset 0.25, current tab 0–100 and next tab
        // 100–260, left = 25 and right = 0.25·260 + 0.75·100 = 140. The last tab has no next tab
        // and never blends.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        // The inset is capped so at least 2 px of indicator remain, e.g. a 40 px span with padding
        // 30 gets inset min(30, 19) = 19. A span under 2 px gives a negative cap and no inset.
        float inset = Math.min(indicatorPadding, (right - left) / 2f - 1f);
        if (inset > 0) {
            left += inset;
            right -= inset;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
    }

    /**
     * Each event updates the strip first, then goes to the delegate listener.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The strip scrolls by the same fraction of the current tab's width as the page
                // has moved.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Styling changes on selection, independent of where the indicator currently is.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the indicator and scroll snap to the pager's current page,
            // clearing any fractional offset left from the last scroll event.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
