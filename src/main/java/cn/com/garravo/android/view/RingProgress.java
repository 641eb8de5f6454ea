/*
 * Draws a circular progress ring: a grey full-circle track and, unless greyPercent is set, an
 * orange arc that starts at the top and sweeps clockwise by the stored fraction. setPercent stores
 * a target and runs a ValueAnimator from zero up to it. Each animator update rewrites percent and
 * invalidates the view. onDraw recomputes the geometry from the current size on every pass, and
 * both paints share one stroke width derived from paintSize in dp.
 */
package cn.com.garravo.android.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.com.garravo.android.R;

public class RingProgress extends View {

	private ValueAnimator animator;
	private boolean animating;
	private final int animDuration = 300;

	private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Fraction of a full turn, not 0 to 100; 0.25 draws a quarter ring.
	 */
	private float percent = 0;
	private boolean greyPercent;

	private int paintSize = 4;
	private float strokeWidth;

	RectF bounds = new RectF();
	PointF center = new PointF();
	private float radius;

	public RingProgress(Context context) {
		super(context);
		animating = false;

		initPaints();
	}

	public RingProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		animating = false;

		initPaints();
	}

	public RingProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		animating = false;

		initPaints();
	}

	private void initPaints() {
		// Re-run by setPaintSize so both paints take the new thickness; 4 dp at density 2 gives 8
		// px.
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paintSize, getResources().getDisplayMetrics());

		trackPaint.setColor(getResources().getColor(R.color.ring_progress_bg_grey));
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(strokeWidth);

		progressPaint.setColor(getResources().getColor(R.color.button_bg_orange_normal));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
	}

	private void startAnimation(float percent) {
		// Cancel a running animation first so two animators don't write percent in turn; the flag
		// is cleared here because the cancel listener does nothing.
		if (animating) {
			animating = false;
			animator.cancel();
		}

		animator = ValueAnimator.ofFloat(0, percent);
		animator.setDuration(animDuration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				RingProgress.this.percent = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				animating = true;

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animating = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		animator.start();

	}

	private void drawTrack(Canvas canvas) {
		canvas.drawCircle(center.x, center.y, radius, trackPaint);
	}

	private void updateBounds() {
		center.x = getWidth() / 2;
		center.y = getHeight() / 2;

		// Half the stroke is subtracted because the stroke is centred on the circle; a 200x100
		// view with an 8 px stroke gets radius 50 - 4 = 46.
		this.radius = Math.min(getWidth(), getHeight()) / 2 - strokeWidth / 2;

		bounds.set(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
	}

	private void drawProgress(Canvas canvas) {
		// -90 degrees is 12 o'clock; a percent of 0.75 sweeps 270 degrees clockwise.
		canvas.drawArc(bounds, -90, 360 * percent, false, progressPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		updateBounds();

		drawTrack(canvas);

		if (greyPercent) {
			return;
		}

		drawProgress(canvas);
	}

	public void setGreyPercent(boolean greyPercent) {
		this.greyPercent = greyPercent;
		invalidate();
	}

	public void setPaintSize(int paintSize) {
		this.paintSize = paintSize;
		initPaints();
		invalidate();
	}

	/**
	 * Set current ring percent and animate the ring from zero up to it.
	 * 
	 * @param percent
	 *            ring percent
	 */
	public void setPercent(float percent) {
		this.percent = percent;

		startAnimation(percent);
	}

	/**
	 * Set percent from a string holding a value between 0 and 100.
	 * 
	 * @param percent
	 *            percent string
	 */
	public void setPercent(String percent) {
		float value = Float.valueOf(percent);

		// Scales a 0 to 100 string to the fraction, e.g. "75" becomes 0.75; Float.valueOf throws
		// NumberFormatException on a non-numeric string.
		setPercent(value / 100);
	}

	public void setSiez(int size) {
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
	}
}
