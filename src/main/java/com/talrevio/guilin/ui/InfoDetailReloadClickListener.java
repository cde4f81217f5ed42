/*
 * Click handler that shows the owning detail activity's call dialog and keeps no state of its own.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class InfoDetailReloadClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	InfoDetailReloadClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showCallDialog();
	}
}
