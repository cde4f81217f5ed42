/*
 * Holds the program-wide constants: time spans in milliseconds, retry, paging and list limits, and
 * the string keys under which values are stored, looked up or passed between components. Every
 * member is public static final, so the primitives and strings are compile-time constants that the
 * Java compiler copies into each class that reads them. A change therefore takes effect only in
 * classes recompiled against it. Many fields are aliases of fiveHourInterval or oneHourInterval
 * and move together with their source.
 */
package com.talrevio.guilin.utility;

/**
 * Every member is static, so no instance is ever needed, though the default constructor stays
 * public.
 */
public class AppConstants
{
    /**
     * Five minutes is 5 × 60 × 1000 = 300,000 ms. The product is computed in int and only then
     * widened to long. It fits here, but a span past about 24.8 days (2,147,483,647 ms) would
     * overflow before widening unless one operand is written as a long.
     */
    public static final long fiveMinuteInterval = 5 * 60 * 1000;
    public static final long fiveMinuteTimeout = 5 * 60 * 1000;

    /**
     * Five hours is 5 × 3,600 × 1,000 = 18,000,000 ms. The timeout and expiry below hold the same
     * number but are separate constants, so changing one leaves the others alone.
     */
    public static final long fiveHourInterval = 5 * 3600 * 1000;
    public static final long fiveHourTimeout = 5 * 3600 * 1000;
    public static final long fiveHourExpiry = 5 * 3600 * 1000;

    /**
     * 3,600,000 ms; oneHourCache and the oneHourValue fields take this value.
     */
    public static final long oneHourInterval = 3600 * 1000;

    /**
     * Declared int rather than long, like the minute and ten-second timeouts below, so it can be
     * passed to int parameters without a cast; 30,000 ms.
     */
    public static final int thirtySecondTimeout = 30 * 1000;

    /**
     * An alias that takes whatever fiveHourInterval holds, so the two always change together.
     */
    public static final long fiveHourCache = fiveHourInterval;

    public static final long oneHourCache = oneHourInterval;

    /**
     * 60,000 ms and 10,000 ms respectively.
     */
    public static final int oneMinuteTimeout = 60 * 1000;
    public static final int tenSecondTimeout = 10 * 1000;
    public static final int maxRetryCount = 10;

    /**
     * At 86,400,000 ms this is the largest product in the file, still below the int limit of
     * 2,147,483,647, so the int arithmetic does not overflow.
     */
    public static final long oneDayMillis = 24 * 3600 * 1000;
    public static final long oneMinuteMillis = 60 * 1000;

    /**
     * Two more aliases of fiveHourInterval, each 18,000,000 ms.
     */
    public static final long fiveHourRefresh = fiveHourInterval;
    public static final long fiveHourRefreshAlt = fiveHourInterval;

    /**
     * Only the string value matters to a lookup. Editing a value means data saved under the old
     * string is no longer found through this constant, while renaming the field changes nothing at
     * run time.
     */
    public static final String classInfoUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_CLASS_INFO";
    public static final String commonInfoUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_COMMON_INFO";
    public static final String commonInfoDetailUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_COMMON_INFO_DETAIL";
    public static final String userInfoUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_USER_INFO";
    public static final String scenicInfoUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_SCENIC_INFO";
    public static final String publicInfoUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_PUBLIC_INFO";
    public static final String hotelSectionUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_HOTEL_SECTION";
    public static final String discountInfoUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO";
    public static final String productInfoUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_PRODUCT_INFO";
    public static final String discountInfoDetailUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO_DETAIL";

    public static final String defaultCity = "nanning";

    /**
     * The same rule holds for this group: keep every value unchanged and distinct, since two
     * fields with one value would share a single entry.
     */
    public static final String discountRemindClassIdsKey = "CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS";
    public static final String inMyLocActivityKey = "CLIENT_DATA_KEY_IN_MY_LOC_ACTIVITY";
    public static final String inSendMeetLocActivityKey = "CLIENT_DATA_KEY_IN_SEND_MEET_LOC_ACTIVITY";
    public static final String inGetInfoLocActivityKey = "CLIENT_DATA_KEY_IN_GET_INFO_LOC_ACTIVITY";
    public static final String inFriendLocActivityKey = "CLIENT_DATA_KEY_IN_FRIEND_LOC_ACTIVITY";
    public static final String hotSearchKeyWordKey = "CLIENT_DATA_KEY_HOT_SEARCH_KEY_WORD";
    public static final String hotRecommendKeyWordKey = "CLIENT_DATA_KEY_HOT_RECOMMEND_KEY_WORD";
    public static final String discountRemindTimeKey = "CLIENT_DATA_KEY_DISCOUNT_REMIND_TIME";
    public static final String lastCommentKey = "CLIENT_DATA_KEY_LAST_COMMENT";
    public static final String isSetNickNameKey = "CLIENT_DATA_KEY_IS_SET_NICK_NAME";
    public static final String associateWordKey = "CLIENT_DATA_KEY_ASSOCIATE_WORD";
    public static final String tableOrderUserNameKey = "CLIENT_DATA_KEY_TABLE_ORDER_USER_NAME";

