/*
 * Lists public-information entries for one class, page by page. onCreate reads moduleID, calss_id
 * and class_name. bindViews wires the title bar, the list and a "more" footer. resetPaging then
 * zeroes the counters, attaches a PublicInfoListAdapter over infos and starts the first load. The
 * paging fields and loadData are package-visible, so the load callback, the item-click listener
 * and the footer listener can reach them; each of these is given this activity.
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

public class PublicInfoListActivity extends Activity implements View.OnClickListener {
	
	Context parentContext;
	
	Context context;
	
	private TextView titleText;
	
	private Button backButton;
	
	private Button cmdButton;
	
    private ListView listView;
    
    PublicInfoListAdapter adapter;
    
    int moduleId;
    
    int classId;
    
    private String className;

	View footerView;

	TextView moreText;

	ProgressBar progressBar;
	
	int loadedCount;
	
	int totalCount;
	
	int currentPage;
	
	Handler handler = new Handler();
	
	final private int pageSize = 20;
	
	List infoList = new ArrayList();
	
	/**
	 * This same list object is handed to the adapter in setupAdapter, so the adapter shows
	 * whatever this list holds.
	 */
	List infos = new ArrayList();
	
    /** bands view ids */
    private void bindViews() {
    	
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		cmdButton = (Button) this.findViewById(R.id.btn_cmd);
		cmdButton.setText("首页");
		cmdButton.setOnClickListener(this);
		
		titleText = (TextView) this.findViewById(R.id.tv_title);
		// className is read in onCreate before bindViews runs. Without a class_name extra it stays
		// null, and the title shows empty.
		titleText.setText(this.className);
		
		listView = (ListView) this.findViewById(R.id.simple_list_lv);
		listView.setOnItemClickListener(new PublicInfoListItemClickListener(this));
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        footerView = inflater.inflate(R.layout.list_view_more, null, false);
        moreText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
        progressBar = (ProgressBar) footerView.findViewById(R.id.list_view_more_pg);
        
		footerView.setOnClickListener(new PublicInfoListMoreClickListener(this));
		
		// The footer is added here, before resetPaging calls setAdapter. Android releases before
		// API 19 throw if a footer is added after the adapter is set.
		listView.addFooterView(footerView); 
	}
    
    /**
     * The counters return to loadedCount 0, totalCount 0 and currentPage 1, and the adapter is
     * rebuilt over infos before loading, so the load starts with currentPage 1.
     */
    private void resetPaging() {

		loadedCount = 0;
		totalCount = 0;
		currentPage = 1;

		this.setupAdapter();
		this.loadData();		
	}
    
    private void setupAdapter(){
    	
    	adapter = new PublicInfoListAdapter(context, infos);
    	listView.setAdapter(adapter);
    }

    /**
     * Final and package-visible, so listeners holding this activity can start further loads. The
     * listView is handed to the ProgressController together with the failure text.
     */
    final void loadData() {
		ProgressController controller = new ProgressController(
				parentContext, "加载数据", context.getResources().getString(R.string.loading), "加载数据失败。", "", false, true, true, listView, new PublicInfoListLoadCallback(this));
		controller.start();		
	}
    
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			// This screen finishes, and home is opened through HomeActivityGroup.instance, which
			// must already be set by that group.
			finish();
			Intent intent = new Intent(context, IndexActivity.class);
	        HomeActivityGroup.instance.startActivity(intent);
			break;
		}
        
	}
	
	/**
     * 当第一次加载Activity时调用onCreate
     */
	@Override
	public void onCreate(Bundle icicle) {
		
		context = this;
		// Inside a group the layout is inflated with the parent's inflater and parentContext is
		// the parent; otherwise both use this activity. The content view is set before
		// super.onCreate.
		if(getParent() != null){
			parentContext = getParent();
			View view = LayoutInflater.from(
					getParent()).inflate(R.layout.simple_list, null);
			this.setContentView(view);
		}else{
			parentContext = this;
			this.setContentView(R.layout.simple_list);
		}
		super.onCreate(icicle);
		MobclickAgent.onError(context);
		/* 得到上一个Activity(或Group)传来的参数*/
		Bundle extras = getIntent().getExtras(); 
		if(extras != null) {
			this.moduleId = extras.getInt("moduleID");
			this.classId = extras.getInt("calss_id");
			this.className = extras.getString("class_name");
		}
		this.bindViews();
		
		// resetPaging uses listView from bindViews, so it must come after it.
		this.resetPaging();
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
	@Override
	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}
	
}
