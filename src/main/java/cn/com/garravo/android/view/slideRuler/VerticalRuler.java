package cn.com.garravo.android.view.slideRuler;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * The vertical counterpart of HorizontalRuler: the scale runs downwards and the scale under the
 * view's vertical centre is the current one.
 */
public class VerticalRuler extends InnerRuler {

	private float lastTouchY = 0;

	/**
	 * height for a half view size
	 */
	protected int halfHeight = 0;

	public VerticalRuler(Context context, BooheeRuler ruler) {
		super(context, ruler);
		// Labels start at the head margin instead of centring on it.
		textPaint.setTextAlign(Paint.Align.LEFT);
	}

	/**
	 * snap ruler to its nearest integer position
	 */
	private void snapToNearest() {
		currentScale = Math.round(currentScale);
		scroller.startScroll(0, getScrollY(), 0, scaleToIndex(currentScale) - getScrollY(), 1000);
		invalidate();
	}

	private void flingBy(int velocityY) {
		scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, minPosition, maxPosition);
		invalidate();
	}

	/**
	 * transform ruler scroll position to its scale value
	 */
	private float scrollToScale(int scroll) {
		return (scroll - minPosition) / (float) length * scaleCount + parentRuler.getMinScale();
	}

	/**
	 * transform ruler scale value to its scroll position
	 */
	private int scaleToIndex(float scale) {
		return (int) (((scale - parentRuler.getMinScale()) / scaleCount) * (float) length + minPosition);
	}

	@Override
	public void setScale(float scale) {
		currentScale = Math.round(scale);
		scrollTo(0, scaleToIndex(currentScale));
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			if (!scroller.computeScrollOffset() && currentScale != Math.round(currentScale)) {
				snapToNearest();
			}
			invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		length = (parentRuler.getMaxScale() - parentRuler.getMinScale()) * parentRuler.getInterval();
		halfHeight = h / 2;
		minPosition = -halfHeight;
		maxPosition = length - halfHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
			int initialVelocity = (int) velocityTracker.getYVelocity();
			if (Math.abs(initialVelocity) > minimumVelocity) {
				flingBy(-initialVelocity);
			} else {
				snapToNearest();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = lastTouchY - y;
			lastTouchY = y;
			scrollBy(0, (int) dy);
			break;
		case MotionEvent.ACTION_CANCEL:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			snapToNearest();
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		// Clamped to the ruler ends, like HorizontalRuler.
		if (y < minPosition) {
			y = minPosition;
		}
		if (y > maxPosition) {
			y = maxPosition;
		}
		if (y != getScrollY()) {
			super.scrollTo(0, y);
		}
		currentScale = scrollToScale(y);
		if (callback != null) {
			callback.onScaleChanging(Math.round(currentScale));
		}
	}
}
