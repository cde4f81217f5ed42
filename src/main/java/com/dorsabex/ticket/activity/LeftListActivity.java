/*
 * Shows the trains found for one pair of stations on one travel date, and lets the user re-sort
 * them. onCreate reads the stations and date from the launching Intent and binds the views and
 * listeners. initAdapter then puts a TrainListAdapter over ticketList and starts the asynchronous
 * LeftListLoadTask and LeftListTimeTask, each of which is handed this activity. Sorting and
 * reloading change ticketList in place, so the adapter is told after each change. The screen
 * closes itself when a returned result or the static SubmitOrderActivity.orderSuccess flag reports
 * a finished order.
 */
package com.dorsabex.ticket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsabex.ticket.adapter.TrainListAdapter;
import com.dorsabex.ticket.constants.IntentKeys;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeftListActivity extends Activity implements OnClickListener {

	public static final String TAG = "LeftListActivity";
	
	private Button backButton;
	private Button dateButton;
	private TextView titleView;
	
	// 查询参数
	Context context;
	String fromStation;
	String toStation;
	String fromCode;
	String toCode;
	/**
	 * Travel date in yyyy-MM-dd form, from the Intent or the date selector; refreshDateText splits
	 * it on "-" and needs all three parts, so it must be set before reloadTickets runs.
	 */
	String date;
	/**
	 * Two-line form of date built by refreshDateText and shown on dateButton.
	 */
	String displayDate;

	// 车票列表
	ListView ticketListView;
	/**
	 * Rows the adapter was built with; sortTickets reorders this list in place and reloadTickets
	 * empties it before each new load.
	 */
	List ticketList = new ArrayList();
	TrainListAdapter adapter;
	List filteredTickets = new ArrayList();
	
	// 车次排列相关
	private LinearLayout sortByTrainNoLayout;
	private LinearLayout sortByStartTimeLayout;
	private LinearLayout sortByArriveTimeLayout;
	private LinearLayout sortByTakeTimeLayout;

	// 车次排列相关
	private TextView trainNoLabel;
	private TextView startTimeLabel;
	private TextView arriveTimeLabel;
	private TextView takeTimeLabel;
	
	// 底线
	private ImageView trainNoLine;
	private ImageView startTimeLine;
	private ImageView arriveTimeLine;
	private ImageView takeTimeLine;
	
	// 小箭头
	private ImageView trainNoArrow;
	private ImageView startTimeArrow;
	private ImageView arriveTimeArrow;
	private ImageView takeTimeArrow;

	int defaultTextSize = 12;

    /**
     * Sort keys handed to TicketComparator; each one matches one of the four sort headers handled
     * in onClick.
     */
    public static final int SORT_BY_TRAIN_NO = 0;
    public static final int SORT_BY_START_TIME = 1;
    public static final int SORT_BY_ARRIVE_TIME = 2;
    public static final int SORT_BY_TAKE_TIME = 3;
    
	/**
	 * Sorts the current rows in place with the chosen key, redraws the list and scrolls back to
	 * the first row so the user sees the top of the new order.
	 */
	private void sortTickets(int flag) {
		Comparator comparator = new TicketComparator(this, flag);
		Collections.sort(ticketList, comparator);
		adapter.notifyDataSetChanged();
		ticketListView.setSelection(0);
	}

	/**
	 * Empties both lists before starting the load so old rows never mix with the new ones. The
	 * date text is refreshed right away, because loadTickets returns without waiting for the task.
	 */
	private void reloadTickets() {
		ticketList.clear();
		filteredTickets.clear();
		loadTickets();
		refreshDateText();
	}
	
	/**
	 * Turns date into the button text by dropping one leading zero from month and day, so
	 * "2012-09-16" gives "2012年\n9月16日". A date with fewer than three parts would make the array
	 * reads throw.
	 */
	private void refreshDateText() {
		String[] parts = date.split("-");
		String year = parts[0];
		String month = parts[1];
		String day = parts[2];
		
		// 2012-09-16
		// 2012
		// 09
		// 16
		if(month.startsWith("0")) {
			month = month.substring(1);
		}
		if(day.startsWith("0")) {
			day = day.substring(1);
		}

		// The newline puts the year on its own line above month and day.
		displayDate = year + "年\n" + month + "月" + day + "日";
		dateButton.setText(displayDate);
	}
	
	/**
	 * 读取和解析车票数据
	 */
	private void loadTickets() {
		// Runs LeftListLoadTask through AsyncProgress with the library's default retry and a
		// loading tip as the progress name.
		AsyncProgress task = new AsyncProgress(context,
				new LeftListLoadTask(this)).setDefaultRetry()
				.setProgressName(context.getString(R.string.ticket_left_list_ticket_loading_tip));

		// Ties the same loading tip to the list view, so the progress shows where the rows will
		// appear.
		task.setProgressView(ticketListView, context.getString(R.string.ticket_left_list_ticket_loading_tip));
		task.progress();
	}

	/**
	 * 读取额外的车次信息
	 */
	private void loadExtraInfo() {
		// Extra train details are loaded by a second task with no retry or progress text, unlike
		// loadTickets.
		AsyncProgress task = new AsyncProgress(context,
				new LeftListTimeTask(this));
		task.progress();
	}

	/**
	 * 切换车次日期
	 */
	private void openDateSelector() {
		Intent intent = new Intent(this, SelectDateActivity.class);
		// Request code 3 is the one onActivityResult treats as a new date.
		startActivityForResult(intent, 3);
	}

	/**
	 * 绑定视图
	 */
	public void bindViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		
		dateButton = (Button) findViewById(R.id.btn_cmd);
		// The date button starts hidden, so the btn_cmd case in onClick runs only if the button is
		// made visible.
		dateButton.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(context.getResources().getString(R.string.ticket_left_list_ticket_top_title));
		
		ticketListView = (ListView) findViewById(R.id.ticket_left_list_lv);

		sortByTrainNoLayout = (LinearLayout) findViewById(R.id.ticket_left_list_ll_sort_by_train_no);	
		sortByStartTimeLayout = (LinearLayout) findViewById(R.id.ticket_left_list_ll_sort_by_start_time);	
		sortByArriveTimeLayout = (LinearLayout) findViewById(R.id.ticket_left_list_ll_sort_by_arrive_time);	
		sortByTakeTimeLayout = (LinearLayout) findViewById(R.id.ticket_left_list_ll_sort_by_take_time);	

		trainNoLabel = (TextView) findViewById(R.id.ticket_left_list_tv_sort_by_train_no);	
		startTimeLabel = (TextView) findViewById(R.id.ticket_left_list_tv_sort_by_start_time);	
		arriveTimeLabel = (TextView) findViewById(R.id.ticket_left_list_tv_sort_by_arrive_time);	
		takeTimeLabel = (TextView) findViewById(R.id.ticket_left_list_tv_sort_by_take_time);	

		trainNoLine = (ImageView) findViewById(R.id.ticket_left_list_line_sort_by_train_no);	
		startTimeLine = (ImageView) findViewById(R.id.ticket_left_list_line_sort_by_start_time);	
		arriveTimeLine = (ImageView) findViewById(R.id.ticket_left_list_line_sort_by_arrive_time);	
		takeTimeLine = (ImageView) findViewById(R.id.ticket_left_list_line_sort_by_take_time);	

		trainNoArrow = (ImageView) findViewById(R.id.ticket_left_list_arrow_sort_by_train_no);	
		startTimeArrow = (ImageView) findViewById(R.id.ticket_left_list_arrow_sort_by_start_time);	
		arriveTimeArrow = (ImageView) findViewById(R.id.ticket_left_list_arrow_sort_by_arrive_time);	
		takeTimeArrow = (ImageView) findViewById(R.id.ticket_left_list_arrow_sort_by_take_time);
	}

	/**
	 * 绑定事件
	 */
	public void bindListeners() {
		ticketListView.setOnItemClickListener(new LeftListItemClickListener(this));
		backButton.setOnClickListener(this);
		dateButton.setOnClickListener(this);
		sortByArriveTimeLayout.setOnClickListener(this);
		sortByStartTimeLayout.setOnClickListener(this);
		sortByTakeTimeLayout.setOnClickListener(this);
		sortByTrainNoLayout.setOnClickListener(this);
	}

	/**
	 * 获取传入的参数
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// A missing key leaves its field null; date must arrive here, or refreshDateText fails on
		// the first reload.
		if (extras != null) {
			if (extras.containsKey(IntentKeys.FROM_STATION)) {
				fromStation = extras.getString(IntentKeys.FROM_STATION);
			}
			if (extras.containsKey(IntentKeys.TO_STATION)) {
				toStation = extras.getString(IntentKeys.TO_STATION);
			}
			if (extras.containsKey(IntentKeys.DATE)) {
				date = extras.getString(IntentKeys.DATE);
			}
		}
	}

	/**
	 * 初始化车次列表
	 */
	public void initAdapter() {
		// The adapter is built over ticketList, and reloadTickets fills that list through the load
		// task.
		adapter = new TrainListAdapter(context, ticketList);
		ticketListView.setAdapter(adapter);
		// 刷新车次列表，并且读取额外的车次信息
		reloadTickets();
		loadExtraInfo();
	}

	/**
	 * 接受页面跳转返回的消息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled child screen leaves the list unchanged.
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
				// 选择车站日期
				date = data.getStringExtra(IntentKeys.DATE);
				reloadTickets();
				break;
			case 4:
				// 登录
				if (data != null) {
					reloadTickets();
				}
				break;
			case 6:
				// 订单提交成功后进入已购买订单页面
				if (data != null) {
					boolean orderSuccess = data.getBooleanExtra(IntentKeys.ORDER_SUCCESS, false);
					// A completed order closes this list. Any other answer reloads it so that seat
					// counts are current.
					if(orderSuccess) {
						finish();
					} else {
						reloadTickets();
					}
				}
				break;
			}
		}

	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			// 切换车次日期
			openDateSelector();
			break;
		case R.id.ticket_left_list_ll_sort_by_arrive_time:				
			// Each sort case follows one pattern: sort, then make the chosen header's label white
			// and show its underline and arrow, while the other three go black and hidden.
			sortTickets(LeftListActivity.SORT_BY_ARRIVE_TIME);

			arriveTimeLabel.setTextColor(Color.WHITE);
			startTimeLabel.setTextColor(Color.BLACK);
			takeTimeLabel.setTextColor(Color.BLACK);
			trainNoLabel.setTextColor(Color.BLACK);

			arriveTimeLine.setVisibility(View.VISIBLE);
			startTimeLine.setVisibility(View.GONE);
			takeTimeLine.setVisibility(View.GONE);
			trainNoLine.setVisibility(View.GONE);
			
			arriveTimeArrow.setVisibility(View.VISIBLE);
			startTimeArrow.setVisibility(View.GONE);
			takeTimeArrow.setVisibility(View.GONE);
			trainNoArrow.setVisibility(View.GONE);
			
			break;
			
		case R.id.ticket_left_list_ll_sort_by_start_time:				
			sortTickets(LeftListActivity.SORT_BY_START_TIME);
			
			arriveTimeLabel.setTextColor(Color.BLACK);
			startTimeLabel.setTextColor(Color.WHITE);
			takeTimeLabel.setTextColor(Color.BLACK);
			trainNoLabel.setTextColor(Color.BLACK);

			arriveTimeLine.setVisibility(View.GONE);
			startTimeLine.setVisibility(View.VISIBLE);
			takeTimeLine.setVisibility(View.GONE);
			trainNoLine.setVisibility(View.GONE);
			
			arriveTimeArrow.setVisibility(View.GONE);
			startTimeArrow.setVisibility(View.VISIBLE);
			takeTimeArrow.setVisibility(View.GONE);
			trainNoArrow.setVisibility(View.GONE);

			break;
			
		case R.id.ticket_left_list_ll_sort_by_take_time:				
			sortTickets(LeftListActivity.SORT_BY_TAKE_TIME);

			arriveTimeLabel.setTextColor(Color.BLACK);
			startTimeLabel.setTextColor(Color.BLACK);
			takeTimeLabel.setTextColor(Color.WHITE);
			trainNoLabel.setTextColor(Color.BLACK);

			arriveTimeLine.setVisibility(View.GONE);
			startTimeLine.setVisibility(View.GONE);
			takeTimeLine.setVisibility(View.VISIBLE);
			trainNoLine.setVisibility(View.GONE);
			
			arriveTimeArrow.setVisibility(View.GONE);
			startTimeArrow.setVisibility(View.GONE);
			takeTimeArrow.setVisibility(View.VISIBLE);
			trainNoArrow.setVisibility(View.GONE);

			break;
			
		case R.id.ticket_left_list_ll_sort_by_train_no:				
			sortTickets(LeftListActivity.SORT_BY_TRAIN_NO);

			arriveTimeLabel.setTextColor(Color.BLACK);
			startTimeLabel.setTextColor(Color.BLACK);
			takeTimeLabel.setTextColor(Color.BLACK);
			trainNoLabel.setTextColor(Color.WHITE);

			arriveTimeLine.setVisibility(View.GONE);
			startTimeLine.setVisibility(View.GONE);
			takeTimeLine.setVisibility(View.GONE);
			trainNoLine.setVisibility(View.VISIBLE);
			
			arriveTimeArrow.setVisibility(View.GONE);
			startTimeArrow.setVisibility(View.GONE);
			takeTimeArrow.setVisibility(View.GONE);
			trainNoArrow.setVisibility(View.VISIBLE);

			break;
		}
	}

	/**
	 * 主方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_left_list_activity);

		// context must be set before bindViews, which reads resources through it.
		context = this;

		// Order matters: the extras give the date that initAdapter's reload needs, and bindViews
		// fills the fields that bindListeners and initAdapter use.
		readIntentExtras();
		bindViews();
		bindListeners();
		initAdapter();

	}

	/**
	 * 当页面切换时
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 当页面重新获取焦点
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The static flag is cleared before finishing, so only the first list activity resumed
		// after an order acts on it.
		if(SubmitOrderActivity.orderSuccess)
		{
			SubmitOrderActivity.orderSuccess = false;
			finish();
		}
	}

}
