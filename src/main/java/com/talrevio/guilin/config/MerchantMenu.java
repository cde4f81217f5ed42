/*
 * Defines the four merchant-management menu entries as InfoClass objects and a lookup by class id.
 */
package com.talrevio.guilin.config;

import com.talrevio.guilin.model.InfoClass;

public class MerchantMenu
{
    public static final int ITEM_ORDERS = 1,
                            ITEM_SHOP = 2,
                            ITEM_DISCOUNTS = 3,
                            ITEM_PRODUCTS = 4;
	
	/**
	 * Entries follow ITEM_ order, 1 to 4. Each passes its constant as the third argument and the
	 * same number as the seventh, with 0 as the first and second.
	 */
	public static InfoClass[] items = new InfoClass[] { new InfoClass(0, 0, ITEM_ORDERS, 0, 0,
                                                          "订单管理", 1, 1, 0),
			                                              new InfoClass(0, 0, ITEM_SHOP, 0, 0,
                                                          "店铺管理", 2, 1, 0),
                                                          new InfoClass(0, 0, ITEM_DISCOUNTS, 0, 0,
                                                          "优惠信息管理", 3, 1, 0),
                                                          new InfoClass(0, 0, ITEM_PRODUCTS, 0, 0,
                                                          "产品管理", 4, 1, 0) };

	/**
	 * Does a linear scan in array order and returns the first entry whose getClassId matches. It
	 * returns null after all four are checked without a match.
	 */
	public static InfoClass findById(int classId)
	{
		for (int i = 0; i < items.length; i++)
		{
			if (classId == items[i].getClassId())
			{
				return items[i];
			}
		}

		return null;
	}
}
