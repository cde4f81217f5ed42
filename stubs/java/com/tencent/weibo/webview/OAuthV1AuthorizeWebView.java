/*
 * Stand-in for the Tencent Weibo SDK (OAuth v1, package com.tencent.weibo; no registry serves it): OAuthV1AuthorizeWebView,
 * the Activity where the user grants access. No page is shown: started with the "oauth" extra, it
 * at once returns result code 1 with that OAuthV1 under "oauth", as after the user agreed.
 */
package com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class OAuthV1AuthorizeWebView extends Activity {
	private static final int RESULT_AUTHORIZED = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		// The OAuthV1 comes back untouched; the SDK's page first sets its verifier from the grant.
		result.putExtra("oauth", getIntent().getSerializableExtra("oauth"));
		setResult(RESULT_AUTHORIZED, result);
		finish();
	}
}
