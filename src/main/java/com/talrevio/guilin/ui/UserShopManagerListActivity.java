/*
 * Lists the user's shops page by page and opens a detail screen for a chosen entry. resetAndLoad
 * clears the paging counters and both lists, then loadData starts a ProgressController with
 * ManagerListLoadCallback. onDataLoaded takes each batch, turns it into maps through
 * buildAdapterMaps and refreshes the adapter. openItemDetail picks the detail screen from the
 * item's module id, and openShopDetail always opens the shop-info editor. After the first resume,
 * every later resume reloads the list from the first page.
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
import android.widget.Toast;

import com.talrevio.guilin.adapter.UserShopManagerListAdapter;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.config.HomeModules;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.model.MerchantInfo;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的店铺管理
 * 
 * 
 */
public class UserShopManagerListActivity extends Activity implements View.OnClickListener {
	Context context;
	private Context parentContext;
	private TextView titleView;
	private Button backButton;
	private Button cmdButton;
	TextView noDataView;
	/**
	 * Created while the activity is built on the main thread, so anything posted to it runs on the
	 * UI thread.
	 */
	Handler uiHandler = new Handler();
	/**
	 * Indexed by the position passed to openItemDetail and openShopDetail. resetAndLoad empties
	 * it.
	 */
	List infoList = new ArrayList();
	/**
	 * Paging counters. resetAndLoad sets all of them back, with currentPage starting at firstPage.
	 */
	int totalCount, offset, currentPage;
	String keyword;
	private ListView listView;
	private UserShopManagerListAdapter shopAdapter;
	/**
	 * Holds only the most recent batch, because onDataLoaded replaces it each time.
	 */
	private List loadedItems = new ArrayList();
	/**
	 * The list the adapter shows. It grows with each batch and is emptied only by resetAndLoad.
	 */
	private ArrayList adapterData = new ArrayList();
	private final int pageSize = 20;
	private boolean loading = false;
	/**
	 * Starts true, so the first onResume after onCreate does not repeat the load that onCreate
	 * already started.
	 */
	private boolean skipReload = true;
	private final int firstPage = 1;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * Read from the "next_activity" extra. It stays 0 when no extras are present.
	 */
	private int nextActivityType = 0;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的店铺列表");

		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setText("刷新");
		cmdButton.setVisibility(View.GONE);
		cmdButton.setOnClickListener(this);

		noDataView = (TextView) findViewById(R.id.simple_tv_no_data);

