/*
 * Declares module id constants and the ClassInfo list describing each module that is shown, with
 * findById mapping an id back to its entry. Each ClassInfo gets a module id constant, a flag that
 * is true in every entry, a lowercase key, a display label and three drawable resource ids.
 * Lookups compare the id with each entry's getModuleId in array order and stop at the first hit.
 */
package com.talrevio.guilin.config;

import com.talrevio.guilin.model.ClassInfo;
import com.talrevio.nanning.R;

/**
 * modules is public, static and not final, so any code that reassigns it or replaces an element
 * changes what every later findById call sees. Its twelve entries are built from twelve distinct
 * constants. The points-mall entry reuses the food category drawable as its third resource, so the
 * two show the same image there.
 */
public class HomeModules
{
	/**
	 * Ids are not contiguous, and MODULE_51 is declared among the 20s. MODULE_TRAFFIC (6),
	 * MODULE_PUBLIC_INFO (7), MODULE_11, MODULE_NEW_OPEN (21), MODULE_51 and MODULE_NEWS (25) have
	 * no entry in modules, so findById returns null for them. The modules array is not in
	 * id order either: fun (3) comes before shop (2), and tour (22) comes before meet-loc (9). Any
	 * code that walks the array sees this order, not the numeric one.
	 */
	public static final int MODULE_FOOD = 1,           // 美食
			                MODULE_SHOP = 2,           // 购物
			                MODULE_FUN = 3,            // 娱乐
                            MODULE_SCENIC = 4,         // 景区
                            MODULE_HOTEL = 5,          // 酒店
			                MODULE_TRAFFIC = 6,
			                MODULE_PUBLIC_INFO = 7,
			                MODULE_DISCOUNT = 8,       // 优惠
			                MODULE_MEET_LOC = 9,       // 发送位置
			                MODULE_ASK = 10,           // 有求必应
                            MODULE_11 = 11,
                            MODULE_PUBLIC_ORGAN = 20,  // 便民服务
                            MODULE_NEW_OPEN = 21,
                            MODULE_TOUR = 22,
                            MODULE_51 = 51,
                            MODULE_POINTS_MALL = 23,  // 积分商城
			                MODULE_SURROUNDING = 24,  // 我的周边
			                MODULE_NEWS = 25;


	// 主页模块
	public static ClassInfo[] modules = new ClassInfo[] { new ClassInfo(MODULE_FOOD, true, "food", "美食",
                                               R.drawable.ic_home_module_food, R.drawable.ic_home_module_large_food,
                                               R.drawable.ic_frm_category_food),
			                                             new ClassInfo(MODULE_FUN, true, "fun", "娱乐休闲",
                                               R.drawable.ic_home_module_fun, R.drawable.ic_home_module_large_fun,
                                               R.drawable.ic_frm_category_fun),
			                                             new ClassInfo(MODULE_SHOP, true, "shop", "购物",
                                               R.drawable.ic_home_module_shop, R.drawable.ic_home_module_large_shop,
                                               R.drawable.ic_frm_category_shop),
                                                         new ClassInfo(MODULE_SCENIC, true, "scenic", "景区",
                                               R.drawable.ic_home_module_scenic, R.drawable.ic_home_module_large_scenic,
                                               R.drawable.ic_frm_category_scenic),
                                                         new ClassInfo(MODULE_HOTEL, true, "hotel", "酒店",
                                               R.drawable.ic_home_module_hotel, R.drawable.ic_home_module_large_hotel,
                                               R.drawable.ic_frm_category_hotel),
                                                         new ClassInfo(MODULE_TOUR, true, "tuor", "出游",
                                               R.drawable.ic_home_module_tuor, R.drawable.ic_home_module_large_tuor,
                                               R.drawable.ic_frm_category_tuor),
                                                         new ClassInfo(MODULE_MEET_LOC, true, "meet_loc", "发送位置",
                                               R.drawable.ic_home_module_meet_loc, R.drawable.ic_home_module_large_meet_loc,
                                               R.drawable.ic_frm_category_loc),
			                                             new ClassInfo(MODULE_DISCOUNT, true, "discount", "优惠信息",
                                               R.drawable.ic_home_module_discount, R.drawable.ic_home_module_large_discount,
                                               R.drawable.ic_frm_category_discount),
                                                         new ClassInfo(MODULE_PUBLIC_ORGAN, true, "public_organ", "便民服务",
                                               R.drawable.ic_home_module_public_organ, R.drawable.ic_home_module_large_public_organ,
                                               R.drawable.ic_frm_category_organ),
                                                         new ClassInfo(MODULE_POINTS_MALL, true, "points_mall", "积分商城",
                                               R.drawable.ic_home_module_points_mall, R.drawable.ic_home_module_large_points_mall,
                                               R.drawable.ic_frm_category_food),
			                                             new ClassInfo(MODULE_ASK, true, "ask", "有求必应",
                                               R.drawable.ic_home_module_ask, R.drawable.ic_home_module_large_ask,
                                               R.drawable.ic_frm_category_ask),
                                                         new ClassInfo(MODULE_SURROUNDING, true, "surrounding", "我的周边",
                                               R.drawable.ic_home_module_surrounding, R.drawable.ic_home_module_large_surrounding,
                                               R.drawable.ic_frm_category_surrounding) };

	/**
	 * Does a linear scan of the twelve entries, so the cost grows with the array. For an id with
	 * no entry, such as 6, all twelve are checked before null is returned, so every caller needs a
	 * null check.
	 */
	public static ClassInfo findById(int id)
	{
		// Reads the static field on every call, so a replaced array is searched at once, with no
		// cached copy.
		for (int i = 0; i < modules.length; i++)
		{
			// Compares against the entry's getModuleId, not its index. Because of this, the
			// array's non-numeric order does not change which entry an id finds; it only changes
			// how many entries are checked first.
			if (id == modules[i].getModuleId())
			{
				return modules[i];
			}
		}

		// This null is the only not-found signal; no exception is thrown, and 0 or negative ids
		// also end here.
		return null;
	}
}
