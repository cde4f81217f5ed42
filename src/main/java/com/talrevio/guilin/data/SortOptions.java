/*
 * Supplies fixed lists of sort choices as CodeName pairs: getDefaultSortOptions returns codes 1 to
 * 5, and getSortOptionsByType returns a subset chosen by a type number. Both are static and build
 * a new list on each call, so callers may change what they get; the singleton's client and context
 * are not used by them.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.CodeName;

import java.util.ArrayList;
import java.util.List;

public class SortOptions {
	private static SortOptions instance = null;

	private GuilinApi client = new GuilinApi();
	private Context context;

	private SortOptions(final Context context) {
		this.context = context;
	}

	public static SortOptions getInstance(final Context context) {
		if (instance == null) {
			instance = new SortOptions(context);
		}
		return instance;
	}

	public static List<CodeName> getDefaultSortOptions()
	{
		List<CodeName> sortOptions = new ArrayList<CodeName>();

		sortOptions.add(new CodeName(1, "距离最近(默认)"));
		sortOptions.add(new CodeName(2, "人气由高到低"));
		sortOptions.add(new CodeName(3, "人气由低到高"));
		sortOptions.add(new CodeName(4, "价格由高到低"));
		sortOptions.add(new CodeName(5, "价格由低到高"));

		return sortOptions;
	}

	public static List<CodeName> getSortOptionsByType(int type)
	{
		List<CodeName> sortOptions = new ArrayList<CodeName>();

		// Types 1 and 5 get codes 1 to 5.
		if(1==type || 5==type) {
			sortOptions.add(new CodeName(1, "距离最近(默认)"));
			sortOptions.add(new CodeName(2, "人气由高到低"));
			sortOptions.add(new CodeName(3, "人气由低到高"));
			sortOptions.add(new CodeName(4, "价格由高到低"));
			sortOptions.add(new CodeName(5, "价格由低到高"));
		} else if(2==type || 3==type || 4==type) {
			// Types 2, 3 and 4 get codes 1 to 3, dropping the two price orders.
			sortOptions.add(new CodeName(1, "距离最近(默认)"));
			sortOptions.add(new CodeName(2, "人气由高到低"));
			sortOptions.add(new CodeName(3, "人气由低到高"));
		} else {
			// Any other type, such as 0 or 9, gets only code 1, so the list is never empty and
			// code 1 always comes first.
			sortOptions.add(new CodeName(1, "距离最近(默认)"));
		}

		return sortOptions;
	}


}
