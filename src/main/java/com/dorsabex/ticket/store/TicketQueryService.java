/*
 * Runs the order-side requests: listing unfinished orders, submitting passengers for an order, and
 * the payment chain that turns a pending order into a status string. Every method builds a
 * request, executes it with a fresh TicketHttpClient, parses the response bytes and reads one
 * value from the result. getPayInfo chains three of them in order: getQueryResult finds the
 * pending order, queryOrderDetail fetches its sign_msg and tran_data, and queryOrderStatus posts
 * those to the pay gateway. Most methods wrap failures in CodedException, but queryOrderInfoMap
 * and submitOrder print the trace and return an empty result.
 */
package com.dorsabex.ticket.store;

import android.content.Context;

import com.dorsabex.ticket.model.TicketOrder;
import com.dorsabex.ticket.model.TicketQueryParams;
import com.dorsabex.ticket.network.TicketHttpClient;
import com.dorsabex.ticket.order.request.ConfirmPassengerRequest;
import com.dorsabex.ticket.order.request.LaterPayRequest;
import com.dorsabex.ticket.order.request.MyOrderRequest;
import com.dorsabex.ticket.order.request.OrderWaitTimeRequest;
import com.dorsabex.ticket.order.request.PayGatewayRequest;
import com.dorsabex.ticket.parse.LaterEpayParser;
import com.dorsabex.ticket.parse.MyOrderNotCompleteParser;
import com.dorsabex.ticket.parse.MyOrderParamParser;
import com.dorsabex.ticket.parse.MyOrderQueryParser;
import com.dorsabex.ticket.parse.PayGateParser;
import com.talrevio.guilin.utility.CodedException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TicketQueryService {
    private static TicketQueryService instance = null;

    private Context context;

    private TicketQueryService(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; later calls reuse the Context stored then.
     */
    public static TicketQueryService getInstance(Context context) {
        if (instance == null) {
            instance = new TicketQueryService(context);
        }

        return instance;
    }

    /**
     * The gateway request is built before the try block, so an exception while building it
     * propagates unwrapped; only network and parse errors become CodedException. Returns "" when
     * the response has no query_result.
     */
    public String queryOrderStatus(String orderSequenceNo, String tranData, String signMsg)
            throws CodedException {
        String orderStatus = "";
        PayGatewayRequest payGatewayRequest = new PayGatewayRequest();
        payGatewayRequest.buildPayRequest(orderSequenceNo, tranData, signMsg);

        HashMap map;
        try {
            TicketHttpClient ticketHttpClient = new TicketHttpClient();
            ByteArrayOutputStream baos = ticketHttpClient
                    .execute(payGatewayRequest);
            PayGateParser parser = new PayGateParser(baos);
            map = parser.parse();
        } catch (Exception e) {
            throw new CodedException(e);
        }
        if (map != null && map.containsKey("query_result")) {
            orderStatus = (String) map.get("query_result");
        }

        return orderStatus;
    }

    /**
     * Returns a new empty map if the request or parsing throws, so callers see no difference
     * between a failure and an empty reply.
     */
    public HashMap queryOrderInfoMap() {
        HashMap otsMap = new HashMap();

        OrderWaitTimeRequest orderWaitTimeRequest = new OrderWaitTimeRequest();
        orderWaitTimeRequest.buildWaitTimeParams();

        try {
            TicketHttpClient ticketHttpClient = new TicketHttpClient();
            ByteArrayOutputStream baos = ticketHttpClient
                    .execute(orderWaitTimeRequest);
            MyOrderParamParser paramParser = new MyOrderParamParser(baos);
            otsMap = paramParser.parse();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return otsMap;
    }

    /**
     * The third argument to buildLaterPayParams is always an empty string here. The parser's map
     * is returned as is, and getPayInfo reads sign_msg and tran_data from it.
     */
    public HashMap queryOrderDetail(String orderSequenceNo, String ticketKey)
            throws CodedException {
        LaterPayRequest laterPayRequest = new LaterPayRequest();
        laterPayRequest.buildLaterPayParams(orderSequenceNo, ticketKey, "");

        try {
            TicketHttpClient ticketHttpClient = new TicketHttpClient();
            ByteArrayOutputStream baos = ticketHttpClient
                    .execute(laterPayRequest);
            LaterEpayParser parser = new LaterEpayParser(baos);
            return parser.parse();
        } catch (Exception e) {
            throw new CodedException(e);
        }
    }

    /**
     * pageNum is passed only to parseNotCompleteOrders and is never sent with the request.
     */
    public List queryOrderList(int pageNum) throws CodedException {
        List result = new ArrayList();
        MyOrderRequest myOrderRequest = new MyOrderRequest();
        myOrderRequest.queryNotComplete();
        
        try {
            TicketHttpClient ticketHttpClient = new TicketHttpClient();
            ByteArrayOutputStream baos = ticketHttpClient
                    .execute(myOrderRequest);
            MyOrderNotCompleteParser myOrderNotCompleteParser = new MyOrderNotCompleteParser(
                    baos);
            result = myOrderNotCompleteParser.parseNotCompleteOrders(pageNum);
        } catch (Exception e) {
            throw new CodedException(e);
        }
        
        return result;
    }

    /**
     * The Context, the passenger list and ticketOrder's secret string go to the request
     * constructor, and the length of getTicketTypes() goes to parseOrders. Any failure is printed
     * and the empty list is returned, so an empty result can mean no tickets or an error.
     */
    public List submitOrder(TicketOrder ticketOrder, List passengerList) {
        List tickets = new ArrayList();
        ConfirmPassengerRequest confirmPassengerRequest = new ConfirmPassengerRequest(
                this.context, passengerList, ticketOrder.getSecretStr());
        // The argument order must follow buildPassengerOrder's parameter list exactly; most values
        // are strings, so a swap would still compile.
        confirmPassengerRequest.buildPassengerOrder(ticketOrder.getToken(),ticketOrder.getTicketType(),ticketOrder.getFromDate(),ticketOrder.getPassengerName(),ticketOrder.getOrderNo(),ticketOrder.getTrainNo(),ticketOrder.getSeatType(),ticketOrder.getTrainDate(),ticketOrder.getFromStation(),ticketOrder.getStartTime(),ticketOrder.getEndTime(),ticketOrder.getSeatCodes(),ticketOrder.getSeatPrices(),ticketOrder.getTicketTypes(),ticketOrder.getPassengerTypes(),ticketOrder.getSeatClasses(),ticketOrder.getPriceLevels(),ticketOrder.getSubmitKey());

        try {
            TicketHttpClient ticketHttpClient = new TicketHttpClient();
            ByteArrayOutputStream baos = ticketHttpClient
                    .execute(confirmPassengerRequest);
            MyOrderQueryParser myOrderQueryParser = new MyOrderQueryParser(baos);
            tickets = myOrderQueryParser.parseOrders(ticketOrder
                    .getTicketTypes().length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tickets;
    }

    /**
     * Returns the TicketQueryParams stored under query_result, or null when the parser did not
     * produce one; getPayInfo treats null as no pending order.
     */
    public TicketQueryParams getQueryResult() throws CodedException {
        TicketQueryParams result = null;
        MyOrderRequest myOrderRequest = new MyOrderRequest();
        myOrderRequest.queryNotComplete();
        
        try {
            TicketHttpClient ticketHttpClient = new TicketHttpClient();
            ByteArrayOutputStream baos = ticketHttpClient
                    .execute(myOrderRequest);
            MyOrderNotCompleteParser myOrderNotCompleteParser = new MyOrderNotCompleteParser(
                    baos);
            HashMap resultMap = myOrderNotCompleteParser.parse();
            if (resultMap != null && resultMap.containsKey("query_result")) {
                result = (TicketQueryParams) resultMap
                        .get("query_result");
            }
        } catch (Exception e1) {
            throw new CodedException(e1);
        }

        return result;
    }

    /**
     * Sends the same request as getQueryResult and queryOrderList but reads the id with
     * parseOrderId. Each call makes its own network round trip.
     */
    public String getOrderToken() throws CodedException {
        MyOrderRequest myOrderRequest = new MyOrderRequest();
        myOrderRequest.queryNotComplete();
        
        try {
            TicketHttpClient ticketHttpClient = new TicketHttpClient();
            ByteArrayOutputStream baos = ticketHttpClient
                    .execute(myOrderRequest);
            MyOrderNotCompleteParser myOrderNotCompleteParser = new MyOrderNotCompleteParser(
                    baos);
            return myOrderNotCompleteParser.parseOrderId();
        } catch (Exception e) {
            throw new CodedException(e);
        }
    }

    /**
     * Makes three requests in sequence and returns "" when there is no pending order. A missing
     * sign_msg or tran_data becomes "" and is still sent: if the detail map lacks tran_data,
     * queryOrderStatus gets tranData "" and the map's signMsg. A CodedException from any step ends
     * the chain and propagates.
     */
    public String getPayInfo() throws CodedException {
        String payInfo = "";

        TicketQueryParams ticketQueryParams = getQueryResult();
        if (ticketQueryParams != null) {
            HashMap payInfoMap = queryOrderDetail(
                    ticketQueryParams.getOrderSequenceNo(),
                    ticketQueryParams.getTicketKey());
            String signMsg = "";
            String tranData = "";
            if (payInfoMap != null) {
                signMsg = payInfoMap.containsKey("sign_msg") ? (String) payInfoMap
                        .get("sign_msg") : "";
                tranData = payInfoMap.containsKey("tran_data") ? (String) payInfoMap
                        .get("tran_data") : "";
            }
            payInfo = queryOrderStatus(ticketQueryParams.getOrderSequenceNo(),
                    tranData, signMsg);
        }

        return payInfo;
    }
}
