/*
 * Lists either the user's own orders or merchant orders, chosen by the info_id extra. reload
 * resets the paging state and clears the rows, then loadData runs OrderListLoadCallback through
 * ProgressController on the group context. setOrders turns each fetched batch into maps appended
 * to orderMaps, which backs the adapter. The list loads in onCreate and again on every resume
 * after the first.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.guilin.adapter.UserOrderAdapter;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.OrderItem;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserOrderListActivity extends Activity implements View.OnClickListener {
	private final int pageSize = 20;

	private TextView titleView;
	TextView noDataText;
	private Button backButton;
	private Button refreshButton;

	private ListView listView;
	private UserOrderAdapter adapter;
	
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	
	Handler handler = new Handler();
	
	int orderMode; //0: my orders, otherwise merchant orders.
	List orderItems = new ArrayList();
	
    /**
     * Paging state. reload sets offset and loadedCount to 0 and currentPage to firstPage, which is
     * 1.
     */
    int offset;
	int loadedCount;
	private List orderList=new ArrayList();
	private ArrayList orderMaps=new ArrayList();
	private final int firstPage=1;
	int currentPage;
	String lastKey;
	private boolean loading=false;
	/**
	 * Skips the first onResume because onCreate has just called reload.
	 */
	private boolean firstResume=true;

	Context context;
	private Context groupContext;

	private void initViews() {
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) this.findViewById(R.id.tv_title);
		// orderMode must be read from the extras before this runs, which onCreate does.
		if(orderMode == 0)
			titleView.setText("我的订单");
		else
			titleView.setText("商户订单");

		refreshButton = (Button) this.findViewById(R.id.btn_cmd);
		refreshButton.setText("刷新");
		// Hidden, yet still wired to reload through onClick.
		refreshButton.setVisibility(View.GONE);
		refreshButton.setOnClickListener(this);

		noDataText = (TextView) this.findViewById(R.id.simple_tv_no_data);
		listView = (ListView) this.findViewById(R.id.simple_list_lv);
		listView.setOnItemClickListener(new UserOrderItemClickListener(UserOrderListActivity.this));
		
		// implement footer view.
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = factory.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.list_view_more_pg);
		
		footerView.setOnClickListener(new OrderListRetryClickListener(UserOrderListActivity.this));
		// The footer is added before setAdapter because older Android releases only allow footers
		// to be added before the adapter is set.
		listView.addFooterView(footerView);
		
		adapter = new UserOrderAdapter(context, orderMaps);
		listView.setAdapter(adapter);
	}

	/**
	 * Replaces orderList with the batch but appends maps, so rows add up across pages: 20 orders
	 * then 5 give 25 rows while orderList holds 5. Only reload clears the rows. Synchronized so
	 * two batches cannot interleave.
	 */
	final synchronized void setOrders(List orders) {
		loading = true;
		
		orderList.clear();
		orderList.addAll(orders);
		
		buildAdapterData();

		adapter.notifyDataSetChanged();
	}
	
	private void reload(){
    	offset = 0;
    	loadedCount = 0;
    	currentPage = firstPage;
    	orderMaps.clear();
    	orderItems.clear();
    	loading = true;
    
    	loadData();
    }
	
	/**
	 * Each OrderItem becomes a map with six keys; any other element type throws
	 * ClassCastException.
	 */
	private void buildAdapterData(){
		for(int i=0;i<orderList.size();i++){
			HashMap map = new HashMap();
			
			map.put("orderId", ((OrderItem)orderList.get(i)).getOrderId());
			map.put("orderType", ((OrderItem)orderList.get(i)).getOrderType());
			map.put("orderName", ((OrderItem)orderList.get(i)).getOrderName());
			map.put("orderIntro", ((OrderItem)orderList.get(i)).getOrderIntro());
			map.put("orderStatus", ((OrderItem)orderList.get(i)).getOrderStatus());
			map.put("orderStatusName", ((OrderItem)orderList.get(i)).getOrderStatusName());
			orderMaps.add(map);
		}
	}

	/**
	 * Runs on groupContext, the parent when embedded, with empty messages, and hands this activity
	 * to the callback.
	 */
	final void loadData(){
		ProgressController progressController = new ProgressController(groupContext,"加载数据", "", "", false, new OrderListLoadCallback(UserOrderListActivity.this));
		progressController.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_cmd:
			reload();
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;

		if(getParent() != null){
			groupContext = getParent();
			this.setContentView(LayoutInflater.from(getParent()).inflate(R.layout.simple_list, null));
		} else {
			groupContext = this;
			this.setContentView(R.layout.simple_list);
		}

		super.onCreate(savedInstanceState);
		
		MobclickAgent.onError(context);
		
		Bundle extras = getIntent().getExtras();
		// Without extras orderMode stays 0, so the screen shows the user's own orders.
		if(extras != null){
			orderMode = extras.getInt("info_id");
		}
		
		initViews();
		// Views must exist first, since the loaded rows go into the adapter made in initViews.
		reload();
	}
	
	@Override
	public void onPause(){
		MobclickAgent.onPause(context);
        super.onPause();
    }
	 
	@Override
	public void onResume(){
		 if(firstResume){
			 firstResume = false;
		 }
		 else{
			 reload();
		 }

		 MobclickAgent.onResume(context);
		 super.onResume();
	}
}
