/*
 * Lists the three location-sending menu entries and finds one by class id.
 */
package com.talrevio.guilin.config;

import com.talrevio.guilin.model.InfoClass;

/**
 * Every entry passes HomeModules.MODULE_MEET_LOC, value 9, as its first argument, which ties all
 * three to that module, and passes its TYPE_ constant as the third.
 */
public class LocationMenu
{
    public static final int TYPE_SELF = 1,
                            TYPE_PLACE = 2,
                            TYPE_MERCHANT = 3;
	
	// 分类和app module对应
	public static InfoClass[] items = new InfoClass[] { new InfoClass(HomeModules.MODULE_MEET_LOC, 0, TYPE_SELF, 0, 0,
                                                          "发送我的位置", 1, 1, 0),
			                                              new InfoClass(HomeModules.MODULE_MEET_LOC, 0, TYPE_PLACE, 0, 0,
                                                          "发送位置", 2, 1, 0),
                                                          new InfoClass(HomeModules.MODULE_MEET_LOC, 0, TYPE_MERCHANT, 0, 0,
                                                          "发送商家位置", 3, 1, 0) };

	/**
	 * Checks the entries in array order and returns the first whose getClassId equals classId. If
	 * none matches, all three are checked and null is returned.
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
