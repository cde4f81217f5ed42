/*
 * Prepares an HTTPS GET that queries remaining tickets between two station telecodes on one date,
 * sent with AJAX-style headers. buildQuery writes the query string through setParams. It leaves
 * the train number empty and uses fixed filter values covering every listed train class and the
 * full 00:00--24:00 window.
 */
package com.dorsabex.ticket.order.request;

import java.net.URLEncoder;

public class LeftTicketQueryRequest extends BaseRequest {
    public LeftTicketQueryRequest() {
        super.setUrl("https://dynamic.12306.cn/otsweb/order/querySingleAction.do");
        super.setProtocol("https");
        super.setMethod("get");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "text/plain, */*");
        headers.put("Accept-Encoding", "utf-8");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/order/querySingleAction.do?method=init");
        headers.put("X-Requested-With", "XMLHttpRequest");
    }

    public void buildQuery(
        String fromStationTelecode,
        String toStationTelecode,
        String trainDate) {
        String params = "";
        params += "method=queryLeftTicket";
        params += "&orderRequest.train_date="+trainDate;
        params += "&orderRequest.from_station_telecode="+fromStationTelecode;
        params += "&orderRequest.to_station_telecode="+toStationTelecode;
        params += "&orderRequest.train_no=";
        params += "&trainPassType=QB";
        // Encoding the class list turns each '#' into %23, so it is sent as data and not read as a
        // URL fragment.
        params += "&trainClass="+ URLEncoder.encode("QB#D#Z#T#K#QT#");
        params += "&includeStudent=00";
        params += "&seatTypeAndNum=";
        // The time window is encoded as well, so its colons reach the server percent-encoded.
        params += "&orderRequest.start_time_str=" + URLEncoder.encode("00:00--24:00");
        super.setParams(params);
    }
}
