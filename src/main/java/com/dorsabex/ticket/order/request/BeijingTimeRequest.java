/*
 * Targets a public time page with a plain-HTTP GET and no form body, and sends no headers at all
 * because initHeaders is emptied.
 */
package com.dorsabex.ticket.order.request;

/**
 * 北京实时时间
 */
public class BeijingTimeRequest extends BaseRequest {

    public BeijingTimeRequest() {
        super.setUrl("http://www.beijing-time.org/time.asp");
        super.setProtocol("http");
        super.setMethod("get");
        super.setParams("");
    }

    @Override
    protected void initHeaders() {

    }
}
