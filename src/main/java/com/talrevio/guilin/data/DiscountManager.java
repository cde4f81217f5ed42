/*
 * Keeps a local copy of discount listings from the server in the t_DiscountInfo table, returns
 * them with each item's distance from the device's stored position, and raises Android
 * notifications about them. The read methods check the database first and then the server, and
 * they record fetch times under SysConfigManager keys that later decide whether the data is stale.
 * saveDiscounts, used by refreshStaleDiscounts, replaces all rows of one class.
 * remindNearestDiscount stores each reminder time both in config and in the row, and saveDiscounts
 * reads that config value back when it re-inserts rows. The reminder class list is a
 * comma-separated config string shared by several methods.
 */
package com.talrevio.guilin.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.InfoClass;
import com.talrevio.guilin.model.Discount;
import com.talrevio.guilin.ui.DiscountInfoDetailActivity;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;
import com.talrevio.guilin.utility.AppConstants;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Discount manager. 
 */
public class DiscountManager {
	/** The instance. */
	private static DiscountManager instance = null;
	
	/** The api client. */
	private GuilinApi apiClient = new GuilinApi();
	
	/** The context. */
	private Context context;
	
	/**
	 * Constructor.
	 * @param ctx Context
	 */
	private DiscountManager(Context ctx) {
		// Kept for the instance's whole lifetime and used for database, config, resource and
		// system-service lookups.
		context = ctx;
	}	
	
	/**
	 * Get the instance of this class.
	 * @return DiscountManager.
	 */
	public static DiscountManager getInstance(Context ctx) {
		// Only the first call's context is stored; later calls return that same instance and
		// ignore their argument.
		if (instance == null) instance = new DiscountManager(ctx);
		return instance;
	}
	
	/**
	 * Query discounts.
	 * @param whereClause The where clause.
	 * @param args The where args.
	 * @return Discounts.
	 * @throws CodedException Error.
	 */
	private List queryDiscounts(String whereClause, String[] args) throws CodedException {
		List discounts = new ArrayList();
		// An empty clause becomes the always-true "1=1", so the query returns every row instead of
		// ending in a bare "Where".
		String whereStr = whereClause.length() > 0 ? whereClause : "1=1";
		// The column order here fixes the row indexes used below, so adding or moving a column
		// means updating both this list and the setters.
		List rows = DatabaseHelper.getInstance(context).query("Select DiscountID,ClassID,InfoID,Title,ShopName,GpsJD,GpsWD,UpdateTime,Detail,LastRemindTime,ModuleID from t_DiscountInfo Where " + whereStr, args);
		for (String[] row : (List<String[]>)rows) {
			Discount discount = new Discount();
			discount.setDiscountId(NumberParser.toInt(row[0]));
			discount.setClassId(NumberParser.toInt(row[1]));
			discount.setInfoId(NumberParser.toInt(row[2]));
			discount.setTitle(row[3]);
			discount.setShopName(row[4]);
			discount.setLongitude(NumberParser.toDouble(row[5]));
			discount.setLatitude(NumberParser.toDouble(row[6]));
			discount.setUpdateTime(NumberParser.toLong(row[7]));
			discount.setDetail(row[8]);
			// The LastRemindTime column goes into the discount's end time, not a field of its own.
			discount.setEndTime(NumberParser.toLong(row[9]));
			discount.setModuleId(NumberParser.toInt(row[10]));
			discounts.add(discount);
		}
		return discounts;
	}
	
