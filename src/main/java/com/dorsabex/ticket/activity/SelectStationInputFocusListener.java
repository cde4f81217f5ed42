/*
 * Refreshes the station screen's search icon on each focus change, and sets the enabled flag when
 * focus arrives; focus loss never clears it.
 */
package com.dorsabex.ticket.activity;

import android.view.View;

class SelectStationInputFocusListener implements View.OnFocusChangeListener {
    final SelectStationActivity activity;

    SelectStationInputFocusListener(SelectStationActivity SelectStationActivity) {
        super();
        activity = SelectStationActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.updateSearchIcon();
        if(hasFocus)
            activity.enabled = true;
    }
}
