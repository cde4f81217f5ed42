/*
 * Hosts the search screens as an activity group. onCreate records this group in the static current
 * and opens SearchActivity through current.startActivity, which logs and passes the intent on to
 * AppActivityGroupBase. The other overrides also log through AppLogger and otherwise defer to the
 * base class.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talrevio.guilin.utility.AppLogger;

public class SearchActivityGroup extends AppActivityGroupBase {
	public static AppActivityGroupBase current;

	@Override
	public void popToRoot() {
		super.popToRoot();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.debug("SearchActivityGroup onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLogger.debug("SearchActivityGroup onCreate");
		super.onCreate(savedInstanceState);
		current = this;
		
		Intent intent = new Intent(this, SearchActivity.class);
    	current.startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent) {
		AppLogger.debug("SearchActivityGroup startActivity");
		super.startActivity(intent);
	}
	
}
