/*
 * Shows a confirmed ticket order and leads the user into online payment. onCreate reads the order
 * and passenger count from the intent extras, looks up the views, wires the back and pay buttons
 * and starts an AsyncProgress run of OrderIdQueryTask. fillTickets inflates one row per entry in
 * tickets and fills the journey header from the first entry. The pay button starts
 * UnpaidOrderQueryTask under a progress bar, while showOnlinePayTip and openPayGateway send the
 * user to a browser page built from tranData and merSignMsg. Closing through finish always hands
 * the success flag back to the caller.
 */
package com.dorsabex.ticket.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsabex.ticket.constants.IntentKeys;
import com.dorsabex.ticket.model.TicketOrder;
import com.dorsabex.ticket.model.TicketQueryParams;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderSuccessActivity extends Activity implements View.OnClickListener {

	public static final String TAG = "OrderSuccessActivity";

	Context context;
	TicketOrder order = new TicketOrder();
	/**
	 * Holds TicketQueryParams entries, one per passenger row; fillTickets casts each element to
	 * that type.
	 */
	List tickets = new ArrayList();
	List items = new ArrayList();
	HashMap cache = new HashMap();
	String pendingName = null;
	/**
	 * tranData and merSignMsg start empty and are sent URL-encoded as query parameters by
	 * openPayGateway.
	 */
	String tranData = "";
	String merSignMsg = "";
	/**
	 * Returned under IntentKeys.ORDER_SUCCESS by finish; it starts true.
	 */
	boolean success = true;
	int passengerCount;
	/**
	 * Static, so one value is shared by every instance: fillTickets sets it true when at least one
	 * ticket was shown and false otherwise.
	 */
	public static boolean orderLoaded = false;

	private Button backButton;
	private Button cmdButton;
	private TextView titleView;

	private Button payButton;
	private LinearLayout rootLayout;
	private LinearLayout parentLayout;
	private TextView fromStationView;
	private TextView toStationView;
	private TextView dateView;
	private TextView startTimeView;
	private TextView arriveTimeView;

	private TextView trainNoView;
	private TextView totalView;

	/**
	 * Returns key=value with both parts URL-encoded as UTF-8, so key "a b" and value "c&d" give
	 * "a+b=c%26d"; if the charset were rejected, the empty string is returned.
	 */
	private String encodeParam(String key, String value) {
		// 对参数进行编码
		String param = "";
		try {
			param = URLEncoder.encode(key, "utf8") + "="
					+ URLEncoder.encode(value, "utf8");
		} catch (UnsupportedEncodingException e) {
		}
		return param;
	}

	private void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title);

		// context must already be set here, which onCreate does before calling initViews.
		titleView.setText(context.getResources().getString(
				R.string.ticket_order_success_top_title));
		payButton = (Button) findViewById(R.id.ticket_order_success_btn_pay);

		rootLayout = (LinearLayout) findViewById(R.id.ticket_order_success_ll_root);
		parentLayout = (LinearLayout) findViewById(R.id.ticket_order_success_ll_parent);

		fromStationView = (TextView) findViewById(R.id.ticket_order_success_tv_from_station);
		toStationView = (TextView) findViewById(R.id.ticket_order_success_tv_to_station);
		dateView = (TextView) findViewById(R.id.ticket_order_success_tv_date);
		startTimeView = (TextView) findViewById(R.id.ticket_order_success_tv_start_time);
		arriveTimeView = (TextView) findViewById(R.id.ticket_order_success_tv_arrive_time);
		trainNoView = (TextView) findViewById(R.id.ticket_order_success_tv_train_no);

		totalView = (TextView) findViewById(R.id.ticket_order_success_tv_total);

	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	/**
	 * Inserts one inflated row per ticket at index i in parentLayout, then fills the header from
	 * the first ticket; earlier rows are not removed, so a second call adds another set.
	 */
	final void fillTickets() {
		// Only tickets with an empty trainDate add their price to this sum.
		float total = 0;
		for (int i = 0; i < tickets.size(); i++) {

			String passengerNumber = String.valueOf(i + 1);
			View view = LayoutInflater.from(context).inflate(
					R.layout.ticket_order_success_item, null, false);
			parentLayout.addView(view, i);

			TextView passengerNumberView = (TextView) view
					.findViewById(R.id.ticket_order_success_passenger_index);
			TextView carriageNumberView = (TextView) view
					.findViewById(R.id.ticket_order_success_tv_carriage_no);
			TextView seatNumberView = (TextView) view
					.findViewById(R.id.ticket_order_success_tv_seat_no);
			TextView seatTypeView = (TextView) view
					.findViewById(R.id.ticket_order_success_tv_seat_type);
			TextView priceView = (TextView) view
					.findViewById(R.id.ticket_order_success_tv_price);

			TextView passengerView = (TextView) view
					.findViewById(R.id.ticket_order_success_tv_passenger_name);
			TextView passengerNoView = (TextView) view
					.findViewById(R.id.ticket_order_success_tv_passenger_card_no);

			RelativeLayout cardLayout = (RelativeLayout) view
					.findViewById(R.id.ticket_order_success_rl_passenger_card_no);
			View cardLine = view
					.findViewById(R.id.ticket_order_success_line_above_passenger_card_no);

			TicketQueryParams ticket = (TicketQueryParams) tickets.get(i);

			passengerNumberView.setText("乘客" + passengerNumber);

			carriageNumberView.setText(ticket.getIdNumber());
			seatNumberView.setText(ticket.getPhone());
			seatTypeView.setText(ticket.getIdType());
			priceView.setText(ticket.getTicketType());

			// 乘客
			passengerView.setText(ticket.getFromStationCode());

			// An empty trainDate hides the card number row and its divider and counts the ticket
			// in the total; otherwise the row shows that value and the price is not summed.
			if (TextUtils.isEmpty(ticket.getTrainDate())) {
				cardLayout.setVisibility(View.GONE);
				cardLine.setVisibility(View.GONE);
				// 汇总
				String price = ticket.getTicketType();
				// Drops a thousands comma by joining the first two pieces, so "1,234.5" becomes
				// "1234.5"; anything after a second comma is lost.
				if (price.contains(",")) {
					String[] temp = price.split(",");
					price = temp[0] + temp[1];
				}
				// A price that does not parse is logged and adds nothing, so the total is the sum
				// of the remaining prices.
				try {
					total += Float.parseFloat(price);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				passengerNoView.setText(ticket.getTrainDate());
				cardLayout.setVisibility(View.VISIBLE);
				cardLine.setVisibility(View.VISIBLE);
			}

		}
		// With no tickets, the header stays hidden and an error dialog is shown instead.
		if (tickets.size() != 0) {

			fromStationView.setText(((TicketQueryParams) tickets.get(0))
					.getStartTime());
			toStationView.setText(((TicketQueryParams) tickets.get(0))
					.getSeatType());
			dateView.setText("时间："
					+ ((TicketQueryParams) tickets.get(0)).getFromStationName());
			startTimeView.setText(((TicketQueryParams) tickets.get(0))
					.getToStationName());
			trainNoView.setText(((TicketQueryParams) tickets.get(0))
					.getPassengerName());

			// When the first ticket's seatClass is empty, the computed float total is shown (120.5
			// plus 80 gives "总计：￥200.5") and the order fills the arrival view; otherwise that
			// ticket's seatClass replaces the total and its trainCode fills the arrival view.
			if (TextUtils.isEmpty(((TicketQueryParams) tickets.get(0))
					.getSeatClass())) {
				totalView.setText("总计：￥" + total);
				arriveTimeView.setText(order.getFromStation());
			} else {
				totalView.setText(((TicketQueryParams) tickets.get(0))
						.getSeatClass());
				arriveTimeView.setText(((TicketQueryParams) tickets.get(0))
						.getTrainCode());
			}

			// rootLayout becomes visible only after the header has been filled.
			rootLayout.setVisibility(View.VISIBLE);

			orderLoaded = true;
		} else {
			showErrorDialog();
			orderLoaded = false;
		}
	}

	/**
	 * The positive button runs OrderSuccessFinishListener with this activity.
	 */
	private void showErrorDialog() {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(
				context.getResources().getString(R.string.ticket_tip)).setIcon(
				android.R.drawable.ic_dialog_alert).setMessage(
				R.string.ticket_order_success_error).setPositiveButton(
				context.getResources().getString(R.string.ticket_ok),
				new OrderSuccessFinishListener(this)).create();
		dialog.show();
	}

	/**
	 * The fields keep their defaults, an empty TicketOrder and a count of 0, when the extras or a
	 * key are missing.
	 */
	private void readExtras() {
		Bundle data = getIntent().getExtras();
		if (data != null) {
			if (data.containsKey(IntentKeys.ENTITY_TICKET_ORDER)) {
				order = (TicketOrder) data.getSerializable(IntentKeys.ENTITY_TICKET_ORDER);
			}
			if (data.containsKey(IntentKeys.PASSENGER_COUNT)) {
				passengerCount = data.getInt(IntentKeys.PASSENGER_COUNT);
			}
		}
	}

	/**
	 * Runs UnpaidOrderQueryTask through AsyncProgress with its default retry setting and a
	 * progress message.
	 */
	final void startPayment() {
		new AsyncProgress(context, new UnpaidOrderQueryTask(this))
				.setDefaultRetry().setProgressBar("正在准备进入支付界面...").progress();
	}

	/**
	 * The dialog cannot be cancelled, so the user has to choose either completed
	 * (OrderSuccessExitListener) or continue paying (OrderSuccessRetryListener).
	 */
	final void showOnlinePayTip() {
		new AlertDialog.Builder(context)
				.setTitle("网上支付提示")
				.setMessage(
						"您将通过手机浏览器进入支付界面\n"
								+ "支付完成前，请不要关闭此支付验证窗口。\n"
								+ "支付完成后，请根据您支付的情况点击下面按钮。")
				.setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(
						"支付完成", new OrderSuccessExitListener(this))
				.setNegativeButton("继续支付", new OrderSuccessRetryListener(this))
				.show();
	}

	/**
	 * Appends six encoded parameters joined by "&", with no separator after the last, and hands
	 * the URL to whichever activity handles ACTION_VIEW.
	 */
	final void openPayGateway() {
		StringBuilder url = new StringBuilder();
		url.append("https://epay.12306.cn/pay/payGateway?");
		url.append(encodeParam("appId", "0001")).append("&");
		url.append(encodeParam("interfaceName", "PAY_SERVLET")).append("&");
		url.append(encodeParam("interfaceVersion", "1.0")).append("&");
		url.append(encodeParam("merSignMsg", merSignMsg)).append("&");
		url.append(encodeParam("tranData", tranData)).append("&");
		url.append(encodeParam("transType", "01"));

		Intent gateway = new Intent(Intent.ACTION_VIEW, Uri.parse(url
				.toString()));
		context.startActivity(gateway);
	}

	/**
	 * The task receives this activity; onCreate calls this last, after the views and listeners are
	 * set up.
	 */
	public void loadOrder() {
		new AsyncProgress(context, new OrderIdQueryTask(this))
				.setProgressBar(context.getString(R.string.ticket_loading))
				.setDefaultRetry().progress();
	}

	/**
	 * The back button ends here too, so the caller receives RESULT_OK with the success flag rather
	 * than a cancelled result.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra(IntentKeys.ORDER_SUCCESS, success);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ticket_order_success_btn_pay:
			startPayment();
			break;
		default:
			break;
		}
	}

	/**
	 * context = this must come before initViews, which reads resources through it; loadOrder runs
	 * last.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_order_success_activity);
		context = this;
		readExtras();
		initViews();
		bindListeners();
		loadOrder();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

}
