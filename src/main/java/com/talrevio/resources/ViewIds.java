/*
 * Holds seventy-six fixed int constants. Their values are distinct and cover every integer from
 * 0x7f090000 to 0x7f09004b exactly once, but declaration order does not follow value order, so
 * finding the name for a value means scanning the whole list. Because that run has no gaps, a new
 * entry's value must lie outside it. As compile-time constants, the values are inlined into
 * referencing classes and can all serve as switch case labels without duplicate-label errors.
 */
package com.talrevio.resources;

public final class ViewIds {
    /**
     * VIEW_01 to VIEW_04 take the values 0x38 to 0x3b at the low end, with VIEW_03 and VIEW_04
     * swapped relative to value order.
     */
    public static final int VIEW_01 = 0x7f090038;
    public static final int VIEW_02 = 0x7f090039;
    public static final int VIEW_03 = 0x7f09003b;
    public static final int VIEW_04 = 0x7f09003a;
    public static final int VIEW_05 = 0x7f090014;
    public static final int VIEW_06 = 0x7f090041;
    public static final int VIEW_07 = 0x7f090013;
    public static final int VIEW_08 = 0x7f090035;
    public static final int VIEW_09 = 0x7f090036;
    public static final int VIEW_10 = 0x7f090031;
    public static final int VIEW_11 = 0x7f090032;
    public static final int VIEW_12 = 0x7f090034;
    public static final int VIEW_13 = 0x7f090033;
    public static final int VIEW_14 = 0x7f090008;
    public static final int VIEW_15 = 0x7f090009;
    public static final int VIEW_16 = 0x7f09000a;
    public static final int VIEW_17 = 0x7f090021;
    public static final int VIEW_18 = 0x7f090022;
    public static final int VIEW_19 = 0x7f090015;
    public static final int VIEW_20 = 0x7f090016;
    public static final int VIEW_21 = 0x7f090018;
    public static final int VIEW_22 = 0x7f090019;
    public static final int VIEW_23 = 0x7f090017;
    public static final int VIEW_24 = 0x7f090020;
    public static final int VIEW_25 = 0x7f09001e;
    public static final int VIEW_26 = 0x7f09001f;
    public static final int VIEW_27 = 0x7f09003f;
    public static final int VIEW_28 = 0x7f09003c;
    public static final int VIEW_29 = 0x7f090004;
    public static final int VIEW_30 = 0x7f09003e;
    public static final int VIEW_31 = 0x7f09000c;
    public static final int VIEW_32 = 0x7f090040;
    public static final int VIEW_33 = 0x7f090030;
    public static final int VIEW_34 = 0x7f09002e;
    public static final int VIEW_35 = 0x7f09002f;
    public static final int VIEW_36 = 0x7f090001;
    /**
     * VIEW_37 through VIEW_45 fill 0x42 to 0x4a in scrambled order, using each value once.
     */
    public static final int VIEW_37 = 0x7f09004a;
    public static final int VIEW_38 = 0x7f090048;
    public static final int VIEW_39 = 0x7f090044;
    public static final int VIEW_40 = 0x7f090042;
    public static final int VIEW_41 = 0x7f090046;
    public static final int VIEW_42 = 0x7f090049;
    public static final int VIEW_43 = 0x7f090047;
    public static final int VIEW_44 = 0x7f090043;
    public static final int VIEW_45 = 0x7f090045;
    public static final int VIEW_46 = 0x7f09001a;
    public static final int VIEW_47 = 0x7f09001b;
    public static final int VIEW_48 = 0x7f09001c;
    /**
     * VIEW_49 holds the lowest value of the run, 0x7f090000. The highest, 0x7f09004b, belongs to
     * VIEW_75.
     */
    public static final int VIEW_49 = 0x7f090000;
    public static final int VIEW_50 = 0x7f09003d;
    public static final int VIEW_51 = 0x7f090003;
    public static final int VIEW_52 = 0x7f09000d;
    public static final int VIEW_53 = 0x7f09000b;
    /**
     * VIEW_54 through VIEW_59 step up by one from 0x7f090028 to 0x7f09002d. VIEW_60 through
     * VIEW_64 fill the block just below, from 0x7f090023 to 0x7f090027.
     */
    public static final int VIEW_54 = 0x7f090028;
    public static final int VIEW_55 = 0x7f090029;
    public static final int VIEW_56 = 0x7f09002a;
    public static final int VIEW_57 = 0x7f09002b;
    public static final int VIEW_58 = 0x7f09002c;
    public static final int VIEW_59 = 0x7f09002d;
    public static final int VIEW_60 = 0x7f090023;
    public static final int VIEW_61 = 0x7f090024;
    public static final int VIEW_62 = 0x7f090025;
    public static final int VIEW_63 = 0x7f090026;
    public static final int VIEW_64 = 0x7f090027;
    public static final int VIEW_65 = 0x7f09000f;
    public static final int VIEW_66 = 0x7f090010;
    public static final int VIEW_67 = 0x7f090012;
    public static final int VIEW_68 = 0x7f090011;
    public static final int VIEW_69 = 0x7f090002;
    public static final int VIEW_70 = 0x7f09000e;
    public static final int VIEW_71 = 0x7f090006;
    public static final int VIEW_72 = 0x7f090007;
    public static final int VIEW_73 = 0x7f090005;
    public static final int VIEW_74 = 0x7f09001d;
    public static final int VIEW_75 = 0x7f09004b;
    public static final int VIEW_76 = 0x7f090037;
}
