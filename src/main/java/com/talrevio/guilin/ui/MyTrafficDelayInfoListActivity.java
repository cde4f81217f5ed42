/*
 * Shows a list screen titled for flight and train delay notices, with a tappable footer under the
 * list. onCreate builds the layout and initViews wires the views and footer. initData then resets
 * the paging counters, binds TrafficDelayAdapter over items and starts a ProgressController whose
 * work is handed to TrafficLoadCallback. Dialogs are built on parentContext, which is the hosting
 * parent when the activity is embedded and the activity itself otherwise.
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

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyTrafficDelayInfoListActivity extends Activity implements
		View.OnClickListener {
	Context context;// 本对象context
	private Context parentContext;// 父对象Context
	private TextView titleText;
	private Button backButton;
	private ListView listView;
	TrafficDelayAdapter adapter;
	String hintText;
	String emptyText;
	Handler handler = new Handler();
	List list = new ArrayList();
	List items = new ArrayList();
	private final int pageSize = 10;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * Paging state: initData sets offset to 0, total to 0 and page to 1 before the first load.
	 */
	int offset;
	int total;
	int page;

	// 实现方法
	private void initViews() {
		// 操作视图
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		// From here on, backButton refers to the command button, which this screen hides; the back
		// listener was already attached on the line above.
		backButton = (Button) findViewById(R.id.btn_cmd);
		backButton.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("航班火车延时通知");
		listView = (ListView) findViewById(R.id.simple_list_lv);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg);

		footerView.setOnClickListener(new TrafficFooterClickListener(this));
		
		// The footer is added here, before setupAdapter calls setAdapter, because older ListView
		// versions only accept footers added before an adapter is set; initViews must therefore
		// run before initData.
		listView.addFooterView(footerView);
		
	}

	private void initData() {
		offset = 0;
		total = 0;
		page = 1;
		// The adapter is bound over the shared items list before loadData starts the
		// ProgressController.
		setupAdapter();
		loadData();
	}

	final void loadData() {
		ProgressController pc = new ProgressController(parentContext,
				 "初始化数据", context.getResources()
						.getString(R.string.loading), "",
				true, new TrafficLoadCallback(MyTrafficDelayInfoListActivity.this));
		pc.start();
	}

	protected void setupAdapter() {
		adapter = new TrafficDelayAdapter(this,context, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context must be set first because initViews uses it to get the layout inflater.
		context = this;
		// When embedded in a parent activity, the layout is inflated through the parent's inflater
		// and parentContext points at the parent for later dialogs.
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.simple_list, null));
		} else {
			parentContext = this;
			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);
		
		MobclickAgent.onError(context);
		getIntent().getExtras();
		initViews();
		initData();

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
