/*
 * Posts an order's payment data to the payment gateway host. initHeaders sets the host, origin,
 * accept and content-type headers. buildPayRequest adds a Referer that names the order sequence
 * number and an empty Cookie header. It then writes the form body, which holds fixed interface
 * fields around the two payment values.
 */
package com.dorsabex.ticket.order.request;

public class PayGatewayRequest extends BaseRequest {
    public PayGatewayRequest() {
        super.setUrl("https://epay.12306.cn/pay/payGateway");
        super.setProtocol("https");
        super.setMethod("post");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Host", "epay.12306.cn");
        headers.put("Origin", "https://dynamic.12306.cn");
        headers.put("Accept", "text/html, application/xhtml+xml, */*");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
    }

    public void buildPayRequest(
        String orderSequenceNo,
        String tranData,
        String merSignMsg) {
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/order/myOrderAction.do?method=laterEpay&orderSequence_no="+orderSequenceNo+"&con_pay_type=epay");
        // The Cookie header is set to an empty string for this request.
        headers.put("Cookie", "");
        String params = "";
        params += "interfaceName=PAY_SERVLET";
        params += "&interfaceVersion=1.0";
        // tranData and merSignMsg are appended as given, with no URL encoding.
        params += "&tranData="+tranData;
        params += "&merSignMsg="+merSignMsg;
        params += "&appId=0001";
        params += "&transType=transType";
        super.setParams(params);
    }
}
