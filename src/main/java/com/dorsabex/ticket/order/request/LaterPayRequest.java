/*
 * Starts deferred online payment for an unfinished order.
 */
package com.dorsabex.ticket.order.request;

public class LaterPayRequest extends BaseRequest {

    /**
     * The URL stays empty until buildLaterPayParams sets it, so that method must run before
     * sending.
     */
    public LaterPayRequest() {
        super.setProtocol("https");
        super.setMethod("post");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept","text/html, application/xhtml+xml, */*");
        headers.put("Content-Type","application/x-www-form-urlencoded");
        headers.put("Referer","https://dynamic.12306.cn/otsweb/order/myOrderAction.do?method=queryMyOrderNotComplete&leftmenu=Y");
    }

    /**
     * sequenceNo goes into the URL query, while the token and ticketKey go into the POST body.
     * None of them is encoded. The date-range fields are sent empty.
     */
    public void buildLaterPayParams(String sequenceNo, String ticketKey, String token) {
        String params = "";

        super.setUrl("https://dynamic.12306.cn/otsweb/order/myOrderAction.do?method=laterEpay&orderSequence_no="+sequenceNo+"&con_pay_type=epay");
        params += "org.apache.struts.taglib.html.TOKEN="+token;
        params += "&queryOrderDTO.from_order_date=";
        params += "&queryOrderDTO.to_order_date=";
        params += "&ticket_key="+ticketKey;
        super.setParams(params);
    }
}
