/*
 * Caches the title and content text views of one info row, together with its owning adapter.
 */
package com.talrevio.guilin.adapter;

import android.widget.TextView;

public class InfoViewHolder {
    TextView titleView;
    TextView contentView;

    final IndexInfoListAdapter adapter;

    protected InfoViewHolder(IndexInfoListAdapter adapter) {
        this.adapter = adapter;
    }
}
