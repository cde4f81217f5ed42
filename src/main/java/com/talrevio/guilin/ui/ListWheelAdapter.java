/*
 * Adapts a list of CityPosition objects for a wheel widget, with each entry labelled by its
 * position name. For an index outside the list, getItemText and getItem both return null.
 */
package com.talrevio.guilin.ui;

import java.util.List;

import com.talrevio.guilin.model.CityPosition;
import com.talrevio.widget.wheel.WheelAdapter;

public class ListWheelAdapter implements WheelAdapter {
	
    public static final int INVALID_INDEX = -1;
    
	/**
	 * Raw list whose elements are all cast to CityPosition, so any other element type throws
	 * ClassCastException when read.
	 */
	private List items;
	private int currentIndex;
	
	public ListWheelAdapter(List items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public String getItemText(int index) {
		String result = null;
		if (index >= 0 && index < items.size()) {
			// For example, a nine-character name shows only its first six characters.
			result = ((CityPosition) items.get(index)).getPosName();
			// wheel labels are limited to six characters
			if (result.length() > 6)
				result = result.substring(0, 6);
		}
		return result;
	}

	@Override
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	public CityPosition getItem(int index) {
		CityPosition result = null;
		if (index >= 0 && index < items.size())
			result = (CityPosition) items.get(index);
		return result;
	}
}
