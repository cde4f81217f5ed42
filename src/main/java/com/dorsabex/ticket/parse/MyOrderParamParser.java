/*
 * Reads a JSON reply describing an order's queue state and returns six fields under their JSON
 * names: count, orderId and tourFlag as strings, and requestId, waitCount and waitTime as boxed
 * ints.
 */
package com.dorsabex.ticket.parse;

import android.util.Log;

import com.dorsabex.ticket.util.TicketUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的订单参数的解析
 */
public class MyOrderParamParser extends ResponseParser {

    /**
     * tag
     */
    public static final String TAG = "ParseGetMyOrderParam";
    public static final String COUNT_KEY = "count";
    public static final String ORDER_ID_KEY = "orderId";
    public static final String REQUEST_ID_KEY = "requestId";
    public static final String TOUR_FLAG_KEY = "tourFlag";
    public static final String WAIT_COUNT_KEY = "waitCount";
    public static final String WAIT_TIME_KEY = "waitTime";

    private ByteArrayOutputStream stream;

    public MyOrderParamParser(ByteArrayOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public HashMap parse() throws JSONException {
        String result = TicketUtil.toUtf8String(stream);
        Log.i(TAG, "result-->" + result);

        JSONObject obj = new JSONObject(result);

        HashMap data = new HashMap();
        // Every field is required: a missing key, or a requestId, waitCount or waitTime value that
        // cannot be read as a number, makes getString or getInt throw JSONException, so no partial
        // map is returned.
        data.put(COUNT_KEY, obj.getString(COUNT_KEY));
        data.put(ORDER_ID_KEY, obj.getString(ORDER_ID_KEY));
        data.put(REQUEST_ID_KEY, obj.getInt(REQUEST_ID_KEY));
        data.put(TOUR_FLAG_KEY, obj.getString(TOUR_FLAG_KEY));
        data.put(WAIT_COUNT_KEY, obj.getInt(WAIT_COUNT_KEY));
        data.put(WAIT_TIME_KEY, obj.getInt(WAIT_TIME_KEY) );
        return data;
    }
}
