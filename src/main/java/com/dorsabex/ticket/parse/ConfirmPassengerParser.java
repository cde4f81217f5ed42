/*
 * Pulls form data out of an HTML page into a SeatAvailability. It reads the name and value of the
 * first two input elements, the cell texts of the second table row, and the option texts of the
 * first three select elements. The page is parsed once by HtmlParser's constructor, and
 * parseOrderForm then runs CSS selections on that tree.
 */
package com.dorsabex.ticket.parse;

import android.util.Log;

import com.dorsabex.ticket.model.SeatAvailability;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.select.Elements;

/**
 * 确认旅客信息的解析
 */
public class ConfirmPassengerParser extends HtmlParser{

    /**
     * tag
     */
	public static final String TAG2 = "ParseConfirmPassenger";
    public static final String SEAT_INFO_KEY = "seat_info";
    public static final String TOKEN_NAME_KEY = "token_name";
    public static final String TOKEN_VALUE_KEY = "token_value";
    public static final String LEFT_TICKET_NAME_KEY = "left_ticket_name";
    public static final String LEFT_TICKET_VALUE_KEY = "left_ticket_value";
	

	public ConfirmPassengerParser(ByteArrayOutputStream stream) {
		super(stream);
	}

	/**
	 * Returns null; callers that want this page's data call parseOrderForm instead.
	 */
	@Override
	public HashMap parse() {
		return null;
	}

    /**
     * Each section is filled only when its elements exist, so a page lacking inputs, a second row
     * or select elements leaves the matching SeatAvailability fields untouched.
     */
    public SeatAvailability parseOrderForm(){
        SeatAvailability seat = new SeatAvailability();

        Elements inputs = select("input");
        if( inputs != null && !inputs.isEmpty() ){
            // parse token name and token value
            String tokenName = inputs.get(0).attr("name");
            String tokenValue = inputs.get(0).attr("value");
            Log.i(TAG2, "token name-->" + tokenName);
            Log.i(TAG2, "token value-->" + tokenValue);
            // The token name and value are stored through setStartDate and setEndDate, so readers
            // of the result must fetch them from those fields.
            seat.setStartDate(tokenName);
            seat.setEndDate(tokenValue);

            // parse left ticket name and left ticket value
            if (inputs.size() > 1) {
                String leftTicketStr = inputs.get(1).attr("name");
                String leftTicketValue = inputs.get(1).attr("value");
                Log.i(TAG2, "leftTicketStr name-->" + leftTicketStr);
                Log.i(TAG2, "leftTicketStr value-->" + leftTicketValue);
                // The second input's name and value likewise go to setStartTime and setEndTime.
                seat.setStartTime(leftTicketStr);
                seat.setEndTime(leftTicketValue);
            }
        }
        Elements tableTrs = select("tr");

        // parse seat info
        List<String> seatInfos = new ArrayList<String>();
        // Only the second row (index 1) is read; a row whose cells read "A" and "B" gives ticket
        // types ["A", "B"].
        if(tableTrs != null && tableTrs.size() > 1){
            Elements seatTds = tableTrs.get(1).select("td");
            for(int i = 0; i < seatTds.size(); i++){
                seatInfos.add(seatTds.get(i).text());
                Log.i(TAG2, "seat info-->" + seatTds.get(i).text());
            }
            seat.setTicketTypes(seatInfos);
        }



        Elements selects = select("select");

        // parse seat type
        List<String> tickets = new ArrayList<String>();
        List<String> types   = new ArrayList<String>();
        List<String> cards   = new ArrayList<String>();
        // Once any select exists, indices 1 and 2 are read without a size check, so the page must
        // carry at least three select elements or get throws IndexOutOfBoundsException.
        if(selects != null && !selects.isEmpty()){
            Elements ticketOptions = selects.get(0).select("option ");
            for(int j = 0; j < ticketOptions.size(); j++){
                tickets.add(ticketOptions.get(j).text());
                Log.i(TAG2, "seat type-->" + ticketOptions.get(j).text());
            }
            seat.setPrices(tickets);

            // parse ticket type
            Elements typeOptions = selects.get(1).select("option ");
            for(int k = 0; k < typeOptions.size(); k++){
                types.add(typeOptions.get(k).text());
                Log.i(TAG2, "ticket type-->" + typeOptions.get(k).text());
            }
            seat.setDiscounts(types);

            // parse card type
            Elements cardOptions = selects.get(2).select("option ");
            for(int m = 0; m < cardOptions.size(); m++){
                cards.add(cardOptions.get(m).text());
                Log.i(TAG2, "card type-->" + cardOptions.get(m).text());
            }
            seat.setPassengerTypes(cards);
        }
        return seat;
    }
}
