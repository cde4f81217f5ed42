/*
 * Fills the template 04 screen in the same order as template 03, except that a room list load runs
 * through AsyncProgress into the room list layout between intro and comments, and products come
 * from loadProductList.
 */
package com.talrevio.guilin.ui;

import android.widget.LinearLayout;

import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;

class Template04SectionLoader implements SectionLoader {

	final InfoDetailTemplate_04_Activity activity;

	Template04SectionLoader(InfoDetailTemplate_04_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void loadSections() {
		activity.onDataLoaded();
		activity.bindTitle02();
		activity.bindWidget05();
		activity.bindBaseInfo01();
		activity.bindWidget07();
		activity.bindIntro();
		new AsyncProgress(activity, new RoomListLoadListener(activity, (LinearLayout) activity.findViewById(R.id.info_detail_template_04_room_list_ll))).progress();
		activity.bindComment();
		activity.loadProductList();
		activity.loadRecommend();
	}

}
