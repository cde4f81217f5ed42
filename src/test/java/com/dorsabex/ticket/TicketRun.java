/*
 * Shared steps for the ticket tests. It starts the local ticket server once per JVM in a process
 * of its own, resets the ticket module's static login state, launches the app and walks to the
 * ticket search screen. Everything after that runs through until, which advances the app 50 ms at
 * a time and polls a condition, so screen, nextAlert, pickStation and captcha are all polling
 * loops built on it. Control calls such as time and passcode go over plain HTTP to the server's
 * /_ticketserver/ path. The passcode call sends the session id taken from the app's cookie, so
 * captcha only works once the app has a session.
 */
package com.dorsabex.ticket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorsabex.ticket.activity.LeftListActivity;
import com.dorsabex.ticket.activity.LoginActivity;
import com.dorsabex.ticket.activity.SubmitOrderActivity;
import com.dorsabex.ticket.constants.AppState;
import com.dorsabex.ticket.model.Ticket;
import com.dorsabex.ticket.activity.SelectStationActivity;
import com.dorsabex.ticket.model.StationItem;

import com.dorsabex.ticket.activity.MainActivity;
import com.talrevio.guilin.TestApp;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.ui.HomeActivityGroup;
import com.talrevio.guilin.ui.IndexActivity;
import com.talrevio.guilin.ui.MainTabActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The common start of the ticket tests: the replacement railway site (stubs/ticketserver) runs once per JVM on
 * 127.0.0.2:443 and :80, the app starts from its launcher, and the home tile 列车 opens the ticket screen.
 */
final class TicketRun {
	/**
	 * The host that owns the app under test; tests reach it as run.host to settle or wait.
	 */
	final AppHost host = new AppHost();

