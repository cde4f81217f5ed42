/*
 * Part of the host: Robolectric's own shadows of TabActivity, ActivityGroup, TabHost and its TabSpec replace the tab
 * machinery with a record of the specs, so the tabs' activities never start. These shadows put
 * Android's real code back (every method calls through), so a TabActivity hosts its tabs'
 * activities through LocalActivityManager as on a device. The same goes for ViewAnimator (and so
 * ViewFlipper), whose Robolectric shadow shows a child without its animation and keeps its own index.
 */
package com.talrevio.host;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

public class RealTabShadows {
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@org.robolectric.annotation.Implementation
		protected static boolean isSdkSandboxActivityIntent(android.content.Context context, android.content.Intent intent) {
			// This shadow answers false for every intent, while Android's own method checks the
			// intent, so no activity is treated as an SDK sandbox one.
			return false;
		}
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(ViewAnimator.class)
	public static class RealViewAnimator extends ShadowViewGroup {
	}
}
