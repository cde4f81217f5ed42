/*
 * Reads a JSON queue-count reply and returns count, countT and ticket as strings and op_1 and op_2
 * as Booleans, keyed by their JSON names.
 */
package com.dorsabex.ticket.parse;

import android.util.Log;

import com.dorsabex.ticket.util.TicketUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取排队数量的解析
 */
public class QueueCountParser extends ResponseParser {

    /**
     * tag
     */
    public static final String TAG = "ParseGetQueueCount";
    public static final String COUNT_KEY = "count";
    public static final String TICKET_KEY = "ticket";
    public static final String OP_1_KEY = "op_1";
    public static final String OP_2_KEY = "op_2";
    public static final String COUNT_T_KEY = "countT";

    private ByteArrayOutputStream stream;

    public QueueCountParser(ByteArrayOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public HashMap parse() throws JSONException {
        String result = TicketUtil.toUtf8String(stream);
        Log.i(TAG, "Get Queue Count result-->" + result);

        JSONObject obj = new JSONObject(result);

        HashMap data = new HashMap();
        // All five keys are required: getString and getBoolean throw JSONException for a missing
        // key, and getBoolean also throws for a value it cannot read as true or false, so parse
        // then returns no map.
        data.put(COUNT_KEY, obj.getString(COUNT_KEY));
        data.put(COUNT_T_KEY, obj.getString(COUNT_T_KEY));
        data.put(OP_1_KEY, obj.getBoolean(OP_1_KEY));
        data.put(OP_2_KEY, obj.getBoolean(OP_2_KEY));
        data.put(TICKET_KEY, obj.getString(TICKET_KEY));
        return data;
    }
}
