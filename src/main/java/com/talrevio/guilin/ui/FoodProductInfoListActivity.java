/*
 * Shows the food products for one info id as a list, with a tappable "more" footer. onCreate reads
 * the module and info ids, bindViews puts an adapter over adapterItems, and reload resets paging
 * to page 1 before loadData starts ProductListLoadTask under a ProgressController. updateList
 * appends each page it is given to the adapter's list and notifies the adapter.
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

import com.talrevio.guilin.adapter.FoodProductListAdapter;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FoodProductInfoListActivity extends Activity implements View.OnClickListener{
	
	private Context context;
	Context dialogContext;

	private Button backButton;
	private Button cmdButton;
	
	private TextView titleText;

	TextView noDataText;
	
	private ListView listView;
	private FoodProductListAdapter adapter;

	/**
	 * Created while the activity is constructed on the main thread, so anything posted to it runs
	 * on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * A working list that reload clears. The adapter reads only adapterItems.
	 */
	List items = new ArrayList();
	private List adapterItems = new ArrayList();

	private boolean loading = false;
	
	private int moduleId;
	int infoId;	
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	
	/**
	 * Paging starts at page 1 with 20 rows per page. totalCount, loadedCount and pageNo carry the
	 * progress between loads and are reset by reload.
	 */
	private final int firstPage = 1;
	private final int pageSize = 20;
	private final String defaultParam = "0";

	int totalCount;
	int loadedCount;
	int pageNo;

	private void bindViews() {
		this.backButton = ((Button) findViewById(R.id.btn_back));
		this.backButton.setOnClickListener(this);

		this.cmdButton = ((Button) findViewById(R.id.btn_cmd));
		this.cmdButton.setText("首页");
		this.cmdButton.setOnClickListener(this);
		this.cmdButton.setVisibility(View.GONE);
		
		this.titleText = ((TextView) findViewById(R.id.tv_title));
		this.titleText.setText("查看菜品");

		noDataText = ((TextView) findViewById(R.id.simple_tv_no_data));		
		this.listView = ((ListView) findViewById(R.id.simple_list_lv));

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 创建底部视图
		footerView = layoutInflater.inflate(R.layout.list_view_more, null,
				false);

		footerText = ((TextView) footerView
				.findViewById(R.id.list_view_more_tv));

		footerProgress = ((ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg));

		footerView.setOnClickListener(new ProductListRefreshClickListener(this));

		// The footer is added before setAdapter, because older ListView versions accept footers
		// only before an adapter is set.
		this.listView.addFooterView(footerView);

		this.adapter = new FoodProductListAdapter(context, this.adapterItems);
		this.listView.setAdapter(this.adapter);
	}
	
	/**
	 * Appends a loaded page, paramList, to the displayed list.
	 */
	synchronized final void updateList(List paramList) {
		this.loading = true;
		// Appends rather than replaces the adapter's rows, and notifyDataSetChanged makes the
		// ListView redraw. The method is synchronized so that two appends cannot interleave.
		this.adapterItems.addAll(paramList);
		this.adapter.notifyDataSetChanged();
	}

	private void reload() {
		this.pageNo = firstPage;

		this.totalCount = 0;
		this.loadedCount = 0;
		this.items.clear();

		this.loading = true;
		loadData();
	}
	
	final void loadData() {
		// Uses dialogContext so the progress UI shows over the host window when this screen is
		// embedded.
		new ProgressController(this.dialogContext, "加载数据",
				this.context.getResources().getString(R.string.loading),
				"加载数据失败。", "", false, false, false, null,
				new ProductListLoadTask(this)).start();
	}
	
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		// Only the back button is handled. The title command button is hidden and falls into the
		// default case.
		default:
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		this.context = this;

		if (getParent() != null) {
			this.dialogContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.simple_list, null));
		} else {
			this.dialogContext = this;
			setContentView(R.layout.simple_list);
		}

		super.onCreate(savedInstanceState);

		MobclickAgent.onError(context);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing key gives 0 for either id.
			this.moduleId = bundle.getInt("moduleID");
			this.infoId = bundle.getInt("info_id");
		}

		bindViews();
		
		// Must follow bindViews, because loaded pages are pushed into the adapter that bindViews
		// creates.
		reload();
	}

	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

}
