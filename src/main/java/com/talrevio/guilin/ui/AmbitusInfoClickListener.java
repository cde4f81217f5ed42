/*
 * Click listener that calls AmbitusInfoActivity.loadData each time the attached view is clicked;
 * the clicked view itself is not used.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class AmbitusInfoClickListener implements View.OnClickListener {
	final AmbitusInfoActivity ambitusInfoActivity;

	AmbitusInfoClickListener(AmbitusInfoActivity ambitusInfoActivity) {
		this.ambitusInfoActivity = ambitusInfoActivity;
	}

	@Override
	public void onClick(View v) {
		ambitusInfoActivity.loadData();
	}
}
