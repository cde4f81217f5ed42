/*
 * Shows a paged list of items for one special topic, chosen by extras, where pulling up from the
 * bottom asks for more. onCreate reads the extras and binds the views and listeners. initData then
 * loads the stored coordinates, binds an adapter to the shared items list and starts the first
 * page load. Each load runs through AsyncProgress with a SpecialInfoLoadCallback, and the refresh
 * and last-item listeners are built with this activity. page, items and pageItems are
 * package-private, so those helper classes can reach them.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SpecialInfoListActivity extends Activity
	implements View.OnClickListener {

	Context activityContext;
	private Context parentContext;
	
	private TextView titleView;
	private Button backButton;
	private Button commandButton;
	
	PullToRefreshListView listView;
	InfoListAdapter adapter;
	
	/**
	 * items is the list the adapter is built on, so this same instance must be kept. refreshData
	 * empties it rather than replacing it.
	 */
	List items = new ArrayList();
	List pageItems = new ArrayList();
	/**
	 * Page numbers start at 1. loadData shows the list's progress view only when page is 1.
	 */
	int page = 1;
	
	double longitude = 0;
	double latitude = 0;
	
	int specialId = 0;
	private String specialName = "";
	
	private void readExtras(){
		Intent i = this.getIntent();  
		Bundle bd = i.getExtras();
		if(bd!=null){
			if(bd.containsKey("special_id"))
				specialId = bd.getInt("special_id");
			// The keys must match the sender's extras exactly, including "speical_name". A missing
			// key keeps the default of 0 or "".
			if(bd.containsKey("speical_name"))
				specialName = bd.getString("speical_name");				
		}
	}
	
	private void initViews(){
		this.titleView = (TextView)this.findViewById(R.id.tv_title);
		
		this.backButton = (Button)this.findViewById(R.id.btn_back);
		this.commandButton = (Button)this.findViewById(R.id.btn_cmd);
		this.commandButton.setVisibility(View.GONE);
		
		listView = (PullToRefreshListView)this.findViewById(R.id.info_list_lv);
		// PULL_FROM_END means only a pull from the bottom of the list triggers the refresh
		// listener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}
	
	private void setListeners(){
		listView.setOnRefreshListener(new SpecialInfoRefreshListener(this));
		listView.setOnLastItemVisibleListener(new SpecialInfoLoadMoreListener(this));
	    backButton.setOnClickListener(this);		
	}
	
	private void initData(){
		
		longitude = NumberParser.toDouble(SysConfigManager.getInstance(activityContext).getSysConfigValue("CLIENT_DATA_LONGITUDE"));
		latitude = NumberParser.toDouble(SysConfigManager.getInstance(activityContext).getSysConfigValue("CLIENT_DATA_LATITUDE"));
		
		adapter = new InfoListAdapter(activityContext,items);
		listView.setAdapter(adapter);
		
		refreshData();
		
		showTitle();
	}
	private void showTitle(){
	    // Falls back to a fixed title when specialName is null or empty.
	    this.titleView.setText(specialName != null && specialName.length() != 0 ? specialName : "专题");
	} 
	
	private void refreshData(){
		// Resets to the first page and empties both lists before loading, so the first page is not
		// added to old rows.
		page = 1;
		
		items.clear();
		pageItems.clear();
		
		loadData();		
	}
	
	/**
	 * Each call builds a new AsyncProgress with default retry. For page 1 the progress is shown
	 * inside listView; later pages get no progress view.
	 */
	final void loadData(){
		AsyncProgress progress = new AsyncProgress(parentContext,new SpecialInfoLoadCallback(this))
				.setDefaultRetry().setProgressName(activityContext.getString(R.string.load_data));
		if(page == 1)
			progress.setProgressView(listView, activityContext.getString(R.string.loading_data));
		progress.progress();		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_back:
				this.finish();
				break;
		}
		
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	activityContext = this;
	    // When hosted inside a parent activity, the layout is inflated with the parent's inflater
	    // and parentContext points at the parent, which AsyncProgress then uses. When standalone,
	    // both contexts are this activity.
	    if(this.getParent() != null){
	       	this.parentContext = this.getParent();
	    	
	    	setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.info_list_01, null));	    	
	    }else {
	       	this.parentContext = this;
	    	setContentView(R.layout.info_list_01);	  
	    }
    	
        super.onCreate(savedInstanceState);
        
        MobclickAgent.onError(activityContext); 
        
        // readExtras must run before initData so showTitle sees specialName. initViews must run
        // before setListeners and initData, both of which use listView.
        readExtras();
		
		initViews();
		
		setListeners();
		
		initData();
	}
    
    @Override
    public void onResume() {
    	MobclickAgent.onResume(activityContext);  
    	super.onResume();
    }
    
    @Override
    public void onPause() {
    	MobclickAgent.onPause(activityContext);
    	super.onPause();
    }
}
