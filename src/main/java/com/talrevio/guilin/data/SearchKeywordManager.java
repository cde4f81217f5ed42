/*
 * Serves search data: hot and recommended keyword lists, nearby search results, keyword
 * suggestions, search surveys, and a local search history. The hot and recommended lists share one
 * cache pattern. Each public getter reads a comma-joined list and its last-update time from system
 * config, and calls the server only when the cache is empty or stale. Its fetch method then writes
 * the fresh list back through the matching cache method. Search history lives separately in a
 * private SharedPreferences file as one %-delimited string.
 */
package com.talrevio.guilin.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.SearchResultItem;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;
import com.talrevio.guilin.utility.AppConstants;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchKeywordManager {
    private static SearchKeywordManager instance = null;
    private GuilinApi apiClient;

    private Context context;

    private SearchKeywordManager(Context ctx) {
        this.apiClient = new GuilinApi();
        context = ctx;
    }

    public static SearchKeywordManager getInstance(Context ctx) {
        if (instance == null)
            instance = new SearchKeywordManager(ctx);
        return instance;
    }

    /**
     * Requests the hot keyword list; entries that cannot be read as strings are logged and
     * skipped. A successful result is cached even when empty, which also refreshes the update
     * time. A failed response throws and leaves the cache as it was.
     */
    private List<String> fetchHotSearchWords(String cityID,
                                             String type,
                                             String size) throws CodedException {
        List<String> keywords = new ArrayList<String>();
        ApiResponse response = this.apiClient.getHotSearchKeyWord(cityID,
                type,
                size);
        if (response.isSuccess()) {
            JSONArray arr = (JSONArray) response.getData();

            // convert to strings
            for (int i = 0; i < arr.length(); i++) {
                try {
                    keywords.add(arr.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLogger.error(e.getMessage() + ":" + arr.toString());
                }
            }

            cacheHotSearchWords(keywords, cityID);

            return keywords;
        } else {
            throw new CodedException(response.getErrorCode(),
                    response.getErrorMsg());
        }
    }

    /**
     * Joins keywords with commas and drops the leading comma: ["a","b"] becomes ",a,b" and then
     * "a,b". An empty list stores an empty string. The update time is stamped per city so
     * getHotSearchWords can judge staleness.
     */
    private void cacheHotSearchWords(List<String> keywords, String cityID) {
        String strKeywords = "";
        for (String keyword : keywords) {
            strKeywords += "," + keyword;
        }
        if (strKeywords.length() > 0) {
            strKeywords = strKeywords.substring(1);
        }

        SysConfigManager.getInstance(context).saveSysConfig(
                "CLIENT_DATA_KEY_HOT_SEARCH_KEY_WORD_" + cityID, strKeywords);

        // update sync time
        SysConfigManager.getInstance(this.context).saveSysConfig(
                "DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_SEARCH_KEY_WORD_" + cityID,
                String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Same request as fetchHotSearchWords; only the type argument passed by the caller and the
     * cache keys differ.
     */
    private List<String> fetchHotRecommendWords(String cityID,
                                                String type,
                                                String size) throws CodedException {
        List<String> keywords = new ArrayList<String>();

        ApiResponse response = this.apiClient.getHotSearchKeyWord(cityID,
                type,
                size);
        if (response.isSuccess()) {
            JSONArray arr = (JSONArray) response.getData();

            // convert to strings
            for (int i = 0; i < arr.length(); i++) {
                try {
                    keywords.add(arr.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLogger.error(e.getMessage() + ":" + arr.toString());
                }
            }

            cacheHotRecommendWords(keywords, cityID);

            return keywords;
        } else {
            throw new CodedException(response.getErrorCode(),
                    response.getErrorMsg());
        }
    }

    /**
     * Mirror of cacheHotSearchWords, writing to the recommend keys instead.
     */
    private void cacheHotRecommendWords(List<String> keywords, String cityID) {
        String strKeywords = "";
        for (String keyword : keywords) {
            strKeywords += "," + keyword;
        }
        if (strKeywords.length() > 0) {
            strKeywords = strKeywords.substring(1);
        }

        SysConfigManager.getInstance(context).saveSysConfig(
                "CLIENT_DATA_KEY_HOT_RECOMMEND_KEY_WORD_" + cityID, strKeywords);

        // update sync time
        SysConfigManager.getInstance(this.context).saveSysConfig(
                "DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_RECOMMEND_KEY_WORD_" + cityID,
                String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Splits the cached string on commas. Arrays.asList returns a fixed-size list, so callers
     * cannot add or remove entries.
     */
    private List<String> loadCachedHotSearchWords(String cityID) {
        return Arrays
                .asList(SysConfigManager
                        .getInstance(context)
                        .getSysConfigValue(
                                "CLIENT_DATA_KEY_HOT_SEARCH_KEY_WORD_" + cityID).split(","));
    }

    private List<String> loadCachedHotRecommendWords(String cityID) {
        return Arrays
                .asList(SysConfigManager
                        .getInstance(context)
                        .getSysConfigValue(
                                "CLIENT_DATA_KEY_HOT_RECOMMEND_KEY_WORD_" + cityID).split(","));
    }

    /**
     * The city comes from the app's string resource, not from AppService. A fresh non-empty server
     * list wins, then the cached list, then an empty list. Fetch failures are printed and never
     * thrown.
     */
    public List<String> getHotSearchWords() {
        String cityID = context.getResources().getString(R.string.city_id);

        List<String> retList = new ArrayList<String>();
        NetworkState nsConn = new NetworkState(context);
        List<String> cachedKeywords = loadCachedHotSearchWords(cityID);
        List<String> keywords = new ArrayList<String>();
        long lastUpdate = SysConfigManager.getInstance(context)
                .getSysConfigLong(
                        "DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_SEARCH_KEY_WORD_" + cityID);
        // refresh when the cache is empty, older than one hour, or somewhat stale on wifi
        if (cachedKeywords == null ||
                cachedKeywords.size() == 0 ||
                (System.currentTimeMillis() - lastUpdate) > AppConstants.oneHourInterval
                ||
                (nsConn.isWifi() && (System.currentTimeMillis() - lastUpdate) > (Math
                        .sqrt(60.0) * 1000.0 * 60.0))) {
            try {
                // Type "0" here and "1" in getHotRecommendWords select the two lists through the
                // same GuilinApi call.
                keywords = this.fetchHotSearchWords(cityID, "0", "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // keywords stays empty if no fetch ran or the fetch failed, and then the cached list is
        // used.
        if (keywords != null && keywords.size() > 0)
            retList = keywords;
        else if (cachedKeywords != null && cachedKeywords.size() > 0)
            retList = cachedKeywords;
        return retList;
    }

    /**
     * The position comes from the longitude and latitude last stored in system config, not from a
     * live fix. It is sent along with the coordinate type from resources. count[0] receives the
     * server's total on success.
     */
    public List<SearchResultItem> searchNearby(String type,
                                        String strWhere,
                                        String strParams,
                                        String strOrder,
                                        int currentPage,
                                        int pagesize,
                                        int[] count) throws CodedException {
        List<SearchResultItem> list = new ArrayList<SearchResultItem>();

        String jd = SysConfigManager.getInstance(context).getSysConfigValue(
                "CLIENT_DATA_LONGITUDE");
        String wd = SysConfigManager.getInstance(context).getSysConfigValue(
                "CLIENT_DATA_LATITUDE");
        double longitude = NumberParser.parseDouble(jd);
        double latitude = NumberParser.parseDouble(wd);

        ApiResponse response = this.apiClient.search(type,
                strWhere,
                strParams,
                strOrder,
                String.valueOf(currentPage),
                String.valueOf(pagesize),
                context.getResources().getString(R.string.coor_type),
                String.valueOf(longitude),
                String.valueOf(latitude));
        if (response.isSuccess()) {
            list = SearchResultItem.listFromJsonArray((JSONArray) response.getData());
            count[0] = response.getTotal();
        } else
            throw new CodedException(response.getErrorCode(),
                    response.getErrorMsg());

        return list;
    }

    /**
     * Returns suggestion words for a partial keyword in the AppService city; a failure throws with
     * the server message only.
     */
    public JSONArray fetchByKeyword(String keyword) throws CodedException {
        JSONArray result = new JSONArray();

        String cityID = AppService.getInstance(context).getCityId();

        ApiResponse response = this.apiClient.getSearchSuggestWord(cityID,
                keyword);
        if (response.isSuccess()) {
            result = (JSONArray) response.getData();
        } else
            throw new CodedException(response.getErrorMsg());

        return result;
    }

    /**
     * Reports a keyword together with the strat value for the current user and city; nothing is
     * returned on success.
     */
    public void reportStatus(String keyword, int strat) throws CodedException {
        String userID = UserAccountManager.getInstance(context).getUserId();
        String cityID = AppService.getInstance(context).getCityId();

        ApiResponse response = this.apiClient.postSearchSurvey(cityID,
                userID,
                keyword,
                String.valueOf(strat));
        if (!response.isSuccess())
            throw new CodedException(response.getErrorMsg());
    }

    /**
     * Same flow as getHotSearchWords, using the recommend keys and type "1".
     */
    public List<String> getHotRecommendWords() {
        String cityID = context.getResources().getString(R.string.city_id);

        List<String> retList = new ArrayList<String>();
        NetworkState nsConn = new NetworkState(context);
        List<String> cachedKeywords = loadCachedHotRecommendWords(cityID);
        List<String> keywords = new ArrayList<String>();
        long lastUpdate = SysConfigManager.getInstance(context)
                .getSysConfigLong(
                        "DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_RECOMMEND_KEY_WORD_" + cityID);
        // refresh when the cache is empty, older than one hour, or somewhat stale on wifi
        if (cachedKeywords == null ||
                cachedKeywords.size() == 0 ||
                (System.currentTimeMillis() - lastUpdate) > AppConstants.oneHourInterval
                ||
                (nsConn.isWifi() && (System.currentTimeMillis() - lastUpdate) > (Math
                        .sqrt(60.0) * 1000.0 * 60.0))) {
            try {
                keywords = this.fetchHotRecommendWords(cityID, "1", "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (keywords != null && keywords.size() > 0)
            retList = keywords;
        else if (cachedKeywords != null && cachedKeywords.size() > 0)
            retList = cachedKeywords;
        return retList;
    }

    /**
     * History is one string with each keyword wrapped in %. Adding "a" to "%b%a%": the replace
     * turns the old "%a%" into "%", leaving "%b%". Prepending gives "%a%%b%", and collapsing "%%"
     * yields "%a%b%", so the newest entry comes first and appears once.
     */
    public void saveSearchHistory(String keyword) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);
        String keywords = sharedPreferences.getString("search_history", "");

        //remove duplicate keys;
        keywords = keywords.replace("%" + keyword + "%", "%");
        keywords = "%" + keyword + "%" + keywords;
        keywords = keywords.replace("%%", "%");

        AppLogger.debug("keywords:" + keywords);

        // commit writes synchronously, so the history is stored by the time the method returns.
        sharedPreferences.edit()
                .putString("search_history", keywords)
                .commit();
    }

    public void clearSearchHistory() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);

        sharedPreferences.edit()
                .putString("search_history", "")
                .commit();
    }

    /**
     * Splitting "%a%b%" on % gives "", "a", "b"; the empty pieces are skipped, which keeps the
     * newest-first order.
     */
    public List<String> getSearchHistory() {
        List<String> results = new ArrayList<String>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);
        String keywords = sharedPreferences.getString("search_history", "");

        if (keywords.length() > 0) {
            String[] keywordsArray = keywords.split("%");
            for (int i = 0; i < keywordsArray.length; i++) {
                if (keywordsArray[i].length() > 0)
                    results.add(keywordsArray[i]);
            }
        }

        return results;
    }
}