	/**
	 * Update discount.
	 * @param discount The discount.
	 */
	private void updateDiscount(Discount discount) {
		// Only InfoID, Title, ShopName, UpdateTime and Detail change; coordinates, ClassID,
		// LastRemindTime and ModuleID keep their stored values. A SQL UPDATE with no matching
		// DiscountID changes no row, so a discount that was never listed is not inserted here.
		String sql = "Update t_DiscountInfo set InfoID=?,Title=?,ShopName=?,UpdateTime=?,Detail=? where DiscountID=?";
		String[] params = {String.valueOf(discount.getInfoId()), discount.getTitle(), discount.getShopName(), String.valueOf(discount.getUpdateTime()), discount.getDetail(), String.valueOf(discount.getDiscountId())};
		DatabaseHelper.getInstance(context).execute(sql, params, null);
        // Records a per-discount detail timestamp, separate from the per-class list timestamp
        // written by saveDiscounts.
        SysConfigManager.getInstance(context).saveSysConfig("DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO_DETAIL_" + discount.getDiscountId(), String.valueOf(System.currentTimeMillis()));		
	}	
	/**
	 * Save the list of discounts.
	 * @param discounts The discounts.
	 * @param classId The class ID.
	 * @param index The index.
	 */
	private void saveDiscounts(List discounts, String classId, String index) {
		// Removes every row of the class before inserting, so discounts the server no longer
		// returns for this class disappear from the cache.
		DatabaseHelper.getInstance(context).execute("Delete from t_DiscountInfo Where ClassID=?", new String[] {String.valueOf(classId)}, null);
		Iterator iter = discounts.iterator();
		while (iter.hasNext()) {
			Discount discount = (Discount)iter.next();
			// The remind time is kept in config as well as in the deleted row, and that lets the
			// reminder throttle survive this delete and re-insert.
			long lastRemindTime = SysConfigManager.getInstance(context).getSysConfigLong("CLIENT_DATA_KEY_DISCOUNT_REMIND_TIME_" + String.valueOf(discount.getDiscountId()));			
			String sql = "Insert into t_DiscountInfo(DiscountID,ClassID,InfoID,Title,ShopName,GpsJD,GpsWD,UpdateTime,Detail,LastRemindTime,ModuleID) values(?,?,?,?,?,?,?,?,?,?,?)";
			String[] params = {String.valueOf(discount.getDiscountId()), String.valueOf(discount.getClassId()), String.valueOf(discount.getInfoId()), discount.getTitle(), discount.getShopName(), String.valueOf(discount.getLongitude()), String.valueOf(discount.getLatitude()), String.valueOf(discount.getUpdateTime()), discount.getDetail(), String.valueOf(lastRemindTime), String.valueOf(discount.getModuleId())};
			DatabaseHelper.getInstance(context).execute(sql, params, null);
		}
		// Class "0" and the empty class are not real classes, so no list timestamp is written for
		// them.
		if (classId.length() > 0 && classId.equalsIgnoreCase("0") == false) {
			SysConfigManager.getInstance(context).saveSysConfig("DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO_" + classId, String.valueOf(System.currentTimeMillis()));
		}		
	}
	
	/**
	 * Get data from server.
	 * @param classId The class ID.
	 * @param index The index.
	 * @return Data.
	 * @throws CodedException Error.
	 */
	private List fetchDiscountsFromServer(String classId, String index) throws CodedException {
		List data = new ArrayList();
		// The coordinate type comes from a string resource, so the server returns positions in
		// that system.
		ApiResponse result = apiClient.getDiscountInfoList(classId, index, context.getResources().getString(R.string.coor_type));
		// A failed response throws; nothing is written to the database here, and callers decide
		// whether to store the list.
		if (! result.isSuccess()) throw new CodedException("getDataFromServer error：" + result.getErrorMsg());
		JSONArray jsonData = (JSONArray)result.getData();
		data = Discount.parseList(jsonData);
		return data;
	}
	
	/**
	 * Load discount from local database by discount ID.
	 * @param discountId The discount ID.
	 * @return Discount or null.
	 * @throws CodedException Error.
	 */
	private Discount loadDiscount(String discountId) throws CodedException {
		List data = queryDiscounts("DiscountID=?", new String[] {discountId});
		Discount d = null;
		// Only the first matching row is used, and null is returned when none exists.
		if (data.size() > 0) d = (Discount)data.get(0);
		return d;
	}
	
