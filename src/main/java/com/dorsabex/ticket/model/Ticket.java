/*
 * Turns a train-search response, given as one HTML-fragment string, into Ticket objects, one per
 * train. parseTickets normalises the markup, uses Jsoup to find the span elements holding train
 * numbers, cuts the text into one piece per train at numbered markers, and builds a Ticket for
 * each index. Each constructor call runs parseTicket, which reads comma-separated fields by
 * position and pairs the seat fields with labels from a string-array resource. The isStudent flag
 * selects which markup is stripped and whether an order is parsed from each piece.
 */
package com.dorsabex.ticket.model;

import android.content.Context;
import android.util.Log;

import com.talrevio.nanning.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Ticket implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public final static String CLASS_TAG="entity.Ticket";
	
	private  String trainNo;
	private String trainCode;// 车次
	private String startTime;// 出发时间
	/**
	 * fromStationCode and toStationCode are set only through setters; parsing fills
	 * startStationCode and endStationCode instead.
	 */
	private String fromStationCode;// 出发站代码
	private String toStationCode;// 到达站代码
	private String startStationCode;// 始发站代码
	private String endStationCode;// 终点站代码
	private String trainDate;// 发车日期
	/**
	 * displayDate and travelDate are likewise left null unless a caller sets them.
	 */
	private String displayDate;
	private String travelDate;

	private List seatTypes;// 可选的座位种类
	private List seatCounts;// 坐位种类对应的有的票数,与seatTypes下对应
	private boolean hasTicket;// 是否有票
	private TicketOrder order;

	public Ticket() {

	}

	/**
	 * index picks both the span and the text piece for this ticket, so it must be below both
	 * counts.
	 */
	public Ticket(Context context, Elements trainNos, String[] strs, int index,
			boolean isStudent) {
		this.parseTicket(context, trainNos, strs, index, isStudent);
	}

	public static List parseTickets(Context context, String htmlStr,
			boolean isStudent) {
		String temp;
		// Both paths remove just the first "0,"; replaceFirst takes a regex, and this one has no
		// special characters, so it matches literally.
		if (isStudent) {
			temp = htmlStr.replaceFirst("0,", "");
		} else {
			temp = htmlStr.replaceFirst("0,", "");
		}
		String result;
		if (isStudent) {
			result = temp.replace(
					"<img src='/otsweb/images/tips/first.gif'>", "")
					.replace("<img src='/otsweb/images/tips/last.gif'>", "");
		} else {
			result = temp.replace(
					"<img src='/otsquery/images/tips/first.gif'>", "")
					.replace("<img src='/otsquery/images/tips/last.gif'>", "");
		}

		// Unwrapping the coloured markers leaves bare "无" or "有" text, so parseTicket can compare
		// seat fields with equals.
		result = result
				.replace("<font color='darkgray'>无</font>", "无");
		if(isStudent){
			result = result.replace(
					"<font color='#008800'>有</font>", "有");
		}		
		// Turning <br> into a comma makes line breaks split like any other field separator.
		result = result.replace("<br>", ",");

		Log.i("entity.Ticket", "replace result-->" + result);

		List tickets = new ArrayList();
		Document doc = Jsoup.parse(result);
		Elements trainNos = doc.select("span");
		int ticketCount = trainNos.size();
		String str;
		// Markers n1, through nN, where N is the span count, each become the split sign; for 2
		// spans, text "Pn1,Qn2,R" splits into P, Q and R, and tickets 0 and 1 read P and Q.
		for (int i = 1; i <= ticketCount; i++) {
			str = "n" + i + ",";
			result = result.replace(str, "left_ticket_split_sign");
		}

		String[] ticketStrs = result.split("left_ticket_split_sign");

		for (int index = 0; index < ticketCount; index++) {
			tickets.add(new Ticket(context, trainNos, ticketStrs, index,
					isStudent));
		}

		return tickets;
	}

	private void parseTicket(Context context, Elements trainNos,
			String[] ticketStrs, int index, boolean isStudent) {
		String str = "";
		Log.i("entity.Ticket","element trainNos-->"+ trainNos.get(index).html());
		this.trainNo = trainNos.get(index).html();

		String[] value_seat = context.getResources().getStringArray(
				R.array.ticket_seat_type);
		str = ticketStrs[index];
		String[] str_split = str.split(",");
		List seatTypes = new ArrayList();
		List seatCounts = new ArrayList();

		// Field 0 is not read; fields 1 to 5 are train code, start station, start time, end
		// station and train date, in that order.
		this.trainCode = str_split[1];
		this.startTime = str_split[3];
		this.startStationCode = str_split[2];
		this.endStationCode = str_split[4];
		this.trainDate = str_split[5];

		// j stays equal to i minus 6, and the loop stops at the shorter of the fields and the
		// labels; with 10 fields and 3 labels, fields 6, 7 and 8 are read. Example: values 5, --,
		// 无 with labels A, B, C give counts [5, 无] and types [A, C].
		for (int i = 0, j = 0; i < str_split.length && j < value_seat.length; i++) {
			if (i >= 6) {
				String numStr = str_split[j + 6];
				// A "--" value means the seat type isn't offered, so neither list gets an entry,
				// yet j still advances to keep the labels aligned.
				if (!numStr.equals("--")) {
					seatCounts.add(numStr);
					seatTypes.add(value_seat[j]);
				}
				j++;
			}

		}
		this.seatCounts = seatCounts;
		this.seatTypes = seatTypes;
		this.hasTicket = false;

		// Any count other than "无" marks the train as having tickets, numbers and "有" alike; in
		// the example above "5" sets it, and an empty list leaves it false.
		for (int i = 0; i < seatCounts.size(); i++) {

			if (!((String) seatCounts.get(i)).equals("无")) {
				this.hasTicket = true;
				break;
			}
		}

		// Only the isStudent path builds an order, from the last comma field; otherwise order
		// stays null.
		if (isStudent) {
			this.order = new TicketOrder(str_split[str_split.length - 1]);
		}
	}

	public String getTrainNo() {
		return trainNo;
	}

	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}

	public void setSeatTypes(List seatTypes) {
		this.seatTypes = seatTypes;
	}

	public void setHasTicket(boolean hasTicket) {
		this.hasTicket = hasTicket;
	}

	public void setOrder(TicketOrder order) {
		this.order = order;
	}

	public String getTrainCode() {
		return trainCode;
	}

	public void setSeatCounts(List seatCounts) {
		this.seatCounts = seatCounts;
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

	public String getStartStationCode() {
		return startStationCode;
	}

	public void setStartStationCode(String startStationCode) {
		this.startStationCode = startStationCode;
	}

	public String getEndStationCode() {
		return endStationCode;
	}

	public void setEndStationCode(String endStationCode) {
		this.endStationCode = endStationCode;
	}

	public String getTrainDate() {
		return trainDate;
	}

	public void setTrainDate(String trainDate) {
		this.trainDate = trainDate;
	}

	public String getDisplayDate() {
		return displayDate;
	}

	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public List getSeatTypes() {
		return seatTypes;
	}

	public List getSeatCounts() {
		return seatCounts;
	}

	public boolean isHasTicket() {
		return hasTicket;
	}

	public TicketOrder getOrder() {
		return order;
	}

}
