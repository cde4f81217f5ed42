/*
 * Fetches one info's full record through GuilinApi, from a singleton that is created on first use
 * and keeps the first Context it gets. getDetail reads the user id from UserAccountManager and the
 * coordinate type from a string resource. It sends both with the info id and turns the reply's
 * data array into Info objects.
 */
package com.talrevio.guilin.data;

import java.util.List;

import org.json.JSONArray;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.Info;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.nanning.R;

/**
 * The full detail of one info (shop, restaurant, new opening…) for its detail screens.
 */
public class OpenDetailService {
	private static OpenDetailService instance = null;

	private GuilinApi client = new GuilinApi();
	private Context context;

	private OpenDetailService(Context context) {
		this.context = context;
	}

	public static OpenDetailService getInstance(Context context) {
		// Later calls return the existing instance and ignore the context they pass.
		if (instance == null) {
			instance = new OpenDetailService(context);
		}
		return instance;
	}

	/**
	 * Asks for the info with the current user id and the app's coordinate type. Returns the first
	 * info of the reply, or null when it holds none; a failed reply throws with the server message.
	 */
	public Info getDetail(String infoId) throws CodedException {
		ApiResponse rsp = client.getCommonInfo(infoId,
				UserAccountManager.getInstance(context).getUserId(),
				context.getResources().getString(R.string.coor_type));
		if (!rsp.isSuccess()) {
			throw new CodedException(rsp.getErrorMsg());
		}
		// The reply's data must be a JSONArray for this cast, and only the first parsed Info is
		// returned.
		List infos = Info.parseList((JSONArray) rsp.getData());
		return infos.size() > 0 ? (Info) infos.get(0) : null;
	}
}
