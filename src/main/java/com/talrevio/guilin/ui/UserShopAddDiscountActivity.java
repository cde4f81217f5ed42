/*
 * Form for publishing a shop discount with a title, end date and detail. Submit checks that all
 * three are filled and that BitmapUtils.isValidDate accepts the date. It then switches to a
 * preview that locks the fields and shows the back-to-edit and resubmit buttons; resubmit sends
 * the data through ProgressController with ShopDiscountSubmitCallback. The end date lives in year,
 * month and day and reaches the text field through updateDateText. The picker is a managed dialog
 * built in onCreateDialog and synced in onPrepareDialog.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.Calendar;

public class UserShopAddDiscountActivity extends Activity implements
		View.OnClickListener {

	private static final int MODE_EDIT = 0;
	private Context activityContext;
	Context dialogContext;

	/**
	 * Managed dialog id handled by onCreateDialog and onPrepareDialog.
	 */
	private static final int DIALOG_DATE = 1;
	
	/**
	 * An empty stored value means the preview hint has not been shown yet; showPreview then saves
	 * "1".
	 */
	private static final String PREVIEW_SHOWN_KEY = "CLIENT_DATA_KEY_IN_USER_SHOP_ADD_DISCOUNT_ACTIVITY";

	private TextView titleView;
	private Button backButton;
	private Button cmdButton;
	
	EditText titleEdit;
	private EditText updateTimeEdit;
	
	Button dateButton;

	EditText detailEdit;

	private Button submitButton;
	
	//提交后再提交
	private Button backToEditButton;
	private Button resubmitButton;
	
	String title;
	String endTime;
	String detail;
	
	String extraText;
	
	/**
	 * Read from the info_id extra; stays 0 when the intent has none.
	 */
	int infoId = 0;

	private LinearLayout submitLayout;
	
	/**
	 * Date parts as Calendar returns them, so month is zero-based.
	 */
	int year;
	int month;
	int day;

	Handler handler = new ShopDiscountHandler(this);

	private void initDate() {
		// get current date
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		updateDateText();
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new ShopDiscountDateSetListener(UserShopAddDiscountActivity.this);

	/**
	 * Adds 1 to the zero-based month and pads month and day below 10 with a 0. For example, month
	 * 8 and day 5 give "-09-05" after the year.
	 */
	final void updateDateText() {
		updateTimeEdit.setText(new StringBuilder()
        .append(year).append("-")
        .append((month + 1 < 10) ? "0" + (month + 1) : (month + 1)).append("-")
        .append((day < 10) ? "0" + day : day));
	}
	
	/**
	 * Only resends; validation already passed before the preview opened.
	 */
	private void resubmit() {
		submitDiscount();
	}
	/**
	 * Empty fields are reported before the date format, so only a complete form reaches the format
	 * check. The preview opens only when both checks pass.
	 */
	private void validateAndPreview() {

		title = titleEdit.getText().toString();
		detail = detailEdit.getText().toString();
		
		
		endTime = updateTimeEdit.getText().toString();

		if (title.length() == 0 || detail.length() == 0 || endTime.length() == 0) {
			new AlertDialog.Builder(dialogContext)
					.setTitle("注意")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("有些信息不完整，请完善后再提交！")
					.setNegativeButton("确定", null)
					.show();
		} else if (!BitmapUtils.isValidDate(endTime)) {
			new AlertDialog.Builder(dialogContext)
					.setTitle("提示")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("截止有效期格式不合法，格式如：2013-04-24")
					.setNegativeButton("确定", null)
					.show();
		} else {
			showPreview();
		}
	}

	/**
	 * Locks the form by turning off focus in both modes and disabling the date button, so the text
	 * can only be read until backToEdit.
	 */
	private void showPreview() {
		titleView.setText("预览");
		
		submitButton.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		
		submitLayout.setVisibility(View.VISIBLE);
		
		titleEdit.setFocusable(false);
		updateTimeEdit.setFocusable(false);
		detailEdit.setFocusable(false);
		
		titleEdit.setFocusableInTouchMode(false);
		updateTimeEdit.setFocusableInTouchMode(false);
		detailEdit.setFocusableInTouchMode(false);
		
		dateButton.setClickable(false);
		
		//hide the input method.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden through titleEdit's window token, which all the form fields
		// share.
		imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
		
		// getSysConfigValue must return non-null here. Once "1" is saved the check fails, so later
		// previews skip the hint.
		if(SysConfigManager.getInstance(activityContext).getSysConfigValue(PREVIEW_SHOWN_KEY).length() == 0){
			DelayedDialog delayedDlg = new DelayedDialog(new AlertDialog.Builder(dialogContext)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("关闭", null)
				.setMessage("预览后确认！")
				.create());
			delayedDlg.show(3000L);
			
			SysConfigManager.getInstance(activityContext).saveSysConfig(PREVIEW_SHOWN_KEY, "1");
		}
	}
	
	/**
	 * Undoes each lock from showPreview and restores the edit title and the buttons.
	 */
	final void backToEdit() {
		titleView.setText("发布优惠信息");
		
		submitButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		
		submitLayout.setVisibility(View.GONE);
		
		titleEdit.setFocusable(true);
		updateTimeEdit.setFocusable(true);
		detailEdit.setFocusable(true);
		
		titleEdit.setFocusableInTouchMode(true);
		updateTimeEdit.setFocusableInTouchMode(true);
		detailEdit.setFocusableInTouchMode(true);

		dateButton.setClickable(true);
	}

	public void initViews() {
		titleView = (TextView) super.findViewById(R.id.tv_title);
		titleView.setText("发布优惠信息");

		backButton = (Button) super.findViewById(R.id.btn_back);
		backButton.setText("返回");
		backButton.setOnClickListener(UserShopAddDiscountActivity.this);

		cmdButton = (Button) super.findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);

		titleEdit = (EditText) super.findViewById(R.id.user_shop_add_discount_et_title);

		updateTimeEdit = (EditText) super.findViewById(R.id.user_shop_add_discount_et_updatetime);
		
		detailEdit = (EditText) super.findViewById(R.id.user_shop_add_discount_et_detail);
		
		dateButton = (Button) super.findViewById(R.id.user_shop_add_discount_btn_date);
		dateButton.setOnClickListener(new ShopDiscountSubmitClickListener(this));
		
		submitButton = (Button) super.findViewById(R.id.user_shop_add_discount_btn_summit);
		submitButton.setOnClickListener(UserShopAddDiscountActivity.this);
		
		backToEditButton = (Button) super.findViewById(R.id.user_shop_add_discount_btn_goback);
		backToEditButton.setOnClickListener(UserShopAddDiscountActivity.this);
		
		resubmitButton = (Button) super.findViewById(R.id.user_shop_add_discount_btn_resubmit);
		resubmitButton.setOnClickListener(UserShopAddDiscountActivity.this);
		
		submitLayout = (LinearLayout) super.findViewById(R.id.user_shop_add_discount_ll_summit);
		submitLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Sets the fields to today; initDate reads the calendar again and writes the text.
	 */
	public void resetDate(){
		// get current date
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		initDate();
	}

	/**
	 * Passes dialogContext, the parent when embedded, and this activity to the callback.
	 */
	public void submitDiscount() {
		ProgressController progressController = new ProgressController(dialogContext,"提交优惠信息", "正在提交优惠信息", "",  true, new ShopDiscountSubmitCallback(UserShopAddDiscountActivity.this));
		progressController.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();

			break;
		case R.id.user_shop_add_discount_btn_summit:
			validateAndPreview();

			break;
		case R.id.user_shop_add_discount_btn_goback:
			backToEdit();
			
			break;
		case R.id.user_shop_add_discount_btn_resubmit:
			resubmit();
			
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;

		// Dialogs use the parent when embedded, and the layout is inflated with the parent's
		// inflater.
		if (getParent() != null) {
			dialogContext = getParent();
			this.setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.user_shop_add_discount_activity, null));
		} else {
			dialogContext = this;
			this.setContentView(R.layout.user_shop_add_discount_activity);
		}

		super.onCreate(savedInstanceState);
		
		MobclickAgent.onError(activityContext);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			infoId = extras.getInt("info_id");
		}
		
		initViews();
		// Runs after initViews because updateDateText writes into updateTimeEdit.
		resetDate();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_DATE:
			// set date picker as current date
			dialog = new DatePickerDialog(this, dateSetListener, year, month,
					day);
			break;
		}

		return dialog;
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(activityContext);
		super.onPause();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_DATE:
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		}
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(activityContext);
		super.onResume();
	}
}
