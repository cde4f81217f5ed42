/*
 * Holds 138 int constants whose values cover every number from 2131230720 to 2131230857 exactly
 * once, so no two share a value and the span has no gaps. Unlike the attribute constants, the
 * letter suffixes carry no numeric order: neighbours in the file often sit far apart in value, and
 * neighbours in value often belong to different runs. The span does not overlap the values used by
 * the other resource classes in this package, so an id from here cannot equal one from them.
 */
package com.talrevio.resources;

/*
 * Resource identifiers from the generated resource table.
 */
public final class ViewIds2 {
	/**
	 * viewSlotA is 2131230721, one above viewSlotLoY, the smallest value in the class; this run
	 * does not rise with its letters, as viewSlotB (2131230732) and viewSlotC (2131230737) already
	 * show, and viewSlotQ at 2131230811 sits among the LoA values.
	 */
	public static final int viewSlotA = 2131230721;
	public static final int viewSlotB = 2131230732;
	public static final int viewSlotC = 2131230737;
	public static final int viewSlotD = 2131230736;
	public static final int viewSlotE = 2131230742;
	public static final int viewSlotF = 2131230734;
	public static final int viewSlotG = 2131230749;
	public static final int viewSlotH = 2131230754;
	public static final int viewSlotI = 2131230753;
	public static final int viewSlotJ = 2131230755;
	public static final int viewSlotK = 2131230756;
	public static final int viewSlotL = 2131230763;
	public static final int viewSlotM = 2131230759;
	public static final int viewSlotN = 2131230761;
	public static final int viewSlotO = 2131230758;
	public static final int viewSlotP = 2131230764;
	public static final int viewSlotQ = 2131230811;
	/**
	 * viewSlotR through viewSlotZ share 2131230784 to 2131230792, nine consecutive values in
	 * scrambled letter order, with viewSlotZ the lowest of them.
	 */
	public static final int viewSlotR = 2131230789;
	public static final int viewSlotS = 2131230790;
	public static final int viewSlotT = 2131230792;
	public static final int viewSlotU = 2131230787;
	public static final int viewSlotV = 2131230786;
	public static final int viewSlotW = 2131230788;
	public static final int viewSlotX = 2131230785;
	public static final int viewSlotY = 2131230791;
	public static final int viewSlotZ = 2131230784;

	/**
	 * All 26 values of this run lie between 2131230720, held by viewSlotLoY, and 2131230752, held
	 * by viewSlotLoI, interleaved with values of the plain-letter run.
	 */
	public static final int viewSlotLoA = 2131230743;
	public static final int viewSlotLoB = 2131230745;
	public static final int viewSlotLoC = 2131230731;
	public static final int viewSlotLoD = 2131230744;
	public static final int viewSlotLoE = 2131230746;
	public static final int viewSlotLoF = 2131230726;
	public static final int viewSlotLoG = 2131230729;
	public static final int viewSlotLoH = 2131230748;
	public static final int viewSlotLoI = 2131230752;
	public static final int viewSlotLoJ = 2131230733;
	public static final int viewSlotLoK = 2131230751;
	public static final int viewSlotLoL = 2131230738;
	public static final int viewSlotLoM = 2131230727;
	public static final int viewSlotLoN = 2131230730;
	public static final int viewSlotLoO = 2131230750;
	public static final int viewSlotLoP = 2131230739;
	public static final int viewSlotLoQ = 2131230741;
	public static final int viewSlotLoR = 2131230740;
	public static final int viewSlotLoS = 2131230747;
	public static final int viewSlotLoT = 2131230728;
	public static final int viewSlotLoU = 2131230735;
	public static final int viewSlotLoV = 2131230723;
	public static final int viewSlotLoW = 2131230725;
	public static final int viewSlotLoX = 2131230724;
	public static final int viewSlotLoY = 2131230720;
	public static final int viewSlotLoZ = 2131230722;
	
	/**
	 * viewSlotLoAA, at 2131230757, is the only member of this run below 2131230793; the other 25
	 * take values from 2131230793 to 2131230820, shared with viewSlotQ and two Up entries.
	 */
	public static final int viewSlotLoAA = 2131230757;
	public static final int viewSlotLoAB = 2131230809;
	public static final int viewSlotLoAC = 2131230805;
	public static final int viewSlotLoAD = 2131230804;
	public static final int viewSlotLoAE = 2131230803;
	public static final int viewSlotLoAF = 2131230806;
	public static final int viewSlotLoAG = 2131230808;
	public static final int viewSlotLoAH = 2131230820;
	public static final int viewSlotLoAI = 2131230807;
	public static final int viewSlotLoAJ = 2131230817;
	public static final int viewSlotLoAK = 2131230815;
	public static final int viewSlotLoAL = 2131230816;
	public static final int viewSlotLoAM = 2131230813;
	public static final int viewSlotLoAN = 2131230814;
	public static final int viewSlotLoAO = 2131230812;
	public static final int viewSlotLoAP = 2131230810;
	public static final int viewSlotLoAQ = 2131230819;
	public static final int viewSlotLoAR = 2131230799;
	public static final int viewSlotLoAS = 2131230796;
	public static final int viewSlotLoAT = 2131230800;
	public static final int viewSlotLoAU = 2131230797;
	public static final int viewSlotLoAV = 2131230794;
	public static final int viewSlotLoAW = 2131230818;
	public static final int viewSlotLoAX = 2131230802;
	public static final int viewSlotLoAY = 2131230801;
	public static final int viewSlotLoAZ = 2131230793;
	
