/*
 * Turns two GuilinApi album calls into model data. Each method makes one request, throws
 * CodedException with the server's error message when the reply is not a success, and otherwise
 * parses or drops the data. The singleton keeps the context of the first getInstance call.
 */
package com.talrevio.guilin.data;

import java.util.List;

import org.json.JSONArray;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.ModuleImage;
import com.talrevio.guilin.utility.CodedException;

/**
 * The photo album of an info: its images, and deleting one of the merchant's images.
 */
public class AlbumManager {
	private static AlbumManager instance = null;

	private GuilinApi client = new GuilinApi();
	private Context context;

	private AlbumManager(Context context) {
		this.context = context;
	}

	public static AlbumManager getInstance(Context context) {
		if (instance == null) {
			instance = new AlbumManager(context);
		}
		return instance;
	}

	/**
	 * The images (ModuleImage) of the info's album. A failed reply throws with the server message.
	 */
	public List getAlbumList(String moduleId, String infoId) throws CodedException {
		ApiResponse rsp = client.getAlbumImgList(moduleId, infoId);
		if (!rsp.isSuccess()) {
			throw new CodedException(rsp.getErrorMsg());
		}
		// getData is cast to JSONArray, so a success reply carrying any other type throws
		// ClassCastException rather than CodedException.
		return ModuleImage.parseArray((JSONArray) rsp.getData());
	}

	/**
	 * Deletes one image of the user's album. A failed reply throws with the server message.
	 */
	public void deleteImage(String userId, int imgId) throws CodedException {
		// The image id is sent as its decimal string, so 42 goes out as "42".
		ApiResponse rsp = client.delAlbumImg(userId, String.valueOf(imgId));
		if (!rsp.isSuccess()) {
			throw new CodedException(rsp.getErrorMsg());
		}
	}
}
