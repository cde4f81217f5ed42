/*
 * Opens PublicInfoDetailActivity for the tapped article. It passes the list activity's moduleId
 * and classId and the article's info id as extras under moduleID, calss_id and info_id.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.model.Article;

class PublicInfoListItemClickListener implements AdapterView.OnItemClickListener {
	final PublicInfoListActivity activity;
	
	PublicInfoListItemClickListener(PublicInfoListActivity paramPublicInfoListActivity) {
		activity = paramPublicInfoListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition returns the adapter's entry for that row, which must be an Article.
		Article article = (Article) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity.context, PublicInfoDetailActivity.class);
		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("calss_id", activity.classId);
		intent.putExtra("info_id", article.getInfoId());
		activity.context.startActivity(intent);
	}
}
