/*
 * Sends the same remaining-ticket query as LeftTicketQueryRequest, with identical parameters. This
 * version uses plain HTTP, goes to a separate query path, and carries a Referer on that path.
 * buildQuery fills in the two station telecodes and the date, then stores the string with
 * setParams.
 */
package com.dorsabex.ticket.order.request;

import java.net.URLEncoder;

public class RemanentTicketQueryRequest extends BaseRequest {
    public RemanentTicketQueryRequest() {
        super.setUrl("http://dynamic.12306.cn/otsquery/query/queryRemanentTicketAction.do");
        super.setProtocol("http");
        super.setMethod("get");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "application/json, text/javascript, */*");
        headers.put("Accept-Encoding", "utf-8");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Referer", "http://dynamic.12306.cn/otsquery/query/queryRemanentTicketAction.do?method=init");
        headers.put("X-Requested-With", "XMLHttpRequest");
    }

    public void buildQuery(
        String fromStationTelecode,
        String toStationTelecode,
        String trainDate) {
        String params = "";
        // The method value stays queryLeftTicket, even though the URL points at the
        // remanent-ticket action.
        params += "method=queryLeftTicket";
        params += "&orderRequest.train_date="+trainDate;
        params += "&orderRequest.from_station_telecode="+fromStationTelecode;
        params += "&orderRequest.to_station_telecode="+toStationTelecode;
        params += "&orderRequest.train_no=";
        params += "&trainPassType=QB";
        // The '#' separators in the class list become %23 once encoded.
        params += "&trainClass="+URLEncoder.encode("QB#D#Z#T#K#QT#");
        params += "&includeStudent=00";
        params += "&seatTypeAndNum=";
        params += "&orderRequest.start_time_str=" + URLEncoder.encode("00:00--24:00");
        super.setParams(params);
    }
}
