/*
 * Reuses ChoiceListAdapter for distance choices and supplies only how an item's name is read.
 */
package com.talrevio.guilin.ui;

import android.content.Context;

import com.talrevio.guilin.model.IdName;

import java.util.List;

/**
 * Dialog list of the distance choices, one row per IdName showing its name, with the selected row checked.
 */
public class DistanceAdapter extends ChoiceListAdapter {

	public DistanceAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	String nameOf(Object item) {
		// Every list item must be an IdName, or the cast throws ClassCastException.
		return ((IdName) item).getName();
	}
}
