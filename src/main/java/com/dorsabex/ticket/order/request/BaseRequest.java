/*
 * Holds the parts of one HTTP call: the URL, the method, the protocol, a form string and a header
 * map. Subclasses fill these in, and the sender reads them back through the getters. The
 * constructor calls initHeaders, which subclasses override to add or replace headers. That call
 * runs inside this constructor, so an override executes before the subclass's own fields are
 * assigned.
 */
package com.dorsabex.ticket.order.request;

import com.dorsabex.ticket.constants.AppState;

import java.util.HashMap;

public class BaseRequest {

    private String params = "";
    private String url = "";
    /**
     * Defaults to a GET over https with an empty form string, until a subclass calls the setters.
     */
    private String method = "get";
    private String protocol = "https";
    protected HashMap headers = new HashMap();

    public BaseRequest() {
        initHeaders();
    }

    protected void initHeaders() {
        headers.put("Accept-Language", "zh-CN");
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        headers.put("User-Agent", " Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
        headers.put("Host", "dynamic.12306.cn");
        headers.put("Connection", " Keep-Alive");
        // The cookie is read once, when the object is built, so reassigning AppState.currentCookie
        // later does not change a request that already exists.
        headers.put("Cookie", AppState.currentCookie);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Replaces the whole map, discarding every header that initHeaders put in it.
     */
    public void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getUrl() {
        return url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Returns the live map, so changes a caller makes alter this request's headers.
     */
    public HashMap getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params.toString();
    }

}
