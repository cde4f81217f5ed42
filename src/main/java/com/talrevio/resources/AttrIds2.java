/*
 * Holds 223 int constants that fill every value from 2130903040 to 2130903262 exactly once, with
 * no gaps and no repeats. The constants form runs of 26 named by letter suffix; inside a run the
 * value rises by one per letter, and each run begins one above where the previous run in value
 * order ends. Each field is static final with a literal initializer, so Java treats it as a
 * compile-time constant and copies its value into every class that reads it; a changed number here
 * reaches callers only once they are recompiled too.
 */
package com.talrevio.resources;

/*
 * Resource identifiers from the generated resource table.
 */
public final class AttrIds2 {
	/**
	 * Declared from Z down to A, so value order runs opposite to reading order: attrSlotA is
	 * lowest at 2130903066 and each later letter adds one, e.g. attrSlotM = 2130903066 + 12 =
	 * 2130903078. This run sits between attrSlotLoZ (2130903065) and attrSlotLoAA (2130903092),
	 * not where its place at the top of the file suggests.
	 */
	public static final int attrSlotZ = 2130903091;
	public static final int attrSlotY = 2130903090;
	public static final int attrSlotX = 2130903089;
	public static final int attrSlotW = 2130903088;
	public static final int attrSlotV = 2130903087;
	public static final int attrSlotU = 2130903086;
	public static final int attrSlotT = 2130903085;
	public static final int attrSlotS = 2130903084;
	public static final int attrSlotR = 2130903083;
	public static final int attrSlotQ = 2130903082;
	public static final int attrSlotP = 2130903081;
	public static final int attrSlotO = 2130903080;
	public static final int attrSlotN = 2130903079;
	public static final int attrSlotM = 2130903078;
	public static final int attrSlotL = 2130903077;
	public static final int attrSlotK = 2130903076;
	public static final int attrSlotJ = 2130903075;
	public static final int attrSlotI = 2130903074;
	public static final int attrSlotH = 2130903073;
	public static final int attrSlotG = 2130903072;
	public static final int attrSlotF = 2130903071;
	public static final int attrSlotE = 2130903070;
	public static final int attrSlotD = 2130903069;
	public static final int attrSlotC = 2130903068;
	public static final int attrSlotB = 2130903067;
	/**
	 * attrSlotA is declared last in its run yet holds its lowest value, directly above
	 * attrSlotLoZ; reordering these declarations changes no value, since each field carries its
	 * own literal.
	 */
	public static final int attrSlotA = 2130903066;
	
	/**
	 * The Lo run opens the whole range: attrSlotLoA at 2130903040 is the smallest value in the
	 * class, and the run climbs by one per letter to attrSlotLoZ at 2130903065, e.g. attrSlotLoL =
	 * 2130903040 + 11 = 2130903051.
	 */
	public static final int attrSlotLoA = 2130903040;
	public static final int attrSlotLoB = 2130903041;
	public static final int attrSlotLoC = 2130903042;
	public static final int attrSlotLoD = 2130903043;
	public static final int attrSlotLoE = 2130903044;
	public static final int attrSlotLoF = 2130903045;
	public static final int attrSlotLoG = 2130903046;
	public static final int attrSlotLoH = 2130903047;
	public static final int attrSlotLoI = 2130903048;
	public static final int attrSlotLoJ = 2130903049;
	public static final int attrSlotLoK = 2130903050;
	public static final int attrSlotLoL = 2130903051;
	public static final int attrSlotLoM = 2130903052;
	public static final int attrSlotLoN = 2130903053;
	public static final int attrSlotLoO = 2130903054;
	public static final int attrSlotLoP = 2130903055;
	public static final int attrSlotLoQ = 2130903056;
	public static final int attrSlotLoR = 2130903057;
	public static final int attrSlotLoS = 2130903058;
	public static final int attrSlotLoT = 2130903059;
	public static final int attrSlotLoU = 2130903060;
	public static final int attrSlotLoV = 2130903061;
	public static final int attrSlotLoW = 2130903062;
	public static final int attrSlotLoX = 2130903063;
	public static final int attrSlotLoY = 2130903064;
	/**
	 * attrSlotLoZ ends this run one below attrSlotA, so no value is free between the two runs; a
	 * new constant given 2130903066 would duplicate attrSlotA.
	 */
	public static final int attrSlotLoZ = 2130903065;
	
