/*
 * Loads the data SubmitOrderActivity needs and then renders it. onProgress makes the service and
 * loader calls and stores every result in the activity's fields. onProgressSuccess then reads
 * those fields to draw the header and the first passenger row.
 */
package com.dorsabex.ticket.activity;

import com.dorsabex.ticket.store.OrderSubmitService;
import com.dorsabex.ticket.store.TrainListLoader;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class OrderLoadListener extends AsyncProgressListener {
    final SubmitOrderActivity activity;

    OrderLoadListener(SubmitOrderActivity submitorderactivity) {
        super();
        activity = submitorderactivity;
    }

    @Override
    public void onProgress() throws CodedException {
        // The ticket's own order becomes the form, and its start and end dates are both set to the
        // single travel date.
        activity.orderForm = activity.leftTicket.getOrder();
        activity.orderForm.setFromDate(activity.leftTicket.getTravelDate());
        activity.orderForm.setToDate(activity.leftTicket.getTravelDate());
        // submitOrder is called before loadInitData. The returned config's end date and end time
        // then go into the form's token and ticket type.
        OrderSubmitService.getInstance(activity.context).submitOrder(activity.orderForm);
        activity.ticketConfig = OrderSubmitService.getInstance(activity.context).loadInitData();
        activity.orderForm.setToken(activity.ticketConfig.getEndDate());
        activity.orderForm.setTicketType(activity.ticketConfig.getEndTime());
        activity.passengers = TrainListLoader.getInstance(activity.context).loadTrainList();
    }

    @Override
    public void onProgressSuccess() {
        activity.showOrderInfo();
        activity.addPassenger();
    }
}
