/*
 * Column-picker dialog listener for one seat slot. It maps the tapped position through colIndexes,
 * passes the slot index and that column to setSeatColumn, then dismisses the dialog.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class SecondPickerItemClickListener implements DialogInterface.OnClickListener {
                        
	final PostMovieOrderActivity activity;
	
	private final int index;

	SecondPickerItemClickListener(PostMovieOrderActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.activity.setSeatColumn(this.index, this.activity.colIndexes[which]);
		dialogInterface.dismiss();
	}
}