	/**
	 * This run picks up at 2130903092, one above attrSlotZ, with the same one-per-letter step;
	 * attrSlotLoAO, for instance, is 2130903092 + 14 = 2130903106.
	 */
	public static final int attrSlotLoAA = 2130903092;
	public static final int attrSlotLoAB = 2130903093;
	public static final int attrSlotLoAC = 2130903094;
	public static final int attrSlotLoAD = 2130903095;
	public static final int attrSlotLoAE = 2130903096;
	public static final int attrSlotLoAF = 2130903097;
	public static final int attrSlotLoAG = 2130903098;
	public static final int attrSlotLoAH = 2130903099;
	public static final int attrSlotLoAI = 2130903100;
	public static final int attrSlotLoAJ = 2130903101;
	public static final int attrSlotLoAK = 2130903102;
	public static final int attrSlotLoAL = 2130903103;
	public static final int attrSlotLoAM = 2130903104;
	public static final int attrSlotLoAN = 2130903105;
	public static final int attrSlotLoAO = 2130903106;
	public static final int attrSlotLoAP = 2130903107;
	public static final int attrSlotLoAQ = 2130903108;
	public static final int attrSlotLoAR = 2130903109;
	public static final int attrSlotLoAS = 2130903110;
	public static final int attrSlotLoAT = 2130903111;
	public static final int attrSlotLoAU = 2130903112;
	public static final int attrSlotLoAV = 2130903113;
	public static final int attrSlotLoAW = 2130903114;
	public static final int attrSlotLoAX = 2130903115;
	public static final int attrSlotLoAY = 2130903116;
	/**
	 * attrSlotLoAZ at 2130903117 closes the run; the next value, 2130903118, belongs to
	 * attrSlotLoAUpA.
	 */
	public static final int attrSlotLoAZ = 2130903117;
	
	/**
	 * The Up runs keep the letter order of the run before them and continue its numbering without
	 * a break, so each starts exactly 26 above the start of the run it follows: 2130903092 + 26 =
	 * 2130903118.
	 */
	public static final int attrSlotLoAUpA = 2130903118;
	public static final int attrSlotLoAUpB = 2130903119;
	public static final int attrSlotLoAUpC = 2130903120;
	public static final int attrSlotLoAUpD = 2130903121;
	public static final int attrSlotLoAUpE = 2130903122;
	public static final int attrSlotLoAUpF = 2130903123;
	public static final int attrSlotLoAUpG = 2130903124;
	public static final int attrSlotLoAUpH = 2130903125;
	public static final int attrSlotLoAUpI = 2130903126;
	public static final int attrSlotLoAUpJ = 2130903127;
	public static final int attrSlotLoAUpK = 2130903128;
	public static final int attrSlotLoAUpL = 2130903129;
	/**
	 * Same rule inside the run: attrSlotLoAUpM = 2130903118 + 12 = 2130903130.
	 */
	public static final int attrSlotLoAUpM = 2130903130;
	public static final int attrSlotLoAUpN = 2130903131;
	public static final int attrSlotLoAUpO = 2130903132;
	public static final int attrSlotLoAUpP = 2130903133;
	public static final int attrSlotLoAUpQ = 2130903134;
	public static final int attrSlotLoAUpR = 2130903135;
	public static final int attrSlotLoAUpS = 2130903136;
	public static final int attrSlotLoAUpT = 2130903137;
	public static final int attrSlotLoAUpU = 2130903138;
	public static final int attrSlotLoAUpV = 2130903139;
	public static final int attrSlotLoAUpW = 2130903140;
	public static final int attrSlotLoAUpX = 2130903141;
	public static final int attrSlotLoAUpY = 2130903142;
	public static final int attrSlotLoAUpZ = 2130903143;
	
