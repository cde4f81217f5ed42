/*
 * Fills a passenger's name, number and type fields from the entry picked in a choice dialog, looks
 * the other two values up on SubmitOrderActivity by that name, then closes the dialog.
 */
package com.dorsabex.ticket.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class CardSelectListener implements DialogInterface.OnClickListener
{
	final SubmitOrderActivity activity;
	private final EditText nameEdit;
	private final EditText numberEdit;
	private final EditText typeEdit;
	private final String[] options;
	
	CardSelectListener(SubmitOrderActivity inActivity, String[] source, EditText inNameEdit, EditText inNumberEdit, EditText inTypeEdit)
	{
		this.activity = inActivity;
		this.options = source;
		this.nameEdit = inNameEdit;
		this.numberEdit = inNumberEdit;
		this.typeEdit = inTypeEdit;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The last option fills nothing and only closes the dialog; with four options, which == 3
		// skips the fill.
		if(which != this.options.length - 1) 
		{
			this.nameEdit.setText(this.options[which]);
			this.numberEdit.setText(activity.getPhoneByName(this.options[which]));
			this.typeEdit.setText(activity.getCardNoByName(this.options[which]));
		}
		dialog.dismiss();
	}
}
