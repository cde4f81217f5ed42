/*
 * A process-wide singleton fetches the detail of one tour spot by delegating to OpenDetailService
 * with the context it keeps.
 */
package com.talrevio.guilin.service;

import android.content.Context;

import com.talrevio.guilin.data.OpenDetailService;
import com.talrevio.guilin.model.Info;
import com.talrevio.guilin.utility.CodedException;

/**
 * The detail of one spot of a tour, which the server keeps as an ordinary info.
 */
public class TuorInfoRepository {
	/**
	 * This is created on the first getInstance call and reused afterwards.
	 */
	private static TuorInfoRepository instance = null;

	private Context context;

	private TuorInfoRepository(Context context) {
		this.context = context;
	}

	/**
	 * Only the context passed on the first call is kept, and the context argument of every later
	 * call is ignored.
	 */
	public static TuorInfoRepository getInstance(Context context) {
		if (instance == null) {
			instance = new TuorInfoRepository(context);
		}
		return instance;
	}

	/**
	 * The info with the given id, or null when the server has none; a failed reply throws.
	 */
	public Info getInfoDetail(String infoId) throws CodedException {
		return OpenDetailService.getInstance(context).getDetail(infoId);
	}
}