	/**
	 * Synchronized so that two callers in one JVM cannot start two servers, while the system
	 * property carries the started mark across the fresh class loaders.
	 */
	static synchronized void startServer() throws Exception {
		// Once per JVM (Robolectric loads test classes afresh per sandbox), in a JVM of its own: Robolectric puts
		// Conscrypt first among this JVM's security providers, and the JDK's TLS server does not start under it.
		if (System.getProperty("ticketserver.running") == null) {
			String location = TicketRun.class.getClassLoader().getResource("ticketserver/TicketServer.class").getPath();
			// The classpath root is the resource path with the class's relative path cut off, so
			// the child JVM gets the same compiled test classes.
			String classes = location.substring(0, location.length() - "ticketserver/TicketServer.class".length());
			// The keystore path is the trust store's path with "truststore" replaced by
			// "keystore".
			String keystore = System.getProperty("javax.net.ssl.trustStore").replace("truststore", "keystore");
			// Uses the executable of the running JVM, and inherits its output so the server's log
			// shows with the tests.
			Process server = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp", classes,
					"ticketserver.TicketServer", "--keystore", keystore, "--data", "stubs/ticketserver/data").inheritIO().start();
			// The server process is destroyed when this JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// Up to 100 tries 100 ms apart, about 10 s in all, until the time call answers. After
			// the last try the loop ends without an error and the mark is set anyway.
			for (int i = 0; i < 100; i++) {
				try {
					call("time");
					break;
				} catch (IOException e) {
					Thread.sleep(100);
				}
			}
			System.setProperty("ticketserver.running", "true");
		}
	}

	/** One of the replacement's own calls, e.g. "time?hour=12" or "passcode?rand=sjrand". */
	static String call(String query) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.2/_ticketserver/" + query).openConnection();
		// A 10 s read timeout, so a hung call fails instead of holding up the polling loop.
		connection.setReadTimeout(10000);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			// The body is decoded as UTF-8, so codes and messages come back as text.
			return body.toString(StandardCharsets.UTF_8);
		}
	}

	/** Sets the Beijing hour the time page tells. */
	static void hour(int hour) throws Exception {
		call("time?hour=" + hour);
	}

	/**
	 * Launch → splash → tabs → home tile 列车 → the ticket search screen. Robolectric's activity thread does not
	 * run the children of a TabActivity (LocalActivityManager), so the home screen is started as the tab would.
	 */
	MainActivity openTickets() throws Exception {
		// Started first, since the launch below already talks to the railway site.
		startServer();
		// a fresh process: nobody logged in to the railway site yet (the module keeps this in statics)
		AppState.loggedIn = false;
		AppState.currentCookie = "";
		SubmitOrderActivity.orderSuccess = false;
		// TestApp.freshProcess is called before the first launch is marked done and the launcher
		// intent is sent.
		TestApp.freshProcess();
		AppService.getInstance(host.app).markFirstLaunchDone();
		host.launch(new Intent());
		// Up to 20 s for the splash screen to hand over to the tabs.
		until(() -> host.current() instanceof MainTabActivity, 20000);
		// When the home tab's activity group exists, its current child is the home screen;
		// otherwise IndexActivity is started on its own.
		Activity index = HomeActivityGroup.instance != null
				? HomeActivityGroup.instance.getLocalActivityManager().getCurrentActivity()
				: host.start(new Intent(host.app, IndexActivity.class));
		// The train tile on the home screen opens the ticket search.
		index.findViewById(R.id.index_subject_ll_train).performClick();
		return screen(MainActivity.class, 5000);
	}

	/** Runs the app (handing on started screens) until the condition holds; false after maxMs. */
	boolean until(BooleanSupplier condition, long maxMs) {
		// Each round settles for 50 ms and only then checks, so maxMs 500 gives 10 rounds; a
		// condition that already holds still costs one round.
		for (long spent = 0; spent < maxMs; spent += 50) {
			host.settle(50, 50);
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	/** The message of the alert shown last, and closes it. */
	static String alert() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// null when there is no alert, when it is already closed, or when it is a ProgressDialog;
		// progress dialogs are AlertDialogs too and would otherwise be read as messages.
		if (dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog) {
			return null;
		}
		String message = shadowOf(dialog).getMessage().toString();
		// Dismissed so the same alert is not returned again by the next call.
		dialog.dismiss();
		return message;
	}

	/** Waits for the next alert and returns its message (null if none came within maxMs). */
	String nextAlert(long maxMs) {
		// A one-element array, so the lambda can hand out the message it read.
		String[] message = new String[1];
		until(() -> (message[0] = alert()) != null, maxMs);
		return message[0];
	}

	/** The screen on top once it is of the given type. */
	<T extends Activity> T screen(Class<T> type, long maxMs) {
		if (!until(() -> type.isInstance(host.current()), maxMs)) {
			// The error names the screen actually on top, which helps when a navigation went
			// elsewhere.
			throw new AssertionError("expected " + type.getSimpleName() + ", on top: " + host.current());
		}
		return type.cast(host.current());
	}

	/** In the station screen: types the key into the field and taps the row of that station. */
	void pickStation(SelectStationActivity stations, int field, String key, String name) {
		EditText input = (EditText) stations.findViewById(field);
		// The field gets focus before the text is typed, as a user's tap would give it.
		input.requestFocus();
		input.setText(key);
		ListView list = (ListView) stations.findViewById(R.id.ticket_select_station_lv_city_list);
		int[] row = { -1 };
		// Polls up to 5 s for the list to show the named station after filtering.
		until(() -> (row[0] = rowOf(list, name)) >= 0, 5000);
		list.performItemClick(null, row[0], row[0]);
	}

	static int rowOf(ListView list, String name) {
		// A missing adapter gives -1. Header rows are skipped, so a group header can never be
		// picked as a station.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			StationItem item = (StationItem) list.getAdapter().getItem(i);
			if (!item.isHeader() && item.getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/** From the search screen: picks both stations, queries and waits for the train list. */
	LeftListActivity trains(MainActivity main, String from, String to) {
		main.findViewById(R.id.ticket_query_main_tv_from_city).performClick();
		SelectStationActivity stations = screen(SelectStationActivity.class, 5000);
		pickStation(stations, R.id.ticket_select_station_et_from_station_key, from, from);
		pickStation(stations, R.id.ticket_select_station_et_to_station_key, to, to);
		stations.findViewById(R.id.btn_cmd).performClick();
		// Lets the picker's result reach the search screen before the query is sent.
		host.settle(300, 3000);
		main.findViewById(R.id.ticket_query_main_btn_query).performClick();
		LeftListActivity list = screen(LeftListActivity.class, 5000);
		// Waits up to 15 s for the server's trains to fill the list.
		until(() -> ((ListView) list.findViewById(R.id.ticket_left_list_lv)).getAdapter().getCount() > 0, 15000);
		return list;
	}

	/** The code in the captcha picture of this session (rand sjrand: login, randp: order), once a new one is shown. */
	String captcha(String rand, String old) throws Exception {
		String[] code = new String[1];
		until(() -> {
			try {
				// The regex cuts the session id out of the cookie; for example, "a=1;
				// JSESSIONID=XYZ; b=2" gives XYZ, while a cookie without JSESSIONID passes through
				// unchanged.
				code[0] = call("passcode?rand=" + rand + "&session=" + AppState.currentCookie.replaceAll(".*JSESSIONID=([^;]*).*", "$1"));
			} catch (Exception e) {
				// A failed call, such as one made before the picture is loaded, counts as not
				// ready yet.
				code[0] = null;
			}
			// With old null any code is taken; otherwise only one that differs from old.
			return code[0] != null && !code[0].equals(old);
		}, 5000);
		return code[0];
	}

	/** The row of the train in the list. */
	static int rowOfTrain(ListView list, String trainNo) {
		// -1 when the train is not in the list.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((Ticket) list.getAdapter().getItem(i)).getTrainNo().equals(trainNo)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the train in the list, logs in as zhangsan and returns the order screen that opens. */
	SubmitOrderActivity orderScreen(String from, String to, String trainNo) throws Exception {
		// Noon, so that the train can be booked.
		hour(12);
		LeftListActivity trains = trains(openTickets(), from, to);
		ListView list = (ListView) trains.findViewById(R.id.ticket_left_list_lv);
		list.performItemClick(null, rowOfTrain(list, trainNo), 0);
		LoginActivity login = screen(LoginActivity.class, 5000);
		((EditText) login.findViewById(R.id.ticket_login_et_username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.ticket_login_et_password)).setText("zs123456");
		((EditText) login.findViewById(R.id.ticket_login_et_check_code)).setText(captcha("sjrand", null));
		((CheckBox) login.findViewById(R.id.ticket_login_box_deal)).setChecked(true);
		login.findViewById(R.id.ticket_login_btn_login).performClick();
		SubmitOrderActivity order = screen(SubmitOrderActivity.class, 15000);
		// The order screen loads its passengers after it opens; the wait ends once at least one
		// row is shown.
		until(() -> passengers(order).getChildCount() > 0, 10000);
		return order;
	}

	static LinearLayout passengers(SubmitOrderActivity order) {
		return (LinearLayout) order.findViewById(R.id.ticket_order_ll_passenger_parent);
	}
}
