/*
 * Defines the user-center menu as two lists, one for ordinary users and one for merchants, plus a
 * lookup by class id that reads only the ordinary list. Each list builds its own InfoClass
 * objects, so an entry in one list is a different object from its twin in the other, even with
 * equal arguments. Because findById never reads merchantItems, the ITEM_MERCHANT_MANAGE entry
 * cannot be reached through it.
 */
package com.talrevio.guilin.config;

import com.talrevio.guilin.model.InfoClass;

/**
 * merchantItems holds ITEM_MERCHANT_MANAGE first, followed by the same entries as
 * profileItems. That first entry passes the constant where the others pass a literal.
 */
public class UserMenu
{
	/**
	 * ITEM_3 to ITEM_8 are bare numbers, described only by the labels they are paired with. Both
	 * lists pair each number with the same label, so an edit to one label needs the matching edit
	 * in the other list to keep them alike.
	 */
	public static final int ITEM_PROFILE = 1,
			                ITEM_MY_REVIEWS = 2,
			                ITEM_3 = 3,
			                ITEM_4 = 4,
			                ITEM_5 = 5,
			                ITEM_6 = 6,
			                ITEM_7 = 7,
			                ITEM_8 = 8,
			                ITEM_MERCHANT_MANAGE = 9;
	
	// 普通用户
	public static InfoClass[] profileItems = new InfoClass[] { new InfoClass(0, 0, ITEM_PROFILE, 0, 0,
                                                          "个人信息", 1, 1, 0),
			                                                     new InfoClass(0, 0, ITEM_MY_REVIEWS, 0, 0,
                                                          "我的点评", 2, 1, 0),
			                                                     new InfoClass(0, 0, ITEM_3, 0, 0,
                                                          "酒店订单", 3, 1, 0),
			                                                     new InfoClass(0, 0, ITEM_4, 0, 0,
                                                          "航班火车延时通知", 4, 1, 0),
			                                                     new InfoClass(0, 0, ITEM_5, 0, 0,
                                                          "优惠信息提醒设置", 5, 1, 0),
			                                                     new InfoClass(0, 0, ITEM_6, 0, 0,
                                                          "分享软件", 6, 1, 0),
			                                                     new InfoClass(0, 0, ITEM_7, 0, 0,
                                                          "我要上传", 7, 1, 0),
			                                                     new InfoClass(0, 0, ITEM_8, 0, 0,
                                                          "我的订单", 8, 1, 0) };
	// 商家
	public static InfoClass[] merchantItems = new InfoClass[] { new InfoClass(0, 0, ITEM_MERCHANT_MANAGE, 0, 0,
                                                          "商户管理", ITEM_MERCHANT_MANAGE, 1, 0),
			                                                      new InfoClass(0, 0, ITEM_PROFILE, 0, 0,
                                                          "个人信息", 1, 1, 0),
			                                                      new InfoClass(0, 0, ITEM_MY_REVIEWS, 0, 0,
                                                          "我的点评", 2, 1, 0),
			                                                      new InfoClass(0, 0, ITEM_3, 0, 0,
                                                          "酒店订单", 3, 1, 0),
			                                                      new InfoClass(0, 0, ITEM_4, 0, 0,
                                                          "航班火车延时通知", 4, 1, 0),
			                                                      new InfoClass(0, 0, ITEM_5, 0, 0,
                                                          "优惠信息提醒设置", 5, 1, 0),
			                                                      new InfoClass(0, 0, ITEM_6, 0, 0,
                                                          "分享软件", 6, 1, 0),
			                                                      new InfoClass(0, 0, ITEM_7, 0, 0,
                                                          "我要上传", 7, 1, 0),
			                                                      new InfoClass(0, 0, ITEM_8, 0, 0,
                                                          "我的订单", 8, 1, 0) };

	/**
	 * Scans profileItems in order and returns the first entry whose getClassId equals classId. For
	 * ids present in both lists, the result is always the profileItems object, never the
	 * merchantItems one.
	 */
	public static InfoClass findById(int classId)
	{
		InfoClass item;

		// profileItems is read afresh on each call, so reassigning this public static field
		// changes what later lookups search.
		for (int i = 0; i < profileItems.length; i++)
		{
			item = profileItems[i];

			if (classId == item.getClassId())
			{
				return item;
			}
		}

		// Reached after all eight profileItems entries miss; merchantItems is never consulted.
		return null;
	}
}
