/*
 * Drives the app under Robolectric through its search tab, the location-sharing screens, location
 * links and the More tab, and checks the screens, dialogs, toasts, started SMS intents and rows
 * stored on the GuilinServer. Each test starts from TestApp.startApp, which clears the app's
 * statics and gets past the first-start guide. It then moves on by clicking views, and waits with
 * AppHost.settle or waitFor before it reads anything. Shared helpers find the screen on top, tap
 * list rows by position or text, pick the newest alert that is not a progress dialog, and take the
 * SMS text from the next started activity. followLink and openLink feed a link back in as a VIEW
 * intent, and showsTheSentPoint compares the resulting map centre with SENT.
 */
package com.talrevio.guilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.ui.CommonClassActivity;
import com.talrevio.guilin.ui.FriendLocActivity;
import com.talrevio.guilin.ui.MeetLocMainActivity;
import com.talrevio.guilin.ui.MoreActivity;
import com.talrevio.guilin.ui.MyLocActivity;
import com.talrevio.guilin.ui.SearchActivity;
import com.talrevio.guilin.ui.SendMeetLocActivity;
import com.talrevio.guilin.ui.ShareSoftwareActivity;
import com.talrevio.guilin.ui.WebViewActivity;
import com.talrevio.guilin.ui.WeiboShareSoftwareActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Search, sending and showing a location, and the More tab; traffic is in TrafficJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class SearchMoreJobsTest {

	/** Taps the tab at index (0 首页, 1 搜索, 2 周边, 3 会员, 4 更多) and returns its screen. */
	static Activity tab(AppHost host, int index) {
		((TabActivity) host.current()).getTabWidget().getChildAt(index).performClick();
		// The click only switches tabs, so the host settles before TestApp.screen reads the tab's
		// activity, going into its ActivityGroup when the tab holds one.
		host.settle(500, 5000);
		return TestApp.screen(host);
	}

	/** The screen on top: the current tab's screen, or an activity started on its own. */
	static Activity top(AppHost host) {
		// A TabActivity on top means the screen lives inside a tab, so the tab's inner screen is
		// returned; any other current activity was started outside the tab host and is itself the
		// top.
		return host.current() instanceof TabActivity ? TestApp.screen(host) : host.current();
	}

	static void tapRow(ListView list, int position) {
		// The row view is built through the adapter rather than taken from the list's children, so
		// rows that were never laid out can be tapped too; positions are in the adapter getAdapter
		// returns, which counts header and footer views when the list wraps them.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	static void tapRow(ListView list, String name) {
		// The first row whose joined texts contain name as a substring wins, so a name that also
		// occurs inside an earlier row's text taps that earlier row.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (TestApp.rowText(list.getAdapter().getView(i, null, list)).contains(name)) {
				tapRow(list, i);
				return;
			}
		// Throwing here makes a missing or renamed row fail at the tap, not at a later assertion.
		throw new AssertionError("no row " + name);
	}

	/** Home tile 生活服务, then its class row named name. */
	static Activity lifeService(AppHost host, String name) {
		TestApp.screen(host).findViewById(R.id.index_subject_ll_service).performClick();
		host.settle(1000, 10000);
		// The class list is looked up on whatever is on top after the tile, because it may sit in
		// an activity started outside the tabs.
		ListView classes = (ListView) top(host).findViewById(R.id.class_list_lv);
		// The rows arrive after the click; the wait result is not asserted, so an empty list
		// surfaces as tapRow's "no row" error.
		host.waitFor(() -> classes.getAdapter().getCount() > 0, 10000);
		tapRow(classes, name);
		host.settle(1000, 10000);
		return top(host);
	}

	/** Drags the list up from its end, as a finger does, and lets it go. */
	static void pullUp(AppHost host, PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		// Selecting the row before the last scrolls the list to its end so the drag starts at the
		// bottom; a count of 22, for example, selects position 20.
		list.setSelection(list.getCount() - 2);
		host.settle(300, 1000);
		TestApp.pullUp(view);
	}

	/** The alert shown last (the home's loading dialog aside). */
	static AlertDialog dialog() {
		// ShadowDialog keeps dialogs in the order shown, so scanning from the end finds the
		// newest; ProgressDialog extends AlertDialog and is skipped explicitly.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog))
				return (AlertDialog) shown.get(i);
		// Null when no alert is on record; press dereferences it straight away, so calling it then
		// throws.
		return null;
	}

	static String message() {
		// String.valueOf turns the CharSequence message into a String for assertEquals, and a null
		// message into "null".
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	static void press(int button) {
		// button is one of the DialogInterface.BUTTON_ constants; clicking the Button runs the
		// dialog's listener for that button.
		dialog().getButton(button).performClick();
	}

	/** Waits for the SMS composer the app opens and returns its text. */
	static String smsBody(AppHost host) {
		// peekNextStartedActivity leaves the intent queued, so waiting does not use it up; the
		// next line then takes it off the queue, and later starts stay for later checks.
		assertTrue(host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The composer is reached through ACTION_SENDTO, and its text travels in the sms_body
		// extra.
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		return sms.getStringExtra("sms_body");
	}

	/** The friend taps the link in the SMS the app sends: the screen the app opens for it. */
	static Activity followLink(AppHost host) {
		String body = smsBody(host);
		// The link runs from the first occurrence of the client_uri string to the end of the body;
		// a body without that string makes indexOf return -1, and substring throws.
		Uri link = Uri.parse(body.substring(body.indexOf(host.app.getString(R.string.client_uri))));
		// CATEGORY_BROWSABLE is the category a browser adds when it opens a tapped link.
		host.start(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
		return host.settle(6000, 40000);
	}

	@Test
	public void searchSuggestsWhileTypingPagesResultsTakesTheSurveyAndOpensADetail() throws Exception {
		AppHost host = TestApp.startApp();
		Activity search = tab(host, 1);
		assertTrue(search instanceof SearchActivity);
		((EditText) search.findViewById(R.id.search_keyword_et)).setText("米粉");
		ListView suggestions = (ListView) search.findViewById(R.id.search_auto_complate_lv);
		// Suggestions fill in after the text changes, so the test waits for an adapter with rows
		// before it reads the first one.
		assertTrue(host.waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0, 10000));
		assertTrue(TestApp.rowText(suggestions.getAdapter().getView(0, null, suggestions)).contains("桂林米粉"));
		tapRow(suggestions, "桂林米粉");

		// 21 shops of that class: 20 on the first page, the last one after pulling up at the end.
		PullToRefreshListView results = (PullToRefreshListView) search.findViewById(R.id.search_result_list_lv);
		ListView list = results.getRefreshableView();
		// getAdapter's count includes the pull list's extra views, so the wait asks for more than
		// two rows; the page size is then checked on the wrapped adapter alone.
		assertTrue(host.waitFor(() -> list.getAdapter().getCount() > 2, 10000));
		host.settle(500, 3000);
		assertEquals(20, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		pullUp(host, results);
		host.settle(1000, 10000);
		assertEquals(21, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		// Once all 21 shops are loaded, the view's mode is DISABLED, so pulling asks for no
		// further page.
		assertEquals(PullToRefreshBase.Mode.DISABLED, results.getMode());

		search.findViewById(R.id.search_result_survey_01).performClick();
		assertEquals("提交对本次搜索结果满意?", message());
		press(DialogInterface.BUTTON_POSITIVE);
		host.settle(1000, 5000);
		assertEquals("感谢您的反馈，提交成功!", ShadowToast.getTextOfLatestToast());
		// Each survey submission is a row in the server's surveys table; the newest is the last,
		// and the survey_01 button is expected to store SurvayType "1".
		List<JSONObject> surveys = TestApp.server().table("surveys");
		assertEquals("桂林米粉", surveys.get(surveys.size() - 1).getString("KeyWord"));
		assertEquals("1", surveys.get(surveys.size() - 1).getString("SurvayType"));

		// rowText joins the row's texts with '|', so the part before the first '|' is its first
		// text, taken as the title; position 1 counts in the same wrapping adapter that tapRow
		// uses, so the row read is the row tapped.
		String title = TestApp.rowText(list.getAdapter().getView(1, null, list)).split("\\|")[0];
		tapRow(list, 1);
		host.settle(1000, 10000);
		assertTrue(AppHost.visibleText(host.current()).contains(title));
	}

	@Test
	public void searchRefusesAnEmptyKeywordListsTheHistoryAndClearsItAfterAConfirm() throws Exception {
		AppHost host = TestApp.startApp();
		Activity search = tab(host, 1);
		search.findViewById(R.id.search_btn_search).performClick();
		assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.search_keyword_et)).setText("象鼻山");
		search.findViewById(R.id.search_btn_search).performClick();
		host.settle(1000, 10000);
		// Cancel leaves the results, and the history list then shows the keyword just searched in
		// its first row.
		search.findViewById(R.id.search_btn_cancel).performClick();
		host.settle(500, 3000);
		ListView history = (ListView) search.findViewById(R.id.search_history_lv);
		// "象鼻山|" is a row with a single TextView, its text followed by the '|' that rowText
		// appends.
		assertEquals("象鼻山|", TestApp.rowText(history.getAdapter().getView(0, null, history)));

		search.findViewById(R.id.search_history_btn_clear).performClick();
		assertEquals("确定要清除全部搜索历史吗？", message());
		press(DialogInterface.BUTTON_POSITIVE);
		host.settle(500, 3000);
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, history.getAdapter().getCount());
		// Once the history is empty, the clear button is hidden rather than left in place.
		assertEquals(View.GONE, search.findViewById(R.id.search_history_btn_clear).getVisibility());
	}

	@Test
	public void sendMyLocationTextsTheStoredPointAndTheMenuOpensThePlaceAndMerchantScreens() throws Exception {
		AppHost host = TestApp.startApp();
		Activity menu = lifeService(host, "位置分享");
		assertTrue(menu instanceof MeetLocMainActivity);
		ListView rows = (ListView) menu.findViewById(R.id.class_list_lv);
		tapRow(rows, "发送我的位置");
		host.settle(1000, 10000);
		Activity my = host.current();
		assertTrue(my instanceof MyLocActivity);
		SysConfigManager config = SysConfigManager.getInstance(my);
		// The point the app stored in SysConfigManager under CLIENT_DATA_LONGITUDE and
		// CLIENT_DATA_LATITUDE, in degrees, must be where the map is centred.
		double lng = Double.parseDouble(config.getSysConfigValue("CLIENT_DATA_LONGITUDE"));
		double lat = Double.parseDouble(config.getSysConfigValue("CLIENT_DATA_LATITUDE"));
		GeoPoint centre = ((MapView) my.findViewById(R.id.my_loc_baidu_mapsView)).getMapCenter();
		// GeoPoint holds microdegrees; the int cast truncates, so this passes only when the centre
		// equals the truncated product.
		assertEquals((int) (lat * 1E6), centre.getLatitudeE6());
		assertEquals((int) (lng * 1E6), centre.getLongitudeE6());

		my.findViewById(R.id.btn_cmd).performClick();
		String body = smsBody(host);
		// The link carries longitude as BaiduJD and latitude as BaiduWD, each the centre's
		// microdegrees divided by 1E6 and printed as a double; 110300000, for example, gives
		// "110.3".
		assertTrue(body, body.contains("Act=1&BaiduJD=" + centre.getLongitudeE6() / 1E6 + "&BaiduWD=" + centre.getLatitudeE6() / 1E6));

		// Finishing the screen brings the menu back, and its list, read before, is tapped again.
		my.finish();
		host.settle(500, 3000);
		tapRow(rows, "发送位置");
		host.settle(1000, 10000);
		assertTrue(host.current() instanceof SendMeetLocActivity);
		host.current().finish();
		host.settle(500, 3000);
		tapRow(rows, "发送商家位置");
		host.settle(1000, 10000);
		assertTrue(host.current() instanceof CommonClassActivity);
		assertTrue(AppHost.visibleText(host.current()).contains("生活服务大全"));
	}

	/** The app opened by the link of a location SMS. */
	static Activity openLink(String query) throws Exception {
		// startApp brings up the server, clears statics and gets past the guide, so the new host
		// opens the link as a later launch.
		TestApp.startApp();
		AppHost host = new AppHost();
		// The query string is passed through unchanged, so each test picks which parameters the
		// link carries.
		host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("guilin://open?" + query)));
		return host.settle(6000, 40000);
	}

	@Test
	public void aLocationLinkShowsTheFriendsPointWithTheSendersNumberAndContactName() throws Exception {
		// The stored number has spaces while the link's has none; the asserted label shows the
		// digits with the contact's name, so the app must match the two despite the formatting.
		TestApp.Contacts.holding("138 0000 0001");
		Activity friend = openLink("Act=1&BaiduJD=110.3&BaiduWD=25.28&SendUserNum=13800000001");
		assertTrue(friend instanceof FriendLocActivity);
		assertEquals("13800000001(李明)", ((TextView) friend.findViewById(R.id.friend_loc_right_tv_send_user_num)).getText().toString());
		MapView map = (MapView) friend.findViewById(R.id.friend_loc_baidu_mapsView);
		// BaiduWD 25.28 becomes latitude 25280000 microdegrees and BaiduJD 110.3 becomes longitude
		// 110300000.
		assertEquals(25280000, map.getMapCenter().getLatitudeE6());
		assertEquals(110300000, map.getMapCenter().getLongitudeE6());
	}

	/** Where the sender drags the map before sending: away from the stand-in's fix, that both phones share here. */
	static final GeoPoint SENT = new GeoPoint(25280000, 110300000);

	/** The screen is the friend's location, centred on the point sent. */
	static void showsTheSentPoint(Activity friend) {
		assertTrue(String.valueOf(friend), friend instanceof FriendLocActivity);
		GeoPoint centre = ((MapView) friend.findViewById(R.id.friend_loc_baidu_mapsView)).getMapCenter();
		// Both coordinates are compared as one "lat,lon" string, so a failure prints the two
		// points whole.
		assertEquals(SENT.getLatitudeE6() + "," + SENT.getLongitudeE6(), centre.getLatitudeE6() + "," + centre.getLongitudeE6());
	}

	/** The notification that tells of a location sent to this phone's number. */
	static Notification told(NotificationManager notifications) {
		// Every notification posted is searched, not only the latest, and the first whose title
		// ends in "发来的位置" is returned.
		for (Notification n : shadowOf(notifications).getAllNotifications())
			if (String.valueOf(shadowOf(n).getContentTitle()).endsWith("发来的位置"))
				return n;
		// Null means nothing has been posted yet; the caller keeps polling through waitFor.
		return null;
	}

	@Test
	public void theLinkOfASentLocationOpensTheAppAtItsPoint() throws Exception {
		AppHost host = TestApp.startApp();
		tapRow((ListView) lifeService(host, "位置分享").findViewById(R.id.class_list_lv), "发送我的位置");
		host.settle(1000, 10000);
		((MapView) host.current().findViewById(R.id.my_loc_baidu_mapsView)).getController().setCenter(SENT);
		host.current().findViewById(R.id.btn_cmd).performClick();
		showsTheSentPoint(followLink(host));
	}

	@Test
	public void aLocationSentToAFriendsNumberIsToldAtTheNextCheckAndOpensItsPoint() throws Exception {
		AppHost host = UserJobsTest.signIn("13800000001");
		Activity tabs = host.current();
		tab(host, 0);
		tapRow((ListView) lifeService(host, "位置分享").findViewById(R.id.class_list_lv), "发送位置");
		host.settle(1000, 10000);
		Activity send = host.current();
		((MapView) send.findViewById(R.id.send_meet_loc_baidu_mapsView)).getController().setCenter(SENT);
		((EditText) send.findViewById(R.id.send_meet_loc_et_mobile)).setText(UserJobsTest.LAOLI);
		send.findViewById(R.id.btn_cmd).performClick();
		host.settle(1000, 10000);
		// Back at the tabs, the sender signs out and the recipient logs in by SMS, so the next
		// check runs for the number the location was sent to.
		InfoDetailJobsTest.backTo(host, tabs);
		UserJobsTest.smsLogin(host, UserJobsTest.signedOut(host), UserJobsTest.LAOLI);

		// Firing the app's pending alarm makes its periodic check run now instead of waiting for
		// the interval.
		host.alarmGoesOff();
		NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(host.waitFor(() -> told(notifications) != null, 10000));
		// Sending the notification's PendingIntent starts what a tap on the notification would
		// start.
		told(notifications).contentIntent.send();
		showsTheSentPoint(host.settle(1500, 10000));
	}

	@Test
	public void aLocationLinkWithoutCoordinatesShowsItsDialog() throws Exception {
		Activity friend = openLink("Act=1&SendUserNum=13800000001");
		assertTrue(friend instanceof FriendLocActivity);
		// Without BaiduJD and BaiduWD the friend screen still opens, but it only shows this alert.
		assertEquals("缺少朋友位置坐标参数，无法定位朋友位置。", message());
	}

	@Test
	public void moreChecksTheVersionOpensTheServersPagesAndSharesTheApp() throws Exception {
		AppHost host = TestApp.startApp();
		Activity more = tab(host, 4);
		assertTrue(more instanceof MoreActivity);
		more.findViewById(R.id.more_soft_update).performClick();
		host.settle(1000, 5000);
		assertEquals("当前已经是最新版本：1.0", message());

		more.findViewById(R.id.more_contact).performClick();
		host.settle(1000, 5000);
		WebViewActivity page = (WebViewActivity) host.current();
		// baseUrl ends in /json for the data API; the static pages sit at the server root, so that
		// segment is removed before /pages/2.html is added.
		String root = TestApp.server().baseUrl().replace("/json", "");
		assertEquals(root + "/pages/2.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view_wv_content)).getLastLoadedUrl());
		assertTrue(AppHost.visibleText(page).contains("联系方式"));
		page.finish();
		host.settle(500, 3000);

		more.findViewById(R.id.more_share_app).performClick();
		host.settle(1000, 10000);
		ShareSoftwareActivity share = (ShareSoftwareActivity) host.current();
		ListView targets = (ListView) share.findViewById(R.id.class_list_lv);
		tapRow(targets, "通过短信");
		String text = smsBody(host);
		// The shared text must carry the app's client_uri link.
		assertTrue(text, text.contains(share.getString(R.string.client_uri)));
		tapRow(targets, "新浪微博");
		host.settle(1000, 10000);
		WeiboShareSoftwareActivity weibo = (WeiboShareSoftwareActivity) host.current();
		// The Weibo screen starts out filled with the same text the SMS carried.
		assertEquals(text, ((EditText) weibo.findViewById(R.id.news_comment_et_content)).getText().toString());
		// No user is signed in, so sharing on Weibo first offers the login screen.
		assertEquals("您还未登陆，进入登陆操作界面？", message());
	}
}
