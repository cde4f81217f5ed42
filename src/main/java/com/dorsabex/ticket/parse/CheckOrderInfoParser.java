/*
 * Reads a JSON reply from the stream and copies its check608, checkHuimd, errMsg and msg string
 * fields into a HashMap keyed by the same names.
 */
package com.dorsabex.ticket.parse;

import android.util.Log;

import com.dorsabex.ticket.util.TicketUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查订单信息的解析
 */
public class CheckOrderInfoParser extends ResponseParser {

    /**
     * tag
     */
    public static final String TAG = "ParseCheckOrderInfo";
    public static final String CHECK608_KEY = "check608";
    public static final String CHECK_HUIMD_KEY = "checkHuimd";
    public static final String ERR_MSG_KEY = "errMsg";
    public static final String MSG_KEY = "msg";

    private ByteArrayOutputStream stream;

    public CheckOrderInfoParser(ByteArrayOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public HashMap parse() throws JSONException {
        String result = TicketUtil.toUtf8String(stream);
        Log.i(TAG, "check order info result-->" + result);

        JSONObject obj = new JSONObject(result);

        HashMap data = new HashMap();
        // Each getString throws JSONException if its key is absent, so a reply missing any of the
        // four fields produces no map; the exception leaves parse to the caller.
        data.put(CHECK608_KEY, obj.getString(CHECK608_KEY));
        data.put(CHECK_HUIMD_KEY, obj.getString(CHECK_HUIMD_KEY));
        data.put(ERR_MSG_KEY, obj.getString(ERR_MSG_KEY));
        data.put(MSG_KEY, obj.getString(MSG_KEY));
        return data;
    }
}
