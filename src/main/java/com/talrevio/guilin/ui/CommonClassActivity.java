/*
 * Shows the class list for one module by filling the list state of ClassListActivity: titleView,
 * commandButton, listView, listItems and refreshList. onCreate records context, parentContext and
 * the moduleID and moduleName extras before calling super.onCreate. initData runs a
 * CommonClassLoadTask under a ProgressController attached to listView. applyData then publishes
 * items into the list.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.os.Bundle;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.ClassInfo;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.List;

/**
 * Class list for one module. Its own setup runs in init(), after the base class's
 * init().
 */
public class CommonClassActivity extends ClassListActivity {
	Context context;
	private Context parentContext;	
	int moduleId;
	String moduleName;
	ClassInfo classInfo;
	List items;
	
	private void setupViews(){
        this.titleView.setText(moduleName);
        // 8 is View.GONE, so the command button is hidden and takes no space.
        this.commandButton.setVisibility(8);
        this.listView.setOnItemClickListener(new CommonClassItemClickListener(this));
	}
	
    private void initData() {
		ProgressController pc = new ProgressController(
				this.parentContext, 
				"初始化数据", 
				this.context.getResources().getString(R.string.loading), 
				"初始化数据失败。", 
				"", 
				false,
				true,
				true,
				this.listView, 
				new CommonClassLoadTask(this));
		pc.start();
    }
    
    final void applyData(){
        // Falls back to moduleName when no ClassInfo was loaded.
        this.titleView.setText(classInfo == null ? moduleName : classInfo.getClassName());
        // listItems is replaced by the items list before refreshList redraws from it.
        this.listItems = items;
        super.refreshList();       
    }
    
	@Override
	public void init(){
		super.init();
		this.setupViews();
		this.initData();
	}
	
	@Override
	public void finish(){
		super.finish();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	context = this;
    	if(this.getParent() != null){
    		this.parentContext = this.getParent();
         }else{
        	parentContext = this;
         }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	moduleId = extras.getInt("moduleID");
        	moduleName = extras.getString("moduleName");
        }
        super.onCreate(savedInstanceState);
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
