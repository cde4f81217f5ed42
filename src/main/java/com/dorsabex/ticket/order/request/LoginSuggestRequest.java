/*
 * Posts with an empty body to ask for the login suggestion result as JSON, in the manner of an
 * XMLHttpRequest.
 */
package com.dorsabex.ticket.order.request;

/**
 * 获得登录结果
 */
public class LoginSuggestRequest extends BaseRequest {

    public LoginSuggestRequest() {
        super.setUrl("https://dynamic.12306.cn/otsweb/loginAction.do?method=loginAysnSuggest");
        super.setProtocol("https");
        super.setMethod("post");
        super.setParams("");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "application/json, text/javascript, */*");
        // Replaces the base zh-CN value, because put overwrites the same key.
        headers.put("Accept-Language", "en-US,en;q=0.8,zh-CN;q=0.6,zh;q=0.4");
        headers.put("Origin", "https://dynamic.12306.cn");
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/loginAction.do?method=init");
        headers.put("X-Requested-With", "XMLHttpRequest");
    }

}
