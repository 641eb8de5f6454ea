package cn.com.garravo.android.wheelview.adapters;

import android.content.Context;

import cn.com.garravo.android.wheelview.WheelAdapter;

/**
 * Wheel adapter over an array; each item shows its toString().
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	// items
	private T[] items;

	/**
	 * Constructor
	 * @param context the current context (the wheel builds the item views itself)
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	/**
	 * @return the item text, or null for an index outside the array
	 */
	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			return item != null ? item.toString() : "";
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (T item : items) {
			if (item != null) {
				max = Math.max(max, item.toString().length());
			}
		}
		return max;
	}
}
