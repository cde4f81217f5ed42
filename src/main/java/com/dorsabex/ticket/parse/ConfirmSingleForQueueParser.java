/*
 * Reads a JSON reply from the stream and returns a HashMap holding only its errMsg string, under
 * the key errMsg.
 */
package com.dorsabex.ticket.parse;

import android.util.Log;

import com.dorsabex.ticket.util.TicketUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认提交订单信息的解析
 */
public class ConfirmSingleForQueueParser extends ResponseParser {

    /**
     * tag
     */
    public static final String TAG = "ParseConfirmSingleForQueue";
    public static final String ERR_MSG_KEY = "errMsg";

    private ByteArrayOutputStream stream;

    public ConfirmSingleForQueueParser(ByteArrayOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public HashMap parse() throws JSONException {
        String result = TicketUtil.toUtf8String(stream);
        Log.i(TAG, "Confirm Single For Queue result-->" + result);

        JSONObject obj = new JSONObject(result);

        HashMap data = new HashMap();
        // getString throws JSONException when errMsg is absent, and that exception leaves parse
        // instead of producing a map; the stream is decoded anew on each parse call.
        data.put(ERR_MSG_KEY, obj.getString(ERR_MSG_KEY));
        return data;
    }
}
