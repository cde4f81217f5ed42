/*
 * Hosts a single StarFragment in the star_frm_list container, added in onCreate after the layout
 * is set, and finishes on any touch that no child view consumed.
 */
package com.talrevio.guilin.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.talrevio.guilin.fragment.StarFragment;
import com.talrevio.nanning.R;

public class InfoListStarActivity extends FragmentActivity{
	FragmentManager fragmentManager;
	private void initFragments() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		StarFragment InfoListStarFragment = new StarFragment();
		fragmentTransaction.add(R.id.star_frm_list, InfoListStarFragment);
		
		fragmentTransaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_list_star_activity);
		initFragments();
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Returning true marks the touch as handled after finish has been requested.
    	finish();
    	return true;
    }
}
