/*
 * Shows a paged product list with a "more" footer row under it, using the "moduleID" and "info_id"
 * extras. resetPaging puts the paging state back to page 1 and calls loadData, which starts a
 * ProgressController carrying a ProductInfoListLoadCallback that holds this activity. setItems
 * appends a loaded page to listItems, the list the ProductInfoAdapter was built on, and refreshes
 * the list.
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

import com.talrevio.guilin.adapter.ProductInfoAdapter;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页
 */
public class ProductInfoListActivity extends Activity implements
		View.OnClickListener {

	private Button backButton; // 返回键
	private Button homeButton; // 首页键
	private TextView titleView; // 标题
	private ListView listView;
	TextView noDataView;

	private Context context;
	/**
	 * The parent activity when hosted in another, otherwise this; the load progress is shown on
	 * it.
	 */
	Context parentContext;

	private int moduleId;
	int infoId;
	private ProductInfoAdapter adapter;

	View footerView;
	TextView moreText;
	ProgressBar moreProgress;

	/**
	 * Paging state; resetPaging sets pageNumber to 1 and both counts to 0.
	 */
	int totalCount;
	int lastCount;
	int pageNumber;
	Handler handler = new Handler();
	List cachedItems = new ArrayList();
	/**
	 * The list handed to the adapter; setItems appends to it.
	 */
	private List listItems = new ArrayList();

	/**
	 * Set true by resetPaging and by setItems.
	 */
	private boolean loading = false;
	private final int firstPage = 1;
	private final int pageSize = 20;
	private final String initialId = "0";

	/**
	 * 初始化UI控件
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		homeButton = (Button) findViewById(R.id.btn_cmd);
		homeButton.setText("首页");
		homeButton.setOnClickListener(this);
		// The home button is hidden on this screen.
		homeButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("查看商品");

		noDataView = (TextView) findViewById(R.id.simple_tv_no_data);
		listView = (ListView) findViewById(R.id.simple_list_lv);

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; taps on the footer go to ProductInfoListClickListener.
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		moreText = (TextView) this.footerView
				.findViewById(R.id.list_view_more_tv);
		moreProgress = (ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg);
		footerView.setOnClickListener(new ProductInfoListClickListener(this));
		// The footer is added before setAdapter, because ListView on older Android versions
		// rejects addFooterView once an adapter is set.
		listView.addFooterView(footerView);
		this.adapter = new ProductInfoAdapter(this.context, listItems);
		listView.setAdapter(this.adapter);
	}

	/**
	 * Appends a loaded page to the visible list and refreshes the adapter. This is synchronized
	 * so concurrent callers do not interleave their addAll calls.
	 */
	final synchronized void setItems(List items) {
		loading = true;
		listItems.addAll(items);
		adapter.notifyDataSetChanged();
	}

	private void resetPaging() {
		this.pageNumber = firstPage;
		this.totalCount = 0;
		this.lastCount = 0;
		this.cachedItems.clear();
		this.loading = true;
		loadData();
	}

	final void loadData() {
		// Shows the text from R.string.loading while loading and "加载数据失败。" on failure, on
		// parentContext; the result goes to ProductInfoListLoadCallback.
		ProgressController progressCtrler = new ProgressController(
				this.parentContext, "加载数据", this.context.getResources().getString(
						R.string.loading), "加载数据失败。", "", false, false, false,
				null, new ProductInfoListLoadCallback(this));
		progressCtrler.start();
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
					R.layout.simple_list, null));
		} else {
			this.parentContext = this;
			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);

		MobclickAgent.onError(context);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The key is "moduleID"; missing keys leave both values 0.
			this.moduleId = bundle.getInt("moduleID");
			this.infoId = bundle.getInt("info_id");
		}

		initViews();

		// initViews runs first so the adapter exists before setItems appends any page.
		resetPaging();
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
