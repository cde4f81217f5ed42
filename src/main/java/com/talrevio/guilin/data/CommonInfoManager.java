/*
 * Finds, sorts, filters and caches the app's common info items (ScenicInfo records) and opens
 * their detail screens. One shared instance holds the Context and a GuilinApi client.
 * getInfosByModule first reads the t_CommonInfo table through queryInfos, then reloads through
 * loadFromServer and saveInfos when the cache is empty or stale; a per-module-and-class timestamp
 * in SysConfigManager ties those steps together. The fetch and getInfos methods call the server
 * directly, with no cache. openDetail maps a module and template number to the matching detail
 * activity.
 */
package com.talrevio.guilin.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.config.HomeModules;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.InfoHeader;
import com.talrevio.guilin.model.ScenicInfo;
import com.talrevio.guilin.model.UserProfile;
import com.talrevio.guilin.ui.AppActivityGroupBase;
import com.talrevio.guilin.ui.InfoDetailTemplate_01_Activity;
import com.talrevio.guilin.ui.InfoDetailTemplate_02_Activity;
import com.talrevio.guilin.ui.InfoDetailTemplate_03_Activity;
import com.talrevio.guilin.ui.InfoDetailTemplate_04_Activity;
import com.talrevio.guilin.ui.InfoDetailTemplate_05_Activity;
import com.talrevio.guilin.ui.NewsDetailActivity;
import com.talrevio.guilin.ui.ScenicInfoDetailActivity;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;
import com.talrevio.guilin.utility.AppConstants;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class CommonInfoManager {
    /**
     * Context captured by the first getInstance call or by the latest resetInstance call;
     * resources, the database and the config manager are all reached through it.
     */
    private Context context = null;
    private static CommonInfoManager instance = null;

    private CommonInfoManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the shared instance. Once it exists, the context argument is ignored, so
     * callers get the manager bound to whatever context was passed first.
     */
    public static CommonInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommonInfoManager(context);
        }

        return instance;
    }

    /**
     * Replaces the shared instance with a new one bound to the given context, which also creates a
     * new GuilinApi client. Callers that kept the old instance go on using the old context.
     */
    public static CommonInfoManager resetInstance(Context context) {
        instance = new CommonInfoManager(context);
        return instance;
    }

    /**
     * Created once per manager instance and used by every server call below.
     */
    private GuilinApi webClient = new GuilinApi();

    /**
     * Maps a level to its drawable resource id: 1 to 5 get their own icon, and any other value,
     * including 0, negatives and values above 5, falls back to comment_level_0.
     */
    public int getCommentLevelResId(int level) {
        int resId = R.drawable.comment_level_0;

        switch (level) {
            case 1:
                resId = R.drawable.comment_level_1;
                break;
            case 2:
                resId = R.drawable.comment_level_2;
                break;
            case 3:
                resId = R.drawable.comment_level_3;
                break;
            case 4:
                resId = R.drawable.comment_level_4;
                break;
            case 5:
                resId = R.drawable.comment_level_5;
                break;
            default:
                break;
        }

        return resId;
    }
    
    /**
     * Loads star_level_0 first as the fallback, then replaces it for stars 1 to 5. Out-of-range
     * values return the level-0 drawable, so the result is never left unset.
     */
    public Drawable getStarLevelDrawable(int star) {
    	Drawable d = context.getResources().getDrawable(R.drawable.star_level_0);

        switch (star) {
            case 1:
                d = context.getResources().getDrawable(R.drawable.star_level_1);
                break;
            case 2:
                d = context.getResources().getDrawable(R.drawable.star_level_2);
                break;
            case 3:
                d = context.getResources().getDrawable(R.drawable.star_level_3);
                break;
            case 4:
                d = context.getResources().getDrawable(R.drawable.star_level_4);
                break;
            case 5:
                d = context.getResources().getDrawable(R.drawable.star_level_5);
                break;
            default:
                break;
        }

        return d;
    }
    
    /**
     * Same mapping as getCommentLevelResId, but returns the loaded Drawable instead of the
     * resource id.
     */
    public Drawable getCommentLevelDrawable(int level) {
    	Drawable d = context.getResources().getDrawable(R.drawable.comment_level_0);

        switch (level) {
            case 1:
                d = context.getResources().getDrawable(R.drawable.comment_level_1);
                break;
            case 2:
                d = context.getResources().getDrawable(R.drawable.comment_level_2);
                break;
            case 3:
                d = context.getResources().getDrawable(R.drawable.comment_level_3);
                break;
            case 4:
                d = context.getResources().getDrawable(R.drawable.comment_level_4);
                break;
            case 5:
                d = context.getResources().getDrawable(R.drawable.comment_level_5);
                break;
            default:
                break;
        }

        return d;
    }
    
    

    /**
     * Loads the info list from the server and caches it in the local database.
     */
    private List loadFromServer(String moduleID, String classID) {
        // Starts empty so that a failed request or a parse error returns an empty list instead of
        // null. Every exception, including the one thrown below, is caught here, so this method
        // never throws.
        List mList = new ArrayList();

        try {
            ApiResponse res = webClient.getCommonInfoList(moduleID, classID, context.getResources().getString(R.string.coor_type));

            if (res.isSuccess()) {
                mList = ScenicInfo.parseArray((JSONArray) res.getData());
                // Stamps each parsed item with the requested module, parsed from the moduleID
                // string, because the cached rows are filtered by moduleID later.
                for (int i = 0; i < mList.size(); i++) {
                    ((ScenicInfo) mList.get(i)).setModuleId(NumberParser.parseInt(moduleID));
                }

                // Writes to the cache only after a successful parse; saveInfos also records the
                // refresh time that getInfosByModule checks.
                saveInfos(moduleID, classID, mList);
            }
            else {
                // Thrown only to reach the catch block below, which prints it; the caller still
                // receives the empty list.
                throw new CodedException("getDataFromServer error\uff1a" + res.getErrorMsg());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    /**
     * Sorts the given list in place and returns that same list. The comparator is built with this
     * manager and the column spec, such as "price" or "star desc".
     */
    public List sortInfos(List items, String colName) {
        Collections.sort(items, new ScenicInfoComparator(this, colName));

        return items;
    }

    /**
     * Spec format is "column [asc|desc]", split on spaces. Known columns are price, distance,
     * level, star, toporder and recommendorder, matched case-insensitively; an unknown column
     * leaves res at 0, so Collections.sort, which is stable, keeps the original order. Example:
     * "star desc" with stars 3 and 5 gives -1, flipped to 1, so the 5-star item sorts first.
     */
    int compareItems(ScenicInfo i1, ScenicInfo i2, String colName) {
        int res = 0;
        String[] items = colName.split(" ");
        colName = items[0];

        String asc = "asc";
        // A missing second word means ascending; any direction word other than "desc" also sorts
        // ascending.
        if (items.length >= 2) {
            asc = items[1];
        }

        if (colName.equalsIgnoreCase("price")) {
            res = (i1.getPrice() > i2.getPrice()) ? 1 : ((i1.getPrice() < i2.getPrice()) ? -1 : 0);
        }

        if (colName.equalsIgnoreCase("distance")) {
            res = (i1.getDistance() > i2.getDistance()) ? 1 : ((i1.getDistance() < i2.getDistance()) ? -1 : 0);
        }

        if (colName.equalsIgnoreCase("level")) {
            res = (i1.getLevel() > i2.getLevel()) ? 1 : ((i1.getLevel() < i2.getLevel()) ? -1 : 0);
        }

        if (colName.equalsIgnoreCase("star")) {
            res = (i1.getStar() > i2.getStar()) ? 1 : ((i1.getStar() < i2.getStar()) ? -1 : 0);
        }
        
        if (colName.equalsIgnoreCase("toporder")) {
        	res = (i1.getTopOrder() > i2.getTopOrder()) ? 1 : ((i1.getTopOrder() < i2.getTopOrder()) ? -1 : 0);
        }
        
        if (colName.equalsIgnoreCase("recommendorder")) {
        	res = (i1.getRecommendOrder() > i2.getRecommendOrder()) ? 1 : ((i1.getRecommendOrder() < i2.getRecommendOrder()) ? -1 : 0);
        }

        // Negating the three-way result reverses the order without a second comparator.
        if (asc.equalsIgnoreCase("desc")) {
            res = res * -1;
        }

        return res;
    }

    /**
     * Builds a new list and leaves the input untouched. The spec must be "column=value": "level=4"
     * keeps items with level 4. A spec that splits into anything other than two parts, such as "",
     * "level=" (trailing empty part dropped) or "a=b=c", returns an empty list.
     */
    public List filterInfos(List items, String colName) {
        List res = new ArrayList();

        String[] cols = colName.split("=");

        if (cols.length == 2) {
            String colName1 = cols[0];
            String value = cols[1];

            for (int i = 0; i < items.size(); i++) {
                if (colName1.equalsIgnoreCase("level")) {
                    if (((ScenicInfo) items.get(i)).getLevel() == NumberParser.parseInt(value)) {
                        res.add(((ScenicInfo) items.get(i)));
                    }
                }
                else if (colName1.equalsIgnoreCase("SectionName")) {
                    // Strips single quotes so a SQL-style value like 'West' matches by substring,
                    // which is case-sensitive.
                    if (((ScenicInfo) items.get(i)).getSectionName().contains(value.replace("'", ""))) {
                        res.add(((ScenicInfo) items.get(i)));
                    }
                }
                else {
                    // Any other column name is not filtered on, so every item is kept.
                    res.add(((ScenicInfo) items.get(i)));
                }
            }
        }

        return res;
    }

    /**
     * Asks the server for items in the current city; the literal 1 and the two doubles are passed
     * through as they are. Nothing is cached, and a failed response throws with the server's
     * message.
     */
    public List getInfosByLocation(int moduleID, int topCount, int startIndex, double parseDouble, double parseDouble2) throws CodedException {
        List res = new ArrayList();

        String cityID = AppService.getInstance(context).getCityId();

        ApiResponse apiRes = webClient.getSpecificCommonInfoList(cityID, moduleID, topCount, startIndex, 1, parseDouble, parseDouble2);

        if (apiRes.isSuccess()) {
            res = ScenicInfo.parseArray((JSONArray) apiRes.getData());
        }
        else {
            throw new CodedException(apiRes.getErrorMsg());
        }

        return res;
    }

    /**
     * Passes all filter arguments straight to the server, adding the current city id and the
     * literal 1. Like getInfosByLocation, it neither caches nor sorts, and it throws
     * CodedException on failure.
     */
    public List getInfosByFilter(int moduleID, int topCount, int startIndex, int nearestCityID, double longitude, double latitude, String typs, String numRang, int priceRang, int starOrLevel, int filterType) throws CodedException {
        List res = new ArrayList();

        String cityID = AppService.getInstance(context).getCityId();

        ApiResponse apiRes = webClient.getDiscountOrderCommonInfoListByTotalPage(cityID, moduleID, topCount, startIndex, nearestCityID, 1, longitude, latitude, typs, numRang, priceRang, starOrLevel, filterType);
        if (apiRes.isSuccess()) {
            res = ScenicInfo.parseArray((JSONArray) apiRes.getData());
        }
        else {
            throw new CodedException(apiRes.getErrorMsg());
        }

        return res;
    }

    /**
     * Sends the device position stored in SysConfigManager, with every number turned into a
     * string. totalCount is an out parameter: the caller passes an array of length at least 1 and
     * reads the server's total from index 0 afterwards.
     */
    public List fetchInfoList(int moduleID, int topCount, int startIndex, int typeID, int nearbyDistence,  int nearbySpecifiedTypeEC, int filterType, String newsOrTravelOrderCol, String direction, int[] totalCount) throws CodedException {
        String coorType = context.getResources().getString(R.string.coor_type);
        String longitude = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LONGITUDE");
        String latitude = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LATITUDE");
        List res = new ArrayList();

        ApiResponse res0 = webClient.getCommonInfoListByTotalPage(String.valueOf(moduleID), String.valueOf(topCount), coorType, String.valueOf(longitude), String.valueOf(latitude), String.valueOf(startIndex), String.valueOf(typeID), String.valueOf(nearbyDistence),String.valueOf(nearbySpecifiedTypeEC),String.valueOf(filterType),newsOrTravelOrderCol,direction);

        if (res0.isSuccess()) {
            res = ScenicInfo.parseArray((JSONArray) res0.getData());
            // Written only on success; on failure the exception is thrown and the caller's array
            // keeps its previous value.
            totalCount[0] = res0.getTotal();
        }
        else {
            throw new CodedException("getDataFromServer error\uff1a" + res0.getErrorMsg());
        }

        return res;
    }

    /**
     * Same pattern as fetchInfoList, but note the argument order: totalCount comes before
     * startIndex here. The first request argument is an empty string, so no type name is sent.
     */
    public List fetchNearbyInfoList(int moduleID, int topCount, int[] totalCount, int startIndex, int nearbyDistence) throws CodedException {
        String coorType = context.getResources().getString(R.string.coor_type);
        String longitude = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LONGITUDE");
        String latitude = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LATITUDE");
        List res = new ArrayList();

        ApiResponse res0 = webClient.getSurroundingInfoList("", coorType, String.valueOf(longitude), String.valueOf(latitude), String.valueOf(moduleID), String.valueOf(topCount), String.valueOf(startIndex), String.valueOf(nearbyDistence));

        if (res0.isSuccess()) {
            res = ScenicInfo.parseArray((JSONArray) res0.getData());
            totalCount[0] = res0.getTotal();
        }
        else {
            throw new CodedException("getDataFromServer error\uff1a" + res0.getErrorMsg());
        }

        return res;
    }

    /**
     * Like fetchNearbyInfoList, but sends typeName as the first request argument and uses the
     * distance-based endpoint. totalCount[0] receives the server total on success.
     */
    public List fetchInfoListByType(String typeName, int moduleID, int topCount, int[] totalCount, int startIndex, int nearbyDistence) throws CodedException {
        String coorType = context.getResources().getString(R.string.coor_type);
        String longitude = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LONGITUDE");
        String latitude = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LATITUDE");
        List res = new ArrayList();

        ApiResponse res0 = webClient.getSurroundingInfoListByDistance(typeName, coorType, String.valueOf(longitude), String.valueOf(latitude), String.valueOf(moduleID), String.valueOf(topCount), String.valueOf(startIndex), String
                .valueOf(nearbyDistence));

        if (res0.isSuccess()) {
            res = ScenicInfo.parseArray((JSONArray) res0.getData());
            totalCount[0] = res0.getTotal();
        }
        else {
            throw new CodedException("getDataFromServer error\uff1a" + res0.getErrorMsg());
        }

        return res;
    }

    /**
     * Cache-first loader. It queries t_CommonInfo with the built condition, decides whether the
     * cache is stale, replaces the result with a fresh server list when that list is non-empty,
     * and finally fills in each item's distance from the user. A "0" moduleID or classID means no
     * filter on that column.
     */
    public List getInfosByModule(String moduleID, String classID, String condition, String[] searchArgs, String orderBy) throws CodedException {
        if (condition == null || condition.length() == 0) {
        }

        NetworkState st = new NetworkState(context);

        List mList1 = new ArrayList();

        List args = new ArrayList();
        // Caller-supplied arguments go first, so their ? placeholders must appear in condition
        // before the classID and moduleID clauses added below.
        if (searchArgs.length > 0) {
            args.addAll(Arrays.asList(searchArgs));
        }

        if (condition.length() == 0) {
            condition = "1=1";
        }

        // Each clause appends its own argument in the same order as its placeholder. Example:
        // classID "3" and moduleID "5" give "1=1 and classID=? and moduleID=?" with args [...,
        // "3", "5"].
        if (!classID.equalsIgnoreCase("0")) {
            condition += " and classID=?";
            args.add(classID);
        }

        if (!moduleID.equalsIgnoreCase("0")) {
            condition += " and moduleID=?";
            args.add(moduleID);
        }

        // The same moduleID and classID strings form the timestamp key that saveInfos writes, so
        // both sides must use identical formatting, for example "5" rather than "05".
        List mList = queryInfos(condition, (String[]) args.toArray(new String[args.size()]), orderBy);

        long updateTime = SysConfigManager.getInstance(context).getSysConfigLong("DATA_UPDATE_TIME_CONFIG_KEY_COMMON_INFO_" + moduleID + "_" + classID);
        // An empty cache always forces a refresh. A missing timestamp presumably reads as 0, which
        // also exceeds both intervals.
        boolean needUpdate = mList.size() == 0 ? true : false;

        if ((System.currentTimeMillis() - updateTime) > AppConstants.fiveHourInterval) {// 5 hours
            needUpdate = true;
        }

        if (st.isWifi()) {
            // sqrt(300) is about 17.32, times 60,000 ms gives about 1,039,230 ms. So on wifi the
            // threshold is far shorter than the general one.
            if ((System.currentTimeMillis() - updateTime) > (Math.sqrt(5 * 60) * 1000 * 60))// on wifi, refresh after about 17 minutes
            {
                needUpdate = true;
            }
        }

        mList1 = null;

        if (needUpdate) {
            try {
                mList1 = loadFromServer(moduleID, classID);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty or null server result keeps the cached rows, so a network failure still returns
        // the last saved data.
        if (mList1 != null && mList1.size() > 0) {
            mList = mList1;
        }

        // Distances are recomputed on every call from the stored position, because the cache does
        // not keep a distance column; sorting by "distance" depends on this step.
        double userLongitude = NumberParser.parseDouble(SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LONGITUDE"));
        double userLatitude = NumberParser.parseDouble(SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LATITUDE"));
        for (int i = 0; i < mList.size(); i++) {
            ScenicInfo info = (ScenicInfo) mList.get(i);
            info.setDistance(BitmapUtils.calculateDistance(info.getGpsJd(), info.getGpsWd(), userLongitude, userLatitude));
            mList.set(i, info);
        }

        return mList;
    }

    /**
     * Runs a parameterized SELECT and maps each row into a ScenicInfo. Empty where or orderBy
     * strings get defaults: " 1=1" and newest UpdateTime first.
     */
    private List queryInfos(String where, String[] condition, String orderBy) {
        String dbFields = "InfoID,ModuleID,ClassID,InfoTitle,SectionName,LogoUrl,Price,Star,Level,Address,GpsJD,GpsWD,UpdateTime,LevelDesc,ItemColor,InfoAuthor,InfoBrief,RecommendOrder,TopOrder,Discount";
        String tableName = "t_CommonInfo";
        if (where.length() == 0) {
            where = " 1=1";
        }

        if (orderBy.length() == 0) {
            orderBy = " UpdateTime desc";
        }

        List res = new ArrayList();

        // Only the values in condition are bound as parameters; where and orderBy are inserted
        // into the SQL text as they are, so they must be valid SQL fragments.
        String sqlStr = "Select " + dbFields + " from " + tableName + " Where " + where + " order by " + orderBy;
        List resTable = DatabaseHelper.getInstance(context).querySql(sqlStr, condition);
        String[] item = null;
        for (int i = 0; i < resTable.size(); i++) {
            item = (String[]) resTable.get(i);
            ScenicInfo info = new ScenicInfo();
            // Column indexes follow the order of dbFields exactly; adding or moving a field there
            // requires shifting every index below and the insert in saveInfos.
            info.setInfoId(NumberParser.parseInt(item[0]));
            info.setModuleId(NumberParser.parseInt(item[1]));
            info.setClassId(NumberParser.parseInt(item[2]));
            info.setInfoTitle(item[3]);
            info.setSectionName(item[4]);
            info.setLogoUrl(item[5]);
            
            info.setPrice(NumberParser.parseDouble(item[6]));
            info.setStar(NumberParser.parseInt(item[7]));
            info.setLevel(NumberParser.parseInt(item[8]));
            info.setAddress(item[9]);
            info.setGpsJd(NumberParser.parseDouble(item[10]));
            info.setGpsWd(NumberParser.parseDouble(item[11]));
            info.setUpdateTime(NumberParser.parseLong(item[12]));
            info.setLevelDesc(item[13]);
            info.setItemColor(item[14]);
            info.setInfoAuthor(item[15]);
            info.setInfoBrief(item[16]);
            info.setRecommendOrder(NumberParser.parseInt(item[17]));
            info.setTopOrder(NumberParser.parseInt(item[18]));
			info.setDiscount(NumberParser.parseInt(item[19]));
            res.add(info);
        }

        return res;
    }

    /**
     * Picks the detail screen: scenic and tour items use ScenicInfoDetailActivity, news uses
     * NewsDetailActivity, and every other module chooses template 1 to 5 by intent_tag, with any
     * other tag falling back to template 01. Every branch sends the same six extras, so the
     * receiving screens read them by these exact keys.
     */
    public void openDetail(int moduleID, int classID, int infoID, int intent_tag, String userTel, String className, double distance, AppActivityGroupBase appActivityGroupBase) {
    	
    	switch (moduleID) {
    	case HomeModules.MODULE_SCENIC:
    	case HomeModules.MODULE_TOUR:
    	{
    		Intent i = new Intent(context, ScenicInfoDetailActivity.class);
	        i.putExtra("info_id", infoID);
	        i.putExtra("calss_id", classID);
	        i.putExtra("class_name", className);
	        i.putExtra("moduleID", moduleID);
	        i.putExtra("template_id", intent_tag);
	        i.putExtra("distance", distance);
	        
	        // When an activity group is given, the screen starts inside it; otherwise it starts
	        // from the manager's stored context.
	        if(appActivityGroupBase != null)appActivityGroupBase.startActivity(i);
	        else context.startActivity(i);
    		break;
    	}
    	case HomeModules.MODULE_NEWS: {
    		Intent i = new Intent(context, NewsDetailActivity.class);
	        i.putExtra("info_id", infoID);
	        i.putExtra("calss_id", classID);
	        i.putExtra("class_name", className);
	        i.putExtra("moduleID", moduleID);
	        i.putExtra("template_id", intent_tag);
	        i.putExtra("distance", distance);
	        
	        if(appActivityGroupBase != null)appActivityGroupBase.startActivity(i);
	        else context.startActivity(i);
    		break;
    	}
    	default:
    	{
    	        // intent_tag is both the template selector and the "template_id" extra, so a tag
    	        // of 7 opens template 01 but still passes 7.
    	        switch (intent_tag) {
    	           case 1:
    	           {
    	               Intent i = new Intent(context, InfoDetailTemplate_01_Activity.class);
    	               i.putExtra("info_id", infoID);
    	               i.putExtra("calss_id", classID);
    	               i.putExtra("class_name", className);
    	               i.putExtra("moduleID", moduleID);
    	               i.putExtra("template_id", intent_tag);
    	               i.putExtra("distance", distance);
    	               
    			        if(appActivityGroupBase != null)appActivityGroupBase.startActivity(i);
    			        else context.startActivity(i);
    	               break;
    	           }
    	            case 2:
    	            {
    	                Intent i = new Intent(context, InfoDetailTemplate_02_Activity.class);
    	                i.putExtra("info_id", infoID);
    	                i.putExtra("calss_id", classID);
    	                i.putExtra("class_name", className);
    	                i.putExtra("moduleID", moduleID);
    	                i.putExtra("template_id", intent_tag);
    	                i.putExtra("distance", distance);
    	                
    	    	        if(appActivityGroupBase != null)appActivityGroupBase.startActivity(i);
    	    	        else context.startActivity(i);
    	                break;
    	            }
    	            case 3:
    	            {
    	            	Intent i = new Intent(context, InfoDetailTemplate_03_Activity.class);
	                    i.putExtra("info_id", infoID);
	                    i.putExtra("calss_id", classID);
	                    i.putExtra("class_name", className);
	                    i.putExtra("moduleID", moduleID);
	                    i.putExtra("template_id", intent_tag);
	                    i.putExtra("distance", distance);
	                    
	        	        if(appActivityGroupBase != null)appActivityGroupBase.startActivity(i);
	        	        else context.startActivity(i);
	                    break;
    	            }
    	            case 4:
    	            {
    	            	Intent i = new Intent(context, InfoDetailTemplate_04_Activity.class);
	                    i.putExtra("info_id", infoID);
	                    i.putExtra("calss_id", classID);
	                    i.putExtra("class_name", className);
	                    i.putExtra("moduleID", moduleID);
	                    i.putExtra("template_id", intent_tag);
	                    i.putExtra("distance", distance);
	                    
	        	        if(appActivityGroupBase != null)appActivityGroupBase.startActivity(i);
	        	        else context.startActivity(i);
	                    break;
    	            }
    	            case 5:
    	            {
    	            	Intent i = new Intent(context, InfoDetailTemplate_05_Activity.class);
	                    i.putExtra("info_id", infoID);
	                    i.putExtra("calss_id", classID);
	                    i.putExtra("class_name", className);
	                    i.putExtra("moduleID", moduleID);
	                    i.putExtra("template_id", intent_tag);
	                    i.putExtra("distance", distance);
	                    
	        	        if(appActivityGroupBase != null)appActivityGroupBase.startActivity(i);
	        	        else context.startActivity(i);
	    	            break;
    	            }
    	            default:
    	            {
    			        Intent i = new Intent(context, InfoDetailTemplate_01_Activity.class);
	    	            i.putExtra("info_id", infoID);
	    	            i.putExtra("calss_id", classID);
	    	            i.putExtra("class_name", className);
	    	            i.putExtra("moduleID", moduleID);
	    	            i.putExtra("template_id", intent_tag);
	    	            i.putExtra("distance", distance);
	    	            
	    		        if(appActivityGroupBase != null)appActivityGroupBase.startActivity(i);
	    		        else context.startActivity(i);
    	            	
    	                break;
    	            }
    	        }
	    }
    }
    }

    /**
     * Replaces the cached rows for one module and class, then stamps the refresh time. Any
     * exception is printed and swallowed; because the timestamp is written last, it is recorded
     * only if every insert succeeded.
     */
    public void saveInfos(String moduleID, String classID, List mList1) {
        try {
            // An empty list does nothing, so old rows and the old timestamp survive an empty
            // server reply.
            if (mList1.size() > 0) {
                // delete all cached rows of this module and class
                DatabaseHelper.getInstance(context).execSql("Delete from t_CommonInfo Where (?='0' or classID=?) and moduleID=?", new String[] {
                        classID, classID, moduleID }, null);

                // insert the new rows
                ScenicInfo info = null;

                for (int i = 0; i < mList1.size(); i++) {
                    info = (ScenicInfo) mList1.get(i);
                    
                    // Stores the moduleID argument rather than each item's own module, so the rows
                    // match the moduleID filter in getInfosByModule. The value order must match
                    // the column list.
                    DatabaseHelper.getInstance(context).execSql("Insert into t_CommonInfo(InfoID,ModuleID,ClassID,InfoTitle,SectionName,LogoUrl,Price,Star,Level,Address,GpsJD,GpsWD,UpdateTime,LevelDesc,ItemColor,InfoAuthor,InfoBrief"
                    		+ ",RecommendOrder,TopOrder,Discount"
                    		+ ")values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new String[] {
                            String.valueOf(info.getInfoId()),
                            String.valueOf(moduleID), 
                            String.valueOf(info.getClassId()),
                            info.getInfoTitle(),
                            info.getSectionName(),
                            info.getLogoUrl(),
                            String.valueOf(info.getPrice()),
                            String.valueOf(info.getStar()),
                            String.valueOf(info.getLevel()),
                            info.getAddress(),
                            String.valueOf(info.getGpsJd()),
                            String.valueOf(info.getGpsWd()),
                            String.valueOf(info.getUpdateTime()),
                            info.getLevelDesc(),
                            info.getItemColor(),
                            info.getInfoAuthor(),
                            info.getInfoBrief(),
                            "" + info.getRecommendOrder(),
                            "" + info.getTopOrder(),
                            "" + info.getDiscount()
					}, null);
                }

                // Same key format that getInfosByModule reads; saving it resets the staleness
                // clock for this module and class.
                SysConfigManager.getInstance(context).saveSysConfigChecked("DATA_UPDATE_TIME_CONFIG_KEY_COMMON_INFO_" + moduleID + "_" + classID, String.valueOf(System.currentTimeMillis()));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a table order for the current user, or with an empty customer id when no one is logged
     * in. It returns true on success and otherwise throws with the server's error code and
     * message.
     */
    public boolean submitTableOrder(int moduleId, String payMethod, String userName, long orderTime, int hours, int minutes, int store, String remark)
            throws CodedException {
        UserProfile user = UserAccountManager.getInstance(context).getCurrentUser();
        String customId = "";
        if (user != null) {
            customId = user.getUserId();
        }

        // The user name is saved before the request, so it is kept even when the order fails.
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_TABLE_ORDER_USER_NAME", userName);

        ApiResponse apiRsp = webClient.postTableOrder(String.valueOf(moduleId), customId, payMethod, userName, String.valueOf(orderTime), String.valueOf(hours), String.valueOf(minutes), String.valueOf(store), remark);

        if (!apiRsp.isSuccess()) {
            throw new CodedException(apiRsp.getErrorCode(), apiRsp.getErrorMsg());
        }
        else {
            return true;
        }
    }

    /**
     * Returns the price label shown for the tour, scenic, food and fun modules; any other module
     * gets an empty string.
     */
    public String getUnitLabel(int moduleID) {
	    String g = "";
	    
	    switch (moduleID) {
	    	case HomeModules.MODULE_TOUR:
	    	{
	    		g = "\u4ef7\u683c";
				break;
	    	}
	    	case HomeModules.MODULE_SCENIC:
	    	{
	    		// String.format with no format arguments returns the literal as it is.
	    		g = String.format("\u95e8\u7968");
				break;
	    	}
	    	case HomeModules.MODULE_FOOD:
	    	case HomeModules.MODULE_FUN:
	    	{
	    		g = String.format("\u4eba\u5747");
				break;
	    	}
	    }
	    
    	return g;
    }

	/**
	 * Requests page 1 with 10 items of the similar-info list for infoID in the current city, and
	 * returns only the first parsed header. A failed request throws CodedException.
	 */
	public InfoHeader getInfoDetail(int infoID) throws CodedException {
		List mList = new ArrayList();

        String cityID = AppService.getInstance(context).getCityId();

        ApiResponse apiRes = webClient.getSimilarCommonInfoList(cityID, infoID, 1, 10);

        if (apiRes.isSuccess()) {
            mList = InfoHeader.fromArray((JSONArray)apiRes.getData());
        }
        else {
            throw new CodedException(apiRes.getErrorMsg());
        }
        
        // An empty result gives null rather than an exception, so callers must check for it.
        if (mList.size() > 0) {
        	return (InfoHeader)mList.get(0);
        }
        else {
        	return null;
        }
	}
}
