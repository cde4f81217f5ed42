/*
 * Loads the prices of one room, given by the roomID extra, and shows each day as a text row built
 * by showDates. The activity is its own TaskCallback: execute fetches the list and onSuccess
 * renders it. Taps are handled in onItemClick as a two-step pick, and the result Intent carries
 * the two list positions back. The incoming date_index_in and date_index_out mark the current
 * choice in the rows until the user taps.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.DateIndexFinder;
import com.talrevio.guilin.model.RoomDayPrice;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lists the room's bookable days with their prices. The first tap picks the check-in day, the
 * second the check-out day (not before check-in); both positions go back to SetHotelOrderActivity
 * as date_index_in and date_index_out, which index the same day list there.
 */
public class SelectHotelDateActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TaskCallback {

	private Context context;
	private Context dialogContext;
	private Button backButton;
	private Button cmdButton;
	private TextView titleText;
	private TextView noDataText;
	private ListView listView;

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday comes first.
	 */
	private final String[] weekNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	private int roomId;
	/**
	 * These are positions in dateList, not day values; both come from the caller's extras and are
	 * 0 when the extras are missing.
	 */
	private int checkInIndex;
	private int checkOutIndex;
	/**
	 * False until the check-in day has been tapped; the next tap then picks the check-out day.
	 */
	private boolean checkInPicked = false;
	private List dateList = new ArrayList();
	/**
	 * This is the adapter's backing list, so showDates clears and refills it in place rather than
	 * replacing it.
	 */
	private List dateTexts = new ArrayList();
	private ArrayAdapter adapter;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("选择入住日期");
		noDataText = (TextView) findViewById(R.id.simple_tv_no_data);
		listView = (ListView) findViewById(R.id.simple_list_lv);
		adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, dateTexts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * One row per day: date, weekday, price, and which end of the stay it is now.
	 */
	private void showDates() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		dateTexts.clear();
		for (int i = 0; i < dateList.size(); i++) {
			RoomDayPrice day = (RoomDayPrice) dateList.get(i);
			// Room dates are in seconds.
			Date date = new Date(day.getRoomDate() * 1000L);
			calendar.setTime(date);
			// For example, a Wednesday gives DAY_OF_WEEK 4 and weekNames index 3; a full day shows
			// the full marker instead of a price.
			String text = df.format(date) + " " + weekNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]
					+ "  " + (day.isFull() ? "客满" : String.valueOf(day.getPrice()) + "元");
			// Both markers land on one row when check-in and check-out are the same day, as they
			// are right after the first tap.
			if (i == checkInIndex) {
				text += "  入住";
			}
			if (i == checkOutIndex) {
				text += "  离店";
			}
			dateTexts.add(text);
		}
		adapter.notifyDataSetChanged();
		// The no-data text shows only when the loaded list is empty.
		noDataText.setVisibility(dateList.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void execute() throws CodedException {
		dateList = DateIndexFinder.getInstance(context).getRoomPrices(roomId);
	}

	@Override
	public void onError(CodedException ex) {
	}

	@Override
	public void onSuccess() {
		showDates();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first tap, or any tap before the chosen check-in, restarts the pick at that day.
		// Trace: with check-in at 3, a tap on 1 resets check-in to 1; a tap on 4 then returns
		// in=1, out=4. Tapping the check-in row again returns the same index for both.
		if (!checkInPicked || position < checkInIndex) {
			checkInIndex = position;
			checkOutIndex = position;
			checkInPicked = true;
			titleText.setText("选择离店日期");
			showDates();
		} else {
			checkOutIndex = position;
			Intent data = new Intent();
			data.putExtra("date_index_in", checkInIndex);
			data.putExtra("date_index_out", checkOutIndex);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		// When the activity is hosted inside a parent activity, the layout is inflated and the
		// progress dialog shown with the parent's context.
		if (getParent() != null) {
			dialogContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.simple_list, null));
		} else {
			dialogContext = this;
			setContentView(R.layout.simple_list);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			roomId = bundle.getInt("roomID");
			checkInIndex = bundle.getInt("date_index_in");
			checkOutIndex = bundle.getInt("date_index_out");
		}

		initViews();
		// The controller is given this activity as its callback, so execute and onSuccess above do
		// the loading and the rendering.
		new ProgressController(dialogContext, "加载数据", "正在加载房价...", "", true, this).start();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}
}
