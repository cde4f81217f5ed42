/*
 * On every focus change this refreshes the station screen's search icon. Gaining focus also sets
 * its enabled flag, and losing focus leaves the flag unchanged.
 */
package com.dorsabex.ticket.activity;

import android.view.View;

class SelectStationFocusListener implements View.OnFocusChangeListener {
    final SelectStationActivity activity;

    SelectStationFocusListener(SelectStationActivity SelectStationActivity) {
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
