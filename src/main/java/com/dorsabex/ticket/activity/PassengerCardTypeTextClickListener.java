/*
 * Opens the card-type picker for the row captured at construction; the clicked view is ignored, so
 * the text and its button act alike.
 */
package com.dorsabex.ticket.activity;

import android.view.View;

class PassengerCardTypeTextClickListener implements View.OnClickListener {
    final SubmitOrderActivity activity;
    private final View view;

    PassengerCardTypeTextClickListener(SubmitOrderActivity submitorderactivity, View view) {
        super();
        activity = submitorderactivity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        activity.showCardTypePicker(this.view);
    }
}
