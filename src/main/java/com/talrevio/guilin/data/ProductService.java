/*
 * Turns product detail, list, add, update and delete requests into GuilinApi calls, and turns the
 * replies into Products or the server's data string. Each method sends ids and numbers as strings
 * and checks isSuccess. On failure it throws CodedException with the server's code and message.
 * fetchProductDetail and fetchProductList wrap the whole exchange in a catch-all, so cast and
 * parse errors also come out as CodedException. Add, update and list read the current user id from
 * UserAccountManager on every call, while deleteProduct takes it as an argument.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.Product;
import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.utility.CodedException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the product calls of GuilinApi and sends the current user id where the API takes one. Only
 * the first context passed to getInstance is kept.
 */
public class ProductService {
    private static ProductService instance = null;

    private GuilinApi api = new GuilinApi();

    private Context context;

    private ProductService(Context context) {
        this.context = context;
    }

    public static ProductService getInstance(Context context) {
        if (instance == null) {
            instance = new ProductService(context);
        }

        return instance;
    }

    public Product fetchProductDetail(String productId) throws CodedException {
    	Product product = null;
    	
        // The CodedException from a failed response is caught below and rethrown with only its
        // message, so the error code does not reach the caller.
        try {
        	ApiResponse apiResponse = api.getProductInfo(productId);
        	if (apiResponse.isSuccess()) {
        		// The data must be a JSONObject. If the cast fails, the ClassCastException is
        		// caught below and becomes a CodedException carrying only its message.
        		product = new Product((JSONObject) apiResponse.getData());
            } else {
                throw new CodedException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
            }
        } catch (Exception e) {
            throw new CodedException(e.getMessage());
        }
        return product;
    }

    public String deleteProduct(String userId, int productId) throws CodedException {
    	String tmp = "";

    	// productId goes out as its decimal text, so 42 becomes "42". Nothing catches the throw
    	// below, so unlike fetchProductDetail the caller keeps the server's error code.
    	ApiResponse apiResponse = api.delProductInfo(userId, String.valueOf(productId));
    	if (apiResponse.isSuccess()) {
    		// On success the caller gets the server's data cast to String. A non-string value
    		// raises ClassCastException, not CodedException.
    		tmp = (String) apiResponse.getData();
        } else {
            throw new CodedException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
        }
        return tmp;
    }

    /**
     * Creates a product in shop shopId for the current user and returns the reply's data string. A
     * failed reply throws with both code and message.
     */
    public String addProduct(int shopId, String name, String img, String feature, String brand,
    		String color, String material, double oldPrice, double newPrice)
    	throws CodedException {
    	String tmp = "";
    	
    	UserAccountManager userAccountManager = UserAccountManager.getInstance(context);
        // The user id is read again on every call, so a change of account between calls is picked
        // up.
        String userId = userAccountManager.getUserId();
    	// Prices are sent through String.valueOf, so 10 becomes "10.0" and 12.5 becomes "12.5".
    	ApiResponse apiResponse = api.addProductInfo(userId, String.valueOf(shopId), name, img, feature, brand, color, material, String.valueOf(oldPrice), String.valueOf(newPrice));
    	if (apiResponse.isSuccess()) {
    		tmp = (String) apiResponse.getData();
        } else {
            throw new CodedException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
        }
    	
        return tmp;
    }

    /**
     * outTotal must have at least one element, and outTotal[0] is set to the server total only on
     * success. As in fetchProductDetail, any failure is rethrown with the message alone.
     */
    public List fetchProductList(int shopId, int page, int pageSize, int[] outTotal) throws CodedException {
    	UserAccountManager userAccountManager = UserAccountManager.getInstance(context);
        String userId = userAccountManager.getUserId();
        List<Product> items = new ArrayList<Product>();

        try {
        	ApiResponse apiResponse = api.getProductList(userId, String.valueOf(shopId), String.valueOf(page), String.valueOf(pageSize));
        	if (apiResponse.isSuccess()) {
        		items = Product.parseList((JSONArray) apiResponse.getData());
        		// outTotal is written only after parseList returns, so a parse failure leaves the
        		// caller's previous value untouched.
        		outTotal[0] = apiResponse.getTotal();
            } else {
                throw new CodedException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
            }
        } catch (Exception e) {
            throw new CodedException(e.getMessage());
        }
        // Every non-success path throws, so the empty list created above is only returned if it
        // was replaced by the parsed one.
        return items;
    }

    /**
     * Sends productId where addProduct sends shopId and returns the reply's data string on
     * success. A failure throws with the server's code and message.
     */
    public String updateProduct(int productId, String name, String img, String feature, String brand,
    		String color, String material, double oldPrice, double newPrice)
        throws CodedException {
    	String tmp = "";

    	UserAccountManager userAccountManager = UserAccountManager.getInstance(context);
        String userId = userAccountManager.getUserId();
        // Uses the same argument encoding as addProduct but sends it to editProductInfo.
        ApiResponse apiResponse = api.editProductInfo(userId, String.valueOf(productId), name, img, feature, brand, color, material, String.valueOf(oldPrice), String.valueOf(newPrice));
        if (apiResponse.isSuccess()) {
        	tmp = (String) apiResponse.getData();
        } else {
        	throw new CodedException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
        }
        
        return tmp;
    }
}
