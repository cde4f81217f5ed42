package com.talrevio.guilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsabex.ticket.activity.MainActivity;
import com.talrevio.guilin.app.GexinSdkMsgReceiver;
import com.talrevio.guilin.app.PushMessageReceiveService;
import com.talrevio.guilin.app.UpdateGexinClientIDService;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.ui.CommonClassActivity;
import com.talrevio.guilin.ui.FriendLocActivity;
import com.talrevio.guilin.ui.HomeActivityGroup;
import com.talrevio.guilin.ui.InfoAdActivity;
import com.talrevio.guilin.ui.InfoDetailTemplate_02_Activity;
import com.talrevio.guilin.ui.InfoMapActivity;
import com.talrevio.guilin.ui.MainTabActivity;
import com.talrevio.guilin.ui.MyGallery;
import com.talrevio.guilin.ui.NewsListActivity;
import com.talrevio.guilin.ui.ScenicInfoDetailActivity;
import com.talrevio.guilin.ui.SearchActivity;
import com.talrevio.guilin.ui.SendMeetLocActivity;
import com.talrevio.guilin.ui.SpecialInfoListActivity;
import com.talrevio.guilin.ui.SplashActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The home screen's jobs, the update check, deep links, push and location. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/** Leaves the screen on top (its back button) and returns to the one below. */
	private static void back(AppHost host) {
		// Finishing the activity stands for pressing its back button.
		host.current().finish();
		host.settle(500, 3000);
	}

	private static boolean shows(AppHost host, String text) {
		// Returns whether the text showed within the wait, so callers wrap it in assertTrue.
		return host.waitFor(() -> AppHost.visibleText(host.current()).contains(text), 10000);
	}

	/** The broadcast the Getui SDK sends to the app's receiver; the system then runs the service it starts. */
	private static void getuiBroadcast(AppHost host, Bundle extras, Class<? extends android.app.Service> service) {
		host.app.sendBroadcast(new Intent(host.app, GexinSdkMsgReceiver.class).putExtras(extras));
		// The condition never holds, so this just lets 200 ms pass while the broadcast is handled.
		host.waitFor(() -> false, 200);
		// Robolectric records started services without running them. The intent is therefore
		// taken, its target checked, and the service created and given one start command here.
		Intent started = shadowOf(host.app).getNextStartedService();
		assertEquals(service.getName(), started.getComponent().getClassName());
		Robolectric.buildService(service, started).create().startCommand(0, 1);
	}

	@Test
	public void adGalleryScrollsByItselfWithItsDotsAndOpensTheTappedAd() throws Exception {
		AppHost host = TestApp.startApp();
		Activity home = TestApp.screen(host);
		MyGallery ads = (MyGallery) home.findViewById(R.id.index_img_ad_gallery);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.index_img_ad_gallery_point_linear);
		int first = ads.getSelectedItemPosition();
		// The gallery advances on its own, and its position keeps growing past the ad count. The
		// shown ad and its dot are therefore the position modulo 3, the seed's number of ads.
		assertTrue(host.waitFor(() -> ads.getSelectedItemPosition() > first, 5000));
		int dot = ads.getSelectedItemPosition() % 3;
		// The selected dot is recognised by the drawable resource its background was made from.
		assertEquals(R.drawable.ic_dot_01_selected, shadowOf(dots.getChildAt(dot).getBackground()).getCreatedFromResId());
		// the second ad of the seed has detail text, the first points to an info
		assertTrue(host.waitFor(() -> ads.getSelectedItemPosition() % 3 == 1, 12000));
		ads.performItemClick(ads.getSelectedView(), ads.getSelectedItemPosition(), 0);
		// settle returns the activity on top afterwards. An ad with its own text opens
		// InfoAdActivity with that text in the common_info extra.
		Activity ad = host.settle(1000, 5000);
		assertTrue(ad instanceof InfoAdActivity);
		assertTrue(ad.getIntent().getStringExtra("common_info").contains("象鼻山冬季优惠"));
		back(host);
		assertTrue(host.waitFor(() -> ads.getSelectedItemPosition() % 3 == 0, 12000));
		ads.performItemClick(ads.getSelectedView(), ads.getSelectedItemPosition(), 0);
		// The first ad opens instead the detail of the info it points to.
		assertTrue(host.settle(1000, 5000) instanceof InfoDetailTemplate_02_Activity);
		assertTrue(shows(host, "椿记烧鹅"));
	}

	@Test
	public void aSingleAdStaysInTheMiddleOfTheGalleryAsItScrolls() throws Exception {
		// a server that holds only the seed's first ad
		TestApp.withSeed(seed -> seed.put("ads", new JSONArray().put(seed.getJSONArray("ads").get(0))), () -> {
			AppHost host = TestApp.startApp();
			MyGallery ads = (MyGallery) TestApp.screen(host).findViewById(R.id.index_img_ad_gallery);
			int first = ads.getSelectedItemPosition();
			// Waiting for two steps past the start makes sure the single ad has actually scrolled,
			// not just been laid out.
			assertTrue(host.waitFor(() -> ads.getSelectedItemPosition() > first + 1, 10000));
			View shown = ads.getSelectedView();
			// With integer division, the shown view's centre, (left + right) / 2, must equal half
			// the gallery's width.
			assertEquals("the ad on show sits in the middle of the gallery", ads.getWidth() / 2, (shown.getLeft() + shown.getRight()) / 2);
		});
	}

	@Test
	public void infoTypeButtonShowsItsItemsAndAnItemOpensItsDetail() throws Exception {
		AppHost host = TestApp.startApp();
		Activity home = TestApp.screen(host);
		MyGallery gallery = (MyGallery) home.findViewById(R.id.index_info_list_gallery);
		((LinearLayout) home.findViewById(R.id.index_info_type_ll)).getChildAt(2).performClick();
		host.settle(300, 1000);
		// Tapping the type bar's child at index 2 moves the gallery to page 2 and sets the
		// selected type's name.
		assertEquals(2, gallery.getSelectedItemPosition());
		assertEquals("玩在桂林", ((TextView) home.findViewById(R.id.index_info_type_selected_tv_name)).getText().toString());
		ListView items = (ListView) gallery.getSelectedView().findViewById(R.id.index_info_list_gallery_item_lv);
		// The first row of the selected page's list is the first item of that type.
		TextView item = (TextView) items.getChildAt(0).findViewById(R.id.index_info_list_item_tv_title_01);
		assertEquals("象鼻山", item.getText().toString());
		item.performClick();
		assertTrue(host.settle(1000, 8000) instanceof ScenicInfoDetailActivity);
		assertTrue(shows(host, "桂城徽，漓江与桃花江汇合处。".length() > 0 ? "象鼻山" : ""));
	}

	@Test
	public void searchBoxSuggestsWordsAndSearchesInsideTheHomeTab() throws Exception {
		AppHost host = TestApp.startApp();
		Activity home = TestApp.screen(host);
		((EditText) home.findViewById(R.id.index_search_keyword_et)).setText("米粉");
		ListView suggestions = (ListView) home.findViewById(R.id.index_search_auto_complate_lv);
		assertTrue(shows(host, "桂林米粉"));
		// The suggestion position is taken from the visible text, where the suggestions follow 取消.
		// For example, 取消 at index 4 and 桂林米粉 at index 5 give position 5 - 4 - 1 = 0.
		suggestions.performItemClick(null, AppHost.visibleText(host.current()).indexOf("桂林米粉") - AppHost.visibleText(host.current()).indexOf("取消") - 1, 0);
		host.settle(1000, 5000);
		assertTrue(host.current() instanceof MainTabActivity);
		Activity search = TestApp.screen(host);
		assertTrue(search instanceof SearchActivity);
		// The search opens inside the home tab's activity group, not as a separate top activity.
		assertEquals(search, HomeActivityGroup.instance.getCurrentActivity());
		assertEquals("桂林米粉", search.getIntent().getStringExtra("search_key_word"));
		assertTrue(shows(host, "老东江米粉店"));

		// Back is sent to the group so it returns to the home screen inside the tab. The search
		// button then opens search with flag set to true, unlike the suggestion path.
		HomeActivityGroup.instance.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.findViewById(R.id.index_btn_search).performClick();
		Activity opened = host.settle(1000, 5000);
		assertTrue(opened instanceof SearchActivity);
		assertTrue(opened.getIntent().getBooleanExtra("flag", false));
	}

	@Test
	public void entryTilesOpenNewsLifeServicesTrainAndTheSpecialTopic() throws Exception {
		AppHost host = TestApp.startApp();
		Activity home = TestApp.screen(host);
		// Each tile is tapped on the home screen held from the start, after back has finished the
		// screen the previous tile opened.
		home.findViewById(R.id.index_subject_ll_news).performClick();
		assertTrue(host.settle(1000, 8000) instanceof NewsListActivity);
		back(host);
		home.findViewById(R.id.index_subject_ll_service).performClick();
		assertTrue(host.settle(1000, 8000) instanceof CommonClassActivity);
		assertTrue(shows(host, "生活服务大全"));
		back(host);
		home.findViewById(R.id.index_subject_ll_train).performClick();
		assertTrue(host.settle(1000, 8000) instanceof MainActivity);
		back(host);
		home.findViewById(R.id.index_subject_ll_special).performClick();
		Activity special = host.settle(1000, 8000);
		assertTrue(special instanceof SpecialInfoListActivity);
		// The special topic tile passes special_id 2, and the topic's list then loads its title
		// and items.
		assertEquals(2, special.getIntent().getIntExtra("special_id", 0));
		assertTrue(shows(host, "冬游桂林"));
		assertTrue(shows(host, "象鼻山"));
	}

	@Test
	public void updateOfferedByTheServerDownloadsWithProgressAndAsksToInstall() throws Exception {
		// a phone with an SD card: the app keeps its downloads there
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The server offers 2.0 with a note. finally puts back 1.0 with no note, so other tests
		// such as sameVersionShowsNoUpdateDialog see no offer.
		TestApp.server().offerUpdate(2, "2.0", "新增周边优惠。");
		try {
			AppHost host = TestApp.startApp();
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("城市指南有新的版本", shadowOf(offer).getTitle().toString());
			assertTrue(shadowOf(offer).getMessage().toString().contains("新增周边优惠。"));
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The install screen is started only after the download, so this wait also leaves the
			// progress dialog among the shown dialogs, where it is found by its label view.
			assertTrue(host.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null, 10000));
			Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.progress_tv_left_name) != null).findFirst().get();
			// The label ends in a percent sign, the download's progress.
			assertTrue(((TextView) progress.findViewById(R.id.progress_tv_left_name)).getText().toString().endsWith("%"));
			Intent install = shadowOf(host.app).getNextStartedActivity();
			// The install intent carries the APK MIME type and a file URI. The file it points to
			// must exist, be non-empty and be named after the offered version.
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			assertEquals("guide-2.0.apk", apk.getName());
			assertTrue(apk.length() > 0);
		} finally {
			TestApp.server().offerUpdate(1, "1.0", "");
		}
	}

	@Test
	public void launchUriWithActOpensItsQuickAction() throws Exception {
		TestApp.startApp();
		// Queries are paired by index with the screens below, Act 1 to 4 in order. Act 3 carries
		// coordinates and a URL-encoded title; Act 4 carries the ids of an info.
		String[] queries = { "Act=1", "Act=2",
				"Act=3&BaiduJD=110.2965&BaiduWD=25.2685&InfoTitle=%E8%B1%A1%E9%BC%BB%E5%B1%B1&InfoAddress=x&ModuleID=4&InfoID=401",
				"Act=4&ModuleID=1&InfoID=101&ClassID=12&TemplateID=2" };
		Class<?>[] screens = { FriendLocActivity.class, SendMeetLocActivity.class, InfoMapActivity.class, InfoDetailTemplate_02_Activity.class };
		for (int i = 0; i < queries.length; i++) {
			// A new host for each link starts the app fresh from that link, as a launch from
			// outside would.
			AppHost host = new AppHost();
			host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("guilin://open?" + queries[i])));
			Activity opened = host.settle(6000, 40000);
			assertEquals(screens[i], opened.getClass());
			// For Act 3 the title must arrive decoded in info_title, and the latitude must pass
			// through as gps_wd.
			if (opened instanceof InfoMapActivity) {
				assertEquals("象鼻山", opened.getIntent().getStringExtra("info_title"));
				assertEquals(25.2685, opened.getIntent().getDoubleExtra("gps_wd", 0), 1e-9);
			}
		}
	}

	@Test
	public void getuiPayloadBecomesANotificationThatOpensTheAppAndItsClientIdIsSaved() throws Exception {
		AppHost host = new AppHost();
		Bundle payload = new Bundle();
		// The receiver branches on the action code: 10001 carries a JSON payload with a title and
		// content, and the 10002 broadcast below carries the client id.
		payload.putInt("action", 10001);
		payload.putByteArray("payload", "{\"action_id\":\"1\",\"title\":\"漓江水位提醒\",\"content\":\"今日游船照常开航\"}".getBytes());
		getuiBroadcast(host, payload, PushMessageReceiveService.class);
		NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification posted by the service is waited for, and exactly one must appear.
		assertTrue(host.waitFor(() -> shadowOf(notifications).size() == 1, 5000));
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("漓江水位提醒", shadowOf(shown).getContentTitle().toString());
		assertEquals("今日游船照常开航", shadowOf(shown).getContentText().toString());

		Bundle clientId = new Bundle();
		clientId.putInt("action", 10002);
		clientId.putString("clientid", "getui-cid-7");
		getuiBroadcast(host, clientId, UpdateGexinClientIDService.class);
		// The client id must land in the app's shared preferences under the client id key.
		assertTrue(host.waitFor(() -> "getui-cid-7".equals(host.app.getSharedPreferences("shared_preferences_nanning", 0)
				.getString("CLIENT_DATA_KEY_GE_TUI_CLIENTID", null)), 5000));
		// Sending the notification's pending intent only records an activity start. That start is
		// run here to show that the app opens at its splash screen.
		shown.contentIntent.send();
		assertTrue(host.start(shadowOf(host.app).getNextStartedActivity()) instanceof SplashActivity);
	}

	@Test
	public void locationFixIsStoredReadByDistanceScreensAndTheWatchdogReArms() throws Exception {
		// the stand-in's fix: right at the Elephant Trunk Hill
		System.setProperty("baidu.location.latitude", "25.2685");
		// The location fix comes from these system properties. They are set before startApp so
		// that the first fix is already stored.
		System.setProperty("baidu.location.longitude", "110.2965");
		try {
			AppHost host = TestApp.startApp();
			SysConfigManager config = SysConfigManager.getInstance(host.app);
			assertEquals("25.2685", config.getSysConfigValue("CLIENT_DATA_LATITUDE"));
			assertEquals("110.2965", config.getSysConfigValue("CLIENT_DATA_LONGITUDE"));
			TestApp.screen(host).findViewById(R.id.index_subject_ll_special).performClick();
			host.settle(1000, 8000);
			assertTrue(shows(host, "象鼻山"));
			java.util.List<String> text = AppHost.visibleText(host.current());
			// The distance is the second text after the title in the visible list, and it reads 0米
			// because the fix sits on the spot itself.
			assertEquals("0米", text.get(text.indexOf("象鼻山") + 2));

			ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
			// The watchdog's broadcast intent is taken from its pending intent, the alarm list is
			// cleared, and the intent is sent again. Exactly one alarm afterwards shows that the
			// check armed itself anew.
			Intent check = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
			alarms.getScheduledAlarms().clear();
			host.app.sendBroadcast(check);
			host.waitFor(() -> false, 200);
			assertEquals(1, alarms.getScheduledAlarms().size());
		} finally {
			// Cleared in finally so tests that run later get no fixed location.
			System.clearProperty("baidu.location.latitude");
			System.clearProperty("baidu.location.longitude");
		}
	}

	// ---- rules and branches the jobs rest on

	@Test
	public void sameVersionShowsNoUpdateDialogAndAnUnknownActOpensNothing() throws Exception {
		TestApp.startApp();
		// the home's loading dialog has come and gone; no other dialog shows
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		AppHost host = new AppHost();
		host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("guilin://open?Act=9")));
		// An Act value with no quick action leaves the app at its tab screen.
		assertTrue(host.settle(6000, 40000) instanceof MainTabActivity);
	}

	@Test
	public void payloadWithoutContentShowsNoNotification() throws Exception {
		AppHost host = new AppHost();
		Bundle payload = new Bundle();
		payload.putInt("action", 10001);
		payload.putByteArray("payload", "{\"action_id\":\"1\",\"title\":\"只有标题\"}".getBytes());
		getuiBroadcast(host, payload, PushMessageReceiveService.class);
		// A full second passes, so a late notification would still be caught.
		host.waitFor(() -> false, 1000);
		assertEquals(0, shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void watchdogCancelsItsAlarmWhenTheAppProcessIsGone() throws Exception {
		AppHost host = TestApp.startApp();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
		Intent check = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		// An empty list of running processes makes the app look gone to the watchdog.
		shadowOf((ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		host.app.sendBroadcast(check);
		host.waitFor(() -> false, 200);
		// Both checks show the alarm was cancelled, not merely left to fire once more.
		assertNull(alarms.getNextScheduledAlarm());
		assertFalse(alarms.getScheduledAlarms().size() > 0);
		assertNotNull(check);
	}
}
