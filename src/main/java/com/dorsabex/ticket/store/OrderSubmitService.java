/*
 * Runs the network steps of placing an order: loading the booking form, checking order details,
 * fetching the pass-code image, checking the queue count, submitting, and confirming in the queue.
 * Each method builds its request object from a TicketOrder's getters, sends it through a new
 * TicketHttpClient, and hands the response bytes to a matching parser. Most methods print failures
 * and return an empty result, while submitOrder and getPassCodeImage rethrow them as
 * CodedException. The only shared state is the Context kept by the singleton.
 */
package com.dorsabex.ticket.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorsabex.ticket.model.SeatAvailability;
import com.dorsabex.ticket.model.TicketOrder;
import com.dorsabex.ticket.network.TicketHttpClient;
import com.dorsabex.ticket.order.request.CheckOrderInfoRequest;
import com.dorsabex.ticket.order.request.ConfirmPassengerPageRequest;
import com.dorsabex.ticket.order.request.ConfirmSingleQueueRequest;
import com.dorsabex.ticket.order.request.PassCodeRequest;
import com.dorsabex.ticket.order.request.QueueCountRequest;
import com.dorsabex.ticket.order.request.SubmitOrderRequest;
import com.dorsabex.ticket.parse.CheckOrderInfoParser;
import com.dorsabex.ticket.parse.ConfirmPassengerParser;
import com.dorsabex.ticket.parse.ConfirmSingleForQueueParser;
import com.dorsabex.ticket.parse.PassCodeParser;
import com.dorsabex.ticket.parse.QueueCountParser;
import com.talrevio.guilin.utility.CodedException;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

public class OrderSubmitService {
	private Context context;
	
	private static OrderSubmitService instance = null;

	private OrderSubmitService(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the Context from the first call; later calls return that instance and ignore their
	 * argument.
	 */
	public static OrderSubmitService getInstance(Context context) {
		if (instance == null) {
			instance = new OrderSubmitService(context);
		}

		return instance;
	}

	/**
	 * Returns a fresh SeatAvailability with all fields null if the request or parsing throws, so
	 * callers get no error signal.
	 */
	public SeatAvailability loadInitData(){
		SeatAvailability formData= new SeatAvailability();
		ConfirmPassengerPageRequest request=new ConfirmPassengerPageRequest();
		request.buildInitParams();
		try {
			TicketHttpClient httpClient = new TicketHttpClient();
			ByteArrayOutputStream baos = httpClient.execute(request);
			ConfirmPassengerParser parser = new ConfirmPassengerParser(baos);
			formData = parser.parseOrderForm();
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return formData;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public HashMap queryTickets(TicketOrder order,
			List passengers) {
		HashMap results = new HashMap();

		// The request is built outside the try, so a null order or a failing request constructor
		// throws to the caller instead of yielding an empty map.
		CheckOrderInfoRequest request = new CheckOrderInfoRequest(context,passengers, order.getSubmitKey());
		// Arguments are positional and mostly strings, so their order must match buildParams
		// exactly; a swap still compiles.
		request.buildParams(order.getToken(), order.getTicketType(), order.getFromDate(), order.getPassengerName(), order.getOrderNo(), order.getTrainNo(), order.getSeatType(), order.getTrainDate(),
			order.getFromStation(), order.getStartTime(), order.getEndTime(), order.getSeatCodes(), order.getSeatPrices(), order.getTicketTypes(), order.getPassengerTypes(), order.getSeatClasses(), order.getPriceLevels());
		try {
			TicketHttpClient httpClient = new TicketHttpClient();
			ByteArrayOutputStream baos = httpClient.execute(request);
			CheckOrderInfoParser parser = new CheckOrderInfoParser(baos);
			// An empty map comes back both on failure and when the parser finds nothing, and the
			// two cases look the same.
			results = parser.parse();
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}
	
	/**
	 * The response is discarded. A failed request is rethrown as CodedException, as in
	 * getPassCodeImage.
	 */
	public void submitOrder(TicketOrder order) throws CodedException {
	
		SubmitOrderRequest request = new SubmitOrderRequest();
		// Unlike the other builders, this one also takes toDate, duration and the station names
		// and codes that parseSubmitAttr reads.
		request.buildSubmitOrder(order.getOrderNo(),order.getFromDate(),order.getTrainNo(),order.getSeatType(),order.getStartTime(),order.getEndTime(),
				order.getToDate(),order.getToStation(),order.getTrainDate(),order.getFromStation(),order.getPassengerName(),order.getDuration(),
				order.getFromStationName(),order.getToStationName(),order.getFromCode(),order.getToCode());
		try {
			TicketHttpClient httpClient = new TicketHttpClient();
			httpClient.execute(request);
		} catch (Exception e) {
			throw new CodedException(e);
		}
	}
	
	
	public Bitmap getPassCodeImage() throws CodedException {

		Bitmap bmp = null;
		HashMap parse=null;
		PassCodeRequest request = new PassCodeRequest();
		try {
			TicketHttpClient httpClient = new TicketHttpClient();
			ByteArrayOutputStream baos = httpClient.execute(request);
			PassCodeParser parser = new PassCodeParser(baos);
			parse = parser.parse();
			// Returns null when the parser gives no map or no passCode entry; BitmapFactory also
			// returns null for bytes it can't decode.
			if(parse!=null && parse.containsKey("passCode")){
				// A value that isn't a byte array throws ClassCastException, which the catch wraps
				// in CodedException.
				byte[] bi = (byte[])parse.get("passCode");
				bmp = BitmapFactory.decodeByteArray(bi, 0, bi.length);
			}
		} catch (Exception e) {
			throw new CodedException(e);
		}
		return bmp;
	}
	
	public  HashMap checkOrder(TicketOrder order){
		HashMap results = new HashMap();
	
		QueueCountRequest request = new QueueCountRequest();
		// seatCodes[0] is read outside the try, so a null or empty seatCodes array throws to the
		// caller rather than giving an empty map.
		request.buildQueueCountParams(order.getFromDate(),order.getPassengerName(),order.getOrderNo(),order.getSeatCodes()[0],order.getTrainNo(),order.getSeatType(),order.getTicketType());
			try {
				TicketHttpClient httpClient = new TicketHttpClient();
				ByteArrayOutputStream baos = httpClient.execute(request);
				QueueCountParser parser = new QueueCountParser(baos);
				results=parser.parse();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		return results;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public HashMap queryOrderInfo(TicketOrder order,List passengers) {
		HashMap results = new HashMap();
		// Takes the same inputs as queryTickets, except that the submit key goes last in
		// buildParams instead of into the request constructor.
		ConfirmSingleQueueRequest request = new ConfirmSingleQueueRequest(context,passengers);
		request.buildParams(order.getToken(),order.getTicketType(), order.getFromDate(), order.getPassengerName(), order.getOrderNo(), order.getTrainNo(), order.getSeatType(), order.getTrainDate(),
				order.getFromStation(), order.getStartTime(), order.getEndTime(), order.getSeatCodes(), order.getSeatPrices(), order.getTicketTypes(), order.getPassengerTypes(), order.getSeatClasses(), order.getPriceLevels(), order.getSubmitKey());
			try {
				TicketHttpClient httpClient = new TicketHttpClient();
				ByteArrayOutputStream baos = httpClient.execute(request);
				ConfirmSingleForQueueParser parser = new ConfirmSingleForQueueParser(baos);
				results = parser.parse();

			} catch (Exception e) {
				e.printStackTrace();
			}

		return results;

	}

}
