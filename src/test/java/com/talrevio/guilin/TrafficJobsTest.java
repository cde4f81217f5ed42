/*
 * Drives the traffic screens of 生活服务 through AppHost and checks them against rows in the stub
 * server's tables. delayInfo is the shared path: open 交通查询, pick train or flight, type a number,
 * press the delay button, and expect TrafficDelayInfoActivity on top. The delay-SMS test first
 * needs a user signed in through UserJobsTest.signIn and a contact put in place by
 * TestApp.Contacts. Expected values such as the departure time and the subscription row are read
 * from the server's data, so the tests follow whatever the server holds.
 */
package com.talrevio.guilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrevio.guilin.ui.TrafficBusInfoActivity;
import com.talrevio.guilin.ui.TrafficDelayInfoActivity;
import com.talrevio.guilin.ui.TrafficMainActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The traffic module of 生活服务 — delay state, delay SMS and bus routes. */
@RunWith(RobolectricTestRunner.class)
public class TrafficJobsTest {

	/** 生活服务 → 交通查询, then a train (or flight) number queried for its delay state. */
	static Activity delayInfo(AppHost host, boolean flight, String number) {
		Activity main = SearchMoreJobsTest.lifeService(host, "交通查询");
		assertTrue(main instanceof TrafficMainActivity);
		((RadioButton) main.findViewById(flight ? R.id.traffic_main_rb_flight : R.id.traffic_main_rb_train)).setChecked(true);
		((EditText) main.findViewById(R.id.traffic_main_et_number)).setText(number);
		main.findViewById(R.id.traffic_main_btn_delay).performClick();
		// Waits until no activity has been started for 1 s, at most 10 s, so the delay screen the
		// click starts is handed on and is on top before current() is checked.
		host.settle(1000, 10000);
		assertTrue(host.current() instanceof TrafficDelayInfoActivity);
		return host.current();
	}

