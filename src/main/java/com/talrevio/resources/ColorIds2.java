package com.talrevio.resources;

/*
 * Resource identifiers from the generated resource table.
 */
public final class ColorIds2 {
	/**
	 * This is the class's only entry, and its value lies outside every other table's range.
	 */
	public static final int colorSlotA = 2131034112;
}
