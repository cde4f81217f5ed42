/*
 * Lists one shop's products, given by the "info_id" extra, and lets the user add, edit or delete
 * them. resetState resets the paging counters and loads through a ProgressController with
 * ShopProductListLoadCallback, and onDataLoaded appends each batch to the adapter's list. Deleting
 * goes through a confirmation dialog whose positive button holds the row index, and deleteProduct
 * runs DeleteProductTask with the chosen Product. After the first resume, every later resume
 * clears the list and reloads it.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.talrevio.guilin.adapter.ProductListAdapter;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.Product;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品信息列表
 * 
 * 
 */
public class UserShopProductListActivity extends Activity implements View.OnClickListener {
	Context context;
	Context parentContext;
	private TextView titleView;
	private Button backButton;
	private Button cmdButton;
	TextView noDataView;
	Handler uiHandler = new Handler();
	/**
	 * Indexed by openEditProduct and deleteProduct. resetState and clearList both empty it.
	 */
	List productList = new ArrayList();
	/**
	 * shopId comes from the "info_id" extra and is 0 when no extras are present. It is passed on
	 * to the add and edit screen.
	 */
	int totalCount, offset, currentPage,shopId;
	private ListView listView;
	private ProductListAdapter productAdapter;
	/**
	 * The adapter's own list. onDataLoaded only appends to it, so pages accumulate until clearList
	 * runs.
	 */
	private List loadedItems = new ArrayList();
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	private boolean skipReload = true;
	private final int firstPage = 1;
	private final int pageSize = 20;
	String userId = "0";

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setText("新发布");
		cmdButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("产品信息列表");

		noDataView = (TextView) findViewById(R.id.simple_tv_no_data);

		listView = (ListView) findViewById(R.id.simple_list_lv);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.list_view_more_pg);
		// Footer taps go to ProductAddClickListener, which holds this activity.
		footerView.setOnClickListener(new ProductAddClickListener(this));
		listView.addFooterView(footerView);

		productAdapter = new ProductListAdapter(context, loadedItems);

		listView.setAdapter(productAdapter);
	}

	/**
	 * Two batches of 20 and 7 leave 27 rows shown.
	 */
	synchronized void onDataLoaded(List dataList) {
		loadedItems.addAll(dataList);
		productAdapter.notifyDataSetChanged();
	}

	/**
	 * This does not clear loadedItems. A caller that needs an empty list calls clearList first, as
	 * onResume does.
	 */
	final void resetState() {
		currentPage = this.firstPage;
		totalCount = 0;
		offset = 0;
		productList.clear();
		loadData();
	}

	final void loadData() {
		// This overload also takes the failure message "加载数据失败。", so the loading text comes from
		// the string resource.
		new ProgressController(parentContext, "加载数据", context.getResources().getString(R.string.loading),
				"加载数据失败。", "", false, false, false, null, new ShopProductListLoadCallback(this)).start();
	}

	final void deleteProduct(int idx) {
		// An empty productList makes the call do nothing. An idx past the end of a non-empty list
		// still throws.
		if(productList.size() > 0){
			Product product = (Product) productList.get(idx);
			new ProgressController(parentContext, "删除产品信息", "正在删除产品信息", "", true, new DeleteProductTask(this, product)).start();
		}
	}

	final void clearList() {
		productList.clear();
		loadedItems.clear();
		// Invalidating, rather than notifying a change, tells the list its current data is no
		// longer valid.
		productAdapter.notifyDataSetInvalidated();
	}
	
	public void openEditProduct(int idx) {
		if(productList.size() > 0){
			Product info = (Product) productList.get(idx);
			Intent intent = new Intent(context, UserShopAddProductActivity.class);
			intent.putExtra("info_id", shopId);
			// The whole Product goes into the intent, so the Product type must be Serializable or
			// Parcelable for putExtra to accept it.
			intent.putExtra("common_info", info);
			context.startActivity(intent);
		}
	}

	public void confirmDelete(int idx) {
		// The dialog cannot be cancelled, so the user must choose a button. The positive listener
		// receives the row index.
		new AlertDialog.Builder(parentContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示信息").setMessage("您确定要删除?")
				.setCancelable(false).setPositiveButton("确定", new DeleteProductClickListener(this, idx))
				.setNegativeButton("取消", new ProductListNoOpClickListener(this)).show();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			intent = new Intent(context, UserShopAddProductActivity.class); 
			intent.putExtra("info_id", shopId);
			context.startActivity(intent);
			// The list is emptied as the add screen opens. The resume on return then reloads it.
			clearList();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		if (getParent() != null) {
			this.parentContext = getParent();
			setContentView(LayoutInflater.from(parentContext).inflate(R.layout.simple_list, null));
		} else {
			this.parentContext = this;
			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			shopId = b.getInt("info_id");
		}

		initViews();

		resetState();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		// The first resume is skipped because onCreate has already loaded the list.
		if (this.skipReload) {
			this.skipReload = false;
		} else {
			clearList();
			resetState();
		}
		MobclickAgent.onResume(context);
		super.onResume();
	}

}