	/**
	 * Try to fetch from server by discount ID.
	 * @param discountId The ID.
	 * @return Discount.
	 * @throws CodedException Error.
	 */
	private Discount fetchDiscountFromServer(String discountId) throws CodedException {
		Discount d = new Discount();
		ApiResponse result = apiClient.getDiscountInfoDetail(discountId, UserAccountManager.getInstance(context).getUserId());
		// Unlike the list fetch, this keeps the server's error code in the exception.
		if (! result.isSuccess()) throw new CodedException(result.getErrorCode(), result.getErrorMsg());
		d = new Discount((JSONObject)result.getData());
		// Writes the fresh detail through to the cached row before returning it.
		updateDiscount(d);
		return d;
	}
	
	/**
	 * Get the remind class IDs.
	 * @return Class IDs.
	 */
	public String getRemindClassIds() {
		// Returns the raw stored string, while buildRemindClassIds substitutes defaults when it is
		// empty.
		return SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS");
	}
	
	/**
	 * Delete the discount with the given ID.
	 * @param discountId The discount ID.
	 * @return The result.
	 * @throws CodedException Error.
	 */
	public String deleteDiscount(int discountId) throws CodedException {
		ApiResponse result = apiClient.delDiscountInfo(String.valueOf(discountId));
		if (! result.isSuccess()) throw new CodedException(result.getErrorCode(), result.getErrorMsg());
		// The server's data is cast to String; the local cache is not changed.
		return (String)result.getData();
	}	
	
	/**
	 * Submit discount request.
	 * @param discountId The discount ID.
	 * @param mobile The mobile.
	 * @param quantity The quantity.
	 * @param note The note.
	 * @return The result.
	 * @throws CodedException Error.
	 */
	public String submitDiscountRequest(int discountId, String mobile, long quantity, String note) throws CodedException {
		ApiResponse result = apiClient.postDiscountInfo(String.valueOf(discountId), mobile, String.valueOf(quantity), note);
		if (! result.isSuccess()) throw new CodedException(result.getErrorCode(), result.getErrorMsg());
		return (String)result.getData();
	}
	
