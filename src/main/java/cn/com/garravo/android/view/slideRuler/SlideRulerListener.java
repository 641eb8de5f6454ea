package cn.com.garravo.android.view.slideRuler;

/**
 * Told the ruler's value (a whole scale between its min and max scale) whenever it moves.
 */
public interface SlideRulerListener {
	void onSlideRulerChanged(float rulerProgress);
}
