/*
 * Drives the Guilin guide app through Robolectric, tapping real views, and checks its info lists,
 * filters, map, surroundings tab, public info, new shops, topic list and city-app downloads. Each
 * test starts the app through TestApp and steps screens via AppHost, calling settle or waitFor
 * after each tap so that loads against the stub server finish first. Expected rows are not
 * hard-coded: expectedNames and info read the same "infos" table the server serves and compare
 * names sorted, so server order doesn't matter. The row helpers build each row with the adapter's
 * getView and read its TextViews, so they work without layout or scrolling.
 */
package com.talrevio.guilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.guilin.model.ScenicInfo;
import com.talrevio.guilin.ui.AlbumActivity;
import com.talrevio.guilin.ui.AmbitusInfoActivity;
import com.talrevio.guilin.ui.ClassListView;
import com.talrevio.guilin.ui.CommonClassActivity;
import com.talrevio.guilin.ui.InfoDetailTemplate_01_Activity;
import com.talrevio.guilin.ui.InfoDetailTemplate_02_Activity;
import com.talrevio.guilin.ui.InfoListActivity;
import com.talrevio.guilin.ui.InfoListClassSelectorActivity;
import com.talrevio.guilin.ui.InfoListSectionAreaActivity;
import com.talrevio.guilin.ui.InfoListSortActivity;
import com.talrevio.guilin.ui.InfoMapActivity;
import com.talrevio.guilin.ui.MoreActivity;
import com.talrevio.guilin.ui.NewOpenDetailActivity;
import com.talrevio.guilin.ui.NewOpenListActivity;
import com.talrevio.guilin.ui.PublicInfoDetailActivity;
import com.talrevio.guilin.ui.PublicInfoListActivity;
import com.talrevio.guilin.ui.SpecialInfoListActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;
import com.talrevio.stubserver.GuilinServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Info lists, their filters, the map of one info, the surroundings tab, public info, new shops, topics, city apps. */
@RunWith(RobolectricTestRunner.class)
public class InfoListJobsTest {

	// ------------------------------------------------------------ jobs

	@Test
	public void lifeServicesTreeExpandsAClassAndItsLeafOpensTheInfoList() throws Exception {
		// The tree's first row joins the class name with its count. Expanding it must insert
		// exactly two child rows below it, the first being the leaf tapped next.
		AppHost host = TestApp.startApp();
		ClassListView tree = openLifeServices(host);
		assertEquals("美食(23)", rowText(tree, 0));
		int before = tree.getAdapter().getCount();
		tapRow(host, tree, "美食(");
		assertEquals(before + 2, tree.getAdapter().getCount());
		assertEquals("桂林米粉", rowText(tree, 1));
		tapRow(host, tree, "桂林米粉");
		// A leaf opens the list inside the tab, so top rather than current is needed to reach it.
		InfoListActivity list = (InfoListActivity) top(host);
		assertEquals("桂林米粉", ((TextView) list.findViewById(R.id.info_list_btn_category)).getText().toString());
	}

