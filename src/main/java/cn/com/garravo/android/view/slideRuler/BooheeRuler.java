/*
 * Reads the scale range, step, interval and style from XML attributes, clamps them, then builds
 * the inner scrolling ruler, which copies these values through the getters below. Measuring gives
 * the inner ruler exactly this view's size, and the first layout with a non-zero size moves it to
 * the start scale. Drawing puts the cursor line over the drawn children. The listener set through
 * setCallback is wrapped so it receives the inner ruler's reports.
 */
package cn.com.garravo.android.view.slideRuler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import cn.com.garravo.android.R;

/**
 * 滑动刻度尺：holds the scrolling scale (BottomHeadRuler, or LeftHeadRuler for
 * rulerStyle="leftHead") and draws the fixed cursor over its centre. The scale under the cursor,
 * rounded to a whole scale, goes to the SlideRulerListener whenever it changes.
 */
public class BooheeRuler extends ViewGroup {

	/**
	 * Values of the rulerStyle attribute; any value other than STYLE_LEFT_HEAD builds the
	 * bottom-head ruler.
	 */
	private static final int STYLE_BOTTOM_HEAD = 0;
	private static final int STYLE_LEFT_HEAD = 1;

	private int rulerStyle = STYLE_BOTTOM_HEAD;
	private int minScale = 1;
	private int maxScale = 100;
	/**
	 * Start scale; read only until scaleApplied is set, after which the inner ruler holds the live
	 * value.
	 */
	private float currentScale = 10;
	private int bigScaleStep = 10;
	private int interval;
	private int smallScaleLength;
	private int bigScaleLength;
	private int textSize;
	private int textMarginHead;

	private InnerRuler innerRuler;
	/**
	 * Set once by the first sized layout; from then on the currentScale field is stale.
	 */
	private boolean scaleApplied = false;
	private Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BooheeRuler(Context context) {
		this(context, null);
	}

	public BooheeRuler(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Pixel defaults from dp, which the XML attributes below may override.
		interval = dp(10);
		smallScaleLength = dp(15);
		bigScaleLength = dp(25);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
		textMarginHead = dp(32);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BooheeRuler);
			try {
				rulerStyle = a.getInt(R.styleable.BooheeRuler_rulerStyle, rulerStyle);
				minScale = a.getInt(R.styleable.BooheeRuler_minScale, minScale);
				maxScale = a.getInt(R.styleable.BooheeRuler_maxScale, maxScale);
				currentScale = a.getFloat(R.styleable.BooheeRuler_currentScale, currentScale);
				bigScaleStep = a.getInt(R.styleable.BooheeRuler_bigScaleStep, bigScaleStep);
				interval = a.getDimensionPixelSize(R.styleable.BooheeRuler_scaleInterval, interval);
			} finally {
				a.recycle();
			}
		}
		// Keeps at least one scale unit between the ends, because the inner rulers divide by
		// scaleCount (max minus min); for example min 5 and max 5 become max 6.
		if (maxScale <= minScale) {
			maxScale = minScale + 1;
		}
		// Every bigScaleStep-th scale is a long tick, and drawOffset is interval times this step,
		// so a step below 1 is raised to 1.
		if (bigScaleStep < 1) {
			bigScaleStep = 1;
		}

		cursorPaint.setColor(Color.rgb(0xff, 0x51, 0x5b));
		cursorPaint.setStrokeWidth(dp(2));
		cursorPaint.setStrokeCap(Paint.Cap.ROUND);

		// Must come after all clamping: the inner ruler's constructor copies min, max, step,
		// interval and text size from this view, so building it earlier would freeze the unclamped
		// values.
		if (rulerStyle == STYLE_LEFT_HEAD) {
			innerRuler = new LeftHeadRuler(context, this);
		} else {
			innerRuler = new BottomHeadRuler(context, this);
		}
		addView(innerRuler);
		setWillNotDraw(false);
	}

	/**
	 * Rounds dp to the nearest pixel; 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
	 */
	private int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Each call replaces the inner ruler's callback; null removes it.
	 */
	public void setCallback(final SlideRulerListener listener) {
		if (listener == null) {
			innerRuler.setCallback(null);
			return;
		}
		innerRuler.setCallback(new InnerRuler.RulerCallback() {
			@Override
			public void onScaleChanging(float scale) {
				listener.onSlideRulerChanged(scale);
			}
		});
	}

	/**
	 * The scale under the cursor; before the first layout, the one it will start at.
	 */
	public float getCurrentScale() {
		return scaleApplied ? innerRuler.getCurrentScale() : currentScale;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Thickness across the scale: long tick, label margin and text height; at density 2 this
		// is 50 + 64 + 24 = 138 px.
		int defaultSize = bigScaleLength + textMarginHead + textSize;
		int width, height;
		// The left-head scale runs vertically, so the thickness is the width and the 300 dp
		// default is the height; resolveSize keeps an exact size and caps at an at-most size.
		if (rulerStyle == STYLE_LEFT_HEAD) {
			width = resolveSize(defaultSize, widthMeasureSpec);
			height = resolveSize(dp(300), heightMeasureSpec);
		} else {
			width = resolveSize(dp(300), widthMeasureSpec);
			height = resolveSize(defaultSize, heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
		// The inner ruler gets exactly this size; its onSizeChanged derives the scroll bounds from
		// it.
		innerRuler.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		innerRuler.layout(0, 0, r - l, b - t);
		// The inner ruler knows its scroll range only once sized.
		if (!scaleApplied && r - l > 0 && b - t > 0) {
			// Applied only once, so later relayouts do not jump back to the start scale; zero-size
			// passes are skipped and the next layout tries again.
			scaleApplied = true;
			innerRuler.setScale(currentScale);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the cursor lies on top of the ticks.
		super.dispatchDraw(canvas);
		// 游标：固定在中间
		if (rulerStyle == STYLE_LEFT_HEAD) {
			float y = getHeight() / 2f;
			// The line starts at the left (head) edge and ends 5 dp past a long tick.
			canvas.drawLine(0, y, bigScaleLength + dp(5), y, cursorPaint);
		} else {
			float x = getWidth() / 2f;
			// The line rises from the bottom edge 5 dp higher than a long tick.
			canvas.drawLine(x, getHeight() - bigScaleLength - dp(5), x, getHeight(), cursorPaint);
		}
	}

	/**
	 * These getters feed InnerRuler's constructor; this class has no setters for them.
	 */
	public int getMinScale() {
		return minScale;
	}

	public int getMaxScale() {
		return maxScale;
	}

	public int getBigScaleStep() {
		return bigScaleStep;
	}

	/** Pixels between two neighbouring scales. */
	public int getInterval() {
		return interval;
	}

	public int getSmallScaleLength() {
		return smallScaleLength;
	}

	public int getBigScaleLength() {
		return bigScaleLength;
	}

	public int getTextSize() {
		return textSize;
	}

	/** Distance of the labels from the ruler's head edge. */
	public int getTextMarginHead() {
		return textMarginHead;
	}
}
