/*
 * Row-picker dialog listener for one seat slot. It maps the tapped position through rowIndexes,
 * passes the result with the slot index to selectSeatRow, then dismisses the dialog.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class PickerItemClickListener implements DialogInterface.OnClickListener {
        
	final PostMovieOrderActivity activity;
	
	/**
	 * The seat slot this dialog edits, fixed when the listener is built.
	 */
	private final int index;

	PickerItemClickListener(PostMovieOrderActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.activity.selectSeatRow(this.index, this.activity.rowIndexes[which]);
		dialogInterface.dismiss();
	}
}