    /**
     * Lower-case keys follow a different naming scheme from the prefixed groups, but they must
     * still differ from every other key used alongside them.
     */
    public static final String searchHistory = "search_history";

    public static final String getuiClientIdKey = "CLIENT_DATA_KEY_GE_TUI_CLIENTID";

    public static final String homeInfoData = "home_info_data";
    public static final String homeBaseInfoData = "home_base_info_data";
    public static final String newsTypeList = "news_type_list";
    public static final String newsTypeAndInfoList = "news_type_and_info_list";
    public static final String classInfo = "class_info";
    public static final String homeAdImages = "home_ad_images";

    public static final String firstInApp = "first_in_app";

    public static final String img = "img";
    public static final String imgUploadType = "img_upload_type";

    /**
     * Matching is case-sensitive, so moduleIdKey must be written exactly as its value, moduleID.
     */
    public static final String requestCodeKey = "requestCode";
    public static final String moduleIdKey = "moduleID";
    public static final String moduleNameKey = "moduleName";

    /**
     * These share the DATA_UPDATE_TIME_CONFIG_KEY_ prefix with the group above, so check both
     * lists for a clash when adding a key.
     */
    public static final String positionCoordinatesUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_POSITION_COORDINATES";

    public static final String hotSearchSearchKeyWordUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_SEARCH_KEY_WORD";
    public static final String hotSearchRecommendKeyWordUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_RECOMMEND_KEY_WORD";
    public static final String hotelInfoDetailUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_HOTEL_INFO_DETAIL";
    public static final String hotelRoomUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_HOTEL_ROOM";
    public static final String albumUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_ALBUM";
    public static final String serverConfigUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_SERVER_CONFIG";
    public static final String associateWordUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_ASSOCIATE_WORD";
    public static final String adImageUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_AD_IMAGE";
    public static final String categoryInfoUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_CATEGORY_INFO";
    public static final String sectionAreaInfoUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_SECTIONAREA_INFO";
    public static final String newsTypeAndInfoUpdateTimeKey = "DATA_UPDATE_TIME_CONFIG_KEY_NEWS_TYPE_AND_INFO_LIST";

    /**
     * These three start with CLIENT_DATA_ but lack the KEY_ segment used by the other client keys.
     * The strings are matched exactly, so use them as written.
     */
    public static final String classAlertCountKey = "CLIENT_DATA_CLASS_ALERT_COUNT";
    public static final String longitudeKey = "CLIENT_DATA_LONGITUDE";
    public static final String latitudeKey = "CLIENT_DATA_LATITUDE";
    public static final String userIdKey = "CLIENT_DATA_KEY_USER_ID";
    public static final String userInfoIdsKey = "CLIENT_DATA_KEY_USER_INFOIDS";
    
    public static final String userNickNameKey = "CLIENT_DATA_KEY_USER_NICK_NAME";
    public static final String userMobileNoKey = "CLIENT_DATA_KEY_USER_MOBILE_NO";
    
    /**
     * Paired keys for each sign-in provider; only one provider has a token-secret key.
     */
    public static final String weiboNameQqKey = "CLIENT_DATA_KEY_WEIBO_NAME_QQ";
    public static final String weiboNameSinaKey = "CLIENT_DATA_KEY_WEIBO_NAME_SINA";
    public static final String weiboNickQqKey = "CLIENT_DATA_KEY_WEIBO_NICK_QQ";
    public static final String weiboNickSinaKey = "CLIENT_DATA_KEY_WEIBO_NICK_SINA";
    public static final String authTokenQqKey = "CLIENT_DATA_KEY_AUTH_TOKEN_QQ";
    public static final String authTokenSinaKey = "CLIENT_DATA_KEY_AUTH_TOKEN_SINA";
    public static final String authTokenSecretQqKey = "CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ";

    public static final String sharedPreferencesName = "shared_preferences_nanning";

