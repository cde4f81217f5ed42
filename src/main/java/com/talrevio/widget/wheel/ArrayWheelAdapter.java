/*
 * Serves a fixed String array to a wheel. The count is the array length, out-of-range indexes give
 * null, and the current index is read from currentIndex.
 */
package com.talrevio.widget.wheel;

/**
 * Wheel items from an array of strings.
 */
public class ArrayWheelAdapter implements WheelAdapter {

	private String[] items;
	private int currentIndex;

	public ArrayWheelAdapter(String[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItemText(int index) {
		if (index >= 0 && index < items.length)
			return items[index];
		return null;
	}

	@Override
	public int getCurrentIndex() {
		return currentIndex;
	}
}
