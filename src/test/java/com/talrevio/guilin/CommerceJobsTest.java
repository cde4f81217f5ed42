/*
 * Drives the app end to end under Robolectric through its commerce screens: discount lists,
 * product pages, and the cinema, table and hotel booking forms. Each test reaches its screen from
 * the home or member tab, then checks both what the screen shows and the rows the test server
 * recorded. Static helpers hold the navigation: startLoggedIn reads the SMS code back from the
 * server, openClass and openMenu first unwind the stack to the tab activity, and tapRow waits for
 * a list row before clicking it. Order tests read the newest row of a server table, so no other
 * booking may land between submit and check.
 */
package com.talrevio.guilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.ui.DiscountInfoDetailActivity;
import com.talrevio.guilin.ui.FoodOrderDetailActivity;
import com.talrevio.guilin.ui.HotelOrderDetailActivity;
import com.talrevio.guilin.ui.MovieOrderDetailActivity;
import com.talrevio.guilin.ui.PostMovieOrderActivity;
import com.talrevio.guilin.ui.PostTableOrderActivity;
import com.talrevio.guilin.ui.ProductInfoActivity;
import com.talrevio.guilin.ui.ProductInfoListActivity;
import com.talrevio.guilin.ui.ProductPicListActivity;
import com.talrevio.guilin.ui.SetHotelOrderActivity;
import com.talrevio.guilin.ui.IndexActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;
import com.talrevio.widget.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** Discounts, products and orders, each reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CommerceJobsTest {

	/** Starts the app and logs in through the 会员 tab's SMS login. */
	static AppHost startLoggedIn(String mobile) throws Exception {
		// Only the 会员 tab is switched to here, and its screen is then used as the login form
		// directly, so that form must be the tab's screen when no one is logged in.
		AppHost host = TestApp.startApp();
		((TabActivity) host.current()).getTabHost().setCurrentTabByTag("user");
		host.settle(500, 3000);
		Activity login = TestApp.screen(host);
		((EditText) login.findViewById(R.id.login_et_mobile)).setText(mobile);
		login.findViewById(R.id.login_btn_get_code).performClick();
		// The code reaches the test server only after the tap, so the server is polled until it
		// holds one for this number; code returns null until then, and the same code is read again
		// for typing.
		host.waitFor(() -> code(mobile) != null, 10000);
		((EditText) login.findViewById(R.id.login_et_code)).setText(code(mobile));
		login.findViewById(R.id.login_btn_login_code).performClick();
		host.settle(1500, 15000);
		return host;
	}

	/**
	 * Any failure to reach the server or find a code becomes null, so a waitFor polling this keeps
	 * waiting instead of throwing.
	 */
	static String code(String mobile) {
		try {
			return TestApp.server().lastSmsCode(mobile);
		} catch (Exception e) {
			return null;
		}
	}

	/** The screen the user sees: the top activity, or the current tab's screen when the tabs are on top. */
	static Activity top(AppHost host) {
		// When the tabs are on top, host.current() is the tab activity itself, so the screen
		// inside the current tab is taken instead.
		return host.current() instanceof TabActivity ? TestApp.screen(host) : host.current();
	}

	/**
	 * Collects the text of every shown TextView under v, depth first in child order, each followed
	 * by '|'. For example, a layout with the visible texts 680 and 江景大床房 gives "680|江景大床房|".
	 * isShown also needs every ancestor to be visible, so hidden panels add nothing.
	 */
	static String text(View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	static String screenText(AppHost host) {
		return AppHost.visibleText(host.current()).toString();
	}

	/**
	 * Returns an empty string when no dialog has been shown, so a contains check on it fails with
	 * an empty message rather than a NullPointerException.
	 */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? "" : text(d.getWindow().getDecorView());
	}

	/**
	 * The latest dialog must be an AlertDialog, or the cast throws.
	 */
	static void tapDialog(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
	}

	/** Taps the row of the list whose text shows name. */
	static void tapRow(AppHost host, ListView list, String name) {
		// The && keeps rowOf from running before an adapter is set. waitFor's result is ignored,
		// so a timeout is caught by the recheck just below.
		host.waitFor(() -> list.getAdapter() != null && rowOf(list, name) >= 0, 10000);
		int i = rowOf(list, name);
		// Failing with the row's name makes a missing row readable in the test report.
		if (i < 0) throw new AssertionError("no row " + name);
		// The row view is built afresh from the adapter, so a row that is off screen can still be
		// clicked without a laid-out child.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		host.settle(1500, 15000);
	}

	/**
	 * Scans the adapter in order and returns the first position whose row text contains name, or
	 * -1 when none does. Each call builds new row views with a null convertView, so the result
	 * never depends on which rows are laid out.
	 */
	static int rowOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (TestApp.rowText(list.getAdapter().getView(i, null, list)).contains(name)) return i;
		return -1;
	}

	/** Home tab → 生活服务 → the class path; returns the screen the last class opens. */
	static Activity openClass(AppHost host, String... classes) {
		// At most ten finishes are tried to get back to the tab activity; if it is still not on
		// top, the cast below throws ClassCastException.
		for (int i = 0; i < 10 && !(host.current() instanceof TabActivity); i++) {
			host.current().finish();
			host.settle(500, 5000);
		}
		((TabActivity) host.current()).getTabHost().setCurrentTabByTag("home");
		host.settle(300, 2000);
		// The home tab keeps its own stack of screens, so earlier navigation inside it is unwound
		// the same way, up to ten times, until the index screen shows.
		for (int i = 0; i < 10 && !(TestApp.screen(host) instanceof IndexActivity); i++) {
			TestApp.screen(host).finish();
			host.settle(500, 5000);
		}
		TestApp.screen(host).findViewById(R.id.index_subject_ll_service).performClick();
		host.settle(1000, 15000);
		// Each name is tapped in the class list of whatever screen the previous tap opened, so
		// classes must run from the top class down.
		for (String c : classes) tapRow(host, (ListView) top(host).findViewById(R.id.class_list_lv), c);
		return top(host);
	}

	/** Opens the detail of the shop of that name under the class path. */
	static Activity openShop(AppHost host, String name, String... classes) {
		// The last class's screen must hold an info_list_lv list. The shop detail is read from
		// host.current(), not from inside the tab.
		tapRow(host, (ListView) openClass(host, classes).findViewById(R.id.info_list_lv), name);
		host.settle(2000, 10000);
		return host.current();
	}

	/** 会员 tab → the user centre's row. */
	static Activity openMenu(AppHost host, String row) {
		// Unlike openClass, this loop has no bound and stops only once the tab activity is on top.
		while (!(host.current() instanceof TabActivity)) {
			host.current().finish();
			host.settle(300, 3000);
		}
		((TabActivity) host.current()).getTabHost().setCurrentTabByTag("user");
		host.settle(300, 2000);
		// The user centre menu uses the same class_list_lv id as the class lists, so tapRow serves
		// both.
		tapRow(host, (ListView) TestApp.screen(host).findViewById(R.id.class_list_lv), row);
		return top(host);
	}

	/**
	 * Returns the newest row of a server table; an empty table makes rows.get(-1) throw
	 * IndexOutOfBoundsException.
	 */
	static JSONObject lastRow(String table) throws Exception {
		java.util.List<JSONObject> rows = TestApp.server().table(table);
		return rows.get(rows.size() - 1);
	}

	/** The table form's day and time dialog: tomorrow (so any hour is offered) at 19:30. */
	static void pickTomorrowAt1930(AppHost host, Activity form) {
		// The wheels are set directly and each dialog confirmed with its positive button, so no
		// scroll gestures are needed.
		form.findViewById(R.id.post_table_order_btn_select_day).performClick();
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.select_day_wheel_day_wheel)).setCurrentItem(1);
		tapDialog(DialogInterface.BUTTON_POSITIVE);
		host.settle(300, 2000);
		form.findViewById(R.id.post_table_order_btn_select_time).performClick();
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.select_time_wheel_hour_wheel)).setCurrentItem(19);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.select_time_wheel_min_wheel)).setCurrentItem(6);
		// Minute item 6 is the one that yields the 30 that aTableIsBooked later reads back from
		// DinnerTime, and hour item 19 yields hour 19.
		tapDialog(DialogInterface.BUTTON_POSITIVE);
		host.settle(300, 2000);
	}

	@Test
	public void discountsOfAClassOpenTheirDetailAndTheChosenRemindClassIsRemindedAtTheNextCheck() throws Exception {
		AppHost host = startLoggedIn("13800000003");
		// The path 优惠信息 then 餐饮优惠 ends on a screen whose discounts sit in simple_list_lv.
		ListView list = (ListView) openClass(host, "优惠信息", "餐饮优惠").findViewById(R.id.simple_list_lv);
		tapRow(host, list, "啤酒鱼送饮料");
		assertTrue(host.current() instanceof DiscountInfoDetailActivity);
		// The detail's body text loads after the screen opens, so it is waited for before the shop
		// name is checked.
		host.waitFor(() -> screenText(host).contains("点啤酒鱼赠送桂花酒一壶。"), 10000);
		assertTrue(screenText(host), screenText(host).contains("阿甘酒家"));

		ListView classes = (ListView) openMenu(host, "优惠信息提醒设置").findViewById(R.id.simple_list_lv);
		host.waitFor(() -> classes.getAdapter() != null && rowOf(classes, "购物优惠") >= 0, 10000);
		// getChildAt takes the laid-out row, so the checkbox click changes the list's real row. A
		// child index matches the adapter position only while the list shows from its first row.
		View row = classes.getChildAt(rowOf(classes, "购物优惠"));
		row.findViewById(R.id.discount_remind_setting_class_item_ckb_remind).performClick();
		assertTrue(text(row).contains("优惠信息提醒已开启"));
		String stored = SysConfigManager.getInstance(host.app).getSysConfigValue("CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS");
		// The setting is stored as a comma-separated id list. Wrapping it in commas matches only
		// whole ids, so 182 or 820 would not pass for 82.
		assertTrue(stored, ("," + stored + ",").contains(",82,"));

		// 餐饮优惠 (on by default) off: at the next check, only 购物优惠's discount near the stored location is told
		classes.getChildAt(rowOf(classes, "餐饮优惠")).findViewById(R.id.discount_remind_setting_class_item_ckb_remind).performClick();
		host.alarmGoesOff();
		NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(host.waitFor(() -> shadowOf(notifications).size() > 0, 10000));
		// The extra settle after the first notification gives a second one time to appear, so a
		// count of exactly one shows that the class switched off sent none.
		host.settle(500, 500);
		assertEquals(1, shadowOf(notifications).size());
		assertEquals("满300减50", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
	}

	@Test
	public void aShopsProductRowOpensTheProductAndItsGalleryThePictureList() throws Exception {
		AppHost host = TestApp.startApp();
		// The hotel detail lists its products in a row list and again in a gallery. Both entries
		// are checked from this same detail screen, which is reached again by finishing the
		// product screen.
		Activity hotel = openShop(host, "漓江大瀑布饭店", "酒店住宿", "星级酒店");
		ViewGroup rows = (ViewGroup) hotel.findViewById(R.id.info_detail_template_base_widget_product_02_item_list_ll);
		host.waitFor(() -> rows.getChildCount() > 0, 10000);
		rows.getChildAt(0).performClick();
		host.settle(2000, 10000);
		assertTrue(host.current() instanceof ProductInfoActivity);
		assertTrue(screenText(host), screenText(host).contains("漓江夜游船票, 价格面议, 前台预约，每晚19:30开船。"));
		host.current().finish();
		host.settle(500, 3000);

		android.widget.Gallery gallery = (android.widget.Gallery) hotel.findViewById(R.id.info_detail_template_base_widget_11_product_gallery);
		// The gallery click passes a freshly built view for position 0 with id 0.
		gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
		host.settle(2000, 10000);
		assertTrue(host.current() instanceof ProductPicListActivity);
		host.waitFor(() -> screenText(host).contains("漓江夜游船票"), 10000);
		assertTrue(screenText(host), screenText(host).contains("漓江夜游船票"));
	}

	@Test
	public void aShopsProductNamesOpenItsProductList() throws Exception {
		AppHost host = TestApp.startApp();
		assertTrue(openAgansProducts(host) instanceof ProductInfoListActivity);
		host.waitFor(() -> screenText(host).contains("啤酒鱼"), 10000);
		// screenText is the list of visible texts in string form, so neighbouring texts are
		// separated by ", " and this checks the product's fields as one ordered run.
		assertTrue(screenText(host), screenText(host).contains("漓江鲤鱼, 阿甘, 红, 鲤鱼, ￥98.00, ￥88.00, 啤酒鱼"));
	}

	/** 阿甘酒家's product names tapped: the screen they open. */
	static Activity openAgansProducts(AppHost host) {
		// The product names widget may show only after the detail has loaded its data, hence the
		// wait on isShown before the click.
		View names = openShop(host, "阿甘酒家", "美食", "中餐").findViewById(R.id.info_detail_template_base_widget_product_01);
		host.waitFor(names::isShown, 10000);
		names.performClick();
		host.settle(2000, 10000);
		return host.current();
	}

	@Test
	public void aShopsProductListShowsItsNextPageBelowTheFirst() throws Exception {
		// 阿甘酒家 with 21 dishes: a page of 20 and one more
		TestApp.withSeed(seed -> {
			// The copies start from product 3 of the seed and get ids 101 to 120 and names
			// numbered 1 to 20, so each one is a distinct product of the same shop.
			JSONObject fish = seed.getJSONArray("products").getJSONObject(3);
			for (int k = 1; k <= 20; k++)
				seed.getJSONArray("products").put(new JSONObject(fish.toString()).put("ProductID", 100 + k).put("ProductName", "啤酒鱼" + k));
		}, () -> {
			AppHost host = TestApp.startApp();
			ListView list = (ListView) openAgansProducts(host).findViewById(R.id.simple_list_lv);
			// getCount() - 1 is compared, so the adapter holds one row beyond the products. Its
			// view at position 20, after the first 20 products, is clicked, and the product rows
			// must then grow from 20 to 21.
			host.waitFor(() -> list.getAdapter().getCount() - 1 == 20, 10000);
			list.getAdapter().getView(20, null, list).performClick();
			host.settle(2000, 10000);
			assertEquals(21, list.getAdapter().getCount() - 1);
		});
	}

	@Test
	public void cinemaTicketsAreBookedAndTheOrderShowsInMyOrders() throws Exception {
		AppHost host = startLoggedIn("13800000003");
		openShop(host, "万达影城", "休闲娱乐", "电影院").findViewById(R.id.info_detail_template_base_widget_05_btn_order).performClick();
		host.settle(3000, 15000);
		assertTrue(host.current() instanceof PostMovieOrderActivity);
		assertTrue(screenText(host), screenText(host).contains("漓江之恋, 19:30 1号厅 45元"));
		assertFalse("the second seat waits for ＋", host.current().findViewById(R.id.post_movie_order_btn_seats_row_02).isShown());
		// seat 3 chosen, then the row picker opened and cancelled: the seat stays
		host.current().findViewById(R.id.post_movie_order_btn_seats_col_01).performClick();
		// The column button opens a list dialog whose "3号" row is tapped through the same tapRow
		// helper as any list.
		tapRow(host, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "3号");
		host.current().findViewById(R.id.post_movie_order_btn_seats_row_01).performClick();
		ShadowDialog.getLatestDialog().cancel();
		host.current().findViewById(R.id.post_movie_order_btn_submit).performClick();
		host.settle(2000, 15000);
		assertTrue(dialogText(), dialogText().contains("预订成功!"));
		JSONObject order = lastRow("orders");
		assertEquals("漓江之恋", order.getString("MovieName"));
		// Seats is stored as row|seat, and the order detail later shows the same choice as 1排3座.
		assertEquals("1|3", order.getString("Seats"));
		// The order must carry the id of the user who logged in with this number.
		assertEquals("1003", order.getString("UserID"));
		tapDialog(DialogInterface.BUTTON_POSITIVE);
		host.settle(1000, 5000);

		tapRow(host, (ListView) openMenu(host, "我的订单").findViewById(R.id.simple_list_lv), "万达影城");
		assertTrue(host.current() instanceof MovieOrderDetailActivity);
		host.waitFor(() -> screenText(host).contains("漓江之恋"), 10000);
		assertTrue(screenText(host), screenText(host).contains("1排3座"));
		// Only the customer's view is shown, so the confirm button meant for the shop stays
		// hidden.
		assertFalse("the shop's buttons", host.current().findViewById(R.id.movie_order_detail_btn_confirm).isShown());
	}

	@Test
	public void aTableIsBookedWithDayTimeTableTypeAndSex() throws Exception {
		AppHost host = startLoggedIn("13800000003");
		openShop(host, "阿甘酒家", "美食", "中餐").findViewById(R.id.info_detail_template_base_widget_05_btn_order).performClick();
		host.settle(2000, 10000);
		Activity form = host.current();
		assertTrue(form instanceof PostTableOrderActivity);
		((EditText) form.findViewById(R.id.post_table_order_et_name)).setText("赵女士");
		((EditText) form.findViewById(R.id.post_table_order_et_num)).setText("3");
		form.findViewById(R.id.post_table_order_rb_table_type_1).performClick();
		form.findViewById(R.id.post_table_order_btn_select_sex).performClick();
		ListView sexes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Sex item 1 is stored as Sex 1, and the first table type radio as OrderTableType 1; both
		// are asserted below.
		sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
		pickTomorrowAt1930(host, form);
		form.findViewById(R.id.post_table_order_btn_submit).performClick();
		host.settle(2000, 15000);
		assertTrue(dialogText(), dialogText().contains("预订成功!"));

		JSONObject order = lastRow("orders");
		// InfoID ties the order to the shop the form was opened from.
		assertEquals(102, order.getInt("InfoID"));
		assertEquals("赵女士", order.getString("UserName"));
		assertEquals(3, order.getInt("Num"));
		assertEquals(1, order.getInt("OrderTableType"));
		assertEquals(1, order.getInt("Sex"));
		java.util.Calendar at = java.util.Calendar.getInstance();
		// DinnerTime is in seconds, so it is scaled to milliseconds. Reading it with a
		// default-zone Calendar matches the picked 19:30 only when the app and the test share that
		// zone.
		at.setTimeInMillis(order.getLong("DinnerTime") * 1000L);
		assertEquals(19, at.get(java.util.Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(java.util.Calendar.MINUTE));
		tapDialog(DialogInterface.BUTTON_POSITIVE);
		host.settle(1000, 5000);

		// the next booking: a new name typed, the app left and returned to; the typed name is booked
		openShop(host, "阿甘酒家", "美食", "中餐").findViewById(R.id.info_detail_template_base_widget_05_btn_order).performClick();
		host.settle(2000, 10000);
		Activity again = host.current();
		// The form opens with the name from the previous booking, so it keeps the last contact.
		assertEquals("赵女士", ((EditText) again.findViewById(R.id.post_table_order_et_name)).getText().toString());
		((EditText) again.findViewById(R.id.post_table_order_et_name)).setText("钱先生");
		((EditText) again.findViewById(R.id.post_table_order_et_num)).setText("2");
		Instrumentation android = ShadowInstrumentation.getInstrumentation();
		// Pausing and resuming between typing and submitting means a form refilled on resume would
		// replace the typed name before submit, and the last assertion would catch that.
		android.callActivityOnPause(again);
		android.callActivityOnResume(again);
		pickTomorrowAt1930(host, again);
		again.findViewById(R.id.post_table_order_btn_submit).performClick();
		host.settle(2000, 15000);
		assertTrue(dialogText(), dialogText().contains("预订成功!"));
		assertEquals("钱先生", lastRow("orders").getString("UserName"));
	}

	@Test
	public void aHotelRoomIsBookedThenListedInMyHotelOrdersAndCancelled() throws Exception {
		AppHost host = startLoggedIn("13800000003");
		Activity hotel = openShop(host, "漓江大瀑布饭店", "酒店住宿", "星级酒店");
		ViewGroup rooms = (ViewGroup) hotel.findViewById(R.id.info_detail_template_04_room_list_ll);
		host.waitFor(() -> rooms.getChildCount() == 2, 10000);
		// startsWith checks the two room rows in order: for each room its price, name, the
		// per-night marker, its features and the order button.
		assertTrue(text(rooms), text(rooms).startsWith("680|江景大床房|/ 今夜|宽带|早餐|预订|620|豪华双床房|/ 今夜|宽带|预订|"));
		rooms.getChildAt(0).findViewById(R.id.hotel_info_room_list_item_btn_order).performClick();
		host.settle(2000, 10000);
		Activity form = host.current();
		assertTrue(form instanceof SetHotelOrderActivity);
		form.findViewById(R.id.set_hotel_order_hotel_date_rl).performClick();
		host.settle(2000, 10000);
		Activity picker = host.current();
		ListView days = (ListView) picker.findViewById(R.id.simple_list_lv);
		// Days at positions 1 and 2 are tapped on the date picker screen. Passing a null view
		// relies on the click handler using only the position.
		days.performItemClick(null, 1, 0);
		days.performItemClick(null, 2, 0);
		host.settle(1000, 15000);
		form.findViewById(R.id.set_hotel_order_room_num_btn_right).performClick();
		// 2720.0 is four times the 680 shown for the first room, once the right button has raised
		// the room count.
		assertEquals("2720.0元", ((TextView) form.findViewById(R.id.set_hotel_order_tv_total_money)).getText().toString());
		((TextView) form.findViewById(R.id.set_hotel_order_tv_user_name)).setText("王先生");
		((TextView) form.findViewById(R.id.set_hotel_order_tv_user_num)).setText("13900000009");
		form.findViewById(R.id.set_hotel_order_btn_submit).performClick();
		host.settle(2000, 10000);
		assertTrue(dialogText(), dialogText().contains("预订成功"));
		// The server keeps the same total, as an integer, in the OrderPice field.
		assertEquals(2720, lastRow("hotelOrders").getInt("OrderPice"));
		tapDialog(DialogInterface.BUTTON_POSITIVE);
		host.settle(1000, 5000);

		// The hotel order list names each order by room and count, here the two rooms just booked.
		tapRow(host, (ListView) openMenu(host, "酒店订单").findViewById(R.id.simple_list_lv), "江景大床房 2间");
		assertTrue(host.current() instanceof HotelOrderDetailActivity);
		host.waitFor(() -> screenText(host).contains("联系人：王先生"), 10000);
		host.current().findViewById(R.id.btn_cmd).performClick();
		// The command button asks for confirmation in an alert dialog, which is accepted before
		// the stored status is read.
		tapDialog(DialogInterface.BUTTON_POSITIVE);
		host.settle(2000, 10000);
		// The stored status is compared with the same 9 that the food order test expects after its
		// cancel.
		assertEquals(9, lastRow("hotelOrders").getInt("OrderStatus"));
	}

	@Test
	public void theCustomerCancelsAPendingFoodOrderFromMyOrders() throws Exception {
		AppHost host = startLoggedIn("13800000003");
		tapRow(host, (ListView) openMenu(host, "我的订单").findViewById(R.id.simple_list_lv), "椿记烧鹅");
		assertTrue(host.current() instanceof FoodOrderDetailActivity);
		host.waitFor(() -> screenText(host).contains("李先生"), 10000);
		assertTrue(screenText(host), screenText(host).contains("等待确认, 李先生, 13800000003"));
		assertFalse("the shop's buttons", host.current().findViewById(R.id.food_order_detail_btn_confirm).isShown());
		assertFalse("the shop's table note", host.current().findViewById(R.id.food_order_detail_et_tableintro).isShown());
		host.current().findViewById(R.id.btn_cmd).performClick();
		assertTrue(dialogText(), dialogText().contains("确认要取消该订单吗？"));
		tapDialog(DialogInterface.BUTTON_POSITIVE);
		host.settle(2000, 10000);
		assertTrue(screenText(host), screenText(host).contains("已取消"));
		// The table's first row is read, not its last, since the cancelled order is an existing
		// one rather than a new booking.
		assertEquals(9, TestApp.server().table("orders").get(0).getInt("OrderStatus"));
		assertFalse(host.current().findViewById(R.id.btn_cmd).isShown());
	}

	@Test
	public void formsRefuseWhatTheirChecksRefuse() throws Exception {
		AppHost host = startLoggedIn("13800000003");
		// Counting before any submit lets the later check show that neither refused form added a
		// row.
		int orders = TestApp.server().table("orders").size();
		openShop(host, "万达影城", "休闲娱乐", "电影院").findViewById(R.id.info_detail_template_base_widget_05_btn_order).performClick();
		host.settle(3000, 15000);
		((EditText) host.current().findViewById(R.id.post_movie_order_et_tel)).setText("");
		host.current().findViewById(R.id.post_movie_order_btn_submit).performClick();
		host.settle(300, 1000);
		assertTrue(dialogText(), dialogText().contains("手机号码不能为空！"));

		openShop(host, "阿甘酒家", "美食", "中餐").findViewById(R.id.info_detail_template_base_widget_05_btn_order).performClick();
		host.settle(2000, 10000);
		Activity table = host.current();
		((EditText) table.findViewById(R.id.post_table_order_et_name)).setText("");
		((EditText) table.findViewById(R.id.post_table_order_et_num)).setText("3");
		table.findViewById(R.id.post_table_order_btn_submit).performClick();
		host.settle(300, 1000);
		assertTrue(dialogText(), dialogText().contains("联系人姓名不能为空！"));
		assertEquals(orders, TestApp.server().table("orders").size());

		Activity hotel = openShop(host, "漓江大瀑布饭店", "酒店住宿", "星级酒店");
		ViewGroup rooms = (ViewGroup) hotel.findViewById(R.id.info_detail_template_04_room_list_ll);
		host.waitFor(() -> rooms.getChildCount() > 0, 10000);
		rooms.getChildAt(0).findViewById(R.id.hotel_info_room_list_item_btn_order).performClick();
		host.settle(2000, 10000);
		int hotelOrders = TestApp.server().table("hotelOrders").size();
		// The hotel form is submitted untouched. No settle comes before the dialog is read, so the
		// refusal must show at once on the click.
		host.current().findViewById(R.id.set_hotel_order_btn_submit).performClick();
		assertTrue(dialogText(), dialogText().contains("请填写联系人姓名"));
		assertEquals(hotelOrders, TestApp.server().table("hotelOrders").size());
	}
}
