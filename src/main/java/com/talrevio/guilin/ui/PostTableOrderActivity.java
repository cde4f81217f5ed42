/*
 * Shows the one-tap table booking form: contact phone and name, party size, remark, table type,
 * and a dining day and time picked on wheel dialogs. When the form passes its checks, it is
 * submitted through a ProgressController. onCreate binds the views, then initDate decides whether
 * bookable days start today or tomorrow (dayOffset) and builds both picker dialogs, which share
 * one wheelViews list of day, hour and minute wheels. Changing the day rebuilds the hour and
 * minute lists so that, on today, no time already past is offered. Empty name and phone fields are
 * filled from stored config, and each resume checks that a user is logged in.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;
import com.talrevio.widget.wheel.ArrayWheelAdapter;
import com.talrevio.widget.wheel.OnWheelChangedListener;
import com.talrevio.widget.wheel.WheelView;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 一键预订
 * 
 */
public class PostTableOrderActivity extends Activity implements View.OnClickListener {
	/**
	 * Set to this activity in onCreate and passed to the config, account and analytics calls.
	 */
	Context baseContext;
	/**
	 * The parent activity when this one is hosted inside another, otherwise this; every
	 * AlertDialog and the ProgressController here are built on it, and the contact phone lookup
	 * uses it.
	 */
	Context dialogContext;
	private Button backButton; // 返回按钮
	private TextView titleView; // 标题栏
	private TextView discountInfoView; // 一键预订信息
	private Button submitButton; // 提交按钮

	/**
	 * From the "info_id" extra; stays 0 when the extras or the key are absent.
	 */
	int infoId; // 信息ID
	/**
	 * From the "common_info" extra and shown as it is in the discount info view; null when no
	 * extras were passed.
	 */
	private String discountInfo; // 一键预订信息文字
	private Handler handler = new Handler();

	private EditText telEdit; // 手机号码
	private EditText nameEdit; // 联系人姓名
	private EditText personCountEdit; // 就餐人数
	private EditText remarkEdit; // 特殊要求
	private RadioButton tableType0Radio;
	private RadioButton tableType1Radio;
	private RadioButton tableType2Radio;
	private RadioButton tableType3Radio;
	private final int initialValue = 1; // 默认值
	/**
	 * Set from the phone edit on submit and from the picked contact in onActivityResult.
	 */
	String tel = "";
	String contactName;
	int personCount;
	/**
	 * 0 when booking can start today, 1 when initDate finds it is 23:55 or later; the first day on
	 * the wheel and the today-only limits on hours and minutes depend on it.
	 */
	int dayOffset = 0; // 预订日期偏移天数

	Button selectDayButton; // 用餐日期选择
	/**
	 * Its "hour:minute" text is set only by the OK buttons of the two picker dialogs.
	 */
	Button selectTimeButton; // 用餐时间选择
	/**
	 * Both dialogs are created once in createPickerDialogs and reused, so the wheels keep their
	 * positions between openings.
	 */
	private AlertDialog dayPickerDialog;
	private AlertDialog timePickerDialog;
	/**
	 * First entries of the rebuilt hour and minute wheels; startMinute counts 5-minute steps, so 8
	 * means minute 40.
	 */
	private int startHour, startMinute;
	int reserved1, reserved2, reserved3;
	int lastDayIndex;
	String remark;

