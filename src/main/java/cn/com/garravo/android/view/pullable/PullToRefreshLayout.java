/*
 * Moves one content view down or up under a vertical drag to reveal a head or foot indicator, and
 * runs a small state machine through pulling, ready to release, working and done.
 * dispatchTouchEvent sees every event before the children. On ACTION_MOVE it calls handlePull,
 * which changes pullDownY or pullUpY and the state and requests layout; onLayout then places head,
 * content and foot from those two offsets. When a pull takes over, the children get a cancel, and
 * if the offset returns to zero they get a fresh down. On lift, release picks the next state and
 * animates the offset through setOffset. finish shows the result and posts closeRunnable, which
 * resets the state and closes the indicator.
 */
package cn.com.garravo.android.view.pullable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多布局。
 * <p>
 * Hosts one content view (from XML or added in code) between a head indicator above it and a
 * foot indicator below it, both built here. The content decides through {@link Pullable} when a
 * pull may start: a pull down from its top, a pull up from its bottom. A content view that is not
 * Pullable is pulled down when it cannot scroll further up, and never pulled up.
 * <p>
 * A pull released past the indicator's height starts a refresh (or a load-more) and calls the
 * listener once; the indicator stays open until {@link #finishRefresh()} or
 * {@link #finishRefreshFailure()} ends it.
 */
public class PullToRefreshLayout extends ViewGroup {

    /**
     * 内容视图实现此接口，决定能否下拉、上拉
     */
    public interface Pullable {
        boolean canPullDown();

        boolean canPullUp();
    }

    public interface OnRefreshListener {
        /**
         * 下拉刷新
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 上拉加载更多
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    // 状态
    private static final int STATE_INIT = 0;
    /**
     * From INIT a pull past the indicator height reaches RELEASE_TO_REFRESH or RELEASE_TO_LOAD.
     * Release moves those to REFRESHING or LOADING, finish moves either of those to DONE, and
     * closeRunnable returns to INIT.
     */
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_RELEASE_TO_LOAD = 3;
    private static final int STATE_LOADING = 4;
    private static final int STATE_DONE = 5;

    // Pulled distance is the finger distance divided by this.
    private static final float PULL_RESISTANCE = 2f;
    // How long the result text stays before the indicator closes.
    private static final long RESULT_SHOW_TIME = 500;
    /**
     * Duration of every offset animation, whether it opens to the working position or closes.
     */
    private static final long CLOSE_DURATION = 250;

    /**
     * Indexed by the IndicatorView state codes PULL to FAIL, so both arrays need five entries in
     * that order.
     */
    private static final String[] HEAD_TEXTS = {"下拉刷新", "释放立即刷新", "正在刷新...", "刷新成功", "刷新失败"};
    private static final String[] FOOT_TEXTS = {"上拉加载更多", "释放立即加载", "正在加载...", "加载成功", "加载失败"};

    private int state = STATE_INIT;
    // Both are >= 0 and at most one is non-zero: how far the content is moved down or up.
    private float pullDownY;
    private float pullUpY;

    /**
     * Y of the previous event; each move's delta is taken from it.
     */
    private float lastY;
    /**
     * The down position is used only to decide the gesture direction when resolveTouchConflict is
     * set.
     */
    private float downX;
    private float downY;
    // The gesture is moving the content rather than being passed to it.
    private boolean pulling;
    // With resolveTouchConflict, a gesture that starts horizontally is left to the children.
    private boolean resolveTouchConflict;
    private boolean horizontalGesture;
    /**
     * Set once the finger has moved more than touchSlop on either axis since down.
     */
    private boolean directionDecided;
    private final int touchSlop;

    private OnRefreshListener onRefreshListener;
    private final IndicatorView headView;
    private final CustomFootView footView;
    /**
     * The running offset animation, or null; it is kept so that a new touch or a new animation can
     * stop it.
     */
    private ValueAnimator closeAnimator;

    /**
     * Sets INIT first, so the final setOffset(0), whether direct or at the end of the animation,
     * puts both indicators back to their pull text.
     */
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            state = STATE_INIT;
            if (pullDownY == 0 && pullUpY == 0) {
                setOffset(0);
            } else {
                animateTo(0);
            }
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Distance a finger may move before the gesture direction is decided.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = new IndicatorView(context, HEAD_TEXTS);
        footView = new CustomFootView(context);
        // Head and foot are added first; any other child, whether from XML or added later, is what
        // getContentView returns as the content.
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * When set, a gesture whose first movement is mostly horizontal (a banner or a sliding row)
     * never starts a pull.
     */
    public void setResolveTouchConflict(boolean resolveTouchConflict) {
        this.resolveTouchConflict = resolveTouchConflict;
    }

    public CustomFootView getCustomFootView() {
        return footView;
    }

    /**
     * 刷新（或加载更多）完成：显示成功后收起。Does nothing unless a refresh or load-more is running.
     */
    public void finishRefresh() {
        finish(true);
    }

    /**
     * 刷新（或加载更多）失败：显示失败后收起。Does nothing unless a refresh or load-more is running.
     */
    public void finishRefreshFailure() {
        finish(false);
    }

    /**
     * Only REFRESHING and LOADING can finish; in any other state, including a second call after
     * DONE, nothing happens.
     */
    private void finish(boolean succeed) {
        if (state == STATE_REFRESHING) {
            headView.setState(succeed ? IndicatorView.SUCCEED : IndicatorView.FAIL);
        } else if (state == STATE_LOADING) {
            footView.setState(succeed ? IndicatorView.SUCCEED : IndicatorView.FAIL);
        } else {
            return;
        }
        state = STATE_DONE;
        // Drops a pending close so that only one is ever queued.
        removeCallbacks(closeRunnable);
        // While the indicator is open, the result text stays for RESULT_SHOW_TIME before closing;
        // if the user already pushed it shut, the reset runs at once.
        if (pullDownY > 0 || pullUpY > 0) {
            postDelayed(closeRunnable, RESULT_SHOW_TIME);
        } else {
            closeRunnable.run();
        }
    }

    private View getContentView() {
        // Returns the first child that is neither indicator; onMeasure and onLayout handle only
        // that child among the non-indicators.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != footView) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = getContentView();
        if (content == null) {
            return false;
        }
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        // canScrollVertically(-1) is false when the view cannot scroll further up, that is, at its
        // top.
        return !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContentView();
        return content instanceof Pullable && ((Pullable) content).canPullUp();
    }

    private float refreshDist() {
        // At least 1 so the threshold is positive before measuring. A head measured at 120 px
        // needs 120 px of offset, which is 240 px of finger travel at PULL_RESISTANCE 2.
        return Math.max(headView.getMeasuredHeight(), 1);
    }

    private float loadMoreDist() {
        return Math.max(footView.getMeasuredHeight(), 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                pulling = false;
                horizontalGesture = false;
                directionDecided = false;
                // A new touch stops any opening or closing animation and leaves the content where
                // it is, so the finger catches it mid-way.
                stopCloseAnimation();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Follow whichever finger moves next without a jump.
                lastY = ev.getY(ev.getActionIndex() == 0 && ev.getPointerCount() > 1 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                // Decided once per gesture from the total movement since down. With touchSlop 16,
                // moving 30 px across and 10 px down marks the gesture horizontal, and the rest of
                // it goes to the children.
                if (resolveTouchConflict && !directionDecided) {
                    float adx = Math.abs(ev.getX() - downX);
                    float ady = Math.abs(y - downY);
                    if (adx > touchSlop || ady > touchSlop) {
                        directionDecided = true;
                        horizontalGesture = adx > ady;
                    }
                }
                // Until the direction is decided, events pass to the children, so small moves
                // never start a pull.
                if (horizontalGesture || (resolveTouchConflict && !directionDecided)) {
                    break;
                }
                // While the gesture pulls, events stop here and the children see none of them.
                if (handlePull(dy)) {
                    if (!pulling) {
                        pulling = true;
                        // The content stops tracking this gesture (no scroll, no click).
                        dispatchToChildren(ev, MotionEvent.ACTION_CANCEL);
                    }
                    return true;
                } else if (pulling) {
                    // Back at the start: the content takes the gesture over again.
                    pulling = false;
                    // The down carries the current position, so the content starts tracking from
                    // where the finger is now.
                    dispatchToChildren(ev, MotionEvent.ACTION_DOWN);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift without pulling still calls release when the content is offset, for
                // example after a touch stopped a closing animation half-way, so the content
                // settles again and the event still reaches the children.
                if (pulling || pullDownY > 0 || pullUpY > 0) {
                    boolean wasPulling = pulling;
                    pulling = false;
                    release();
                    if (wasPulling) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Moves the content by dy (finger distance). Returns whether the content is now pulled away
     * from its start.
     */
    private boolean handlePull(float dy) {
        // A pull down continues while the content is already down. It only begins on a downward
        // move with nothing pulled up, no load running and the content at its top. The down case
        // is checked first, so one offset returns to zero before the other can start.
        if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != STATE_LOADING && canPullDown())) {
            // Clamped at 0 so that moving back past the start ends the pull: with pullDownY 10 and
            // dy -40, 10 - 20 clamps to 0. It is also clamped at the layout height.
            pullDownY = Math.max(0, pullDownY + dy / PULL_RESISTANCE);
            pullDownY = Math.min(pullDownY, getMeasuredHeight());
            // During REFRESHING or DONE the head can be dragged, but its state and text stay as
            // they are.
            if (state == STATE_INIT || state == STATE_RELEASE_TO_REFRESH) {
                state = pullDownY >= refreshDist() ? STATE_RELEASE_TO_REFRESH : STATE_INIT;
                headView.setState(state == STATE_RELEASE_TO_REFRESH ? IndicatorView.RELEASE : IndicatorView.PULL);
            }
            requestLayout();
            // Returns false once the offset is back at 0, which hands the gesture back to the
            // content.
            return pullDownY > 0;
        }
        if (pullUpY > 0 || (dy < 0 && state != STATE_REFRESHING && canPullUp())) {
            // dy is negative when moving up, so subtracting it makes pullUpY grow.
            pullUpY = Math.max(0, pullUpY - dy / PULL_RESISTANCE);
            pullUpY = Math.min(pullUpY, getMeasuredHeight());
            if (state == STATE_INIT || state == STATE_RELEASE_TO_LOAD) {
                state = pullUpY >= loadMoreDist() ? STATE_RELEASE_TO_LOAD : STATE_INIT;
                footView.setState(state == STATE_RELEASE_TO_LOAD ? IndicatorView.RELEASE : IndicatorView.PULL);
            }
            requestLayout();
            return pullUpY > 0;
        }
        return false;
    }

    /**
     * The finger is lifted: a pull past the threshold starts the refresh or load-more, calling
     * the listener only on that change of state; anything else closes or keeps the open
     * indicator.
     */
    private void release() {
        // Example with a 120 px head: released at pullDownY 150, the state becomes REFRESHING, the
        // content springs to 120 and onRefresh is called; released at 100, the state is INIT and
        // the head closes.
        if (state == STATE_RELEASE_TO_REFRESH) {
            state = STATE_REFRESHING;
            headView.setState(IndicatorView.WORKING);
            animateTo(refreshDist());
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        } else if (state == STATE_RELEASE_TO_LOAD) {
            state = STATE_LOADING;
            footView.setState(IndicatorView.WORKING);
            animateTo(-loadMoreDist());
            if (onRefreshListener != null) {
                onRefreshListener.onLoadMore(this);
            }
        } else if (state == STATE_REFRESHING && pullDownY > 0) {
            animateTo(refreshDist());
        } else if (state == STATE_LOADING && pullUpY > 0) {
            animateTo(-loadMoreDist());
        } else if (state != STATE_DONE) {
            animateTo(0);
        }
    }

    /**
     * offset > 0 opens the head by that much, < 0 the foot, 0 closes both.
     */
    private void animateTo(float offset) {
        stopCloseAnimation();
        // Signed like offset: head open is positive, foot open is negative.
        final float from = pullDownY - pullUpY;
        if (from == offset) {
            return;
        }
        // Every frame goes through setOffset, so both offset fields and the layout follow the
        // animation.
        closeAnimator = ValueAnimator.ofFloat(from, offset);
        closeAnimator.setDuration(CLOSE_DURATION);
        closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        final float target = offset;
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setOffset(target);
            }
        });
        closeAnimator.start();
    }

    private void stopCloseAnimation() {
        if (closeAnimator != null) {
            ValueAnimator animator = closeAnimator;
            closeAnimator = null;
            // Listeners are removed before cancel because cancel ends the animation with
            // onAnimationEnd, which would otherwise jump the content to the abandoned target.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    private void setOffset(float offset) {
        // Splits the signed offset into the two non-negative fields: 120 gives pullDownY 120 and
        // pullUpY 0; -80 gives 0 and 80.
        pullDownY = Math.max(0, offset);
        pullUpY = Math.max(0, -offset);
        // The texts return to the pull text only once the indicator is fully closed in INIT, so a
        // result text stays visible while the indicator slides shut.
        if (offset == 0 && state == STATE_INIT) {
            headView.setState(IndicatorView.PULL);
            footView.setState(IndicatorView.PULL);
        }
        requestLayout();
    }

    /**
     * Sends a copy of ev to the children with another action.
     */
    private void dispatchToChildren(MotionEvent ev, int action) {
        // A copy is sent so the original event, still being dispatched, keeps its own action; the
        // copy is recycled after use.
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        // Calling super skips this class's pull handling, so the copy goes only to the children.
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        View content = getContentView();
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            // Only the content's size sets this layout's size; the indicators do not.
            content.measure(getChildMeasureSpec(widthMeasureSpec, hPadding, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, vPadding, lp.height));
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width + hPadding, widthMeasureSpec);
        height = resolveSize(height + vPadding, heightMeasureSpec);
        // The indicators take the inner width exactly and whatever height they need, since they
        // sit outside the visible area until pulled in.
        int indicatorWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - hPadding), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headView.measure(indicatorWidth, unspecified);
        footView.measure(indicatorWidth, unspecified);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // One offset moves everything: the content top, the head just above it and the foot just
        // below it. With pullDownY 120 and a 120 px head, the head spans from the top padding to
        // the content's top.
        int top = getPaddingTop() + (int) (pullDownY - pullUpY);
        headView.layout(left, top - headView.getMeasuredHeight(), left + headView.getMeasuredWidth(), top);
        int contentBottom = top;
        View content = getContentView();
        if (content != null) {
            contentBottom = top + content.getMeasuredHeight();
            content.layout(left, top, left + content.getMeasuredWidth(), contentBottom);
        }
        footView.layout(left, contentBottom, left + footView.getMeasuredWidth(), contentBottom + footView.getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending close and the animation so that neither runs after the view leaves the
        // window.
        removeCallbacks(closeRunnable);
        stopCloseAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * 刷新、加载指示视图：进度条和状态文字
     */
    static class IndicatorView extends FrameLayout {
        /**
         * These codes index the texts array passed to the constructor.
         */
        static final int PULL = 0;
        static final int RELEASE = 1;
        static final int WORKING = 2;
        static final int SUCCEED = 3;
        static final int FAIL = 4;

        private final String[] texts;
        protected final LinearLayout contentLayout;
        private final ProgressBar progressBar;
        private final TextView stateText;

        IndicatorView(Context context, String[] texts) {
            super(context);
            this.texts = texts;
            float density = getResources().getDisplayMetrics().density;
            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.setGravity(Gravity.CENTER);
            // The minimum height keeps the measured indicator height, and so the pull threshold,
            // at 60 dp or more.
            contentLayout.setMinimumHeight((int) (60 * density));

            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setVisibility(View.GONE);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            progressParams.rightMargin = (int) (8 * density);
            contentLayout.addView(progressBar, progressParams);

            stateText = new TextView(context);
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            stateText.setTextColor(0xFF999999);
            stateText.setText(texts[PULL]);
            contentLayout.addView(stateText);

            addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void setState(int state) {
            // state must be 0 to 4, since it indexes texts directly.
            stateText.setText(texts[state]);
            progressBar.setVisibility(state == WORKING ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 上拉加载更多的底部视图
     */
    public static class CustomFootView extends IndicatorView {

        public CustomFootView(Context context) {
            super(context, FOOT_TEXTS);
        }

        public CustomFootView(Context context, AttributeSet attrs) {
            // attrs are ignored, so the view looks the same as one made in code.
            this(context);
        }

        /**
         * The row that holds the progress bar and the text; its background fills the foot.
         */
        public LinearLayout getLlCustomFooterView() {
            // Returns the row the indicator itself shows, so any change to it appears in the foot.
            return contentLayout;
        }
    }
}
