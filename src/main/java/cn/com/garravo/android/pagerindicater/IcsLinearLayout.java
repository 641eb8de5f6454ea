/*
 * A LinearLayout that draws a divider drawable between visible children, reading divider,
 * showDividers and dividerPadding from a theme style. During measurement it sets the leading
 * margin of each child that gets a divider to the divider's size. onDraw then paints the divider
 * into that gap, choosing the row or column routine by orientation. setDividerDrawable caches the
 * divider's intrinsic size, which both steps use, and enables drawing only while a divider exists.
 */
package cn.com.garravo.android.pagerindicater;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

class IcsLinearLayout extends LinearLayout {

    /**
     * Order matters: the constructor reads these by index 0, 1 and 2.
     */
    private static final int[] DIVIDER_ATTRS = new int[] {
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding};

    /**
     * These are the bit values of LinearLayout's showDividers flags; only the middle bit is tested
     * here.
     */
    private static final int SHOW_DIVIDER_NONE = 0;
    private static final int SHOW_DIVIDER_BEGINNING = 1;
    private static final int SHOW_DIVIDER_MIDDLE = 2;

    private Drawable divider;
    private int showDividers;
    private int dividerWidth;
    private int dividerHeight;
    private int dividerPadding;

    public IcsLinearLayout(Context context, int defStyle) {
        super(context);
        // No AttributeSet is passed, so values come only from the style the theme names through
        // defStyle. The TypedArray is recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(null, DIVIDER_ATTRS, defStyle, 0);
        setDividerDrawable(a.getDrawable(0));
        dividerPadding = a.getDimensionPixelSize(2, 0);
        showDividers = a.getInteger(1, SHOW_DIVIDER_NONE);
        a.recycle();
    }

    private void drawVerticalDividers(Canvas canvas) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null && child .getVisibility() != View.GONE) {
                if (hasDividerAt(i)) {
                    final LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) child .getLayoutParams();
                    // The measure step set topMargin to dividerHeight, so the divider fills that
                    // gap; for example, a child at top 120 with a 4 px divider has it drawn from
                    // 116 to 120.
                    final int top = child .getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }

        if (hasDividerAt(count)) {
            final View child = getChildAt(count - 1);
            final int bottom;
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child .getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    private void drawHorizontalDivider(Canvas canvas, int top) {
        // Spans the content width, inset on each side by the padding plus dividerPadding.
        divider.setBounds(getPaddingLeft() + dividerPadding, top,
                getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    private boolean hasDividerAt(int childIndex) {
        // There is never a divider before the first child or past the last, and only when the
        // middle flag is set.
        if (childIndex == 0 || childIndex == getChildCount() ||
                (showDividers & SHOW_DIVIDER_MIDDLE) == 0) {
            return false;
        }

        // Search for the next non-GONE child in the left/top direction.
        // If it's gone, we don't want to show a divider.
        for (int i = childIndex - 1; i >= 0; i--) {
            if (getChildAt(i).getVisibility() != View.GONE) {
                return true;
            }
        }

        return false;
    }

    private void drawHorizontalDividers(Canvas canvas) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null && child .getVisibility() != View.GONE) {
                if (hasDividerAt(i)) {
                    final LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) child .getLayoutParams();
                    // Same as the vertical case but along x: leftMargin was set to dividerWidth.
                    final int position = child .getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, position);
                }
            }
        }

        if (hasDividerAt(count)) {
            final View child = getChildAt(count - 1);
            final int position;
            if (child == null) {
                position = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                position = child .getRight();
            }
            drawVerticalDivider(canvas, position);
        }
    }

    private void drawVerticalDivider(Canvas canvas, int left) {
        // Spans the content height, inset by the padding plus dividerPadding.
        divider.setBounds(left, getPaddingTop() + dividerPadding,
                left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        final int index = indexOfChild(child );
        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams) child .getLayoutParams();
        // Replaces any margin from the layout params rather than adding to it, and must run before
        // super so the measured size includes the gap. For example, in a horizontal layout with a
        // 2 px divider, each divided child gets leftMargin 2.
        if (hasDividerAt(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1) {
            if (hasDividerAt(count)) {
                if (orientation == VERTICAL) {
                    params.bottomMargin = dividerHeight;
                } else {
                    params.rightMargin = dividerWidth;
                }
            }
        }

        super.measureChildWithMargins(child , parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                drawVerticalDividers(canvas);
            } else {
                drawHorizontalDividers(canvas);
            }
        }

        // Dividers are painted before super.onDraw and before the children, which draw later in
        // dispatchDraw, so children cover them where they overlap.
        super.onDraw(canvas);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // The same instance needs nothing recomputed.
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // ViewGroups skip onDraw by default, so drawing is enabled only when there is a divider.
        // requestLayout re-measures so the margins match the new size.
        setWillNotDraw(divider == null);
        requestLayout();
    }
}
