/*
 * Carries the choice lists and the start/end date and time window for the booking form that
 * OrderSubmitService.loadInitData fills through its parser. The lists are raw types, so callers
 * must cast each element on read. Each list setter keeps the caller's list reference.
 */
package com.dorsabex.ticket.model;

import java.util.List;

public class SeatAvailability {
	
	/**
	 * Every property is null until its setter runs, so a SeatAvailability returned after a failed
	 * load has all of them null.
	 */
	private List ticketTypes;
	private List prices;
	private List discounts;
	private List passengerTypes;
	private String startDate;
	private String endDate;
	private String startTime;
	private String endTime;
	
	public List getTicketTypes() {
		return ticketTypes;
	}
	public void setStartDate(String startDate) {
		this.startDate=startDate;
	}
	public void setTicketTypes(List ticketTypes) {
		this.ticketTypes = ticketTypes;
	}
	public List getPrices() {
		return prices;
	}
	public void setEndDate(String endDate) {
		this.endDate=endDate;
	}
	public void setPrices(List prices) {
		this.prices = prices;
	}
	public List getDiscounts() {
		return discounts;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setDiscounts(List discounts) {
		this.discounts = discounts;
	}
	public List getPassengerTypes() {
		return passengerTypes;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setPassengerTypes(List passengerTypes) {
		this.passengerTypes = passengerTypes;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	
	
}
