/*
 * Lists bus routes between two cities. onCreate reads origin_city and terminal_city from the
 * extras, and queryBusInfo starts a ProgressController with a TrafficBusQueryCallback built on
 * this activity. busInfos, buildRows and setupAdapter are package-visible pieces: buildRows turns
 * the BusRoute objects in busInfos into row maps, and setupAdapter binds those rows to the list.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.BusRoute;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrafficBusInfoActivity extends Activity
	implements View.OnClickListener{
	Context activityContext;
	private Context parentContext;

	private TextView titleView;
	private Button backButton;
	private ListView resultList;

    private SimpleAdapter resultAdapter;
    String originCity;
    String terminalCity;
    private String cityPair;
    
    /**
     * Holds BusRoute objects. buildRows casts every element, so any other type throws
     * ClassCastException.
     */
    List busInfos = new ArrayList();
    
    /**
     * Each row is a map with keys "City" and "BusInfo", the same keys setupAdapter binds.
     */
    private ArrayList rows = new ArrayList();
	
	private void initViews() {
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("大巴查询");
		resultList = (ListView) this.findViewById(R.id.traffic_query_result_lv);
	}

	final void queryBusInfo() {
		new ProgressController(parentContext, "加载数据", "正在初始化数据...", "", false,
				new TrafficBusQueryCallback(this)).start();
	}

	final void setupAdapter() {	
		// The key array and the view-id array pair up by position: City fills the city view and
		// BusInfo fills the bus-info view.
		resultAdapter = new SimpleAdapter(activityContext, rows,  
	            R.layout.traffic_bus_info_list_item, new String[] { "City", "BusInfo" },  
	            new int[] { R.id.traffic_bus_info_list_item_city,  R.id.traffic_bus_info_list_item_tv_businfo });
	    resultList.setAdapter(resultAdapter);
	}

	protected void buildRows() {
		// Appends one row per route and never clears rows, so calling it twice duplicates entries.
		for (int i = 0; i < busInfos.size(); i++) {
			// For origin "A" and terminal "B" this gives City "A-B". cityPair is a field reused on
			// each pass, so only the last pair remains after the loop.
			cityPair = ((BusRoute) busInfos.get(i)).getOriginCity() + "-"
					+ ((BusRoute) busInfos.get(i)).getTerminalCity();
			
		    HashMap map = new HashMap();
		    map.put("City", cityPair);
		    map.put("BusInfo", ((BusRoute) busInfos.get(i)).getBusInfo());
		    rows.add(map);
		}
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
	protected void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		// When hosted in a parent activity, the layout is inflated with the parent's inflater and
		// parentContext is the parent, which ProgressController receives. Otherwise both contexts
		// are this activity.
		if (this.getParent() != null) {
			this.parentContext = this.getParent();

			setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.traffic_query_result, null));
		} else {
			this.parentContext = this;
			setContentView(R.layout.traffic_query_result);
		}
		super.onCreate(savedInstanceState);

		MobclickAgent.onError(activityContext);

		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			// Without extras, both cities stay null.
			originCity = bd.getString("origin_city");
			terminalCity = bd.getString("terminal_city");
		}

		initViews();

		queryBusInfo();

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
}
