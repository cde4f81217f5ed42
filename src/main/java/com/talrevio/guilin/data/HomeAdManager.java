/*
 * Supplies home-screen ad data from two separate stores. getAdImages prefers a fresh server list,
 * which fetchAdImagesFromServer writes through saveAdImages into the t_AdImages table. It falls
 * back to that table when offline, or when the fetch fails or comes back empty. getHomeAds works
 * the other way round: it reads a raw JSON array cached in system config under "home_ad_images"
 * and asks the server through requestHomeAds only when that cache is absent or unparsable.
 */
package com.talrevio.guilin.data;

import android.content.Context;
import android.util.DisplayMetrics;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.AdModuleItem;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.Counter;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HomeAdManager {
    private static HomeAdManager instance = null;
    private GuilinApi apiClient;

    /**
     * Fixed by the first getInstance call; later calls with another Context do not replace it.
     */
    private Context context;

    private HomeAdManager(Context ctx) {
        this.apiClient = new GuilinApi();
        this.context = ctx;
    }

    public static HomeAdManager getInstance(Context ctx) {
        if (HomeAdManager.instance == null) {
            HomeAdManager.instance = new HomeAdManager(ctx);
        }

        return HomeAdManager.instance;
    }

    /**
     * Replaces the whole table with the given items and stamps the sync time. The delete comes
     * first so rows from an older list never linger beside the new ones. Any failure is printed
     * and swallowed, so a caller cannot tell whether the cache was updated.
     */
    private void saveAdImages(List<AdModuleItem> items) {
        try {
            DatabaseHelper.getInstance(this.context).execute(
                    "Delete from t_AdImages", new String[] {}, null);

            for (AdModuleItem item : items) {
                // update local database
                DatabaseHelper.getInstance(this.context).execute(
                        "Insert into t_AdImages(ModuleID,InfoID,ClassID,ImgUrl) values(?,?,?,?)",
                        new String[] { String.valueOf(item.getModuleId()),
                                String.valueOf(item.getInfoId()),
                                String.valueOf(item.getClassId()),
                                item.getImgUrl() }, null);
            }

            // update sync time
            SysConfigManager.getInstance(this.context).saveSysConfig(
                    "DATA_UPDATE_TIME_CONFIG_KEY_AD_IMAGE",
                    String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds items from the cached rows. The column order of the SELECT fixes the field indexes
     * 0 to 3 read below, and an empty table yields an empty list.
     */
    private List<AdModuleItem> loadCachedAdImages() throws CodedException {
        List<AdModuleItem> items = new ArrayList<AdModuleItem>();

        List<String[]> rows = DatabaseHelper
                .getInstance(this.context)
                .query("Select ModuleID,InfoID,ClassID,ImgUrl  from t_AdImages",
                        new String[] {});

        for (int i = 0; i < rows.size(); i++) {
            AdModuleItem item = new AdModuleItem();
            String[] fields = rows.get(i);
            item.setModuleId(NumberParser.parseInt(fields[0]));
            item.setInfoId(NumberParser.parseInt(fields[1]));
            item.setClassId(NumberParser.parseInt(fields[2]));
            item.setImgUrl(fields[3]);
            items.add(item);
        }

        return items;
    }

    private List<AdModuleItem> fetchAdImagesFromServer() throws CodedException {
        List<AdModuleItem> items = new ArrayList<AdModuleItem>();

        // Sends the city id and user id, with the two Counter values in the last two slots.
        ApiResponse response = this.apiClient.getAdImages(AppService
                .getInstance(context).getCityId(), UserAccountManager
                .getInstance(context).getUserId(), Counter.getCounterA(),
                Counter.getCounterB());
        if (response.isSuccess()) {
            // Only a successful response reaches the cache write, so a failed request leaves the
            // previous table untouched.
            items = AdModuleItem.parseList((JSONArray) response.getData());

            // write to local database
            this.saveAdImages(items);
        } else
            throw new CodedException(response.getErrorCode(),
                    response.getErrorMsg());

        return items;
    }

    /*
     * ad loading: 1. load ads from server when the network is available; 2. if
     * that yields nothing, load them from the local database; 3. otherwise
     * return an empty list
     */
    public List<AdModuleItem> getAdImages() throws CodedException {
        // Stays empty unless a source produces items, so the caller gets an empty list rather than
        // null when both sources are empty.
        List<AdModuleItem> retList = new ArrayList<AdModuleItem>();
        NetworkState ns = new NetworkState(context);
        List<AdModuleItem> list = new ArrayList<AdModuleItem>();

        if (ns.isConnected()) {
            // fetch ads from server
            try {
                list = this.fetchAdImagesFromServer();
                retList = list;
            } catch (Exception e) {
                // A server failure is not rethrown here, so the cached table can still answer
                // below.
                e.printStackTrace();
            }
        }

        // Reached when offline, when the server call failed, or when it returned no items.
        // Exceptions from the database query do propagate to the caller.
        if (list.size() <= 0) {
            list = this.loadCachedAdImages();
            if (list.size() > 0) {
                retList = list;
            }
        }

        return retList;
    }

    /**
     * Unlike fetchAdImagesFromServer, this sends the screen's pixel width and height, and it
     * caches the raw JSON text in system config instead of the table.
     */
    public JSONArray requestHomeAds() throws CodedException {
        JSONArray images = new JSONArray();

        String cityId = AppService.getInstance(context).getCityId();
        String userId = UserAccountManager.getInstance(context).getUserId();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        ApiResponse response = this.apiClient.getAdImages(cityId, userId,
                width, height);
        if (response.isSuccess()) {
            images = (JSONArray) response.getData();

            // cache in local config
            SysConfigManager.getInstance(this.context).saveSysConfig(
                    "home_ad_images",
                    images.toString());
        } else
            throw new CodedException(response.getErrorMsg());

        return images;
    }

    public JSONArray getHomeAds() throws CodedException {
        JSONArray images = null;
        String strImages = SysConfigManager.getInstance(this.context)
                .getSysConfigValue("home_ad_images");
        AppLogger.debug("home ad images local data:" + strImages);
        // An empty stored value means nothing is cached yet. Text that fails to parse leaves
        // images null, which also triggers the server request below.
        if (strImages.length() > 0) {
            try {
                images = new JSONArray(strImages);
            } catch (Exception ex) {
            }
        }

        if (images == null)
            images = this.requestHomeAds();

        return images;
    }
}
