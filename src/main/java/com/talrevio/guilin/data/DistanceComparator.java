/*
 * Orders discounts by ascending discount rate, the field DiscountManager fills with distance, so
 * the nearest sorts first.
 */
package com.talrevio.guilin.data;

import com.talrevio.guilin.model.Discount;

import java.util.Comparator;

class DistanceComparator implements Comparator {
	public int compareDistance(Discount d1, Discount d2) {
		return Double.compare(d1.getDiscountRate(), d2.getDiscountRate());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareDistance((Discount)o1, (Discount)o2);
	}	         
}
