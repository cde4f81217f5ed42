/*
 * Defines the five About menu entries as InfoClass objects keyed by the ITEM_ constants, with a
 * linear lookup by class id.
 */
package com.talrevio.guilin.config;

import com.talrevio.guilin.model.InfoClass;

public class AboutMenu
{
    public static final int ITEM_UPDATE = 1,
                            ITEM_CONTACT = 2,
                            ITEM_COOPERATION = 3,
                            ITEM_ABOUT = 4,
                            ITEM_SHARE = 5;
	
	/**
	 * Entries are listed in ITEM_ order, 1 to 5. Each passes its constant as the third argument
	 * and the same number as the seventh.
	 */
	public static InfoClass[] items = new InfoClass[] { new InfoClass(0, 0, ITEM_UPDATE, 0, 0,
                                                          "软件版本更新", 1, 1, 0),
			                                              new InfoClass(0, 0, ITEM_CONTACT, 0, 0,
                                                          "联系方式", 2, 1, 0),
                                                          new InfoClass(0, 0, ITEM_COOPERATION, 0, 0,
                                                          "商务合作", 3, 1, 0),
                                                          new InfoClass(0, 0, ITEM_ABOUT, 0, 0,
                                                          "关于我们", 4, 1, 0),
                                                          new InfoClass(0, 0, ITEM_SHARE, 0, 0,
                                                          "分享软件", 5, 1, 0) };

	/**
	 * Checks entries in array order and returns the first whose getClassId equals classId. With no
	 * match, all five are checked and null is returned, so callers must test for null.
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
