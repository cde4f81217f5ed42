/*
 * Turns a ticket-query reply into a ticket list by cleaning the raw text and passing it, with the
 * context and the flag false, to Ticket.parseTickets; parse returns null.
 */
package com.dorsabex.ticket.parse;

import android.content.Context;

import com.dorsabex.ticket.model.Ticket;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车票查询解析器
 */
public class TicketForSingleParser extends HtmlParser {

    /**
     * tag
     */
	public static final String TAG10 = "ParseQueryTicketForSingle";

    private Context context;

	public TicketForSingleParser(Context context, ByteArrayOutputStream stream) {
		super(stream);
        this.context = context;
	}

	public TicketForSingleParser(ByteArrayOutputStream stream) {
		super(stream);
	}

	@Override
	public HashMap parse() {
		return null;
	}

	public List parseTickets() {
        List list = new ArrayList();
        // A reply of exactly "error" or "-1" yields an empty list. Otherwise "&nbsp;" and all
        // backslashes are removed from html itself, and the one-argument constructor passes a null
        // context.
        if( html.equals("error") || html.equals("-1")){
            return list;
        }
        html = html.replace("&nbsp;", "");
        html = html.replace("\\", "");
        list = Ticket.parseTickets(context, html, false);
        return list;
	}
}
