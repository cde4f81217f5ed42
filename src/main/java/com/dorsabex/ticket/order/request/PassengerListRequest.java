/*
 * Posts with an empty body to fetch the account's passengers as JSON. The URL selects
 * getpassengerJson, and the XMLHttpRequest-style headers include a narrower Accept-Language that
 * overrides the base zh-CN.
 */
package com.dorsabex.ticket.order.request;

public class PassengerListRequest extends BaseRequest {

    public PassengerListRequest() {
        super.setUrl("https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do?method=getpassengerJson");
        super.setProtocol("https");
        super.setMethod("post");
        super.setParams("");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "application/json, text/javascript, */*");
        headers.put("Accept-Encoding", "utf-8");
        headers.put("Accept-Language", "zh-CN,zh;q=0.8");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Origin", "https://dynamic.12306.cn");
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do?method=init");
        headers.put("X-Requested-With", "XMLHttpRequest");
    }
}
