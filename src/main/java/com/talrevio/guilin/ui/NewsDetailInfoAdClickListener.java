/*
 * Click handler that opens InfoAdActivity. It passes the class, module, info and template ids and
 * the common info string captured when the listener was created.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

class NewsDetailInfoAdClickListener implements View.OnClickListener {
	final NewsDetailActivity activity;
	private final int classId;
	private final int moduleId;
	private final int infoId;
	private final int templateId;
	private final String commonInfo;

	NewsDetailInfoAdClickListener(NewsDetailActivity activity, int classId, int moduleId,
			int infoId, int templateId, String commonInfo) {
		this.activity = activity;
		this.classId = classId;
		this.moduleId = moduleId;
		this.infoId = infoId;
		this.templateId = templateId;
		this.commonInfo = commonInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, InfoAdActivity.class);
		// Intent extras are looked up by key, so a reader must use these exact strings, including
		// calss_id.
		intent.putExtra("calss_id", classId);
		intent.putExtra("moduleID", moduleId);
		intent.putExtra("info_id", infoId);
		intent.putExtra("template_id", templateId);
		intent.putExtra("common_info", commonInfo);
		activity.context.startActivity(intent);
	}

}
