/*
 * Loads news types in the background and then builds the UI. onProgress fetches the cached type
 * data into the activity's typeArray, and onProgressSuccess builds the tabs and then the pager
 * adapter from that data.
 */
package com.talrevio.guilin.ui;

import com.talrevio.lib.async.AsyncProgressListener;

import com.talrevio.guilin.data.NewsRepository;
import com.talrevio.guilin.utility.CodedException;

class NewsListLoadListener extends AsyncProgressListener
{
    final NewsListActivity activity;

    NewsListLoadListener(NewsListActivity newslistactivity)
    {
        activity = newslistactivity;
    }

    public void onProgress()
        throws CodedException
    {
        activity.typeArray = NewsRepository.getInstance(activity.context).getNewsTypeAndInfoCached(1, 15);
    }

    public void onProgressSuccess()
    {
        activity.buildTypeTabs();
        activity.setupPagerAdapter();
    }
}