    /**
     * Several values differ from their field names (classId, specialName, activityGroupName,
     * roomId, orderStatusName). Lookups go by the value, so copy the value rather than a spelling
     * inferred from the field.
     */
    public static final String parentClassId = "parent_class_id";
    public static final String classId = "calss_id";
    public static final String className = "class_name";
    public static final String classAlertMsg = "class_alert_msg";
    public static final String infoId = "info_id";
    public static final String templateId = "template_id";
    public static final String specialId = "special_id";
    public static final String specialName = "speical_name";
    public static final String infoTitle = "info_title";
    public static final String productId = "product_id";
    public static final String distance = "distance";
    public static final String infoAddress = "info_address";
    public static final String commonInfo = "common_info";
    public static final String flag = "flag";
    public static final String searchKeyWord = "search_key_word";
    public static final String sendUserNum = "send_user_num";
    public static final String acceptedUserNum = "accepted_user_num";
    public static final String gspDesc = "gsp_desc";
    public static final String activityGroupName = "activty_group_name";
    public static final String roomId = "roomID";
    public static final String roomTypeName = "room_type_name";
    public static final String hotelOrderId = "hotel_order_id";
    public static final String orderId = "order_id";
    public static final String orderStatus = "order_status";
    public static final String orderStatusName = "order_statusname";
    public static final String trafficType = "traffic_type";
    public static final String trafficNumber = "traffic_number";
    public static final String originCity = "origin_city";
    public static final String terminalCity = "terminal_city";
    public static final String trafficTime = "traffic_time";
    public static final String appQuery = "app_query";
    public static final String dateIndexIn = "date_index_in";
    public static final String dateIndexOut = "date_index_out";
    /**
     * The GPS keys are gps_jd for longitude and gps_wd for latitude, not the field names. Keep
     * that pairing when reading and writing.
     */
    public static final String gpsLongitude = "gps_jd";
    public static final String gpsLatitude = "gps_wd";
    public static final String titleKey = "title";
    public static final String urlKey = "url";

    /**
     * Keys such as titleKey, urlKey and nameKey hold ordinary words, so check for clashes before
     * reusing them elsewhere.
     */
    public static final String weiboType = "weibo_type";
    public static final String nextActivity = "next_activity";
    public static final String thumbUrl = "thumb_url";
    public static final String picUrl = "pic_url";
    public static final String infoTel = "info_tel";
    public static final String nameKey = "name";
    public static final String introKey = "intro";

    public static final String clientId = "client_id";

    public static final String gexinPayloadData = "gexin_payload_data";
    public static final String trafficQueryType = "traffic_query_type";

    public static final String appVersionStamp = "2013091617";

    public static final String serverDomain = "appserver.example";

    /**
     * The second spelling starts with a dot, which hides the folder from ordinary listings on
     * Unix-like file systems such as Android's.
     */
    public static final String cacheImgDirName = "guilin_cache_img";
    public static final String cacheImgHiddenDirName = ".guilin_cache_img";
    /**
     * Under the Android media-scanner convention, a file with this name in a folder keeps the
     * scanner from indexing the images in it.
     */
    public static final String noMediaFileName = ".nomedia";

    public static final String apkFileName = "zwnn.apk";

    public static final int recordDateCode = 19850416;
    public static final int pageSize = 2000;
    /**
     * A plain multiplier: 400 × 0.75 = 300.
     */
    public static final double imageRatio = 0.75;

    /**
     * maxItems is four times listLimit (60 = 4 × 15).
     */
    public static final int listLimit = 15;
    public static final int maxItems = 60;

    /**
     * Eleven more aliases, each 18,000,000 ms. To give one of them a different span, set that
     * field's own value, because changing fiveHourInterval moves all of them.
     */
    public static final long fiveHourValue1 = fiveHourInterval;
    public static final long fiveHourValue2 = fiveHourInterval;
    public static final long fiveHourValue3 = fiveHourInterval;
    public static final long fiveHourValue4 = fiveHourInterval;
    public static final long fiveHourValue5 = fiveHourInterval;
    public static final long fiveHourValue6 = fiveHourInterval;
    public static final long fiveHourValue7 = fiveHourInterval;
    public static final long fiveHourValue8 = fiveHourInterval;
    public static final long fiveHourValue9 = fiveHourInterval;
    public static final long fiveHourValue10 = fiveHourInterval;
    public static final long fiveHourValue11 = fiveHourInterval;

    /**
     * Two aliases of oneHourInterval, 3,600,000 ms each.
     */
    public static final long oneHourValue1 = oneHourInterval;
    public static final long oneHourValue2 = oneHourInterval;

}
