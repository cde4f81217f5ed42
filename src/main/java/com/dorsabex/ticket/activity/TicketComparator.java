/*
 * Orders Ticket objects ascending by a key chosen with sortType: 0 train number, 1 start station
 * code, 2 end station code, 3 train date.
 */
package com.dorsabex.ticket.activity;

import java.util.Comparator;

import com.dorsabex.ticket.model.Ticket;

public class TicketComparator implements Comparator
{
	private int sortType = 0;
	
	final LeftListActivity activity;

	public TicketComparator(LeftListActivity inActivity, int type)
	{
		this.activity = inActivity;
		this.sortType = type;
	}
	
	@Override
	public int compare(Object a, Object b)
	{
		Ticket t1 = (Ticket) a;
		Ticket t2 = (Ticket) b;
		// Any other sortType leaves result at 1 for every pair.
		int result = 1;
		switch(this.sortType)
		{
		case 0:
			result = t1.getTrainNo().compareTo(t2.getTrainNo());
			break;
		case 1:
			result = t1.getStartStationCode().compareTo(t2.getStartStationCode());
			break;
		case 2:
			result = t1.getEndStationCode().compareTo(t2.getEndStationCode());
			break;
		case 3:
			result = t1.getTrainDate().compareTo(t2.getTrainDate());
			break;
		}
		return result;
	}
}
