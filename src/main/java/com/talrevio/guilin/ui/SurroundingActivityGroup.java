/*
 * Activity group that stores itself in the static currentGroup when created and immediately starts
 * AmbitusInfoActivity through it. Its overrides only log and then delegate to
 * AppActivityGroupBase.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talrevio.guilin.utility.AppLogger;

public class SurroundingActivityGroup extends AppActivityGroupBase {

	/**
	 * Static, so it holds the most recently created group until another onCreate replaces it.
	 */
	public static AppActivityGroupBase currentGroup;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	AppLogger.debug("SurroundingActivityGroup onActivityResult");
    	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	AppLogger.debug("SurroundingActivityGroup onCreate");
    	super.onCreate(savedInstanceState);

		currentGroup = this;
    	
        // Sent through currentGroup, which is this, so the overridden startActivity logs before
        // delegating.
        Intent intent = new Intent(this, AmbitusInfoActivity.class);
        currentGroup.startActivity(intent);

    }

    @Override
    public void startActivity(Intent intent) {
    	AppLogger.debug("SurroundingActivityGroup startActivity");
    	super.startActivity(intent);
    }

}
