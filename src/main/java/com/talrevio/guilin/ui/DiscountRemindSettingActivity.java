/*
 * Sets up a reminder-settings screen: a simple list with a fixed title and no command button. It
 * runs a DiscountRemindSettingLoadTask under a ProgressController that it builds and starts in one
 * expression. The adapter, items, selected and remindText fields are package-visible, so other
 * classes in this package can reach them.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DiscountRemindSettingActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;
	private Button cmdButton;
	Context context;
	private Context parentContext;
	ListView listView;
	RemindClassAdapter adapter;
	String remindText;
	List items = new ArrayList();
	List selected = new ArrayList();
	private void initViews(){
        backButton = (Button) this.findViewById(R.id.btn_back);  
        backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("优惠信息提醒设置");
		cmdButton = (Button) this.findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);
		listView = (ListView) this.findViewById(R.id.simple_list_lv);
	}
	
	private void loadData(){
		// No reference to the controller is kept, so nothing in this class can cancel it later.
		new ProgressController(
				parentContext, 
				"初始化数据", 
				"正在初始化数据", 
				"", 
				true,
				new DiscountRemindSettingLoadTask(this))
		.start();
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
    	// context is set first because initViews needs it, and parentContext is set before
    	// loadData hands it on.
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
        getIntent().getExtras();
        this.initViews();
        this.loadData();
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
