/*
 * Gathers the app's server calls and device actions behind one shared object: update checks, error
 * reports, share text sent as an SMS, posts to two microblog services, image uploads, item,
 * forecast and home data, first-launch tracking and a check alarm. Server calls go through one
 * GuilinApi instance, and each call that returns an ApiResponse turns an unsuccessful one into a
 * CodedException. The singleton's Context is replaced on every getInstance call, so later calls
 * use whichever Context asked last. fetchSmsInBackground hands an SmsFetchTask to a
 * ProgressController, and that task's execute calls fetchSmsText and then sendSms.
 */
package com.talrevio.guilin.data;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import com.talrevio.guilin.app.CheckAppBaiduLocStateReceiver;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.AppVersion;
import com.talrevio.guilin.model.UserProfile;
import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.Base64Encoder;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;
import com.talrevio.nanning.R;
import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppService {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AppService instance = null;

    private GuilinApi api = new GuilinApi();

    private Context context;

    private AppService(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on first use, then overwrites its context with the caller's on every
     * call, so all holders of the instance work with the most recently passed Context.
     */
    public static AppService getInstance(final Context context) {
        if (instance == null) {
            instance = new AppService(context);
        }
        instance.context = context;
        return instance;
    }

    /**
     * Builds a notification with the field-based Notification API: default sound, removed when
     * tapped (FLAG_AUTO_CANCEL), and posted under id, so a later call with the same id replaces
     * it.
     */
    private void showNotification(int id, String messageTitle, String content, PendingIntent pendingIntent) {

        Notification notification = new Notification();
        notification.icon = R.drawable.ic_notification;
        notification.tickerText = messageTitle;
        notification.when = System.currentTimeMillis();
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, messageTitle, content, pendingIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
    
    /**
     * Returns null without calling the server when there is no connection, and otherwise an
     * AppVersion parsed from the response data.
     */
    public AppVersion getSoftUpdateInfo() throws CodedException {
    	AppVersion appVersion = null;

        try {
            NetworkState networkState = new NetworkState(context);
            if (networkState.isConnected()) {
            	ApiResponse apiResponse = api.checkUpdate(context.getResources().getString(R.string.soft_id));
            	if (apiResponse.isSuccess()) {
            		appVersion = new AppVersion((JSONObject) apiResponse.getData());
                } else {
                    // The catch below also catches this CodedException and rethrows a new one
                    // built from its message alone, so the error code does not reach the caller.
                    throw new CodedException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CodedException(e.getMessage());
        }
        
    	return appVersion;
    }
    
    /**
     * Sends one error report, with every numeric argument passed as its String.valueOf text; for
     * example, latitude 25.27 becomes "25.27". When nobody is signed in, the reporter id and phone
     * go as empty strings.
     */
    public void submitReport(int pinTypeId, int itemId, int errorTypeId, String errorDesc, double longitude, double latitude,
    		int level, String dir, String roadArea, String remark, int reporterType, String imgUrl, String audioUrl) throws CodedException {

    	String reporterId = "";
    	String reporterPhone = "";
    	UserAccountManager userAccountManager = UserAccountManager.getInstance(context);
    	UserProfile userProfile = userAccountManager.getCurrentUser();
    	if (userProfile != null) { reporterId = userProfile.getUserId(); reporterPhone= userProfile.getMobileNo(); }
    	ApiResponse apiResponse = api.reportError(String.valueOf(pinTypeId), String.valueOf(itemId), String.valueOf(errorTypeId), reporterId, 
    			reporterPhone, errorDesc, String.valueOf(longitude), String.valueOf(latitude), String.valueOf(level), dir, roadArea, remark, String.valueOf(reporterType), imgUrl, audioUrl);
        if (!apiResponse.isSuccess()) {
            throw new CodedException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
        }
    }
    
    /**
     * Unlike getSoftUpdateInfo, a missing connection is an error here rather than an empty result.
     * The response data is cast straight to String, and the coordinate type and client URI come
     * from string resources.
     */
    public String fetchSmsText(int pinTypeId, int itemId, int errorTypeId, double longitude, double latitude, String dir) throws CodedException {
    	String smsText = "";

    	NetworkState networkState = new NetworkState(context);
    	UserAccountManager userAccountManager = UserAccountManager.getInstance(context);
        String userId = userAccountManager.getUserId();
    	if (networkState.isConnected()) {
    		ApiResponse apiResponse = api.getShareSms(String.valueOf(pinTypeId), context.getResources().getString(R.string.coor_type), String.valueOf(longitude), String.valueOf(latitude),
    				String.valueOf(errorTypeId), String.valueOf(itemId), context.getResources().getString(R.string.client_uri), dir, userId);
    		if (apiResponse.isSuccess()) {
    			smsText = (String) apiResponse.getData();
            } else {
                throw new CodedException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
            }
    	} else {
    		throw new CodedException("网络不可用，无法获取短信内容。");
    	}
    	
    	return smsText;
    }
    
    /**
     * Opens the system SMS composer with text prefilled through the sms_body extra. It does not
     * send by itself, and it needs a Context that can start activities.
     */
    public void sendSms(String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
        intent.putExtra("sms_body", text);
        context.startActivity(intent);
    }
    
    /**
     * The notification id is the title's hashCode, so a second push with the same title replaces
     * the first. Request code 0 with FLAG_UPDATE_CURRENT makes these pushes share one
     * PendingIntent whose extras are overwritten, so an older notification opens with the newest
     * contentImg payload.
     */
    public void pushNotification(String messageTitle, String content, String contentImg) {
        Intent intent = new Intent("dorsabex.zhangwo.guilin.default");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("gexin_payload_data", contentImg);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(messageTitle.hashCode(), messageTitle, content, pendingIntent);
    }
    
    /**
     * Posts text, with an optional picture, through the Tencent Weibo OAuth 1.0 client, using the
     * token pair stored in SysConfigManager. If the name, token or secret is empty, it returns
     * without posting or throwing.
     */
    public void shareToQqWeibo(String text, Bitmap hdBitmap) throws CodedException {
    	Bitmap bitmap = hdBitmap;
    	
        // 调整图片尺寸
        if (bitmap != null) {
        	int width = bitmap.getWidth();
        	int height = bitmap.getHeight();
        	// Each side is clamped on its own, and the aspect ratio is not kept: a 1000x600 bitmap
        	// becomes 480x600, and a 400x1200 bitmap becomes 400x800. Bitmaps within 480x800 are
        	// sent unchanged.
        	if (width > 480 || height > 800) {
        		if (width > 480) width = 480;
        		if (height > 800) height = 800;
        		
        		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        	}
        }

        try {
            String weiboName = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_QQ");
            String authToken = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_AUTH_TOKEN_QQ");
            String authTokenSecret = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ");
            if (weiboName.length() <= 0 || authToken.length() <= 0 || authTokenSecret.length() <= 0) {
                return;
            }

            OAuthV1 oAuthV1 = new OAuthV1();
            oAuthV1.setOauthConsumerKey(context.getResources().getString(R.string.app_key_qq));
            oAuthV1.setOauthConsumerSecret(context.getResources().getString(R.string.app_secret_qq));
            oAuthV1.setOauthToken(authToken);
            oAuthV1.setOauthTokenSecret(authTokenSecret);
            TAPI tAPI = new TAPI("1.0");
            try {
                if (bitmap != null) {
                    // The picture is written to a timestamped .png path built from the cache
                    // directory path, and that path is passed to addPic.
                    String filePath = context.getCacheDir().getPath() + String.valueOf(System.currentTimeMillis()) + ".png";
                    com.talrevio.guilin.utility.BitmapUtils.saveBitmap(bitmap, filePath);

                	tAPI.addPic(oAuthV1, "json", text, "127.0.0.1", filePath);
                } else {
                	tAPI.add(oAuthV1, "json", text, "127.0.0.1");
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw new CodedException(e.getMessage());
            } finally {
                // Runs whether or not posting failed, so the client's connection is released on
                // both paths.
                tAPI.shutdownConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the CodedException from the inner catch, is wrapped once
            // more, with a fixed prefix in front of the message.
            throw new CodedException("提交QQ微博分享时发生错误" + e.getMessage());
        }
    } 

    /**
     * Uses the same resize and credential check as shareToQqWeibo, but for Sina Weibo, with a
     * single access token set on the shared Weibo instance. An empty name or token makes it return
     * silently.
     */
    public void shareToSinaWeibo(String text, Bitmap hdBitmap) throws CodedException {
    	Bitmap bitmap = hdBitmap;
    	
        // 调整图片尺寸
        if (bitmap != null) {
        	int width = bitmap.getWidth();
        	int height = bitmap.getHeight();
        	if (width > 480 || height > 800) {
        		if (width > 480) width = 480;
        		if (height > 800) height = 800;
        		
        		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        	}
        }
        try {
            String weiboName = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_SINA");
            String authToken = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_AUTH_TOKEN_SINA");
            if (weiboName.length() <= 0 || authToken.length() <= 0) {
                return;
            }

            AccessToken accessToken = new AccessToken(authToken, context.getResources().getString(R.string.app_key_sina));
            final Weibo weibo = Weibo.getInstance();
            weibo.setAccessToken(accessToken);
            try {
            	WeiboParameters weiboParameters = new WeiboParameters();
                // With a picture, the request goes to statuses/upload.json with the file path in
                // pic and the status URL-encoded. Without one, it goes to statuses/update.json
                // with the text as given.
                if (bitmap != null) {
                    String filePath = context.getCacheDir().getPath() + String.valueOf(System.currentTimeMillis()) + ".png";
                    com.talrevio.guilin.utility.BitmapUtils.saveBitmap(bitmap, filePath);

                    weiboParameters.add("access_token", authToken);
                    weiboParameters.add("status", URLEncoder.encode(text));
                    weiboParameters.add("pic", filePath);
                    String url = Weibo.SERVER + "statuses/upload.json";
                    weibo.request(context, url, weiboParameters, "POST", accessToken);
                } else {
                    weiboParameters.add("access_token", authToken);
                    weiboParameters.add("status", text);
                    String url = Weibo.SERVER + "statuses/update.json";
                    weibo.request(context, url, weiboParameters, "POST", accessToken);
                }
            } catch (WeiboException e) {
                e.printStackTrace();
                throw new CodedException(e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CodedException("提交新浪微博分享时发生错误" + e.getMessage());
        }
    } 

    /**
     * There is no null check here, so hdBitmap must not be null. The bitmap is clamped to 480x800
     * as in the share methods, converted to bytes, Base64-encoded and posted with its name and
     * description.
     */
    public void uploadImage(String name, String descn, Bitmap hdBitmap) throws CodedException {
    	Base64Encoder base64Encoder = new Base64Encoder();
    	Bitmap bitmap = hdBitmap;
    	
    	// 调整图片尺寸
    	int width = bitmap.getWidth();
    	int height = bitmap.getHeight();
    	if (width > 480 || height > 800) {
    		if (width > 480) width = 480;
    		if (height > 800) height = 800;
    		
    		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
    	}
    	byte[] bytes = com.talrevio.guilin.utility.BitmapUtils.toBytes(bitmap);
        String imgContent = base64Encoder.encode(bytes);

        AppLogger.debug(imgContent);
        
    	ApiResponse apiResponse = api.postImg(name, descn, imgContent);
    	if (!apiResponse.isSuccess()) {
    		throw new CodedException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
    	}
    }
    
    /**
     * Posts a share for the current user. With a null bitmap the image field goes as an empty
     * string; otherwise it carries the Base64 of the clamped bitmap.
     */
    public void uploadImageWithText(String content, String category, Bitmap hdBitmap, String position) throws CodedException {
    	String imgData = "";

    	Bitmap bitmap = hdBitmap;
    	if (bitmap != null) {
        	Base64Encoder base64Encoder = new Base64Encoder();
        	
        	// 调整图片尺寸
        	int width = bitmap.getWidth();
        	int height = bitmap.getHeight();
        	if (width > 480 || height > 800) {
        		if (width > 480) width = 480;
        		if (height > 800) height = 800;
        		
        		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        	}
        	byte[] bytes = BitmapUtils.toBytes(bitmap);
        	imgData = base64Encoder.encode(bytes);
    	}
        	
    	UserAccountManager userAccountManager = UserAccountManager.getInstance(context);
        String userId = userAccountManager.getUserId();
    	
    	ApiResponse apiResponse = api.postShare(userId, content, category, position, imgData);
    	if (!apiResponse.isSuccess()) {
    		throw new CodedException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
    	}
    }
    
    /**
     * Loads the item type list for the configured city. On failure only the error message is kept,
     * not the error code.
     */
    public JSONArray fetchItemList() throws CodedException {
    	JSONArray itemList = new JSONArray();
    	String areaId = getCityId();
    	ApiResponse apiResponse = api.getInformationTypeList(areaId);
    	if (apiResponse.isSuccess()) {
    		itemList = (JSONArray) apiResponse.getData();
        } else {
            throw new CodedException(apiResponse.getErrorMsg());
        }
    	return itemList;
    }
    
    /**
     * Runs the SMS fetch under a ProgressController with a fixed title and message. The task's own
     * success and error callbacks do nothing.
     */
    public void fetchSmsInBackground(int pinTypeId, int itemId, int errorTypeId, double longitude, double latitude, String dir) {
        ProgressController progressController = new ProgressController(context, "获取短信内容", "正在获取短信内容...", "", true, 
        		new SmsFetchTask(this, pinTypeId, itemId, errorTypeId, longitude, latitude, dir));
        progressController.start();
    }

    // Currently does nothing.
    public void onResult(String text) {
    }
    
    /**
     * Loads the list for typeName and id in the configured city, passing pageIndex to the API
     * unchanged. As in fetchItemList, a failure keeps only the message.
     */
    public JSONArray fetchForecast(String typeName, int id, int pageIndex) throws CodedException {
    	JSONArray forecasts = new JSONArray();
    	String areaId = getCityId();
    	
    	ApiResponse apiResponse = api.getInformationList(areaId, typeName, id, pageIndex);
    	if (apiResponse.isSuccess()) {
    		forecasts = (JSONArray) apiResponse.getData();
        } else {
            throw new CodedException(apiResponse.getErrorMsg());
        }
    	
    	return forecasts;
    }
    
    public JSONObject fetchHomeInfo() throws CodedException {
    	JSONObject homeInfo = new JSONObject();
    	String areaId = getCityId();
    	
    	ApiResponse apiResponse = api.getHomeInfo(areaId);
    	if (apiResponse.isSuccess()) {
    		homeInfo = (JSONObject) apiResponse.getData();
    		
    		// The stored JSON text under home_base_info_data is what getCachedHomeInfo reads back,
    		// so each successful fetch refreshes that copy.
    		SysConfigManager.getInstance(context).saveSysConfig("home_base_info_data", homeInfo.toString());
        } else {
            throw new CodedException(apiResponse.getErrorMsg());
        }
    	
    	return homeInfo;
    }
    
    /**
     * Prefers the stored copy. An empty stored value, or one that fails to parse (the parse error
     * is swallowed), falls through to fetchHomeInfo, which also refreshes the store.
     */
    public JSONObject getCachedHomeInfo() throws CodedException {
    	JSONObject homeInfo = null;
    	
    	String jsonStr = SysConfigManager.getInstance(context).getSysConfigValue("home_base_info_data");
    	AppLogger.debug("home info local data:" + jsonStr);
    	
    	if (jsonStr.length() > 0) {
    		try {
    			homeInfo = new JSONObject(jsonStr);
    		} catch (Exception e) {
    		}
    	}
    	
    	if (homeInfo == null) homeInfo = fetchHomeInfo();
    	
    	return homeInfo;
    }
    
    public boolean isFirstLaunch() {
    	SharedPreferences prefs = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);

    	// Defaults to true, so this stays true until markFirstLaunchDone has committed false.
    	return prefs.getBoolean("first_in_app", true);
    }

    public String getCityId() {
    	// The area id used by the item, forecast and home calls comes from a string resource, so
    	// it is fixed for a given build.
    	return context.getResources().getString(R.string.city_id);
    }

    public void markFirstLaunchDone() {
    	SharedPreferences prefs = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean("first_in_app", false);
    	// commit writes synchronously, so a following isFirstLaunch already sees false.
    	editor.commit();
    }
    
    /**
     * Operation 0 sets a one-shot RTC_WAKEUP alarm one minute ahead (1 * 60 * 1000 ms), operation
     * 1 cancels it, and any other value only builds the intent. Each call rebuilds an Intent with
     * the same receiver class and action, which lets cancel match the alarm that set registered.
     * Exceptions are printed and not rethrown.
     */
    public void scheduleCheckAlarm(int operation) {
    	try {
	    	Intent intent = new Intent(context, CheckAppBaiduLocStateReceiver.class);
	    	intent.setAction("dorsabex_guilin_action_check_app_baidu_loc_state");
	    	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	    	
	    	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    	
	    	switch (operation) {
	    	case 0: // 设置下次检查闹钟
	    		alarmManager.set(AlarmManager.RTC_WAKEUP, 1 * 60 * 1000 + System.currentTimeMillis(), pendingIntent);
	    		break;
	    	case 1: // 取消最后一次检查闹钟
	    		alarmManager.cancel(pendingIntent);
	    		break;
	    	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
