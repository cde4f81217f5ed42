/*
 * Hosts the user section as an activity group. onCreate publishes the instance in activeGroup,
 * then starts the user center when the stored user id is non-empty and the login screen otherwise.
 * Every other override only logs and delegates to the base group.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.AppLogger;

public class UserActivityGroup extends AppActivityGroupBase{
	/**
	 * Static handle that child screens use to start activities inside this group. It is null until
	 * the first onCreate, then points at the most recently created group.
	 */
	public static AppActivityGroupBase activeGroup = null;
	
	@Override
	public void popToRoot(){
		AppLogger.debug("UserActivityGroup removeAllActivity");
		super.popToRoot();
	}
	
	@Override
	public void popToDepth(int depth){
		AppLogger.debug("UserActivityGroup removeActivity");
		super.popToDepth(depth);
	}
	
	@Override
	public void finish(){
		AppLogger.debug("UserActivityGroup finish.");
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		AppLogger.debug("UserActivityGroup onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug("UserActivityGroup onCreate");
        activeGroup = UserActivityGroup.this;
        
        if(UserAccountManager.getInstance(this).getUserId().length() > 0){
        	startActivity(new Intent(this, UserCenterActivity.class));
        } else{
        	startActivity(new Intent(this, LoginActivity.class));
        }
    }
	
	@Override
	public void onResume(){
		AppLogger.debug("UserActivityGroup onResume.");
		super.onResume();
	}
	
	@Override
	public void startActivity(Intent intent){
		AppLogger.debug("UserActivityGroup startActivity");
		super.startActivity(intent);
	}
}
