/*
 * Opens the seat-type picker for the row view captured at construction, whichever child view was
 * actually clicked.
 */
package com.dorsabex.ticket.activity;

import android.view.View;

class SeatTypeClickListener implements View.OnClickListener {
    final SubmitOrderActivity activity;
    private final View view;

    SeatTypeClickListener(SubmitOrderActivity submitorderactivity, View view) {
        super();
        activity = submitorderactivity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        activity.showSeatTypePicker(this.view);
    }
}
