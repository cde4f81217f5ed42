/*
 * Holds twenty-three fixed int constants. Their values are distinct and form a gapless run of
 * twenty-three consecutive integers, declared out of numeric order, so a new entry must avoid
 * every existing value. As compile-time constants they are copied into referencing classes and can
 * serve together as switch case labels without duplicate-label errors.
 */
package com.talrevio.resources;

public final class DimenIds {
    public static final int DIMEN_01 = 0x7f070014;
    public static final int DIMEN_02 = 0x7f070008;
    public static final int DIMEN_03 = 0x7f070009;
    public static final int DIMEN_04 = 0x7f07000a;
    public static final int DIMEN_05 = 0x7f070005;
    public static final int DIMEN_06 = 0x7f070007;
    public static final int DIMEN_07 = 0x7f07000c;
    public static final int DIMEN_08 = 0x7f07000b;
    public static final int DIMEN_09 = 0x7f070006;
    public static final int DIMEN_10 = 0x7f070003;
    public static final int DIMEN_11 = 0x7f070004;
    public static final int DIMEN_12 = 0x7f070013;
    public static final int DIMEN_13 = 0x7f070012;
    public static final int DIMEN_14 = 0x7f07000f;
    public static final int DIMEN_15 = 0x7f07000e;
    public static final int DIMEN_16 = 0x7f07000d;
    public static final int DIMEN_17 = 0x7f070011;
    public static final int DIMEN_18 = 0x7f070010;
    public static final int DIMEN_19 = 0x7f070001;
    public static final int DIMEN_20 = 0x7f070002;
    public static final int DIMEN_21 = 0x7f070000;
    public static final int DIMEN_22 = 0x7f070016;
    public static final int DIMEN_23 = 0x7f070015;
}
