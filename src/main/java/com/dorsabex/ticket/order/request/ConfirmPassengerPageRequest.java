/*
 * Loads the passenger confirmation page by GET. The method selector is supplied through the form
 * string by buildInitParams, because the URL carries no query.
 */
package com.dorsabex.ticket.order.request;

/**
 * 跳转到订单页面
 */
public class ConfirmPassengerPageRequest extends BaseRequest {

    public ConfirmPassengerPageRequest() {
        super.setUrl("https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do");
        super.setProtocol("https");
        super.setMethod("get");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        // Each put replaces the base value for the same key, so these entries win over the
        // defaults.
        headers.put("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        headers.put("Accept-Encoding","utf-8");
        headers.put("Cache-Control","max-age=0");
        headers.put("Content-Type","application/x-www-form-urlencoded");
        headers.put("Referer","https://dynamic.12306.cn/otsweb/order/querySingleAction.do?method=init");
    }

    /**
     * Must be called before sending. Otherwise the form string stays empty and the page is
     * requested without method=init.
     */
    public void buildInitParams() {
        String params = "";
        params += "method=init";
        super.setParams(params);
    }
}
