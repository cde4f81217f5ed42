/*
 * Shows the user's hotel orders in a paged list with a "more" footer, and a header button that
 * phones customer service. onCreate picks the host context and binds the views. resetPaging then
 * resets the counters, binds an OrderAdapter over orderList and starts a ProgressController run
 * with LoadOrdersCallback. Item taps and footer taps go to OrderItemClickListener and
 * OrderLoadMoreListener, which both receive this activity.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class MyHotelOrderActivity extends Activity implements View.OnClickListener {	
	 	
	private Context activityContext;
	Context parentContext;
	private TextView titleText;
	private Button backButton;
	private Button serviceButton;
	private ListView listView;
	OrderAdapter orderAdapter;
	
	View footerView;
	TextView footerText;
	ProgressBar footerProgressBar;
	int startIndex;
	int loadedCount;
	int currentPage;
	/**
	 * Fixed at 10 orders per page, half the comment list's page size. Nothing in this class
	 * changes it.
	 */
	private final int pageSize = 10;
	
	Handler handler = new Handler();
	
	List orders = new ArrayList();
	/**
	 * orderList is the list handed to the adapter. orders is a separate list that this class never
	 * reads or writes.
	 */
	List orderList = new ArrayList();
	
	
	private void initViews(){
		backButton = (Button)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		serviceButton = (Button)this.findViewById(R.id.btn_cmd);
		serviceButton.setText("联系客服");
		serviceButton.setOnClickListener(this);
		
		titleText = (TextView)this.findViewById(R.id.tv_title);
		titleText.setText("酒店订单");
		
		listView = (ListView)this.findViewById(R.id.simple_list_lv);
		listView.setOnItemClickListener(new OrderItemClickListener(MyHotelOrderActivity.this));
		
		LayoutInflater inflater = (LayoutInflater) this.activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView)footerView.findViewById(R.id.list_view_more_tv);
		footerProgressBar = (ProgressBar)footerView.findViewById(R.id.list_view_more_pg);
		footerView.setOnClickListener(new OrderLoadMoreListener(MyHotelOrderActivity.this));
		// The footer is added before resetPaging sets the adapter. Older ListView versions reject
		// footers added after setAdapter.
		listView.addFooterView(footerView);		
	}
	
	/**
	 * Starts paging from startIndex 0 and page 1. It binds a new adapter over the existing
	 * orderList before the first load begins.
	 */
	private void resetPaging(){
		startIndex = 0;
		loadedCount = 0;
		currentPage = 1;				
		bindAdapter();
		loadOrders();
	}   
	
	private void bindAdapter(){
		// The adapter receives both the activity's own context and the host context that onCreate
		// chose.
		orderAdapter = new OrderAdapter(MyHotelOrderActivity.this.activityContext, MyHotelOrderActivity.this.parentContext, orderList);
		listView.setAdapter(orderAdapter);
    }    
	
	final void loadOrders(){				
		new ProgressController(parentContext, 
                "加载数据",                
                "", 
                "", 
                false,
                new LoadOrdersCallback(MyHotelOrderActivity.this))
		      .start();          
	}
	
	@Override
	public void onClick(View v) {      
        
        switch(v.getId()){
        case R.id.btn_back:
            this.finish();
            break;   
            
        case R.id.btn_cmd:
        	// ACTION_CALL places the call directly without showing the dialer first, and requires
        	// the CALL_PHONE permission. The number comes from the hotel_service_tel string
        	// resource, prefixed with "tel:".
        	Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+ activityContext.getResources().getString(R.string.hotel_service_tel)));
            this.startActivity(intent);
            break;
        }        
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState){
    	// When embedded in a parent activity, the layout is inflated through the parent and the
    	// ProgressController runs use the parent's context. Standalone, they use this activity.
    	if(this.getParent() != null){
			parentContext = this.getParent();
			setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.simple_list, null));
		}else{
			parentContext = this;
			setContentView(R.layout.simple_list);
		}    	
    	activityContext = this;    	
		
		super.onCreate(savedInstanceState);        		
		MobclickAgent.onError(activityContext);
		
        getIntent().getExtras();
		
		initViews();
		resetPaging();
	}
	
    @Override
    public void onPause(){   
		MobclickAgent.onPause(activityContext);
    	super.onPause();   		
    }    
    
    @Override
    public void onResume(){   		
		MobclickAgent.onResume(activityContext);
    	super.onResume();    	
    }
    
}
