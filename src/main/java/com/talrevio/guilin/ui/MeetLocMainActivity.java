/*
 * Lists the entries of LocationMenu.items under the title of the HomeModules entry
 * MODULE_MEET_LOC, with the command button hidden. Item clicks go to ClassItemClickListener, and
 * the back button closes the screen.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talrevio.guilin.config.HomeModules;
import com.talrevio.guilin.config.LocationMenu;
import com.talrevio.nanning.R;

import java.util.Arrays;

public class MeetLocMainActivity extends ClassListActivity{

	Context activity;
	private Context parentContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// When hosted inside an activity group, the parent is the context used for windows;
		// standalone, the activity itself is.
		if(this.getParent() != null){
			parentContext = this.getParent();
		}else{
			parentContext = this;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back: {
			this.finish();
			break;
		}
		default:break;
		}
	}
	
	@Override
	public void init() {
		titleView.setText(HomeModules.findById(HomeModules.MODULE_MEET_LOC).getName());
		commandButton.setVisibility(View.GONE);
		// A fixed-size list view over the LocationMenu.items array.
		listItems = Arrays.asList(LocationMenu.items);
		listView.setOnItemClickListener(new ClassItemClickListener(this));
		// The fields are set before super.init, so the base class sees this list and title when it
		// runs.
		super.init();
	}
}
