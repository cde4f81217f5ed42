/*
 * Lists the signed-in user's shops. Rows are loaded through a ProgressController with
 * ShopListLoadCallback and arrive as MerchantInfo lists through onDataLoaded. Each MerchantInfo
 * becomes a HashMap row in displayItems, the list behind UserShopListAdapter. reloadData resets
 * the paging state and the lists before each load; onCreate calls it, as does every resume after
 * the first. Item and footer clicks go to ShopListItemClickListener and ShopListClickListener,
 * each built with this activity.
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

import com.talrevio.guilin.adapter.UserShopListAdapter;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.MerchantInfo;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserShopListActivity extends Activity implements View.OnClickListener {

	Context activityContext;
	private Context dialogContext;

	private TextView titleView;
	TextView emptyView;

	private Button backButton;
	private Button commandButton;

	private ListView listView;

	private UserShopListAdapter adapter;

	/**
	 * Rows for the adapter, each a HashMap keyed infoID, infoTitle, address, gpsJD, gpsWD, tel,
	 * intro and recommendContent; the adapter holds this same list object.
	 */
	private ArrayList displayItems = new ArrayList();

	View footerView;
	TextView footerText;
	ProgressBar footerProgress;

	Handler handler = new Handler();
	List cachedShops = new ArrayList();

	private List shopInfos = new ArrayList();

	/**
	 * Paging state, reset by reloadData; pages count from firstPage, 1, with offset and
	 * loadedCount back at 0.
	 */
	int loadedCount;

	private final int pageSize = 20;
	private boolean loading = false;
	private boolean firstResume = true;

	private final int firstPage = 1;
	int pageIndex;
	int offset;

	/**
	 * Stays 0 when the "next_activity" extra is absent.
	 */
	int nextActivity = 0;

	String searchText;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("\u6211\u7684\u5e97\u94fa\u5217\u8868");

		commandButton = (Button) findViewById(R.id.btn_cmd);
		commandButton.setText("\u5237\u65b0");
		// The refresh button is hidden, so reloads normally come only from onCreate and onResume.
		commandButton.setVisibility(View.GONE);
		commandButton.setOnClickListener(this);

		emptyView = (TextView) findViewById(R.id.simple_tv_no_data);

		listView = (ListView) findViewById(R.id.simple_list_lv);
		listView.setOnItemClickListener(new ShopListItemClickListener(
				UserShopListActivity.this));

		LayoutInflater inflater = (LayoutInflater) activityContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg);

		footerView
				.setOnClickListener(new ShopListClickListener(
						UserShopListActivity.this));
		listView.addFooterView(footerView);

		// Created once here, after the footer is added, and never replaced.
		adapter = new UserShopListAdapter(activityContext, displayItems);
		listView.setAdapter(adapter);
	}

	/**
	 * shopInfos keeps only the latest batch, while rows are appended to displayItems; e.g. batches
	 * of 20 then 5 leave shopInfos at 5 and displayItems at 25.
	 */
	final synchronized void onDataLoaded(List thisShopInfos) {
		this.loading = true;

		this.shopInfos.clear();
		this.shopInfos.addAll(thisShopInfos);

		buildDisplayItems();
		adapter.notifyDataSetChanged();
	}

	/**
	 * displayItems is cleared without notifying the adapter; the view refreshes when onDataLoaded
	 * calls notifyDataSetChanged.
	 */
	private void reloadData() {
		offset = 0;
		loadedCount = 0;
		pageIndex = firstPage;
		this.displayItems.clear();
		this.cachedShops.clear();
		this.loading = true;
		this.loadData();
	}

	/**
	 * Appends one row per MerchantInfo in shopInfos; it never clears displayItems, so only
	 * reloadData resets it.
	 */
	private void buildDisplayItems() {
		for (int i = 0; i < this.shopInfos.size(); i++) {
			HashMap map = new HashMap();

			map.put("infoID", ((MerchantInfo) this.shopInfos.get(i))
					.getInfoId());
			map.put("infoTitle", ((MerchantInfo) this.shopInfos.get(i))
					.getInfoTitle());
			map.put("address", ((MerchantInfo) this.shopInfos.get(i))
					.getAddress());
			map.put("gpsJD", ((MerchantInfo) this.shopInfos.get(i)).getGpsJd());
			map.put("gpsWD", ((MerchantInfo) this.shopInfos.get(i)).getGpsWd());
			map.put("tel", ((MerchantInfo) this.shopInfos.get(i)).getTel());
			map.put("intro", ((MerchantInfo) this.shopInfos.get(i)).getIntro());
			map.put("recommendContent",
					((MerchantInfo) this.shopInfos.get(i)).getRecommendContent());

			displayItems.add(map);
		}
	}

	final void loadData() {
		new ProgressController(
				dialogContext,
				"\u52a0\u8f7d\u6570\u636e",
				"",
				"",
				false, new ShopListLoadCallback(UserShopListActivity.this))
				.start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			this.reloadData();
			break;
		}
	}

	/**
	 * The content view is set before super.onCreate; inside a parent, the layout is inflated with
	 * the parent's inflater.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityContext = this;

		if (getParent() != null) {
			dialogContext = getParent();
			View view = LayoutInflater.from(getParent()).inflate(
					R.layout.simple_list, null);
			setContentView(view);
		} else {
			dialogContext = this;
			setContentView(R.layout.simple_list);
		}

		super.onCreate(savedInstanceState);

		MobclickAgent.onError(activityContext);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			this.nextActivity = bundle.getInt("next_activity");
		}

		initViews();
		reloadData();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(activityContext);
		super.onPause();
	}

	@Override
	public void onResume() {
		// The first resume follows onCreate's own reloadData, so only later resumes reload the
		// list.
		if (firstResume) {
			firstResume = false;
		} else {
			reloadData();
		}

		MobclickAgent.onResume(activityContext);
		super.onResume();
	}
}
