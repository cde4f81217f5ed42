/*
 * Keeps the type selection in step with paging: each page the user lands on selects the same type
 * index, with false passed to selectType, and scroll events are ignored.
 */
package com.talrevio.guilin.ui;

class NewsListPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final NewsListActivity activity;
    
    NewsListPageListener(NewsListActivity newslistactivity)
    {
        activity = newslistactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        activity.selectType(i, false);
    }
}
