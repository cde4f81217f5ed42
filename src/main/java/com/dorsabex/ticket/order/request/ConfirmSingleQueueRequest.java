/*
 * Builds the POST that submits a confirmed single-trip order to the queue. It has the same form
 * layout as the order check, but the captcha answer is passed to buildParams and no tFlag is sent.
 * The context and passenger list serve only the UserInfoService lookups during building, so
 * buildParams must run after construction and before sending.
 */
package com.dorsabex.ticket.order.request;

import android.content.Context;

import com.dorsabex.ticket.store.UserInfoService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认提交订单
 */
public class ConfirmSingleQueueRequest extends BaseRequest {

    private Context context;
    private List passengers = new ArrayList();

    /**
     * The passenger list is stored by reference, so later changes to it affect what buildParams
     * sees.
     */
    public ConfirmSingleQueueRequest(Context context, List passenger) {
        super.setUrl("https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do?method=confirmSingleForQueue");
        super.setProtocol("https");
        super.setMethod("post");
        this.context = context;
        this.passengers = passenger;
    }

    @Override
    protected void initHeaders() {
        super.initHeaders();
        headers.put("Accept", "application/json, text/javascript, */*");
        headers.put("Accept-Encoding", "utf-8");
        headers.put("Content-Type","application/x-www-form-urlencoded");
        headers.put("Origin", "https://dynamic.12306.cn");
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do?method=init");
        headers.put("X-Requested-With", "XMLHttpRequest");
    }

    /**
     * All the per-passenger arrays are indexed by position up to seatCodes.length, so the same
     * index must describe the same passenger in each array.
     */
    public void buildParams(String token, String leftTicketStr, String trainDate, String trainNo, String trainCode,
                            String fromStationCode, String toStationCode, String start, String end,
                            String fromStationName, String toStationName, String[] seatCodes, String[] ticketCodes,
                            String[] names, String[] passengerTypes, String[] phones, String[] cards, String rand) {
        String params;
        // Decides only the number of leading checkboxN=N pairs, counting from zero.
        int passengerNums = UserInfoService.getInstance(context).countPassengerTypes(cards, passengers);

        params = "";
        params += "org.apache.struts.taglib.html.TOKEN="+token;
        params += "&leftTicketStr="+leftTicketStr;
        params += "&textfield="+ URLEncoder.encode("中文或拼音首字母");
        for (int i = 0; i < passengerNums; i ++) {
            params += "&checkbox"+String.valueOf(i)+"="+String.valueOf(i);
        }

        params += "&orderRequest.train_date="+trainDate;
        params += "&orderRequest.train_no="+trainNo;
        params += "&orderRequest.station_train_code="+trainCode;
        params += "&orderRequest.from_station_telecode="+fromStationCode;
        params += "&orderRequest.to_station_telecode="+toStationCode;
        params += "&orderRequest.seat_type_code=";
        params += "&orderRequest.ticket_type_order_num=";
        params += "&orderRequest.bed_level_order_num=000000000000000000000000000000";
        params += "&orderRequest.start_time="+URLEncoder.encode(start);
        params += "&orderRequest.end_time="+URLEncoder.encode(end);
        params += "&orderRequest.from_station_name="+URLEncoder.encode(fromStationName);
        params += "&orderRequest.to_station_name="+URLEncoder.encode(toStationName);
        params += "&orderRequest.cancel_flag=1";
        params += "&orderRequest.id_mode=Y";

        for (int i = 0; i < seatCodes.length; i ++) {
            // One passengerTickets entry per passenger, joined by commas with fixed "0" and "Y"
            // slots, then encoded as a whole.
            params += "&passengerTickets="+URLEncoder.encode(seatCodes[i]+",0,"+ticketCodes[i]+","+names[i]+","+passengerTypes[i]+","+cards[i]+","+phones[i]+","+"Y");
            // An empty oldPassengers value is still sent for unknown cards, so the entries stay
            // one per passenger.
            if (UserInfoService.getInstance(context).containsPassengerType(cards[i], passengers)) {
                params += "&oldPassengers="+URLEncoder.encode(names[i]+","+passengerTypes[i]+","+cards[i]);
            } else {
                params += "&oldPassengers=";
            }
            // Field names count from 1 while the arrays count from 0, so index 0 becomes
            // passenger_1_*.
            String number = String.valueOf(i+1);
            params += "&passenger_"+number+"_seat="+seatCodes[i];
            params += "&passenger_"+number+"_ticket="+ticketCodes[i];
            params += "&passenger_"+number+"_name="+URLEncoder.encode(names[i]);
            params += "&passenger_"+number+"_cardtype="+passengerTypes[i];
            params += "&passenger_"+number+"_cardno="+cards[i];
            params += "&passenger_"+number+"_mobileno="+phones[i];
            params += "&checkbox9=Y";
        }

        // Fills up to five slots with empty pairs. Three passengers add two, and six or more add
        // none.
        for (int i = 0; i < 5 - seatCodes.length; i ++) {
            params += "&oldPassengers=";
            params += "&checkbox9=Y";
        }
        // rand is inserted unencoded as the captcha answer.
        params += "&randCode="+rand;
        params += "&orderRequest.reserve_flag=A";

        super.setParams(params);
    }
}
