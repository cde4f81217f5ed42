/*
 * Same order as template 01, except that the title is bound with bindTitle02: onDataLoaded, title,
 * base info, intro, then picture ads.
 */
package com.talrevio.guilin.ui;

class Template02SectionLoader implements SectionLoader {
	
	final InfoDetailTemplate_02_Activity activity;

	Template02SectionLoader(InfoDetailTemplate_02_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void loadSections() {
		activity.onDataLoaded();
		activity.bindTitle02();
		activity.bindBaseInfo01();
		activity.bindIntro();
		activity.loadPicAds();
	}

}
