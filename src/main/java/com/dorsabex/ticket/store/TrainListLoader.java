/*
 * Fetches a list from the server with PassengerListRequest and parses it with
 * PassengerJsonParser.parsePassengers, through a singleton that keeps the first Context it
 * receives.
 */
package com.dorsabex.ticket.store;

import android.content.Context;

import com.dorsabex.ticket.network.TicketHttpClient;
import com.dorsabex.ticket.order.request.PassengerListRequest;
import com.dorsabex.ticket.parse.PassengerJsonParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TrainListLoader {
	private Context context;
	private static TrainListLoader instance=null;
	
	
	private TrainListLoader(Context context){
		this.context = context;
	}
	
	public static TrainListLoader getInstance(Context context) {
		if(instance==null){
			instance = new TrainListLoader(context);
		}

		return instance;
	}
	
	/**
	 * Any exception from the request or the parser is printed and an empty ArrayList is returned,
	 * so a failure looks like an empty list.
	 */
	public List loadTrainList(){
		List trains=new ArrayList();
		
		PassengerListRequest request = new PassengerListRequest();
		try {
			TicketHttpClient httpClient = new TicketHttpClient();
			ByteArrayOutputStream baos = httpClient.execute(request);
			PassengerJsonParser parser = new PassengerJsonParser(baos);
			trains = parser.parsePassengers();
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return trains;
	}

}
