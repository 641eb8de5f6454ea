package cn.com.garravo.android.view.slideRuler;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The number shown above a BooheeRuler. bindRuler makes it follow the ruler by itself; a screen
 * that sets its own SlideRulerListener on the ruler afterwards passes values on with setValue.
 */
public class SlideRulerTopLayout extends LinearLayout implements SlideRulerListener {

	private TextView valueText;

	public SlideRulerTopLayout(Context context) {
		this(context, null);
	}

	public SlideRulerTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		valueText = new TextView(context);
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		valueText.setTextColor(Color.rgb(0xff, 0x51, 0x5b));
		valueText.setGravity(Gravity.CENTER);
		addView(valueText, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void bindRuler(BooheeRuler ruler) {
		ruler.setCallback(this);
		setValue(ruler.getCurrentScale());
	}

	@Override
	public void onSlideRulerChanged(float rulerProgress) {
		setValue(rulerProgress);
	}

	/**
	 * Shows value / 10: the value is counted in tenths of the shown unit (one decimal place of a
	 * ruler scale), so 10000 shows "1000". Whole results show without decimals.
	 */
	public void setValue(float value) {
		float shown = value / 10;
		if (shown == Math.round(shown)) {
			valueText.setText(String.valueOf(Math.round(shown)));
		} else {
			valueText.setText(String.format("%.1f", shown));
		}
	}
}
