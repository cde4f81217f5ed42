/*
 * Dialog item listener that places a call to the phone number at the chosen index of the array it
 * was built with.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PhoneDialClickListener implements DialogInterface.OnClickListener {
	
	final InfoDetailTemplateBaseActivity activity;
	private final String[] phones;
	
	
	PhoneDialClickListener(InfoDetailTemplateBaseActivity activity, String[] phones) {
		this.activity = activity;
		this.phones = phones;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {

		// which is the tapped item's index, so the dialog's items must line up with this array in
		// the same order.
		String number = phones[which];

		// 调用拨号程序
		Intent phoneCallIntent = new Intent("android.intent.action.CALL", Uri
				.parse("tel:" + number));
		activity.context.startActivity(phoneCallIntent);
	}
}
