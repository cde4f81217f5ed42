/*
 * Opens the news detail screen for the clicked picture page, passing the item's news id as the
 * info_id extra, but only when BitmapUtils reports that the network is available; otherwise it
 * shows a short toast.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talrevio.guilin.model.NewsImageText;
import com.talrevio.guilin.utility.BitmapUtils;

class NewsPicPagerClickListener implements android.view.View.OnClickListener
{
    final NewsPicPagerAdapter adapter;
    
    private final int position;

    NewsPicPagerClickListener(NewsPicPagerAdapter newspicpageradapter, int i)
    {
    	adapter = newspicpageradapter;
        position = i;
    }

    public void onClick(View view)
    {
        if(BitmapUtils.isNetworkAvailable(adapter.activity))
        {
            Intent intent = new Intent(adapter.activity, NewsDetailActivity.class);
            // The position indexes the adapter's current items, so it reads whichever list
            // setItems last supplied.
            intent.putExtra("info_id", ((NewsImageText)adapter.items.get(position)).getNewsId());
            adapter.activity.startActivity(intent);
        } else
        {
            Toast.makeText(adapter.activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }
}
