// Stand-in for the maker's bubble widget library (com.garravo.bubble_view_lib) in this project,
// not the library itself: written from the app's callers.
package com.garravo.bubble_view_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The bubble itself, built in code: the caller's content on a rounded body in the bubble colour,
 * with a small triangle on the side that faces the anchor. Also works out where a bubble goes
 * next to its anchor; the three bubble classes share this.
 */
class BubbleLayout extends FrameLayout {

    /** 气泡在锚点上方 */
    static final int POSITION_ABOVE = 0;
    /** 气泡在锚点下方（其它取值也按下方处理） */
    static final int POSITION_BELOW = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private final int padding;
    private final float cornerRadius;
    private int arrowWidth;
    private int arrowHeight;
    private boolean arrowVisible = true;
    private boolean arrowOnTop = true;
    private float arrowCenterX = -1;

    BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        padding = Math.round(8 * density);
        cornerRadius = 6 * density;
        arrowWidth = Math.round(14 * density);
        arrowHeight = Math.round(8 * density);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(210, 0, 0, 0));
        applyPadding();
    }

    /**
     * Puts the caller's view in the bubble, taking it out of any earlier parent first.
     */
    void setContent(View content) {
        removeAllViews();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    void setArrowSize(int width, int height) {
        arrowWidth = Math.max(0, width);
        arrowHeight = Math.max(0, height);
        applyPadding();
    }

    void setArrowVisible(boolean visible) {
        arrowVisible = visible;
        applyPadding();
    }

    private void applyPadding() {
        int arrow = arrowVisible ? arrowHeight : 0;
        setPadding(padding, padding + (arrowOnTop ? arrow : 0), padding, padding + (arrowOnTop ? 0 : arrow));
        invalidate();
    }

    /**
     * Works out where the bubble goes for this anchor and points the arrow at it. The bubble is
     * centred on the anchor, moved right by offsetX and kept on screen; it sits offsetY pixels
     * above or below the anchor. Returns the bubble's top-left corner in screen pixels.
     */
    int[] placeAt(View anchor, int position, int offsetX, int offsetY) {
        arrowOnTop = position != POSITION_ABOVE;
        applyPadding();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        int[] loc = new int[2];
        int anchorWidth = 0;
        int anchorHeight = 0;
        if (anchor != null) {
            anchor.getLocationOnScreen(loc);
            anchorWidth = anchor.getWidth();
            anchorHeight = anchor.getHeight();
        } else {
            loc[0] = screenWidth / 2;
            loc[1] = screenHeight / 2;
        }
        int anchorCenterX = loc[0] + anchorWidth / 2;

        int x = anchorCenterX - w / 2 + offsetX;
        x = Math.max(0, Math.min(x, screenWidth - w));
        int y = arrowOnTop ? loc[1] + anchorHeight + offsetY : loc[1] - h - offsetY;
        y = Math.max(0, y);

        arrowCenterX = anchorCenterX - x;
        invalidate();
        return new int[]{x, y};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int arrow = arrowVisible ? arrowHeight : 0;
        body.set(0, arrowOnTop ? arrow : 0, w, arrowOnTop ? h : h - arrow);
        path.reset();
        path.addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW);
        if (arrowVisible && arrowWidth > 0 && arrowHeight > 0) {
            float half = arrowWidth / 2f;
            float cx = arrowCenterX < 0 ? w / 2f : arrowCenterX;
            cx = Math.max(cornerRadius + half, Math.min(cx, w - cornerRadius - half));
            if (arrowOnTop) {
                path.moveTo(cx - half, arrow);
                path.lineTo(cx, 0);
                path.lineTo(cx + half, arrow);
            } else {
                path.moveTo(cx - half, h - arrow);
                path.lineTo(cx, h);
                path.lineTo(cx + half, h - arrow);
            }
            path.close();
        }
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
