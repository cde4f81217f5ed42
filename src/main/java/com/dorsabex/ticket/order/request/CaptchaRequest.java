/*
 * Fetches the login captcha image by GET, asking the server for image content types.
 */
package com.dorsabex.ticket.order.request;

/**
 * 获取验证码Request
 */
public class CaptchaRequest extends BaseRequest{

    public CaptchaRequest() {
        // initHeaders already ran from the base constructor, so this second call only puts the
        // same keys again.
        initHeaders();
        // The current millisecond time ends the URL, so each fetch gets a URL it has not used
        // before.
        super.setUrl("https://dynamic.12306.cn/otsweb/passCodeAction.do?rand=sjrand&"+String.valueOf(System.currentTimeMillis()));
        super.setProtocol("https");
        super.setMethod("get");
        super.setParams("");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "image/png, image/svg+xml, image/*;q=0.8, */*;q=0.5");
        headers.put("Referer", "application/x-www-form-urlencoded");
    }

}
