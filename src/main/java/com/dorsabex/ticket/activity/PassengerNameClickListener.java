/*
 * Opens the passenger-name picker for the captured row, passing the index fixed when the row was
 * added rather than its current position.
 */
package com.dorsabex.ticket.activity;

import android.view.View;

class PassengerNameClickListener implements View.OnClickListener {
    final SubmitOrderActivity activity;
    private final View view;
    private final int position;

    PassengerNameClickListener(SubmitOrderActivity submitorderactivity, View view, int i) {
        super();
        activity = submitorderactivity;
        this.view = view;
        position = i;
    }

    @Override
    public void onClick(View view) {
        activity.showPassengerNamePicker(this.view, position);
    }
}
