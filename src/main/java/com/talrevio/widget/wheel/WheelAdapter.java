package com.talrevio.widget.wheel;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {

	/**
	 * Number of items.
	 */
	int getItemsCount();

	/**
	 * Text of the item at index, or null when the index is out of range.
	 */
	String getItemText(int index);

	/**
	 * The index the adapter itself marks as current.
	 */
	int getCurrentIndex();
}
