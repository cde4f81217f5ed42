package com.dorsabex.ticket.parse;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 响应解析基类
 */
public abstract class ResponseParser {

    /**
     * 解析数据
     * @return 用HashMap封装多个值
     */
    public abstract HashMap parse() throws JSONException;

}
