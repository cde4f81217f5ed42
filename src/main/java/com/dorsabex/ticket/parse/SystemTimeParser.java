/*
 * Pulls an hour number out of a semicolon-separated reply through parseHour; parse returns null.
 */
package com.dorsabex.ticket.parse;

import android.util.Log;

import com.dorsabex.ticket.util.TicketUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 获取系统时间的解析
 */
public class SystemTimeParser extends ResponseParser {

    /**
     * tag
     */
    public static final String TAG = "ParseGetSystemTime";
    public static final String NOW_HOUR_KEY = "now_hour";

    private ByteArrayOutputStream stream;

    public SystemTimeParser(ByteArrayOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public HashMap parse() {
        // not support
        return null;
    }

    /**
     * 返回系统的小时数
     * @return 如-》14
     */
    public int parseHour(){
        String result = TicketUtil.toUtf8String(stream);
        // The sixth ';' segment is split on '=' and its second part is parsed, e.g. "a=14" gives
        // 14. Fewer segments, no '=', or non-digit text such as surrounding spaces throws a
        // runtime exception.
        String[] cookies = result.split(";");
        String[] kVs     = cookies[5].split("=");
        int hour         = Integer.parseInt(kVs[1]);
        Log.i(TAG, "hour->" + hour);
        return hour;
    }
}
