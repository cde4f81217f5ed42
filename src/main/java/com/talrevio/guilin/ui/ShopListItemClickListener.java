/*
 * Item click listener for the user's shop list. It reads the row map at the tapped position and
 * starts one of four activities, chosen by UserShopListActivity.nextActivity, passing the shop's
 * info id.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ShopListItemClickListener implements AdapterView.OnItemClickListener {
	final UserShopListActivity userShopListActivity;

	ShopListItemClickListener(
			UserShopListActivity userShopListActivity) {
		this.userShopListActivity = userShopListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent, intent2;
		// Each row map needs infoID as a numeric string, or Integer.parseInt throws
		// NumberFormatException; a missing key makes toString throw NullPointerException.
		HashMap<String, Object> map = (HashMap<String, Object>) parent
				.getItemAtPosition(position);
		// nextActivity picks the target: 1 orders, 2 shop info, 3 discounts, 4 products; any
		// other value does nothing.
		switch (userShopListActivity.nextActivity) {
		case 2:
			// The info screen receives the full shop record: title, address, tel, intro,
			// recommendContent under the common_info key, and both GPS values.
			intent2 = new Intent(
					userShopListActivity.activityContext,
					UserShopInfoActivity.class);
			// 以map的key值将map放入Intent
			intent2.putExtra("info_id",
					Integer.parseInt(map.get("infoID").toString()));
			intent2.putExtra("info_title", map.get("infoTitle").toString());
			intent2.putExtra("info_address", map.get("address").toString());
			// gpsJD and gpsWD must be stored as Double in the map, or these casts throw
			// ClassCastException.
			intent2.putExtra("gps_jd", (Double) map.get("gpsJD"));
			intent2.putExtra("gps_wd", (Double) map.get("gpsWD"));
			intent2.putExtra("info_tel", map.get("tel").toString());
			intent2.putExtra("intro", map.get("intro").toString());
			intent2.putExtra("common_info", map.get("recommendContent")
					.toString());
			userShopListActivity.activityContext.startActivity(intent2);
			break;
		case 1:
			// The order, discount and product screens receive only info_id.
			intent = new Intent(userShopListActivity.activityContext,
					UserOrderListActivity.class);
			intent.putExtra("info_id",
					Integer.parseInt(map.get("infoID").toString()));
			userShopListActivity.activityContext.startActivity(intent);
			break;
		case 3:
			intent = new Intent(userShopListActivity.activityContext,
					UserShopDiscountListActivity.class);
			intent.putExtra("info_id",
					Integer.parseInt(map.get("infoID").toString()));
			userShopListActivity.activityContext.startActivity(intent);
			break;
		case 4:
			intent = new Intent(userShopListActivity.activityContext,
					UserShopProductListActivity.class);
			intent.putExtra("info_id",
					Integer.parseInt(map.get("infoID").toString()));
			userShopListActivity.activityContext.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
