/*
 * Loads the login page by GET with no form body, using the base headers and an HTML Accept value.
 */
package com.dorsabex.ticket.order.request;

/**
 * 登录首页
 */
public class LoginPageRequest extends BaseRequest {

    public LoginPageRequest() {
        super.setUrl("https://dynamic.12306.cn/otsweb/loginAction.do?method=init");
        super.setProtocol("https");
        super.setMethod("get");
        super.setParams("");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
    }
}
