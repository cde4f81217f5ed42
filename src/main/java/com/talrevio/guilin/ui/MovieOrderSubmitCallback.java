/*
 * Background task that submits the movie booking. On success it shows an alert whose button closes
 * the screen through MovieOrderSuccessListener, and onError does nothing here.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.MovieOrderService;
import com.talrevio.guilin.utility.CodedException;

class MovieOrderSubmitCallback implements TaskCallback {
        
	final PostMovieOrderActivity activity;

	MovieOrderSubmitCallback(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		// Every argument comes from activity fields, so they must be set before the task starts.
		// Numbers are sent as strings, and the two empty strings fill parameters this form does
		// not collect.
		MovieOrderService.getInstance(this.activity.context).submitMovieOrder(String.valueOf(this.activity.infoId), this.activity.phone, "", String.valueOf(this.activity.selectedDayIndex), this.activity.movieId, this.activity.planId, this.activity.seatsParam, String.valueOf(this.activity.autoAdjust), "");
	}

	@Override
	public void onError(CodedException exception) {
	}

	@Override
	public void onSuccess() {
		new AlertDialog.Builder(activity.dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage("预订成功!").setPositiveButton("确定", new MovieOrderSuccessListener(this)).show();
	}
}
