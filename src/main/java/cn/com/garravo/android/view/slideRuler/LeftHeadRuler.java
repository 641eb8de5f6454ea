/*
 * Draws tick marks along the left edge of the vertical ruler, one for each whole scale from min to
 * max, at y = (scale - min) * interval. Only ticks within the visible vertical window, plus
 * drawOffset, are drawn. Scales divisible by bigScaleStep get a long tick and a label, and the
 * rest get short ticks. A left outline spans the visible height.
 */
package cn.com.garravo.android.view.slideRuler;

import android.content.Context;
import android.graphics.Canvas;

public class LeftHeadRuler extends VerticalRuler {

	public LeftHeadRuler(Context context, BooheeRuler ruler) {
		super(context, ruler);
	}

	private void drawLeftScale(Canvas canvas) {
		int height = canvas.getHeight();
		for (float relativeScale = 0, scale = parentRuler.getMinScale(); scale <= parentRuler.getMaxScale(); scale += 1) {
			relativeScale = scale - parentRuler.getMinScale();
			float y = relativeScale * parentRuler.getInterval();
			if (y > getScrollY() - drawOffset && y < getScrollY() + height + drawOffset) {
				if (scale % bigScaleStep == 0) {
					canvas.drawLine(0, y, parentRuler.getBigScaleLength(), y, this.bigScalePaint);
					// scale is a float, so 65 gives the label "6.5". The baseline is lowered by
					// half the text size to center the label on the tick.
					canvas.drawText(String.valueOf(scale / 10), parentRuler.getTextMarginHead(), y + parentRuler.getTextSize() / 2, this.textPaint);
				} else {
					canvas.drawLine(0, y, parentRuler.getSmallScaleLength(), y, this.smallScalePaint);
				}
				canvas.drawLine(0, getScrollY(), 0, getScrollY()
						+ height, this.outlinePaint);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLeftScale(canvas);
	}
}
