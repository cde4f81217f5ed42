/*
 * Walks the app the way a user would to check its info detail screens. It covers which template
 * each info opens, a detail's actions (call, map, tell a friend, share, comment, upload, order,
 * report an error), albums and the picture viewer, an ad page, a news video, the more tab's web
 * page, and the refusal of empty input. The static helpers find views by their shown text, tap
 * those views or list rows, answer dialogs and go back; each one settles the app and returns the
 * screen on top. Results are checked both on screen and in the test server's tables, where the
 * last row is what the app most recently sent.
 */
package com.talrevio.guilin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.talrevio.guilin.ui.AlbumActivity;
import com.talrevio.guilin.ui.CommentListActivity;
import com.talrevio.guilin.ui.ImageViewerActivity;
import com.talrevio.guilin.ui.InfoAdActivity;
import com.talrevio.guilin.ui.InfoDetailTemplate_01_Activity;
import com.talrevio.guilin.ui.InfoDetailTemplate_02_Activity;
import com.talrevio.guilin.ui.InfoDetailTemplate_03_Activity;
import com.talrevio.guilin.ui.InfoDetailTemplate_04_Activity;
import com.talrevio.guilin.ui.InfoDetailTemplate_05_Activity;
import com.talrevio.guilin.ui.InfoMapActivity;
import com.talrevio.guilin.ui.PicViewerActivity;
import com.talrevio.guilin.ui.PostShareActivity;
import com.talrevio.guilin.ui.PostTableOrderActivity;
import com.talrevio.guilin.ui.ReportErrorActivity;
import com.talrevio.guilin.ui.ScenicInfoDetailActivity;
import com.talrevio.guilin.ui.ScenicTuorInfoActivity;
import com.talrevio.guilin.ui.ScenicTuorInfoDetailActivity;
import com.talrevio.guilin.ui.VideoPlayerActivity;
import com.talrevio.guilin.ui.WebViewActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Info detail screens and their actions, each reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailJobsTest {

	// ---------------------------------------------------------------- how a user gets around

	/** The shown view whose text is text, or null. */
	static View find(View v, String text) {
		// A view that is not shown hides its whole subtree, so the search stops there; otherwise
		// it goes depth first and returns the first match.
		if (!v.isShown()) return null;
		// The whole text must match exactly, not just a part of it.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	/**
	 * Joins the text of every TextView under v in tree order, shown or not, with each followed by
	 * '|'; contains checks run on this string.
	 */
	static String textOf(View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(textOf(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	/** The screen on top: a tab's screen, or an activity started on its own. */
	static Activity top(AppHost host) {
		// When a TabActivity is on top, the screen inside its current tab is returned in its
		// place.
		return host.current() instanceof TabActivity ? TestApp.screen(host) : host.current();
	}

	static List<String> seen(AppHost host) {
		return AppHost.visibleText(host.current());
	}

	/** Taps what shows text on the top screen (or its nearest clickable parent) and lets the app settle. */
	static Activity tap(AppHost host, String text) {
		// Waits up to ten seconds for the text to appear and then looks it up again to use it; if
		// it never appears, the error lists what was seen.
		host.waitFor(() -> find(host.current().getWindow().getDecorView(), text) != null, 10000);
		View v = find(host.current().getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("no " + text + " in " + seen(host));
		while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
		host.settle(1500, 15000);
		return top(host);
	}

	static Activity tapRow(AppHost host, Activity screen, int listId, String name) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		host.waitFor(() -> list.getAdapter() != null && textOfRows(list).contains(name), 10000);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built fresh from the adapter, so a row that is not laid out on screen can
			// still be matched and clicked.
			View row = list.getAdapter().getView(i, null, list);
			if (textOf(row).contains(name)) {
				// The click passes the row, its position and the adapter's id, just as a tap on
				// the list would.
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				host.settle(1500, 15000);
				return top(host);
			}
		}
		// Reached only when, after the wait, no row contains the name.
		throw new AssertionError("no row " + name);
	}

	static String textOfRows(AdapterView<?> list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(textOf(list.getAdapter().getView(i, null, list)));
		return b.toString();
	}

	/** Taps a view of the screen by id. */
	static Activity press(AppHost host, Activity screen, int id) {
		screen.findViewById(id).performClick();
		host.settle(1500, 15000);
		return top(host);
	}

	/** Picks an item of the dialog on show. */
	static void choose(AppHost host, int which) {
		// Clicks the list item at index which in the latest alert dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		host.settle(1500, 15000);
	}

	static void answer(AppHost host, int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		host.settle(1500, 15000);
	}

	/** Back, until the screen is on top again. */
	static void backTo(AppHost host, Activity screen) {
		// Stops when either the raw top activity or the tab's screen is the target, so a screen
		// inside a tab counts; each pass finishes whatever is on top.
		while (host.current() != screen && top(host) != screen) {
			top(host).finish();
			host.settle(500, 5000);
		}
	}

	/** Home tab: a type tab (or null), then the info's title. */
	static Activity openFromHome(AppHost host, String type, String title) {
		// A type tab switches the home's info lists before the title is tapped.
		if (type != null) tap(host, type);
		return tap(host, title);
	}

	/** Home's 生活服务: the class tree. */
	static Activity services(AppHost host) {
		// Clicks the service tile on the home tab's screen and returns the class list that opens.
		TestApp.screen(host).findViewById(R.id.index_subject_ll_service).performClick();
		host.settle(1500, 15000);
		return top(host);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static JSONObject last(String table) throws Exception {
		List<JSONObject> rows = TestApp.server().table(table);
		// The last row is the one sent most recently; an empty table makes get(-1) throw.
		return rows.get(rows.size() - 1);
	}

	/** How many pictures the server holds for an info. */
	static int pictures(int infoId) throws Exception {
		int n = 0;
		// Counts the album rows whose InfoID matches, so after an upload to info 102 the count
		// includes the new picture.
		for (JSONObject a : TestApp.server().table("albums")) n += a.getInt("InfoID") == infoId ? 1 : 0;
		return n;
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void detailsOpenByTemplateOrModuleWithTheServersInfo() throws Exception {
		AppHost host = TestApp.startApp();
		Activity home = host.current();
		// Each info opens the template its data selects, and the texts on screen come from the
		// server's data for that info.
		assertTrue(openFromHome(host, null, "崇善米粉店") instanceof InfoDetailTemplate_01_Activity);
		assertTrue(seen(host).containsAll(asList("崇善米粉店", "桂林米粉", "0773-2800000", "秀峰区中山中路10号", "老字号卤菜粉。")));
		backTo(host, home);
		assertTrue(openFromHome(host, null, "椿记烧鹅") instanceof InfoDetailTemplate_02_Activity);
		assertTrue(seen(host).containsAll(asList("0773-2811888,13800000001", "李经理", "烧鹅、荔浦芋扣肉", "桂林老字号粤菜馆，招牌烧鹅。")));
		backTo(host, home);
		assertTrue(openFromHome(host, null, "阿甘酒家") instanceof InfoDetailTemplate_03_Activity);
		host.waitFor(() -> seen(host).contains("啤酒鱼"), 10000);
		assertTrue(seen(host).containsAll(asList("七星区七星路88号", "网上订座享九五折", "预订", "点啤酒鱼赠送桂花酒", "啤酒鱼")));
		backTo(host, home);
		// This info sits under the 住在桂林 type, so that tab is tapped first.
		assertTrue(openFromHome(host, "住在桂林", "漓江大瀑布饭店") instanceof InfoDetailTemplate_04_Activity);
		assertTrue(seen(host).containsAll(asList("星级酒店", "0773-2822881", "五星级酒店，临两江四湖。")));
		backTo(host, home);
		assertTrue(openFromHome(host, "玩在桂林", "象鼻山") instanceof ScenicInfoDetailActivity);
		// The wait covers texts that fill in after the screen has opened.
		assertTrue(seen(host).toString(), host.waitFor(() -> seen(host).containsAll(asList("1/3", "桂林城徽，漓江与桃花江汇合处。", "水月洞", "象眼岩")), 10000));
		backTo(host, home);

		Activity classes = services(host);
		// Tapping the 购物 class opens its info list, and a row there opens template 05.
		tapRow(host, classes, R.id.class_list_lv, "购物");
		assertTrue(tapRow(host, top(host), R.id.info_list_lv, "微笑堂购物中心") instanceof InfoDetailTemplate_05_Activity);
		assertTrue(host.waitFor(() -> seen(host).containsAll(asList("微笑堂购物中心", "0773-2823333", "秀峰区中山中路1号")), 10000));
		assertTrue(seen(host).toString(), seen(host).containsAll(asList("告诉朋友", "报错")) && !seen(host).contains("点评")); // it hides 点评, 传图, 分享
		tap(host, "告诉朋友");
		assertTrue(SearchMoreJobsTest.smsBody(host).contains("微笑堂购物中心"));
		backTo(host, classes);
		// Tour lines open ScenicTuorInfoActivity, and its spot rows open their own detail screen.
		tapRow(host, classes, R.id.class_list_lv, "旅游线路");
		assertTrue(tapRow(host, top(host), R.id.simple_list_lv, "漓江精华游一日线") instanceof ScenicTuorInfoActivity);
		assertTrue(host.waitFor(() -> seen(host).containsAll(asList("1/2", "竹江至阳朔船游漓江。", "九马画山", "兴坪")), 10000));
		assertTrue(tapRow(host, top(host), R.id.info_detail_lv_spots, "兴坪") instanceof ScenicTuorInfoDetailActivity);
		assertTrue(seen(host).toString(), host.waitFor(() -> seen(host).contains("兴坪"), 10000));
	}

	@Test
	public void aDetailsActionsCallMapTellShareCommentUploadAndOrder() throws Exception {
		AppHost host = TestApp.startApp();
		Activity detail = openFromHome(host, null, "阿甘酒家");

		// The call button shows a chooser of numbers; item 0 dials tel:0773-5812345 with
		// ACTION_CALL, which is recorded but not run.
		press(host, detail, R.id.info_detail_template_base_widget_base_info_01_btn_tel);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent dial = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:0773-5812345", dial.getDataString());
		// Settling after the recorded dial brings the detail back to the front before the map
		// button is pressed.
		host.settle(300, 1000);
		assertTrue(press(host, detail, R.id.info_detail_template_base_widget_base_info_01_btn_map) instanceof InfoMapActivity);
		backTo(host, detail);

		// Tell a friend composes an SMS whose body names the shop and its address.
		detail.findViewById(R.id.info_detail_btn_ll_friend).performClick();
		assertTrue(SearchMoreJobsTest.smsBody(host).contains("阿甘酒家，地址：七星区七星路88号"));
		host.settle(300, 1000);
		press(host, detail, R.id.info_detail_btn_ll_share);
		// The first share target opens PostShareActivity.
		choose(host, 0);
		assertTrue(host.current() instanceof PostShareActivity);
		backTo(host, detail);

		Activity comment = press(host, detail, R.id.info_detail_btn_ll_comment);
		answer(host, DialogInterface.BUTTON_NEGATIVE); // 我要匿名点评
		((RatingBar) comment.findViewById(R.id.comment_rb_rate)).setRating(4);
		type(comment, R.id.comment_et_price, "80");
		type(comment, R.id.comment_et_content, "啤酒鱼很鲜");
		assertTrue(press(host, comment, R.id.btn_cmd) instanceof CommentListActivity);
		assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
		host.waitFor(() -> seen(host).contains("啤酒鱼很鲜"), 10000);
		assertTrue(seen(host).containsAll(asList("匿名网友", "人均:80元", "啤酒鱼很鲜")));
		assertEquals(4, last("comments").getInt("CommentLevel"));
		backTo(host, detail);

		Activity upload = press(host, detail, R.id.info_detail_btn_ll_upload_img);
		Uri photo = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 60 by 40 PNG is registered for the content URI, so the upload screen can read the
		// photo that gets picked.
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(upload.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		press(host, upload, R.id.upload_img_btn_pick);
		Intent pick = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The host returns the photo URI as the picker's result, as a gallery app would.
		host.answer(pick, Activity.RESULT_OK, new Intent().setData(photo));
		press(host, upload, R.id.btn_cmd);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// 102 is the shop's InfoID, the same one the quick error report below carries.
		assertEquals(102, last("albums").getInt("InfoID"));
		backTo(host, detail);
		// the shop's album (through its discount) now holds its two pictures and the upload
		press(host, detail, R.id.info_detail_template_base_widget_07);
		tapRow(host, top(host), R.id.simple_list_lv, "啤酒鱼送饮料");
		Activity album = tap(host, "查看相册");
		assertTrue(album instanceof AlbumActivity);
		AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.album_gridview);
		// The count is read from the server after the upload, so the grid must show the shop's
		// existing pictures plus the new one, at least three in all.
		int pictures = pictures(102);
		host.waitFor(() -> grid.getCount() == pictures, 10000);
		assertTrue(pictures >= 3);
		assertEquals(pictures, grid.getCount());
		backTo(host, detail);

		// This template's order button opens table booking, which shows the shop's discount text.
		assertTrue(press(host, detail, R.id.info_detail_template_base_widget_05_btn_order) instanceof PostTableOrderActivity);
		assertTrue(seen(host).contains("网上订座享九五折"));
	}

	@Test
	public void theLinkOfAMapSentToAFriendShowsItsMarkerWithTheInfosTitle() throws Exception {
		AppHost host = TestApp.startApp();
		Activity map = press(host, openFromHome(host, null, "阿甘酒家"), R.id.info_detail_template_base_widget_base_info_01_btn_map);
		// Send to friend composes a link; followLink opens it, and the map it shows marks the shop
		// by title as the first item of its last overlay.
		map.findViewById(R.id.info_map_ll_btn_send_friend).performClick();
		Activity opened = SearchMoreJobsTest.followLink(host);
		assertTrue(opened instanceof InfoMapActivity);
		List<Overlay> overlays = ((MapView) opened.findViewById(R.id.info_map_baidu_mapsView)).getOverlays();
		assertEquals("阿甘酒家", ((ItemizedOverlay) overlays.get(overlays.size() - 1)).getItem(0).getTitle());
	}

	@Test
	public void anErrorIsReportedByQuickTypeOrByTheFullForm() throws Exception {
		AppHost host = TestApp.startApp();
		Activity home = host.current();
		Activity detail = openFromHome(host, null, "阿甘酒家");
		press(host, detail, R.id.info_detail_btn_ll_report_error);
		choose(host, 0); // 商户已关闭
		assertEquals("提交信息报错成功", ShadowToast.getTextOfLatestToast());
		// Quick choice 0 is sent at once as ErrorType 3, with InfoID 102 and the chosen text as
		// ErrorMsg.
		JSONObject quick = last("reports");
		assertEquals("3", quick.getString("ErrorType"));
		assertEquals("102", quick.getString("InfoID"));
		assertEquals("商户已关闭", quick.getString("ErrorMsg"));

		press(host, detail, R.id.info_detail_btn_ll_report_error);
		choose(host, 2); // 商户信息错误
		// Choice 2 opens the full form instead of sending right away.
		Activity form = host.current();
		assertTrue(form instanceof ReportErrorActivity);
		answer(host, DialogInterface.BUTTON_NEGATIVE); // 我要匿名提交
		// The form comes filled in with the info's name, address and phone.
		assertTrue(seen(host).containsAll(asList("阿甘酒家", "七星区七星路88号", "0773-5812345")));
		type(form, R.id.report_error_info_et_usercontact, "王先生 13900000000");
		type(form, R.id.report_error_info_et_errormsg, "电话已停机");
		press(host, form, R.id.report_error_info_btn_summit);
		answer(host, DialogInterface.BUTTON_POSITIVE); // 感谢您的反馈…
		// Confirming the thanks dialog closes the form; the full report goes out as ErrorType 1
		// with the typed message, the contact and the info's phone.
		assertTrue(form.isFinishing());
		JSONObject full = last("reports");
		assertEquals("1", full.getString("ErrorType"));
		assertEquals("电话已停机", full.getString("ErrorMsg"));
		assertEquals("王先生 13900000000", full.getString("UserContact"));
		assertEquals("0773-5812345", full.getString("Tel"));

		backTo(host, home);
		Activity scenic = openFromHome(host, "玩在桂林", "象鼻山");
		press(host, scenic, R.id.info_detail_btn_report);
		choose(host, 0); // 商户已关闭
		JSONObject closed = last("reports");
		// The scenic report also carries InfoID 401 and ClassID 40; joining them into one string
		// makes a failure show all three values.
		assertEquals("3 401 40", closed.getString("ErrorType") + " " + closed.getString("InfoID") + " " + closed.getString("ClassID"));
		press(host, scenic, R.id.info_detail_btn_report);
		choose(host, 3); // 其他错误: a description dialog
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("门票已调价");
		answer(host, DialogInterface.BUTTON_POSITIVE);
		JSONObject other = last("reports");
		assertEquals("9 401 40 门票已调价", other.getString("ErrorType") + " " + other.getString("InfoID") + " " + other.getString("ClassID") + " " + other.getString("ErrorMsg"));
	}

	@Test
	public void picturesSwipeInTheViewerAndTheCinemaSeatMapOpens() throws Exception {
		AppHost host = TestApp.startApp();
		Activity detail = openFromHome(host, null, "阿甘酒家");
		press(host, detail, R.id.info_detail_template_base_widget_07);
		tapRow(host, top(host), R.id.simple_list_lv, "啤酒鱼送饮料");
		Activity album = tap(host, "查看相册");
		AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.album_gridview);
		int pictures = pictures(102);
		host.waitFor(() -> grid.getCount() == pictures, 10000);
		// Clicking picture 1 opens the viewer on page 1 of a pager that holds all of the info's
		// pictures.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		host.settle(2000, 15000);
		Activity viewer = host.current();
		assertTrue(viewer instanceof PicViewerActivity);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pic_viewer_vp_pics);
		assertEquals(pictures, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		host.settle(1000, 5000);
		assertEquals(0, pager.getCurrentItem());
		// Goes back until the third activity the host started is on top again.
		backTo(host, host.started.get(2));

		Activity classes = services(host);
		tapRow(host, classes, R.id.class_list_lv, "休闲娱乐");
		// The class list shows subclasses in place, so the same list is tapped again to reach 电影院.
		tapRow(host, classes, R.id.class_list_lv, "电影院");
		Activity cinema = tapRow(host, top(host), R.id.info_list_lv, "万达影城(桂林店)");
		Activity order = press(host, cinema, R.id.info_detail_template_base_widget_05_btn_order);
		// An extra settle lets the order screen finish loading before its seats button is pressed.
		host.settle(2000, 10000);
		Activity seats = press(host, order, R.id.post_movie_order_btn_show_seats);
		assertTrue(seats instanceof ImageViewerActivity);
		// The seat map opens in the image viewer with a non-empty picture URL.
		assertTrue(seats.getIntent().getStringExtra("pic_url").length() > 0);
	}

	@Test
	public void anAdPageAVideoAndTheMoreTabsWebPages() throws Exception {
		AppHost host = TestApp.startApp();
		Activity home = host.current();
		AdapterView<?> ads = (AdapterView<?>) TestApp.screen(host).findViewById(R.id.index_img_ad_gallery);
		host.waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getCount() > 0, 10000);
		// Adapter position 1 is the ad with detail text; it opens InfoAdActivity with that text
		// loaded into the web view as data.
		ads.performItemClick(ads.getAdapter().getView(1, null, ads), 1, 1);
		host.settle(1500, 15000);
		Activity ad = host.current();
		assertTrue(ad instanceof InfoAdActivity);
		assertTrue(shadowOf((WebView) ad.findViewById(R.id.info_ad_webview_content)).getLastLoadDataWithBaseURL().data.contains("象鼻山冬季优惠"));
		// The ad's detail button opens the info the ad points to.
		assertTrue(press(host, ad, R.id.info_ad_btn_to_detail) instanceof ScenicInfoDetailActivity);
		backTo(host, home);

		TestApp.screen(host).findViewById(R.id.index_subject_ll_news).performClick();
		host.settle(2000, 15000);
		Activity news = tap(host, "漓江春季水位回升 游船航线恢复");
		// The news item's video button passes the video URL to VideoPlayerActivity.
		Activity player = press(host, news, R.id.news_detail_btn_video);
		assertTrue(player instanceof VideoPlayerActivity);
		assertTrue(player.getIntent().getStringExtra("url").endsWith("/media/news1.mp4"));
		backTo(host, home);

		((TabActivity) host.current()).getTabWidget().getChildAt(4).performClick();
		host.settle(1000, 5000);
		Activity web = press(host, TestApp.screen(host), R.id.more_contact);
		assertTrue(web instanceof WebViewActivity);
		assertTrue(seen(host).contains("联系方式"));
		WebView page = (WebView) web.findViewById(R.id.web_view_wv_content);
		String url = shadowOf(page).getLastLoadedUrl();
		// The page URL is the server base with /json removed, followed by /pages/2.html.
		assertTrue(url, url.startsWith(TestApp.server().baseUrl().replace("/json", "")) && url.endsWith("/pages/2.html"));
		// A load error shows a dialog: retry loads the same URL again, and cancel finishes the
		// screen.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", url);
		answer(host, DialogInterface.BUTTON_POSITIVE); // 重试
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", url);
		answer(host, DialogInterface.BUTTON_NEGATIVE); // 取消
		assertTrue(web.isFinishing());
	}

	// ---------------------------------------------------------------- rules the jobs rest on

	@Test
	public void emptyInputIsRefusedBeforeAnythingIsSent() throws Exception {
		AppHost host = TestApp.startApp();
		Activity detail = openFromHome(host, null, "阿甘酒家");
		int comments = TestApp.server().table("comments").size();
		Activity comment = press(host, detail, R.id.info_detail_btn_ll_comment);
		answer(host, DialogInterface.BUTTON_NEGATIVE);
		// Content made only of spaces counts as empty, so a dialog warns and the comments table
		// keeps its size.
		type(comment, R.id.comment_et_content, "   ");
		press(host, comment, R.id.btn_cmd);
		assertTrue(textOf(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("您还没填写点评内容哦"));
		assertEquals(comments, TestApp.server().table("comments").size());
		backTo(host, detail);

		int reports = TestApp.server().table("reports").size();
		press(host, detail, R.id.info_detail_btn_ll_report_error);
		choose(host, 3); // 其他错误: a description dialog
		// Confirming an empty description shows a toast, and no report is sent.
		answer(host, DialogInterface.BUTTON_POSITIVE);
		assertEquals("内容不能为空，请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(reports, TestApp.server().table("reports").size());

		int albums = TestApp.server().table("albums").size();
		Activity upload = press(host, detail, R.id.info_detail_btn_ll_upload_img);
		// Sending without a picked picture shows a toast and keeps the screen open.
		press(host, upload, R.id.btn_cmd);
		assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
		assertFalse(upload.isFinishing());
		assertEquals(albums, TestApp.server().table("albums").size());
	}
}