	/**
	 * attrSlotLoBA starts at 2130903144, 26 above attrSlotLoAUpA; the pattern of two 26-value runs
	 * per leading letter, plain then Up, repeats for B and C.
	 */
	public static final int attrSlotLoBA = 2130903144;
	public static final int attrSlotLoBB = 2130903145;
	public static final int attrSlotLoBC = 2130903146;
	public static final int attrSlotLoBD = 2130903147;
	public static final int attrSlotLoBE = 2130903148;
	public static final int attrSlotLoBF = 2130903149;
	public static final int attrSlotLoBG = 2130903150;
	public static final int attrSlotLoBH = 2130903151;
	public static final int attrSlotLoBI = 2130903152;
	public static final int attrSlotLoBJ = 2130903153;
	public static final int attrSlotLoBK = 2130903154;
	public static final int attrSlotLoBL = 2130903155;
	public static final int attrSlotLoBM = 2130903156;
	public static final int attrSlotLoBN = 2130903157;
	public static final int attrSlotLoBO = 2130903158;
	public static final int attrSlotLoBP = 2130903159;
	/**
	 * attrSlotLoBQ = 2130903144 + 16 = 2130903160.
	 */
	public static final int attrSlotLoBQ = 2130903160;
	public static final int attrSlotLoBR = 2130903161;
	public static final int attrSlotLoBS = 2130903162;
	public static final int attrSlotLoBT = 2130903163;
	public static final int attrSlotLoBU = 2130903164;
	public static final int attrSlotLoBV = 2130903165;
	public static final int attrSlotLoBW = 2130903166;
	public static final int attrSlotLoBX = 2130903167;
	public static final int attrSlotLoBY = 2130903168;
	public static final int attrSlotLoBZ = 2130903169;
	
	/**
	 * Same stride again: 2130903144 + 26 = 2130903170, and attrSlotLoBUpZ lands on 2130903195.
	 */
	public static final int attrSlotLoBUpA = 2130903170;
	public static final int attrSlotLoBUpB = 2130903171;
	public static final int attrSlotLoBUpC = 2130903172;
	public static final int attrSlotLoBUpD = 2130903173;
	public static final int attrSlotLoBUpE = 2130903174;
	public static final int attrSlotLoBUpF = 2130903175;
	public static final int attrSlotLoBUpG = 2130903176;
	public static final int attrSlotLoBUpH = 2130903177;
	public static final int attrSlotLoBUpI = 2130903178;
	public static final int attrSlotLoBUpJ = 2130903179;
	public static final int attrSlotLoBUpK = 2130903180;
	public static final int attrSlotLoBUpL = 2130903181;
	public static final int attrSlotLoBUpM = 2130903182;
	public static final int attrSlotLoBUpN = 2130903183;
	public static final int attrSlotLoBUpO = 2130903184;
	public static final int attrSlotLoBUpP = 2130903185;
	public static final int attrSlotLoBUpQ = 2130903186;
	public static final int attrSlotLoBUpR = 2130903187;
	public static final int attrSlotLoBUpS = 2130903188;
	public static final int attrSlotLoBUpT = 2130903189;
	public static final int attrSlotLoBUpU = 2130903190;
	public static final int attrSlotLoBUpV = 2130903191;
	public static final int attrSlotLoBUpW = 2130903192;
	public static final int attrSlotLoBUpX = 2130903193;
	public static final int attrSlotLoBUpY = 2130903194;
	public static final int attrSlotLoBUpZ = 2130903195;
	
