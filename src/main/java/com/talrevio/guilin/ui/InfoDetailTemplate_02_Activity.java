/*
 * Opens detail template 02. After the base onCreate, addInflatedView puts the template_02 layout
 * into its container. The content and progress layouts are then looked up, and a
 * Template02SectionLoader runs under runWithProgress with that progress layout.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.talrevio.nanning.R;

public class InfoDetailTemplate_02_Activity extends InfoDetailTemplateBaseActivity {
	private Context context;
	private Context groupContext;
	private LinearLayout contentLayout;
	private LinearLayout progressLayout3;

	private void loadIntentExtras() {
		contentLayout = (LinearLayout) findViewById(R.id.info_detail_template_02);
		progressLayout3 = (LinearLayout) findViewById(R.id.info_detail_template_02_progress_ll);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		if (this.getParent() != null) {
			groupContext = getParent();
		} else {
			groupContext = this;
		}
		
		addInflatedView(R.layout.info_detail_template_02, R.id.info_detail_template_02);
		// Must follow addInflatedView, because findViewById finds only views already in the
		// hierarchy.
		loadIntentExtras();
		runWithProgress(progressLayout3, null, new Template02SectionLoader(this));		
	}
}
