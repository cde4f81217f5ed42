/*
 * Stand-in for the WeChat open SDK (package com.tencent.mm.sdk.openapi; no registry serves it): WXImageObject,
 * image content. The bitmap is kept as PNG bytes, so the caller may recycle it afterwards.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.platformtools.Util;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		imageData = Util.bmpToByteArray(bitmap, false);
	}
}
