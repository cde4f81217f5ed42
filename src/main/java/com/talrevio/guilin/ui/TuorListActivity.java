/*
 * List screen that loads in the background. onCreate reads the module, class and title extras and
 * wires the views, then starts a ProgressController with TuorListLoadTask, which replaces list and
 * calls showList on success.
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

/**
 * Scenic tours of one class; a tour opens its overview.
 */
public class TuorListActivity extends Activity implements View.OnClickListener {

	Context context;

	/**
	 * The parent activity when embedded, otherwise this; the progress dialog is shown on it.
	 */
	Context parentContext;

	int moduleId;

	int classId;

	String className = "";

	/**
	 * Starts empty and is replaced by the loaded list; showList reads whatever it holds.
	 */
	List list = new ArrayList();

	private ListView listView;

	private TextView noDataView;

	private void findViews() {
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		findViewById(R.id.btn_cmd).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText(className);
		noDataView = (TextView) findViewById(R.id.simple_tv_no_data);
		// Hidden until a load finishes, so the empty message never flashes before the data
		// arrives.
		noDataView.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.simple_list_lv);
		listView.setOnItemClickListener(new TuorListItemClickListener(this));
	}

	final void showList() {
		listView.setAdapter(new TuorListAdapter(context, list));
		// The no-data text shows only for an empty result, such as a class with no tours.
		noDataView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.simple_list, null));
		} else {
			parentContext = this;
			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			moduleId = extras.getInt("moduleID");
			// The calss_id key is the same one TuorListItemClickListener passes on.
			classId = extras.getInt("calss_id");
			if (extras.getString("title") != null) {
				className = extras.getString("title");
			}
		}
		// findViews must run before the load starts, because showList uses the views it finds.
		findViews();
		new ProgressController(parentContext, "加载数据", getResources().getString(R.string.loading),
				"加载数据失败。", true, new TuorListLoadTask(this)).start();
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
