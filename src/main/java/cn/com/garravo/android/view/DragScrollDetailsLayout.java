package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 上下两页的详情布局：第一页滑到底部后继续上拉进入第二页，第二页在顶部下拉回到第一页。
 * <p>
 * Holds two children, each as high as the layout. A drag past a fifth of the height (or a fling)
 * moves to the other page, anything less springs back. Scrollable views inside a page (a
 * ScrollView, a ViewPager's list or web page) scroll first; the page moves only when the view
 * under the finger cannot scroll further that way.
 */
public class DragScrollDetailsLayout extends LinearLayout {

    /**
     * UPSTAIRS: the first page is shown; DOWNSTAIRS: the second.
     */
    public enum SlideState {
        UPSTAIRS, DOWNSTAIRS
    }

    public interface OnSlideDetailsListener {
        void onSlideStateChanged(SlideState state);
    }

    private static final float SWITCH_PERCENT = 0.2f;
    private static final int SCROLL_DURATION = 300;

    private SlideState slideState = SlideState.UPSTAIRS;
    private OnSlideDetailsListener onSlideDetailsListener;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastY;

    public DragScrollDetailsLayout(Context context) {
        this(context, null);
    }

    public DragScrollDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.onSlideDetailsListener = listener;
    }

    private View getUpstairsView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getDownstairsView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()),
                MeasureSpec.EXACTLY);
        // Each page is exactly as high as the layout.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // Keep the shown page in place after a size change.
        if (scroller.isFinished()) {
            scrollTo(0, slideState == SlideState.DOWNSTAIRS ? getPageHeight() : 0);
        }
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getDownstairsView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                if (!scroller.isFinished()) {
                    // Caught while moving between pages: the finger drags on from here.
                    scroller.abortAnimation();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (slideState == SlideState.UPSTAIRS && dy < 0
                            && !canScrollVertically(getUpstairsView(), 1, ev)) {
                        lastY = ev.getY();
                        return true;
                    }
                    if (slideState == SlideState.DOWNSTAIRS && dy > 0
                            && !canScrollVertically(getDownstairsView(), -1, ev)) {
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getDownstairsView() == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                int scrollY = (int) (getScrollY() + lastY - y);
                lastY = y;
                scrollTo(0, Math.max(0, Math.min(scrollY, getPageHeight())));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                settle(velocityY);
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Moves to the page the drag points to once it went far or fast enough, else back.
     */
    private void settle(float velocityY) {
        int pageHeight = getPageHeight();
        int scrollY = getScrollY();
        SlideState target;
        if (slideState == SlideState.UPSTAIRS) {
            boolean go = scrollY > pageHeight * SWITCH_PERCENT || (velocityY < -minFlingVelocity && scrollY > 0);
            target = go ? SlideState.DOWNSTAIRS : SlideState.UPSTAIRS;
        } else {
            boolean go = pageHeight - scrollY > pageHeight * SWITCH_PERCENT
                    || (velocityY > minFlingVelocity && scrollY < pageHeight);
            target = go ? SlideState.UPSTAIRS : SlideState.DOWNSTAIRS;
        }
        int targetY = target == SlideState.DOWNSTAIRS ? pageHeight : 0;
        scroller.startScroll(0, scrollY, 0, targetY - scrollY, SCROLL_DURATION);
        postInvalidateOnAnimation();
        if (target != slideState) {
            slideState = target;
            if (onSlideDetailsListener != null) {
                onSlideDetailsListener.onSlideStateChanged(slideState);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /**
     * Up (direction &lt; 0) is possible while the second page or the upper part of the first is
     * shown; a pull-to-refresh around this layout starts only on the first page's top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        View upstairs = getUpstairsView();
        if (direction < 0) {
            return getScrollY() > 0 || (upstairs != null && upstairs.canScrollVertically(-1));
        }
        View downstairs = getDownstairsView();
        return (downstairs != null && getScrollY() < getPageHeight())
                || (downstairs != null && downstairs.canScrollVertically(1));
    }

    /**
     * Whether the view under the touch inside page can scroll vertically that way.
     */
    private boolean canScrollVertically(View page, int direction, MotionEvent ev) {
        if (page == null) {
            return false;
        }
        float x = ev.getX() + getScrollX() - page.getLeft();
        float y = ev.getY() + getScrollY() - page.getTop();
        return canViewScrollVertically(page, direction, x, y);
    }

    private boolean canViewScrollVertically(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()
                        && canViewScrollVertically(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
