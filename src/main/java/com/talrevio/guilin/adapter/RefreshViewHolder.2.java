package com.talrevio.guilin.adapter;

import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RefreshViewHolder {
    final NewsPagerAdapter owner;

    PullToRefreshListView listView;
    TextView emptyView;

    protected RefreshViewHolder(NewsPagerAdapter owner) {
        this.owner = owner;
    }
}
