/*
 * Wraps two server search calls: each turns its numeric arguments into strings with
 * String.valueOf, passes the string arguments through as given, and returns the response data cast
 * to a String. On failure each throws a CodedException carrying the server's code and message.
 * Nothing is cached, and neither method reads the stored context.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.utility.CodedException;

public class ScenicSearchService {
    private static ScenicSearchService instance = null;

    private GuilinApi client = new GuilinApi();
    private Context context;

    private ScenicSearchService(final Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton with no synchronization; the first call's context is the one kept.
     */
    public static ScenicSearchService getInstance(final Context context) {
        if (instance == null) {
            instance = new ScenicSearchService(context);
        }
        return instance;
    }

    /**
     * Doubles become decimal strings, so longitude 110.29 is sent as "110.29"; price bounds and
     * valid times are forwarded as the caller passes them.
     */
    public String searchScenicAdvanced(int pageSize, int pageNo, int flashShopping,
                                          int orderBy, String key, String sectionAreaId, String classId, double longitude, double latitude,
                                          int distance, String minAvgPrice, String maxAvgPrice, double minAvgRate,
                                          int minAvgSpTime, String startValidTime, String endValidTime) throws CodedException {
        ApiResponse res = client.postShopInfoWithImages(
                String.valueOf(pageSize), String.valueOf(pageNo),
                String.valueOf(flashShopping), String.valueOf(orderBy), key, sectionAreaId, classId,
                String.valueOf(longitude), String.valueOf(latitude),
                String.valueOf(distance), minAvgPrice, maxAvgPrice,
                String.valueOf(minAvgRate), String.valueOf(minAvgSpTime),
                startValidTime, endValidTime
        );

        String shopList=null;

        // The data is cast to a String, so the server's list comes back unparsed and the caller
        // must parse it.
        if (res.isSuccess()) {
            shopList = (String) res.getData();
        } else {
            throw new CodedException(res.getErrorCode(), res.getErrorMsg());
        }

        return shopList;
    }

    /**
     * Narrower search: price is one range string and sorting is given as a field plus a direction
     * instead of an order code.
     */
    public String searchScenicNearby(int pageSize, int pageNo, String key, String sectionAreaId, String classId,
                                             double longitude, double latitude, int distance,
                                             String priceRange, String sortField, String sortType) throws CodedException {
        ApiResponse res = client
                .postShopInfo(String.valueOf(pageSize),
                        String.valueOf(pageNo), key, sectionAreaId, classId,
                        String.valueOf(longitude), String.valueOf(latitude),
                        String.valueOf(distance), priceRange,
                        sortField, sortType);

        String shopList=null;

        if (res.isSuccess()) {
            shopList = (String) res.getData();
        } else {
            // Failure carries the server's error code and message to the caller.
            throw new CodedException(res.getErrorCode(), res.getErrorMsg());
        }

        return shopList;
    }

}
