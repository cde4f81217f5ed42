/*
 * Background task that fetches the bookable days for infoId into the activity's days field. If
 * there are none, it shows a non-cancelable alert whose only button closes the screen. Otherwise
 * it posts MovieOrderShowRunnable to the handler so onDaysReady runs there.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.MovieOrderService;
import com.talrevio.guilin.utility.CodedException;

class MovieOrderLoadCallback implements TaskCallback {
        
	final PostMovieOrderActivity activity;

	MovieOrderLoadCallback(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		this.activity.days = MovieOrderService.getInstance(this.activity.context).fetchMoviePlans(this.activity.infoId);
	}

	@Override
	public void onError(CodedException exception) {
		// Reached when the user cancels the failure dialog: with no days the form cannot be used.
		this.activity.finish();
	}

	@Override
	public void onSuccess() {
		// execute must have set days before this point, and a length of 0 means there is nothing
		// to book.
		if (this.activity.days.length() == 0) {
			new AlertDialog.Builder(this.activity.dialogContext).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle("错误").setCancelable(
					false).setMessage("暂时没有任何可以预定的票了，请稍后再看。").setPositiveButton("我知道了",
					new MovieOrderEmptyDismissListener(this))
					.show();
		}
		else
		{
			this.activity.handler.post(new MovieOrderShowRunnable(this));
		}
	}
}
