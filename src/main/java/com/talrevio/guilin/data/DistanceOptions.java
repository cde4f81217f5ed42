package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.IdName;

import java.util.ArrayList;
import java.util.List;

/**
 * Distance option items. 
 */
public class DistanceOptions {
	/** The instance. */
	private static DistanceOptions instance = null;
	
	/** The api client. */
	private GuilinApi apiClient = new GuilinApi();
	
	/** The context. */
	private Context context;
	
	/**
	 * Constructor.
	 * @param ctx Context
	 */
	private DistanceOptions(Context ctx) {		
		context = ctx;
	}	

	/**
	 * Get the instance of this class.
	 * @return DistanceOptions.
	 */
	public static DistanceOptions getInstance(Context ctx) {
		// Only the first context is kept, and later arguments are ignored.
		if (instance == null) instance = new DistanceOptions(ctx);
		return instance;
	}
	
	/**
	 * Get distance options.
	 * @return Options.
	 */
	public static List getDistanceOptions() {
		// A new list is built on each call, so callers may change it. It is static and needs no
		// instance.
		List data = new ArrayList();
		// IDs match the metre values in the labels and are listed in increasing order.
		data.add(new IdName(500, "500米"));
		data.add(new IdName(1000, "1000米"));
		data.add(new IdName(2000, "2000米"));
		// ID 0 is labelled as all rather than as a distance, and it comes last.
		data.add(new IdName(0, "全部"));
		return data;
	}
}
