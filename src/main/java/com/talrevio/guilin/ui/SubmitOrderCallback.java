/*
 * One object serves as both the background task and the result dialog's button listener. execute
 * fills resultText, onSuccess shows that text, and the dialog's OK finishes SetHotelOrderActivity.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.DateIndexFinder;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.model.RoomDayPrice;
import com.talrevio.guilin.utility.CodedException;

/**
 * Posts the hotel order: the room, the user and the order phone, the contact, the check-in and
 * check-out days picked from dateList and the room count. The server's message is shown, and its
 * OK closes the order form.
 */
class SubmitOrderCallback implements TaskCallback, DialogInterface.OnClickListener {
	final SetHotelOrderActivity activity;

	/**
	 * Server reply carried from execute to onSuccess; it stays null until execute returns.
	 */
	private String resultText;

	SubmitOrderCallback(SetHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		// Day times are the RoomDayPrice dates, in seconds, as the server sent them.
		long checkinTime = ((RoomDayPrice) activity.dateList
				.get(activity.checkInIndex)).getRoomDate();
		// checkOutIndex indexes the same dateList as checkInIndex, so both must be valid positions
		// in it or get throws.
		long checkoutTime = ((RoomDayPrice) activity.dateList
				.get(activity.checkOutIndex)).getRoomDate();
		// The order phone is read from the tel field at submit time, so edits made up to the tap
		// are sent.
		resultText = DateIndexFinder.getInstance(activity.context).submitOrder(
				activity.roomId,
				UserAccountManager.getInstance(activity.context).getUserId(),
				activity.telNumView.getText().toString(),
				activity.contactName, activity.contactPhone, checkinTime,
				checkoutTime, activity.roomCount);
	}

	@Override
	public void onError(CodedException exception) {

	}

	@Override
	public void onSuccess() {
		// The dialog cannot be cancelled, so the only way out is OK, which finishes the order
		// form.
		new AlertDialog.Builder(activity.dialogContext)
				.setIcon(android.R.drawable.ic_dialog_info).setTitle("提示")
				.setMessage(resultText).setCancelable(false)
				.setPositiveButton("确定", this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
