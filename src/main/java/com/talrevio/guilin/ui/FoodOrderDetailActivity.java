/*
 * Shows one restaurant table order and lets the user act on it, with the choices set by how the
 * screen was opened. onCreate reads the order id, info id, status and status name from the intent
 * extras, binds the views, and then starts OrderDetailLoadTask under a ProgressController.
 * refreshView later fills the fields from order and decides which buttons show: with info id 0
 * only the title-bar cancel button can appear, and otherwise the full-house and booking-confirmed
 * row can appear. Each of these buttons opens a confirmation dialog whose positive button passes
 * control to a listener class built with this activity. Every resume re-checks the login, and
 * refreshView blanks the fields when no user id is stored.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.model.ShopOrder;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;

public class FoodOrderDetailActivity extends Activity implements
		View.OnClickListener {

	private Button backButton;
	Button cmdButton;
	private TextView titleText;
	private TextView orderIdText;
	TextView statusNameText;
	private TextView nameText;
	private TextView telText;
	private TextView dinnerTimeText;
	private TextView tableTypeText;
	private TextView numText;
	private TextView shopNameText;
	private TextView shopAddressText;
	private TextView shopTelText;
	private TextView remarkText;
	TextView tableIntroText;
	private RelativeLayout remarkLayout;
	private RelativeLayout tableTypeLayout;
	LinearLayout opLayout;
	Button tableTypeButton;

	private Button cancelButton;
	private Button confirmButton;

	private Context parentContext;
	private Context dialogContext;

	Context context;

	/**
	 * Starts at -1 so nothing counts as status 0 before the extras are read. Bundle.getInt returns
	 * 0 for a missing key, so an extras bundle without "order_status" sets this to 0, and
	 * refreshView then shows the action buttons.
	 */
	int orderStatus = -1;
	ShopOrder order = null;
	int orderId;
	/**
	 * Picks the mode in refreshView. A value of 0, which is also what a missing "info_id" extra
	 * gives, means the cancel-button mode, and any other value means the full-house and confirm
	 * mode.
	 */
	int infoId;
	
	String statusName;

	String orderTypeCode = "0";
	String payTypeCode = "0";
	String sourceCode = "1";

	int flagCount = 0;

	String searchKeyword = "";

	String userId;

	private void bindViews() {
		this.backButton = ((Button) findViewById(R.id.btn_back));
		this.backButton.setOnClickListener(this);

		this.cmdButton = ((Button) findViewById(R.id.btn_cmd));
		this.cmdButton.setText("取消订单");
		this.cmdButton.setOnClickListener(this);
		// Stays hidden until refreshView finds info id 0 with status 0.
		this.cmdButton.setVisibility(View.GONE);

		this.titleText = ((TextView) findViewById(R.id.tv_title));
		this.titleText.setText("订餐订单详情");

		this.orderIdText = ((TextView) findViewById(R.id.food_order_detail_right_tv_orderid));
		this.statusNameText = ((TextView) findViewById(R.id.food_order_detail_right_tv_statusname));
		this.nameText = ((TextView) findViewById(R.id.food_order_detail_right_tv_name));
		this.telText = ((TextView) findViewById(R.id.food_order_detail_right_tv_tel));
		this.dinnerTimeText = ((TextView) findViewById(R.id.food_order_detail_right_tv_dinner_time));
		this.tableTypeText = ((TextView) findViewById(R.id.food_order_detail_right_tv_tabletype));
		this.numText = ((TextView) findViewById(R.id.food_order_detail_right_tv_num));
		this.shopNameText = ((TextView) findViewById(R.id.food_order_detail_right_tv_shopname));
		this.shopAddressText = ((TextView) findViewById(R.id.food_order_detail_right_tv_shopaddress));
		this.shopTelText = ((TextView) findViewById(R.id.food_order_detail_right_tv_shoptel));
		this.remarkText = ((TextView) findViewById(R.id.food_order_detail_right_tv_remark));
		this.tableIntroText = ((TextView) findViewById(R.id.food_order_detail_et_tableintro));
		
		this.remarkLayout = ((RelativeLayout) findViewById(R.id.food_order_detail_rl_remark));
		this.tableTypeLayout = ((RelativeLayout) findViewById(R.id.food_order_detail_rl_tabletype));

		this.opLayout = ((LinearLayout) findViewById(R.id.food_order_detail_ll_op));
		
		this.tableTypeButton = ((Button) findViewById(R.id.food_order_detail_btn_tabletype));
		this.tableTypeButton.setOnClickListener(this);
		this.cancelButton = ((Button) findViewById(R.id.food_order_detail_btn_cancel));
		this.cancelButton.setOnClickListener(this);
		this.confirmButton = ((Button) findViewById(R.id.food_order_detail_btn_confirm));
		this.confirmButton.setOnClickListener(this);
	}

	private void loadOrderData() {
		new ProgressController(context, "获取订餐订单数据", "获取订餐订单数据...", "", true,
				new OrderDetailLoadTask(this)).start();
	}

	final void refreshView() {
		// Sets visibility before the text fields are filled, so it runs even while order is still
		// null. In mode 0 the op row and the table-type row are hidden. In the other mode the
		// table-type row keeps its inflated visibility and only the op row follows the status.
		if (infoId == 0){
			if (orderStatus == 0) {
				cmdButton.setVisibility(View.VISIBLE);
			} else {
				cmdButton.setVisibility(View.GONE);
			}
			opLayout.setVisibility(View.GONE);
			tableTypeLayout.setVisibility(View.GONE);
		}else{
			cmdButton.setVisibility(View.GONE);
			if (orderStatus == 0) {
				opLayout.setVisibility(View.VISIBLE);
			} else {
				opLayout.setVisibility(View.GONE);
			}
		}

		if (order != null) {
			this.orderIdText.setText(String.valueOf(order.getOrderId()));
			this.statusNameText.setText(statusName);
			this.nameText.setText(order.getUserName());
			this.telText.setText(order.getTel());
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The stored dinner time is in seconds, and the 1000L factor turns it into
			// milliseconds in long arithmetic. For example, 3,000,000 s becomes 3,000,000,000 ms,
			// which is above the int maximum of 2,147,483,647.
			this.dinnerTimeText.setText(df.format(order.getDinnerTime() * 1000L));
			this.tableTypeText.setText(tableTypeLabel(order.getOrderTableType()));
			this.numText.setText(String.valueOf(order.getNum()));
			this.shopAddressText.setText(order.getShopAddress());
			this.shopNameText.setText(order.getShopName());
			this.shopTelText.setText(order.getShopTel());
			// A null remark, an empty one, or the text "null" in any letter case leaves the remark
			// row at its layout default, and it is never hidden again here.
			if(order.getRemark() != null && order.getRemark().length() > 0 && !order.getRemark().equalsIgnoreCase("null")){
				this.remarkText.setText(order.getRemark());
				this.remarkLayout.setVisibility(View.VISIBLE);
			}
		}

		// Runs after the fill on purpose. With no stored user id, already loaded order data is
		// wiped and both action areas are hidden. statusNameText is left as it is.
		String userId = UserAccountManager.getInstance(context).getUserId();
		if (userId.length() == 0) {
			this.orderIdText.setText("");
			this.nameText.setText("");
			this.telText.setText("");
			this.dinnerTimeText.setText("");
			this.tableTypeText.setText("");
			this.numText.setText("");
			this.shopAddressText.setText("");
			this.shopNameText.setText("");
			this.shopTelText.setText("");
			this.remarkText.setText("");

			this.cmdButton.setVisibility(View.GONE);
			opLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps codes 0 to 3 to four seating-preference labels. Any other code, such as -1 or 4,
	 * matches no case and returns the initial default label.
	 */
	private String tableTypeLabel(int v) {
		String text = "无";
		switch (v) {
		case 0:
			text = "只定大厅";
			break;
		case 1:
			text = "只定包房";
			break;
		case 2:
			text = "大厅优先";
			break;
		case 3:
			text = "包房优先";
		}

		return text;
	}

	/**
	 * 显示桌号选择对话框
	 */
	private void showTableTypeDialog() {
		// The same array goes to OrderStatusChoiceListener, so the index it receives can be looked
		// up in items.
		final CharSequence[] items = { "桌号", "包厢号" };

		DialogInterface.OnClickListener onClickListener = new OrderStatusChoiceListener(this,
				items);

		// Built on dialogContext so the dialog attaches to the host activity's window when this
		// screen is embedded in a parent.
		new AlertDialog.Builder(dialogContext).setItems(items, onClickListener)
				.create().show();
	}

	final void showServedResult() {
		// Runs OrderDetailSubmitTask under a progress controller with the full-house titles. The
		// success text is passed in here, while loadOrderData passes an empty one.
		new ProgressController(context, "客满", "正在操作", "操作成功", true,
				new OrderDetailSubmitTask(this)).start();
	}

	
	final void showBookingResult() {
		// Same pattern as showServedResult, but with OrderDetailRebookTask and the
		// booking-confirmed titles.
		new ProgressController(context, "预定成功", "正在操作", "操作成功", true,
				new OrderDetailRebookTask(this)).start();
	}
	
	
	
	private void checkLogin() {
		String userId = UserAccountManager.getInstance(context).getUserId();
		// With a stored user id nothing happens. Without one, the dialog cannot be cancelled, so
		// the user must pick either the login button or the give-up button.
		if (userId.length() == 0) {
			new AlertDialog.Builder(dialogContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("未登陆")
					.setMessage("您还未登陆，查看订单,请先登录。")
					.setCancelable(false)
					.setPositiveButton("我要登陆", new OrderLoginClickListener(this))
					.setNegativeButton("放弃", new OrderDetailCloseListener(this))
					.show();
		}
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {
		default:
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			// Cancelling the order needs a second confirmation. The negative button has a null
			// listener, so it only dismisses the dialog.
			new AlertDialog.Builder(parentContext)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("确定")
					.setMessage("确认要取消该订单吗？")
					.setPositiveButton("确定", new OrderDetailReloadListener(this))
					.setNegativeButton("取消", null).show();

			break;
		case R.id.food_order_detail_btn_cancel:
			new AlertDialog.Builder(parentContext)
			.setIcon(android.R.drawable.ic_dialog_alert).setTitle("确定")
			.setMessage("您确认客满吗？")
			.setPositiveButton("确定", new OrderDetailRetryListener(this))
			.setNegativeButton("取消", null).show();
			
			break;
		case R.id.food_order_detail_btn_tabletype:
			this.showTableTypeDialog();
			break;
		case R.id.food_order_detail_btn_confirm:
			new AlertDialog.Builder(parentContext)
			.setIcon(android.R.drawable.ic_dialog_alert).setTitle("确定")
			.setMessage("您确认预定成功吗？")
			.setPositiveButton("确定", new OrderDetailActionListener(this))
			.setNegativeButton("取消", null).show();
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		// context is set before super.onCreate because the analytics call and the login lookup
		// later in this method use it.
		context = this;
		super.onCreate(savedInstanceState);

		// When embedded in a parent activity, the layout is inflated through the parent, and both
		// dialog contexts point at the parent.
		if (getParent() != null) {
			this.parentContext = getParent();
			this.dialogContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.food_order_detail, null));
		} else {
			this.parentContext = this;
			this.dialogContext = this;
			setContentView(R.layout.food_order_detail);
		}

		MobclickAgent.onError(context);

		Bundle bundle = getIntent().getExtras();
		// With no extras at all, orderStatus stays -1 and infoId stays 0.
		if (bundle != null) {
			this.infoId = bundle.getInt("info_id");
			this.orderId = bundle.getInt("order_id");
			this.orderStatus = bundle.getInt("order_status");
			this.statusName = bundle.getString("order_statusname");
		}

		// Cached only once here. refreshView and checkLogin read the account store again each time
		// instead of using this field.
		this.userId = UserAccountManager.getInstance(this.context).getUserId();

		// bindViews must come before loadOrderData, because refreshView writes into the view
		// fields it assigns.
		bindViews();
		this.loadOrderData();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	public void onResume() {
		// Runs on every resume, including a return from the login screen, so a user who has just
		// logged in no longer gets the prompt.
		this.checkLogin();
		super.onResume();
		MobclickAgent.onResume(context);
	}
}
