/*
 * Hosts a single InfoClassFragment in the class_frm_list container and finishes on any touch that
 * no child view consumes.
 */
package com.talrevio.guilin.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.talrevio.guilin.fragment.InfoClassFragment;
import com.talrevio.nanning.R;

public class InfoListClassSelectorActivity extends FragmentActivity{
	FragmentManager fragmentManager;
	private void initFragments() {
		fragmentManager = getSupportFragmentManager();
		// When the manager already holds a fragment in that container, as after recreation from
		// saved state, no second one is added.
		if (fragmentManager.findFragmentById(R.id.class_frm_list) != null) {
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		InfoClassFragment classFragment = new InfoClassFragment();
		fragmentTransaction.add(R.id.class_frm_list, classFragment);
		
		fragmentTransaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_list_class_selector_activity);
		initFragments();
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	finish();
    	return true;
    }
}
