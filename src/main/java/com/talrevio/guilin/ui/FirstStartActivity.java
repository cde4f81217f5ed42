/*
 * Shows a swipeable first-launch guide. onCreate reads the optional app_query extra (default empty
 * string), marks the first launch as done, and gives a GuidePagerAdapter that query. onPause
 * finishes the activity, so any pause, such as another activity coming to the front, closes the
 * guide for good.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.talrevio.guilin.adapter.GuidePagerAdapter;
import com.talrevio.guilin.data.AppService;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class FirstStartActivity extends Activity {
	
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private Context context;
	private String appQuery = "";
	
	private void readExtras(){
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// containsKey keeps the empty default when the extra is absent.
			if (extras.containsKey("app_query")){
				appQuery = extras.getString("app_query");
			}
		}
	}
	
	private void initViews(){
		this.viewPager = (ViewPager) this.findViewById(R.id.first_start_vp);
	}
	
	private void setupPager(){
		// First launch is recorded as soon as the pager is set up, before the user has viewed any
		// page.
		AppService.getInstance(this.context).markFirstLaunchDone();
		this.pagerAdapter = new GuidePagerAdapter(
				this.context,
				this.appQuery);
		this.viewPager.setAdapter(this.pagerAdapter);
	}
	
	private void onStartupExtra(){
	}
	
    @Override
    public void finish() {
    	super.finish();
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.setContentView(R.layout.first_start_activity);
		MobclickAgent.onError(this.context);
		this.readExtras();
		this.initViews();
		this.setupPager();
		this.onStartupExtra();
	}

    @Override
    public void onPause() {
    	MobclickAgent.onPause(this.context);
		super.onPause();
    	// Runs after super.onPause, ending the activity whenever it loses the foreground.
    	this.finish();
    }

    @Override
    public void onResume() {
    	MobclickAgent.onResume(this.context);
		super.onResume();
    }
}
