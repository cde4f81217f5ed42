/*
 * Main query form: the user picks the from and to stations and a travel date, then opens
 * LeftListActivity with them. Station and date pickers are child activities started for a result:
 * request code 1 returns both station names, and request code 2 returns a yyyy-MM-dd date.
 * travelDate is filled with today's date at start, so a query always has a date to send. The query
 * validates only that both station fields are non-empty.
 */
package com.dorsabex.ticket.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorsabex.ticket.constants.IntentKeys;
import com.talrevio.nanning.R;

import java.util.Calendar;

public class MainActivity extends Activity implements OnClickListener {
	private Context context;
	public static final String TAG = "MainActivity";
	private Button backButton;
	private Button registerButton;
	private ImageButton exchangeButton;
	private TextView titleView;

	private TextView fromCityView;
	private TextView toCityView;
	private TextView dateView;
	private Button queryButton;
	/**
	 * Date sent to LeftListActivity, always zero-padded yyyy-MM-dd so the "-" split there gives
	 * three parts.
	 */
	private String travelDate;


	/**
	 * flag 0 picks the from station and 1 the to station; both use request code 1, and the result
	 * sets both fields.
	 */
	private void openStationSelector(int flag) {
		Intent intent = new Intent(context, SelectStationActivity.class);
		intent.putExtra(IntentKeys.FLAG, flag);
		startActivityForResult(intent, 1);
	}

	private void showError(String message) {
		new AlertDialog.Builder(context)
		.setTitle(context.getResources().getString(R.string.ticket_error))
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setMessage(message)
		.setPositiveButton(context.getResources().getString(R.string.ticket_ok), null)
		.create()
		.show();
	}

	/**
	 * Trims the view's text and shows the message in an error dialog when nothing is left.
	 */
	private boolean validateNotEmpty(String message, TextView tv) {
		String str = tv.getText().toString().trim();
		if(TextUtils.isEmpty(str)) {
			showError(message);
			return false;
		}
		return true;
	}

	/**
	 * Builds today's date in two forms. Calendar.MONTH counts from 0, so month index 2 becomes "3"
	 * and then "03"; day 5 becomes "05".
	 */
	private void initDate() {
		Calendar calendar = Calendar.getInstance();
		String year = String.valueOf(calendar.get(Calendar.YEAR)); 
		String month =  String.valueOf(calendar.get(Calendar.MONTH) + 1); 
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		// Padding to two digits keeps travelDate in the yyyy-MM-dd form the date parsing expects.
		if(month.length() == 1) {
			month = "0" + month;
		}
		if(day.length() == 1) {
			day = "0" + day;
		}
		travelDate = year + "-" + month + "-" + day;
		dateView.setText(year
				+ "年" + month
				+ "月" + day
				+ "日");
	}

	private void onQueryClicked() {
		startLeftListActivity();
	}

	/**
	 * From is checked before to, so with both fields empty only the from-station error shows.
	 */
	private void startLeftListActivity() {
		String fromStation = fromCityView.getText().toString().trim();
		String toStation = toCityView.getText().toString().trim();
		Log.i("MainActivity", "date-->" + travelDate);
		if (!validateNotEmpty(context.getString(R.string.ticket_query_main_from_station_empty), fromCityView)) {
			return;
		}
		if (!validateNotEmpty(context.getString(R.string.ticket_query_main_to_station_empty), toCityView)) {
			return;
		}
		Intent intent = new Intent(context, LeftListActivity.class);
		intent.putExtra(IntentKeys.FROM_STATION, fromStation);
		intent.putExtra(IntentKeys.TO_STATION, toStation);
		intent.putExtra(IntentKeys.DATE, travelDate);
		// Started without a result; the list screen manages its own reloads.
		context.startActivity(intent);
	}


	public void bindViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		registerButton = (Button) findViewById(R.id.btn_cmd);
		registerButton.setText(context.getResources().getString(R.string.ticket_query_main_top_order_btn_text));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(context.getResources().getString(R.string.ticket_query_main_top_title));

		fromCityView = (TextView) findViewById(R.id.ticket_query_main_tv_from_city);
		toCityView = (TextView) findViewById(R.id.ticket_query_main_tv_to_city);
		dateView = (TextView) findViewById(R.id.ticket_query_main_tv_date);
		queryButton = (Button) findViewById(R.id.ticket_query_main_btn_query);
		exchangeButton = (ImageButton) findViewById(R.id.ticket_query_main_btn_exchange_city);
	}

	public void bindListeners() {
		registerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		fromCityView.setOnClickListener(this);
		toCityView.setOnClickListener(this);
		dateView.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
	}

	public void setupData() {

	}

	public void setupViews() {
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; cancelled pickers change nothing.
		switch(resultCode) {
		case RESULT_OK:
			switch(requestCode) {
			case 1:
				if(data != null) {
					String fromStation = data.getStringExtra(IntentKeys.FROM_STATION);
					String toStation = data.getStringExtra(IntentKeys.TO_STATION);
					// Names of 4 or more characters get size 22 so they fit; a 3-character name
					// gets 28. Both extras must be present, since length() is called on them.
					if(fromStation.length() >= 4) {
						fromCityView.setTextSize(22);
					} else {
						fromCityView.setTextSize(28);
					}
					if(toStation.length() >= 4) {
						toCityView.setTextSize(22);
					} else {
						toCityView.setTextSize(28);
					}
					fromCityView.setText(fromStation);
					toCityView.setText(toStation);
				}
				break;
			case 2:
				if(data != null) {
					travelDate = data.getStringExtra(IntentKeys.DATE);
					// The picked date is shown with its zeros kept, for example month "09".
					String[] parts = travelDate.split("-");
					dateView.setText(parts[0] + "年" + parts[1] + "月" + parts[2] + "日");
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ticket_query_main_btn_query:
			onQueryClicked();
			break;
		case R.id.ticket_query_main_tv_date:
			// 日期
			Intent intent = new Intent(context, SelectDateActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.ticket_query_main_btn_exchange_city:
			// Only the text is swapped; the sizes set in onActivityResult stay on their views.
			String fromStation = fromCityView.getText().toString().trim();
			String toStation = toCityView.getText().toString().trim();
			fromCityView.setText(toStation);
			toCityView.setText(fromStation);
			break;
		case R.id.ticket_query_main_tv_from_city:
			openStationSelector(0);
			break;
		case R.id.ticket_query_main_tv_to_city:
			openStationSelector(1);
			break;
		case R.id.btn_cmd:
			// Opens the order page in the system browser.
			Intent openBrowser = new Intent(Intent.ACTION_VIEW,  
					  Uri.parse("https://dynamic.12306.cn/otsweb/order/myOrderAction.do?method=init&showMessage=Y"));  
			context.startActivity(openBrowser);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_main_activity);
		context = this;
		bindViews();
		bindListeners();
		setupViews();
		// initDate comes after bindViews because it writes into dateView.
		initDate();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
