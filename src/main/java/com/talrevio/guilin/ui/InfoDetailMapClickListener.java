/*
 * Adapter from View.OnClickListener to InfoDetailTemplateBaseActivity.openMap, so any view it is
 * set on opens the activity's map.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * Click only calls openMap and holds no state besides the activity.
 */
class InfoDetailMapClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	InfoDetailMapClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.openMap();
	}
}
