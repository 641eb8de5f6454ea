package cn.com.garravo.android.view.slide;

/**
 * Abstract methods that should be implemented for ListView item data structure.
 */
public interface SlideItem {
	/**
	 * SlideListView stores whatever this returns as its active slide, so null clears it.
	 */
	SlideView getSlideView();

	void setSlideView(SlideView slideView);
}
