/*
 * Hosts an InfoClassFragment in R.id.class_frm_list and closes on any touch that no view consumes.
 */
package com.talrevio.guilin.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.talrevio.guilin.fragment.InfoClassFragment;
import com.talrevio.nanning.R;

public class SurroundingInfoClassSelectorActivity extends FragmentActivity {

	FragmentManager fragmentManager;

	private void showInfoClassFragment(){
		fragmentManager = getSupportFragmentManager();
		// If a fragment already sits in the container, for example one restored after recreation,
		// nothing is added, so the container never holds two.
		if (fragmentManager.findFragmentById(R.id.class_frm_list) != null) {
			return;
		}
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();	
		fragmentTransaction.add(R.id.class_frm_list, new InfoClassFragment());
		fragmentTransaction.commit();		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.surrounding_info_class_selector_activity);
       
       showInfoClassFragment();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Reached only for touches that no child view handled. Returning true marks the event as
		// consumed.
		finish();
		return true;
	}	

}
