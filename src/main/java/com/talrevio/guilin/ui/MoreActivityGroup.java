/*
 * Hosts the More tab's screen stack. On creation it publishes itself in the static currentGroup,
 * which MainTabActivity uses to pop the tab to its root, and then starts MoreActivity as its first
 * screen. The remaining overrides log and delegate to the base group.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talrevio.guilin.utility.AppLogger;

public class MoreActivityGroup  extends AppActivityGroupBase {

	public static AppActivityGroupBase currentGroup=null;
	
	@Override
	public void popToRoot(){
		super.popToRoot();
	}

	@Override
	public void popToDepth(int depth){
		super.popToDepth(depth);
	}	
	
	@Override
	public void finish() {
		AppLogger.debug("MoreActivityGroup finish.");
		super.finish();
	}
	
	@Override
	public void startActivity(Intent intent) {
		AppLogger.debug("MoreActivityGroup startActivity");
		super.startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.debug("MoreActivityGroup onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be assigned before any tab change reaches MainTabActivity.onTabChanged, which calls
		// popToRoot on it.
		currentGroup= MoreActivityGroup.this;
		Intent intent=new Intent(this,MoreActivity.class);
		this.startActivity(intent);
	}



}