	/**
	 * Reads a view's shown text; the id must belong to a TextView or a subclass on that activity,
	 * or the cast throws ClassCastException.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aFlightShowsItsStopTimesAndDelayAndATrainQueryForItFindsNothing() throws Exception {
		AppHost host = TestApp.startApp();
		// The number is typed in lower case while CZ3282 is expected on screen, so the query is
		// expected to ignore case.
		Activity delay = delayInfo(host, true, "cz3282");
		assertEquals("航班延误查询", text(delay, R.id.tv_title));
		assertEquals("CZ3282 桂林 至 广州", text(delay, R.id.traffic_delay_info_tv_number_info));
		assertEquals("经停广州：", text(delay, R.id.traffic_delay_info_tv_stop));
		// Stays 0 if no traffic row has Number CZ3282; the expected text would then be the epoch's
		// date rather than a failure naming the missing row.
		long begin = 0;
		for (JSONObject t : TestApp.server().table("traffic"))
			if (t.getString("Number").equals("CZ3282"))
				begin = t.getLong("BeginTime");
		// BeginTime is in seconds, hence the multiplication by 1000L; kk counts hours 1 to 24, so
		// a departure at midnight is expected as 24:00, in the default time zone.
		assertEquals(new SimpleDateFormat("MM月dd日-kk:mm").format(new Date(begin * 1000L)), text(delay, R.id.traffic_delay_info_tv_begintime));
		assertEquals("延误状态", text(delay, R.id.traffic_delay_info_tv_state));

		delay.findViewById(R.id.btn_back).performClick();
		host.settle(500, 3000);
		// Back on the main screen the number field still holds cz3282, so switching to train
		// queries a flight number as a train, which the server has no row for.
		Activity main = SearchMoreJobsTest.top(host);
		((RadioButton) main.findViewById(R.id.traffic_main_rb_train)).setChecked(true);
		main.findViewById(R.id.traffic_main_btn_delay).performClick();
		host.settle(1000, 10000);
		// Whatever is on top after the empty query is kept so the test can check that the positive
		// button of the no-result dialog finishes it.
		Activity none = host.current();
		assertEquals("没有查询到相关的信息，请确认输入是否正确，或者更换查询信息试试。", SearchMoreJobsTest.message());
		SearchMoreJobsTest.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.waitFor(none::isFinishing, 3000));
	}

	@Test
	public void aSignedInUserSubscribesAPickedAndATypedNumberToDelaySms() throws Exception {
		// Set before the app starts, so the contact the picker hands back later resolves to this
		// number.
		TestApp.Contacts.holding("139 2468 1357");
		AppHost host = UserJobsTest.signIn("13800000001");
		// signIn leaves the app on the 会员 tab; tab 0 is selected again before the 生活服务 path is
		// followed.
		SearchMoreJobsTest.tab(host, 0);
		Activity delay = delayInfo(host, false, "G1502");
		// The state text arrives after the screen opens, so the test polls for 正常状态 for up to 10 s
		// instead of reading it once.
		assertTrue(host.waitFor(() -> text(delay, R.id.traffic_delay_info_tv_state).equals("正常状态"), 10000));

		delay.findViewById(R.id.traffic_delay_info_btn_sms).performClick();
		assertEquals(View.VISIBLE, delay.findViewById(R.id.traffic_delay_info_rl_set_sms).getVisibility());
		delay.findViewById(R.id.traffic_delay_info_btn_contact).performClick();
		// Nothing in the app answers the pick intent, so AppHost leaves it on Robolectric's queue
		// of started activities, where it is read here.
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// answer finds who asked through the intent noted by AppHost.Starts and delivers RESULT_OK
		// with the contact Uri ending in 7 to the delay screen.
		host.answer(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		// The title has three spaces between 添加 and the number and appears only once the contact
		// lookup has finished.
		assertTrue(host.waitFor(() -> String.valueOf(shadowOf(SearchMoreJobsTest.dialog()).getTitle()).equals("添加   139 2468 1357"), 5000));
		// The negative button is pressed, yet the number is still expected in the mobile field
		// afterwards.
		SearchMoreJobsTest.press(DialogInterface.BUTTON_NEGATIVE);
		EditText mobile = (EditText) delay.findViewById(R.id.traffic_delay_info_et_mobile);
		assertTrue(host.waitFor(() -> mobile.getText().toString().equals("139 2468 1357"), 3000));
		// A second number is appended after a comma; the server is expected to store the field
		// exactly as typed, spaces included.
		mobile.append(",13900000003");
		delay.findViewById(R.id.traffic_delay_info_btn_sure).performClick();
		host.settle(1000, 10000);

		assertEquals("延误短信提醒设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, delay.findViewById(R.id.traffic_delay_info_rl_use_sms).getVisibility());
		JSONObject sub = null;
		for (JSONObject s : TestApp.server().table("subscriptions"))
			if (s.getString("Key").equals("1001/G1502"))
				sub = s;
		assertEquals("139 2468 1357,13900000003", sub.getString("MobileNo"));
	}

	@Test
	public void busRoutesBetweenTwoPlacesAreListed() throws Exception {
		AppHost host = TestApp.startApp();
		Activity main = SearchMoreJobsTest.lifeService(host, "交通查询");
		((EditText) main.findViewById(R.id.traffic_main_et_origin_city)).setText("桂林");
		((EditText) main.findViewById(R.id.traffic_main_et_terminal_city)).setText("阳朔");
		main.findViewById(R.id.traffic_main_btn_bus).performClick();
		host.settle(1000, 10000);
		Activity bus = host.current();
		assertTrue(bus instanceof TrafficBusInfoActivity);
		ListView routes = (ListView) bus.findViewById(R.id.traffic_query_result_lv);
		// The adapter is set only after the route reply arrives, so the test polls for it before
		// counting rows.
		assertTrue(host.waitFor(() -> routes.getAdapter() != null, 10000));
		assertEquals(1, routes.getAdapter().getCount());
		// The expected text is compared with TestApp.rowText of a freshly made row view (getView
		// with no view to reuse), not with a row on screen.
		assertEquals("桂林-阳朔|桂林汽车总站 7:00-20:00 每15分钟一班，票价25元|",
				TestApp.rowText(routes.getAdapter().getView(0, null, routes)));
	}
}
