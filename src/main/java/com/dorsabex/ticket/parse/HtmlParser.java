/*
 * Decodes an HTML reply once in the constructor, logs it, and parses it with Jsoup, so subclasses
 * get the raw text in html and the tree in document; select runs a CSS query on that tree.
 */
package com.dorsabex.ticket.parse;

import android.util.Log;

import com.dorsabex.ticket.util.TicketUtil;

import java.io.ByteArrayOutputStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Html解析
 */
public abstract class HtmlParser extends ResponseParser {

    /**
     * tag
     */
    public static final String TAG = "ParseHtmlBase";

    protected String html;
    protected Document document;

    public HtmlParser(ByteArrayOutputStream stream){
        html = TicketUtil.toUtf8String(stream);
        Log.i(TAG, html);
        document = Jsoup.parse(html);
    }

    /**
     * 选择html doc中的Elements
     * @param pattern css选择器模式
     * @return 元素集合
     */
    protected Elements select(String pattern){
        return document.select(pattern);
    }
}
