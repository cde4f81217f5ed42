/*
 * Shows the user's orders: onCreate sets the layout and starts MyOrderLoadTask with default retry
 * and a progress bar. onResume, which runs after onCreate, opens LoginActivity whenever
 * AppState.currentCookie is an empty string.
 */
package com.dorsabex.ticket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorsabex.ticket.constants.AppState;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;

public class MyOrderActivity extends Activity implements OnClickListener {

	Context context;

	public void bindViews() {
	}

	public void bindListeners() {
	}
	
	public void loadOrders() {
		AsyncProgress task = new AsyncProgress(context, new MyOrderLoadTask(this));
		task.setDefaultRetry().setProgressBar("正在查询订单...").progress();
	}

	public void setupWindow() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is set before super.onCreate, so it is ready for loadOrders.
		context = this;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ticket_order_success_activity);
		setupWindow();
		bindViews();
		bindListeners();
		loadOrders();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// currentCookie must be non-null here. LoginActivity is started without a result, and the
		// order load from onCreate has already started.
		if (AppState.currentCookie.equals("")) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
		super.onResume();
	}

}
