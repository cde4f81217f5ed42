package com.talrevio.guilin.ui;

import android.view.View;

class RefreshButtonClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	RefreshButtonClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Click only opens the map.
	 */
	@Override
	public void onClick(View v)
	{
		activity.openMap();
	}
}
