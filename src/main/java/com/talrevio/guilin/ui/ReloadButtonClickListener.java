package com.talrevio.guilin.ui;

import android.view.View;

class ReloadButtonClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	ReloadButtonClickListener(InfoDetailTemplateBaseActivity activity)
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
