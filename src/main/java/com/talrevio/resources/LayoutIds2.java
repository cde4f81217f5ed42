/*
 * Eight distinct constants filling 2131361792 to 2131361799 with no gaps; the letter suffixes do
 * not follow value order, as layoutSlotB is lowest and layoutSlotH highest.
 */
package com.talrevio.resources;

/*
 * Resource identifiers from the generated resource table.
 */
public final class LayoutIds2 {
	public static final int layoutSlotH = 2131361799;
	public static final int layoutSlotG = 2131361798;
	public static final int layoutSlotF = 2131361794;
	public static final int layoutSlotE = 2131361793;
	public static final int layoutSlotD = 2131361797;
	public static final int layoutSlotC = 2131361795;
	public static final int layoutSlotB = 2131361792;
	public static final int layoutSlotA = 2131361796;
}
