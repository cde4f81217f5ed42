/*
 * Lists the three sharing options as InfoClass entries keyed by the SHARE_ constants, with a
 * lookup by id.
 */
package com.talrevio.guilin.config;

import com.talrevio.guilin.model.InfoClass;

public class ShareMenu
{
    public static final int SHARE_SMS = 1,
                            SHARE_SINA = 2,
                            SHARE_TENCENT = 3;
	
	public static InfoClass[] items = new InfoClass[] { new InfoClass(0, 0, SHARE_SMS, 0, 0,
                                                          "通过短信", 1, 1, 0),
			                                              new InfoClass(0, 0, SHARE_SINA, 0, 0,
                                                          "新浪微博", 2, 1, 0),
                                                          new InfoClass(0, 0, SHARE_TENCENT, 0, 0,
                                                          "腾讯微博", 3, 1, 0) };

	/**
	 * shareId is compared with each entry's getClassId, in array order. With no match, all three
	 * are checked and null is returned, so callers must handle null.
	 */
	public static InfoClass findById(int shareId)
	{
		for (int i = 0; i < items.length; i++)
		{
			if (shareId == items[i].getClassId())
			{
				return items[i];
			}
		}

		return null;
	}
}
