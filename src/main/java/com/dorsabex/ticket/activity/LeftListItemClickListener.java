/*
 * Handles a tap on a row of the ticket list in LeftListActivity. It checks the activity's text
 * size, then takes the ticket at the tapped position. A ticket with seats opens the order form for
 * a logged-in user, or the login screen otherwise. A ticket with no seats shows an alert.
 */
package com.dorsabex.ticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorsabex.ticket.constants.AppState;
import com.dorsabex.ticket.constants.IntentKeys;
import com.dorsabex.ticket.model.Ticket;
import com.dorsabex.ticket.util.TicketUtil;
import com.talrevio.nanning.R;

class LeftListItemClickListener implements AdapterView.OnItemClickListener {
    final LeftListActivity activity;

    LeftListItemClickListener(LeftListActivity leftlistactivity) {
        super();
        activity = leftlistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Only text sizes from 7 to 22 inclusive are accepted; any other value shows the system
        // error and does nothing else.
        if(activity.defaultTextSize >= 23 || activity.defaultTextSize < 7) {
            TicketUtil.showAlert(activity.context, activity.context.getString(R.string.ticket_error_system));
            return;
        }
        // The click position indexes ticketList directly, so adapter positions must line up with
        // that list.
        Ticket ticket = (Ticket) activity.ticketList.get(i);
        if(ticket.isHasTicket()) {
            // Going straight to the order form needs both the login flag and a non-empty cookie;
            // otherwise the ticket goes to the login screen.
            if(AppState.loggedIn && !AppState.currentCookie.equals("")) {
                Intent intent = new Intent(activity.context, SubmitOrderActivity.class);
                intent.putExtra(IntentKeys.ENTITY_LEFT_TICKET, ticket);
                activity.startActivityForResult(intent, 6);
                return;
            }
            // Only on the login path are the activity's station codes and date copied onto the
            // ticket before it is passed on.
            ticket.setFromStationCode(activity.fromCode);
            ticket.setToStationCode(activity.toCode);
            ticket.setTravelDate(activity.date);
            Intent intent1 = new Intent(activity.context, LoginActivity.class);
            intent1.putExtra(IntentKeys.ENTITY_LEFT_TICKET, ticket);
            activity.startActivityForResult(intent1, 4);
        }else {
            // The alert text is the train number followed by the no-tickets resource string.
            TicketUtil.showAlert(activity.context, (new StringBuilder(String.valueOf(ticket.getTrainNo()))).append(activity.context.getString(R.string.ticket_left_list_no_left_ticket)).toString());
        }
    }
}
