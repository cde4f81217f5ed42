/*
 * Holds nineteen fixed int constants. Their values are distinct and cover a gapless run of
 * nineteen consecutive integers, declared out of numeric order, so a new entry must avoid every
 * existing value. As compile-time constants they are inlined into referencing classes, which must
 * be recompiled when a value changes.
 */
package com.talrevio.resources;

public final class AttrIds {
    public static final int ATTR_01 = 0x7f010010;
    public static final int ATTR_02 = 0x7f01000c;
    public static final int ATTR_03 = 0x7f010006;
    public static final int ATTR_04 = 0x7f010012;
    public static final int ATTR_05 = 0x7f010008;
    public static final int ATTR_06 = 0x7f010007;
    public static final int ATTR_07 = 0x7f010011;
    public static final int ATTR_08 = 0x7f010001;
    public static final int ATTR_09 = 0x7f010003;
    public static final int ATTR_10 = 0x7f01000a;
    public static final int ATTR_11 = 0x7f010002;
    public static final int ATTR_12 = 0x7f01000e;
    public static final int ATTR_13 = 0x7f010004;
    public static final int ATTR_14 = 0x7f010009;
    public static final int ATTR_15 = 0x7f010000;
    public static final int ATTR_16 = 0x7f01000f;
    public static final int ATTR_17 = 0x7f01000d;
    public static final int ATTR_18 = 0x7f010005;
    public static final int ATTR_19 = 0x7f01000b;
}
