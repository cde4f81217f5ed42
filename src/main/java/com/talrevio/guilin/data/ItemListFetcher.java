/*
 * Fetches one page of merchant listings for a class id from the server, and reports the total
 * count to the caller through a one-element array.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.MerchantInfo;
import com.talrevio.guilin.utility.CodedException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ItemListFetcher {
    private static ItemListFetcher instance = null;
    private GuilinApi apiClient;

    private Context context;

    private ItemListFetcher(Context ctx) {
        this.apiClient = new GuilinApi();
        this.context = ctx;
    }

    public static ItemListFetcher getInstance(Context ctx) {
        if (ItemListFetcher.instance == null) {
            ItemListFetcher.instance = new ItemListFetcher(ctx);
        }

        return ItemListFetcher.instance;
    }

    /**
     * total must have at least one slot, and total[0] is written only on success. Every failure,
     * including a non-success response, surfaces as a CodedException holding just a message,
     * because the catch below rewraps the code-carrying exception too.
     */
    public List<MerchantInfo> fetchItemList(final String classId, final int args, final int[] total) throws CodedException {
        List<MerchantInfo> list = new ArrayList<MerchantInfo>();

        try {
            ApiResponse response = this.apiClient.getShopList(classId, String.valueOf(args));

            if (response.isSuccess()) {
                list = MerchantInfo.listFromJsonArray((JSONArray) response.getData());

                total[0] = response.getTotal();
            } else
                throw new CodedException(response.getErrorCode(), response.getErrorMsg());
        } catch (Exception e) {
            throw new CodedException(e.getMessage());
        }
        return list;
    }

}
