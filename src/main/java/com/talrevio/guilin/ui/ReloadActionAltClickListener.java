package com.talrevio.guilin.ui;

import android.view.View;

class ReloadActionAltClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	ReloadActionAltClickListener(InfoDetailTemplateBaseActivity activity)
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
