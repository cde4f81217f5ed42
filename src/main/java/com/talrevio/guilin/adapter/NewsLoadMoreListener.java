/*
 * Starts loading the next batch of news for one pager page when its list is pulled from the end,
 * through NewsPagerAdapter.loadPage.
 */
package com.talrevio.guilin.adapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsLoadMoreListener implements PullToRefreshBase.OnRefreshListener {
    final NewsPagerAdapter owner;
    private final int index;

    NewsLoadMoreListener(NewsPagerAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        this.owner.loadPage(this.index);
    }
}
