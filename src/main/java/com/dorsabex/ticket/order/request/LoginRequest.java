/*
 * Posts the login form, with a form content type and the login page as Referer.
 */
package com.dorsabex.ticket.order.request;

/**
 * 登录需要的参数
 */
public class LoginRequest extends BaseRequest {

    public LoginRequest() {
        super.setUrl("https://dynamic.12306.cn/otsweb/loginAction.do?method=login");
        super.setProtocol("https");
        super.setMethod("post");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept","text/html, application/xhtml+xml, */*");
        headers.put("Content-Type","application/x-www-form-urlencoded");
        headers.put("Referer","https://dynamic.12306.cn/otsweb/loginAction.do?method=init");
    }

    /**
     * The values are concatenated as given, without URL encoding, so a caller must encode any '&',
     * '=' or non-ASCII characters first. randCardPrefix is sent as loginRand, and randCode carries
     * the captcha answer. The empty *ErrorFocus fields are always included.
     */
    public void buildLoginParams(String userName, String password, String randCode, String randCardPrefix) {
        String params = "";
        params += "loginRand="+randCardPrefix;
        params += "&refundLogin=N";
        params += "&refundFlag=Y";
        params += "&loginUser.user_name="+userName;
        params += "&nameErrorFocus=";
        params += "&user.password="+password;
        params += "&passwordErrorFocus=";
        params += "&randCode="+randCode;
        params += "&randErrorFocus=";
        super.setParams(params);
    }

}
