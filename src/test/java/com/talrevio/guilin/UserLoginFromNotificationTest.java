/*
 * Starts FoodOrderDetailActivity directly from an intent like a notification's, with no tab screen
 * beneath it, then follows its login prompt through UserJobsTest's helpers. After an SMS login
 * with LAOLI, the order screen must be on top again and user 1003 signed in.
 */
package com.talrevio.guilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talrevio.guilin.ui.FoodOrderDetailActivity;
import com.talrevio.guilin.ui.LoginActivity;
import com.talrevio.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In a process of its own: an order notification tapped while the app is not running opens the
 * order screen before any tab exists; its login prompt must still sign in and come back to the order.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginFromNotificationTest {

	@Test
	public void loginFromAnOrderScreenOpenedByItsNotificationReturnsToTheOrder() throws Exception {
		// Called only for its side effect, before the activity makes its first request; the
		// returned server is not kept.
		TestApp.server();
		AppHost host = new AppHost();
		// host.start is used rather than launch, so there is no MainTabActivity on the stack
		// beneath the order screen.
		host.start(new Intent(host.app, FoodOrderDetailActivity.class).putExtra("info_id", 101).putExtra("order_id", 1)
				.putExtra("order_status", 0).putExtra("order_statusname", "等待确认").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		host.settle(1000, 5000);
		UserJobsTest.tapDialog(host, "我要登陆");
		assertTrue(host.current() instanceof LoginActivity);
		UserJobsTest.smsLogin(host, host.current(), UserJobsTest.LAOLI);
		assertTrue(host.current() instanceof FoodOrderDetailActivity);
		assertEquals("1003", UserJobsTest.signedInUser());
	}
}
