package com.talrevio.guilin.adapter;

import com.talrevio.guilin.data.NewsRepository;
import com.talrevio.guilin.model.NewsSummary;
import com.talrevio.guilin.ui.NewsListAdapter;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.JsonUtil;
import com.talrevio.lib.async.AsyncProgressListener;

import java.util.List;

class NewsPageLoader extends AsyncProgressListener {
    final NewsPagerAdapter owner;
    private final int index;
    private List<NewsSummary> moreData;

    NewsPageLoader(NewsPagerAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * Fetches using the page's NewsTypeID, its current loadCounts value and pageSize 15, then
     * appends the results to that page's list in newsLists on the UI thread, next to the
     * adapter's notify, as the list view requires.
     */
    @Override
    public void onProgress() throws CodedException {
        moreData = NewsRepository.getInstance(this.owner.context)
                .fetchNewsPage(
                JsonUtil.getIntOrZero(
                        JsonUtil.getJsonObjectAt(this.owner.pagesData, this.index), "NewsTypeID"
                ),
                this.owner.loadCounts[this.index],
                this.owner.pageSize, new int[1]);
    }

    @Override
    public void onProgressSuccess() {
        // The count rises only after a successful fetch, so a failed fetch repeats the same value
        // on the next pull.
        ++this.owner.loadCounts[this.index];
        ((List) this.owner.newsLists.get(this.index)).addAll(moreData);
        ((NewsListAdapter) this.owner.adapters.get(this.index)).notifyDataSetChanged();
        ((RefreshViewHolder) this.owner.holders.get(this.index)).listView.onRefreshComplete();
    }

    @Override
    public void onProgressFailed(Exception error) {
        super.onProgressFailed(error);
        ((RefreshViewHolder) this.owner.holders.get(this.index)).listView.onRefreshComplete();
    }
}
