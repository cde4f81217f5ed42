/*
 * Opens NewsDetailActivity for a tapped row of a news page list, sending the row's news id as
 * info_id.
 */
package com.talrevio.guilin.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.talrevio.guilin.model.NewsSummary;
import com.talrevio.guilin.ui.NewsDetailActivity;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsPagerAdapter owner;

    NewsItemClickListener(NewsPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item comes from whatever adapter the list view reports for that position; a null
        // result opens nothing.
        NewsSummary item = (NewsSummary) ((Adapter) adapterView.getAdapter()).getItem(i);
        if (item != null) {
            Intent intent = new Intent(this.owner.context, NewsDetailActivity.class);
            intent.putExtra("info_id", item.getNewsId());
            this.owner.context.startActivity(intent);
        }
    }
}
