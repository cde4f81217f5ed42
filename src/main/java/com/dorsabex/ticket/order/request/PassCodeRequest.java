/*
 * Fetches a verification-code image, using an image Accept header and an empty parameter string.
 */
package com.dorsabex.ticket.order.request;

public class PassCodeRequest extends BaseRequest {
    public PassCodeRequest() {
        // Headers are initialized directly in this constructor. None of the other constructors in
        // this package do this.
        initHeaders();
        // Appending the current time in milliseconds gives each request a distinct URL, so a
        // cached image is not reused.
        super.setUrl("https://dynamic.12306.cn/otsweb/passCodeAction.do?rand=randp&" + System.currentTimeMillis());
        super.setProtocol("https");
        super.setMethod("get");
        super.setParams("");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "image/webp,*/*;q=0.8");
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do?method=init");
    }
}
