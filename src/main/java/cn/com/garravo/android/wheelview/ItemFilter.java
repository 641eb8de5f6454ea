package cn.com.garravo.android.wheelview;

/**
 * Range of wheel items [first, first + count) that are kept as views; the others are recycled.
 */
public class ItemFilter {
	// First item number
	private int first;
	// Items count
	private int count;

	public ItemFilter(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public int getFirst() {
		return first;
	}

	public int getLast() {
		return first + count - 1;
	}

	public int getCount() {
		return count;
	}

	/**
	 * @param index the item number
	 * @return true if the item is inside the range
	 */
	public boolean isValid(int index) {
		return index >= getFirst() && index <= getLast();
	}
}
