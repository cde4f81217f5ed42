/*
 * Lets the user pick a departure station and an arrival station by typing into two inputs above a
 * station list. onCreate reads which input should take focus from the FLAG extra and binds the
 * views. It then attaches text watchers, focus listeners and a list click listener, each receiving
 * this activity, and starts loading stations through AsyncProgress with StationLoadListener. The
 * OK button checks both inputs and their station codes, then returns the two trimmed names as the
 * activity result.
 */
package com.dorsabex.ticket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsabex.ticket.adapter.StationListAdapter;
import com.dorsabex.ticket.constants.IntentKeys;
import com.dorsabex.ticket.store.StationStore;
import com.dorsabex.ticket.store.UserInfoService;
import com.dorsabex.ticket.util.TicketUtil;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class SelectStationActivity extends Activity implements View.OnClickListener {

	public static final String TAG = "SelectStationActivity";

	Context context;

	/**
	 * allStations is the same list instance handed to StationListAdapter in setupAdapter.
	 */
	List allStations = new ArrayList();
	List matchedStations = new ArrayList();
	/**
	 * confirmSelection compares fromKey and toKey to reject the same station on both sides; both
	 * start empty.
	 */
	String fromKey = "", toKey = "";

	private Button backButton;
	private Button cmdButton;
	private TextView titleView;

	ListView stationList;
	StationListAdapter stationAdapter;
	EditText fromStationInput;
	EditText toStationInput;
	/**
	 * 0 puts focus on the departure input; any other value puts it on the arrival input.
	 */
	private int focusIndex = 0;
	boolean loading = false;
	boolean enabled = true;

	/**
	 * A null key also shows a loading message in stationList; other keys run without it.
	 */
	final void loadStations(String key) {
		AsyncProgress progress = new AsyncProgress(context,
				new StationLoadListener(this, key));

		if (key == null)
			progress.setProgressView(stationList,
					context.getString(R.string.ticket_select_station_loading));
		progress.progress();
	}

	/**
	 * Text that is empty after trimming, such as only spaces, shows the message, moves focus to
	 * the input and returns false.
	 */
	private boolean validateInput(String message, EditText input) {
		if (!TextUtils.isEmpty(input.getText().toString().trim()))
			return true;
		showToast(message);
		input.requestFocus();
		return false;
	}

	final void saveRecentStation(String name) {
		UserInfoService.getInstance(context).addSearchHistory(name);
	}

	private void showToast(String text) {
		TicketUtil.showAlert(context, text);
	}

	private void restoreFocus() {
		if (focusIndex == 0) {
			fromStationInput.requestFocus();
		} else {
			toStationInput.requestFocus();
		}
		updateSearchIcon();
	}

	/**
	 * setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
	 * size first; the icon goes on the departure input when it has focus and on the arrival input
	 * in every other case, including when neither input has focus.
	 */
	final void updateSearchIcon() {
		Drawable searchIcon = getResources().getDrawable(
				R.drawable.ticket_ic_search);
		searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon
				.getMinimumHeight());
		if (fromStationInput.hasFocus()) {
			fromStationInput.setCompoundDrawables(searchIcon, null, null, null);
			toStationInput.setCompoundDrawables(null, null, null, null);
		} else {
			fromStationInput.setCompoundDrawables(null, null, null, null);
			toStationInput.setCompoundDrawables(searchIcon, null, null, null);
		}
	}

	/**
	 * Because of &&, only the first empty input is reported.
	 */
	private void confirmSelection() {
		if (validateInput(
				context
						.getString(R.string.ticket_query_main_from_station_empty),
				fromStationInput)
				&& validateInput(
						context
								.getString(R.string.ticket_query_main_to_station_empty),
						toStationInput)) {

			// The comparison uses fromKey and toKey, not the text in the inputs.
			if (fromKey.trim().equals(toKey.trim())) {
				TicketUtil.showAlert(context, context
						.getString(R.string.ticket_select_error_same_station));
				return;
			}

			// both names must resolve to a known station code
			try {
				// An empty code means the name is not a known station; that input gets focus and
				// no result is set.
				String fromCode = StationStore.getInstance(context).getStationCode(
						fromStationInput.getText().toString().trim());
				String toCode = StationStore.getInstance(context).getStationCode(
						toStationInput.getText().toString().trim());
				if (fromCode.length() == 0) {
					showToast(context
							.getString(R.string.ticket_query_main_from_station_empty));
					fromStationInput.requestFocus();
					return;
				}
				if (toCode.length() == 0) {
					showToast(context
							.getString(R.string.ticket_query_main_to_station_empty));
					toStationInput.requestFocus();
					return;
				}
			} catch (CodedException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent();
			intent.putExtra(IntentKeys.FROM_STATION, fromStationInput.getText()
					.toString().trim());
			intent.putExtra(IntentKeys.TO_STATION, toStationInput.getText().toString()
					.trim());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	public void bindViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setText(context.getResources().getString(
				R.string.ticket_ok));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(context.getResources().getString(
				R.string.ticket_selete_station_top_title));

		fromStationInput = (EditText) findViewById(R.id.ticket_select_station_et_from_station_key);
		toStationInput = (EditText) findViewById(R.id.ticket_select_station_et_to_station_key);

		stationList = (ListView) findViewById(R.id.ticket_select_station_lv_city_list);

	}

	public void bindListeners() {
		stationList.setOnItemClickListener(new SelectStationItemClickListener(
				this));
		fromStationInput.addTextChangedListener(new FromStationTextWatcher(this));
		toStationInput.addTextChangedListener(new ToStationTextWatcher(this));
		fromStationInput.setOnFocusChangeListener(new SelectStationFocusListener(
				this));
		toStationInput
				.setOnFocusChangeListener(new SelectStationInputFocusListener(
						this));
		backButton.setOnClickListener(this);
		cmdButton.setOnClickListener(this);
	}

	/**
	 * Runs after bindViews and readFlag, so stationList exists and focusIndex is known when
	 * restoreFocus runs.
	 */
	public void setupAdapter() {
		stationAdapter = new StationListAdapter(context, allStations);
		stationList.setAdapter(stationAdapter);

		loadStations(null);

		restoreFocus();
	}

	public void readFlag() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey(IntentKeys.FLAG)) {
				focusIndex = extras.getInt(IntentKeys.FLAG);
			}
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			confirmSelection();
			break;
		}
	}

	/**
	 * The keyboard starts hidden. readFlag comes before setupAdapter because restoreFocus reads
	 * focusIndex, and context is assigned before bindViews reads resources through it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.ticket_select_station_activity);
		context = this;
		readFlag();
		bindViews();
		bindListeners();
		setupAdapter();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

}
