/*
 * Gathers in one mutable bean the values that a ticket search and the following order steps pass
 * around: route codes and display names, the chosen train and departure time, seat choice, the
 * traveller's identity and contact details, and order identifiers. Each property is an independent
 * string with a plain getter and setter, and none is derived from another.
 */
package com.dorsabex.ticket.model;

public class TicketQueryParams {
	/**
	 * Station codes and the display names further down are separate fields; setting a code never
	 * updates its name.
	 */
	private String fromStationCode;
	private String toStationCode;
	/**
	 * trainDate is stored exactly as given; this class applies no date format.
	 */
	private String trainDate;
	
	private String fromStationName;
	private String toStationName;
	private String trainCode;// 车次
	private String startTime;// 出发时间
	/**
	 * seatType and seatClass are two separate properties; this class gives neither a fixed set of
	 * values.
	 */
	private String seatType;
	/**
	 * purpose is an opaque string; no allowed values are enforced here.
	 */
	private String purpose;
	private String passengerName;
	/**
	 * idType and idNumber are stored as given, with no check that the number fits the type.
	 */
	private String idType;
	private String idNumber;
	private String phone;
	/**
	 * ticketType is a plain string; no mapping to a fare or discount happens here.
	 */
	private String ticketType;
	private String seatClass;
	/**
	 * orderSequenceNo is only ever set through its setter; this class generates no sequence
	 * numbers.
	 */
	private String orderSequenceNo;
	
	/**
	 * orderId and ticketKey are set independently; nothing here checks that they belong to the
	 * same route or passenger.
	 */
	private String orderId;

	private String ticketKey;

	public String getFromStationCode() {
		return fromStationCode;
	}

	public void setFromStationCode(String fromStationCode) {
		this.fromStationCode = fromStationCode;
	}

	public String getToStationCode() {
		return toStationCode;
	}

	public void setToStationCode(String toStationCode) {
		this.toStationCode = toStationCode;
	}

	public String getTrainDate() {
		return trainDate;
	}

	public void setTrainDate(String trainDate) {
		this.trainDate = trainDate;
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

	public String getTrainCode() {
		return trainCode;
	}

	public void setTrainCode(String trainCode) {
		this.trainCode = trainCode;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public String getOrderSequenceNo() {
		return orderSequenceNo;
	}

	public void setOrderSequenceNo(String orderSequenceNo) {
		this.orderSequenceNo = orderSequenceNo;
	}

	public String getTicketKey() {
		return ticketKey;
	}

	public void setTicketKey(String ticketKey) {
		this.ticketKey = ticketKey;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	

}
