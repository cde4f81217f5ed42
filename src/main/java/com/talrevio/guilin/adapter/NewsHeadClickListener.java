/*
 * Opens NewsDetailActivity when a news page's header picture is tapped, passing as info_id the
 * news id of the first entry in that page's picture list; the header exists only when that list is
 * non-empty.
 */
package com.talrevio.guilin.adapter;

import android.content.Intent;
import android.view.View;

import com.talrevio.guilin.model.NewsImageText;
import com.talrevio.guilin.ui.NewsDetailActivity;

import java.util.List;

class NewsHeadClickListener implements View.OnClickListener {
    final NewsPagerAdapter owner;
    private final int index;

    NewsHeadClickListener(NewsPagerAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.owner.context, NewsDetailActivity.class);
        i.putExtra("info_id", ((NewsImageText) ((List) this.owner.picLists.get(this.index)).get(0)).getNewsId());
        this.owner.context.startActivity(i);
    }
}
