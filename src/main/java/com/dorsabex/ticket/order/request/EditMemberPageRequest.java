/*
 * Opens the account's member-edit page by GET. It adds HTML accept, form content type and a
 * login-area Referer to the base headers.
 */
package com.dorsabex.ticket.order.request;

public class EditMemberPageRequest extends BaseRequest{

    public EditMemberPageRequest() {
        super.setUrl("https://dynamic.12306.cn/otsweb/sysuser/editMemberAction.do?method=initEdit");
        super.setProtocol("https");
        super.setMethod("get");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept","text/html, application/xhtml+xml, */*");
        headers.put("Content-Type","application/x-www-form-urlencoded");
        headers.put("Referer","https://dynamic.12306.cn/otsweb/loginAction.do?method=initForMy12306");
    }

}
