package com.talrevio.guilin.ui;

class Template04SectionLoader implements SectionLoader {

	final InfoDetailTemplate_04_Activity activity;

	Template04SectionLoader(InfoDetailTemplate_04_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void loadSections() {
		activity.onDataLoaded();
		activity.bindTitle02();
		activity.bindBaseInfo01();
		activity.bindIntro();
		activity.bindComment();
		activity.loadProductList();
	}

}
