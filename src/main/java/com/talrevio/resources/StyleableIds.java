/*
 * Pairs an array of 19 consecutive ids, 2130771968 to 2130771986, with 19 int constants that each
 * name one position in it, covering every index from 0 to 18 once.
 */
package com.talrevio.resources;

/*
 * Styleable attribute set and the indices of its entries.
 */
public final class StyleableIds {
	public static final int[] styleableAttrs = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
			2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983,
			2130771984, 2130771985, 2130771986};
	
	/**
	 * An entry is read as styleableAttrs[index]; the letter suffixes are not in index order, e.g.
	 * styleableIndexLoC is 11, so styleableAttrs[11] = 2130771979. Reordering the array would
	 * change what each index names without any compile error.
	 */
	public static final int styleableIndexLoP = 0;
	public static final int styleableIndexLoI = 1;
	public static final int styleableIndexLoL = 2;
	public static final int styleableIndexLoJ = 3;
	public static final int styleableIndexLoN = 4;
	public static final int styleableIndexLoS = 5;
	public static final int styleableIndexLoD = 6;
	public static final int styleableIndexLoG = 7;
	public static final int styleableIndexLoF = 8;
	public static final int styleableIndexLoO = 9;
	public static final int styleableIndexLoK = 10;
	public static final int styleableIndexLoC = 11;
	public static final int styleableIndexLoT = 12;
	public static final int styleableIndexLoR = 13;
	public static final int styleableIndexLoM = 14;
	public static final int styleableIndexLoQ = 15;
	public static final int styleableIndexLoB = 16;
	public static final int styleableIndexLoH = 17;
	public static final int styleableIndexLoE = 18;
}
