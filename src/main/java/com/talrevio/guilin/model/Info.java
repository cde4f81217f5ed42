/*
 * Holds one record read from a JSON reply and fills itself through populate, which both the
 * ApiResponse and the JSONObject constructors call. populate copies about thirty keys into fields
 * one at a time, so a single-item reply and each list element share the same field mapping. The
 * static parseList methods take the top-level "Data" array and build one Info per element.
 * Per-field errors are caught inside populate and only logged. A missing "Data" array or a
 * non-object element ends the list with a CodedException. The remaining methods are plain getters
 * and setters with no checks.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

public class Info
{
	/**
	 * Read from the InfoID key.
	 */
	private int id;
	/**
	 * Read from the InfoTitle key.
	 */
	private String title;
	private String className;
	private int moduleId;
	/**
	 * Every ThumbUrl array entry joined by commas, e.g. "a.jpg,b.jpg". It stays null on a fresh
	 * object when that array is empty or absent.
	 */
	private String thumbUrl;
	private double price;
	private int star;
	private int level;
	private String address;
	private double longitude;
	private double latitude;
	private String tel;
	private int discountInfoId;
	private String ecoDesc;
	private String intro;
	private String recommendContent;
	/**
	 * Read from the CommentUserNickName key.
	 */
	private String commentNickName;
	private String commentContent;
	private int commentNum;
	private int commentLevel;
	private int commentAvgCost;
	private long commentUpdateTime;
	private long updateTime;
	/**
	 * populate never reads a key for this field, so objects built from JSON keep 0.0 unless
	 * setCommentScore is called.
	 */
	private double commentScore;
	private String levelDesc;
	/**
	 * Read from the InfoAuthor key.
	 */
	private String author;
	private boolean openOrder;
	private boolean openProduct;
	private String openOrderDiscountInfo;
	private String characterContent;
	private int lookNum;
	private int templateId;
	private String linkMan;
	private String areaName;
	
	/**
	 * Leaves every field at its Java default: 0 for numbers, false for the two flags and null for
	 * strings.
	 */
	public Info()
	{
		
	}
	
	/**
	 * Assigns each argument to the field of the same name with no checks. populate is not called,
	 * so no JSON key mapping applies here.
	 */
	public Info(int id, String title, String className, int moduleId,
			String thumbUrl, double price, int star, int level, String address,
			double longitude, double latitude, String tel, int discountInfoId,
			String ecoDesc, String intro, String recommendContent,
			String commentNickName, String commentContent, int commentNum,
			int commentLevel, int commentAvgCost, long commentUpdateTime,
			long updateTime, double commentScore, String levelDesc,
			String author, boolean openOrder, boolean openProduct,
			String openOrderDiscountInfo, String characterContent, int lookNum,
			int templateId, String linkMan, String areaName) {
		super();
		this.id = id;
		this.title = title;
		this.className = className;
		this.moduleId = moduleId;
		this.thumbUrl = thumbUrl;
		this.price = price;
		this.star = star;
		this.level = level;
		this.address = address;
		this.longitude = longitude;
		this.latitude = latitude;
		this.tel = tel;
		this.discountInfoId = discountInfoId;
		this.ecoDesc = ecoDesc;
		this.intro = intro;
		this.recommendContent = recommendContent;
		this.commentNickName = commentNickName;
		this.commentContent = commentContent;
		this.commentNum = commentNum;
		this.commentLevel = commentLevel;
		this.commentAvgCost = commentAvgCost;
		this.commentUpdateTime = commentUpdateTime;
		this.updateTime = updateTime;
		this.commentScore = commentScore;
		this.levelDesc = levelDesc;
		this.author = author;
		this.openOrder = openOrder;
		this.openProduct = openProduct;
		this.openOrderDiscountInfo = openOrderDiscountInfo;
		this.characterContent = characterContent;
		this.lookNum = lookNum;
		this.templateId = templateId;
		this.linkMan = linkMan;
		this.areaName = areaName;
	}
	
	/**
	 * getJson runs before populate, so its CodedException reaches the caller. No key problem does,
	 * because populate catches those.
	 */
	public Info(ApiResponse response) throws CodedException {
    	JSONObject d = response.getJson();    	
    	populate(d);
    }
    
    /**
     * Never throws for missing or mistyped keys; the affected fields simply keep their current
     * values.
     */
    public Info(JSONObject d){
    	populate(d);
    }
    
    /**
     * Only the lookup of the top-level "Data" array is wrapped here, turning its JSONException
     * into a CodedException. Errors on single elements are handled by the JSONArray overload.
     */
    public static List parseList(ApiResponse response) throws CodedException{
    	JSONObject d = response.getJson();
    	JSONArray array;
		try {
			array = d.getJSONArray("Data");
		} catch (JSONException e) {
			throw new CodedException(e);
		}
    	return parseList(array);
    }
    
    /**
     * Appends one Info per index in array order, and an empty array gives an empty list. A
     * non-object element stops the whole call with a CodedException instead of being skipped.
     */
    public static List parseList(JSONArray array) throws CodedException{
    	try {
	    	List list = new ArrayList();
	        for (int i = 0; i < array.length(); i++) {
	        	list.add(new Info(array.getJSONObject(i)));
	        }
	        return list;
    	} catch (JSONException e) {
			throw new CodedException(e);
		}
    }
    
    /**
     * Catches only JSONException per field, so a missing or wrongly typed key leaves just that
     * field untouched and parsing moves on to the next key. Each failure prints the stack trace
     * and logs the message with the full object. No field depends on another, so the order of the
     * blocks does not change the result.
     */
    private void populate(JSONObject d){
    	try {
			// A missing InfoID leaves id at 0 on a fresh object, and parseList still adds that
			// object to its list.
			id = d.getInt("InfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			title = d.getString("InfoTitle");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			className = d.getString("ClassName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			moduleId = d.getInt("ModuleID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			templateId = d.getInt("TemplateID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			price = d.getDouble("Price");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			star = d.getInt("Star");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			level = d.getInt("Level");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			levelDesc = d.getString("LevelDesc");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			address = d.getString("Address");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			// GpsJD fills longitude and GpsWD below fills latitude.
			longitude = d.getDouble("GpsJD");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			latitude = d.getDouble("GpsWD");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			this.updateTime = d.getLong("UpdateTime");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	// Starts empty so the loop can put a comma before every entry and the first character can
    	// be cut off afterwards.
    	String thumbUrlStr = "";
    	try {
			// If any entry fails getString, the exception leaves the block before the assignment,
			// so thumbUrl keeps its old value rather than a partial list.
			JSONArray array = d.getJSONArray("ThumbUrl");
	    	for (int i = 0; i < array.length(); i++) {
	    		String photoPath = array.getString(i);
	    		// For ["a.jpg","b.jpg"] this grows "" -> ",a.jpg" -> ",a.jpg,b.jpg".
	    		thumbUrlStr = thumbUrlStr + "," + photoPath;
			}
	    	// An empty array leaves the string at length 0, so thumbUrl is not assigned and keeps
	    	// its previous value. Otherwise substring(1) drops the leading comma, giving
	    	// "a.jpg,b.jpg" in the example above.
	    	if (thumbUrlStr.length() > 0) {
	    		thumbUrl = thumbUrlStr.substring(1);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			tel = d.getString("Tel");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			commentContent = d.getString("CommentContent");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			this.commentNum = d.getInt("CommentNum");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}

    	try {
			commentLevel = d.getInt("CommentLevel");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			commentAvgCost = d.getInt("CommentAvgCost");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			commentUpdateTime = d.getLong("CommentUpdateTime");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			commentNickName = d.getString("CommentUserNickName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			intro = d.getString("Intro");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			recommendContent = d.getString("RecommendContent");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	// Read as a plain int; nothing in this class links it to a Discount object.
    	try {
			discountInfoId = d.getInt("DiscountInfoID");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			ecoDesc = d.getString("EcoDesc");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			author = d.getString("InfoAuthor");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			// OpenOrder and OpenProduct are read with getBoolean, so a value the library cannot
			// read as a boolean is logged and the flag stays false on a fresh object.
			openOrder = d.getBoolean("OpenOrder");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			openProduct = d.getBoolean("OpenProduct");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			openOrderDiscountInfo = d.getString("OpenOrderDiscountInfo");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			characterContent = d.getString("CharacterContent");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			lookNum = d.getInt("LookNum");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.error(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			// AreaName and LinkMan failures are logged at info level, not at error level like the
			// keys above.
			areaName = d.getString("AreaName");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    	try {
			linkMan = d.getString("LinkMan");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.info(e.getMessage() + ":" + d.toString());
		}
    	
    }

	/**
	 * Reflects the OpenOrder key, or false when that key could not be read on a fresh object.
	 */
	public boolean isOpenOrder() {
		return openOrder;
	}

	public boolean isOpenProduct() {
		return openProduct;
	}

	public String getOpenOrderDiscountInfo() {
		return openOrderDiscountInfo;
	}

	public String getCharacterContent() {
		return characterContent;
	}

	public int getLookNum() {
		return lookNum;
	}

	public int getTemplateId() {
		return templateId;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public String getAreaName() {
		return areaName;
	}

	public int getId() {
		return id;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCommentUpdateTime(long commentUpdateTime) {
		this.commentUpdateTime = commentUpdateTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOpenOrder(boolean openOrder) {
		this.openOrder = openOrder;
	}

	public String getTitle() {
		return title;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setOpenProduct(boolean openProduct) {
		this.openProduct = openProduct;
	}

	public String getClassName() {
		return className;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setCommentScore(double commentScore) {
		this.commentScore = commentScore;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}

	/**
	 * Returns the comma-joined list built in populate, or whatever setThumbUrl last stored, whose
	 * format is not checked.
	 */
	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setDiscountInfoId(int discountInfoId) {
		this.discountInfoId = discountInfoId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getPrice() {
		return price;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public int getStar() {
		return star;
	}

	public void setCommentLevel(int commentLevel) {
		this.commentLevel = commentLevel;
	}

	public void setEcoDesc(String ecoDesc) {
		this.ecoDesc = ecoDesc;
	}

	public int getLevel() {
		return level;
	}

	public void setCommentAvgCost(int commentAvgCost) {
		this.commentAvgCost = commentAvgCost;
	}

	public void setRecommendContent(String recommendContent) {
		this.recommendContent = recommendContent;
	}

	public String getLevelDesc() {
		return levelDesc;
	}

	public void setLookNum(int lookNum) {
		this.lookNum = lookNum;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getAddress() {
		return address;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public void setCommentNickName(String commentNickName) {
		this.commentNickName = commentNickName;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTel() {
		return tel;
	}

	public void setOpenOrderDiscountInfo(String openOrderDiscountInfo) {
		this.openOrderDiscountInfo = openOrderDiscountInfo;
	}

	public int getDiscountInfoId() {
		return discountInfoId;
	}

	public void setCharacterContent(String characterContent) {
		this.characterContent = characterContent;
	}

	public String getEcoDesc() {
		return ecoDesc;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getRecommendContent() {
		return recommendContent;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getIntro() {
		return intro;
	}

	public String getCommentNickName() {
		return commentNickName;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public int getCommentLevel() {
		return commentLevel;
	}

	public int getCommentAvgCost() {
		return commentAvgCost;
	}

	public long getCommentUpdateTime() {
		return commentUpdateTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * Returns 0.0 for objects built from JSON, since populate does not set this field.
	 */
	public double getCommentScore() {
		return commentScore;
	}

	public String getAuthor() {
		return author;
	}
	
	
}
