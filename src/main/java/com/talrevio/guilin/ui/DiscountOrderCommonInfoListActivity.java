/*
 * Shows a list of information items that grows page by page when the user pulls up from the end of
 * the list. onCreate runs readExtras, initViews, bindListeners and initLocation in that order.
 * initLocation parses the stored longitude and latitude, binds an InfoListAdapter over items, and
 * calls reset. reset sets page back to 1, empties items and seenIds, and starts loadData, which
 * runs a DiscountOrderLoadTask through AsyncProgress.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DiscountOrderCommonInfoListActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;
	private Button cmdButton;
	Context context;
	private Context parentContext;
	PullToRefreshListView listView;
	InfoListAdapter adapter;
	List items = new ArrayList();
	List seenIds = new ArrayList();
	int page = 1;
	double longitude = 0.0d;
	double latitude = 0.0d;
	int moduleId = 0;
	int classId = 0;
    /**
     * containsKey checks keep the default of 0 when a key is absent; the class key is spelled
     * calss_id.
     */
    private void readExtras(){
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
        	if (extras.containsKey("moduleID")) {
        		moduleId = extras.getInt("moduleID");
        	}
        	if (extras.containsKey("calss_id")) {
        		classId = extras.getInt("calss_id");
        	}
        }    	
    }

	private void initViews(){
		titleView = (TextView) this.findViewById(R.id.tv_title);
        backButton = (Button) this.findViewById(R.id.btn_back);  
		cmdButton = (Button) this.findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);
        listView = (PullToRefreshListView) this.findViewById(R.id.info_list_lv);
        // PULL_FROM_END means only a pull at the bottom of the list fires
        // DiscountOrderRefreshListener.
        listView.setMode(Mode.PULL_FROM_END);
	}
	
	private void bindListeners(){
		listView.setOnRefreshListener(new DiscountOrderRefreshListener(this));
		listView.setOnItemClickListener(new DiscountOrderItemClickListener(this));
        backButton.setOnClickListener(this);
	}
	
    private void initLocation(){
		longitude = NumberParser.toDouble(SysConfigManager.getInstance(this.context).getSysConfigValue("CLIENT_DATA_LONGITUDE"));
        latitude = NumberParser.toDouble(SysConfigManager.getInstance(this.context).getSysConfigValue("CLIENT_DATA_LATITUDE"));
		// The adapter is bound before reset so that the first load fills a list that is already
		// attached.
		this.adapter = new InfoListAdapter(this.context, this.items);
        this.listView.setAdapter(this.adapter);
		this.reset();
        this.setTitle();
    }
	
    private void setTitle(){
    	// The title is a fixed string that does not depend on the extras.
    	this.titleView.setText("云杉•嘉和");
    }
    
    private void reset(){
		this.page = 1;
		this.items.clear();
		this.seenIds.clear();
    	this.loadData();
    }
    
    final void loadData(){
		AsyncProgress progress=new AsyncProgress(
				this.parentContext,
				new DiscountOrderLoadTask(this))
		.setDefaultRetry()
		.setProgressName(this.context.getString(R.string.load_data));
		// Only the first page covers listView with a loading view. For example, page 1 shows it,
		// while page 2, loaded after a pull, keeps the existing rows visible.
		if (this.page == 1){
			progress.setProgressView(
				this.listView,
				this.context.getString(R.string.loading_data));
		}
		progress.progress();
    }

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				this.finish();
				break;
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	this.context=this;
    	if(this.getParent() != null){
    		this.parentContext = this.getParent();
    		setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.info_list_01,null));
         }else{
        	parentContext = this;
    	    setContentView(R.layout.info_list_01);
         }
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this.context);
        this.readExtras(); 
        this.initViews();
    	this.bindListeners(); 
    	this.initLocation();
    }

    @Override
    public void onPause() {
    	MobclickAgent.onPause(this.context);
    	super.onPause();
    }

    @Override
    public void onResume() {
    	MobclickAgent.onResume(this.context);
    	super.onResume();
    }
}
