/*
 * Builds product records from server JSON, covering ids, name, image fields, descriptive text and
 * two prices. parseList(ApiResponse) takes the "Data" array and parseList(JSONArray) makes one
 * Product per element via readJson. readJson tolerates bad fields one by one, while list-level
 * failures become CodedException. Because the class is Serializable, a parsed product can be
 * stored or passed as a serialized object.
 */
package com.talrevio.guilin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All fields are primitives or Strings, so default Java serialization covers the whole object
 * without custom methods.
 */
public class Product implements Serializable {
	/**
	 * Serialized forms stay readable as long as this value is unchanged; changing it makes
	 * existing serialized products fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int infoId;
	private int productId;
	private String productName;
	private String imgName;
	private String imgMobileUrl;
	private String features;
	private String brand;
	private String color;
	private String material;
	/**
	 * Stored as double, so prices carry binary floating-point rounding; a missing price key leaves
	 * 0.0.
	 */
	private double salePrice;
	private double discountPrice;
	private String intro;

	public Product() {
		super();
	}
	
	public Product(int infoId, int productId, String productName, String imgName, String imgMobileUrl, String features, String brand, String color, String material, double salePrice, double discountPrice, String intro) {
		super();
		this.infoId = infoId;
		this.productId = productId;
		this.productName = productName;
		this.imgName = imgName;
		this.imgMobileUrl = imgMobileUrl;
		this.features = features;
		this.brand = brand;
		this.color = color;
		this.material = material;
		this.salePrice = salePrice;
		this.discountPrice = discountPrice;
		this.intro = intro;
	}
	
    public Product(ApiResponse response) throws CodedException{
		readJson(response.getJson());
	}

    public Product(JSONObject json) {
		readJson(json);
	}
	
	/**
	 * Any exception, runtime ones included, is rewrapped as CodedException, the same as in Article
	 * and CityPosition.
	 */
	public static List parseList(ApiResponse response) throws CodedException {
		JSONObject json = response.getJson();
		try {
			return parseList(json.getJSONArray("Data"));
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}
	
	public static List parseList(JSONArray jsonArray) throws CodedException {
		try {
		    List list = new ArrayList();
		    // All-or-nothing: a single non-object element throws and the products parsed before it
		    // are dropped.
		    for (int i=0; i<jsonArray.length(); i++) {
		    	list.add(new Product(jsonArray.getJSONObject(i)));
		    }
		    return list;
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}
	
	/**
	 * Reads twelve keys, one per field, each in its own try block. A failed read is printed,
	 * logged with the full object, and leaves that field at 0, 0.0 or null while the remaining
	 * keys are still read.
	 */
	private void readJson(JSONObject json) {
		try{
			this.infoId = json.getInt("InfoID");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.productId = json.getInt("ProductID");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.productName = json.getString("ProductName");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.imgName = json.getString("ImgName");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			// Lookups are exact string matches, so the key must stay spelled "ImgMoblieSL" as
			// given for imgMobileUrl to be filled.
			this.imgMobileUrl = json.getString("ImgMoblieSL");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.features = json.getString("ProductTeSe");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.brand = json.getString("ProductPinPai");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.color = json.getString("ProductColor");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.material = json.getString("ProductCaiZhi");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			// With both prices defaulting to 0.0 on failure, a product whose discount price is 0.0
			// cannot be told apart from one whose "ProductYouHuiPrice" key was missing.
			this.salePrice = json.getDouble("ProductSalePrice");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		try{
			this.discountPrice = json.getDouble("ProductYouHuiPrice");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
		// This is the last field read. A failure here only affects intro, and the object is still
		// returned with every field set before it.
		try{
			this.intro = json.getString("ProductIntro");
		}  catch (Exception e1) {
			e1.printStackTrace();
			AppLogger.error(e1.getMessage()+":"+json.toString());
		}
	}
	
	public int getInfoId() {
		return infoId;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getProductId() {
		return productId;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getProductName() {
		return productName;
	}

	public void setImgMobileUrl(String imgMobileUrl) {
		this.imgMobileUrl = imgMobileUrl;
	}

	public String getImgName() {
		return imgName;
	}

	public void setFeatures(String features) {
		this.features = features;
	}

	public String getImgMobileUrl() {
		return imgMobileUrl;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getFeatures() {
		return features;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getBrand() {
		return brand;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getColor() {
		return color;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getMaterial() {
		return material;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public String getIntro() {
		return intro;
	}

}
