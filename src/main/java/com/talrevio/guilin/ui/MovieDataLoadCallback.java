/*
 * Background task that loads the hall's seat rows for the chosen plan into seatRows. On success it
 * resets the seat picker: the second and third seat rows are hidden, every pick is cleared, the
 * row dialog is built for the first slot and one seat is added.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.MovieOrderService;
import com.talrevio.guilin.utility.CodedException;

class MovieDataLoadCallback implements TaskCallback {
        
	final PostMovieOrderActivity activity;

	MovieDataLoadCallback(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		this.activity.seatRows = MovieOrderService.getInstance(this.activity.context).fetchHallSeats(this.activity.planId);
	}

	@Override
	public void onError(CodedException exception) {
	}

	@Override
	public void onSuccess() {
		this.activity.seatLayout2.setVisibility(View.GONE);
		this.activity.seatLayout3.setVisibility(View.GONE);
		// -1 marks a slot with no row or column picked, with one entry for each of the three seat
		// slots.
		this.activity.selectedRows = new int[]{-1, -1, -1};
		this.activity.selectedCols = new int[]{-1, -1, -1};
		this.activity.buildRowDialog(0);
		this.activity.selectedSeatCount = 0;
		this.activity.addSeat();
	}
}
