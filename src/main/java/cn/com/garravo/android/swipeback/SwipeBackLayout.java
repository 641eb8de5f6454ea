/*
 * Edge-swipe-to-dismiss container. attachToActivity moves the window content into this layout, and
 * a ViewDragHelper drag from the left edge then moves that content sideways. Each move updates
 * contentLeft and scrollPercent, which onLayout and drawChild read to keep the offset and draw the
 * dim. A release or startSwipe settles the content, with computeScroll driving each frame, and
 * reaching the full width finishes the activity.
 */
package cn.com.garravo.android.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the activity's content. A drag that starts at the left edge moves the content right; let
 * go past a third of the width (or flung right) the content slides out and the activity finishes,
 * otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Fraction of the width the content must pass to finish on release. */
    private static final float FINISH_THRESHOLD = 0.3f;

    /** Alpha of the dim drawn left of the content at the start of a swipe. */
    private static final int SCRIM_ALPHA = 0x99;

    /**
     * Set by attachToActivity; while it is null, finishActivity does nothing.
     */
    private Activity activity;
    private View contentView;
    private ViewDragHelper dragHelper;
    private boolean enableGesture = true;
    private boolean inLayout;
    /**
     * Left edge of the content as last reported by the drag helper, from 0 to the width.
     */
    private int contentLeft;
    /**
     * contentLeft divided by the width, from 0 to 1; it fades the dim and triggers the finish at
     * 1.
     */
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        // 400dp per second in pixels, e.g. 800 at density 2; slower releases reach onViewReleased
        // with xvel 0, so the threshold decides.
        dragHelper.setMinVelocity(400 * density);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Slides the content out to the right, then finishes the activity.
     */
    public void startSwipe() {
        // Without content or a laid-out width there is nothing to slide, so the activity finishes
        // at once.
        if (contentView == null || getWidth() == 0) {
            finishActivity();
            return;
        }
        // computeScroll continues the slide each frame, and onViewPositionChanged finishes at full
        // width; false means no movement is needed.
        if (dragHelper.smoothSlideViewTo(contentView, getWidth(), 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            finishActivity();
        }
    }

    /**
     * Moves the decor view's content into this layout and puts this layout in its place. The
     * window background (removed by SwipeBackHelper.init) is given to the content instead.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.windowBackground });
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // Returning here leaves the hierarchy and contentView unchanged, so a repeat call cannot
        // wrap this layout inside itself.
        if (decorChild == null || decorChild == this) {
            return;
        }
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // The child has to leave the decor before it can be added here, because a view can have
        // only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    private void finishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // No exit animation, since the content has already slid away.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // ViewDragHelper can lose track of pointers on multi-touch.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // While inLayout is set, requestLayout ignores requests raised as the content is
        // positioned, so laying it out does not schedule another pass.
        inLayout = true;
        if (contentView != null) {
            // 保留拖动中的位置
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        }
        inLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == contentView && contentLeft > 0
                && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // Fades as the swipe goes on: at scrollPercent 0.5, 153 × 0.5 gives alpha 76.
            int alpha = (int) (SCRIM_ALPHA * (1 - scrollPercent));
            canvas.save();
            // Only the uncovered strip left of the content is dimmed; the colour is black at that
            // alpha.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Captures only the content, and only when the pointer went down at the left edge
            // tracked since the constructor.
            return enableGesture && view == contentView
                    && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // The screen below can show only through a translucent window.
            if (activity != null) {
                SwipeBackUtils.prepareActivity(activity);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left between 0 and the width, e.g. -20 becomes 0.
            return Math.min(getWidth(), Math.max(left, 0));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Vertical movement is always pinned to 0.
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            scrollPercent = getWidth() == 0 ? 0 : Math.abs((float) left / getWidth());
            invalidate();
            if (scrollPercent >= 1) {
                // finishActivity checks isFinishing, so repeated callbacks at full width finish
                // the activity only once.
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // E.g. width 1080, released at left 400 without a fling: 400/1080 is about 0.37, above
            // 0.3, so it settles at 1080; any leftward fling settles at 0.
            boolean finish = xvel > 0 || (xvel == 0 && scrollPercent > FINISH_THRESHOLD);
            dragHelper.settleCapturedViewAt(finish ? width : 0, 0);
            invalidate();
        }
    }
}
