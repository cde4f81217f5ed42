/*
 * Defines the four transport-schedule query entries and a lookup by class id, plus three small
 * CODE_ constants.
 */
package com.talrevio.guilin.config;

import com.talrevio.guilin.model.InfoClass;

/**
 * Every entry passes the literal 6 as its first argument, the same value as
 * HomeModules.MODULE_TRAFFIC, where LocationMenu passes a named module constant instead. Changing
 * MODULE_TRAFFIC would therefore not update these entries.
 */
public class TravelMenu
{
    public static final int ITEM_FLIGHT_SCHEDULE = 1,       // 航班时刻查询
                            ITEM_TRAIN_SCHEDULE = 2,        // 火车时刻查询
                            ITEM_TRAIN_TICKET = 3,          // 火车余票查询
                            ITEM_COACH_SCHEDULE = 4;        // 大巴时刻查询
    public static final int CODE_ZERO = 0,
                            CODE_ONE = 1,
                            CODE_TWO = 2;
	
	// 分类和app module对应
	public static InfoClass[] items = new InfoClass[] { new InfoClass(6, 0, ITEM_FLIGHT_SCHEDULE, 0, 0,
                                                          "航班时刻查询", 1, 1, 0),
			                                              new InfoClass(6, 0, ITEM_TRAIN_SCHEDULE, 0, 0,
                                                          "火车时刻查询", 2, 1, 0),
                                                          new InfoClass(6, 0, ITEM_TRAIN_TICKET, 0, 0,
                                                          "火车余票查询", 3, 1, 0),
                                                          new InfoClass(6, 0, ITEM_COACH_SCHEDULE, 0, 0,
                                                          "大巴时刻查询", 4, 1, 0) };

	/**
	 * Returns the first entry, in array order, whose getClassId equals classId. It returns null
	 * after all four are checked without a match.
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
