package com.talrevio.guilin.ui;

/**
 * Each instance forwards indices to the NewsListActivity it was built with.
 */
class NewsListPageListener implements android.support.v4.view.ce
{
    final NewsListActivity activity;
    
    NewsListPageListener(NewsListActivity newslistactivity)
    {
        activity = newslistactivity;
    }

    public void b(int i)
    {
    }

    public void a(int i, float f, int j)
    {
    }

    /**
     * Forwards the index to selectType with false; tab clicks pass true instead.
     */
    public void a(int i)
    {
        activity.selectType(i, false);
    }
}
