/*
 * Handles taps on the share menu: the tapped row's InfoClass id, matched against the ShareMenu
 * constants, chooses SMS or one of two Weibo share screens, each given activity.shareText.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.config.ShareMenu;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.model.InfoClass;

/**
 * Sends the share text by SMS, or opens the Weibo share editor for Sina or Tencent.
 */
class SoftwareItemClickListener implements AdapterView.OnItemClickListener {
	final ShareSoftwareActivity activity;

	SoftwareItemClickListener(ShareSoftwareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows must hold InfoClass items, or this cast fails.
		InfoClass infoClass = (InfoClass) parent.getItemAtPosition(position);
		Intent intent;
		switch (infoClass.getClassId()) {
		case ShareMenu.SHARE_SMS:
			AppService.getInstance(activity.context).sendSms(activity.shareText);
			break;
		case ShareMenu.SHARE_SINA:
			intent = new Intent(activity.context, WeiboShareSoftwareActivity.class);
			intent.putExtra("weibo_type", "sina");
			intent.putExtra("shareContent", activity.shareText);
			activity.context.startActivity(intent);
			break;
		// The two Weibo cases differ only in the weibo_type extra, sina or qq.
		case ShareMenu.SHARE_TENCENT:
			intent = new Intent(activity.context, WeiboShareSoftwareActivity.class);
			intent.putExtra("weibo_type", "qq");
			intent.putExtra("shareContent", activity.shareText);
			activity.context.startActivity(intent);
			break;
		// Any other class id is ignored.
		default:
			break;
		}
	}
}
