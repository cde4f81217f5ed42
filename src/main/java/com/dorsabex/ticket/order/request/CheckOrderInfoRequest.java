/*
 * Builds the POST that asks the order page to check a booking before it is confirmed. The
 * constructor fixes the URL, which carries the captcha answer. buildParams then assembles the
 * whole form string from train, station and per-passenger arrays, and passes it to setParams. The
 * stored passenger list and the Android context are used only to ask UserInfoService which cards
 * are already known.
 */
package com.dorsabex.ticket.order.request;

import android.content.Context;

import com.dorsabex.ticket.constants.AppState;
import com.dorsabex.ticket.store.UserInfoService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查订单信息的参数
 */
public class CheckOrderInfoRequest extends BaseRequest {

    private Context context;
    private List passengers = new ArrayList();
    private String rand;

    /**
     * The rand value goes into the URL here and again as randCode in the form string.
     */
    public CheckOrderInfoRequest(Context context, List passenger, String rand) {
        this.context = context;
        this.passengers = passenger;
        this.rand = rand;
        super.setUrl("https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do?method=checkOrderInfo&rand="+rand);
        super.setProtocol("https");
        super.setMethod("post");
    }

    /**
     * Replaces the base headers instead of extending them. It runs before context, passengers and
     * rand are assigned, so it must not read them.
     */
    @Override
    protected void initHeaders() {
        headers.put("Accept-Language", "zh-CN");
        headers.put("User-Agent", " Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
        headers.put("Host", "dynamic.12306.cn");
        headers.put("Connection", " Keep-Alive");
        headers.put("Cookie", AppState.currentCookie);
        headers.put("Accept", "application/json, text/javascript, */*");
        headers.put("Accept-Encoding", "gzip,deflate,sdch");
        headers.put("Content-Type","application/x-www-form-urlencoded");
        headers.put("Origin", "https://dynamic.12306.cn");
        headers.put("Referer", "https://dynamic.12306.cn/otsweb/order/confirmPassengerAction.do?method=init");
        headers.put("X-Requested-With", "XMLHttpRequest");
    }

    /**
     * seatCodes.length sets the passenger count, and every other per-passenger array must be at
     * least that long or indexing throws. Only the text fields are URL-encoded. token,
     * leftTicketStr, the codes and cards go in as given.
     */
    public void buildParams(String token, String leftTicketStr, String trainDate, String trainNo, String trainCode,
                            String fromStationCode, String toStationCode, String start, String end,
                            String fromStationName, String toStationName, String[] seatCodes, String[] ticketCodes,
                            String[] names, String[] passengerTypes, String[] phones, String[] cards) {
        String params;
        // This count only sets how many checkboxN entries are emitted. For example, 2 yields
        // "&checkbox0=0&checkbox1=1".
        int passengerNums = UserInfoService.getInstance(context).countPassengerTypes(cards, passengers);

        params = "";
        params += "org.apache.struts.taglib.html.TOKEN="+token;
        params += "&leftTicketStr="+leftTicketStr;
        params += "&textfield="+URLEncoder.encode("中文或拼音首字母");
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
        params += "&orderRequest.start_time="+ URLEncoder.encode(start);
        params += "&orderRequest.end_time="+URLEncoder.encode(end);
        params += "&orderRequest.from_station_name="+URLEncoder.encode(fromStationName);
        params += "&orderRequest.to_station_name="+URLEncoder.encode(toStationName);
        params += "&orderRequest.cancel_flag=1";
        params += "&orderRequest.id_mode=Y";

        for (int i = 0; i < seatCodes.length; i ++) {
            // The eight comma-joined values are encoded as one unit, so the commas become %2C. For
            // example, seat O, ticket 1, name A, type 1, card X and an empty phone give
            // "O,0,1,A,1,X,,Y" before encoding.
            params += "&passengerTickets="+URLEncoder.encode(seatCodes[i]+",0,"+ticketCodes[i]+","+names[i]+","+passengerTypes[i]+","+cards[i]+","+phones[i]+","+"Y");
            // A passenger whose card the service already knows gets a filled oldPassengers entry.
            // Otherwise an empty one keeps one entry per passenger.
            if (UserInfoService.getInstance(context).containsPassengerType(cards[i], passengers)) {
                params += "&oldPassengers="+ URLEncoder.encode(names[i]+","+passengerTypes[i]+","+cards[i]);
            } else {
                params += "&oldPassengers=";
            }
            String number = String.valueOf(i+1);
            params += "&passenger_"+number+"_seat="+seatCodes[i];
            params += "&passenger_"+number+"_ticket="+ticketCodes[i];
            params += "&passenger_"+number+"_name="+URLEncoder.encode(names[i]);
            params += "&passenger_"+number+"_cardtype="+passengerTypes[i];
            params += "&passenger_"+number+"_cardno="+cards[i];
            params += "&passenger_"+number+"_mobileno="+phones[i];
            params += "&checkbox9=Y";
        }

        // Pads the form to five passenger slots. Two passengers add three empty pairs. With five
        // or more the bound is zero or negative, so nothing is added.
        for (int i = 0; i < 5 - seatCodes.length; i ++) {
            params += "&oldPassengers=";
            params += "&checkbox9=Y";
        }
        params += "&randCode="+rand;
        params += "&orderRequest.reserve_flag=A";
        // This tFlag field is sent here, but not in the confirm form.
        params += "&tFlag=dc";
        super.setParams(params);
    }
}
