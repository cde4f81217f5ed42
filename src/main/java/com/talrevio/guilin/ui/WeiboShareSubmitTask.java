/*
 * Posts the activity's shareText to QQ weibo when platform equals "qq" (ignoring case), and
 * otherwise to Sina weibo, with null as the second argument. On success it finishes
 * WeiboShareSoftwareActivity and shows a confirmation toast.
 */
package com.talrevio.guilin.ui;

import android.widget.Toast;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class WeiboShareSubmitTask implements TaskCallback {

	final WeiboShareTask parent;

	WeiboShareSubmitTask(WeiboShareTask weiboShareTask) {
		parent = weiboShareTask;
	}

	public void onSuccess() {
		parent.parent.finish();
		// The toast uses the activity's context after finish has been called; duration 1 is
		// Toast.LENGTH_LONG.
		Toast.makeText(parent.parent.context, "提交分享成功", 1).show();
	}

	public void onError(CodedException error) {
	}

	public void execute() throws CodedException {
		if (parent.parent.platform.equalsIgnoreCase("qq")) {
			AppService.getInstance(parent.parent.appContext).shareToQqWeibo(
					parent.parent.shareText, null);
		} else {
			AppService.getInstance(parent.parent.appContext).shareToSinaWeibo(
					parent.parent.shareText, null);
		}
	}
}
