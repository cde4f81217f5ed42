/*
 * Drives the railway-ticket screens end to end under Robolectric, each test starting from the
 * app's launcher through TicketRun, which also runs the local ticket server and sets its clock and
 * captcha state. Tests tap views directly and then wait with run.until, so that posted work and
 * server replies get processed before anything is read. Alerts are read through TicketRun.alert,
 * which closes each alert it reads so that the next assertion only sees a new one. The private
 * helpers turn list adapters into strings and tap calendar cells with real touch events, because
 * the date grid reacts to touches rather than to clicks.
 */
package com.dorsabex.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorsabex.ticket.activity.LeftListActivity;
import com.dorsabex.ticket.activity.LoginActivity;
import com.dorsabex.ticket.activity.MainActivity;
import com.dorsabex.ticket.activity.OrderSuccessActivity;
import com.dorsabex.ticket.activity.SelectDateActivity;
import com.dorsabex.ticket.activity.SelectStationActivity;
import com.dorsabex.ticket.activity.SubmitOrderActivity;
import com.dorsabex.ticket.model.StationItem;
import com.dorsabex.ticket.model.Ticket;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The ticket jobs of the app, each from the app's start against the replacement railway site. */
@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest {
	/**
	 * A fresh TicketRun per test; its host carries the app under test, and openTickets resets the
	 * ticket module's static login state on every start.
	 */
	private final TicketRun run = new TicketRun();

	@Test
	public void pickStations() throws Exception {
		MainActivity main = run.openTickets();
		main.findViewById(R.id.ticket_query_main_tv_from_city).performClick();
		SelectStationActivity stations = run.screen(SelectStationActivity.class, 5000);
		ListView list = (ListView) stations.findViewById(R.id.ticket_select_station_lv_city_list);
		// The station list fills asynchronously, so the test polls. Header rows are the
		// StationItems with isHeader true, and both the hot-station group and the letter group N
		// must be among them.
		assertTrue("hot stations and letter groups", run.until(() -> headers(list).contains("热门") && headers(list).contains("N"), 5000));

		EditText from = (EditText) stations.findViewById(R.id.ticket_select_station_et_from_station_key);
		from.setText("桂林");
		// Passes only when the filtered list is non-empty and every non-header name contains the
		// key, so an empty list cannot pass through allMatch being true on nothing.
		assertTrue("typing narrows the list", run.until(() -> !names(list).isEmpty() && names(list).stream().allMatch(n -> n.contains("桂林")), 5000));
		// Both fields get the same station, to reach the same-station refusal when confirming.
		run.pickStation(stations, R.id.ticket_select_station_et_from_station_key, "桂林", "桂林");
		run.pickStation(stations, R.id.ticket_select_station_et_to_station_key, "桂林", "桂林");
		stations.findViewById(R.id.btn_cmd).performClick();
		// alert() returns the latest visible alert's message and dismisses it, so the next check
		// only matches an alert raised by the next click.
		assertEquals(stations.getString(R.string.ticket_select_error_same_station), TicketRun.alert());
		((EditText) stations.findViewById(R.id.ticket_select_station_et_to_station_key)).setText("");
		stations.findViewById(R.id.btn_cmd).performClick();
		// Once the destination field is emptied, confirming is refused with the empty-destination
		// message instead.
		assertEquals(stations.getString(R.string.ticket_query_main_to_station_empty), TicketRun.alert());

		// The key is typed in pinyin, so the list must match stations by spelling and not only by
		// characters.
		run.pickStation(stations, R.id.ticket_select_station_et_to_station_key, "nann", "南宁");
		stations.findViewById(R.id.btn_cmd).performClick();
		// Valid stations make the picker finish; settle then lets its result reach MainActivity
		// before the labels are read.
		assertTrue(stations.isFinishing());
		run.host.settle(300, 3000);
		assertEquals("桂林", text(main, R.id.ticket_query_main_tv_from_city));
		assertEquals("南宁", text(main, R.id.ticket_query_main_tv_to_city));
		// The exchange button swaps the two station labels in place, without opening a screen.
		main.findViewById(R.id.ticket_query_main_btn_exchange_city).performClick();
		assertEquals("南宁", text(main, R.id.ticket_query_main_tv_from_city));
		assertEquals("桂林", text(main, R.id.ticket_query_main_tv_to_city));
	}

	@Test
	public void pickDate() throws Exception {
		MainActivity main = run.openTickets();
		main.findViewById(R.id.ticket_query_main_tv_date).performClick();
		SelectDateActivity dates = run.screen(SelectDateActivity.class, 5000);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		// Yesterday's cell is refused with the date error alert.
		tapDay(dates, day.getTime());
		assertEquals(dates.getString(R.string.ticket_selete_date_error), TicketRun.alert());
		// From yesterday, adding 22 lands 21 days after today, which is also refused; one day
		// less, 20 days after today, is accepted, as the taps below show.
		day.add(Calendar.DAY_OF_MONTH, 22);
		// before is the day 20 days ahead. Both it and the refused day must be in the grid on show
		// before tapping.
		Calendar before = (Calendar) day.clone();
		before.add(Calendar.DAY_OF_MONTH, -1);
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		flip(dates, R.id.right_img);
		// A flip forward shows the first day of next month in the year-month-01 form, and a flip
		// back shows the first day of the current month.
		assertEquals(new SimpleDateFormat("yyyy年MM月01日").format(next.getTime()), text(dates, R.id.day_message));
		flip(dates, R.id.left_img);
		assertEquals(new SimpleDateFormat("yyyy年MM月01日").format(new Date()), text(dates, R.id.day_message));
		// When either day falls in the next month, its cell is missing from the grid on show and
		// the test flips forward; on the 15th of a 30-day month, for example, 15 + 20 and 15 + 21
		// are both past the month's end.
		if (cell(dates, day.getTime()) == null || cell(dates, before.getTime()) == null) {
			flip(dates, R.id.right_img);
		}
		tapDay(dates, day.getTime());
		assertEquals(dates.getString(R.string.ticket_selete_date_error), TicketRun.alert());
		day.add(Calendar.DAY_OF_MONTH, -1);
		// One day earlier, 20 days after today, is accepted and the date screen finishes.
		tapDay(dates, day.getTime());
		assertTrue(dates.isFinishing());
		run.host.settle(300, 3000);
		// The main screen shows the accepted day in the year-month-day form.
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(day.getTime()), text(main, R.id.ticket_query_main_tv_date));
	}

	@Test
	public void trainsAndTickets() throws Exception {
		// Sets the server's Beijing hour to 3 before the query, so that booking falls outside
		// service hours.
		TicketRun.hour(3);
		LeftListActivity trains = run.trains(run.openTickets(), "桂林", "南宁");
		ListView list = (ListView) trains.findViewById(R.id.ticket_left_list_lv);
		// The order the three trains for this pair appear in before any sort.
		assertEquals(Arrays.asList("K941", "Z5", "K1205"), trainNos(list));
		List<String> shown = AppHost.visibleText(trains);
		// The 18 visible texts from the first train number on: its stations and times, the
		// duration in parts, then each seat class with its availability.
		assertEquals(Arrays.asList("K941", "桂林", "08:20", "历时", "4", "时", "10", "分", "南宁", "12:30", "软卧", "16", "硬卧", "有", "硬座", "有", "无座", "有"),
				shown.subList(shown.indexOf("K941"), shown.indexOf("K941") + 18));
		trains.findViewById(R.id.ticket_left_list_ll_sort_by_train_no).performClick();
		// The train-number sort orders as strings: K1205 comes before K941 because '1' precedes
		// '9' at the second character.
		assertEquals(Arrays.asList("K1205", "K941", "Z5"), trainNos(list));
		trains.findViewById(R.id.ticket_left_list_ll_sort_by_arrive_time).performClick();
		// Sorting by arrival time gives the first order back.
		assertEquals(Arrays.asList("K941", "Z5", "K1205"), trainNos(list));
		// out of service hours (03:00 in Beijing) a train cannot be booked
		list.performItemClick(null, 0, 0);
		// The refusal arrives after posted work runs, so the test polls for it for up to 2 s.
		assertEquals(trains.getString(R.string.ticket_error_system), run.nextAlert(2000));
	}

	@Test
	public void logIn() throws Exception {
		// Noon, within service hours, so tapping a train opens the login screen.
		TicketRun.hour(12);
		LeftListActivity trains = run.trains(run.openTickets(), "桂林", "南宁");
		ListView list = (ListView) trains.findViewById(R.id.ticket_left_list_lv);
		// A condition that never holds: the app just runs for 500 ms so the list can finish
		// settling before the tap.
		run.until(() -> false, 500);
		list.performItemClick(null, TicketRun.rowOfTrain(list, "Z5"), 0);
		LoginActivity login = run.screen(LoginActivity.class, 5000);
		// The login screen first shows the railway site's state; the test waits until the normal
		// state text is shown.
		assertTrue(run.until(() -> text(login, R.id.ticket_login_tv_12306_state).equals(login.getString(R.string.ticket_login_12306_state_normal)), 5000));
		String code = run.captcha("sjrand", null);
		login.findViewById(R.id.ticket_login_iv_check_code).performClick();
		// Tapping the picture must load a new captcha: captcha only returns once the code differs
		// from the one passed as old.
		code = run.captcha("sjrand", code);
		EditText username = (EditText) login.findViewById(R.id.ticket_login_et_username);
		EditText password = (EditText) login.findViewById(R.id.ticket_login_et_password);
		EditText passcode = (EditText) login.findViewById(R.id.ticket_login_et_check_code);
		CheckBox agree = (CheckBox) login.findViewById(R.id.ticket_login_box_deal);
		View submit = login.findViewById(R.id.ticket_login_btn_login);
		// The submit checks run in a fixed order: empty username, empty password, password length,
		// empty passcode, passcode length, and then the agreement box. Each step below fixes one
		// field and expects the next message.
		submit.performClick();
		assertEquals(login.getString(R.string.ticket_login_error_username_empty), TicketRun.alert());
		username.setText("zhangsan");
		submit.performClick();
		assertEquals(login.getString(R.string.ticket_login_error_password_empty), TicketRun.alert());
		password.setText("zs123");
		submit.performClick();
		// A 5-character password is refused for its length, and the 8-character one below passes
		// that check.
		assertEquals(login.getString(R.string.ticket_login_error_password_length), TicketRun.alert());
		password.setText("zs123000");
		submit.performClick();
		assertEquals(login.getString(R.string.ticket_login_error_passcode_empty), TicketRun.alert());
		// The code without its first character is one character short, which gives the length
		// message.
		passcode.setText(code.substring(1));
		submit.performClick();
		assertEquals(login.getString(R.string.ticket_login_error_passcode_length), TicketRun.alert());
		passcode.setText(code);
		agree.setChecked(false);
		submit.performClick();
		assertEquals(login.getString(R.string.ticket_login_error_agree_deal), TicketRun.alert());
		agree.setChecked(true);
		submit.performClick();
		// With every field valid, the server's answer for this password is an alert that starts
		// with the wrong-password text.
		assertTrue(run.nextAlert(5000).startsWith("密码输入错误"));

		password.setText("zs123456");
		// A failed login shows a fresh captcha, so the code is read again, skipping the one
		// already used.
		passcode.setText(run.captcha("sjrand", code));
		submit.performClick();
		SubmitOrderActivity order = run.screen(SubmitOrderActivity.class, 15000);
		// A toast greets the logged-in user by name.
		assertEquals("登录成功，张三", ShadowToast.getTextOfLatestToast());
		assertTrue(run.until(() -> text(order, R.id.ticket_order_top_view_tv_train_no).equals("Z5"), 10000));
		// The order screen shows the date the train list was queried for, which the list screen
		// received as its intent extra "date".
		assertEquals(trains.getIntent().getStringExtra("date"), text(order, R.id.ticket_order_top_view_tv_date));
	}

	@Test
	public void order() throws Exception {
		SubmitOrderActivity order = run.orderScreen("桂林", "南宁", "K1205");
		LinearLayout rows = TicketRun.passengers(order);
		// The logged-in user fills the first passenger row.
		assertEquals("张三", text(rows.getChildAt(0), R.id.ticket_submit_order_et_passenger_name));
		order.findViewById(R.id.ticket_order_bottom_view_btn_add_passenger).performClick();
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The chooser lists the saved passengers, followed by an entry for adding a new one.
		assertEquals(Arrays.asList("李四", "王五", "新增乘车人"), Arrays.asList(shadowOf(chooser).getItems()).stream().map(Object::toString).collect(java.util.stream.Collectors.toList()));
		shadowOf(chooser).clickOnItem(0);
		// Choosing the first saved passenger adds a second row that carries that passenger's card
		// number.
		assertEquals("450102198703153026", text(rows.getChildAt(1), R.id.ticket_submit_order_et_passenger_card_num));
		rows.getChildAt(0).findViewById(R.id.ticket_submit_order_btn_seat_type).performClick();
		AlertDialog seats = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The seat type is chosen by its label, so the test does not depend on where that label
		// sits in the dialog.
		shadowOf(seats).clickOnItem(Arrays.asList(shadowOf(seats).getItems()).indexOf("软卧"));
		assertEquals("软卧", text(rows.getChildAt(0), R.id.ticket_submit_order_tv_seat_type));

		EditText passcode = (EditText) order.findViewById(R.id.ticket_order_bottom_view_et_pass_code);
		String code = run.captcha("randp", null);
		// A code sure to be wrong: whichever of two fixed codes differs from the current one.
		passcode.setText(code.equals("2345") ? "3456" : "2345");
		order.findViewById(R.id.ticket_order_bottom_view_btn_submit).performClick();
		assertEquals(order.getString(R.string.ticket_order_error_pass_code), run.nextAlert(10000));
		// The wrong code brings a new captcha, so the code is read again, skipping the old one.
		passcode.setText(run.captcha("randp", code));
		order.findViewById(R.id.ticket_order_bottom_view_btn_submit).performClick();
		// For K1205, a correct code leads to the queue-count error alert.
		assertEquals(order.getString(R.string.ticket_order_error_queue_count_op2), run.nextAlert(15000));
	}

	@Test
	public void bookedOrderAndPaying() throws Exception {
		SubmitOrderActivity order = run.orderScreen("桂林", "南宁", "K941");
		order.findViewById(R.id.ticket_order_bottom_view_btn_add_passenger).performClick();
		// Adds the first saved passenger, so that two passengers are booked.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		((EditText) order.findViewById(R.id.ticket_order_bottom_view_et_pass_code)).setText(run.captcha("randp", null));
		order.findViewById(R.id.ticket_order_bottom_view_btn_submit).performClick();
		// Booking goes through the server's queue, hence the long waits for the success screen and
		// for its content to show.
		OrderSuccessActivity booked = run.screen(OrderSuccessActivity.class, 25000);
		assertTrue(run.until(() -> booked.findViewById(R.id.ticket_order_success_ll_root).getVisibility() == View.VISIBLE, 10000));
		assertTrue(AppHost.visibleText(booked).containsAll(Arrays.asList("订票成功", "K941", "张三", "李四", "总计：￥50.0")));
		booked.findViewById(R.id.ticket_order_success_btn_pay).performClick();
		// The pay button starts an activity through the application, which the shadow records; the
		// test polls until one is recorded.
		assertTrue(run.host.waitFor(() -> shadowOf(booked.getApplication()).peekNextStartedActivity() != null, 10000));
		Intent browser = shadowOf(booked.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The started intent is a VIEW of an https address on the site's payment pages, which a
		// browser would open.
		assertTrue(browser.getDataString().startsWith("https://epay.12306.cn/"));
	}

	/**
	 * The train numbers in adapter order, which is the order the list shows after any sort.
	 */
	private static List<String> trainNos(ListView list) {
		List<String> nos = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			nos.add(((Ticket) list.getAdapter().getItem(i)).getTrainNo());
		}
		return nos;
	}

	private static String text(android.app.Activity activity, int id) {
		// Searches the whole window tree from the decor view.
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static List<String> headers(ListView list) {
		return items(list, true);
	}

	private static List<String> names(ListView list) {
		return items(list, false);
	}

	/**
	 * A missing adapter gives an empty list, so polls that run before the list is filled simply
	 * fail their condition.
	 */
	private static List<String> items(ListView list, boolean headers) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			StationItem item = (StationItem) list.getAdapter().getItem(i);
			if (item.isHeader() == headers) {
				names.add(item.getName());
			}
		}
		return names;
	}

	/** The day's cell in the month on show, or null. */
	private static View cell(SelectDateActivity dates, Date day) {
		// The flipper's current child is the grid of the month on show. Each cell carries its Date
		// as tag, cells without a tag are skipped, and days are compared as yyyy-MM-dd strings so
		// that the time of day does not matter.
		GridView grid = (GridView) ((ViewFlipper) dates.findViewById(55)).getCurrentView();
		String wanted = new SimpleDateFormat("yyyy-MM-dd").format(day);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (cell.getTag() != null && new SimpleDateFormat("yyyy-MM-dd").format((Date) cell.getTag()).equals(wanted)) {
				return cell;
			}
		}
		return null;
	}

	/** Shows the month before or after and lets the new month's grid lay out its days. */
	private void flip(SelectDateActivity dates, int arrow) {
		ViewFlipper flipper = (ViewFlipper) dates.findViewById(55);
		dates.findViewById(arrow).performClick();
		// until gives up after 2 s without failing; a grid that is still empty shows up later as a
		// missing cell.
		run.until(() -> ((GridView) flipper.getCurrentView()).getChildCount() > 0, 2000);
	}

	/** Touches the day's cell, as a finger would. */
	private void tapDay(SelectDateActivity dates, Date day) {
		// The day must be in the month on show, since the cell's parent is needed below.
		View cell = cell(dates, day);
		GridView grid = (GridView) cell.getParent();
		// The centre of the cell in grid coordinates; for example, a cell at left 100 and 60 wide
		// is touched at x 130.
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long now = android.os.SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up 50 ms apart, both sent to the grid so that its own touch handling finds the
		// cell.
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// a next touch within the double-tap time would not count as a tap of its own
		run.until(() -> false, 400);
	}
}
