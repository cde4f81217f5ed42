/*
 * Robolectric tests that drive the merchant's screens through the app's UI and then check both the
 * screens and the tables of the shared test server. Each test signs in, opens the merchant
 * management list through shops(), and reaches a shop's task screen with task() by group and child
 * index. The static helpers either find rows by their text or answer the picture pickers the
 * screens start. Server rows are read back through row() and count(), which compare values as
 * strings. Tests that leave the task screens call backToTabs() before opening another path from
 * the tabs.
 */
package com.talrevio.guilin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrevio.guilin.ui.FoodOrderDetailActivity;
import com.talrevio.guilin.ui.GetInfoLocActivity;
import com.talrevio.guilin.ui.ShopInfoActivity;
import com.talrevio.guilin.ui.UploadImgActivity;
import com.talrevio.guilin.ui.UserOrderListActivity;
import com.talrevio.guilin.ui.UserShopAddDiscountActivity;
import com.talrevio.guilin.ui.UserShopAddProductActivity;
import com.talrevio.guilin.ui.UserShopAlbumListActivity;
import com.talrevio.guilin.ui.UserShopDiscountListActivity;
import com.talrevio.guilin.ui.UserShopInfoActivity;
import com.talrevio.guilin.ui.UserShopManagerActivity;
import com.talrevio.guilin.ui.UserShopProductListActivity;
import com.talrevio.host.AppHost;
import com.talrevio.nanning.R;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The merchant screens, reached from the app's start by 13800000001, who manages shops 101 (椿记烧鹅) and
 * 301 (万达影城(桂林店)). The tests share one server: each works on what no other test changes.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {
	/**
	 * The account every test here signs in with, except the customer in the order test.
	 */
	static final String MERCHANT = "13800000001";
	/**
	 * Picture bytes decoded once. pickPicture() writes them through the Uri the screen asks for,
	 * and the product test compares the file to be cropped against them.
	 */
	static final byte[] PNG = Base64.getDecoder()
			.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	/** Signed in as the merchant, the user centre's 商户管理. */
	static Activity shops(AppHost host) throws Exception {
		// The adapter arrives after loading, so the wait is needed: task() calls
		// getExpandableListAdapter() on it straight away and would fail on null.
		Activity shops = UserJobsTest.openRow(host, "商户管理");
		ExpandableListView list = (ExpandableListView) shops.findViewById(R.id.user_shop_manager_activity_expandview);
		host.waitFor(() -> list.getExpandableListAdapter() != null, 10000);
		return shops;
	}

	/** Back to the tabs: each screen on top of them closed. */
	static void backToTabs(AppHost host) {
		// Each pass finishes only the top screen and then settles, so host.current() becomes the
		// screen beneath before the check runs again.
		while (!(host.current() instanceof android.app.TabActivity)) {
			host.current().finish();
			host.settle(300, 3000);
		}
	}

	/** Opens the shop's group in 商户管理 and taps the task row. */
	static Activity task(AppHost host, Activity shops, int shop, int task) {
		// Groups are shops and children are tasks, in the order the first test asserts: 0 基础信息, 1
		// 产品管理, 2 优惠信息, 3 商户图片, 4 订单管理. For example, task(host, shops, 1, 2) opens the second
		// shop's discounts.
		ExpandableListView list = (ExpandableListView) shops.findViewById(R.id.user_shop_manager_activity_expandview);
		// Expanding the group first gives the child a place in the flat list, so the flat position
		// handed to performItemClick exists.
		list.expandGroup(shop);
		// The row view is built fresh by the adapter instead of being taken from the screen, so
		// the tap needs no layout or scrolling.
		View row = list.getExpandableListAdapter().getChildView(shop, task, false, null, list);
		list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(shop, task)), task);
		host.settle(1500, 10000);
		return host.current();
	}

	static String text(AppHost host) {
		return CommerceJobsTest.screenText(host);
	}

	/**
	 * Matches by string form, so an int such as 301 finds a row whose key holds 301 as either a
	 * number or a string. Returns the first match, or null when no row matches.
	 */
	static JSONObject row(String table, String key, Object value) throws Exception {
		for (JSONObject o : TestApp.server().table(table))
			if (String.valueOf(value).equals(o.optString(key)))
				return o;
		return null;
	}

	/**
	 * Uses the same string comparison as row(), but counts every matching row instead of stopping
	 * at the first.
	 */
	static int count(String table, String key, Object value) throws Exception {
		int n = 0;
		for (JSONObject o : TestApp.server().table(table))
			n += String.valueOf(value).equals(o.optString(key)) ? 1 : 0;
		return n;
	}

	/** The row of the list (shown or not) whose texts hold this one, or -1. */
	static int rowOf(ListView list, String text) {
		// Asks the adapter for every position, not only the children on screen. A null adapter
		// ends the loop at once, so a list still loading gives -1.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (TestApp.rowText(list.getAdapter().getView(i, null, list)).contains(text))
				return i;
		return -1;
	}

	/** Taps the list's row that holds this text, once it is there. */
	static void tapRow(AppHost host, ListView list, String text) {
		// The wait lets a list that loads late be tapped without the caller polling.
		host.waitFor(() -> rowOf(list, text) >= 0, 10000);
		UserJobsTest.tapRow(host, list, text);
	}

	/** Home tab → 生活服务 → the class path: the screen the last class opens. */
	static Activity openClass(AppHost host, String... classes) {
		((android.app.TabActivity) host.current()).getTabHost().setCurrentTabByTag("home");
		// Lets the switch to the home tab take effect before the view is looked up on the screen.
		host.settle(300, 2000);
		TestApp.screen(host).findViewById(R.id.index_subject_ll_service).performClick();
		host.settle(1000, 15000);
		// Each name is tapped on whichever screen is on top at that moment. For example, ("优惠信息",
		// "餐饮优惠") needs 餐饮优惠 to appear on the list that 优惠信息 opened.
		for (String c : classes)
			tapRow(host, (ListView) CommerceJobsTest.top(host).findViewById(R.id.class_list_lv), c);
		return CommerceJobsTest.top(host);
	}

	/** Taps the item with this text on the latest list dialog. */
	static void tapItem(AppHost host, String item) {
		// Needs the latest dialog to be an AlertDialog with a list. The found index is passed as
		// both the position and the id of the click.
		ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		int i = rowOf(items, item);
		items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
		host.settle(500, 3000);
	}

	/**
	 * The picture the screen asked for (camera or gallery, with "output" where it wants it) comes back chosen there:
	 * written through the Uri, as an app outside this one writes it.
	 */
	static void pickPicture(AppHost host) throws Exception {
		// Takes the next intent the app started, so the call must come right after the tap that
		// opens the camera or gallery.
		Intent asked = shadowOf(host.app).getNextStartedActivity();
		Uri output = asked.getParcelableExtra("output");
		// When the screen gave no output Uri, as with the gallery here, the picture goes to a file
		// in the app's cache directory instead.
		if (output == null) output = Uri.fromFile(new File(host.app.getCacheDir(), "picked.png"));
		// Only a file Uri needs its folder created before the write. A content Uri is handled by
		// its provider.
		if ("file".equals(output.getScheme())) new File(output.getPath()).getParentFile().mkdirs();
		try (OutputStream out = host.app.getContentResolver().openOutputStream(output)) {
			out.write(PNG);
		}
		// The result carries the Uri as its data, so a screen that reads getData() also finds the
		// picture.
		host.answer(asked, Activity.RESULT_OK, new Intent().setData(output));
		host.settle(500, 3000);
	}

	@Test
	public void merchantManagementListsTheShopsWithTheirTasks() throws Exception {
		AppHost host = UserJobsTest.signIn(MERCHANT);
		Activity shops = shops(host);
		assertTrue(shops instanceof UserShopManagerActivity);
		ExpandableListView list = (ExpandableListView) shops.findViewById(R.id.user_shop_manager_activity_expandview);
		// Both shops of the merchant show on the screen, each after its ordinal, and the first
		// also shows its address.
		assertTrue(text(host), text(host).contains("1, 椿记烧鹅, (秀峰区中山中路2号), 2, 万达影城(桂林店)"));
		StringBuilder tasks = new StringBuilder();
		for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(0); i++)
			tasks.append(TestApp.rowText(list.getExpandableListAdapter().getChildView(0, i, false, null, list)));
		// Shop 0's five tasks in child order. Products show a count and discounts show valid and
		// invalid counts.
		assertEquals("基础信息||产品管理|总数3件|优惠信息|有效1条   无效1条|商户图片||订单管理||", tasks.toString());
	}

	@Test
	public void basicInfoIsRefusedIncompleteThenSavedWithThePlaceFromTheMap() throws Exception {
		AppHost host = UserJobsTest.signIn(MERCHANT);
		// Group 1, task 0 is the basic-info form of 万达影城(桂林店), the shop with InfoID 301.
		Activity form = task(host, shops(host), 1, 0);
		assertTrue(form instanceof UserShopInfoActivity);
		EditText name = (EditText) form.findViewById(R.id.user_shop_info_et_name);
		assertEquals("万达影城(桂林店)", name.getText().toString());
		// An empty name is refused with an alert before any preview opens.
		name.setText("");
		form.findViewById(R.id.btn_cmd).performClick();
		assertTrue(UserJobsTest.lastAlert(), UserJobsTest.lastAlert().contains("有些信息不完整，请完善后再提交！"));

		name.setText("万达影城(桂林店)");
		((EditText) form.findViewById(R.id.user_shop_info_et_tel)).setText("0773-3558888");
		((EditText) form.findViewById(R.id.user_shop_info_et_recommendcontent)).setText("IMAX 3D");
		// The map screen's confirm button hands the place back to the form.
		form.findViewById(R.id.user_shop_info_btn_get_loc).performClick();
		host.settle(1500, 10000);
		Activity map = host.current();
		assertTrue(map instanceof GetInfoLocActivity);
		map.findViewById(R.id.btn_cmd).performClick();
		host.settle(1000, 15000);
		View resubmit = form.findViewById(R.id.user_shop_info_btn_resubmit), place = form.findViewById(R.id.user_shop_info_tv_loc_status_msg);
		// Until the preview opens, the resubmit button stays hidden.
		assertFalse("the preview's buttons", resubmit.isShown());
		// btn_cmd switches the form into preview: the title becomes 预览, and the place and resubmit
		// button show.
		form.findViewById(R.id.btn_cmd).performClick();
		host.settle(500, 3000);
		assertEquals("预览", ((android.widget.TextView) form.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(place.isShown() && resubmit.isShown());
		// Going back leaves the preview and hides its place and buttons again. A second preview is
		// then needed before resubmitting.
		form.findViewById(R.id.user_shop_info_btn_goback).performClick();
		assertFalse("the preview's place", place.isShown());
		assertFalse("the preview's buttons", resubmit.isShown());
		form.findViewById(R.id.btn_cmd).performClick();
		host.settle(500, 3000);
		resubmit.performClick();
		host.settle(1500, 10000);
		JSONObject shop = row("infos", "InfoID", 301);
		assertEquals("0773-3558888", shop.getString("Tel"));
		assertEquals("IMAX 3D", shop.getString("RecommendContent"));
		// The intro was not edited, so the saved row keeps the value the form loaded.
		assertEquals("IMAX影厅。", shop.getString("Intro"));
		UserJobsTest.tapDialog(host, "确定");
		assertTrue(host.current().toString(), host.current() instanceof UserShopManagerActivity);
	}

	@Test
	public void productsAreAddedWithAPictureEditedAndDeleted() throws Exception {
		AppHost host = UserJobsTest.signIn(MERCHANT);
		// Shop 0 (InfoID 101), task 1: the product list, waited on until a seeded product shows.
		Activity products = task(host, shops(host), 0, 1);
		assertTrue(products instanceof UserShopProductListActivity);
		ListView list = (ListView) products.findViewById(R.id.simple_list_lv);
		host.waitFor(() -> rowOf(list, "桂林米粉") >= 0, 10000);

		products.findViewById(R.id.btn_cmd).performClick();
		host.settle(1500, 10000);
		Activity form = host.current();
		assertTrue(form instanceof UserShopAddProductActivity);
		View brand = form.findViewById(R.id.user_shop_add_product_rl_pinpai);
		// The brand row is hidden only after the shop loads, so the test waits for it before
		// asserting.
		host.waitFor(() -> brand.getVisibility() == View.GONE, 5000);
		assertEquals("a restaurant's products have no brand", View.GONE, brand.getVisibility());
		((EditText) form.findViewById(R.id.user_shop_add_product_et_name)).setText("白切鸡");
		((EditText) form.findViewById(R.id.user_shop_add_product_et_saleprice)).setText("48");
		// Submitting without a picture is refused with an alert.
		form.findViewById(R.id.btn_cmd).performClick();
		assertTrue(UserJobsTest.lastAlert(), UserJobsTest.lastAlert().contains("请上传图片！"));
		form.findViewById(R.id.user_shop_add_product_btn_photo).performClick();
		tapItem(host, "手机拍照");
		pickPicture(host);
		// After the camera, the screen starts a crop on the same file. Answering with no data
		// keeps that file as the cropped picture.
		Intent crop = shadowOf(host.app).getNextStartedActivity();
		assertArrayEquals("the camera's photo, to crop", PNG, Files.readAllBytes(new File(crop.getData().getPath()).toPath()));
		host.answer(crop, Activity.RESULT_OK, null); // cropped over itself
		host.settle(500, 3000);
		form.findViewById(R.id.user_shop_add_product_btn_photo).performClick();
		tapItem(host, "手机拍照");
		// A second, cancelled camera run must leave the first picture in place, as the upload
		// check below asserts.
		host.answer(shadowOf(host.app).getNextStartedActivity(), Activity.RESULT_CANCELED, null); // the camera closed unused
		host.settle(500, 3000);
		assertFalse("the preview's buttons", form.findViewById(R.id.user_shop_add_product_resubmit).isShown());
		form.findViewById(R.id.btn_cmd).performClick();
		host.settle(500, 3000);
		form.findViewById(R.id.user_shop_add_product_resubmit).performClick();
		host.settle(1500, 10000);
		assertTrue(CommerceJobsTest.dialogText(), CommerceJobsTest.dialogText().contains("提交成功，是否继续添加？"));
		// 取消 declines adding another product and returns to the list, which then shows the new
		// row.
		UserJobsTest.tapDialog(host, "取消");
		host.waitFor(() -> rowOf(list, "白切鸡") >= 0, 10000);
		JSONObject added = row("products", "ProductName", "白切鸡");
		assertEquals(101, added.getInt("InfoID"));
		assertEquals(48.0, added.getDouble("ProductSalePrice"), 0.001);
		// Fetches the stored image by the Upload name the server saved in the row, to check what
		// was actually sent.
		byte[] upload = new URL(TestApp.server().root() + "/img/" + added.optString("Upload") + ".png").openStream().readAllBytes();
		Bitmap sent = BitmapFactory.decodeByteArray(upload, 0, upload.length);
		assertEquals("the cropped 1x1 photo, kept when the camera is cancelled", "1x1", sent.getWidth() + "x" + sent.getHeight());
		assertTrue(added.has("Upload"));

		// The edit button on a fresh adapter view carries the same handler as the one on screen.
		list.getAdapter().getView(rowOf(list, "白切鸡"), null, list).findViewById(R.id.user_shop_product_list_item_img_edit).performClick();
		host.settle(1500, 10000);
		Activity edit = host.current();
		assertEquals("白切鸡", ((EditText) edit.findViewById(R.id.user_shop_add_product_et_name)).getText().toString());
		((EditText) edit.findViewById(R.id.user_shop_add_product_et_name)).setText("白切文昌鸡");
		edit.findViewById(R.id.btn_cmd).performClick();
		host.settle(500, 3000);
		edit.findViewById(R.id.user_shop_add_product_resubmit).performClick();
		host.settle(1500, 10000);
		UserJobsTest.tapDialog(host, "确定");
		host.waitFor(() -> rowOf(list, "白切文昌鸡") >= 0, 10000);
		// The ProductID is unchanged, so the edit updated the row instead of adding one.
		assertEquals("白切文昌鸡", row("products", "ProductID", added.getInt("ProductID")).getString("ProductName"));

		// The first 确定 confirms the delete and the second closes the result dialog.
		list.getAdapter().getView(rowOf(list, "白切文昌鸡"), null, list).findViewById(R.id.user_shop_product_list_item_img_del).performClick();
		UserJobsTest.tapDialog(host, "确定");
		host.settle(1500, 10000);
		UserJobsTest.tapDialog(host, "确定");
		// Waiting for a seeded product shows the list has reloaded before the absence of the
		// deleted one is checked.
		host.waitFor(() -> rowOf(list, "桂林米粉") >= 0, 10000);
		assertEquals(-1, rowOf(list, "白切文昌鸡"));
		assertEquals(null, row("products", "ProductID", added.getInt("ProductID")));
	}

	@Test
	public void aDiscountIsPublishedSeenByCustomersAndDeleted() throws Exception {
		AppHost host = UserJobsTest.signIn(MERCHANT);
		// Shop 1, task 2: the discounts of InfoID 301.
		Activity discounts = task(host, shops(host), 1, 2);
		assertTrue(discounts instanceof UserShopDiscountListActivity);
		discounts.findViewById(R.id.btn_cmd).performClick();
		host.settle(1500, 10000);
		Activity form = host.current();
		assertTrue(form instanceof UserShopAddDiscountActivity);
		((EditText) form.findViewById(R.id.user_shop_add_discount_et_title)).setText("周二半价观影");
		((EditText) form.findViewById(R.id.user_shop_add_discount_et_detail)).setText("每周二全天2D影片半价。");
		((EditText) form.findViewById(R.id.user_shop_add_discount_et_updatetime)).setText("2099-12-31");
		// Before 提交, only the submit button shows. It opens the preview, whose resubmit button
		// posts the discount.
		assertTrue("提交 shown, the preview's buttons not", form.findViewById(R.id.user_shop_add_discount_btn_summit).isShown()
				&& !form.findViewById(R.id.user_shop_add_discount_btn_resubmit).isShown());
		form.findViewById(R.id.user_shop_add_discount_btn_summit).performClick();
		host.settle(500, 3000);
		form.findViewById(R.id.user_shop_add_discount_btn_resubmit).performClick();
		host.settle(1500, 10000);
		// 取消 declines adding another discount. The test then reads the list screen that is
		// current.
		UserJobsTest.tapDialog(host, "取消");
		JSONObject added = row("discounts", "Title", "周二半价观影");
		assertEquals(301, added.getInt("InfoID"));
		ListView list = (ListView) host.current().findViewById(R.id.simple_list_lv);
		host.waitFor(() -> rowOf(list, "周二半价观影") >= 0, 10000);
		assertTrue(rowOf(list, "周二半价观影") >= 0);

		backToTabs(host);
		// The customer side finds the new discount by going through the home tab's classes.
		ListView customers = (ListView) openClass(host, "优惠信息", "餐饮优惠").findViewById(R.id.simple_list_lv);
		host.waitFor(() -> rowOf(customers, "周二半价观影") >= 0, 10000);
		assertTrue(rowOf(customers, "周二半价观影") >= 0);

		backToTabs(host);
		// Returns to the user tab so the merchant management row can be opened again.
		UserJobsTest.userTab(host);
		ListView again = (ListView) task(host, shops(host), 1, 2).findViewById(R.id.simple_list_lv);
		host.waitFor(() -> rowOf(again, "周二半价观影") >= 0, 10000);
		// The arrow image on a discount row starts its deletion.
		again.getAdapter().getView(rowOf(again, "周二半价观影"), null, again)
				.findViewById(R.id.user_shop_discount_info_list_item_img_arrow).performClick();
		UserJobsTest.tapDialog(host, "确定");
		host.settle(1500, 10000);
		UserJobsTest.tapDialog(host, "确定");
		// The server row is checked first. The list refreshes afterwards, so it is waited on.
		assertEquals(null, row("discounts", "Title", "周二半价观影"));
		host.waitFor(() -> rowOf(again, "周二半价观影") < 0, 10000);
		assertEquals(-1, rowOf(again, "周二半价观影"));
	}

	@Test
	public void theShopAlbumListsDeletesAndUploadsPictures() throws Exception {
		AppHost host = UserJobsTest.signIn(MERCHANT);
		// Shop 0, task 3: the album of InfoID 101.
		Activity album = task(host, shops(host), 0, 3);
		assertTrue(album instanceof UserShopAlbumListActivity);
		ListView list = (ListView) album.findViewById(R.id.simple_list_lv);
		int before = count("albums", "InfoID", 101);
		// The list has one row more than the shop has pictures. With before pictures it holds
		// before + 1 rows, which is why the count is compared minus one.
		host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 1 == before, 10000);
		assertEquals(before, list.getAdapter().getCount() - 1);

		// Deletes the picture in row 0 after the confirm dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.user_shop_album_list_item_iv_remove).performClick();
		host.settle(1500, 10000);
		UserJobsTest.tapDialog(host, "确定");
		host.settle(1500, 10000);
		assertEquals(before - 1, count("albums", "InfoID", 101));
		assertEquals(before - 1, list.getAdapter().getCount() - 1);

		// Uploading one picture brings the count back to before.
		album.findViewById(R.id.btn_cmd).performClick();
		host.settle(1500, 10000);
		Activity upload = host.current();
		assertTrue(upload instanceof UploadImgActivity);
		upload.findViewById(R.id.upload_img_btn_pick).performClick();
		pickPicture(host);
		upload.findViewById(R.id.btn_cmd).performClick();
		host.settle(1500, 10000);
		assertEquals(before, count("albums", "InfoID", 101));
	}

	@Test
	public void aRowScrolledIntoViewDeletesTheDiscountOrPictureItShows() throws Exception {
		// more rows than the screen holds: 15 discounts of 万达影城 and 15 pictures of 椿记烧鹅
		TestApp.withSeed(seed -> {
			// Adds 15 copies of the first seeded discount under InfoID 301, with DiscountID 101 to
			// 115 and titles 观影优惠1 to 观影优惠15.
			JSONObject first = seed.getJSONArray("discounts").getJSONObject(0);
			for (int k = 1; k <= 15; k++)
				seed.getJSONArray("discounts").put(new JSONObject(first.toString()).put("DiscountID", 100 + k).put("InfoID", 301).put("Title", "观影优惠" + k));
			// Sets Imgs to 15 for shop 101, which after one delete leaves the 14 albums asserted
			// below.
			for (int i = 0; i < seed.getJSONArray("infos").length(); i++)
				if (seed.getJSONArray("infos").getJSONObject(i).getInt("InfoID") == 101)
					seed.getJSONArray("infos").getJSONObject(i).put("Imgs", 15);
		}, () -> {
			AppHost host = UserJobsTest.signIn(MERCHANT);
			ListView discounts = (ListView) task(host, shops(host), 1, 2).findViewById(R.id.simple_list_lv);
			// The returned title is what the scrolled row showed, so the server check names the
			// discount that row was displaying.
			String title = tapEighthRowScrolledTo(host, discounts, R.id.user_shop_discount_info_list_item_tv_title, R.id.user_shop_discount_info_list_item_img_arrow);
			UserJobsTest.tapDialog(host, "确定");
			host.settle(1500, 10000);
			UserJobsTest.tapDialog(host, "确定");
			assertEquals(null, row("discounts", "Title", title));
			// Exactly one discount of shop 301 went, leaving 14.
			assertEquals(14, count("discounts", "InfoID", 301));

			backToTabs(host);
			UserJobsTest.userTab(host);
			ListView album = (ListView) task(host, shops(host), 0, 3).findViewById(R.id.simple_list_lv);
			// The same scroll-and-tap runs on the album, with the remove button as the target.
			String name = tapEighthRowScrolledTo(host, album, R.id.user_shop_album_list_item_tv_name, R.id.user_shop_album_list_item_iv_remove);
			UserJobsTest.tapDialog(host, "确定");
			host.settle(1500, 10000);
			assertEquals(null, row("albums", "ImgName", name));
			assertEquals(14, count("albums", "InfoID", 101));
		});
	}

	/** Scrolls the list of 15 to its top, then down to its eighth row, and taps the button there; the text that row shows. */
	static String tapEighthRowScrolledTo(AppHost host, ListView list, int text, int button) {
		// The wait needs at least 15 rows, so the later scroll to position 7 can be reached.
		host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 15, 10000);
		// Thirty scrolls of 200 px up bring the list back to its top, whatever state it was left
		// in.
		for (int k = 0; k < 30; k++)
			list.scrollListBy(-200);
		// Scrolls down 50 px at a time, at most 100 times, until the first visible position
		// reaches 7, the eighth row counting from 0.
		for (int k = 0; k < 100 && list.getFirstVisiblePosition() < 7; k++)
			list.scrollListBy(50);
		// Child 0 is the first visible row, a view that has been reused while scrolling. Its shown
		// text and its button must belong to the same item.
		View row = list.getChildAt(0);
		String shown = ((TextView) row.findViewById(text)).getText().toString();
		row.findViewById(button).performClick();
		host.settle(1500, 10000);
		return shown;
	}

	@Test
	public void theMerchantConfirmsAnOrderAndTheCustomerSeesIt() throws Exception {
		AppHost host = UserJobsTest.signIn(MERCHANT);
		// Shop 0, task 4: the merchant's order list, titled 商户订单.
		Activity orders = task(host, shops(host), 0, 4);
		assertTrue(orders instanceof UserOrderListActivity);
		assertTrue(text(host), text(host).contains("商户订单"));
		tapRow(host, (ListView) orders.findViewById(R.id.simple_list_lv), "椿记烧鹅");
		Activity order = host.current();
		assertTrue(order instanceof FoodOrderDetailActivity);
		// The detail loads after the screen opens. The confirm panel shows while the order is
		// unconfirmed.
		host.waitFor(() -> text(host).contains("李先生"), 10000);
		assertTrue(order.findViewById(R.id.food_order_detail_ll_op).isShown());
		((EditText) order.findViewById(R.id.food_order_detail_et_tableintro)).setText("8号桌");
		// Confirming asks first. After 确定 the server sets OrderStatus to 1 and the panel hides.
		order.findViewById(R.id.food_order_detail_btn_confirm).performClick();
		UserJobsTest.tapDialog(host, "确定");
		host.settle(1500, 10000);
		assertEquals(1, row("orders", "OrderID", 1).getInt("OrderStatus"));
		assertFalse(order.findViewById(R.id.food_order_detail_ll_op).isShown());

		// A second host signed in as a customer sees the same server, so the confirmed order shows
		// there as 预定成功.
		AppHost customer = UserJobsTest.signIn("13800000003");
		ListView mine = (ListView) UserJobsTest.openRow(customer, "我的订单").findViewById(R.id.simple_list_lv);
		customer.waitFor(() -> mine.getAdapter() != null && rowOf(mine, "椿记烧鹅") >= 0, 10000);
		String row = TestApp.rowText(mine.getAdapter().getView(rowOf(mine, "椿记烧鹅"), null, mine));
		assertTrue(row, row.contains("预定成功"));
	}

	@Test
	public void aNewShopIsUploadedWithItsPhoto() throws Exception {
		AppHost host = UserJobsTest.signIn(MERCHANT);
		// 我要上传 in the user centre opens the form for a new shop.
		Activity form = UserJobsTest.openRow(host, "我要上传");
		assertTrue(form instanceof ShopInfoActivity);
		((EditText) form.findViewById(R.id.shop_info_et_name)).setText("阳朔啤酒鱼馆");
		((EditText) form.findViewById(R.id.shop_info_et_address)).setText("阳朔西街18号");
		((EditText) form.findViewById(R.id.shop_info_et_tel)).setText("0773-8822222");
		((EditText) form.findViewById(R.id.shop_info_et_intro)).setText("漓江鲜鱼现做。");
		((EditText) form.findViewById(R.id.shop_info_et_recommendcontent)).setText("啤酒鱼");
		((SeekBar) form.findViewById(R.id.shop_info_seekbar_cost)).setProgress(6);
		form.findViewById(R.id.shop_info_btn_get_loc).performClick();
		host.settle(1500, 10000);
		Activity map = host.current();
		map.findViewById(R.id.btn_cmd).performClick();
		host.settle(1000, 15000);
		form.findViewById(R.id.shop_info_btn_photo).performClick();
		// The gallery intent carries no output Uri, so pickPicture writes to the cache file and
		// returns that Uri.
		tapItem(host, "手机相册");
		pickPicture(host);
		form.findViewById(R.id.btn_cmd).performClick();
		host.settle(1500, 10000);
		JSONObject shop = row("infos", "InfoTitle", "阳朔啤酒鱼馆");
		assertEquals("阳朔西街18号", shop.getString("Address"));
		assertEquals(60.0, shop.getDouble("Price"), 0.001);
		// The new shop gets exactly one album row, from the uploaded photo.
		assertEquals(1, count("albums", "InfoID", shop.getInt("InfoID")));
		// The closing dialog names the new shop's InfoID.
		assertTrue(CommerceJobsTest.dialogText(), CommerceJobsTest.dialogText().contains(String.valueOf(shop.getInt("InfoID"))));
	}
}
