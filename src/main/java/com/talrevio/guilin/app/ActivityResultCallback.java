package com.talrevio.guilin.app;

import android.content.Intent;

/**
 * Takes the same arguments as Activity.onActivityResult, under a distinct name.
 */
public interface ActivityResultCallback {	  
	/*
	  Called with the result of an activity
	 */
	public void onGroupActivityResult(int requestCode, int resultCode, Intent data);
}
