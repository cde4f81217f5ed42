package com.talrevio.guilin.ui;

import android.view.View;

class ReloadActionClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	ReloadActionClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Click only opens the call dialog.
	 */
	@Override
	public void onClick(View v)
	{
		activity.showCallDialog();
	}

}
