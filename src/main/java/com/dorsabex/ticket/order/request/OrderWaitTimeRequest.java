/*
 * Asks how long a queued order must still wait, by a GET expecting JSON.
 */
package com.dorsabex.ticket.order.request;

public class OrderWaitTimeRequest extends BaseRequest {

    public OrderWaitTimeRequest() {
        // The URL has no query, so buildWaitTimeParams must supply the method selector before
        // sending.
        super.setUrl("https://dynamic.12306.cn/otsweb/order/myOrderAction.do");
        super.setProtocol("https");
        super.setMethod("get");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "application/json, text/javascript, */*");
        headers.put("Accept-Encoding", "utf-8");
        headers.put("Content-Type","application/x-www-form-urlencoded");
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do?method=init");
        headers.put("X-Requested-With", "XMLHttpRequest");
    }

    public void buildWaitTimeParams() {
        String params = "";
        params += "method=queryOrderWaitTime";
        // tourFlag=dc is sent on every call because it is fixed here, and no other trip type is
        // offered.
        params += "&tourFlag=dc";
        super.setParams(params);
    }

}
