/*
 * Holds one passenger's booking entries together with the train run they apply to, as plain string
 * properties. Every setter stores its argument as given, null included, and every getter returns
 * it unchanged. Nothing is parsed, validated or converted, so format rules for dates, times, phone
 * or ID numbers belong to the callers.
 */
package com.dorsabex.ticket.model;

public class PassengerForm {
	private String passengerName;
	private String idType;
	private String idNumber;
	private String phone;
	private String seatType;
	private String ticketType;
	private String passengerType;
	private String bedType;
	/**
	 * insurance is a string, not a flag; any yes/no meaning is up to the code that reads it.
	 */
	private String insurance;
	
	/**
	 * The fields from here down identify the train run and are independent of the passenger fields
	 * above; nothing keeps the two groups consistent or ties a form to a specific run.
	 */
	private String trainCode;//车次
	/**
	 * date and startTime stay free-form strings; no format is parsed or checked here.
	 */
	private String date;
	private String fromStation;
	private String toStation;
	private String startTime;
	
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
	public String getSeatType() {
		return seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	public String getTicketType() {
		return ticketType;
	}
	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
	public String getPassengerType() {
		return passengerType;
	}
	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}
	public String getBedType() {
		return bedType;
	}
	public void setBedType(String bedType) {
		this.bedType = bedType;
	}
	public String getInsurance() {
		return insurance;
	}
	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}
	
	public String getTrainCode() {
		return trainCode;
	}
	public void setTrainCode(String trainCode) {
		this.trainCode = trainCode;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getFromStation() {
		return fromStation;
	}
	public void setFromStation(String fromStation) {
		this.fromStation = fromStation;
	}
	public String getToStation() {
		return toStation;
	}
	public void setToStation(String toStation) {
		this.toStation = toStation;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	
	
	

}
