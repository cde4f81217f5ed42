/*
 * Checks the launch path: a first launch goes through FirstStartActivity, then reaches the tab
 * host with IndexActivity showing the server's first home type, and a later launch in a new
 * AppHost goes straight to the tabs.
 */
package com.talrevio.guilin;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talrevio.guilin.ui.FirstStartActivity;
import com.talrevio.guilin.ui.IndexActivity;
import com.talrevio.guilin.ui.MainTabActivity;
import com.talrevio.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	@Test
	public void firstLaunchWalksTheGuideThenLaterLaunchesOpenTheTabsWithTheServersHome() throws Exception {
		AppHost host = TestApp.startApp();
		assertTrue(host.started.get(1) instanceof FirstStartActivity);
		assertTrue(host.current() instanceof MainTabActivity);
		assertTrue(TestApp.screen(host) instanceof IndexActivity);
		String firstItem = TestApp.server().table("homeTypes").get(0).getString("InforTypeName");
		// The wait's result is ignored; the assertion after it gives the failure message.
		host.waitFor(() -> AppHost.visibleText(host.current()).contains(firstItem), 10000);
		assertTrue(AppHost.visibleText(host.current()).contains(firstItem));

		// No startApp or freshProcess this time, so the state the first launch left behind carries
		// over.
		AppHost again = new AppHost();
		again.launch(new Intent());
		assertTrue(again.settle(6000, 40000) instanceof MainTabActivity);
	}
}