	@Test
	public void infoListShowsRowsPagesOnNarrowsByAreaAndOpensARow() throws Exception {
		AppHost host = TestApp.startApp();
		InfoListActivity list = openRiceNoodles(host);
		ListView rows = (ListView) list.findViewById(R.id.info_list_lv);
		// A page holds 20 rows. The footer tap below must bring the total to 21 with no repeated
		// name, which means the server holds 21 matches and the last page adds one row.
		assertEquals(20, names(rows).size());
		View row = rowView(rows, 0);
		JSONObject first = info(names(rows).get(0));
		assertEquals(first.getString("Address"), text(row, R.id.info_list_item_tv_address));
		assertEquals("人均" + first.getInt("Price") + "元", text(row, R.id.info_list_item_tv_price));
		assertEquals("查看次数：" + first.getInt("LookNum"), text(row, R.id.info_list_item_tv_hits));
		// Distance shows whole metres, or kilometres with one decimal, e.g. "850米" or "1.2公里".
		assertTrue(text(row, R.id.info_list_item_tv_distance).matches("\\d+米|\\d+\\.\\d公里"));

		footer(rows).performClick();
		host.settle(1000, 15000);
		assertEquals(21, names(rows).size());
		assertEquals(21, new java.util.HashSet<String>(names(rows)).size());
		// Once every row is loaded the load-more footer is hidden.
		assertEquals(View.GONE, footer(rows).getVisibility());

		// The area picker has a left pane of districts and a right pane of sub-areas. Choosing in
		// the right pane closes the picker, relabels the button and reloads the list with both ids
		// as filters.
		Activity picker = pick(host, list, R.id.info_list_btn_sectionarea);
		assertTrue(picker instanceof InfoListSectionAreaActivity);
		tapRow(host, pane(picker, R.id.sectionarea_frm_left_list), "秀峰区");
		tapRow(host, pane(picker, R.id.sectionarea_frm_right_list), "十字街");
		assertTrue(picker.isFinishing());
		assertEquals("十字街", ((TextView) list.findViewById(R.id.info_list_btn_sectionarea)).getText().toString());
		// Compared sorted because the server, not the test, decides the row order.
		assertEquals(expectedNames(o -> o.optInt("ClassID") == 11 && o.optInt("SectionAreaID") == 12), sorted(names(rows)));

		tapRow(host, rows, names(rows).get(0));
		assertTrue(host.current() instanceof InfoDetailTemplate_01_Activity);
	}

	@Test
	public void mapButtonOfADetailShowsThePointWithItsTitleAndTheUsersLocation() throws Exception {
		AppHost host = TestApp.startApp();
		ClassListView tree = openLifeServices(host);
		tapRow(host, tree, "美食(");
		tapRow(host, tree, "中餐");
		tapRow(host, (ListView) top(host).findViewById(R.id.info_list_lv), "椿记烧鹅");
		assertTrue(host.current() instanceof InfoDetailTemplate_02_Activity);
		tapText(host, host.current(), "地图");
		InfoMapActivity map = (InfoMapActivity) host.current();
		// The location overlay must come first and the item's marker second.
		List<Overlay> overlays = ((MapView) map.findViewById(R.id.info_map_baidu_mapsView)).getOverlays();
		assertTrue(overlays.get(0) instanceof MyLocationOverlay);
		ItemizedOverlay marker = (ItemizedOverlay) overlays.get(1);
		JSONObject info = info("椿记烧鹅");
		assertEquals("椿记烧鹅", marker.getItem(0).getTitle());
		assertEquals(info.getString("Address"), marker.getItem(0).getSnippet());
		// Degrees become E6 integers by truncation, so the app must convert the same way for these
		// to match.
		assertEquals((int) (info.getDouble("GpsWD") * 1E6), marker.getItem(0).getPoint().getLatitudeE6());
		assertEquals((int) (info.getDouble("GpsJD") * 1E6), marker.getItem(0).getPoint().getLongitudeE6());
	}

	@Test
	public void surroundingsTabListsNearbyItemsByDistanceAndCategoryAndOpensARow() throws Exception {
		AppHost host = TestApp.startApp();
		AmbitusInfoActivity near = (AmbitusInfoActivity) tab(host, 2);
		ListView rows = (ListView) near.findViewById(R.id.simple_list_lv);
		// The tab loads on its own; wait for the first rows before checking the default radius.
		assertTrue(host.waitFor(() -> names(rows).size() > 0, 10000));
		// Without any choice the tab lists only items within 1000 metres, measured as distanceTo
		// does.
		assertEquals(expectedNames(o -> distanceTo(o) <= 1000), sorted(names(rows)));

		near.findViewById(R.id.surrounding_btn_distance).performClick();
		chooseInDialog(host, "2000米");
		assertEquals("2000米", ((TextView) near.findViewById(R.id.surrounding_btn_distance)).getText().toString());
		near.findViewById(R.id.surrounding_btn_category).performClick();
		chooseInDialog(host, "美食");
		// The food category stands for ClassID 11 or 12 here; the second page must fill in the
		// rest of both.
		List<String> food = expectedNames(o -> distanceTo(o) <= 2000 && (o.optInt("ClassID") == 11 || o.optInt("ClassID") == 12));
		// The first page is any 20 of the matches, so only membership is checked; the footer tap
		// must complete the set.
		assertTrue(host.waitFor(() -> names(rows).size() == 20 && food.containsAll(names(rows)), 10000));
		footer(rows).performClick();
		assertTrue(host.waitFor(() -> sorted(names(rows)).equals(food), 10000));
		tapRow(host, rows, names(rows).get(0));
		assertTrue(host.current() instanceof InfoDetailTemplate_01_Activity);
	}

