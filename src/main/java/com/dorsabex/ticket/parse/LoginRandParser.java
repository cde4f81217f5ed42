/*
 * Reads a JSON reply and returns its loginRand and randError string fields under the same key
 * names.
 */
package com.dorsabex.ticket.parse;

import com.dorsabex.ticket.util.TicketUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取loginRand随机数的解析
 */
public class LoginRandParser extends ResponseParser {

    public static final String LOGIN_RAND_KEY = "loginRand";
    public static final String RAND_ERROR_KEY = "randError";

    private ByteArrayOutputStream stream;

    public LoginRandParser(ByteArrayOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public HashMap parse() throws JSONException {
        String result = TicketUtil.toUtf8String(stream);

        JSONObject json = new JSONObject(result);
        HashMap data    = new HashMap();
        // Both fields are required: getString throws JSONException if either is missing, so no
        // partial map is returned.
        data.put(LOGIN_RAND_KEY, json.getString(LOGIN_RAND_KEY));
        data.put(RAND_ERROR_KEY, json.getString(RAND_ERROR_KEY));

        return data;
    }
}
