/*
 * Receives pull-state changes from each news page list and does nothing with them; loading more is
 * handled by NewsLoadMoreListener.
 */
package com.talrevio.guilin.adapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsRefreshListener implements PullToRefreshBase.OnPullEventListener {
    final NewsPagerAdapter owner;

    NewsRefreshListener(NewsPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
    }
}
