/*
 * A TextSwitcher that shows one line of text at a time: each new text slides in vertically while
 * the old one slides out, both moving by the view's own height over one second. The switcher asks
 * this class, as its ViewFactory, for its child TextViews, and the two slide animations are built
 * once in the constructor. refreshAnimations puts them back if other animations were set on the
 * switcher since then.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.com.garravo.android.R;

public class AutoVerticalScrollTextView extends TextSwitcher implements
		ViewSwitcher.ViewFactory {
	private Context context;

	private VerticalSlideAnimation inAnimation, outAnimation;

	public AutoVerticalScrollTextView(Context context) {
		this(context, null);
	}

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must be assigned before initAnimations, because setFactory makes the switcher call
		// makeView right away, and makeView needs this context.
		this.context = context;
		initAnimations();
	}

	private VerticalSlideAnimation createAnimation(boolean in, boolean isUpper) {
		VerticalSlideAnimation animation = new VerticalSlideAnimation(in,
				isUpper);
		animation.setDuration(1000);
		// The translation is not kept after the animation ends, so each child returns to its
		// laid-out place.
		animation.setFillAfter(false);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	private void initAnimations() {
		this.setFactory(this);
		inAnimation = createAnimation(true, true);
		outAnimation = createAnimation(false, true);
		this.setInAnimation(inAnimation);
		this.setOutAnimation(outAnimation);
	}

	/**
	 * 若进出动画已被替换，则重新设置
	 */
	public void refreshAnimations() {
		if (getInAnimation() != inAnimation) {
			setInAnimation(inAnimation);
		}
		if (getOutAnimation() != outAnimation) {
			setOutAnimation(outAnimation);
		}

	}

	@Override
	public View makeView() {
		TextView myText = new TextView(context);
		myText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		myText.setSingleLine();
		myText.setGravity(Gravity.CENTER_VERTICAL);
		myText.setEllipsize(TextUtils.TruncateAt.END);
		myText.setTextColor(getResources().getColor(
				R.color.common_text_color_black));
		return myText;
	}

	class VerticalSlideAnimation extends Animation {
		private final boolean in, isUpper;
		private float pivotX, pivotY;
		private android.graphics.Camera camera;

		public VerticalSlideAnimation(boolean in, boolean isUpper) {
			this.in = in;
			this.isUpper = isUpper;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			final float centerX = pivotX;
			final float centerY = pivotY;
			final android.graphics.Camera camera = this.camera;

			// isUpper flips the sign of the offset; both animations built here pass true, so rate
			// is 1.
			final int rate = isUpper ? 1 : -1;

			final Matrix matrix = t.getMatrix();

			camera.save();
			if (in) {
				// The incoming view starts one full height away and ends at rest: with a 40 px
				// tall view and rate 1, the offset goes from -40 at time 0 to 0 at time 1.
				camera.translate(0, (rate * pivotY) * (interpolatedTime - 1), 0);
			} else {
				// The outgoing view starts at rest and moves one full height away: 0 at time 0, 40
				// at time 1 for a 40 px view.
				camera.translate(0, (rate * pivotY) * (interpolatedTime), 0);
			}
			camera.getMatrix(matrix);
			camera.restore();

			// Wraps the camera matrix so that it is applied about the point (pivotX, pivotY)
			// rather than about the origin.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			camera = new android.graphics.Camera();
			// Pivots are the animated view's full size, which makes the slide distance equal to
			// its height.
			pivotY = getHeight();
			pivotX = getWidth();
		}
	}
}
