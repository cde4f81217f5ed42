/*
 * Reads an unfinished-order page in three ways. parse builds one TicketQueryParams holding a
 * ticket key and an order number. parseNotCompleteOrders reads fixed table rows into one
 * TicketQueryParams per order, and parseOrderId returns only the order number. Order numbers come
 * from the third '_' part of an input's name, and table data comes from splitting cell text on
 * spaces and marker characters.
 */
package com.dorsabex.ticket.parse;

import android.text.TextUtils;
import android.util.Log;

import com.dorsabex.ticket.model.TicketQueryParams;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.select.Elements;

/**
 * 查询未完成的订单解析器
 */
public class MyOrderNotCompleteParser extends HtmlParser {

    /**
     * tag
     */
	private static final String TAG8 = "ParseQueryMyOrderNotComplete";
    public static final String QUERY_RESULT_KEY = "query_result";

	public MyOrderNotCompleteParser(ByteArrayOutputStream stream) {
		super(stream);
	}

	@Override
	public HashMap parse() {
        HashMap hashMap = new HashMap();

        TicketQueryParams value = null;

        System.out.println("ParseQueryMyOrderNotCompleteparse()-->" + html);

        // jsoup's select returns an empty Elements rather than null when nothing matches, so this
        // block runs for any page and the map holds a TicketQueryParams, possibly with empty
        // strings.
        Elements elems = select("#checkbox_pay");
        if(elems != null){
            value = new TicketQueryParams();

            // The ticket key is the value of the first #checkbox_pay element, or empty when there
            // is none.
            String ticketKey = "";
            if(elems.size() > 0)
                ticketKey = elems.get(0).val();
            String orderSequenceNo = "";
            String name = "";
            if(elems.size() > 0){
                name = elems.get(0).attr("name");
            }else{
                // Without a #checkbox_pay element, the ticket key stays empty and the name is
                // taken from the first input.
                elems = select("input");
                if(elems != null && !elems.isEmpty()){
                    name = elems.get(0).attr("name");
                }
            }
            if(!TextUtils.isEmpty(name)){
                // Only a name with exactly three '_' parts yields an order number, e.g. "a_b_c"
                // gives "c". Any other name leaves the order number empty.
                String[] infos = name.split("_");
                if(infos != null && infos.length == 3){
                    orderSequenceNo = infos[2];
                }
            }

            value.setOrderSequenceNo(orderSequenceNo);
            value.setTicketKey(ticketKey);
        }

        hashMap.put(QUERY_RESULT_KEY, value);
		return hashMap;
	}

    /**
     * 解析未完成订单
     * @param orderCount 订单数量
     * @return 订单集合
     */
    public List parseNotCompleteOrders(int orderCount) {
        // Order rows begin at table row index 10, so for orderCount 2 rows 10 and 11 are read. The
        // page must hold at least orderCount + 10 rows, and a row with no td cells still adds an
        // empty TicketQueryParams.
        List order = new ArrayList();

        System.out.println("parseMyOrderNotComplete() result-->" + html);

        Elements elems  = select("tr");
        if(elems != null && !elems.isEmpty()){
            for( int i = 10; i < orderCount + 10; i++ ){
                TicketQueryParams params = new TicketQueryParams();

                Elements trNodes = elems.get(i).select("td");
                if(trNodes != null && !trNodes.isEmpty()){
                    String[] info0 = trNodes.get(0).text().split(" ");
                    String[] info1 = trNodes.get(1).text().split(" ");
                    String[] info2 = trNodes.get(2).text().split(" ");
                    String info3   = trNodes.get(3).text();

                    for(int j = 0; j < info0.length; j++){
                        Log.i(TAG8, "info0 " + " index " + j + "-->" + info0[j]);
                    }
                    for(int j = 0; j < info1.length; j++){
                        Log.i(TAG8, "info1 " + " index " + j + "-->" + info1[j]);
                    }
                    for(int j = 0; j < info2.length; j++){
                        Log.i(TAG8, "info2 " + " index " + j + "-->" + info2[j]);
                    }
                    Log.i(TAG8, "info3-->" + info3);

                    params.setFromStationName("发车时间：" + info0[0]);
                    params.setPassengerName(info0[1]);
                    // A third token like "08:00—11:30" gives "08:00" to setStartTime and "11:30"
                    // to setSeatType; without an em dash the [1] index throws
                    // ArrayIndexOutOfBoundsException.
                    params.setStartTime(info0[2].split("—")[0]);
                    params.setSeatType(info0[2].split("—")[1]);
                    params.setToStationName(info0[3].split("开")[0]);

                    // Each cell-1 token keeps only the text before its marker, e.g. "05车厢" gives
                    // "05"; a token without its marker is kept whole.
                    params.setIdNumber(info1[0].split("车厢")[0]);
                    params.setPhone(info1[1].split("号")[0]);
                    params.setIdType(info1[2]);
                    params.setPurpose(info1[3].split(",")[0]);
                    params.setTicketType(info1[4].split("元")[0]);

                    params.setFromStationCode(info2[0]);
                    params.setToStationCode(info2[1]);

                    params.setOrderId(info3);
                }
                order.add(params);
            }
        }
        return order;
    }

	/**
	 * Returns the third part of the first input's name split on '_', e.g. "x_y_123" gives "123",
	 * or null when there is no input or the name has another number of parts.
	 */
	public String parseOrderId(){
		Elements inputs = select("input");
		for( int i = 0; i < inputs.size(); i++ ){
			Log.i(TAG8, "index-->" + i + "   input name-->" + inputs.get(0).attr("name"));
		}
		
		if(inputs != null && !inputs.isEmpty()){
			String name = inputs.get(0).attr("name");
			
	        String[] infos = name.split("_");
            if(infos != null && infos.length == 3){
                return infos[2];
            }
		}		
		return null;
	}
}
