/*
 * ScenicInfo is a mutable record of one listing entry, filled either through the all-arguments
 * constructor and setters or from a JSON object by populate. parseList takes the JSON body of an
 * ApiResponse, pulls its "Data" array and hands it to parseArray, which builds one instance per
 * array element in order. Inside one element, a key that is absent or can't be read as the
 * requested type is logged and skipped. A missing "Data" array or a non-object element instead
 * aborts the whole parse with a CodedException.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Any field not found in the JSON keeps its Java default, 0 or 0.0 for numbers and null for
 * strings, so a real zero can't be told apart from a missing key.
 */
public class ScenicInfo {
	
	
	private int moduleId;
	
	private int infoId;
	
	private int classId;
	
	private String className;
	
	private String infoTitle;
	
	private String sectionName;
	
	private String logoUrl;
	
	private double price;
	
	private int star;
	
	private int level;
	
	private String address;
	
	private double gpsJd;
	
	private double gpsWd;
	
	private long updateTime;
	
	private double distance;
	
	private String levelDesc;

	private String itemColor;
	
	private String infoBrief;
	
	private String infoAuthor;
	
	private int recommendOrder;
	
	private int topOrder;
	
	private int discount;
	
	private String recommendContent;
	
	private String characterContent;
	
	private int templateId;
	
	private int lookNum;
	
	private String linkMan;
	
	private String areaName;
	
	/**
	 * Leaves every field at its default; values must then come from the setters.
	 */
	public ScenicInfo(){
		super();
	}
	
	/**
	 * Stores each argument as given, with no range or null checks. The long list is positional:
	 * gpsJd comes before gpsWd, and updateTime is the only long, so swapped neighbours of the same
	 * type compile silently.
	 */
	public ScenicInfo(int moduleId, int infoId, int classId, String className, String infoTitle, 
			          String sectionName, String logoUrl, double price, int star, int level, String address,double gpsJd,
					  double gpsWd, long updateTime, double distance, String levelDesc, String itemColor, String infoBrief,
					  String infoAuthor, int recommendOrder, int topOrder, int discount, String recommendContent, 
					  String characterContent, int templateId, int lookNum, String linkMan, String areaName) {
		super();
		this.moduleId = moduleId;
		this.infoId = infoId;
		this.classId = classId;
		this.className = className;
		this.infoTitle = infoTitle;
		this.sectionName = sectionName;
		this.logoUrl = logoUrl;
		this.price = price;
		this.star = star;
		this.level = level;
		this.address = address;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.updateTime = updateTime;
		this.distance = distance;
		this.levelDesc = levelDesc;
		this.itemColor = itemColor;
		this.infoBrief = infoBrief;
		this.infoAuthor = infoAuthor;
		this.recommendOrder = recommendOrder;
		this.topOrder = topOrder;
		this.discount = discount;
		this.recommendContent = recommendContent;
		this.characterContent = characterContent;
		this.templateId = templateId;
		this.lookNum = lookNum;
		this.linkMan = linkMan;
		this.areaName = areaName;
	}

	/**
	 * Any CodedException comes from getJsonObject. populate catches its own JSONExceptions, so
	 * absent keys in the body never reach the caller.
	 */
	public ScenicInfo(ApiResponse apiresp) throws CodedException {

		this.populate(apiresp.getJsonObject());
		
	}
	
	/**
	 * Never fails on absent keys; the result may be partly filled, for example with only infoId
	 * and infoTitle set when the object holds just those two keys.
	 */
	public ScenicInfo(JSONObject json){
		
		this.populate(json);
	}
		
	/**
	 * The raw List holds ScenicInfo objects. For a body like {"Data":[{...},{...}]} it returns two
	 * entries; a body without a "Data" key, or whose "Data" value is not an array, raises
	 * JSONException, which is rethrown as a CodedException.
	 */
	public static List parseList(ApiResponse apiresp) throws CodedException {
		
		JSONObject json = apiresp.getJsonObject();
		
		try{
			return ScenicInfo.parseArray(json.getJSONArray("Data"));
		}catch(JSONException ex){
			
			throw new CodedException(ex);
			
		}
		
	}

	/**
	 * Element order is kept and an empty array gives an empty list. If any element is not a JSON
	 * object, getJSONObject throws and no partial list is returned.
	 */
	public static List parseArray(JSONArray json) throws CodedException {
		
		try {
			
			List status = new ArrayList();
			
			for(int i= 0; i< json.length(); i++){
				
				
				// Each element goes through the JSON constructor, so bad fields inside one element
				// never stop the loop; only a non-object element does.
				status.add(new ScenicInfo(json.getJSONObject(i)));
			}
			
			return status;
		
		} catch (JSONException ex) {
			
			throw new CodedException(ex);
		} 
	}
	
