/*
 * Every list element must be an InfoClass, or nameOf throws ClassCastException when that row is
 * drawn.
 */
package com.talrevio.guilin.ui;

import android.content.Context;

import com.talrevio.guilin.model.InfoClass;

import java.util.List;

/**
 * Dialog list of the category choices, one row per InfoClass showing its name, with the selected row checked.
 */
public class CategoryAdapter extends ChoiceListAdapter {

	public CategoryAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	String nameOf(Object item) {
		return ((InfoClass) item).getClassName();
	}
}