	@Test
	public void publicInfoClassListsArticlesOpensOneAndItsAlbum() throws Exception {
		AppHost host = TestApp.startApp();
		ClassListView tree = openLifeServices(host);
		tapRow(host, tree, "公共信息(");
		tapRow(host, tree, "办事指南");
		PublicInfoListActivity list = (PublicInfoListActivity) top(host);
		ListView rows = (ListView) list.findViewById(R.id.simple_list_lv);
		assertTrue(AppHost.visibleText(list).containsAll(List.of("居住证办理指南", "机动车年检流程", "出入境证件办理")));
		tapRow(host, rows, "居住证办理指南");
		PublicInfoDetailActivity article = (PublicInfoDetailActivity) host.current();
		assertTrue(AppHost.visibleText(article).containsAll(List.of("居住证办理指南", "市政务中心", "携带身份证、租房合同到社区服务站办理。")));
		article.findViewById(R.id.public_info_detail_btn_show_album).performClick();
		host.settle(2000, 15000);
		AlbumActivity album = (AlbumActivity) host.current();
		GridView pictures = (GridView) album.findViewById(R.id.album_gridview);
		// The album loads its pictures asynchronously; this info has two.
		assertTrue(host.waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 2, 10000));
	}

	@Test
	public void newShopsClassListsTheShopAndOpensItsDetail() throws Exception {
		AppHost host = TestApp.startApp();
		tapRow(host, openLifeServices(host), "新开店铺");
		NewOpenListActivity list = (NewOpenListActivity) top(host);
		tapRow(host, (ListView) list.findViewById(R.id.simple_list_lv), "桂花糕点铺(新店)");
		NewOpenDetailActivity detail = (NewOpenDetailActivity) host.current();
		JSONObject shop = info("桂花糕点铺(新店)");
		// The detail shows address and phone prefixed with their labels.
		assertTrue(AppHost.visibleText(detail).containsAll(List.of("桂花糕点铺(新店)", "地址：" + shop.getString("Address"), "电话：" + shop.getString("Tel"))));
	}

	@Test
	public void specialTopicListsItsEntriesAndAPullLoadsTheNextPageWithoutRepeats() throws Exception {
		AppHost host = TestApp.startApp();
		SpecialInfoListActivity topic = (SpecialInfoListActivity) open(host, R.id.index_subject_ll_special);
		assertTrue(AppHost.visibleText(topic).contains("冬游桂林"));
		PullToRefreshListView pull = (PullToRefreshListView) topic.findViewById(R.id.info_list_lv);
		ListView rows = pull.getRefreshableView();
		// Entries of this topic are the infos whose SpecificIDs array is exactly [2].
		List<String> expected = expectedNames(o -> o.optJSONArray("SpecificIDs") != null && o.optJSONArray("SpecificIDs").toString().equals("[2]"));
		// Its result is ignored; the assert that follows reports a mismatch.
		host.waitFor(() -> sorted(names(rows)).equals(expected), 10000);
		assertEquals(expected, sorted(names(rows)));
		pullUp(pull);
		// Pulling up must start a refresh; once it ends the rows must still equal the full set, so
		// the next page adds no repeats.
		assertTrue(pull.isRefreshing());
		assertTrue(host.waitFor(() -> !pull.isRefreshing(), 10000));
		assertEquals(expected, sorted(names(rows)));
	}

	@Test
	public void moreTabDownloadsACityAppWithItsProgress() throws Exception {
		// Serves the city-app files on port 80 and is stopped in finally, so the port is freed
		// even when an assert fails.
		GuilinServer downloads = new GuilinServer(80).start(); // http://downloads.example (stubs/ticketserver/hosts)
		// A phone with its SD card in. Robolectric reports the card removed yet lets the app make its folder there, which no
		// phone does: the app would then save to its files and look for the download on the card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The storage state is set before the app starts so its first folder lookup already sees a
		// mounted card.
		try {
			AppHost host = TestApp.startApp();
			MoreActivity more = (MoreActivity) tab(host, 4);
			GridView apps = (GridView) ((ViewGroup) more.findViewById(R.id.more_soft_vp)).getChildAt(0);
			assertEquals(3, apps.getAdapter().getCount());
			// Three apps fit on one grid page, so the page dots stay hidden.
			assertEquals(View.GONE, more.findViewById(R.id.more_soft_vp_ll_dots).getVisibility());
			assertTrue(rowText(apps, 1).contains("掌握凤凰"));
			// tapped without settle(), which would hand on the install intent and drop it (it names no activity)
			apps.performItemClick(rowView(apps, 1), 1, apps.getAdapter().getItemId(1));
			// The install intent is started only when the download ends, so waiting for it also
			// waits for the download.
			assertTrue(host.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null, 10000));
			// The download dialog is picked among all shown dialogs by its progress text view, not
			// by being the latest.
			AlertDialog progress = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.progress_tv_left_name) != null).findFirst().get();
			assertEquals("掌握凤凰", shadowOf(progress).getTitle().toString());
			// The progress text ends with a percent sign, e.g. "100%".
			assertTrue(((TextView) progress.findViewById(R.id.progress_tv_left_name)).getText().toString().endsWith("%"));
			android.content.Intent install = shadowOf(host.app).getNextStartedActivity();
			// The APK MIME type makes this the system install request; its file must exist on the
			// card and be non-empty.
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(install.getData().getPath().endsWith("/city3.apk"));
			assertTrue(new File(install.getData().getPath()).length() > 0);
		} finally {
			downloads.stop();
		}
	}

	// ------------------------------------------------------------ rules the list rests on

	@Test
	public void sortAndClassPickersReorderAndSwitchTheListAndAKeywordShowsSuggestions() throws Exception {
		// Uses the rice-noodle list, the same 20-row first page checked above.
		AppHost host = TestApp.startApp();
		InfoListActivity list = openRiceNoodles(host);
		ListView rows = (ListView) list.findViewById(R.id.info_list_lv);

		Activity sort = pick(host, list, R.id.info_list_btn_sort);
		assertTrue(sort instanceof InfoListSortActivity);
		// After this sort row the 20 rows are reordered, and their first and last names are fixed
		// by the table's LookNum values.
		tapRow(host, pane(sort, R.id.sort_frm_list), "人气由高到低");
		assertTrue(sort.isFinishing());
		assertEquals("南溪米粉店", names(rows).get(0));
		assertEquals("又益米粉店", names(rows).get(19));

		Activity classes = pick(host, list, R.id.info_list_btn_category);
		assertTrue(classes instanceof InfoListClassSelectorActivity);
		tapRow(host, pane(classes, R.id.class_frm_list), "中餐");
		assertTrue(classes.isFinishing());
		assertEquals("中餐", ((TextView) list.findViewById(R.id.info_list_btn_category)).getText().toString());
		// Picking a class from the class picker replaces the list's class, not narrowing it, so
		// only ClassID 12 rows remain.
		assertEquals(expectedNames(o -> o.optInt("ClassID") == 12), sorted(names(rows)));

		((EditText) list.findViewById(R.id.info_list_search_keyword_et)).setText("烧");
		ListView suggestions = (ListView) list.findViewById(R.id.info_list_search_auto_complate_lv);
		assertTrue(host.waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0, 10000));
		assertTrue(AppHost.visibleText(list).contains("椿记烧鹅"));
		// While suggestions show, the list of data is hidden and the matching title appears in the
		// suggestion list.
		assertEquals(View.GONE, list.findViewById(R.id.info_list_data_ll).getVisibility());
	}

	// ------------------------------------------------------------ helpers

	static ClassListView openLifeServices(AppHost host) {
		// Home tiles are reached through the home tab's screen.
		CommonClassActivity classes = (CommonClassActivity) open(host, R.id.index_subject_ll_service);
		ClassListView tree = (ClassListView) classes.findViewById(R.id.class_list_lv);
		// The tree fills asynchronously; its result is ignored, and later taps fail with "no row"
		// if it stays empty.
		host.waitFor(() -> tree.getAdapter().getCount() > 0, 10000);
		return tree;
	}

	static InfoListActivity openRiceNoodles(AppHost host) {
		ClassListView tree = openLifeServices(host);
		// The "(" makes the match hit the class row with its count and not a leaf containing the
		// same word.
		tapRow(host, tree, "美食(");
		tapRow(host, tree, "桂林米粉");
		return (InfoListActivity) top(host);
	}

	/** Taps a home tile. */
	static Activity open(AppHost host, int tileId) {
		// TestApp.screen gives the activity of the tab now shown.
		TestApp.screen(host).findViewById(tileId).performClick();
		host.settle(1000, 15000);
		// The tile may open a tab's screen or an activity of its own; top handles both.
		return top(host);
	}

	/** Taps the tab at index and returns its screen. */
	static Activity tab(AppHost host, int index) {
		((TabActivity) host.current()).getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
		host.settle(2000, 15000);
		return TestApp.screen(host);
	}

	/** The screen on top: a tab's screen, or an activity started on its own. */
	static Activity top(AppHost host) {
		// While the tab host is current the tab's own activity is wanted; any activity started
		// over it is returned as is.
		return host.current() instanceof TabActivity ? TestApp.screen(host) : host.current();
	}

	/** Taps a filter button and returns the picker it opened. */
	static Activity pick(AppHost host, Activity list, int buttonId) {
		list.findViewById(buttonId).performClick();
		host.settle(1000, 15000);
		// Pickers start as activities of their own over the list, so current rather than top is
		// returned.
		return host.current();
	}

	/** The list of a picker's ListFragment in the frame of that id. */
	static ListView pane(Activity picker, int frameId) {
		// The fragment sits in the frame of that id; a ListFragment's list has the platform id
		// android.R.id.list.
		return (ListView) ((FragmentActivity) picker).getSupportFragmentManager().findFragmentById(frameId).getView()
				.findViewById(android.R.id.list);
	}

	/**
	 * Works on the dialog shown last, so it must directly follow the tap that opened it.
	 */
	static void chooseInDialog(AppHost host, String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = dialog.getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			// Matches on a prefix, so a label followed by more text (a count, say) still matches;
			// the first such item wins.
			if (rowText(items, i).startsWith(text)) {
				shadowOf(dialog).clickOnItem(i);
				host.settle(1000, 15000);
				return;
			}
		}
		// No match fails the test with the missing text rather than leaving the dialog open.
		throw new AssertionError("no " + text + " in the dialog");
	}

	/** Taps the first row whose texts contain text. */
	static void tapRow(AppHost host, AdapterView<?> list, String text) {
		// Matching is by substring on the joined texts of the row, and the first such row is
		// tapped, so the text must be unique enough.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (rowText(list, i).contains(text)) {
				// The row view passed is a fresh one from rowView, not the one on screen, but
				// position and id are those of the adapter.
				list.performItemClick(rowView(list, i), i, list.getAdapter().getItemId(i));
				host.settle(1000, 15000);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Drags the list up from its end, as a finger does, and lets it go. */
	static void pullUp(PullToRefreshListView view) {
		TestApp.pullUp(view);
	}

	/** Taps the view showing text, or the nearest clickable view around it. */
	static void tapText(AppHost host, Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		// Climbs parents until one is clickable; the text itself is often a plain label inside a
		// clickable layout.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		host.settle(1000, 15000);
	}

	static View find(View view, String text) {
		// Only shown TextViews with exactly this text count, so hidden copies elsewhere in the
		// window are skipped.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// Depth first, children in order, so the first match in layout order is returned; null
		// when none.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static View rowView(AdapterView<?> list, int position) {
		// A null convertView makes the adapter build a new row each call, so the row needs no
		// layout and no scrolling into view.
		return list.getAdapter().getView(position, null, list);
	}

	/** The texts of a row, joined. */
	static String rowText(AdapterView<?> list, int position) {
		// TextViews are appended depth first with no separator, e.g. a name and a count label
		// giving "美食(23)".
		StringBuilder texts = new StringBuilder();
		collect(rowView(list, position), texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) {
			// A TextView's own children, if it is also a ViewGroup, are still visited by the loop
			// below.
			texts.append(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The info names the list's rows show, in order (headers and footers left out). */
	static List<String> names(ListView rows) {
		// Only adapter items that are ScenicInfo are rows of infos; header and footer items hold
		// other types and are skipped.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (rows.getAdapter().getItem(i) instanceof ScenicInfo) {
				names.add(text(rowView(rows, i), R.id.info_list_item_tv_name));
			}
		}
		return names;
	}

	static View footer(ListView rows) {
		// The footer is the adapter's last position; a list without one would return its last info
		// row instead.
		return rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
	}

	static JSONObject info(String title) throws Exception {
		// Reads the stub server's own table, so expectations follow whatever data it is seeded
		// with.
		for (JSONObject o : TestApp.server().table("infos")) {
			if (o.getString("InfoTitle").equals(title)) {
				// The first info with this exact title is returned; later duplicates are never
				// seen.
				return o;
			}
		}
		throw new AssertionError("no info " + title);
	}

	/**
	 * Used inside lambdas and field initialisers, so checked JSON exceptions are rethrown
	 * unchecked.
	 */
	static List<String> expectedNames(java.util.function.Predicate<JSONObject> keep) {
		try {
			List<String> names = new ArrayList<String>();
			for (JSONObject o : TestApp.server().table("infos")) {
				if (keep.test(o)) {
					names.add(o.getString("InfoTitle"));
				}
			}
			// Sorted so it can be compared with sorted(names(rows)) whatever order the server
			// sent.
			return sorted(names);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Metres from the user's stored location (the server's own measure). */
	static double distanceTo(JSONObject o) {
		com.talrevio.guilin.data.SysConfigManager config = com.talrevio.guilin.data.SysConfigManager
				.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		// A missing GpsWD or GpsJD gives NaN through optDouble, so every comparison fails and the
		// info is never kept.
		double a = Math.toRadians(Double.parseDouble(config.getSysConfigValue("CLIENT_DATA_LATITUDE")));
		double b = Math.toRadians(o.optDouble("GpsWD"));
		double lon = Math.toRadians(o.optDouble("GpsJD") - Double.parseDouble(config.getSysConfigValue("CLIENT_DATA_LONGITUDE")));
		// Haversine term on a sphere of radius 6371000 metres. E.g. two points 0.009 degrees apart
		// in latitude give 0.009 × π/180 × 6371000 ≈ 1000.75, rounded to 1001 metres, just outside
		// the 1000-metre radius.
		double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(lon / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	static List<String> sorted(List<String> names) {
		// Sorts a copy, so the caller's list keeps its order.
		List<String> copy = new ArrayList<String>(names);
		java.util.Collections.sort(copy);
		return copy;
	}
}
