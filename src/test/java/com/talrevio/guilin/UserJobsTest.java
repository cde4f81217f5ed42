/*
 * Signs users in and out through the real screens and checks the app's state against
 * GuilinServer's users and comments tables and UserAccountManager. The helpers userTab, signedOut,
 * smsLogin and signIn are the shared path: tap the 会员 tab, sign out through the user centre if
 * someone is signed in, then log in with the code the server recorded for the number. tapDialog,
 * lastAlert and tapRow find dialogs and list rows from Robolectric's records of shown dialogs and
 * from each list's adapter. TrafficJobsTest and UserLoginFromNotificationTest reuse these helpers
 * and LAOLI. The tests expect fixed server ids: 1002 for 13800000002 and 1003 for LAOLI.
 */
package com.talrevio.guilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.ui.DiscountRemindSettingActivity;
import com.talrevio.guilin.ui.LoginActivity;
import com.talrevio.guilin.ui.MainTabActivity;
import com.talrevio.guilin.ui.MyCommentListActivity;
import com.talrevio.guilin.ui.MyHotelOrderActivity;
import com.talrevio.guilin.ui.MyTrafficDelayInfoListActivity;
import com.talrevio.guilin.ui.NewsListActivity;
import com.talrevio.guilin.ui.PostNewsContributeActivity;
import com.talrevio.guilin.ui.ScenicInfoDetailActivity;
import com.talrevio.guilin.ui.ShareSoftwareActivity;
import com.talrevio.guilin.ui.ShopInfoActivity;
import com.talrevio.guilin.ui.UserCenterActivity;
import com.talrevio.guilin.ui.UserInfoSettingActivity;
import com.talrevio.guilin.ui.UserOrderListActivity;
import com.talrevio.guilin.ui.WeiboBindSettingActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;
import com.talrevio.stubserver.GuilinServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user account jobs, from the app's start. The test process is one phone process, so
 * a test may find someone signed in by an earlier one: signIn signs out first, through the user centre.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
	/**
	 * The test account whose server UserID these tests expect to be 1003.
	 */
	static final String LAOLI = "13800000003";

	/** Taps the 会员 tab and gives the screen it shows. */
	static Activity userTab(AppHost host) {
		// MainTabActivity.tabHost is a static field; child 3 of its tab widget is the 会员 tab, and
		// the settle lets the tab's activity start before the screen is read.
		MainTabActivity.tabHost.getTabWidget().getChildAt(3).performClick();
		host.settle(500, 5000);
		return TestApp.screen(host);
	}

	/** On the login screen: the number, 获取动态密码, the code the server sent to it, 登录. */
	static void smsLogin(AppHost host, Activity login, String mobile) throws Exception {
		GuilinServer server = TestApp.server();
		((EditText) login.findViewById(R.id.login_et_mobile)).setText(mobile);
		login.findViewById(R.id.login_btn_get_code).performClick();
		// The result of waitFor is not checked; the code typed next is the latest one the stub
		// server recorded for this number.
		host.waitFor(() -> server.lastSmsCode(mobile) != null, 5000);
		((EditText) login.findViewById(R.id.login_et_code)).setText(server.lastSmsCode(mobile));
		login.findViewById(R.id.login_btn_login_code).performClick();
		// Lets the login request finish and hands on any activity the login starts, for example a
		// return to the screen that asked for the login.
		host.settle(1000, 5000);
	}

	/** The 会员 tab signed out: 退出登录 and its confirmation if someone is signed in. */
	static Activity signedOut(AppHost host) {
		Activity screen = userTab(host);
		// A UserCenterActivity means someone is signed in from an earlier test in the same
		// process; any other screen is returned unchanged, normally LoginActivity.
		if (screen instanceof UserCenterActivity) {
			screen.findViewById(R.id.btn_cmd).performClick();
			tapDialog(host, "确定");
			screen = TestApp.screen(host);
		}
		return screen;
	}

	/** From the app's start: the 会员 tab, signed out, then signed in by SMS with this number. */
	static AppHost signIn(String mobile) throws Exception {
		AppHost host = TestApp.startApp();
		// Because signedOut runs first, signIn works whether or not an earlier test left a user
		// signed in.
		smsLogin(host, signedOut(host), mobile);
		assertTrue(TestApp.screen(host) instanceof UserCenterActivity);
		return host;
	}

	/** Taps the button with this text on the latest shown dialog that has one. */
	static void tapDialog(AppHost host, String button) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches from the newest shown dialog back, skipping dialogs that are not AlertDialogs
		// or are no longer showing. Only the positive and negative buttons are compared, never the
		// neutral one, and a missing button (null) is skipped. Example: over a ProgressDialog with
		// no buttons, the confirmation beneath is still found.
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing())
				for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
					Button b = ((AlertDialog) shown.get(i)).getButton(which);
					if (b != null && b.getText().toString().equals(button)) {
						b.performClick();
						host.settle(500, 5000);
						return;
					}
				}
		// Reached when no showing alert has a button with exactly this text.
		throw new AssertionError("no dialog with " + button);
	}

	/** Title and message of the latest alert shown. */
	static String lastAlert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof android.app.ProgressDialog))
				return shadowOf((AlertDialog) shown.get(i)).getTitle() + " " + shadowOf((AlertDialog) shown.get(i)).getMessage();
		// An empty string when no alert has been shown, so callers comparing text get a plain
		// mismatch rather than a NullPointerException.
		return "";
	}

	/** Taps the list row that shows this text. */
	static void tapRow(AppHost host, ListView list, String text) {
		// Each row is made fresh from the adapter with no view to reuse, so rows scrolled off
		// screen are found too. The first row whose text contains the given text, as a substring,
		// wins.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (TestApp.rowText(row).contains(text)) {
				// The click is given the freshly made view, not the one on screen; item-click
				// listeners that look only at position and id see the same values.
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				host.settle(1500, 8000);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** The user centre's row with this text: the screen it opens. */
	static Activity openRow(AppHost host, String row) {
		// class_list_lv is the user centre's menu list; the screen returned is simply whatever
		// AppHost has on top after the tap.
		tapRow(host, (ListView) TestApp.screen(host).findViewById(R.id.class_list_lv), row);
		return host.current();
	}

	static JSONObject serverUser(String key, String value) throws Exception {
		// optString gives "" for a missing key, so looking up "" matches the first user without
		// that field; null when no user matches.
		for (JSONObject u : TestApp.server().table("users"))
			if (u.optString(key).equals(value))
				return u;
		return null;
	}

	static String signedInUser() {
		// The tests expect "" here when nobody is signed in, as asserted after logout and after a
		// failed login.
		return UserAccountManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getUserId();
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void smsLoginOnTheUserTabCountsDownAndOpensTheUserCentre() throws Exception {
		AppHost host = TestApp.startApp();
		Activity login = signedOut(host);
		assertTrue(login instanceof LoginActivity);
		((EditText) login.findViewById(R.id.login_et_mobile)).setText(LAOLI);
		login.findViewById(R.id.login_btn_get_code).performClick();
		// 1.5 s is enough for the countdown to have begun, while the button is still disabled.
		host.settle(1500, 3000);
		Button getCode = (Button) login.findViewById(R.id.login_btn_get_code);
		assertTrue(getCode.getText().toString(), getCode.getText().toString().endsWith("秒后再次获取动密码") && !getCode.isEnabled());
		((EditText) login.findViewById(R.id.login_et_code)).setText(TestApp.server().lastSmsCode(LAOLI));
		login.findViewById(R.id.login_btn_login_code).performClick();
		host.settle(1000, 5000);
		Activity centre = TestApp.screen(host);
		assertTrue(centre instanceof UserCenterActivity);
		assertEquals("退出登录", ((Button) centre.findViewById(R.id.btn_cmd)).getText().toString());
		assertEquals("1003", signedInUser());
	}

	@Test
	public void firstLoginWithoutNicknameAsksForOneAndSavesIt() throws Exception {
		AppHost host = TestApp.startApp();
		// This number's account has no nickname on the server, which makes the app ask for one
		// right after login.
		smsLogin(host, signedOut(host), "13800000002");
		assertTrue(lastAlert().startsWith("请设置一个您的昵称"));
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) prompt.findViewById(android.R.id.custom)).getChildAt(0)).setText("漓江新客");
		tapDialog(host, "确定");
		host.settle(1000, 5000);
		assertEquals("漓江新客", serverUser("UserID", "1002").getString("NickName"));
		assertTrue(TestApp.screen(host) instanceof UserCenterActivity);
	}

	@Test
	public void sinaAndQqLoginSignInTheAccountBoundToTheWeiboName() throws Exception {
		AppHost host = TestApp.startApp();
		// No number is typed; the Sina button alone is expected to sign in the account whose
		// WeiboSina field the server filled with a name starting sina_.
		signedOut(host).findViewById(R.id.login_btn_sina).performClick();
		host.settle(1500, 5000);
		assertTrue(TestApp.screen(host) instanceof UserCenterActivity);
		String sina = serverUser("UserID", signedInUser()).getString("WeiboSina");
		assertTrue(sina, sina.startsWith("sina_"));

		// signedOut runs again here, so the Sina account is signed out before the QQ login is
		// tried.
		signedOut(host).findViewById(R.id.login_btn_qq).performClick();
		host.settle(1500, 5000);
		assertTrue(TestApp.screen(host) instanceof UserCenterActivity);
		String qq = serverUser("UserID", signedInUser()).getString("WeiboQQ");
		assertTrue(qq, qq.startsWith("qq_"));
	}

	@Test
	public void userCentreRowsOpenTheirScreensAndLogoutReturnsToLogin() throws Exception {
		AppHost host = signIn(LAOLI);
		// Each pair is a menu label and the activity class it should open. The loop relies on the
		// back button bringing the user centre to the top again before the next row is tapped.
		Object[][] rows = { { "个人信息", UserInfoSettingActivity.class }, { "我的点评", MyCommentListActivity.class },
				{ "酒店订单", MyHotelOrderActivity.class }, { "航班火车延时通知", MyTrafficDelayInfoListActivity.class },
				{ "优惠信息提醒设置", DiscountRemindSettingActivity.class }, { "分享软件", ShareSoftwareActivity.class },
				{ "我要上传", ShopInfoActivity.class }, { "我的订单", UserOrderListActivity.class } };
		for (Object[] row : rows) {
			Activity opened = openRow(host, (String) row[0]);
			assertEquals(row[1], opened.getClass());
			opened.findViewById(R.id.btn_back).performClick();
			host.settle(500, 3000);
		}
		TestApp.screen(host).findViewById(R.id.btn_cmd).performClick();
		tapDialog(host, "确定");
		assertTrue(TestApp.screen(host) instanceof LoginActivity);
		// After confirming logout, the stored user id is expected to be empty.
		assertEquals("", signedInUser());
	}

	@Test
	public void profileShowsTheNicknameAndSavesANewOne() throws Exception {
		AppHost host = signIn(LAOLI);
		String nick = serverUser("UserID", "1003").getString("NickName");
		Activity profile = openRow(host, "个人信息");
		EditText name = (EditText) profile.findViewById(R.id.user_info_et_username);
		assertEquals(nick, name.getText().toString());
		name.setText(nick + "2");
		profile.findViewById(R.id.user_info_btn_submit_nick).performClick();
		host.settle(1000, 5000);
		assertEquals(nick + "2", serverUser("UserID", "1003").getString("NickName"));
	}

	@Test
	public void weiboBindingBindsAndUnbindsSinaAndQq() throws Exception {
		AppHost host = signIn(LAOLI);
		openRow(host, "个人信息").findViewById(R.id.user_info_btn_weibo_bind).performClick();
		host.settle(1500, 5000);
		Activity bind = host.current();
		assertTrue(bind instanceof WeiboBindSettingActivity);
		// visibleText lists shown texts in layout order, and List.toString joins them with ", ",
		// so this checks the six labels and buttons in that exact order.
		assertTrue(AppHost.visibleText(bind).toString(), AppHost.visibleText(bind).toString().contains("新浪微博, 未绑定, 绑定, 腾讯微博, 未绑定, 绑定"));
		bind.findViewById(R.id.weibo_bind_setting_btn_sina).performClick();
		host.settle(1500, 5000);
		bind.findViewById(R.id.weibo_bind_setting_btn_qq).performClick();
		host.settle(1500, 5000);
		assertTrue(AppHost.visibleText(bind).toString().contains("新浪微博, 已绑定, 解除绑定, 腾讯微博, 已绑定, 解除绑定"));
		JSONObject laoli = serverUser("UserID", "1003");
		assertTrue(laoli.getString("WeiboSina").startsWith("sina_") && laoli.getString("WeiboQQ").startsWith("qq_"));

		// Unbinding asks for confirmation each time, and tapDialog settles 500 ms after each tap;
		// the final settle lets both unbind replies arrive.
		bind.findViewById(R.id.weibo_bind_setting_btn_sina).performClick();
		tapDialog(host, "确定");
		bind.findViewById(R.id.weibo_bind_setting_btn_qq).performClick();
		tapDialog(host, "确定");
		host.settle(1000, 5000);
		assertTrue(AppHost.visibleText(bind).toString().contains("新浪微博, 未绑定, 绑定, 腾讯微博, 未绑定, 绑定"));
		laoli = serverUser("UserID", "1003");
		// Concatenating the two fields checks that both are empty at once.
		assertEquals("", laoli.getString("WeiboSina") + laoli.getString("WeiboQQ"));
	}

	@Test
	public void myCommentsListTheUsersCommentsAndOpenTheOneTapped() throws Exception {
		AppHost host = signIn(LAOLI);
		Activity list = openRow(host, "我的点评");
		for (JSONObject c : TestApp.server().table("comments"))
			assertEquals(c.getString("Content"), c.getString("UserID").equals("1003"), AppHost.visibleText(list).contains(c.getString("Content")));
		tapRow(host, (ListView) list.findViewById(R.id.simple_list_lv), "象鼻山");
		assertTrue(host.current() instanceof ScenicInfoDetailActivity);
		assertTrue(AppHost.visibleText(host.current()).contains("象鼻山"));
	}

	@Test
	public void myDelayNoticesListTheUsersSubscriptions() throws Exception {
		AppHost host = signIn(LAOLI);
		Activity list = openRow(host, "航班火车延时通知");
		List<String> seen = AppHost.visibleText(list);
		assertTrue(seen.toString(), seen.contains("D2962 桂林 至 南宁") && seen.contains("CZ3282 桂林 至 广州"));
	}

	// ------------------------------------------------------------------ faults

	@Test
	public void loginRefusesAWrongNumberAndAWrongCodeWithTheirMessages() throws Exception {
		AppHost host = TestApp.startApp();
		Activity login = signedOut(host);
		((EditText) login.findViewById(R.id.login_et_mobile)).setText("1380000");
		login.findViewById(R.id.login_btn_get_code).performClick();
		assertEquals("错误的手机号码 请先输入正确格式的手机号码", lastAlert());
		tapDialog(host, "确定");

		GuilinServer server = TestApp.server();
		((EditText) login.findViewById(R.id.login_et_mobile)).setText(LAOLI);
		login.findViewById(R.id.login_btn_get_code).performClick();
		host.waitFor(() -> server.lastSmsCode(LAOLI) != null, 5000);
		((EditText) login.findViewById(R.id.login_et_code)).setText(server.lastSmsCode(LAOLI).equals("000000") ? "111111" : "000000");
		login.findViewById(R.id.login_btn_login_code).performClick();
		host.settle(1000, 5000);
		assertEquals("登陆失败 动态密码错误，请重新获取", lastAlert());
		assertEquals("", signedInUser());
		assertTrue(TestApp.screen(host) instanceof LoginActivity);
	}

	@Test
	public void loginAskedForByTheNewsContributionReturnsThere() throws Exception {
		AppHost host = TestApp.startApp();
		signedOut(host);
		MainTabActivity.tabHost.getTabWidget().getChildAt(0).performClick();
		host.settle(500, 3000);
		TestApp.screen(host).findViewById(R.id.index_subject_ll_news).performClick();
		host.settle(1500, 8000);
		// The news list may open inside the tab host, with MainTabActivity staying current, or as
		// an activity of its own; both cases are allowed.
		Activity news = host.current() instanceof MainTabActivity ? TestApp.screen(host) : host.current();
		assertTrue(news instanceof NewsListActivity);
		news.findViewById(R.id.btn_cmd).performClick();
		host.settle(1500, 5000);
		// Posting while signed out is expected to ask for a login through a dialog whose button
		// reads 我要登陆.
		tapDialog(host, "我要登陆");
		// Once logged in, the app is expected to open the contribution screen rather than the user
		// centre.
		smsLogin(host, host.current(), LAOLI);
		assertTrue(host.current() instanceof PostNewsContributeActivity);
		assertEquals("1003", signedInUser());
		// Both screens are finished and the host settles so that the tabs are on top again, and
		// the 会员 tab then shows the user centre of the user who is still signed in.
		host.current().finish();
		news.finish();
		host.settle(500, 3000);
		assertTrue(userTab(host) instanceof UserCenterActivity);
	}
}
