/*
 * Returns a fixed list of six IdLabel star-level filter choices with ids 0 to 5, where 0 is the
 * all-levels entry. The static method builds a new list on each call, and the singleton's client
 * and context are not used by it.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.IdLabel;

import java.util.ArrayList;
import java.util.List;

public class StarLevelOptions {
	private static StarLevelOptions instance = null;

	private GuilinApi client = new GuilinApi();
	private Context context;

	private StarLevelOptions(final Context context) {
		this.context = context;
	}

	public static StarLevelOptions getInstance(final Context context) {
		if (instance == null) {
			instance = new StarLevelOptions(context);
		}
		return instance;
	}

	/**
	 * Ids follow list position, so index i holds id i and callers may look an entry up either way.
	 */
	public static List<IdLabel> getStarLevels()
	{
		List<IdLabel> starLevelOptions = new ArrayList<IdLabel>();

		starLevelOptions.add(new IdLabel(0, "全部星级"));
		starLevelOptions.add(new IdLabel(1, "连锁"));
		starLevelOptions.add(new IdLabel(2, "经济"));
		starLevelOptions.add(new IdLabel(3, "三星级"));
		starLevelOptions.add(new IdLabel(4, "四星级"));
		starLevelOptions.add(new IdLabel(5, "五星级"));

		return starLevelOptions;
	}

}
