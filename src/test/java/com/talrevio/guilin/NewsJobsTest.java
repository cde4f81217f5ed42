/*
 * Drives the app under Robolectric through AppHost, from the launcher into the news list, a news
 * item, its comments, contributions and sharing, and an info item. Each test asserts on visible
 * text, on the current activity and its extras, and on the rows that the server returned by
 * TestApp.server() recorded. Every test begins with start(), which opens the app with nobody
 * logged in; tests that need a user call login() before openNews(). The helpers below chain in
 * that order: openNews() leads to openFirstNews(), and openFirstNews() leads to popup() or
 * openShare(). back() picks each screen's own way out. Expected texts, ids and counts come from
 * the server's seed data.
 */
package com.talrevio.guilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.ui.InfoAdActivity;
import com.talrevio.guilin.ui.LoginActivity;
import com.talrevio.guilin.ui.MainTabActivity;
import com.talrevio.guilin.ui.NewsAlbumActivity;
import com.talrevio.guilin.ui.NewsCommentActivity;
import com.talrevio.guilin.ui.NewsCommentListActivity;
import com.talrevio.guilin.ui.NewsDetailActivity;
import com.talrevio.guilin.ui.NewsListActivity;
import com.talrevio.guilin.ui.NewsPicViewerActivity;
import com.talrevio.guilin.ui.NewsShareActivity;
import com.talrevio.guilin.ui.NewsShareEditActivity;
import com.talrevio.guilin.ui.PostNewsContributeActivity;
import com.talrevio.guilin.ui.PostShareActivity;
import com.talrevio.guilin.ui.VideoPlayerActivity;
import com.talrevio.guilin.ui.WeiboBindSettingActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** News by type, a news item, its comments, contributions, sharing a news item and an info item. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	// ------------------------------------------------------------ jobs

	@Test
	public void newsListShowsATabAndPagePerTypeLoadsMoreOnPullUpAndOpensTheHeadPicture() throws Exception {
		AppHost host = start();
		NewsListActivity news = openNews(host);
		// The adapter holds one page per news type, and the type strip above it names the same
		// types.
		ViewPager pager = (ViewPager) news.findViewById(R.id.news_list_vp);
		assertEquals(3, pager.getAdapter().getCount());
		// Only the pager's first child is used, and it is read as the first type's page.
		PullToRefreshListView page = (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.news_list_pager_item_list_lv);
		// items() counts the wrapped adapter, so the pull-to-refresh header and footer views are
		// not part of the 15.
		assertEquals(15, items(page.getRefreshableView()));
		pullUp(host, page);
		// 15 before and 17 after shows the pull appended a second page of 2 rows instead of
		// replacing the first.
		assertEquals(17, items(page.getRefreshableView()));

		((View) page.findViewById(R.id.news_list_head_pic_item_iv_pic).getParent()).performClick();
		// The click went to the head picture's parent row. The opened item must carry info_id 1,
		// and the -1 default makes a missing extra fail too.
		host.settle(2000, 10000);
		assertTrue(host.current() instanceof NewsDetailActivity);
		assertEquals(1, host.current().getIntent().getIntExtra("info_id", -1));
		back(host);

		// The label must follow the current page by both routes: a tap on the type strip and a
		// direct pager change.
		TextView selected = (TextView) news.findViewById(R.id.news_list_type_selected_tv_name);
		// find() searches the strip depth first for a TextView whose whole text equals the given
		// one.
		find(news.findViewById(R.id.news_list_info_type_ll), "旅游资讯").performClick();
		host.settle(500, 2000);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("旅游资讯", selected.getText().toString());
		// Setting page 2 without a tab tap must still rename the label.
		pager.setCurrentItem(2);
		host.settle(500, 2000);
		assertEquals("民生热点", selected.getText().toString());
	}

	@Test
	public void newsItemShowsItsTextPicturesVideoAdAndCommentsAndChangesItsFontSize() throws Exception {
		AppHost host = start();
		NewsDetailActivity detail = openFirstNews(host, openNews(host));
		// visibleText() gives an ordered list, so the line just after the title can be checked by
		// index.
		List<String> text = AppHost.visibleText(detail);
		assertTrue(text.contains("漓江春季水位回升 游船航线恢复"));
		// The source line is the source name, two spaces, a date as four digits, a dot, two
		// digits, a dot and two digits, then a space and a two-digit hour and minute.
		assertTrue(text.get(text.indexOf("漓江春季水位回升 游船航线恢复") + 1).matches("来源：桂林日报  \\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d"));
		assertTrue(text.contains("水位回来了，周末去坐船。"));
		WebView body = (WebView) detail.findViewById(R.id.news_detail_webview_content);
		// The body reaches the WebView through loadDataWithBaseURL, so the shadow's last call
		// holds the item's HTML.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>漓江春季水位回升 游船航线恢复。</p>"));

		detail.findViewById(R.id.news_detail_btn_video).performClick();
		host.settle(1000, 5000);
		assertTrue(host.current() instanceof VideoPlayerActivity);
		// Only the end of the url is compared, because its start comes from the server's base
		// address.
		assertTrue(host.current().getIntent().getStringExtra("url").endsWith("/media/news1.mp4"));
		back(host);

		assertTrue(text.contains("椿记烧鹅"));
		detail.findViewById(R.id.news_detail_ads_ll).performClick();
		host.settle(1000, 5000);
		assertTrue(host.current() instanceof InfoAdActivity);
		back(host);

		// The seed gives this item 2 pictures.
		ViewPager pics = (ViewPager) detail.findViewById(R.id.news_detail_vp_pics);
		assertEquals(2, pics.getAdapter().getCount());
		// Page 1 is made current first so that its view exists among the pager's children.
		pics.setCurrentItem(1);
		host.settle(300, 1000);
		// The picture is found by the tag ending in its address, not by child index, because pager
		// children need not be in page order.
		picture(pics, "/news/1_2.png").performClick();
		host.settle(1000, 5000);
		assertTrue(host.current() instanceof NewsPicViewerActivity);
		// The viewer must open on index 1, the picture that was tapped.
		assertEquals(1, ((ViewPager) host.current().findViewById(R.id.pic_viewer_vp_pics)).getCurrentItem());
		back(host);

		popup(host, detail, R.id.news_detail_pop_font);
		// Item 0 of the font dialog must set the WebView's default font size to 28.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(28, body.getSettings().getDefaultFontSize());
	}

	@Test
	public void theAlbumIconOfANewsItemOpensTheAlbumOfItsPictures() throws Exception {
		AppHost host = start();
		ViewPager pager = (ViewPager) openNews(host).findViewById(R.id.news_list_vp);
		ListView list = ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.news_list_pager_item_list_lv)).getRefreshableView();
		CommerceJobsTest.tapRow(host, list, "两江四湖夜游新增三个码头");
		View icon = host.current().findViewById(R.id.news_detail_ic_pics);
		// The album icon becomes visible only after the item has loaded, so the test waits up to
		// 10000 ms before tapping it.
		assertTrue(host.waitFor(() -> icon.getVisibility() == View.VISIBLE, 10000));
		icon.performClick();
		host.settle(1000, 5000);
		assertTrue(host.current() instanceof NewsAlbumActivity);
		assertTrue(AppHost.visibleText(host.current()).contains("两江四湖夜游新增三个码头"));
		// The album grid shows this item's 3 pictures.
		assertEquals(3, ((GridView) host.current().findViewById(R.id.album_gridview)).getAdapter().getCount());
	}

	@Test
	public void anonymousCommentIsPostedAndShowsInTheCommentListAndUnderTheItem() throws Exception {
		AppHost host = start();
		NewsDetailActivity detail = openFirstNews(host, openNews(host));
		detail.findViewById(R.id.news_detail_btn_page_comment).performClick();
		host.settle(1500, 10000);
		assertTrue(host.current() instanceof NewsCommentListActivity);
		assertTrue(AppHost.visibleText(host.current()).contains("希望票价不要涨。"));
		back(host);

		// The comment screen opens even with nobody logged in, and it asks at once whether to log
		// in.
		popup(host, detail, R.id.news_detail_pop_comment);
		Activity comment = host.current();
		assertTrue(comment instanceof NewsCommentActivity);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未登陆，进入登陆操作界面？", shadowOf(prompt).getMessage().toString());
		// The negative button dismisses the prompt and keeps the comment anonymous.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		((EditText) comment.findViewById(R.id.news_comment_et_content)).setText("周末带孩子去坐船。");
		comment.findViewById(R.id.news_comment_send).performClick();
		host.settle(2000, 10000);
		assertEquals("跟帖成功", ShadowToast.getTextOfLatestToast());
		// A successful send closes the comment screen and returns to the same detail instance.
		assertTrue(host.current() == detail);
		assertTrue(host.waitFor(() -> AppHost.visibleText(detail).contains("周末带孩子去坐船。"), 10000));
		JSONObject posted = last(TestApp.server().table("newsComments"));
		// An anonymous comment is stored with an empty UserID under NewsID 1, the first item.
		assertEquals("", posted.getString("UserID"));
		assertEquals(1, posted.getInt("NewsID"));

		detail.findViewById(R.id.news_detail_btn_page_comment).performClick();
		host.settle(1500, 10000);
		assertTrue(AppHost.visibleText(host.current()).contains("周末带孩子去坐船。"));
	}

	@Test
	public void aPullForMoreCommentsThatCannotLoadEnds() throws Exception {
		// The no-op change gives this test a server of its own. Stopping it at 180 therefore
		// leaves the shared server running, and withSeed restores the shared one afterwards.
		TestApp.withSeed(seed -> {}, () -> {
			AppHost host = start();
			openFirstNews(host, openNews(host)).findViewById(R.id.news_detail_btn_page_comment).performClick();
			host.settle(1500, 10000);
			PullToRefreshListView comments = (PullToRefreshListView) host.current().findViewById(R.id.news_comment_list_lv);
			TestApp.server().stop();
			pullUp(host, comments);
			// With the server gone the page load fails, and the pull must end instead of staying
			// in its refreshing state.
			assertFalse("the pull ends when its page fails", comments.isRefreshing());
		});
	}

	@Test
	public void contributionWithAPhotoAndTheStandInsPlaceIsPosted() throws Exception {
		AppHost host = start();
		// Logging in first makes the btn_cmd tap open the contribution form instead of the login
		// prompt.
		login(host, "13800000002");
		NewsListActivity news = openNews(host);
		news.findViewById(R.id.btn_cmd).performClick();
		Activity post = host.settle(1500, 10000);
		assertTrue(post instanceof PostNewsContributeActivity);
		// The form starts with the device position shown as coordinates with six decimals.
		assertTrue(AppHost.visibleText(post).contains("位置：25.270000,110.290000"));
		View place = post.findViewById(R.id.post_news_contribute_btn_loc);
		place.performClick();
		// The first tap removes the position but keeps the button shown, so a second tap can turn
		// it back on.
		assertTrue("定位 turns the place off and stays to turn it on", place.isShown() && !AppHost.visibleText(post).contains("位置：25.270000,110.290000"));
		// The second tap restores the position, which the posted row's LocName must then carry.
		place.performClick();
		host.settle(500, 3000);
		((EditText) post.findViewById(R.id.post_news_contribute_et_title)).setText("象山夜景");
		((EditText) post.findViewById(R.id.post_news_contribute_et_content)).setText("今晚象鼻山灯光很美。");
		pickPhoto(host, post, R.id.post_news_contribute_btn_album);
		post.findViewById(R.id.btn_cmd).performClick();
		host.settle(2000, 10000);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// After a successful post the app returns to the same news list instance.
		assertTrue(host.current() == news);
		JSONObject c = last(TestApp.server().table("contributions"));
		// 1002 is the UserID that the seed gives to mobile 13800000002.
		assertEquals("1002", c.getString("UserID"));
		assertEquals("象山夜景", c.getString("Title"));
		assertEquals("今晚象鼻山灯光很美。", c.getString("Content"));
		assertEquals("25.270000,110.290000", c.getString("LocName"));
		// The Upload field exists only because pickPhoto attached a picture.
		assertTrue(c.has("Upload"));
	}

	@Test
	public void newsItemIsSharedToSinaAndQqThroughTheirLoginThenStraightAwayAndToWeChat() throws Exception {
		AppHost host = start();
		login(host, "13800000002");
		NewsDetailActivity detail = openFirstNews(host, openNews(host));

		NewsShareActivity share = openShare(host, detail);
		// Nothing is bound yet, so the first share with this button goes through binding and then
		// an edit screen.
		choose(host, share, R.id.news_share_sina);
		assertTrue(host.current() instanceof NewsShareEditActivity);
		// The edit text is prefilled with "//" followed by the item's summary sentence.
		assertEquals("//漓江春季水位回升 游船航线恢复。", ((EditText) host.current().findViewById(R.id.news_comment_et_content)).getText().toString());
		host.current().findViewById(R.id.news_comment_send).performClick();
		host.settle(2000, 10000);
		assertEquals("提交分享成功", ShadowToast.getTextOfLatestToast());
		// After binding, the stored WeiboSina value for user 1002 must start with "sina_".
		assertEquals("sina_", user("1002").getString("WeiboSina").substring(0, 5));

		share.findViewById(R.id.news_share_tencent).performClick();
		// This button is tapped and confirmed by hand, not through choose(), so the edit screen
		// and its title can be checked first.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle(1500, 10000);
		assertTrue(host.current() instanceof NewsShareEditActivity);
		assertEquals("分享到腾讯", ((TextView) host.current().findViewById(R.id.news_comment_tv_title)).getText().toString());
		host.current().findViewById(R.id.news_comment_send).performClick();
		host.settle(2000, 10000);
		assertEquals("提交分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(user("1002").getString("WeiboQQ").length() > 0);

		// Resetting the toasts makes the next assertion see a toast from this share only, not the
		// one left over from the previous share.
		ShadowToast.reset();
		choose(host, share, R.id.news_share_sina);
		// Now that the account is bound, the share posts straight away with no edit screen, and
		// the share screen finishes.
		assertEquals("提交分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		assertTrue(host.current() == detail);

		// The previous share screen has finished, so a new one is opened from the detail.
		share = openShare(host, detail);
		// The count is taken before the tap so that the wait below looks for a request that this
		// tap sent.
		int sends = WXAPIFactory.sentRequests.size();
		share.findViewById(R.id.news_share_weixin).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitFor(() -> WXAPIFactory.sentRequests.size() > sends, 5000));
		// The newest request's media object carries the item's summary as plain text.
		WXTextObject sent = (WXTextObject) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1).message.mediaObject;
		assertEquals("漓江春季水位回升 游船航线恢复。", sent.text);
	}

	@Test
	public void infoItemIsSharedWithAPhotoAfterBindingSina() throws Exception {
		AppHost host = start();
		login(host, "13800000002");
		// After login the home screen needs time to show the info tile, and find() searches the
		// whole window for its text.
		host.waitFor(() -> find(host.current().getWindow().getDecorView(), "椿记烧鹅") != null, 10000);
		find(host.current().getWindow().getDecorView(), "椿记烧鹅").performClick();
		Activity info = host.settle(2000, 15000);
		info.findViewById(R.id.info_detail_btn_ll_share).performClick();
		// Item 0 of the share dialog leads to the post screen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		host.settle(2000, 10000);
		PostShareActivity post = (PostShareActivity) host.current();
		AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
		// start() left no account bound, so the post screen asks to bind one.
		assertEquals("您还未绑定微博或者微博验证过期失效，是否重新验证绑定？", shadowOf(bind).getMessage().toString());
		bind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle(1500, 10000);
		assertTrue(host.current() instanceof WeiboBindSettingActivity);
		host.current().findViewById(R.id.weibo_bind_setting_btn_sina).performClick();
		host.settle(2000, 10000);
		// After binding, the app returns to the same post screen instance instead of opening a new
		// one.
		assertTrue(host.current() == post);

		// The content is prefilled with the info item's name between '#' signs.
		assertEquals("#椿记烧鹅#", ((EditText) post.findViewById(R.id.post_share_et_content)).getText().toString());
		pickPhoto(host, post, R.id.post_share_ll_btn_album);
		post.findViewById(R.id.post_share_btn_submit).performClick();
		host.settle(2000, 10000);
		assertEquals("提交分享成功", ShadowToast.getTextOfLatestToast());
		JSONObject s = last(TestApp.server().table("shares"));
		assertEquals("1002", s.getString("UserID"));
		// 101 is the seed's id of this info item.
		assertEquals("101", s.getString("InfoID"));
		assertEquals("#椿记烧鹅#", s.getString("Content"));
		assertTrue(s.has("Upload"));
	}

	// ------------------------------------------------------------ rules

	@Test
	public void emptyOrLoggedOutPostsAreRefusedWithTheirMessages() throws Exception {
		AppHost host = start();
		NewsListActivity news = openNews(host);
		// The row count is taken first so that the refused comment can be shown to add no row.
		int comments = TestApp.server().table("newsComments").size();
		NewsDetailActivity detail = openFirstNews(host, news);
		popup(host, detail, R.id.news_detail_pop_comment);
		Activity comment = host.current();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		comment.findViewById(R.id.news_comment_send).performClick();
		// An empty send is refused with a dialog and sends nothing.
		assertEquals("您还没发表跟帖内容哦", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		host.settle(1000, 3000);
		// The wait before this check gives a wrongly sent post time to reach the server.
		assertEquals(comments, TestApp.server().table("newsComments").size());
		back(host);
		// The first back cancels the comment screen, and the second leaves the detail for the news
		// list.
		back(host);

		news.findViewById(R.id.btn_cmd).performClick();
		host.settle(1500, 10000);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未登陆，登录后才能投稿！", shadowOf(prompt).getMessage().toString());
		// The login prompt for contributing cannot be dismissed, so its buttons are the only way
		// on.
		assertFalse(shadowOf(prompt).isCancelable());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle(1500, 10000);
		assertTrue(host.current() instanceof LoginActivity);
	}

	@Test
	public void shareOnANewsItemOpenedWithoutNetworkLeavesTheItemOpen() throws Exception {
		AppHost host = start();
		ViewPager pager = (ViewPager) openNews(host).findViewById(R.id.news_list_vp);
		// Network is removed only after the list has loaded, so only the detail opens without
		// network.
		shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ListView list = ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.news_list_pager_item_list_lv)).getRefreshableView();
		CommerceJobsTest.tapRow(host, list, "两江四湖夜游新增三个码头");
		NewsDetailActivity detail = (NewsDetailActivity) host.current();
		// The detail still opens, and it reports the network error in a toast.
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		popup(host, detail, R.id.news_detail_pop_share);
		// Share is refused and the detail stays the current screen.
		assertTrue(host.current() == detail);
	}

	// ------------------------------------------------------------ helpers

	/** Taps the icon; the phone starts with nobody logged in and no Weibo bound. */
	static AppHost start() throws Exception {
		AppHost host = TestApp.startApp();
		// The logout makes each test begin with no user, whatever an earlier test left logged in.
		UserAccountManager.getInstance(host.app).logout();
		return host;
	}

	/** Logs in on the 会员 tab with the SMS code, then goes back to the home tab. */
	static void login(AppHost host, String mobile) throws Exception {
		// Tab 3 of the main tab host is the member tab and tab 0 is home; both indexes must follow
		// the tab order.
		MainTabActivity.tabHost.getTabWidget().getChildAt(3).performClick();
		host.settle(500, 5000);
		Activity login = TestApp.screen(host);
		((EditText) login.findViewById(R.id.login_et_mobile)).setText(mobile);
		login.findViewById(R.id.login_btn_get_code).performClick();
		// The wait polls code(), which gives null until the server holds a code for this number.
		host.waitFor(() -> code(mobile) != null, 5000);
		((EditText) login.findViewById(R.id.login_et_code)).setText(code(mobile));
		login.findViewById(R.id.login_btn_login_code).performClick();
		host.settle(1500, 5000);
		MainTabActivity.tabHost.getTabWidget().getChildAt(0).performClick();
		host.settle(500, 5000);
	}

	static String code(String mobile) {
		try {
			// A failure to read the code counts as no code yet, so the wait above keeps polling
			// instead of failing.
			return TestApp.server().lastSmsCode(mobile);
		} catch (Exception e) {
			return null;
		}
	}

	/** The home tile 新闻. */
	static NewsListActivity openNews(AppHost host) {
		TestApp.screen(host).findViewById(R.id.index_subject_ll_news).performClick();
		host.settle(2000, 20000);
		// The list counts as loaded once a type name from the seed is visible.
		host.waitFor(() -> AppHost.visibleText(host.current()).contains("民生热点"), 10000);
		return (NewsListActivity) host.current();
	}

	/** The first row of the first type's page. */
	static NewsDetailActivity openFirstNews(AppHost host, NewsListActivity news) {
		ViewPager pager = (ViewPager) news.findViewById(R.id.news_list_vp);
		ListView list = ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.news_list_pager_item_list_lv)).getRefreshableView();
		// Position getHeaderViewsCount() is the first data row after the list's header views.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		host.settle(2000, 15000);
		NewsDetailActivity detail = (NewsDetailActivity) host.current();
		// The seed comment's appearance marks the end of the detail's loading.
		host.waitFor(() -> AppHost.visibleText(detail).contains("希望票价不要涨。"), 10000);
		return detail;
	}

	static NewsShareActivity openShare(AppHost host, NewsDetailActivity detail) {
		popup(host, detail, R.id.news_detail_pop_share);
		return (NewsShareActivity) host.current();
	}

	/** Taps a Weibo button of the share screen and confirms. */
	static void choose(AppHost host, NewsShareActivity share, int button) {
		share.findViewById(button).performClick();
		// Each Weibo button first asks for confirmation, and the positive button proceeds.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle(2000, 10000);
	}

	/** Opens the detail's 更多 popup and taps one of its buttons. */
	static void popup(AppHost host, NewsDetailActivity detail, int button) {
		detail.findViewById(R.id.news_detail_imgbtn_more).performClick();
		host.settle(300, 2000);
		// The popup buttons are not in the activity's views, so they are reached through the
		// latest popup window.
		shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		host.settle(1500, 10000);
	}

	/** Taps a photo button and hands back a picture from the gallery. */
	static void pickPhoto(AppHost host, Activity screen, int button) {
		screen.findViewById(button).performClick();
		// A photo button must start an ACTION_GET_CONTENT request, which is then answered with
		// RESULT_OK and one gallery image address.
		Intent asked = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
		host.answer(asked, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

	/** Pulls the list up from its end, as a finger does. */
	static void pullUp(AppHost host, PullToRefreshListView view) {
		TestApp.pullUp(view);
		host.settle(2000, 10000);
	}

	static int items(ListView list) {
		// The cast assumes the list wraps its adapter for header or footer views, as
		// pull-to-refresh lists do.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Leaves the screen by its own back or cancel button, or by the phone's back key where it has none (the video player). */
	static void back(AppHost host) {
		Activity screen = host.current();
		// The video player has no back button of its own, so its back handling is called directly.
		if (screen instanceof VideoPlayerActivity)
			screen.onBackPressed();
		else
			screen.findViewById(screen instanceof NewsCommentListActivity ? R.id.news_comment_imgbtn_back
					: screen instanceof NewsCommentActivity ? R.id.news_comment_cancel : R.id.btn_back).performClick();
		host.settle(1000, 5000);
	}

	static JSONObject last(List<JSONObject> rows) {
		// An empty list throws IndexOutOfBoundsException here.
		return rows.get(rows.size() - 1);
	}

	static JSONObject user(String id) throws Exception {
		for (JSONObject u : TestApp.server().table("users"))
			if (u.getString("UserID").equals(id))
				return u;
		// A missing id gives null, so a caller's getString would throw NullPointerException.
		return null;
	}

	static View find(View root, String text) {
		// Matching is exact; in the search that follows, a parent is checked before its children,
		// and children are checked in index order.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		// Null means no TextView under this root has that exact text.
		return null;
	}

	/** The picture of a pager that shows that address. */
	static View picture(ViewPager pager, String urlEnd) {
		for (int i = 0; i < pager.getChildCount(); i++)
			if (String.valueOf(pager.getChildAt(i).getTag()).endsWith(urlEnd))
				return pager.getChildAt(i);
		// Null means no current child of the pager shows that address.
		return null;
	}
}
