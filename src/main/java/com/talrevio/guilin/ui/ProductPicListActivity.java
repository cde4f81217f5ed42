/*
 * Shows a picture list in a pull-to-refresh list that can be pulled only from its end, using the
 * title and id passed as extras. onCreate reads the extras, binds the views, wires
 * ProductPicListRefreshListener to the pull, then builds the ProductPicAdapter over items and
 * loads the first page. loadData runs a ProductPicListLoadTask through AsyncProgress, and the page
 * number decides whether the list itself shows the loading indicator.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.guilin.adapter.ProductPicAdapter;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐厅相册
 */
public class ProductPicListActivity extends Activity implements
		View.OnClickListener {

	private Button backButton; // 返回键
	private Button homeButton; // 首页按钮
	private TextView titleView; // 标题

	PullToRefreshListView listView;
	ProductPicAdapter adapter;
	List items = new ArrayList();
	List pendingItems = new ArrayList();
	/**
	 * Starts at 1 and is reset to 1 by resetPaging.
	 */
	int page = 1;
	private String title = "";
	/**
	 * infoId stays 0 when the extra is missing.
	 */
	int totalPages = 0, infoId = 0;
	Context context;
	private Context parentContext;

	/**
	 * 读取Bundle数据
	 */

	private void readExtras() {
		// Each value is read only when its key is present, so otherwise title keeps "" and infoId
		// keeps 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("info_title"))
				this.title = bundle.getString("info_title");
			if (bundle.containsKey("info_id"))
				this.infoId = bundle.getInt("info_id");
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (Button) findViewById(R.id.btn_back);
		homeButton = (Button) findViewById(R.id.btn_cmd);
		homeButton.setVisibility(View.GONE);
		listView = (PullToRefreshListView) findViewById(R.id.info_list_lv);
		// PULL_FROM_END lets the user pull only at the bottom of the list.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

	}

	private void setListeners() {
		listView.setOnRefreshListener(new ProductPicListRefreshListener(this));
		backButton.setOnClickListener(this);
	}

	private void setupAdapter() {
		// The adapter is in place before resetPaging starts the first load.
		adapter = new ProductPicAdapter(this.context, items);
		listView.setAdapter(adapter);
		resetPaging();
		showTitle();
	}

	private void showTitle() {
		titleView.setText(this.title);
	}

	private void resetPaging() {
		this.page = 1;
		// Both lists are cleared before the reload.
		this.items.clear();
		this.pendingItems.clear();
		loadData();
	}

	final void loadData() {
		AsyncProgress asyncProgress = new AsyncProgress(this.parentContext,
				new ProductPicListLoadTask(this)).setDefaultRetry()
				.setProgressName(this.context.getString(R.string.load_data));
		// Only the first page puts its loading text in place of the list; later pages load without
		// a progress view.
		if (page == 1) {
			asyncProgress.setProgressView(this.listView,
					this.context.getString(R.string.loading_data));
		}
		asyncProgress.progress();
	}

	/**
	 * 按钮点击事件
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.context = this;
		if (getParent() != null) {
			this.parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.info_list_01, null));
		} else {
			this.parentContext = this;
			setContentView(R.layout.info_list_01);
		}

		// setContentView runs before super.onCreate, matching the hosted-activity setup above.
		super.onCreate(savedInstanceState);

		MobclickAgent.onError(context);

		readExtras();

		initViews();

		setListeners();

		setupAdapter();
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