	/**
	 * viewSlotLoAUpA and viewSlotLoAUpB lie among the LoA values and viewSlotLoAUpD sits low at
	 * 2131230760; the rest of this run falls between 2131230822 and 2131230857, and viewSlotLoAUpR
	 * holds that top value, the largest in the class.
	 */
	public static final int viewSlotLoAUpA = 2131230798;
	public static final int viewSlotLoAUpB = 2131230795;
	public static final int viewSlotLoAUpC = 2131230833;
	public static final int viewSlotLoAUpD = 2131230760;
	public static final int viewSlotLoAUpE = 2131230844;
	public static final int viewSlotLoAUpF = 2131230842;
	public static final int viewSlotLoAUpG = 2131230835;
	public static final int viewSlotLoAUpH = 2131230846;
	public static final int viewSlotLoAUpI = 2131230845;
	public static final int viewSlotLoAUpJ = 2131230852;
	public static final int viewSlotLoAUpK = 2131230848;
	public static final int viewSlotLoAUpL = 2131230855;
	public static final int viewSlotLoAUpM = 2131230854;
	public static final int viewSlotLoAUpN = 2131230850;
	public static final int viewSlotLoAUpO = 2131230851;
	public static final int viewSlotLoAUpP = 2131230853;
	public static final int viewSlotLoAUpQ = 2131230849;
	public static final int viewSlotLoAUpR = 2131230857;
	public static final int viewSlotLoAUpS = 2131230847;
	public static final int viewSlotLoAUpT = 2131230856;
	public static final int viewSlotLoAUpU = 2131230830;
	public static final int viewSlotLoAUpV = 2131230828;
	public static final int viewSlotLoAUpW = 2131230832;
	public static final int viewSlotLoAUpX = 2131230822;
	public static final int viewSlotLoAUpY = 2131230831;
	public static final int viewSlotLoAUpZ = 2131230829;
	
	/**
	 * The LoB run splits into two bands: viewSlotLoBA to viewSlotLoBN lie from 2131230821 to
	 * 2131230843, mixed with Up values of the LoA run, while viewSlotLoBO to viewSlotLoBZ lie from
	 * 2131230765 to 2131230781.
	 */
	public static final int viewSlotLoBA = 2131230825;
	public static final int viewSlotLoBB = 2131230823;
	public static final int viewSlotLoBC = 2131230824;
	public static final int viewSlotLoBD = 2131230827;
	public static final int viewSlotLoBE = 2131230826;
	public static final int viewSlotLoBF = 2131230821;
	public static final int viewSlotLoBG = 2131230838;
	public static final int viewSlotLoBH = 2131230843;
	public static final int viewSlotLoBI = 2131230839;
	public static final int viewSlotLoBJ = 2131230841;
	public static final int viewSlotLoBK = 2131230840;
	public static final int viewSlotLoBL = 2131230837;
	public static final int viewSlotLoBM = 2131230836;
	public static final int viewSlotLoBN = 2131230834;
	public static final int viewSlotLoBO = 2131230772;
	public static final int viewSlotLoBP = 2131230770;
	public static final int viewSlotLoBQ = 2131230769;
	public static final int viewSlotLoBR = 2131230767;
	public static final int viewSlotLoBS = 2131230768;
	public static final int viewSlotLoBT = 2131230773;
	public static final int viewSlotLoBU = 2131230771;
	public static final int viewSlotLoBV = 2131230766;
	public static final int viewSlotLoBW = 2131230765;
	public static final int viewSlotLoBX = 2131230781;
	public static final int viewSlotLoBY = 2131230779;
	public static final int viewSlotLoBZ = 2131230780;
	
	/**
	 * viewSlotLoBUpC to viewSlotLoBUpG take 2131230774 to 2131230778 in mixed order, and the A and
	 * B entries take 2131230783 and 2131230782, filling the gaps left inside the lower LoB band.
	 */
	public static final int viewSlotLoBUpA = 2131230783;
	public static final int viewSlotLoBUpB = 2131230782;
	public static final int viewSlotLoBUpC = 2131230775;
	public static final int viewSlotLoBUpD = 2131230777;
	public static final int viewSlotLoBUpE = 2131230778;
	public static final int viewSlotLoBUpF = 2131230776;
	public static final int viewSlotLoBUpG = 2131230774;
	/**
	 * viewSlotLoBUpH, 2131230762, sits between viewSlotN (2131230761) and viewSlotL (2131230763),
	 * far from the rest of its run, so a constant's place in the file gives no hint of where its
	 * value lies.
	 */
	public static final int viewSlotLoBUpH = 2131230762;

}
