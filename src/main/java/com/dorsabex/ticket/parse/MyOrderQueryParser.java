/*
 * Reads a my-orders HTML table into TicketQueryParams objects, one per row from row index 2, then
 * takes a seat class from the row just after the orders. parse returns null; callers use
 * parseOrders with the order count the page holds.
 */
package com.dorsabex.ticket.parse;

import android.util.Log;

import com.dorsabex.ticket.model.TicketQueryParams;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.select.Elements;

/**
 * 查询我的订单解析器
 */
public class MyOrderQueryParser extends HtmlParser {

    /**
     * tag
     */
	public static final String TAG7 = "ParseQueryMyOrder";

	public MyOrderQueryParser(ByteArrayOutputStream stream) {
		super(stream);
	}

	@Override
	public HashMap parse() {
		return null;
	}

    public List parseOrders(int orderCount){
        List order = new ArrayList();

        Log.i(TAG7, "result-->" + html);

        Elements trs  = select("tr");
        if(trs != null && !trs.isEmpty()){
            // For orderCount 3, rows 2, 3 and 4 are read and row 5 supplies the seat class; each
            // order row needs twelve td cells, and cells 4 and 5 need two p elements each.
            for( int i = 2; i < orderCount + 2; i++ ){
                TicketQueryParams params = new TicketQueryParams();

                Elements tds = trs.get(i).select("td");
                if(tds != null && !tds.isEmpty()){
                    params.setFromStationCode(tds.get(0).text());
                    params.setToStationCode(tds.get(1).text());
                    params.setTrainDate(tds.get(2).text());
                    params.setFromStationName(tds.get(3).text());
                    Elements ps = tds.get(4).select("p");
                    params.setStartTime(ps.get(0).text());
                    String toStaNameText = ps.get(1).text();
                    // The last character of the second paragraph is dropped, so "xyz," becomes
                    // "xyz"; an empty text here throws StringIndexOutOfBoundsException.
                    params.setToStationName(toStaNameText.substring(0, toStaNameText.length() - 1));
                    ps = tds.get(5).select("p");
                    params.setSeatType(ps.get(0).text());
                    String trainCodeText = ps.get(1).text();
                    params.setTrainCode(trainCodeText.substring(0, trainCodeText.length() - 1));
                    params.setPurpose(tds.get(6).text());
                    params.setPassengerName(tds.get(7).text());
                    params.setIdType(tds.get(8).text());
                    params.setIdNumber(tds.get(9).text());
                    params.setPhone(tds.get(10).text());
                    params.setTicketType(tds.get(11).text());
                }
                order.add(params);
            }
            Elements uls  = trs.get(orderCount + 2).select("li");
            // The third li's text goes only on the first order, so when rows are present
            // orderCount must be at least 1.
            String seatClass = uls.get(2).text();
            ((TicketQueryParams)order.get(0)).setSeatClass(seatClass);
        }
		return order;
	}

}