		listView = (ListView) findViewById(R.id.simple_list_lv);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated without a parent and added before setAdapter, which older
		// ListView versions require.
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.list_view_more_pg);
		// Footer taps go to ManagerAddClickListener, which holds this activity.
		footerView.setOnClickListener(new ManagerAddClickListener(this));
		listView.addFooterView(footerView);

		// The adapter is bound to adapterData, so rows appear only after buildAdapterMaps adds to
		// that list and notifyDataSetChanged runs.
		shopAdapter = new UserShopManagerListAdapter(context, adapterData);

		listView.setAdapter(shopAdapter);
	}

	/**
	 * This is synchronized on the activity. It replaces loadedItems with the batch and then
	 * appends one map per item to adapterData. With a first batch of 20 and a second of 5,
	 * adapterData holds 25 maps while loadedItems holds 5.
	 */
	synchronized void onDataLoaded(List dataList) {
		loading = true;
		loadedItems.clear();
		loadedItems.addAll(dataList);
		buildAdapterMaps();
		shopAdapter.notifyDataSetChanged();
	}

	/**
	 * 清空数据，并且 加载
	 */
	private void resetAndLoad() {
		totalCount = 0;
		offset = 0;
		currentPage = firstPage;
		// The shown rows are cleared before reloading, so a refresh does not stack the new page on
		// top of the old one.
		adapterData.clear();
		infoList.clear();
		loading = true;
		loadData();
	}

	private void buildAdapterMaps() {
		// Each map copies eight MerchantInfo fields under fixed string keys. The maps are appended
		// and never replace earlier ones.
		for (int i = 0; i < loadedItems.size(); i++) {
			HashMap map = new HashMap();
			map.put("infoID", ((MerchantInfo) loadedItems.get(i)).getInfoId());
			map.put("infoTitle", ((MerchantInfo) loadedItems.get(i)).getInfoTitle());
			map.put("address", ((MerchantInfo) loadedItems.get(i)).getAddress());
			map.put("gpsJD", ((MerchantInfo) loadedItems.get(i)).getGpsJd());
			map.put("gpsWD", ((MerchantInfo) loadedItems.get(i)).getGpsWd());
			map.put("tel", ((MerchantInfo) loadedItems.get(i)).getTel());
			map.put("intro", ((MerchantInfo) loadedItems.get(i)).getIntro());
			map.put("recommendContent", ((MerchantInfo) loadedItems.get(i)).getRecommendContent());

			adapterData.add(map);
		}
	}

	final void loadData() {
		new ProgressController(parentContext, "加载数据", "", "", false, new ManagerListLoadCallback(this)).start();
	}

	public void openItemDetail(int idx) {
		// An empty infoList makes the call do nothing. An idx past the end of a non-empty list
		// still throws.
		if (infoList.size() > 0) {
			MerchantInfo info = (MerchantInfo) infoList.get(idx);
			Intent intent = null;

			// The module id decides the detail screen. Food, shop, hotel, public organ, fun,
			// scenic and tour entries also pass class_name, while public info, discount and
			// new-open entries do not.
			switch (info.getModuleId()) {
			case HomeModules.MODULE_FOOD:
				intent = new Intent(context, FoodInfoDetailActivity.class); // 跳转到详细信息
				intent.putExtra("info_id", info.getInfoId());
				intent.putExtra("calss_id", info.getClassId());
				intent.putExtra("class_name", info.getClassName());
				intent.putExtra("moduleID", info.getModuleId());
				startActivity(intent);
				break;
			case HomeModules.MODULE_SHOP:
			case HomeModules.MODULE_HOTEL:
			case HomeModules.MODULE_PUBLIC_ORGAN:
				intent = new Intent(context, InfoDetailActivity.class); // 跳转到详细信息
				intent.putExtra("info_id", info.getInfoId());
				intent.putExtra("calss_id", info.getClassId());
				intent.putExtra("class_name", info.getClassName());
				intent.putExtra("moduleID", info.getModuleId());
				startActivity(intent);
				break;
			case HomeModules.MODULE_FUN:
				// 判断电影类型
				String movieClassIds = "," + SysConfigManager.getInstance(context).getSysConfigValue("SERVER_CONFIG_MOVIE_CLASS_ID")
						+ ",";
				if (movieClassIds.contains("," + info.getClassId() + ",")) {
					intent = new Intent(context, MovieInfoDetailActivity.class); // 跳转到详细信息
				} else {
					intent = new Intent(context, InfoDetailActivity.class); // 跳转到详细信息
				}
				intent.putExtra("info_id", info.getInfoId());
				intent.putExtra("calss_id", info.getClassId());
				intent.putExtra("class_name", info.getClassName());
				intent.putExtra("moduleID", info.getModuleId());
				startActivity(intent);
				break;
			case HomeModules.MODULE_SCENIC:
				intent = new Intent(context, ScenicInfoDetailActivity.class); // 跳转到详细信息
				intent.putExtra("info_id", info.getInfoId());
				intent.putExtra("calss_id", info.getClassId());
				intent.putExtra("class_name", info.getClassName());
				intent.putExtra("moduleID", info.getModuleId());
				startActivity(intent);
				break;
			case HomeModules.MODULE_PUBLIC_INFO:
				intent = new Intent(context, PublicInfoDetailActivity.class); // 跳转到详细信息
				intent.putExtra("info_id", info.getInfoId());
				intent.putExtra("calss_id", info.getClassId());
				intent.putExtra("moduleID", info.getModuleId());
				startActivity(intent);
				break;
			case HomeModules.MODULE_DISCOUNT:
				intent = new Intent(context, DiscountInfoDetailActivity.class); // 跳转到详细信息
				intent.putExtra("info_id", info.getInfoId());
				intent.putExtra("calss_id", info.getClassId());
				intent.putExtra("moduleID", info.getModuleId());
				startActivity(intent);
				break;
			case HomeModules.MODULE_NEW_OPEN:
				intent = new Intent(context, NewOpenDetailActivity.class); // 跳转到详细信息
				intent.putExtra("info_id", info.getInfoId());
				intent.putExtra("calss_id", info.getClassId());
				intent.putExtra("moduleID", info.getModuleId());
				startActivity(intent);
				break;
			case HomeModules.MODULE_TOUR:
			intent = new Intent(context, ScenicTuorInfoActivity.class); // 跳转到详细信息
			intent.putExtra("info_id", info.getInfoId());
			intent.putExtra("calss_id", info.getClassId());
			intent.putExtra("class_name", info.getClassName());
			intent.putExtra("moduleID", info.getModuleId());
			startActivity(intent);
			break;
			default:
				// Any other module id gets only a toast, shown on the parent context.
				Toast.makeText(parentContext, "该搜索结果暂时未开通详细信息处理功能。", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Sends the same extras as the basic-info row in the expandable shop manager, so both paths
	 * open UserShopInfoActivity with identical data.
	 */
	public void openShopDetail(int idx) {
		if (infoList.size() > 0) {
			MerchantInfo info = (MerchantInfo) infoList.get(idx);
			Intent intent = new Intent(context, UserShopInfoActivity.class); // 跳转到详细信息
			intent.putExtra("info_id", info.getInfoId());
			intent.putExtra("info_title", info.getInfoTitle());
			intent.putExtra("info_address", info.getAddress());
			intent.putExtra("gps_jd", info.getGpsJd());
			intent.putExtra("gps_wd", info.getGpsWd());
			intent.putExtra("info_tel", info.getTel());
			intent.putExtra("intro", info.getIntro());
			intent.putExtra("common_info", info.getRecommendContent());
			context.startActivity(intent);
		}
	}

	@Override
	// 单击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			// Clears and reloads from the first page. The button is hidden in initViews, so this
			// runs only if it is made visible.
			resetAndLoad();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.context = this;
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
			// getInt returns 0 when the key is absent from the extras.
			nextActivityType = b.getInt("next_activity");
		}

		initViews();
		// The load comes after initViews because the loaded rows go into the adapter that
		// initViews creates.
		resetAndLoad();

	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		// The first resume is skipped. A later one, such as returning from a detail screen,
		// reloads from page one.
		if (this.skipReload) {
			this.skipReload = false;
		} else {
			resetAndLoad();
		}
		MobclickAgent.onResume(context);
		super.onResume();
	}

}
