/*
 * Form screen with two independent queries. Each button reads and trims its fields, rejects blanks
 * with an alert, and starts the result screen with the values as extras. Nothing is loaded here.
 * The screen may run inside a parent activity, in which case the layout is inflated through the
 * parent and alerts are shown on it.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

/**
 * Traffic module (home module 6): a train or flight number opens its delay state
 * (TrafficDelayInfoActivity); an origin and a terminal city open the bus routes between them
 * (TrafficBusInfoActivity).
 */
public class TrafficMainActivity extends Activity implements View.OnClickListener {

	/**
	 * The activity itself, used to start the result screens.
	 */
	Context activityContext;
	/**
	 * The parent activity when embedded, otherwise this; alert dialogs are built on it.
	 */
	private Context parentContext;

	private TextView titleView;
	private Button backButton;
	private Button cmdButton;
	private RadioButton flightRadio;
	private EditText numberEdit;
	private EditText originCityEdit;
	private EditText terminalCityEdit;
	private Button delayButton;
	private Button busButton;

	private String moduleName;
	/**
	 * The delay query asks by number: GuilinApi.getTrafficInfo's QueryType 0.
	 */
	private final int queryType = 0;

	private void initViews() {
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		cmdButton = (Button) this.findViewById(R.id.btn_cmd);
		// The right-hand title button has no use on this screen and is hidden.
		cmdButton.setVisibility(View.GONE);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(moduleName);

		flightRadio = (RadioButton) this.findViewById(R.id.traffic_main_rb_flight);
		numberEdit = (EditText) this.findViewById(R.id.traffic_main_et_number);
		delayButton = (Button) this.findViewById(R.id.traffic_main_btn_delay);
		delayButton.setOnClickListener(this);

		originCityEdit = (EditText) this.findViewById(R.id.traffic_main_et_origin_city);
		terminalCityEdit = (EditText) this.findViewById(R.id.traffic_main_et_terminal_city);
		busButton = (Button) this.findViewById(R.id.traffic_main_btn_bus);
		busButton.setOnClickListener(this);
	}

	/**
	 * The OK button has no listener, so it only closes the alert.
	 */
	private void showAlert(String message) {
		new AlertDialog.Builder(parentContext)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("提醒")
		.setMessage(message)
		.setPositiveButton("确定", null)
		.show();
	}

	/**
	 * traffic_type is 0 for a train and 1 for a flight, as TrafficDelayInfoActivity reads it.
	 */
	private void queryDelay() {
		String number = numberEdit.getText().toString().trim();
		// The input is trimmed first, so a number made only of spaces counts as empty and brings
		// up the alert.
		if (number.length() == 0) {
			showAlert("请输入车次或航班号");
			return;
		}
		Intent intent = new Intent(activityContext, TrafficDelayInfoActivity.class);
		// Only the flight radio is read; any other state sends a train.
		intent.putExtra("traffic_type", flightRadio.isChecked() ? 1 : 0);
		intent.putExtra("traffic_query_type", queryType);
		intent.putExtra("traffic_number", number);
		activityContext.startActivity(intent);
	}

	private void queryBus() {
		String originCity = originCityEdit.getText().toString().trim();
		String terminalCity = terminalCityEdit.getText().toString().trim();
		// Both cities are required, and either one blank stops the query.
		if (originCity.length() == 0 || terminalCity.length() == 0) {
			showAlert("请输入出发城市和到达城市");
			return;
		}
		Intent intent = new Intent(activityContext, TrafficBusInfoActivity.class);
		intent.putExtra("origin_city", originCity);
		intent.putExtra("terminal_city", terminalCity);
		activityContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.traffic_main_btn_delay:
			queryDelay();
			break;
		case R.id.traffic_main_btn_bus:
			queryBus();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		// When embedded in a parent activity, the layout is inflated with the parent's inflater
		// before it is set as content.
		if (this.getParent() != null) {
			this.parentContext = this.getParent();
			setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.traffic_main, null));
		} else {
			this.parentContext = this;
			setContentView(R.layout.traffic_main);
		}
		// super.onCreate runs after setContentView here; the views exist before initViews looks
		// them up.
		super.onCreate(savedInstanceState);

		// Hooks MobclickAgent error reporting to this screen; the onPause and onResume calls below
		// pair with it.
		MobclickAgent.onError(activityContext);

		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			moduleName = bd.getString("moduleName");
		}

		// initViews must follow the extras read, since it sets the title from moduleName.
		initViews();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(activityContext);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(activityContext);
		super.onResume();
	}
}
