/*
 * Looks up trains between two stations on a date. queryTrains parses its response into orderable
 * tickets, while queryTransferTrains uses a separate request and a single-ticket parser; both give
 * the stored Context to their parser. Neither method throws: on any failure the stack trace is
 * printed and an empty list is returned.
 */
package com.dorsabex.ticket.store;

import android.content.Context;

import com.dorsabex.ticket.network.TicketHttpClient;
import com.dorsabex.ticket.order.request.LeftTicketQueryRequest;
import com.dorsabex.ticket.order.request.RemanentTicketQueryRequest;
import com.dorsabex.ticket.parse.TicketForOrderParser;
import com.dorsabex.ticket.parse.TicketForSingleParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TrainService {
    private static TrainService instance = null;

    private Context context;

    private TrainService(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance, unless resetInstance has replaced it since.
     */
    public static TrainService getInstance(Context context) {
        if (instance == null) {
            instance = new TrainService(context);
        }

        return instance;
    }

    /**
     * Unlike getInstance, this always replaces the shared instance with one bound to the given
     * Context, and later getInstance calls return that one.
     */
    public static TrainService resetInstance(Context context, boolean singleton) {
        instance = new TrainService(context);
        return instance;
    }

    /**
     * Station codes and date go to buildQuery unchanged. An empty list means either no trains or a
     * failed request.
     */
    public List queryTrains(String fromStationCode, String toStationCode,
            String trainDate) {
        List tickets = new ArrayList();
        LeftTicketQueryRequest leftTicketQueryRequest = new LeftTicketQueryRequest();
        leftTicketQueryRequest.buildQuery(fromStationCode, toStationCode,
                trainDate);

        try {
            TicketHttpClient ticketHttpClient = new TicketHttpClient();
            ByteArrayOutputStream baos = ticketHttpClient
                    .execute(leftTicketQueryRequest);
            TicketForOrderParser orderParser = new TicketForOrderParser(
                    this.context, baos);
            tickets = orderParser.parseTickets();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tickets;
    }

    /**
     * Same flow as queryTrains, using RemanentTicketQueryRequest and TicketForSingleParser
     * instead.
     */
    public List queryTransferTrains(String fromStationCode,
            String toStationCode, String trainDate) {
        List singles = new ArrayList();
        RemanentTicketQueryRequest remanentTicketQueryRequest = new RemanentTicketQueryRequest();
        remanentTicketQueryRequest.buildQuery(fromStationCode, toStationCode,
                trainDate);

        try {
            TicketHttpClient ticketHttpClient = new TicketHttpClient();
            ByteArrayOutputStream baos = ticketHttpClient
                    .execute(remanentTicketQueryRequest);
            TicketForSingleParser singleParser = new TicketForSingleParser(this.context, baos);
            singles = singleParser.parseTickets();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return singles;
    }
}
