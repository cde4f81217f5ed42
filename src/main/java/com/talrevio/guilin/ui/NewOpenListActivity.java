/*
 * Lists entries for a module and class given in the launch extras, with a hidden footer for retry
 * and a separate entry point for further pages. onCreate reads moduleID, calss_id and title, then
 * initViews builds the views. loadData then resets offset and total, starts a ProgressController
 * with NewOpenListLoadCallback and binds NewOpenListAdapter over items. loadMoreData starts a
 * second ProgressController with NewOpenListPageCallback and an empty message. Both pass
 * parentContext, so dialogs attach to the hosting parent when the activity is embedded. Taps on a
 * row go to NewOpenListItemClickListener.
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

public class NewOpenListActivity extends Activity implements View.OnClickListener {

	Context context;// 本对象context

	Context parentContext;// 父对象Context

	//模块标题
	private TextView titleText;
	private Button backButton;
	private Button cmdButton;
	// 列表相关
	private ListView listView;
	NewOpenListAdapter adapter;

	Handler handler = new Handler();
	List list = new ArrayList();
	List items = new ArrayList();
	private final int pageSize = 10;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * Paging state: loadData sets offset and total back to 0 before each full load.
	 */
	int offset; // 数据偏移量
	int moduleId;
	int classId;
	int total;
	private String title;

	// 实现方法
	private void initViews() {
		// 操作视图
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setText("首页");
		cmdButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(title);

		listView = (ListView) findViewById(R.id.simple_list_lv);
		listView.setOnItemClickListener(new NewOpenListItemClickListener(this));
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg);

		// The footer starts hidden. It is still added before setupAdapter, because older ListView
		// versions reject footers added after setAdapter.
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new NewOpenListRetryClickListener(this));
		listView.addFooterView(footerView);
		
	}

	private void loadData() {
		offset = 0;
		total = 0;
		
		ProgressController pc = new ProgressController(parentContext,
				 "加载数据", context.getResources()
						.getString(R.string.loading), "",
				true, new NewOpenListLoadCallback(NewOpenListActivity.this));
		pc.start();
		// The adapter is bound only after pc.start() returns; it wraps the same items list that
		// the activity keeps.
		setupAdapter();
	}

	private void setupAdapter() {
		adapter = new NewOpenListAdapter(context, items);
		listView.setAdapter(adapter);
	}

	final void loadMoreData() {
		ProgressController pc = new ProgressController(parentContext,
				"加载数据", "", "", false,
				new NewOpenListPageCallback(NewOpenListActivity.this));
		pc.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The command button, labelled as the home page, closes this screen, asks
		// HomeActivityGroup to go home and then starts MainTabActivity.
		case R.id.btn_cmd:
			finish();
			HomeActivityGroup.instance.goHome();
			Intent intent = new Intent(context,MainTabActivity.class); 
		    context.startActivity(intent); 
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		// When embedded in a parent activity, the layout is inflated through the parent's inflater
		// and parentContext points at the parent.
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
		Bundle bundle = getIntent().getExtras();
		// Without extras, moduleId and classId stay 0 and title stays null. title must be read
		// before initViews, which puts it in the title bar.
		if (bundle != null) {
			moduleId = bundle.getInt("moduleID");
			classId = bundle.getInt("calss_id");
			title = bundle.getString("title");
		}
		initViews();
		loadData();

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
