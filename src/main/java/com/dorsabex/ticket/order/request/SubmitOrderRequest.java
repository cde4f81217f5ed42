/*
 * Builds the POST that submits a chosen train, fixing the URL, protocol and method in the
 * constructor. buildSubmitOrder gathers the train, station, time and ticket fields into one form
 * string for setParams. Station names and times are URL-encoded. Codes, station numbers,
 * ypInfoDetail, mmStr and locationCode are appended exactly as received.
 */
package com.dorsabex.ticket.order.request;

import java.net.URLEncoder;

public class SubmitOrderRequest extends BaseRequest {
    
    public SubmitOrderRequest() {
        super.setUrl("https://dynamic.12306.cn/otsweb/order/querySingleAction.do?method=submutOrderRequest");
        super.setProtocol("https");
        super.setMethod("post");
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        headers.put("Accept-Encoding", "utf-8");
        headers.put("Cache-Control", "max-age=0");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Origin", "https://dynamic.12306.cn");
        // The Referer repeats the request URL exactly, including its method value.
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/order/querySingleAction.do?method=submutOrderRequest");
    }

    public void buildSubmitOrder(
        String station_train_code,
        String train_date,
        String from_station_telecode,
        String to_station_telecode,
        String from_station_telecode_name,
        String to_station_telecode_name,
        String round_train_date,
        String lishi,
        String train_start_time,
        String arrive_time,
        String trainno4,
        String from_station_no,
        String to_station_no,
        String ypInfoDetail,
        String mmStr,
        String locationCode) {
        String params = "";
        params += "station_train_code=" + station_train_code;
        params += "&train_date=" + train_date;
        // seattype_num is sent empty and include_student is fixed at 00, the same values the query
        // requests use.
        params += "&seattype_num=";
        params += "&from_station_telecode=" + from_station_telecode;
        params += "&to_station_telecode=" + to_station_telecode;
        params += "&include_student=00";
        // Each station name is sent twice, once here and again as from_station_name or
        // to_station_name. Both copies are encoded.
        params += "&from_station_telecode_name=" + URLEncoder.encode( from_station_telecode_name);
        params += "&to_station_telecode_name=" + URLEncoder.encode( to_station_telecode_name);
        params += "&round_train_date=" + round_train_date;
        // round_start_time_str and start_time_str both use the full-day window. train_pass_type
        // and train_class_arr repeat the query filters.
        params += "&round_start_time_str=" + URLEncoder.encode("00:00--24:00");
        params += "&single_round_type=1";
        params += "&train_pass_type=QB";
        params += "&train_class_arr=" + URLEncoder.encode("QB#D#Z#T#K#QT#");
        params += "&start_time_str=" + URLEncoder.encode("00:00--24:00");
        params += "&lishi=" + URLEncoder.encode( lishi);
        params += "&train_start_time=" + URLEncoder.encode( train_start_time);
        params += "&trainno4=" + trainno4;
        params += "&arrive_time=" + URLEncoder.encode( arrive_time);
        params += "&from_station_name=" + URLEncoder.encode( from_station_telecode_name);
        params += "&to_station_name=" + URLEncoder.encode( to_station_telecode_name);
        params += "&from_station_no=" + from_station_no;
        params += "&to_station_no=" + to_station_no;
        // These three values are appended without encoding, so the caller must pass them already
        // form-safe.
        params += "&ypInfoDetail=" + ypInfoDetail;
        params += "&mmStr=" + mmStr;
        params += "&locationCode=" + locationCode;
        super.setParams(params);
    }
}
