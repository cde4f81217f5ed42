package com.talrevio.guilin;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrevio.guilin.ui.FirstStartActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;
import com.talrevio.stubserver.GuilinServer;

import java.io.IOException;

/** What the tests share: one replacement server per test process, and the way from the app's icon to its tabs. */
public final class TestApp {
	private static GuilinServer server;

	/** The replacement server; the app finds it through guilin.api.url, read when its data classes are made. */
	public static synchronized GuilinServer server() throws IOException {
		if (server == null) {
			server = new GuilinServer(0).start();
			System.setProperty("guilin.api.url", server.baseUrl());
		}
		return server;
	}

	/** Taps the app's icon and, on a first launch, walks the guide to its last page and taps its button. */
	public static AppHost startApp() throws IOException {
		server();
		AppHost host = new AppHost();
		host.launch(new Intent());
		Activity activity = host.settle(6000, 40000);
		if (activity instanceof FirstStartActivity) {
			ViewPager pager = (ViewPager) activity.findViewById(R.id.first_start_vp);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			host.settle(200, 1000);
			for (int i = 0; i < pager.getChildCount(); i++) {
				View button = pager.getChildAt(i).findViewById(R.id.first_start_view_pager_item_btn_start);
				if (button.getVisibility() == View.VISIBLE) {
					button.performClick();
				}
			}
			host.settle(3000, 20000);
		}
		return host;
	}

	/** The screen the current tab shows: the top activity of its activity group. */
	public static Activity screen(AppHost host) {
		Activity tab = ((TabActivity) host.current()).getCurrentActivity();
		return tab instanceof ActivityGroup ? ((ActivityGroup) tab).getCurrentActivity() : tab;
	}
}
