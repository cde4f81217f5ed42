/*
 * Holds sixteen int constants assigned in ascending order one apart, so LAYOUT_n equals 0x7f040000
 * + (n - 1); for example, LAYOUT_16 is 0x7f04000f. The values are inlined into referencing classes
 * at compile time.
 */
package com.talrevio.resources;

public final class LayoutIds {
    public static final int LAYOUT_01 = 0x7f040000;
    public static final int LAYOUT_02 = 0x7f040001;
    public static final int LAYOUT_03 = 0x7f040002;
    public static final int LAYOUT_04 = 0x7f040003;
    public static final int LAYOUT_05 = 0x7f040004;
    public static final int LAYOUT_06 = 0x7f040005;
    public static final int LAYOUT_07 = 0x7f040006;
    public static final int LAYOUT_08 = 0x7f040007;
    public static final int LAYOUT_09 = 0x7f040008;
    public static final int LAYOUT_10 = 0x7f040009;
    public static final int LAYOUT_11 = 0x7f04000a;
    public static final int LAYOUT_12 = 0x7f04000b;
    public static final int LAYOUT_13 = 0x7f04000c;
    public static final int LAYOUT_14 = 0x7f04000d;
    public static final int LAYOUT_15 = 0x7f04000e;
    public static final int LAYOUT_16 = 0x7f04000f;
}
