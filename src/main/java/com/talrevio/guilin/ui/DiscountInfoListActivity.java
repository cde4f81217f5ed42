/*
 * Shows a list of discounts with a footer row that starts hidden, and a command button that
 * returns to the home tabs. onCreate reads the moduleID, calss_id, title and info_id extras, then
 * initViews and initLoader run. initLoader zeroes offset and page, starts a
 * DiscountInfoListLoadTask under a ProgressController tied to listView, and then binds a
 * DiscountInfoAdapter over data. loadData starts a DiscountInfoListPageTask. Both controllers are
 * kept in fields so that finish can cancel them.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DiscountInfoListActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;
	private Button cmdButton;
	Context context;
	Context parentContext;
	private ListView listView;
	DiscountInfoAdapter adapter;		
	View footerView; 
	TextView footerTextView;
	ProgressBar footerProgressBar;
	Handler handler = new Handler();
	int offset;
	int page;
	List items = new ArrayList();
	/**
	 * The list the adapter is built on; items is a separate list.
	 */
	List data=new ArrayList();
	private final int pageSize = 20;
	private int moduleId;
	int classId;
	int infoId;
	private String title;
	private ProgressController loadDialog;
	private ProgressController refreshTask;
	private void initViews(){
        backButton = (Button) this.findViewById(R.id.btn_back);  
        backButton.setOnClickListener(this);
		cmdButton = (Button) this.findViewById(R.id.btn_cmd);  
        cmdButton.setText("首页");
        cmdButton.setOnClickListener(this);  
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(this.title);
		
		listView = (ListView) this.findViewById(R.id.simple_list_lv);
		listView.setOnItemClickListener(new DiscountInfoListItemClickListener(this));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.list_view_more, null, false);
        footerTextView = (TextView) footerView.findViewById(R.id.list_view_more_tv);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.list_view_more_pg);
        // The footer stays GONE until something makes it visible; tapping it goes to
        // DiscountInfoListMoreClickListener.
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new DiscountInfoListMoreClickListener(this));
        listView.addFooterView(footerView);
	}
	
    private void initLoader(){
		this.offset = 0;
		// Paging starts at 0 here.
		this.page = 0;
		this.loadDialog =new ProgressController(
				this.parentContext, 
				"初始化数据", 
				this.context.getResources().getString(R.string.loading),
				"初始化数据失败。", 
				"", 
				false,
				true,
				true,
				this.listView, 
				new DiscountInfoListLoadTask(this));
		// The load starts before setupAdapter runs, so adapter is still null at the moment start
		// is called.
		this.loadDialog.start();
		this.setupAdapter();
    }
	
    private void setupAdapter(){
        adapter = new DiscountInfoAdapter(
                context, 
                this.data);
		listView.setAdapter(adapter);  	
    }
	
	final void loadData(){
		this.refreshTask = new ProgressController(
				this.parentContext, 
				"加载数据", 
				"", 
				"", 
				false,
				new DiscountInfoListPageTask(this));
		this.refreshTask.start();
	}
	
	@Override
	public void finish(){
		// Either controller may still be null if its load never started, hence the checks before
		// cancel.
		if (this.refreshTask != null) {
			this.refreshTask.cancel();
		}
		if (this.loadDialog != null) {
			this.loadDialog.cancel();
		}
		super.finish();
	}

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				this.finish();
				break;
			case R.id.btn_cmd:
				// Finishes this screen, clears HomeActivityGroup's history through its static
				// instance (which must be set), then starts MainTabActivity.
				this.finish();
				HomeActivityGroup.instance.clearHistory();
		        final Intent homeIntent =new Intent(this.context, MainTabActivity.class); 
		        this.context.startActivity(homeIntent);
				break;

		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	this.context=this;
    	if(this.getParent() != null){
    		this.parentContext = this.getParent();
    		setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.simple_list,null));
         }else{
        	parentContext = this;
    	    setContentView(R.layout.simple_list);
         }
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this.context);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	moduleId = extras.getInt("moduleID");
			classId = extras.getInt("calss_id");
        	title = extras.getString("title");
        	infoId = extras.getInt("info_id");
        }
        this.initViews();
        this.initLoader();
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
