/*
 * Draws a ring: first a full background circle, then colored arcs for the added items, laid end to
 * end clockwise from the top. The filled angle is 360 times filledPercent/100 times
 * animationProgress. Each item gets the share of that angle that its weight has of the summed
 * non-negative weights. startItemsAnimation drives animationProgress from 0 to 1 and redraws on
 * each frame. Reset, clearAnimation and detaching cancel it and set the progress back to 1, so
 * later static draws show full arcs.
 */
package cn.com.garravo.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形进度：灰色底环上按各项权重画彩色弧段，总长度为填充百分比。
 * <p>
 * Items share the filled part of the ring in proportion to their weights, starting at the top
 * and going clockwise. startItemsAnimation grows the arcs from nothing to their full length.
 */
public class WheelIndicatorView extends View {

    /**
     * 一段弧：权重和颜色
     */
    public static class WheelIndicatorItem {
        /**
         * Negative weights count as zero when drawing, so such an item takes no part of the ring.
         */
        private final float weight;
        private final int color;

        public WheelIndicatorItem(float weight, int color) {
            this.weight = weight;
            this.color = color;
        }

        public float getWeight() {
            return weight;
        }

        public int getColor() {
            return color;
        }
    }

    private static final int ANIMATION_DURATION = 1000;

    private final List<WheelIndicatorItem> items = new ArrayList<WheelIndicatorItem>();
    private int filledPercent = 100;
    // 0..1: how much of each arc is drawn.
    private float animationProgress = 1f;
    /**
     * Non-null only while an animation started here may still be running; stopItemsAnimation
     * cancels it and drops the reference.
     */
    private ValueAnimator itemsAnimator;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float strokeWidth;

    public WheelIndicatorView(Context context) {
        super(context);
        init();
    }

    public WheelIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 6dp in pixels, e.g. 12px at density 2; both paints use it, and onDraw subtracts it from
        // the diameter.
        strokeWidth = 6 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(0xFFEEEEEE);
        itemPaint.setStyle(Paint.Style.STROKE);
        itemPaint.setStrokeWidth(strokeWidth);
        // Round caps make each arc end reach half the stroke width past its angle.
        itemPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param percent 0 to 100; values outside are clamped
     */
    public void setFilledPercent(int percent) {
        // e.g. 150 becomes 100 and -5 becomes 0.
        this.filledPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void addWheelIndicatorItem(WheelIndicatorItem item) {
        if (item != null) {
            items.add(item);
            invalidate();
        }
    }

    /**
     * Removes every item and stops the animation; only the background ring stays.
     */
    public void resetWheelIndicatorItems() {
        stopItemsAnimation();
        items.clear();
        animationProgress = 1f;
        invalidate();
    }

    public void startItemsAnimation() {
        // Cancelling the previous animator first keeps two animators from writing
        // animationProgress at once.
        stopItemsAnimation();
        itemsAnimator = ValueAnimator.ofFloat(0f, 1f);
        itemsAnimator.setDuration(ANIMATION_DURATION);
        itemsAnimator.setInterpolator(new DecelerateInterpolator());
        itemsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat yields boxed Float values, hence the cast.
                animationProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        itemsAnimator.start();
    }

    private void stopItemsAnimation() {
        if (itemsAnimator != null) {
            itemsAnimator.cancel();
            itemsAnimator = null;
        }
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        // The arcs stay at their full length.
        stopItemsAnimation();
        animationProgress = 1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopItemsAnimation();
        animationProgress = 1f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centered on the arc path, so taking off one stroke width keeps both
        // half-strokes inside the content box; e.g. a 200x150 content area with a 12px stroke
        // gives a 138px circle whose left edge is paddingLeft + 31.
        float diameter = Math.min(width, height) - strokeWidth;
        if (diameter <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        arcBounds.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);

        float totalWeight = 0;
        for (WheelIndicatorItem item : items) {
            totalWeight += Math.max(0, item.getWeight());
        }
        // With no items, or only zero or negative weights, there is nothing to divide, so only the
        // background ring is drawn.
        if (totalWeight <= 0) {
            return;
        }
        // e.g. 80 percent at full progress gives 288 degrees, and items weighted 1 and 3 then get
        // 72 and 216 degrees.
        float filledSweep = 360f * filledPercent / 100f * animationProgress;
        // Canvas angles run clockwise from the 3 o'clock position, so -90 is the top of the ring.
        float startAngle = -90f;
        for (WheelIndicatorItem item : items) {
            float sweep = filledSweep * Math.max(0, item.getWeight()) / totalWeight;
            if (sweep <= 0) {
                continue;
            }
            itemPaint.setColor(item.getColor());
            canvas.drawArc(arcBounds, startAngle, sweep, false, itemPaint);
            startAngle += sweep;
        }
    }
}
