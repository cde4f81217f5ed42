/*
 * Hosts a single SortFragment in the sort_frm_list container, added in onCreate once the layout is
 * set, and finishes on any touch that no child view consumed.
 */
package com.talrevio.guilin.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.talrevio.guilin.fragment.SortFragment;
import com.talrevio.nanning.R;

public class InfoListSortActivity extends FragmentActivity{
	FragmentManager fragmentManager;
	private void initFragments() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		SortFragment sortFragment = new SortFragment();
		fragmentTransaction.add(R.id.sort_frm_list, sortFragment);
		
		fragmentTransaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_list_sort_activity);
		initFragments();
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Returning true marks the touch as handled after finish has been requested.
    	finish();
    	return true;
    }
}
