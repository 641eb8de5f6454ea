/*
 * Scrolls a ruler horizontally and converts between scroll position and scale value. onSizeChanged
 * sets the ruler length and the scroll bounds so the minimum scale sits at the view's center. A
 * drag scrolls directly. A release either flings with the tracked velocity or snaps to the nearest
 * whole scale, and computeScroll snaps again when a fling stops between values. Every scrollTo
 * clamps to the bounds, recomputes currentScale and reports the rounded scale to the callback.
 */
package cn.com.garravo.android.view.slideRuler;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public class HorizontalRuler extends InnerRuler  {
	
	private final String rulerTag = "ruler";

	private float lastTouchX = 0;

	/**
	 * width for a half view size
	 */
	protected int halfWidth = 0;

	public HorizontalRuler(Context context, BooheeRuler ruler) {
		super(context, ruler);
	}

	/**
	 * snap ruler to its nearest integer position
	 */
	private void snapToNearest() {
		// The snap animates over 1000 ms.
		currentScale = Math.round(currentScale);
		scroller.startScroll(getScrollX(), 0, scaleToIndex(currentScale) - getScrollX(), 0, 1000);
		// must invalidate to notify update ruler view
		invalidate();
	}

	/**
	 * affect ruler a velocity for slide
	 * @param velocityX
	 */
	private void flingBy(int velocityX) {
		// The fling stops at minPosition or maxPosition.
		scroller.fling(getScrollX(), 0, velocityX, 0, minPosition, maxPosition, 0, 0);
		// must invalidate to notify update ruler view
		invalidate();
	}

	/**
	 * transform ruler scroll position to its scale value
	 * @param scroll position
	 * @return scale value
	 */
	private float scrollToScale(int scroll) {
		// Example: minPosition -200, length 1000, scaleCount 100, min scale 0. Scroll 300 gives
		// 500 / 1000 * 100 = 50.
		return (scroll - minPosition) / (float) length * scaleCount + parentRuler.getMinScale();
	}

	/**
	 * transform ruler scale value to its scroll position
	 * @param scale value
	 * @return ruler scroll position
	 */
	private int scaleToIndex(float scale) {
		// This is the inverse of scrollToScale, truncated to int. With the same numbers, scale 50
		// gives 500 - 200 = 300.
		return (int) (((scale - parentRuler.getMinScale() )/ scaleCount) * (float) length + minPosition);
	}

	@Override
	public void setScale(float scale) {
		currentScale = Math.round(scale);
		scrollTo(scaleToIndex(currentScale) , 0);

		if(callback != null) {
			callback.onScaleChanging(currentScale);
		}

	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// The second computeScrollOffset reports whether the animation has now ended. If it
			// stopped between whole values, a snap starts.
			if (!scroller.computeScrollOffset() && currentScale != Math.round(currentScale)) {
				snapToNearest();
			}
			invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Offsets run from -halfWidth to length - halfWidth, so the ends of the ruler can reach
		// the center of the view.
		length = (parentRuler.getMaxScale() - parentRuler.getMinScale())  * parentRuler.getInterval();
		halfWidth = w / 2;
		minPosition = -halfWidth;
		maxPosition = length - halfWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
			int initialVelocity = (int) velocityTracker.getXVelocity(); // 像素/秒

			if (Math.abs(initialVelocity) > minimumVelocity) {
				// The velocity is negated because a finger moving right, with positive velocity,
				// must lower the scroll position.
				flingBy(-initialVelocity);
			} else {
				snapToNearest();
			}
			
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive dx and scrolls toward higher scales.
			float dx = lastTouchX - x;
			lastTouchX = x;
			scrollBy((int) dx, 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			snapToNearest();
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		default:
			break;
		}
		// Every event is consumed, so the ruler keeps receiving the whole gesture.
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		if (x < minPosition) {
			x = minPosition;
		}
		if (x > maxPosition) {
			x = maxPosition;
		}
		// The scroll is skipped when the position is unchanged, but currentScale and the callback
		// are still updated.
		if (x != getScrollX()) {
			super.scrollTo(x, y);
		}
		currentScale = scrollToScale(x);
		if (callback != null) {
			callback.onScaleChanging(Math.round(currentScale));
		}
	}

}
