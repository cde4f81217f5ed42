/*
 * Shows the personal-center menu as a list. init loads the profile items before the base init
 * runs. Each onResume re-reads the login state and info ids from UserAccountManager, sets the
 * command button label, and swaps in the merchant items when info ids exist. The command button
 * asks to confirm logout when a user id is stored, and otherwise opens login through
 * UserActivityGroup.activeGroup.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrevio.guilin.config.UserMenu;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.model.InfoClass;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.InfoLogger;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.Arrays;

public class UserCenterActivity extends ClassListActivity {
	Context activityContext;
	Context groupContext;
	
    private boolean loggedIn = false;
    private boolean infoLoaded = false;
	private boolean autoLoad = true;
    
	@Override
	public void init() {
		AppLogger.debug("UserCenterActivity init");
		titleView.setText("个人中心");
		backButton.setVisibility(View.GONE);
		listItems = Arrays.asList(UserMenu.profileItems);
		
		listView.setOnItemClickListener(new UserCenterItemClickListener(this));
		
		super.init();
	}

    private void updateLoginButton(){
    	if(loggedIn){
    		commandButton.setText("退出登录");
    	} else{
    		commandButton.setText("登录");
    	}
    }
	private void applyInfoList(InfoClass[] infoItems){
		InfoLogger.info("UserCenterActivity_Infoids:" + UserAccountManager.getInstance(activityContext).getUserInfoIds());
		// When no info ids are stored the list is left as it is, so a fresh screen keeps the
		// profile items.
		if(infoLoaded){
			listItems = Arrays.asList(infoItems);
			super.refreshList();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_cmd:
				// Checks the stored id directly instead of the loggedIn flag, so a change since
				// the last onResume is seen here.
				if(UserAccountManager.getInstance(activityContext).getUserId().length() > 0){
	    			new AlertDialog.Builder(groupContext)
	    				.setIcon(android.R.drawable.ic_dialog_alert)
	    				.setTitle("确定")
	    				.setMessage("确定要退出登录吗？")
	    				.setPositiveButton("确定", new LogoutConfirmListener(UserCenterActivity.this))
	    				.setNegativeButton("取消", null)
	    				.show();
	    		} else{
	    			final Intent intent = new Intent(activityContext, LoginActivity.class);
	    			// Starts login through the static group rather than through this activity.
	    			// activeGroup is null until UserActivityGroup.onCreate has run.
	    			UserActivityGroup.activeGroup.startActivity(intent);
	    		}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLogger.debug("UserCenterActivity onCreate");
		activityContext = this;
		
		// Dialogs are built on groupContext, which is the hosting parent when embedded and this
		// activity when standalone.
		if(getParent() != null){
			groupContext = getParent();
		} else {
			groupContext = this;
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		AppLogger.debug("UserCenterActivity onResume");
		
        loggedIn = UserAccountManager.getInstance(activityContext).getUserId().length() > 0;
    	infoLoaded = UserAccountManager.getInstance(activityContext).getUserInfoIds().length() > 0;
    	updateLoginButton();
        applyInfoList(UserMenu.merchantItems);
        
        MobclickAgent.onResume(activityContext);
        super.onResume();
	}
	
}
