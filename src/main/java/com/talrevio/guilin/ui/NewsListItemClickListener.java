/*
 * Click handler that makes the owning NewsListActivity select the type at a fixed position,
 * passing true to selectType.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class NewsListItemClickListener implements android.view.View.OnClickListener
{
    final NewsListActivity activity;
    private final int position;

    NewsListItemClickListener(NewsListActivity newslistactivity, int i)
    {
        activity = newslistactivity;
        position = i;
    }

    public void onClick(View view)
    {
        activity.selectType(position, true);
    }
}
