/*
 * Second sharing step, run under the progress dialog that ShareWeiboCallback started. It posts the
 * content and photo to the QQ or Sina microblog according to weiboType, then closes the share
 * screen and shows a long toast.
 */
package com.talrevio.guilin.ui;

import android.widget.Toast;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class ShareWeiboResultCallback implements TaskCallback {

	final ShareWeiboCallback parent;

	ShareWeiboResultCallback(ShareWeiboCallback parent) {
		this.parent = parent;
	}

	@Override
	public void execute() throws CodedException {
		// The same test as in ShareAccountCallback: only "qq", in any letter case, picks QQ.
		if(this.parent.activity.weiboType.equalsIgnoreCase("qq"))
			AppService
					.getInstance(this.parent.activity.context).shareToQqWeibo(this.parent.activity.content,
							this.parent.activity.photo);
		else
			AppService
					.getInstance(this.parent.activity.context).shareToSinaWeibo(this.parent.activity.content,
							this.parent.activity.photo);
	}

	@Override
	public void onError(CodedException exception) {
	}

	@Override
	public void onSuccess() {
		this.parent.activity.finish();
		// The toast uses parentContext rather than the activity that was just finished.
		Toast.makeText(this.parent.activity.parentContext, "提交分享成功", 1).show();
	}
}
