package cn.com.garravo.android.view.slideRuler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * The scrolling scale inside a BooheeRuler. Subclasses do the scrolling along one axis
 * (HorizontalRuler, VerticalRuler) and the drawing (BottomHeadRuler, LeftHeadRuler); this class
 * holds the shared state, read from the parent ruler.
 */
public abstract class InnerRuler extends View {

	protected BooheeRuler parentRuler;

	/** The scale under the cursor, fractional while scrolling. */
	protected float currentScale = 0;

	/** Scroll length of the whole scale in pixels, and the scroll bounds. */
	protected int length, minPosition, maxPosition;

	/** Number of scale units between min and max scale. */
	protected int scaleCount;

	/** Ticks this far outside the visible area are still drawn, so none pops in while scrolling. */
	protected int drawOffset;

	/** Every bigScaleStep-th scale is a long tick with a label. */
	protected int bigScaleStep;

	protected Paint smallScalePaint, bigScalePaint, textPaint, outlinePaint;

	protected OverScroller scroller;
	protected VelocityTracker velocityTracker;
	protected int minimumVelocity, maximumVelocity;

	protected RulerCallback callback;

	/**
	 * Told the rounded scale whenever the ruler moves (BooheeRuler passes it on).
	 */
	public interface RulerCallback {
		void onScaleChanging(float scale);
	}

	public InnerRuler(Context context, BooheeRuler ruler) {
		super(context);
		parentRuler = ruler;
		scaleCount = parentRuler.getMaxScale() - parentRuler.getMinScale();
		bigScaleStep = parentRuler.getBigScaleStep();
		drawOffset = parentRuler.getInterval() * bigScaleStep;
		currentScale = parentRuler.getMinScale();

		float density = getResources().getDisplayMetrics().density;
		smallScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallScalePaint.setStrokeWidth(density);
		smallScalePaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
		smallScalePaint.setStrokeCap(Paint.Cap.ROUND);

		bigScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bigScalePaint.setStrokeWidth(1.5f * density);
		bigScalePaint.setColor(Color.rgb(0x99, 0x99, 0x99));
		bigScalePaint.setStrokeCap(Paint.Cap.ROUND);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(parentRuler.getTextSize());
		textPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
		textPaint.setTextAlign(Paint.Align.CENTER);

		outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint.setStrokeWidth(density);
		outlinePaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));

		scroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * Moves the ruler to the given scale at once.
	 */
	public abstract void setScale(float scale);

	public float getCurrentScale() {
		return currentScale;
	}

	public void setCallback(RulerCallback callback) {
		this.callback = callback;
	}
}