	/**
	 * Get discount list.
	 * @param classId The class ID.
	 * @param index The index.
	 * @return Discount information items.
	 * @throws CodedException Error.
	 */
	public List getDiscounts(String classId, String index) throws CodedException {
		List data = new ArrayList();
		// 1.get from local database
		NetworkState networkState = new NetworkState(context);
		String where = "1=1";
		List params = new ArrayList();		
		// An empty or "0" filter means "no filter", so only the non-empty filters add conditions
		// and bind parameters, in the same order.
		if (classId.length() > 0 && classId.equalsIgnoreCase("0") == false) {
			where += " and ClassID=?";
			params.add(classId);
		}
		if (index.length() > 0 && index.equalsIgnoreCase("0") == false) {
			where += " and InfoID=?";
			params.add(index);
		}		
		String[] sqlParams = new String[params.size()];
		params.toArray(sqlParams);
		data = queryDiscounts(where, sqlParams);
		// 2.try to get new from server
		List serverData = new ArrayList();
		long lastUpdateTime = SysConfigManager.getInstance(context).getSysConfigLong("DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO_" + classId);
		// The server is asked when nothing is cached, when the last fetch is older than
		// AppConstants.fiveHourInterval, or on Wi-Fi when it is older than sqrt(300) minutes, that
		// is 1000 * 60 * 17.32 ≈ 1,039,230 ms, about 17 minutes.
		if (data.size() == 0 || (System.currentTimeMillis() - lastUpdateTime > AppConstants.fiveHourInterval) || (networkState.isWifi() && System.currentTimeMillis() - lastUpdateTime > Math.sqrt(300) * 1000 * 60)) {
			try {
				// Any server failure is printed and swallowed, so the cached rows are still
				// returned.
				serverData = fetchDiscountsFromServer(classId, index);
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
		}		
		// Server data replaces the cached list only when it is non-empty, and it is not saved to
		// the database here.
		if (serverData.size() > 0) data = serverData;
		if (data != null) {
			// Distance is stored in the discount rate field, and DistanceComparator sorts by that
			// field.
			double myLongitude = NumberParser.toDouble(SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LONGITUDE"));
			double myLatitude = NumberParser.toDouble(SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LATITUDE"));
			for (int i = 0; i < data.size(); i++) {
				((Discount)data.get(i)).setDiscountRate(BitmapUtils.getDistance(((Discount)data.get(i)).getLongitude(), ((Discount)data.get(i)).getLatitude(), myLongitude, myLatitude));
			}
		}
		return data;
	}
	
	/**
	 * Set remind class IDs.
	 * @param classIds The class IDs.
	 */
	public void setRemindClassIds(String classIds) {
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS", classIds);
	}
	
	/**
	 * Get discount detail information.
	 * @param discountId The discount ID.
	 * @return Discount
	 * @throws CodedException Error.
	 */
	public Discount getDiscount(String discountId) throws CodedException {
		Discount d = new Discount();
		NetworkState networkState = new NetworkState(context);
		// 1.get from local database
		d = loadDiscount(discountId);
		// 2.try to get from server
		Discount serverData = null;
		// The server is queried only while connected; otherwise only the cached row is used.
		if (networkState.isConnected()) {
			try {
				serverData = fetchDiscountFromServer(discountId);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (serverData == null) {
			// The cached copy is accepted only when its InfoID is positive; otherwise the method
			// throws, even if a row exists.
			if (d != null && d.getInfoId() > 0) {
				serverData = d;
			} else {
				throw new CodedException("获取数据失败.");
			}
		} 
		d = serverData;
		if (d != null) {
			double myLongitude = NumberParser.toDouble(SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LONGITUDE"));
			double myLatitude = NumberParser.toDouble(SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LATITUDE"));
			d.setDiscountRate(BitmapUtils.getDistance(d.getLongitude(), d.getLatitude(), myLongitude, myLatitude));
		}
		return d;
	}
	
	/**
	 * Get discount remind class IDs.
	 * @return Class IDs.
	 */
	public String buildRemindClassIds() {
		// A non-empty stored value is returned as it is.
		String classIds = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS");
		if (classIds.length() == 0) {
			// "-1" starts the list so that it is never empty; for example, default-remind classes
			// 3 and 7 give "-1,3,7".
			classIds = "-1";
			try {
				// If the class lookup fails, the exception is printed and the string holds "-1"
				// plus any IDs added before the failure.
				List classes = ClassInfoRepository.getInstance(context).getByGrade(8); // 8:Discount
				for (int i = 0; i < classes.size(); i++) {
					if (((InfoClass)classes.get(i)).isDefaultDiscountRemind()) {
						classIds += "," + String.valueOf(((InfoClass)classes.get(i)).getClassId());
					}
				}
			} catch (CodedException ex) {
				ex.printStackTrace();
			}
		}
		return classIds;
	}
	
	/**
	 * Refresh stale discounts.
	 * @throws CodedException Error.
	 */
	public void refreshStaleDiscounts() throws CodedException {
		// A failure in this lookup propagates, while failures for single classes below are printed
		// and the loop goes on.
		List classes = ClassInfoRepository.getInstance(context).getByGrade(8); // 8:Discount
		for (InfoClass classInfo : (List<InfoClass>)classes) {
			try {
				long lastUpdateTime = SysConfigManager.getInstance(context).getSysConfigLong("DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO_" + String.valueOf(classInfo.getClassId()));
				// The server setting is in minutes: 300 gives 300 * 60,000 = 18,000,000 ms. A
				// missing or non-positive value falls back to AppConstants.fiveHourInterval.
				long updateInterval = NumberParser.toLong(SysConfigManager.getInstance(context).getSysConfigValue("SERVER_CONFIG_DISCOUNT_UPDATE_INTERVAL")) * 1000 * 60 * 1;
				if (updateInterval <= 0) updateInterval = AppConstants.fiveHourInterval;
				NetworkState networkState = new NetworkState(context);
				// On Wi-Fi the threshold shrinks to the square root of the interval in minutes:
				// 18,000,000 / 60 / 1000 = 300 minutes, and sqrt(300) ≈ 17.3 minutes. The long
				// division truncates before the root.
				if (System.currentTimeMillis() - lastUpdateTime > updateInterval || (networkState.isWifi() && System.currentTimeMillis() - lastUpdateTime > Math.sqrt(updateInterval / 60 / 1000) * 1000 * 60)) {
					// Fetches the whole class with an empty index and replaces its cached rows,
					// which also resets the class timestamp checked above.
					saveDiscounts(fetchDiscountsFromServer(String.valueOf(classInfo.getClassId()), ""), String.valueOf(classInfo.getClassId()), "");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Trigger remind.
	 * @throws CodedException Error.
	 */
	public void pushDiscountNotifications() throws CodedException {						
		// The class list, current coordinates and device ID are sent together, and the server
		// picks which discounts to report.
		String classIds = buildRemindClassIds();
		double myLongitude = NumberParser.toDouble(SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LONGITUDE"));
		double myLatitude = NumberParser.toDouble(SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LATITUDE"));
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		ApiResponse result = apiClient.checkDiscountRemindInfo(classIds, context.getResources().getString(R.string.coor_type), String.valueOf(myLongitude), String.valueOf(myLatitude), deviceId);
		// A failed response throws before any notification is posted.
		if (! result.isSuccess()) throw new CodedException("getDataFromServer error：" + result.getErrorMsg());
		for (int i = 0; i < ((JSONArray)result.getData()).length(); i++) {
			try {				
				JSONObject d = ((JSONArray)result.getData()).getJSONObject(i);
				// The DiscountID is passed on as "info_id" and also serves as the PendingIntent
				// request code, so each discount gets its own pending intent.
				int infoId = d.getInt("DiscountID");
				String title = d.getString("Title");
				int classId = d.getInt("ClassID");
				String detail = d.getString("InfoContent");
				int moduleId = d.getInt("ModuleID");
					
				int icon = R.drawable.icon;
				CharSequence tickerText = context.getResources().getString(R.string.app_name);
				long when = System.currentTimeMillis();

				Notification notification = new Notification(icon, tickerText, when);
				NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);	
								
				Intent notificationIntent = new Intent(context, DiscountInfoDetailActivity.class);
				notificationIntent.putExtra("calss_id", classId);
				notificationIntent.putExtra("info_id", infoId);
				notificationIntent.putExtra("moduleID", moduleId);				
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);								
		       
		        Context contextNotification = context;
		        CharSequence contentTitle = title;
		        CharSequence contentText = detail;
		        PendingIntent contentIntent = PendingIntent.getActivity(context, infoId, notificationIntent, 0);
		        
		        notification.setLatestEventInfo(contextNotification, contentTitle, contentText, contentIntent);
		        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		        notification.defaults |= Notification.DEFAULT_SOUND;

		       	// The truncated current time, offset by the entry's index, serves as the
		       	// notification ID, so each notification is added rather than replacing the previous one.
		       	notificationManager.notify((int)System.currentTimeMillis() + i, notification);
			} catch (Exception e) {
				// A malformed entry or a failed post skips only that entry.
				e.printStackTrace();
			}
		}						
	}
	
	/**
	 * Trigger remind nearest.
	 * @throws CodedException Error.
	 */
	public void remindNearestDiscount() throws CodedException {
		String configClassIds = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS");
		List classInfoRoot = ClassInfoRepository.getInstance(context).getByGrade(8);
		List configClassInfos = new ArrayList();		
		List remindClassInfos = new ArrayList();
		// Each comma-separated ID is trimmed and matched against the grade-8 classes; an empty
		// config string gives a single "" that matches nothing.
		for (String id : configClassIds.split(",")) {
			for (InfoClass c : (List<InfoClass>)classInfoRoot) {
				if (String.valueOf(c.getClassId()).equals(id.trim())) remindClassInfos.add(c);
			}
		}
		Iterator iter = remindClassInfos.iterator();
		while (iter.hasNext()) {
			InfoClass classInfo = (InfoClass)iter.next();
			configClassInfos.add(classInfo);
			// Each selected class is expanded with its children, so "5,9", where 9 has child 12,
			// becomes classes 5, 9 and 12.
			configClassInfos.addAll(ClassInfoRepository.getInstance(context).collectChildren(classInfoRoot, classInfo));			
		}		
		// "-1" keeps the IN list valid when no class was selected; then the list is just "-1".
		String classIds = "-1";				
		iter = configClassInfos.iterator();
		while (iter.hasNext()) {
			InfoClass classInfo = (InfoClass)iter.next();
			classIds += "," + String.valueOf(classInfo.getClassId());
		}		
		// remind interval
		long remindInterval = NumberParser.toLong(SysConfigManager.getInstance(context).getSysConfigValue("SERVER_CONFIG_DISCOUNT_ALERT_INTERVAL")) * 1000 * 60 * 60; // hours			
		if (remindInterval == 0) remindInterval = 86400000L;
		// Selects rows never reminded, or last reminded before now minus the interval, so one
		// discount is announced at most once per interval.
		List discounts = DiscountManager.getInstance(context).queryDiscounts("ClassID in(" + classIds + ") and (LastRemindTime is null or LastRemindTime=0 or LastRemindTime<" + String.valueOf(System.currentTimeMillis() - remindInterval) + ")", new String[0]);		
		// calculate the distance to each discount
		double myLongitude = NumberParser.toDouble(SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LONGITUDE"));
		double myLatitude = NumberParser.toDouble(SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LATITUDE"));
		for (int i = 0; i < discounts.size(); i++) {
			((Discount)discounts.get(i)).setDiscountRate(BitmapUtils.getDistance(((Discount)discounts.get(i)).getLongitude(), ((Discount)discounts.get(i)).getLatitude(), myLongitude, myLatitude));
		}
		// compare by distance
		Collections.sort(discounts, new DistanceComparator());			
		// remind the nearest if in the range
		long remindRange = NumberParser.toInt(SysConfigManager.getInstance(context).getSysConfigValue("SERVER_CONFIG_DISCOUNT_ALERT_DISTANCE"));
		// Zero or a missing setting becomes 10, compared in the same unit that
		// BitmapUtils.getDistance returns.
		if (remindRange == 0) remindRange = 10L;
		Discount nearestDiscount = null;
		if (discounts.size() > 0) {
			// Only the single nearest discount is considered; if it is out of range, nothing is
			// announced, even though others are farther still.
			if (((Discount)discounts.get(0)).getDiscountRate() <= remindRange) nearestDiscount = (Discount)discounts.get(0);
		}		
		if (nearestDiscount != null) {
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);	
			int icon = R.drawable.icon;
			CharSequence tickerText = context.getResources().getString(R.string.app_name);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(icon, tickerText, when);
			Intent notificationIntent = new Intent(context, DiscountInfoDetailActivity.class);
			notificationIntent.putExtra("calss_id", nearestDiscount.getClassId());
			notificationIntent.putExtra("info_id", nearestDiscount.getDiscountId());
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);			        
	        Context contextNotification = context;
	        CharSequence contentTitle = "您附近商家有优惠信息";
	        CharSequence contentText = nearestDiscount.getTitle() + ",点击进入了解更多。";
	        // The DiscountID as request code keeps this pending intent apart from those of other
	        // discounts.
	        PendingIntent contentIntent = PendingIntent.getActivity(context, nearestDiscount.getDiscountId(), notificationIntent, 0);
	        notification.setLatestEventInfo(contextNotification, contentTitle, contentText, contentIntent);
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;
	        notification.defaults |= Notification.DEFAULT_SOUND;			        
	       	notificationManager.notify((int)System.currentTimeMillis(), notification);			        
	       	// Stores the remind time in config so that saveDiscounts can restore it after
	       	// replacing the class's rows.
	       	SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_DISCOUNT_REMIND_TIME_" + String.valueOf(nearestDiscount.getDiscountId()), String.valueOf(System.currentTimeMillis()));
	       	String sql = "Update t_DiscountInfo set LastRemindTime=? where DiscountID=?";
	       	String[] params = {String.valueOf(System.currentTimeMillis()), String.valueOf(nearestDiscount.getDiscountId())};
	       	// Also stamps the cached row, which the LastRemindTime filter above reads on the next
	       	// run.
	       	DatabaseHelper.getInstance(context).query(sql, params);
		}			       
	}
}
