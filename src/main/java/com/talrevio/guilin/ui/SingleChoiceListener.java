/*
 * Single-choice dialog listener for the table order form. It stores the chosen position in
 * reserved2 and shows that item's label on the selection button.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class SingleChoiceListener
        implements DialogInterface.OnClickListener {
        
	final PostTableOrderActivity activity;
	
	/**
	 * Labels shown in the dialog, indexed by the same position the dialog reports.
	 */
	private final CharSequence[] items;

	SingleChoiceListener(PostTableOrderActivity activity, CharSequence[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int selectedId) {
		this.activity.reserved2 = selectedId;
		this.activity.selectSexButton.setText(this.items[selectedId].toString());
	}
}
