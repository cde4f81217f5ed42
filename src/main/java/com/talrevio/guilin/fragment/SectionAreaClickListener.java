package com.talrevio.guilin.fragment;

// Implemented by the hosting activity to receive clicks on a top-level section area
public interface SectionAreaClickListener {
	/**
	 * Receives the id of the clicked top-level area.
	 */
	void onSectionAreaClicked(int sectionareaId);
}
