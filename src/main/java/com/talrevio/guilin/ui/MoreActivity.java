/*
 * Fills in the More screen defined by MoreClassListActivity: hides the back and command buttons
 * and routes its five option rows to onClick. The update row runs a version check through a
 * ProgressController whose result goes to VersionCheckListener. The contact, business cooperation
 * and about rows open WebViewActivity with a title and a URL taken from SysConfigManager, using a
 * built-in page when the config value is empty. The share row opens ShareSoftwareActivity.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.model.AppVersion;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.AppUpdater;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class MoreActivity extends MoreClassListActivity {
	
	Context activity;
	Context parentContext; 
	AppVersion moduleInfo2 = null;
	AppUpdater loader2 = null;

	private void initView() {		
		// The progress UI is created on parentContext, so it uses the hosting group's window when
		// this screen runs inside one.
		ProgressController progressController = new ProgressController(
				parentContext
				, "检查版本更新"
				, "正在检查版本更新..."
				, ""
				, false
				, new VersionCheckListener(MoreActivity.this));
		
		progressController.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, because the base onCreate calls init() and the rest of setup
		// during that call.
		activity = this;
		if(this.getParent() != null){
			parentContext = this.getParent();
		}else{
			parentContext = this;
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void init() {
		titleView.setText("更多");
		backButton.setVisibility(View.GONE);
		commandButton.setVisibility(View.GONE);
		softUpdateLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		businessCooperationLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		shareAppLayout.setOnClickListener(this);
		
		// Listeners are wired before super.init, which only logs.
		super.init();
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(activity);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(activity);
		super.onResume();
		
	}
	
	@Override
	public void finish() {
		AppLogger.debug("MoreActivity finish.");
		super.finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.more_soft_update: {
			this.initView();
			break;
		}
		case R.id.more_contact:{
			//跳转至联系方式界面
			String appConfig = SysConfigManager.getInstance(activity).getSysConfigValue("SERVER_CONFIG_CONTACT_US_URL");
			// An empty config value falls back to the built-in contact page. The same rule applies
			// to the next two rows.
			String url = appConfig.length()==0? "http://info.example/pages/2.html" : appConfig;
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title", "联系方式");
			intent.putExtra("url", url);
			activity.startActivity(intent);
			break;
		}
		case R.id.more_business_cooperation:{
			//跳转至商务合作界面
			String appConfig = SysConfigManager.getInstance(activity).getSysConfigValue("SERVER_CONFIG_BUSINESS_COOPERATION_URL");
			String url = appConfig.length()==0? "http://info.example/pages/1.html" : appConfig;
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title", "商务合作");
			intent.putExtra("url", url);
			activity.startActivity(intent);
			break;
		}
		case R.id.more_about_us:{
			//跳转至关于我们界面
			String appConfig = SysConfigManager.getInstance(activity).getSysConfigValue("SERVER_CONFIG_ABOUT_US_URL");
			String url = appConfig.length()==0? "http://info.example/pages/3.html" : appConfig;
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title", "关于我们");
			intent.putExtra("url", url);
			activity.startActivity(intent);
			break;
		}
		case R.id.more_share_app: {
			//软件分享
			Intent intent = new Intent(activity, ShareSoftwareActivity.class);
			activity.startActivity(intent);
			break;
		}
		default:break;
		}
	}

}
