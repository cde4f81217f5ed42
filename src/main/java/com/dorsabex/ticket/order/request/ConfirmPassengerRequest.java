/*
 * Builds the POST that confirms the passengers of an order, sent to a URL carrying the order
 * sequence number. The constructor fixes the URL, protocol and method, and keeps the context and
 * the known-passenger list. buildPassengerOrder then assembles the whole form body as one string
 * and hands it to the base class with setParams. UserInfoService, reached through the stored
 * context, decides how many checkbox fields are emitted and which passengers also get a filled
 * oldPassengers entry.
 */
package com.dorsabex.ticket.order.request;

import android.content.Context;

import com.dorsabex.ticket.store.UserInfoService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ConfirmPassengerRequest extends BaseRequest {

    private Context context;
    /**
     * Known passengers that card numbers are checked against. The empty list from the initializer
     * is replaced by the constructor argument.
     */
    private List passengers = new ArrayList();

    public ConfirmPassengerRequest(Context context, List passengers, String orderSequenceNo) {
        // orderSequenceNo is appended as given, with no URL encoding.
        super.setUrl("https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do?method=payOrder&orderSequence_no="+orderSequenceNo);
        super.setProtocol("https");
        super.setMethod("post");
        this.context = context;
        this.passengers = passengers;
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        headers.put("Accept-Encoding", "utf-8");
        headers.put("Cache-Control", "max-age=0");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Origin", "https://dynamic.12306.cn");
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do?method=init");
    }

    /**
     * Every per-passenger array is read at the same index i, up to seatTypes.length. So
     * ticketTypes, names, cardTypes, mobileNos and cardNos must each be at least that long, or an
     * ArrayIndexOutOfBoundsException is thrown. The token, leftTicketStr, dates, codes and
     * randCode are appended without encoding, so they must already be form-safe.
     */
    public void buildPassengerOrder(
        String token,
        String leftTicketStr,
        String trainDate,
        String trainNo,
        String stationTrainCode,
        String fromStationTelecode,
        String toStationTelecode,
        String start_time_str,
        String arrive_time_str,
        String fromStationName,
        String toStationName,
        String[] seatTypes,
        String[] ticketTypes,
        String[] names,
        String[] cardTypes,
        String[] mobileNos,
        String[] cardNos,
        String randCode) {
        int passengerTypeCount = UserInfoService.getInstance(context).countPassengerTypes(cardNos,passengers);
        String postData = "";
        postData += "org.apache.struts.taglib.html.TOKEN="+token;
        postData += "&leftTicketStr="+leftTicketStr;
        postData += "&textfield="+URLEncoder.encode("中文或拼音首字母");
        // Emits one checkboxN=N pair per counted type, numbered from 0. A count of 3 gives
        // checkbox0=0, checkbox1=1 and checkbox2=2.
        for (int i = 0; i < passengerTypeCount; i++ ){
            postData += "&checkbox"+String.valueOf(i)+"="+String.valueOf(i);
        }
        postData += "&orderRequest.train_date="+trainDate;
        postData += "&orderRequest.train_no="+trainNo;
        postData += "&orderRequest.station_train_code="+stationTrainCode;
        postData += "&orderRequest.from_station_telecode="+fromStationTelecode;
        postData += "&orderRequest.to_station_telecode="+toStationTelecode;
        // These two fields are sent empty. The seat and ticket choices travel in the
        // passengerTickets and passenger_N_ fields below.
        postData += "&orderRequest.seat_type_code=";
        postData += "&orderRequest.ticket_type_order_num=";
        postData += "&orderRequest.bed_level_order_num=000000000000000000000000000000";
        postData += "&orderRequest.start_time="+URLEncoder.encode(start_time_str);
        postData += "&orderRequest.end_time="+URLEncoder.encode(arrive_time_str);
        postData += "&orderRequest.from_station_name="+URLEncoder.encode(fromStationName);
        postData += "&orderRequest.to_station_name="+URLEncoder.encode(toStationName);
        postData += "&orderRequest.cancel_flag=1";
        postData += "&orderRequest.id_mode=Y";
        for (int i = 0; i < seatTypes.length; i++){
            // Joins eight comma-separated fields per passenger and encodes them as one value, so
            // the commas become %2C. The second field is a fixed 0 and the last a fixed Y.
            postData += "&passengerTickets="+URLEncoder.encode(seatTypes[i]+","+"0"+","+ticketTypes[i]+","+names[i]+","+cardTypes[i]+","+cardNos[i]+","+mobileNos[i]+","+"Y");
            if (UserInfoService.getInstance(context).containsPassengerType(cardNos[i], passengers)){
                postData += "&oldPassengers="+URLEncoder.encode(names[i]+","+cardTypes[i]+","+cardNos[i]);
            } else {
                postData += "&oldPassengers=";
            }
            // Field names count from 1 while the arrays index from 0, so i=0 produces
            // passenger_1_seat.
            postData += "&passenger_"+String.valueOf(i+1)+"_seat="+seatTypes[i];
            postData += "&passenger_"+String.valueOf(i+1)+"_ticket="+ticketTypes[i];
            postData += "&passenger_"+String.valueOf(i+1)+"_name="+URLEncoder.encode(names[i]);
            postData += "&passenger_"+String.valueOf(i+1)+"_cardtype="+cardTypes[i];
            postData += "&passenger_"+String.valueOf(i+1)+"_cardno="+cardNos[i];
            postData += "&passenger_"+String.valueOf(i+1)+"_mobileno="+mobileNos[i];
            postData += "&checkbox9=Y";
        }
        // Pads the form to five passenger slots with empty oldPassengers and checkbox9=Y pairs.
        // With 2 passengers it adds 3 pairs. With 5 or more the body never runs, because 5 -
        // length is 0 or negative.
        for (int i = 0; i < 5 - seatTypes.length; i++){
            postData += "&oldPassengers=";
            postData += "&checkbox9=Y";
        }
        postData += "&randCode="+randCode;
        postData += "&orderRequest.reserve_flag=A";
        super.setParams(postData);
    }
}
