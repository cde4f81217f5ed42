/*
 * Background task that builds the booking time from the day and time buttons and submits the table
 * order through CommonInfoManager. On success it shows an alert whose button closes the screen.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.CodedException;

class TableOrderSubmitCallback implements TaskCallback {
	final PostTableOrderActivity activity;

	TableOrderSubmitCallback(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		// Keeps only the text before the first space, so a label in the form "yyyy-MM-dd weekday"
		// yields just the date part.
		String selectDate = this.activity.selectDayButton.getText().toString()
				.split(" ")[0];
		// The time button holds HH:mm text written by TimePickerConfirmListener, so this gives,
		// for example, "<date> 09:05".
		String orderTime = selectDate + " "
				+ this.activity.selectTimeButton.getText().toString();
		long orderTimeLong = 0L;
		// The text is parsed in the device's default time zone, so the same text maps to different
		// instants in different zones.
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// order time is sent in seconds
			orderTimeLong = sdf2.parse(orderTime).getTime() / 1000L;
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		// reserved2 comes from SingleChoiceListener and reserved3 from the OrderType click
		// listeners.
		CommonInfoManager.getInstance(this.activity.baseContext)
				.submitTableOrder(this.activity.infoId, this.activity.tel,
						this.activity.contactName, orderTimeLong,
						this.activity.personCount, this.activity.reserved2,
						this.activity.reserved3, this.activity.remark);
	}

	@Override
	public void onError(CodedException exception) {
	}

	@Override
	public void onSuccess() {
		new AlertDialog.Builder(this.activity.dialogContext)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
				.setMessage("预订成功!")
				.setPositiveButton("确定", new TableOrderSuccessListener(this))
				.show();
	}
}
