/*
 * Sends text, images and web page links to WeChat through the Tencent SDK, using one IWXAPI
 * created for APP_ID in the constructor. Each send method builds a media object and wraps it in a
 * WXMediaMessage, with a thumbnail where it has one. It then posts a SendMessageToWX.Req whose
 * scene follows the timeline flag and whose transaction id comes from buildTransaction. The
 * remaining methods pass through to the SDK to check installation, register the app and compare
 * the supported API level with TIMELINE_SUPPORTED_VERSION.
 */
package com.talrevio.guilin.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WeChatShare {
	/**
	 * Width and height, in pixels, of the square thumbnail made in sendImage.
	 */
	private static final int THUMB_SIZE = 150;  
    public static final String APP_ID="YOUR_WECHAT_APP_ID";
    private Context context;
    private com.tencent.mm.sdk.openapi.IWXAPI api;
    private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
    private static WeChatShare instance = null;
    
    private WeChatShare(Context context) {
    	this.context = context;
    	api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(context, APP_ID, false);    		
    }
    
    public static WeChatShare getInstance(Context context) {
    	if (instance == null) {
    		instance = new WeChatShare(context); 
    	}    	
    	return instance;
    }
	
	/**
	 * Builds a request id from a type prefix plus the current time in milliseconds, such as "img"
	 * followed by the millisecond count; a null type gives the bare time. Two calls with the same
	 * type in the same millisecond get the same id.
	 */
	private String buildTransaction(final String type) {  
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + String.valueOf(System.currentTimeMillis()));  
    }
	
	public void sendImage(Bitmap bmp, boolean timeline) {
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// The thumbnail is scaled to 150 by 150 whatever the aspect ratio, and the source bitmap
		// is recycled right after, so the caller must not use bmp once this returns.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		bmp.recycle();
		msg.thumbData = com.tencent.mm.sdk.platformtools.Util.bmpToByteArray(thumbBmp, true);
		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
		req.transaction = buildTransaction("img");  
		req.message = msg;
		req.scene = timeline ? 1: 0;
		
		api.sendReq(req);
	}
	
	public void sendWebpageWithResource(String url, String title, String description, int resourceId, boolean isTimelineCheckBox) {
		String webpageUrl = url;

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;

		// decodeResource returns null when the resource is not a decodable image, so resourceId
		// should name a bitmap drawable.
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resourceId);
		msg.thumbData = com.tencent.mm.sdk.platformtools.Util.bmpToByteArray(bmp, true);

		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = isTimelineCheckBox ? 1: 0;
		
		api.sendReq(req);
	}
	
	public void sendWebpageWithBitmap(String url, String title, String description, Bitmap image,  boolean isTimelineCheckBox) {
		String webpageUrl = url;

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;

		// The caller's bitmap is used as the thumbnail as it is, without scaling.
		Bitmap bmp = image;
		msg.thumbData = com.tencent.mm.sdk.platformtools.Util.bmpToByteArray(bmp, true);

		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = isTimelineCheckBox ? 1: 0;
		
		api.sendReq(req);
	}
	
	public void sendText(String text, boolean isTimelineCheckBox) {
		// Null or empty text sends nothing.
		if (text == null || text.length() == 0) return;

		// init text object
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		// init WXMediaMessage
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		// The same text serves as both the content and the description of the message.
		msg.description = text;

		// init Send Message Request
		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = isTimelineCheckBox ? 1: 0;
		
		api.sendReq(req);
	}
	
	public boolean isWXAppInstalled()
	{
		return api.isWXAppInstalled();
	}
	
	public boolean registerApp()
	{
		return api.registerApp(WeChatShare.APP_ID);
	}
	
	/**
	 * True when the installed WeChat reports an API level at or above the constant.
	 */
	public boolean isTimelineSupported() {
		return api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
	}
}
