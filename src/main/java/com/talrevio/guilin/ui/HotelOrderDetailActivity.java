/*
 * Detail screen for one hotel order. onCreate picks the dialog context and layout (through the
 * parent when inside an activity group), reads order_id, finds the views and starts
 * OrderDetailTaskCallback under a progress dialog. refreshOrderView fills every text view from
 * order and shows the cancel button only for a status other than 9. Tapping that button asks for
 * confirmation through OrderDetailDialogListener, and onDialogConfirm starts
 * OrderCancelTaskCallback under another progress dialog. MobclickAgent is called on create, pause
 * and resume.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.HotelOrder;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;

/**
 * Shows one hotel order (hotel, room, stay, contact, price and status) and lets the user cancel it
 * while it is not cancelled yet. Status 9 is a cancelled order.
 */
public class HotelOrderDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * Always this activity; dialogs and progress use dialogContext instead, which is the group
	 * parent when there is one.
	 */
	Context context;
	private Context dialogContext;
	private Button backButton;
	private Button cancelButton;
	private TextView titleText;
	private TextView orderIdText;
	private TextView statusNameText;
	private TextView hotelNameText;
	private TextView hotelAddressText;
	private TextView roomTypeText;
	private TextView roomNumText;
	private TextView checkinText;
	private TextView checkoutText;
	private TextView customerNameText;
	private TextView customerTelText;
	private TextView userTelText;
	private TextView priceText;

	/**
	 * 0 when the intent has no order_id.
	 */
	int orderId;
	/**
	 * Null until set after loading; refreshOrderView returns early while it is null.
	 */
	HotelOrder order = null;

	/**
	 * Any status other than 9 reads as booked, e.g. 1 gives "已预订".
	 */
	static String statusName(int status) {
		return status == 9 ? "已取消" : "已预订";
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.btn_cmd);
		cancelButton.setText("取消订单");
		cancelButton.setOnClickListener(this);
		// Hidden until the order has loaded and can still be cancelled.
		cancelButton.setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("酒店订单详情");

		orderIdText = (TextView) findViewById(R.id.hotel_order_detail_tv_orderid);
		statusNameText = (TextView) findViewById(R.id.hotel_order_detail_tv_statusname);
		hotelNameText = (TextView) findViewById(R.id.hotel_order_detail_tv_hotelname);
		hotelAddressText = (TextView) findViewById(R.id.hotel_order_detail_tv_hoteladdress);
		roomTypeText = (TextView) findViewById(R.id.hotel_order_detail_tv_roomtype);
		roomNumText = (TextView) findViewById(R.id.hotel_order_detail_tv_roomnum);
		checkinText = (TextView) findViewById(R.id.hotel_order_detail_tv_checkin);
		checkoutText = (TextView) findViewById(R.id.hotel_order_detail_tv_checkout);
		customerNameText = (TextView) findViewById(R.id.hotel_order_detail_tv_customername);
		customerTelText = (TextView) findViewById(R.id.hotel_order_detail_tv_customertel);
		userTelText = (TextView) findViewById(R.id.hotel_order_detail_tv_usertel);
		priceText = (TextView) findViewById(R.id.hotel_order_detail_tv_price);
	}

	private void loadOrder() {
		new ProgressController(dialogContext, "获取酒店订单数据", "获取酒店订单数据...", "", true,
				new OrderDetailTaskCallback(this)).start();
	}

	final void refreshOrderView() {
		if (order == null) {
			return;
		}
		// Check-in and check-out times are in seconds.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		orderIdText.setText("订单号：" + order.getOrderId());
		statusNameText.setText("状态：" + statusName(order.getOrderStatus()));
		hotelNameText.setText("酒店：" + order.getHotelName());
		hotelAddressText.setText("地址：" + order.getHotelAddress());
		roomTypeText.setText("房型：" + order.getRoomTypeName());
		roomNumText.setText("房间数：" + order.getRoomNum() + "间");
		// Multiplying by 1000L makes the product a long, so large second counts do not overflow
		// int. For example, 86400 seconds becomes 86400000 ms, which formats as 1970-01-02 in a
		// UTC time zone.
		checkinText.setText("入住日期：" + df.format(order.getCheckinTime() * 1000L));
		checkoutText.setText("离店日期：" + df.format(order.getCheckoutTime() * 1000L));
		customerNameText.setText("联系人：" + order.getCustomerName());
		customerTelText.setText("联系电话：" + order.getCustomerTel());
		userTelText.setText("预订手机：" + order.getUserTel());
		priceText.setText("总价：" + order.getOrderPrice() + "元");
		// Cancelled orders hide the button and every other status shows it, so the button follows
		// the latest order shown.
		if (order.getOrderStatus() == 9) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setVisibility(View.VISIBLE);
		}
	}

	final void onDialogConfirm() {
		// Uses dialogContext like the load does, so the progress shows over the group parent when
		// there is one.
		new ProgressController(dialogContext, "取消订单", "正在取消订单", "", true,
				new OrderCancelTaskCallback(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			// Only the positive button goes on, through OrderDetailDialogListener; "取消" just
			// closes the dialog.
			new AlertDialog.Builder(dialogContext)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("确定")
					.setMessage("确认要取消该订单吗？")
					.setPositiveButton("确定", new OrderDetailDialogListener(this))
					.setNegativeButton("取消", null).show();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context is set before super.onCreate and before everything else here.
		context = this;
		super.onCreate(savedInstanceState);

		// Inside an activity group the layout is inflated with the parent's inflater, and dialogs
		// use the parent.
		if (getParent() != null) {
			dialogContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.hotel_order_detail, null));
		} else {
			dialogContext = this;
			setContentView(R.layout.hotel_order_detail);
		}
		MobclickAgent.onError(context);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getInt("order_id");
		}

		initViews();
		// Runs after initViews, so the views that refreshOrderView fills are found first.
		loadOrder();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
	}
}