	/**
	 * attrSlotLoCA starts at 2130903196; an entry here is 2130903196 plus the letter's zero-based
	 * position, e.g. attrSlotLoCK = 2130903196 + 10 = 2130903206.
	 */
	public static final int attrSlotLoCA = 2130903196;
	public static final int attrSlotLoCB = 2130903197;
	public static final int attrSlotLoCC = 2130903198;
	public static final int attrSlotLoCD = 2130903199;
	public static final int attrSlotLoCE = 2130903200;
	public static final int attrSlotLoCF = 2130903201;
	public static final int attrSlotLoCG = 2130903202;
	public static final int attrSlotLoCH = 2130903203;
	public static final int attrSlotLoCI = 2130903204;
	public static final int attrSlotLoCJ = 2130903205;
	public static final int attrSlotLoCK = 2130903206;
	public static final int attrSlotLoCL = 2130903207;
	public static final int attrSlotLoCM = 2130903208;
	public static final int attrSlotLoCN = 2130903209;
	public static final int attrSlotLoCO = 2130903210;
	public static final int attrSlotLoCP = 2130903211;
	public static final int attrSlotLoCQ = 2130903212;
	public static final int attrSlotLoCR = 2130903213;
	public static final int attrSlotLoCS = 2130903214;
	public static final int attrSlotLoCT = 2130903215;
	public static final int attrSlotLoCU = 2130903216;
	public static final int attrSlotLoCV = 2130903217;
	public static final int attrSlotLoCW = 2130903218;
	public static final int attrSlotLoCX = 2130903219;
	public static final int attrSlotLoCY = 2130903220;
	public static final int attrSlotLoCZ = 2130903221;
	
	/**
	 * attrSlotLoCUpA = 2130903196 + 26 = 2130903222, and the run ends at attrSlotLoCUpZ,
	 * 2130903247, just below the D run.
	 */
	public static final int attrSlotLoCUpA = 2130903222;
	public static final int attrSlotLoCUpB = 2130903223;
	public static final int attrSlotLoCUpC = 2130903224;
	public static final int attrSlotLoCUpD = 2130903225;
	public static final int attrSlotLoCUpE = 2130903226;
	public static final int attrSlotLoCUpF = 2130903227;
	public static final int attrSlotLoCUpG = 2130903228;
	public static final int attrSlotLoCUpH = 2130903229;
	public static final int attrSlotLoCUpI = 2130903230;
	public static final int attrSlotLoCUpJ = 2130903231;
	public static final int attrSlotLoCUpK = 2130903232;
	public static final int attrSlotLoCUpL = 2130903233;
	public static final int attrSlotLoCUpM = 2130903234;
	public static final int attrSlotLoCUpN = 2130903235;
	public static final int attrSlotLoCUpO = 2130903236;
	public static final int attrSlotLoCUpP = 2130903237;
	public static final int attrSlotLoCUpQ = 2130903238;
	public static final int attrSlotLoCUpR = 2130903239;
	public static final int attrSlotLoCUpS = 2130903240;
	public static final int attrSlotLoCUpT = 2130903241;
	public static final int attrSlotLoCUpU = 2130903242;
	public static final int attrSlotLoCUpV = 2130903243;
	public static final int attrSlotLoCUpW = 2130903244;
	public static final int attrSlotLoCUpX = 2130903245;
	public static final int attrSlotLoCUpY = 2130903246;
	public static final int attrSlotLoCUpZ = 2130903247;
	
	/**
	 * The D run is short: it stops at the letter O after 15 entries, from 2130903248 to
	 * 2130903262, instead of reaching 26 values like the runs before it.
	 */
	public static final int attrSlotLoDA = 2130903248;
	public static final int attrSlotLoDB = 2130903249;
	public static final int attrSlotLoDC = 2130903250;
	public static final int attrSlotLoDD = 2130903251;
	public static final int attrSlotLoDE = 2130903252;
	public static final int attrSlotLoDF = 2130903253;
	public static final int attrSlotLoDG = 2130903254;
	public static final int attrSlotLoDH = 2130903255;
	public static final int attrSlotLoDI = 2130903256;
	public static final int attrSlotLoDJ = 2130903257;
	public static final int attrSlotLoDK = 2130903258;
	public static final int attrSlotLoDL = 2130903259;
	public static final int attrSlotLoDM = 2130903260;
	public static final int attrSlotLoDN = 2130903261;
	/**
	 * attrSlotLoDO holds the largest value in the class, 2130903262; since every number from
	 * 2130903040 up to it is already taken, any constant added to this class needs a value outside
	 * that span to stay distinct from the rest.
	 */
	public static final int attrSlotLoDO = 2130903262;
}
