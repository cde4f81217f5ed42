/*
 * Holds the details of one order being placed, including values read from a search row's booking
 * link. parseSubmitAttr fills fourteen fields and the valid flag from the link's onclick text. The
 * token, keys, dates, ticket type and the six arrays come only from setters. OrderSubmitService
 * reads these fields and passes them positionally to its request builders, so each value must be
 * in place before the matching call.
 */
package com.dorsabex.ticket.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TicketOrder implements Serializable {

	private static final long serialVersionUID = 1L;
	public final static String CLASS_TAG = "TicketOrder";
	/**
	 * False on a new no-arg instance; parseSubmitAttr sets it true only when it finds an onclick
	 * attribute.
	 */
	private boolean valid;
	/**
	 * submitKey, token, ticketType, secretStr, fromDate and toDate are never filled by parsing, so
	 * a parsed order needs them set before use.
	 */
	private String submitKey;
	private String token;
	private String ticketType;
	private String secretStr;
	private String orderNo;
	private String fromDate;
	private String trainNo;
	private String seatType;
	private String startTime;
	private String endTime;
	private String toDate;
	private String duration;
	private String toStation;
	private String fromStation;
	private String trainDate;
	private String passengerName;
	private String fromStationName;
	private String toStationName;
	private String fromCode;
	private String toCode;

	/**
	 * The array setters keep the caller's array; checkOrder in OrderSubmitService reads
	 * seatCodes[0], so seatCodes must hold at least one element by then.
	 */
	private String[] seatCodes;
	private String[] seatPrices;
	private String[] ticketTypes;
	private String[] passengerTypes;
	private String[] priceLevels;
	private String[] seatClasses;

	public TicketOrder() {

	}

	/**
	 * Parses straight away; if the fragment has no link with onclick, the result has valid false
	 * and every other field null.
	 */
	public TicketOrder(String submitAttr) {
		this.parseSubmitAttr(submitAttr);
	}

	public String getSubmitKey() {
		return submitKey;
	}

	public String getSecretStr() {
		return secretStr;
	}

	public void setSecretStr(String secretStr) {
		this.secretStr = secretStr;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setSeatPrices(String[] seatPrices) {
		this.seatPrices = seatPrices;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setTicketTypes(String[] ticketTypes) {
		this.ticketTypes = ticketTypes;
	}

	public String getTrainDate() {
		return trainDate;
	}

	public void setTrainDate(String trainDate) {
		this.trainDate = trainDate;
	}

	public void setPassengerTypes(String[] passengerTypes) {
		this.passengerTypes = passengerTypes;
	}

	public String getFromStation() {
		return fromStation;
	}

	public void setFromStation(String fromStation) {
		this.fromStation = fromStation;
	}

	public void setPriceLevels(String[] priceLevels) {
		this.priceLevels = priceLevels;
	}

	public String getToStation() {
		return toStation;
	}

	public void setToStation(String toStation) {
		this.toStation = toStation;
	}

	public void setSeatClasses(String[] seatClasses) {
		this.seatClasses = seatClasses;
	}

	public String getTrainNo() {
		return trainNo;
	}

	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getFromStationName() {
		return fromStationName;
	}

	public void setFromStationName(String fromStationName) {
		this.fromStationName = fromStationName;
	}

	public String getToStationName() {
		return toStationName;
	}

	public void setToStationName(String toStationName) {
		this.toStationName = toStationName;
	}

	public String getFromCode() {
		return fromCode;
	}

	public void setFromCode(String fromCode) {
		this.fromCode = fromCode;
	}

	public String getToCode() {
		return toCode;
	}

	public void setToCode(String toCode) {
		this.toCode = toCode;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public boolean isValid() {
		return valid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return this.token;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getTicketType() {
		return this.ticketType;
	}

	public void setSubmitKey(String submitKey) {
		this.submitKey = submitKey;
	}

	public void setSeatCodes(String[] seatCodes) {
		this.seatCodes = seatCodes;
	}
	

	/**
	 * Jsoup parses the fragment, and links.attr returns the onclick of the first anchor that has
	 * one, or an empty string if none does.
	 */
	public void parseSubmitAttr(String submitAttr) {
		Document doc = Jsoup.parse(submitAttr);
		Elements links = doc.select("a");
		String onClickStr = links.attr("onclick");
		if (!TextUtils.isEmpty(onClickStr)) {
			// Takes the text between "('" and "')"; for onclick go('a#b#c') the result is a#b#c.
			// If "')" is missing, or comes before "('", substring throws.
			String subAttr = onClickStr.substring(
					onClickStr.indexOf("('") + 2, onClickStr.indexOf("')"));
			Log.i(TicketOrder.CLASS_TAG, "subAttr-->" + subAttr);
			// Needs at least 14 parts; split drops trailing empty strings, so a link ending in
			// empty values yields too few and the reads below throw
			// ArrayIndexOutOfBoundsException.
			String[] values = subAttr.split("#");
			this.orderNo = values[0];
			// Positions are fixed: part 1 is the destination and part 6 the origin, with the date,
			// name, train and seat in between.
			this.toStation = values[1];
			this.trainDate = values[2];
			this.passengerName = values[3];
			this.trainNo = values[4];
			this.seatType = values[5];
			this.fromStation = values[6];
			this.startTime = values[7];
			this.endTime = values[8];
			this.duration = values[9];
			this.fromStationName = values[10];
			this.toStationName = values[11];
			this.fromCode = values[12];
			this.toCode = values[13];
			this.valid = true;
		} else {
			// Only valid changes here; fields set by an earlier parse of the same object keep
			// their values.
			this.valid = false;
		}

	}

	public String[] getSeatCodes() {
		return seatCodes;
	}

	public String[] getSeatPrices() {
		return seatPrices;
	}

	public String[] getTicketTypes() {
		return ticketTypes;
	}

	public String[] getPassengerTypes() {
		return passengerTypes;
	}

	public String[] getPriceLevels() {
		return priceLevels;
	}

	public String[] getSeatClasses() {
		return seatClasses;
	}

}
