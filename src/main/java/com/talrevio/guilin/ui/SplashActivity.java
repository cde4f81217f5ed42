/*
 * Splash screen that keeps any data-URI query and starts location lookup. It then starts an
 * AsyncProgress init job with SplashInitCallback and a SplashTimerThread. Pressing Back clears
 * proceed and finishes the activity.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.talrevio.guilin.data.BaiduLocationManager;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class SplashActivity extends Activity  {
	Context activityContext;
	String initMessage = "";
	
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on that thread.
	 */
	final Handler handler = new Handler();
    protected boolean proceed = true;
    String queryString = "";
    
    /**
     * Delay in milliseconds; 5000 is five seconds.
     */
    int splashDelayMs = 5000;
    
    boolean loaded = false;
    final Runnable delayedStart = new SplashDelayTask(this);

    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.splash_activity); 
		
		MobclickAgent.onError(activityContext); 
		
		// queryString stays "" when the activity is started without a data URI.
		if(this.getIntent().getData() != null)
			queryString = this.getIntent().getData().getEncodedQuery();
		
	    initMessage = "正在初始化...";
	    // Location lookup is started with the application context rather than the activity.
	    BaiduLocationManager.getInstance(this.getApplicationContext()).startLocating();
	    
	    AsyncProgress asyncProgress = new AsyncProgress(activityContext,new SplashInitCallback(this));
	    asyncProgress.progress();
	    
     	new SplashTimerThread(this).start();
	}
	
    @Override
    public void onPause() {
    	MobclickAgent.onPause(activityContext);
    	super.onPause();
    }

    @Override
    public void onResume() {
    	MobclickAgent.onResume(activityContext);
    	super.onResume();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
        boolean result = true;  
        // Back is consumed (returns true) after proceed is cleared. Other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	proceed = false;
        	finish();
        } else {
        	result = super.onKeyDown(keyCode, event);
        }
        return result;
	}
}
