/*
 * Prepares a GET to the order endpoint with JSON-accepting AJAX headers. The constructor sets no
 * parameters. queryNotComplete supplies the method and leftmenu values that select orders not yet
 * completed.
 */
package com.dorsabex.ticket.order.request;

public class MyOrderRequest extends BaseRequest {
    public MyOrderRequest() {
        super.setUrl("https://dynamic.12306.cn/otsweb/order/myOrderAction.do");
        super.setProtocol("https");
        super.setMethod("get");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "application/json, text/javascript, */*");
        headers.put("Accept-Encoding", "utf-8");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/loginAction.do?method=login");
        headers.put("X-Requested-With", "XMLHttpRequest");
    }

    public void queryNotComplete() {
        String params = "";
        params += "method=queryMyOrderNotComplete";
        params += "&leftmenu=Y";
        super.setParams(params);
    }
}
