/*
 * Click handler that only finishes the owning SelectDateActivity, so the date picker closes
 * without setting any result.
 */
package com.dorsabex.ticket.activity;

import android.view.View;

class SelectDateCloseListener implements View.OnClickListener {
    final SelectDateActivity activity;

    SelectDateCloseListener(SelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
