package cn.com.garravo.android.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse.
 */
public class ViewRecycler {
	// References to Wheel views
	private WheelView wheelView;
	
	// Cached items
	private List<View> cachedViews;

	// Cached items that can be reused 
	private List<View> junkViews;
	
	/**
	 * Constructor
	 * @param wheelView the wheel view
	 */
	public ViewRecycler(WheelView wheelView) {
		this.wheelView = wheelView;
	}
	
	/**
	 * Removes and returns the first view of the list.
	 * @param list the source view list
	 * @return the first view, or null if the list is null or empty
	 */
	private View pollView(List<View> list) {
		// Takes from the head. The list may still be null if nothing was recycled yet.
		View view = null;
		if (list != null && list.size() > 0) {
			view = list.get(0);
			list.remove(0);
		}
		return view;
	}
	
	/**
	 * Creates the list on first use; the caller must keep the returned list.
	 */
	private List<View> addToList(View view, List<View> views) {
		if (views == null) {
			views = new LinkedList<View>();
		}
		views.add(view);
		return views;
	}
	
	/**
	 * Recycle the view.
	 * 
	 * @param view the view to be stored
	 * @param index the index of view
	 */
	private void recycleView(View view, int index) {
		int count = wheelView.getViewAdapter().getItemsCount();
		// Out-of-range views go to the junk list only on non-cyclic wheels. On cyclic wheels every
		// view is cached.
		if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
			junkViews = addToList(view, junkViews);
		} else {
            while (index < 0) {
                index = count + index;
            }
            index %= count;
            cachedViews = addToList(view, cachedViews);
		}
	}
	
	/**
	 * Recycles the item views not accepted by the filter.
	 * 
	 * @param layout the layout containing items views
	 * @param firstItem the number of first item in layout
	 * @param filter the recycle filter
	 * @return the current first item number
	 */
	public int recycleItems(LinearLayout layout, int firstItem, ItemFilter filter) {
		int index = firstItem;
		// i advances only for kept views, because removeViewAt moves the next child into slot i.
		// index advances every pass, so it stays the item number of child i.
		for (int i = 0; i < layout.getChildCount();) {
			if (!filter.isValid(index)) {
				View view = layout.getChildAt(i);
				recycleView(view, index);
				layout.removeViewAt(i);
				// Only removals from the front shift the first item. For example, with firstItem
				// 5, children 5, 6 and 7, and 5 and 7 rejected, the result is 6.
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return firstItem;
	}
	
	/**
	 * Gets cached view.
	 * 
	 * @return the cached view
	 */
	public View getCachedView() {
		return pollView(cachedViews);
	}
	
	/**
	 * Gets junk (cached) view that can be reused.
	 * 
	 * @return the junk view
	 */
	public View getJunkView() {
		return pollView(junkViews);
	}

	/**
	 * Clears all views
	 */
	public void clearAll() {
		// Empties the lists but keeps them allocated.
		if (cachedViews != null) {
			cachedViews.clear();
		}
		if (junkViews != null) {
			junkViews.clear();
		}
	}
}
