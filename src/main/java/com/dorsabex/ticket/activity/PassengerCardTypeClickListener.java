/*
 * Opens the card-type picker for the row view captured at construction, ignoring the clicked view,
 * so every bound child targets that same row.
 */
package com.dorsabex.ticket.activity;

import android.view.View;

class PassengerCardTypeClickListener implements View.OnClickListener {
    final SubmitOrderActivity activity;
    private final View view;

    PassengerCardTypeClickListener(SubmitOrderActivity submitorderactivity, View view) {
        super();
        activity = submitorderactivity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        activity.showCardTypePicker(this.view);
    }
}
