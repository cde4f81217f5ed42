package com.talrevio.widget.wheel;

/**
 * Told whenever the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel the wheel whose item changed
	 * @param oldValue the index before
	 * @param newValue the index now
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
