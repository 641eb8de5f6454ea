/*
 * Draws tick marks along the bottom edge of the horizontal ruler, one for each whole scale from
 * min to max, at x = (scale - min) * interval. Only ticks inside the visible scroll window,
 * widened by drawOffset on each side, are drawn. Every scale divisible by bigScaleStep gets a long
 * tick and a label, and the rest get short ticks.
 */
package cn.com.garravo.android.view.slideRuler;

import android.content.Context;
import android.graphics.Canvas;

public class BottomHeadRuler extends HorizontalRuler {

	public BottomHeadRuler(Context context, BooheeRuler ruler) {
		super(context, ruler);
	}

	private void drawBottomScale(Canvas canvas) {
		int height = canvas.getHeight();
		for (float relativeScale = 0, scale = parentRuler.getMinScale(); scale <= parentRuler.getMaxScale(); scale += 1) {
			relativeScale = scale - parentRuler.getMinScale();
			float x = relativeScale * parentRuler.getInterval();
			if (x > getScrollX() - drawOffset && x < getScrollX() + canvas.getWidth() + drawOffset) {
				if (scale % bigScaleStep == 0) {
					canvas.drawLine(x, height - parentRuler.getBigScaleLength(), x,
							height, this.bigScalePaint);
					// The cast binds to scale before the multiply, so scale 3.0 gives the label
					// "3000".
					canvas.drawText(String.valueOf((int) scale * 1000), x,
							height - parentRuler.getTextMarginHead(), this.textPaint);
				} else {
					canvas.drawLine(x, height - parentRuler.getSmallScaleLength(), x,
							height, this.smallScalePaint);
				}
				// A bottom outline across the visible width, redrawn at the same spot for each
				// visible tick.
				canvas.drawLine(getScrollX(), canvas.getHeight(), getScrollX()
						+ canvas.getWidth(), canvas.getHeight(), this.outlinePaint);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBottomScale(canvas);
	}
}
