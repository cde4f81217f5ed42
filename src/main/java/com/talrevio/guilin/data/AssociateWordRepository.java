/*
 * Fetches lists from the Guilin server API and keeps a local cache for associate words through
 * SysConfigManager. Each fetch method calls one GuilinApi method and, on a successful ApiResponse,
 * turns its JSON array into model objects or strings; server errors and any other exception reach
 * the caller as a CodedException. Associate words go from getAssociateWords to
 * refreshAssociateWords, which parses them and saves them as one comma-joined string plus a
 * timestamp. loadWords reads that string back, and the timestamp decides when the cache is
 * refreshed. The single instance keeps the Context from the first getInstance call.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.api.JsonResult;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.BusRoute;
import com.talrevio.guilin.model.FlightInfo;
import com.talrevio.guilin.model.TrafficInfo;
import com.talrevio.guilin.model.TrainInfo;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;

public class AssociateWordRepository
{
    /**
     * Context from the first getInstance call; later calls return the same object and never
     * replace it.
     */
    private Context context;
    private GuilinApi api = new GuilinApi();
    private static AssociateWordRepository instance = null;

    private AssociateWordRepository(Context context)
    {
        this.context = context;
    }

    public static AssociateWordRepository getInstance(Context context)
    {
        if (instance == null) instance = new AssociateWordRepository(context);
        return instance;
    }

    /**
     * Reads the "data" array from the JSON body and flattens it with parseWordArray. A missing or
     * non-array "data" raises JSONException, which is rewrapped as CodedException.
     */
    public static List parseWordList(JsonResult resp) throws CodedException
    {
        JSONObject responseJson = resp.getJson();
        try
        {
            JSONArray array = responseJson.getJSONArray("data");
            return parseWordArray(array);
        }
        catch (JSONException e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * Flattens each object into two consecutive strings, its "PY" value and then its "Word" value,
     * so two objects give [py1, word1, py2, word2]. buildWordPairs and the cache both rely on this
     * order. A non-object element or a missing key aborts the whole parse with CodedException.
     */
    public static List parseWordArray(JSONArray array) throws CodedException
    {
        try
        {
            List lst = new ArrayList();
            for (int i = 0; i < array.length(); i++)
            {
                lst.add(new String(array.getJSONObject(i).getString("PY")));
                lst.add(new String(array.getJSONObject(i).getString("Word")));
            }
            return lst;
        }
        catch (JSONException e)
        {
            throw new CodedException(e);
        }
    }

    /**
     * Joins the flattened list with commas and stores it together with the current time in
     * milliseconds. getAssociateWords compares against that timestamp. Example: ["a","b"] builds
     * ",a,b" and stores "a,b"; an empty list stores "".
     */
    private void saveWords(List list)
    {
        String str = "";
        for (String word : (List<String>) list)
        {
            str += "," + word;
        }
        // Each word is prefixed with a comma, so the first character is always a surplus comma
        // when the list is non-empty.
        if (str.length() > 0) str = str.substring(1);

        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_ASSOCIATE_WORD", str);
        SysConfigManager.getInstance(context).saveSysConfig("DATA_UPDATE_TIME_CONFIG_KEY_ASSOCIATE_WORD", String.valueOf(System.currentTimeMillis()));
    }

    // The list holds pinyin and word alternately
    public ArrayList buildWordPairs(List wordList)
    {
        // Walks the flattened list two entries at a time and builds one map per pair, keyed "PY"
        // and "word". Note the lowercase "word", unlike the "Word" key in the server JSON.
        ArrayList pairs = new ArrayList();
        int i;
        i = 0;
        // Stops when fewer than two entries remain, so a trailing odd entry is dropped. Three
        // entries give one pair; an empty list gives none.
        while (i < wordList.size() - 1)
        {
            String pyWord = wordList.get(i).toString();
            i++;
            String word = wordList.get(i).toString();
            i++;

            HashMap map = new HashMap();
            map.put("PY", pyWord);
            map.put("word", word);
            pairs.add(map);
        }
        return pairs;
    }

    public List loadWords()
    {
        // Splits the cached string back into the flattened pinyin/word order. Arrays.asList
        // returns a fixed-size list backed by the array, so callers cannot add to it or remove
        // from it.
        return Arrays.asList(SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_ASSOCIATE_WORD").split(","));
    }

    /**
     * Sends cityId and words to getLastestDelayInfo and copies each element of the returned data
     * array, in order, as a string.
     */
    public List fetchWords(String cityId, String words) throws CodedException
    {
        List items = new ArrayList();
        try
        {
            ApiResponse apiResponse = api.getLastestDelayInfo(cityId, words);

            if (apiResponse.isSuccess())
            {
                for (int i = 0; i < ((JSONArray) apiResponse.getData())
                        .length(); i++)
                {
                    items
                            .add(new String(
                                    ((JSONArray) apiResponse.getData())
                                            .getString(i)));
                }
            }
            else
            {
                throw new CodedException(apiResponse.getErrorCode(),
                        apiResponse.getErrorMsg());
            }

        }
        catch (Exception e)
        {
            // This catch also receives the CodedException thrown for an unsuccessful response.
            // Every failure therefore reaches the caller rebuilt from its message alone. The other
            // fetch methods below follow the same pattern.
            throw new CodedException(e.getMessage());
        }
        return items;
    }

    public List fetchItemList(String cityId, String userId, String sortType)
            throws CodedException
    {
        List<FlightInfo> flightInfo = new ArrayList<FlightInfo>();
        try
        {
            ApiResponse apiResponse = api
                    .getFlightInfo(cityId, userId, sortType);

            if (apiResponse.isSuccess())
            {
                // Returns the list that FlightInfo.parseArray builds from the response data.
                return FlightInfo.parseArray((JSONArray) apiResponse.getData());
            }
            else
            {
                throw new CodedException(apiResponse.getErrorCode(),
                        apiResponse.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
    }

    /**
     * totalRecords is an out-parameter: element 0 receives the server's total count so the caller
     * can page. The caller must pass an array with at least one element. page and pageSize are
     * sent as decimal strings.
     */
    public List fetchPagedItems(String cityId, String s1, String s2, String s3, String s4, String userId, int page, int pageSize, int[] totalRecords) throws CodedException
    {
        List items = new ArrayList();
        try
        {
            ApiResponse apiResponse = api.getTrafficInfo(cityId, s1, s2, s3, s4, userId, String.valueOf(page), String.valueOf(pageSize));

            if (apiResponse.isSuccess())
            {
                items = TrafficInfo.fromJsonArray((JSONArray) apiResponse
                        .getData());
                totalRecords[0] = apiResponse.getTotal();
            }
            else
            {
                throw new CodedException(apiResponse.getErrorCode(),
                        apiResponse.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
        return items;
    }

    /**
     * Returns true on success and otherwise throws; it never returns false.
     */
    public boolean subscribeDelayInfo(String userId, String trafficType, String trafficNumber, String mobileNo, String cityId) throws CodedException
    {
        try
        {
            ApiResponse apiResponse = api.subscribeDelayInfo(userId, trafficType,
                    trafficNumber, mobileNo, cityId);

            if (apiResponse.isSuccess())
            {
                return true;
            }
            else
            {
                throw new CodedException(apiResponse.getErrorCode(),
                        apiResponse.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
    }

    public List fetchKeywordList(String cityId, String offset)
            throws CodedException
    {
        List<BusRoute> items = new ArrayList<BusRoute>();
        try
        {
            ApiResponse apiResponse = api.getBusInfo(cityId, offset);

            if (apiResponse.isSuccess())
            {
                // offset is passed unchanged to getBusInfo, and the data array is parsed by
                // BusRoute.parseList.
                items = BusRoute.parseList((JSONArray) apiResponse.getData());
            }
            else
            {
                throw new CodedException(apiResponse.getErrorCode(),
                        apiResponse.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
        return items;
    }

    public List fetchRecordList(String date, String word, String num)
            throws CodedException
    {
        List<TrainInfo> items = new ArrayList<TrainInfo>();
        try
        {
            // date, word and num are passed to getTrainInfo as given.
            ApiResponse apiResponse = api.getTrainInfo(date, word, num);

            if (apiResponse.isSuccess())
            {
                items = TrainInfo.fromJsonArray((JSONArray) apiResponse
                        .getData());
            }
            else
            {
                throw new CodedException(apiResponse.getErrorCode(),
                        apiResponse.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
        return items;
    }

    /**
     * Returns freshly fetched words when a refresh was due and produced a non-empty list.
     * Otherwise it returns the cached words if there are any, else an empty list. A refresh
     * failure is only printed, so this method never throws because of the network. The cache holds
     * a single list that is not keyed by word or cityId.
     */
    public List getAssociateWords(String word, String cityId)
    {
        // 300 minutes × 60 × 1000 = 18,000,000 ms.
        long timeOut = 300 * 60 * 1000;
        List list = new ArrayList();
        NetworkState networkState = new NetworkState(context);
        List localWords = loadWords();
        List webWords = new ArrayList();
        List finalList = new ArrayList();

        long lastUpdateTime = SysConfigManager.getInstance(context).getSysConfigLong("DATA_UPDATE_TIME_CONFIG_KEY_ASSOCIATE_WORD");

        // Reload when nothing is cached, after five hours, or after about 17 minutes on Wi-Fi
        if (localWords == null || localWords.size() == 0 || System.currentTimeMillis() - lastUpdateTime > timeOut || (networkState.isWifi() && System.currentTimeMillis() - lastUpdateTime > Math.sqrt(300) * 1000 * 60))
        {
            try
            {
                // refreshAssociateWords also saves the list and the timestamp, so success restarts
                // the time window. A failure leaves both unchanged, so the next call tries again.
                webWords = refreshAssociateWords(word, cityId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (webWords != null && webWords.size() > 0)
        {
            finalList = webWords;
        }
        else if (localWords != null && localWords.size() > 0)
        {
            finalList = localWords;
        }
        else
        {
            finalList = list;
        }
        return finalList;
    }

    /**
     * Parses the response data into the flattened list and saves it before returning. The cache
     * and timestamp change only when the server answers successfully and parsing succeeds.
     */
    public List refreshAssociateWords(String word, String cityCode) throws CodedException
    {
        List list = new ArrayList();

        try
        {
            ApiResponse resp = api.getAssociateWord(word, cityCode);

            if (resp.isSuccess())
            {
                list = parseWordArray((JSONArray) resp.getData());
                saveWords(list);
            }
            else
            {
                throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
        return list;
    }
}
