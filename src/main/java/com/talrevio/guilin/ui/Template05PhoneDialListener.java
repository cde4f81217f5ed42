/*
 * Dialog item listener for the template 05 activity that places a call to the number at the tapped
 * index, using the CALL intent action.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class Template05PhoneDialListener implements DialogInterface.OnClickListener {

	final InfoDetailTemplate_05_Activity activity;
	private final String[] phones;

	Template05PhoneDialListener(InfoDetailTemplate_05_Activity activity, String[] phones) {
		this.activity = activity;
		this.phones = phones;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The dialog's item order must match phones, since which indexes the array directly.
		String number = phones[which];

		// 调用拨号程序
		Intent phoneCallIntent = new Intent("android.intent.action.CALL", Uri
				.parse("tel:" + number));
		activity.context.startActivity(phoneCallIntent);
	}	
}
