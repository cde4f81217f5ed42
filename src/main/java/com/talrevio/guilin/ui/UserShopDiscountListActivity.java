/*
 * Shows a paged list of Discount entries for one shop, identified by the "info_id" extra, and lets
 * the user add or delete entries. onCreate picks the layout host, reads the id, builds the header
 * and footer views, then calls loadInitialData, which resets offset and total, starts a
 * ProgressController with a DiscountLoadCallback and binds a fresh ShopDiscountAdapter over
 * displayItems. Deletion runs showDeleteConfirm, then DiscountDeleteOkListener, then
 * deleteDiscount, which starts a ProgressController with DiscountDeleteCallback. Many fields are
 * package-visible, so same-package callbacks and listeners built with this activity can reach
 * them.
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

import com.talrevio.guilin.adapter.ShopDiscountAdapter;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.Discount;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserShopDiscountListActivity extends Activity implements
		View.OnClickListener {

	/**
	 * activityContext is always this activity; dialogContext is the parent activity when one
	 * exists, otherwise this, and every dialog and progress controller here is built on
	 * dialogContext.
	 */
	private Context activityContext;
	Context dialogContext;

	private TextView titleView;
	TextView emptyView;

	private Button backButton;
	private Button commandButton;

	private ListView listView;

	ShopDiscountAdapter adapter;

	Handler handler = new Handler();

	/**
	 * discountItems holds Discount objects (deleteDiscount casts them); displayItems is the list
	 * the adapter shows; clearData empties both together.
	 */
	List discountItems = new ArrayList();
	List displayItems = new ArrayList();

	int infoId;

	int pageNumber = 0;
	private final int pageSize = 20;
	/**
	 * offset and total are reset to 0 at the start of each initial load.
	 */
	int offset;
	int total;

	private ProgressController initDialog;
	private ProgressController loadDialog;

	/**
	 * Lets the first onResume skip reloading, because onCreate has just started the initial load.
	 */
	private boolean firstResume = true;

	View footerView;
	TextView footerText;
	ProgressBar footerProgress;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		commandButton = (Button) findViewById(R.id.btn_cmd);
		commandButton.setText("\u65b0\u53d1\u5e03");
		commandButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("\u4f18\u60e0\u4fe1\u606f\u5217\u8868");

		emptyView = (TextView) findViewById(R.id.simple_tv_no_data);

		listView = (ListView) findViewById(R.id.simple_list_lv);

		LayoutInflater inflater = (LayoutInflater) activityContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg);

		// The footer starts hidden and is attached in initViews, before loadInitialData calls
		// setAdapter; older ListView versions reject footers added after an adapter is set.
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new DiscountAddClickListener(
				UserShopDiscountListActivity.this));
		listView.addFooterView(footerView);
	}

	/**
	 * Each call replaces the adapter with a new one over the same displayItems list, so adapter
	 * always refers to the most recent binding.
	 */
	final void loadInitialData() {
		offset = 0;
		total = 0;

		initDialog = new ProgressController(dialogContext,
				"\u521d\u59cb\u5316\u6570\u636e",
				activityContext.getResources().getString(R.string.loading),
				"\u521d\u59cb\u5316\u6570\u636e\u5931\u8d25\u3002", "",
				false, true, true, listView,
				new DiscountLoadCallback(UserShopDiscountListActivity.this));

		initDialog.start();
		refreshAdapter();
	}

	/**
	 * position must be a valid index into discountItems; an empty list does nothing, so no delete
	 * request is started.
	 */
	final void deleteDiscount(int position) {
		if (this.discountItems.size() > 0) {
			Discount discount = (Discount) this.discountItems.get(position);

			new ProgressController(
					dialogContext,
					"\u5220\u9664\u4f18\u60e0\u4fe1\u606f",
					"\u6b63\u5728\u5220\u9664\u4f18\u60e0\u4fe1\u606f", "", true,
					new DiscountDeleteCallback(
							UserShopDiscountListActivity.this, discount))
					.start();
		}
	}

	private void refreshAdapter() {
		adapter = new ShopDiscountAdapter(activityContext, displayItems);
		listView.setAdapter(adapter);
	}

	final void loadData() {
		loadDialog = new ProgressController(dialogContext,
				"\u52a0\u8f7d\u6570\u636e", "", "",
				false, new DiscountPagingCallback(
						UserShopDiscountListActivity.this));
		loadDialog.start();
	}

	/**
	 * Needs adapter to exist; onCreate sets it through loadInitialData before any click or later
	 * resume can reach here.
	 */
	final void clearData() {
		this.discountItems.clear();
		this.displayItems.clear();
		adapter.notifyDataSetInvalidated();
	}

	/**
	 * The dialog cannot be dismissed by Back, so the user must confirm or cancel; only the confirm
	 * listener receives the row position.
	 */
	public void showDeleteConfirm(final int position) {
		new AlertDialog.Builder(dialogContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("\u63d0\u793a\u4fe1\u606f")
				.setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664?")
				.setCancelable(false)
				.setPositiveButton("\u786e\u5b9a",
						new DiscountDeleteOkListener(
								UserShopDiscountListActivity.this, position))
				.setNegativeButton("\u53d6\u6d88",
						new NoOpClickListener(UserShopDiscountListActivity.this))
				.show();
	}

	/**
	 * Cancels only the load and initial-load controllers that have been created, then finishes.
	 */
	@Override
	public void finish() {
		if (this.loadDialog != null) {
			loadDialog.cancel();
		}

		if (this.initDialog != null) {
			this.initDialog.cancel();
		}
		super.finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Opens the add screen for the same shop id and empties the lists now; the non-first
		// onResume on return reloads them.
		case R.id.btn_cmd:
			Intent intent = new Intent(activityContext,
					UserShopAddDiscountActivity.class);
			intent.putExtra("info_id", this.infoId);
			activityContext.startActivity(intent);
			
			this.clearData();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate; inside a parent, the layout is inflated
		// with the parent's inflater.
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

		// Without extras infoId stays 0.
		if (bundle != null) {
			this.infoId = bundle.getInt("info_id");
		}

		initViews();
		this.loadInitialData();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(activityContext);
		super.onPause();
	}

	/**
	 * Every resume after the first, for example returning from the add screen, clears the lists
	 * and reloads them from offset 0.
	 */
	@Override
	public void onResume() {
		if (firstResume) {
			firstResume = false;
		} else {
			this.clearData();
			this.loadInitialData();
		}

		MobclickAgent.onResume(activityContext);
		super.onResume();
	}
}