	/**
	 * Holds the day wheel at index 0, the hour wheel at 1 and the minute wheel at 2, added in that
	 * order by createPickerDialogs; the wheel update methods and dialog buttons index into it and
	 * rely on that order.
	 */
	List wheelViews = new ArrayList();
	Button selectSexButton;
	private Button selectTelButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		baseContext = this;
		// When hosted in another activity, the layout is inflated with the parent's inflater and
		// dialogs are built on the parent. setContentView runs before super.onCreate in both
		// branches.
		if (getParent() != null) {
			dialogContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.post_table_order_activity, null));
		} else {
			dialogContext = this;
			setContentView(R.layout.post_table_order_activity);
		}
		super.onCreate(savedInstanceState);

		MobclickAgent.onError(baseContext);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 when the key is missing.
			this.infoId = bundle.getInt("info_id");
			this.discountInfo = bundle.getString("common_info");
		}

		// initViews must run first, because initDate writes selectDayButton and, through
		// setupPickers, fills nameEdit and telEdit.
		initViews();

		initDate();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);

		backButton.setOnClickListener(this);
		backButton.setText("返回");

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("一键预订");

		discountInfoView = (TextView) findViewById(R.id.post_table_order_tv_discount_info);
		discountInfoView.setText(this.discountInfo);

		submitButton = (Button) findViewById(R.id.post_table_order_btn_submit);
		submitButton.setOnClickListener(this);

		selectTelButton = (Button) findViewById(R.id.post_table_order_btn_select_tel);
		selectTelButton.setOnClickListener(this);

		selectDayButton = (Button) findViewById(R.id.post_table_order_btn_select_day);
		selectDayButton.setOnClickListener(this);

		selectTimeButton = (Button) findViewById(R.id.post_table_order_btn_select_time);
		selectTimeButton.setOnClickListener(this);

		selectSexButton = (Button) findViewById(R.id.post_table_order_btn_select_sex);
		selectSexButton.setOnClickListener(this);

		telEdit = (EditText) findViewById(R.id.post_table_order_et_tel);
		personCountEdit = (EditText) findViewById(R.id.post_table_order_et_num);
		nameEdit = (EditText) findViewById(R.id.post_table_order_et_name);
		remarkEdit = (EditText) findViewById(R.id.post_table_order_et_remark);

		// 桌面类型
		tableType0Radio = (RadioButton) findViewById(R.id.post_table_order_rb_table_type_0);
		tableType0Radio.setOnClickListener(new OrderTypeZeroClickListener(this));

		tableType1Radio = (RadioButton) findViewById(R.id.post_table_order_rb_table_type_1);
		tableType1Radio.setOnClickListener(new OrderTypeOneClickListener(this));
		tableType2Radio = (RadioButton) findViewById(R.id.post_table_order_rb_table_type_2);
		tableType2Radio.setOnClickListener(new OrderTypeTwoClickListener(this));
		tableType3Radio = (RadioButton) findViewById(R.id.post_table_order_rb_table_type_3);
		tableType3Radio.setOnClickListener(new OrderTypeThreeClickListener(this));
	}

	/**
	 * Rebuilds the hour wheel. On the first day in the list (newValue 0 with dayOffset 0) the
	 * hours start at the current hour, or the next one from minute 55 on; otherwise they run
	 * 0..23. At 14:xx that gives 14..23, which is 10 items.
	 */
	final void updateHourWheel(WheelView wheel, int oldValue, int newValue) {
		Calendar calendar = Calendar.getInstance();

		this.startHour = 0;
		if (newValue == 0 && this.dayOffset == 0) {
			Date date = calendar.getTime();
			this.startHour = date.getHours() + (date.getMinutes() >= 55 ? 1 : 0);
		}

		List spinnerValues = new ArrayList();
		for (int i = this.startHour; i < 24; i++) {
			spinnerValues.add(String.valueOf(i));
		}

		String[] spinnerValuesArray = new String[spinnerValues.size()];
		((WheelView) this.wheelViews.get(1))
				.setAdapter(new ArrayWheelAdapter(
						(String[]) spinnerValues.toArray(spinnerValuesArray)));
		// When moving onto or off the first day of a today-start list, the hour wheel goes back to
		// its first entry and the minutes are rebuilt as if that first hour were chosen. Example
		// at 14:37, moving from day 3 to day 0: hours become 14..23, the wheel shows 14, and
		// minutes start at 40.
		if ((oldValue == 0 || newValue == 0) && this.dayOffset == 0) {
			((WheelView) this.wheelViews.get(1)).setCurrentItem(0);
			updateMinuteWheel((WheelView) this.wheelViews.get(1), 0, 0);
		}
	}

	/**
	 * Rebuilds the minute wheel in 5-minute steps. The list starts at the first step strictly
	 * after now only when dayOffset is 0 and the index passed in is 0; callers pass either a day
	 * index or an hour index. Otherwise it holds all twelve values 0..55.
	 */
	final void updateMinuteWheel(WheelView wheel, int oldValue, int newValue) {
		Calendar calendar = Calendar.getInstance();
		this.startMinute = 0;
		if (this.dayOffset == 0 && newValue == 0) {
			Date date = calendar.getTime();
			// Worked example: at minute 37 this gives (37 + 5) / 5 = 8, so the first entry is 40.
			// At minute 55 or later it gives 12, which wraps to 0, as the hours then start at the
			// next hour.
			this.startMinute = (date.getMinutes() + 5) / 5 % 12;
		}

		List<String> spinnerValues = new ArrayList<String>();
		// startMinute 8 yields "40", "45", "50", "55"; startMinute 0 yields all twelve entries.
		for (int i = this.startMinute; i < 12; i++) {
			spinnerValues.add(String.valueOf(i * 5));
		}

		String[] spinnerValuesArray = new String[spinnerValues.size()];
		((WheelView) this.wheelViews.get(2))
				.setAdapter(new ArrayWheelAdapter(
						spinnerValues.toArray(spinnerValuesArray)));
	}

	/**
	 * Called from initDate after dayOffset is settled, since the day list starts at today plus
	 * dayOffset.
	 */
	private void setupPickers() {
		createPickerDialogs();
		this.fillContactInfo();
	}

	/**
	 * Fills an empty name or phone from stored config values, so a typed name or number, or one
	 * taken from the contacts, stays. This also runs on every onResume.
	 */
	private void fillContactInfo() {
		// 姓名
		if (this.nameEdit.length() == 0)
		this.nameEdit
				.setText(SysConfigManager
						.getInstance(baseContext)
						.getSysConfigValue(
								"CLIENT_DATA_KEY_TABLE_ORDER_USER_NAME"));

		// 默认联系手机号码
		if (this.telEdit.length() == 0)
		this.telEdit
				.setText(SysConfigManager

						.getInstance(baseContext)
						.getSysConfigValue(
								"CLIENT_DATA_KEY_USER_MOBILE_NO"));

	}

	/**
	 * 验证是检已登陆
	 */

	private void checkLogin() {
		// 检测是否登陆过
		if (UserAccountManager.getInstance(baseContext).getUserId().length() == 0) {
			// An empty user id counts as not logged in. setCancelable(false) means Back cannot
			// dismiss the dialog, so the user must choose one of the two buttons; what each does
			// is left to its listener class.
			new AlertDialog.Builder(PostTableOrderActivity.this.dialogContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("未登陆")
					.setMessage("您还未登陆，无法预订，请先登录。")
					.setCancelable(false)
					.setPositiveButton("我要登陆",
							new TableOrderLoginListener(this))
					.setNegativeButton("放弃",
							new TableOrderFinishListener(this)).show();
		}
	}

	private void initDate() {
		Calendar calendar = Calendar.getInstance();

		// From 23:55 on, today has no later 5-minute step, so the days start tomorrow.
		if (calendar.getTime().getHours() == 23 && calendar.getTime().getMinutes() >= 55) {
			this.dayOffset = 1;
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		int year = calendar.get(Calendar.YEAR);
		// MONTH is zero-based, hence the + 1. DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7,
		// and (value + 6) % 7 maps it to 0..6: Sunday gives 0, which is "星期日", and Saturday gives
		// (7 + 6) % 7 = 6, which is "星期六".
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DATE);
		int day = (calendar.get(Calendar.DAY_OF_WEEK) + 6) % 7;

		String[] dayLabels = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		String dayText = dayLabels[day];

		// Month and day are zero-padded to two digits, e.g. 3 becomes "03", giving the yyyy-MM-dd
		// form followed by the weekday.
		String monthText = month < 10 ? "0" + String.valueOf(month) : String
				.valueOf(month);
		String dateText = date < 10 ? "0" + String.valueOf(date) : String
				.valueOf(date);

		String dateString = String.valueOf(year) + "-" + monthText + "-"
				+ dateText;

		// This label matches the first entry of the day wheel, which createPickerDialogs builds
		// the same way from the same offset.
		this.selectDayButton.setText(dateString + " " + dayText);

		this.setupPickers();
	}

	private void createPickerDialogs() {
		LayoutInflater factory = this.getLayoutInflater();
		final View textEntryView = factory.inflate(R.layout.select_day_wheel,
				(ViewGroup) findViewById(R.id.select_day_wheel));
		// The day wheel lists 14 consecutive days starting at today plus dayOffset.
		String[] spinnerValues = new String[14];

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, this.dayOffset);
		for (int i = 0; i < 14; i++) {
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int date = calendar.get(Calendar.DATE);
			int day = (calendar.get(Calendar.DAY_OF_WEEK) + 6) % 7;

			String[] dayLabels = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
			String dayText = dayLabels[day];

			String monthText = month < 10 ? "0" + String.valueOf(month)
					: String.valueOf(month);
			String dateText = date < 10 ? "0" + String.valueOf(date) : String
					.valueOf(date);

			spinnerValues[i] = String.valueOf(year) + "-" + monthText + "-"
					+ dateText + " " + dayText;

			// One calendar is advanced a day per entry, so month and year roll over as the list
			// crosses them.
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}

		// Added first so the day wheel sits at index 0 of wheelViews.
		this.wheelViews.add((WheelView) textEntryView
				.findViewById(R.id.select_day_wheel_day_wheel));
		((WheelView) this.wheelViews.get(0))
				.setAdapter(new ArrayWheelAdapter(spinnerValues));
		((WheelView) this.wheelViews.get(0)).addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// On a day change the hour wheel is rebuilt first, then the minute wheel with the
				// new day index. On any day but the first, this second call gives the full 0..55
				// minutes, replacing the cut list that updateHourWheel builds when leaving day 0.
				if (PostTableOrderActivity.this.wheelViews.size() > 0) {
					PostTableOrderActivity.this
							.updateHourWheel(
									(WheelView) PostTableOrderActivity.this.wheelViews
											.get(0), oldValue, newValue);
					PostTableOrderActivity.this.updateMinuteWheel(
							(WheelView) PostTableOrderActivity.this.wheelViews
									.get(1), oldValue, newValue);
				}
			}

		});
		// The day dialog shows only the day wheel, but its OK button also reads the hour and
		// minute wheels from the time dialog. Confirming a day therefore sets both the day and the
		// time buttons.
		this.dayPickerDialog = new AlertDialog.Builder(
				PostTableOrderActivity.this.dialogContext)
				.setView(textEntryView)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								int selectedDay = ((WheelView) PostTableOrderActivity.this.wheelViews
										.get(0)).getCurrentItem();
								int selectedHour = ((WheelView) PostTableOrderActivity.this.wheelViews
										.get(1)).getCurrentItem();
								int selectedMinute = ((WheelView) PostTableOrderActivity.this.wheelViews
										.get(2)).getCurrentItem();
								PostTableOrderActivity.this.selectDayButton
										.setText(spinnerValues[selectedDay]);
								// Labels come from the adapters rather than the indexes, because
								// the hour and minute lists may not start at 0; at 14:37 today,
								// index 0 of the hour wheel is "14".
								String hour = ((WheelView) PostTableOrderActivity.this.wheelViews
										.get(1))
										.getAdapter()
										.getItemText(selectedHour);
								String minute = ((WheelView) PostTableOrderActivity.this.wheelViews
										.get(2))
										.getAdapter()
										.getItemText(selectedMinute);
								// Values are not zero-padded, so 9 hours and 5 minutes show as
								// "9:5".
								PostTableOrderActivity.this.selectTimeButton
										.setText(hour + ":" + minute);
							}
						}).setNegativeButton("取消", null).create();
		// The time dialog holds the hour wheel (index 1) and the minute wheel (index 2).
		final View timeEntryView = factory.inflate(R.layout.select_time_wheel,
				(ViewGroup) findViewById(R.id.select_time_wheel));
		this.wheelViews.add((WheelView) timeEntryView
				.findViewById(R.id.select_time_wheel_hour_wheel));
		((WheelView) this.wheelViews.get(1))
				.addChangingListener(new OnWheelChangedListener() {

					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						// Changing the hour rebuilds the minutes with the hour index: index 0 with
						// dayOffset 0 cuts them to steps after now, and any other index gives
						// 0..55.
						if (PostTableOrderActivity.this.wheelViews.size() > 0) {
							PostTableOrderActivity.this
									.updateMinuteWheel(
											(WheelView) PostTableOrderActivity.this.wheelViews
													.get(1), oldValue,
											newValue);
						}
					}

				});
		this.wheelViews.add((WheelView) timeEntryView
				.findViewById(R.id.select_time_wheel_min_wheel));
		this.timePickerDialog = new AlertDialog.Builder(
				PostTableOrderActivity.this.dialogContext)
				.setView(timeEntryView)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								int selectedHour = ((WheelView) PostTableOrderActivity.this.wheelViews
										.get(1)).getCurrentItem();
								int selectedMinute = ((WheelView) PostTableOrderActivity.this.wheelViews
										.get(2)).getCurrentItem();
								String hour = ((WheelView) PostTableOrderActivity.this.wheelViews
										.get(1))
										.getAdapter()
										.getItemText(selectedHour);
								String minute = ((WheelView) PostTableOrderActivity.this.wheelViews
										.get(2))
										.getAdapter()
										.getItemText(selectedMinute);
								PostTableOrderActivity.this.selectTimeButton
										.setText(hour + ":" + minute);
							}

						}).setNegativeButton("取消", null).create();
		((WheelView) this.wheelViews.get(0)).setCurrentItem(0);
		// Once all three wheels exist, each is set to its first entry and the hour and minute
		// lists are built for the first day, so the pickers open at the earliest allowed time.
		updateHourWheel((WheelView) this.wheelViews.get(0), 0, 0);
		((WheelView) this.wheelViews.get(1)).setCurrentItem(0);
		updateMinuteWheel((WheelView) this.wheelViews.get(1), 0, 0);
		((WheelView) this.wheelViews.get(2)).setCurrentItem(0);
	}

	private void showSexDialog() {
		final CharSequence[] items = new CharSequence[] { "先生", "女士" };

		// SingleChoiceListener is given this activity and the same items array that the list
		// shows.
		AlertDialog dialog = new AlertDialog.Builder(
				PostTableOrderActivity.this.dialogContext).setItems(items,
				new SingleChoiceListener(this, items)).create();
		dialog.show();
	}

	private void submitOrder() {
		// The form values are kept in fields of the activity, and the activity is what
		// TableOrderSubmitCallback receives when the checks pass.
		this.tel = this.telEdit.getText().toString();
		this.contactName = this.nameEdit.getText().toString();
		this.remark = this.remarkEdit.getText().toString();
		this.personCount = 0;
		// A blank or non-numeric count makes parseInt throw. The exception is printed and
		// personCount stays 0, so the check below rejects it, just as it rejects an entered 0.
		try {
			this.personCount = Integer.parseInt(this.personCountEdit.getText()
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Checks run in order: empty phone, phone format, empty name, zero party size. Only the
		// first failure shows a dialog, and the order is submitted only when all four pass.
		if (this.tel.length() == 0) {
			(new DelayedDialog(new AlertDialog.Builder(this.dialogContext)
					.setTitle("错误的手机号码")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("手机号码不能为空！")
					.setPositiveButton("确定", null).create())).show(2000L);
		} else if (BitmapUtils.isMobileNumber(this.tel) == false) {
			(new DelayedDialog(new AlertDialog.Builder(this.dialogContext)
					.setTitle("错误的手机号码")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("请先输入正确格式的手机号码！")
					.setPositiveButton("确定", null).create())).show(2000L);
		} else if (this.contactName.length() == 0) {
			(new DelayedDialog(new AlertDialog.Builder(this.dialogContext)
					.setTitle("错误")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("联系人姓名不能为空！")
					.setPositiveButton("确定", null).create())).show(2000L);
		} else if (this.personCount == 0) {
			(new DelayedDialog(new AlertDialog.Builder(this.dialogContext)
					.setTitle("错误")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("请输入就餐人数！")
					.setPositiveButton("确定", null).create())).show(2000L);
		} else {
			(new ProgressController(this.dialogContext, "提交预订信息", "正在提交...",
					"", true, new TableOrderSubmitCallback(this))).start();
		}
	}

	protected void pickContact() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		// 调用android内置的联系人应用程序
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		// Request code 1 is the one onActivityResult handles. The contacts picker returns a
		// contact URI whose last path segment is the contact id.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		switch (requestCode) {
		case 1:
			// Cancelled picks and null results leave the phone field as it was. onActivityResult
			// runs before onResume, so the number set here stays, because fillContactInfo only
			// fills an empty field.
			if (resultCode == Activity.RESULT_OK && result != null) {
				Uri contactData = result.getData();
				String contactId = contactData.getLastPathSegment();
				this.tel = BitmapUtils
						.getContactPhoneNumber(this.dialogContext, contactId);
				// tel keeps the number returned for the contact, while the edit shows it with the
				// ' ' separators removed; submit reads the edit.
				this.telEdit.setText(BitmapUtils.formatPhoneNumber(this.tel, ' '));
			}
			break;
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.post_table_order_btn_select_tel: {
			pickContact();
			break;
		}

		case R.id.post_table_order_btn_select_day: {
			this.dayPickerDialog.show();
			break;
		}
		case R.id.post_table_order_btn_select_time: {
			this.timePickerDialog.show();
			break;
		}

		case R.id.post_table_order_btn_select_sex: {
			showSexDialog();
			break;
		}

		case R.id.post_table_order_btn_submit:
			submitOrder();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(baseContext);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(baseContext);

		// Runs on every return to this screen, so a user who comes back still logged out sees the
		// login prompt again.
		checkLogin();
		fillContactInfo();

		super.onResume();
	}

}
