/*
 * Stand-in for the Sina Weibo Android SDK 1.x (package com.weibo.net; no registry serves it): WeiboDialogListener,
 * the outcome of Weibo.authorize.
 */
package com.weibo.net;

import android.os.Bundle;

public interface WeiboDialogListener {

	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onError(DialogError e);

	void onCancel();
}
