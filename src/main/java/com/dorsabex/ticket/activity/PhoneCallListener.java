/*
 * Dials the number picked in a dialog by firing an android.intent.action.CALL intent with a tel:
 * URI through the activity's context; this action places the call directly and needs the
 * CALL_PHONE permission.
 */
package com.dorsabex.ticket.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PhoneCallListener implements DialogInterface.OnClickListener
{
	final LoginActivity activity;
	private final String[] phoneNumbers;
	
	PhoneCallListener(LoginActivity inActivity, String[] inPhoneNumbers)
	{
		this.activity = inActivity;
		this.phoneNumbers = inPhoneNumbers;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String phoneNumber = this.phoneNumbers[which];
		Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
		activity.context.startActivity(intent);
	}
}
