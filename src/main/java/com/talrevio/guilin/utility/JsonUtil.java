/*
 * Wraps the org.json getters so that a missing key, a wrong type or a bad index is logged and
 * replaced by a default instead of thrown: null for arrays and objects, an empty string for
 * strings, and 0 for ints.
 */
package com.talrevio.guilin.utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil
{
    public static JSONArray getJsonArray(JSONObject obj, String key)
    {
        JSONArray arr = null;
        try {
            // A missing key, a non-array value or a null obj all throw inside the try and yield
            // null.
            arr = obj.getJSONArray(key);
        } catch (Exception e) {
            AppLogger.info(e.getMessage());
        }
        return arr;
    }

    public static JSONObject getJsonObjectAt(JSONArray arr, int index)
    {
        JSONObject obj = null;
        try {
            // An index outside the array, such as 3 in a three-element array, returns null.
            obj = arr.getJSONObject(index);
        } catch (Exception e) {
            AppLogger.info(e.getMessage());
        }
        return obj;
    }

    public static JSONObject getJsonObject(JSONObject obj, String key)
    {
        JSONObject retObj = null;
        try {
            retObj = obj.getJSONObject(key);
        } catch (Exception e) {
            AppLogger.info(obj.toString() + " contains not key:" + key);
        }
        return retObj;
    }

    public static String getStringOrEmpty(JSONObject obj, String key)
    {
        String str = "";
        try {
            // Non-string values are coerced to text, so 5 becomes "5".
            str = obj.getString(key);
        } catch (Exception e) {
            AppLogger.info(obj.toString() + " contains not key:" + key);
        }
        return str;
    }

    public static int getIntOrZero(JSONObject obj, String key)
    {
        int val = 0;
        try {
            // org.json coerces numeric strings, so "12" gives 12. Callers cannot tell a stored 0
            // from a missing key.
            val = obj.getInt(key);
        } catch (Exception e) {
            AppLogger.info(obj.toString() + " contains not key:" + key);
        }
        return val;
    }
}
