/*
 * Fills the template 01 detail screen in a fixed order: onDataLoaded first, then title, base info,
 * intro and picture ads.
 */
package com.talrevio.guilin.ui;

class Template01SectionLoader implements SectionLoader {
	
	final InfoDetailTemplate_01_Activity activity;
	
	Template01SectionLoader(InfoDetailTemplate_01_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void loadSections() {
		activity.onDataLoaded();
		activity.bindTitle01();
		activity.bindBaseInfo01();
		activity.bindIntro();
		activity.loadPicAds();
	}
}