	// Each field is read on its own so that a missing key only skips that field.
	private void populate(JSONObject json){
		
		// Every failure prints a stack trace and logs the whole object's text, so one record
		// missing five keys produces five log entries that each repeat the full JSON.
		try {
			// Keys are matched exactly as written here, for example "ModuleID", not "moduleId".
			// The order of these blocks doesn't matter because no field's read depends on another.
			this.moduleId = json.getInt("ModuleID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			this.classId = json.getInt("ClassID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			this.infoId = json.getInt("InfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			this.className = json.getString("ClassName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			this.infoTitle = json.getString("InfoTitle");
		}catch(JSONException ex){
			ex.printStackTrace();
			AppLogger.info(ex.getMessage() + ":" + json.toString());
		}
		
		try {
			this.sectionName = json.getString("SectionName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			this.logoUrl = json.getString("LogoUrl");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			// Price is read as a double, so fractional values are kept; the star, level and order
			// fields below are read as ints.
			this.price = json.getDouble("Price");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			this.star = json.getInt("Star");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			this.level = json.getInt("Level");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			this.levelDesc = json.getString("LevelDesc");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			this.address = json.getString("Address");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			// The "GpsJD" and "GpsWD" keys fill gpsJd and gpsWd; they are read independently, so
			// one can be set while the other stays 0.0.
			this.gpsJd = json.getDouble("GpsJD");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			this.gpsWd = json.getDouble("GpsWD");	
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			
			// distance is taken from the JSON as sent; nothing in this class computes it from the
			// coordinates.
			this.distance = json.getDouble("Distance");
			
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			// Read with getLong, so values beyond the int range are kept whole.
			this.updateTime = json.getLong("UpdateTime");
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			this.itemColor = json.getString("ItemColor");
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			this.infoAuthor = json.getString("InfoAuthor");
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			this.infoBrief = json.getString("InfoBrief");
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}

		try{
			this.recommendOrder = json.getInt("RecommendOrder");
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try {
			
			this.topOrder = json.getInt("TopOrder");
		} catch (JSONException e) {
			
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			
			this.discount = json.getInt("Discount");
			
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			
			this.recommendContent = json.getString("RecommendContent");
			
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			
			this.characterContent = json.getString("CharacterContent");
			
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			
			this.templateId = json.getInt("TemplateID");
			
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			
			this.lookNum = json.getInt("LookNum");
			
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			
			// populate runs only from constructors, so a skipped key leaves the default rather
			// than an earlier value.
			this.areaName = json.getString("AreaName");
			
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
		try{
			
			this.linkMan = json.getString("LinkMan");
			
		}catch(JSONException e){
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + json.toString());
		}
		
	}
	
	/**
	 * Null when "LinkMan" was absent and setLinkMan was never called.
	 */
	public String getLinkMan(){
		
		return this.linkMan;
	}
	
	public String getAreaName(){
		return this.areaName;
	}
	
	public int getModuleId() {
		return moduleId;
	}

	/**
	 * Setters store their argument without checks; negative prices or distances are accepted.
	 */
	public void setPrice(double price) {
		this.price = price;
	}
	
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public int getInfoId() {
		return infoId;
	}

	public void setGpsJd(double gpsJd) {
		this.gpsJd = gpsJd;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	/**
	 * Writes the same infoTitle field as setInfoTitle, so whichever of the two runs last wins.
	 */
	public void setInfoTitle2(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public int getClassId() {
		return classId;
	}

	public void setGpsWd(double gpsWd) {
		this.gpsWd = gpsWd;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * className has no setter; it changes only through the constructors.
	 */
	public String getClassName() {
		return className;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}

	public void setRecommendOrder(int recommendOrder) {
		this.recommendOrder = recommendOrder;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setItemColor(String itemColor) {
		this.itemColor = itemColor;
	}

	public void setTopOrder(int topOrder) {
		this.topOrder = topOrder;
	}

	/**
	 * 0.0 both for a missing "Price" key and for an actual zero price.
	 */
	public double getPrice() {
		return price;
	}

	public void setInfoBrief(String infoBrief) {
		this.infoBrief = infoBrief;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getStar() {
		return star;
	}

	public void setInfoAuthor(String infoAuthor) {
		this.infoAuthor = infoAuthor;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public int getLevel() {
		return level;
	}

	public void setRecommendContent(String recommendContent) {
		this.recommendContent = recommendContent;
	}

	public void setLookNum(int lookNum) {
		this.lookNum = lookNum;
	}

	public String getAddress() {
		return address;
	}

	public void setCharacterContent(String characterContent) {
		this.characterContent = characterContent;
	}

	public double getGpsJd() {
		return gpsJd;
	}

	
	public void setLinkMan(String linkMan){
		
		this.linkMan = linkMan;
	}
	
	public double getGpsWd() {
		return gpsWd;
	}

	public void setAreaName(String areaName){
		this.areaName = areaName;
	}
	
	/**
	 * Returns the raw long read from "UpdateTime" or set through setUpdateTime; no conversion
	 * happens here.
	 */
	public long getUpdateTime(){
		return this.updateTime;
	}
	
	/**
	 * Returns the stored value, either from "Distance" or setDistance; it is not recomputed when
	 * the coordinates change.
	 */
	public double getDistance(){
		return this.distance;
	}
	
	public String getLevelDesc(){
		return this.levelDesc;
	}
	
	/**
	 * The string from "ItemColor" is returned unparsed, or null if absent.
	 */
	public String getItemColor(){
		return this.itemColor;
	}
	
	public String getInfoBrief(){
		return this.infoBrief;
	}
	
	
	public String getInfoAuthor(){
		return this.infoAuthor;
	}
	
	public int getRecommendOrder(){
		
		return this.recommendOrder;
	}
	
	public int getTopOrder(){
		return this.topOrder;
	}
	
	/**
	 * 0 when "Discount" was absent, the same as an explicit zero.
	 */
	public int getDiscount(){
		return this.discount;
	}
	
	public String getRecommendContent(){
		return this.recommendContent;
	}
	
	public String getCharacterContent(){
		return this.characterContent;
	}
	
	public int getTemplateId(){
		return this.templateId;
	}
	
	/**
	 * Holds whatever "LookNum" gave or setLookNum stored; this class never increments it.
	 */
	public int getLookNum(){
		return this.lookNum;
	}
}
