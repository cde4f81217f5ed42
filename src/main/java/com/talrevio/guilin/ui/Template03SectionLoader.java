/*
 * Fills the template 03 screen: after onDataLoaded it binds title, widget 05, base info, widget
 * 07, intro and comments, then calls loadProducts and loadRecommend.
 */
package com.talrevio.guilin.ui;

// About section loaders
class Template03SectionLoader implements SectionLoader {
	
	final InfoDetailTemplate_03_Activity activity;
	
	Template03SectionLoader(InfoDetailTemplate_03_Activity activity) {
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
		activity.bindComment();
		activity.loadProducts();
		activity.loadRecommend();
	}
}
