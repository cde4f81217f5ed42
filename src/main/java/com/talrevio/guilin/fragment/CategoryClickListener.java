package com.talrevio.guilin.fragment;

// Implemented by the hosting activity to receive clicks on a top-level category
public interface CategoryClickListener {
	/**
	 * Receives the clicked category's own id and its module id.
	 */
	void onCategoryClicked(int categoryId, int moduleId);
}
