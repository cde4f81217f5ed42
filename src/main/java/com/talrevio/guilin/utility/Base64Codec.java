/*
 * Converts between 3-byte groups and 4-character Base64 groups in the standard alphabet. A final
 * group of 1 or 2 bytes is padded with '='. A decode table, built once in the static block, maps
 * each 7-bit character to its 6-bit value, or to a marker for white space, '=' or an invalid
 * character. That table is handed to callers that scan input themselves.
 */
package com.talrevio.guilin.utility;

/**
 * The Base64 alphabet and the group conversions that Base64InputStream and Base64OutputStream
 * use: 3 bytes to 4 characters and back. The options are the streams' option bits; none of them
 * changes the alphabet.
 */
public class Base64Codec {

	/** The equals sign pads a short final group. */
	private static final byte EQUALS_SIGN = (byte) '=';

	/** Decode table value of white space, which is skipped. */
	private static final byte WHITE_SPACE_ENC = -5;

	/** Decode table value of the equals sign. */
	private static final byte EQUALS_SIGN_ENC = -1;

	/** Decode table value of any other character that is not in the alphabet. */
	private static final byte BAD_ENC = -9;

	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.getBytes();

	private static final byte[] DECODABET = new byte[128];

	static {
		// Every slot starts as invalid, so only the characters set afterwards decode to anything
		// else. The alphabet loop then stores each character's index.
		for (int i = 0; i < DECODABET.length; i++) {
			DECODABET[i] = BAD_ENC;
		}
		for (int i = 0; i < ALPHABET.length; i++) {
			DECODABET[ALPHABET[i]] = (byte) i;
		}
		DECODABET['\t'] = WHITE_SPACE_ENC;
		DECODABET['\n'] = WHITE_SPACE_ENC;
		DECODABET['\r'] = WHITE_SPACE_ENC;
		DECODABET[' '] = WHITE_SPACE_ENC;
		DECODABET['='] = EQUALS_SIGN_ENC;
	}

	private Base64Codec() {
	}

	/**
	 * Character value (0-63), or -5 for white space, -1 for '=', -9 for anything else, indexed by
	 * the 7-bit character.
	 */
	public static byte[] getDecodeTable(int options) {
		// The same array is returned on every call, so callers must not write into it.
		return DECODABET;
	}

	/**
	 * Encodes the first numSigBytes (1 to 3) of source into b4 and returns b4.
	 */
	public static byte[] encodeGroup(byte[] b4, byte[] source, int numSigBytes, int options) {
		encode3to4(source, 0, numSigBytes, b4, 0, options);
		return b4;
	}

	/**
	 * Encodes numSigBytes (1 to 3) bytes of source from srcOffset into 4 characters of
	 * destination at destOffset, padding with '=' when fewer than 3 bytes are given.
	 */
	public static byte[] encode3to4(byte[] source, int srcOffset, int numSigBytes, byte[] destination,
			int destOffset, int options) {
		// Each byte is shifted to the top of an int and back down with >>>, so its sign bit does
		// not spread over the higher bits; missing bytes count as zero. E.g. 'M','a','n'
		// (0x4D,0x61,0x6E) make 0x4D616E, which splits into 19, 22, 5 and 46 and encodes as
		// "TWFu".
		int inBuff = (numSigBytes > 0 ? ((source[srcOffset] << 24) >>> 8) : 0)
				| (numSigBytes > 1 ? ((source[srcOffset + 1] << 24) >>> 16) : 0)
				| (numSigBytes > 2 ? ((source[srcOffset + 2] << 24) >>> 24) : 0);

		destination[destOffset] = ALPHABET[(inBuff >>> 18)];
		destination[destOffset + 1] = ALPHABET[(inBuff >>> 12) & 0x3f];
		// One byte, e.g. 'M' giving 0x4D0000, leaves only two meaningful characters, "TQ",
		// followed by "==". Two bytes give three characters and one '='.
		destination[destOffset + 2] = numSigBytes > 1 ? ALPHABET[(inBuff >>> 6) & 0x3f] : EQUALS_SIGN;
		destination[destOffset + 3] = numSigBytes > 2 ? ALPHABET[(inBuff) & 0x3f] : EQUALS_SIGN;
		return destination;
	}

	/**
	 * Decodes 4 characters of source from srcOffset into destination at destOffset and returns
	 * the number of bytes written: 1 or 2 for a padded group, else 3.
	 */
	public static int decode4to3(byte[] source, int srcOffset, byte[] destination, int destOffset, int options) {
		// Padding is recognised only in the third and fourth position. E.g. "TQ==" rebuilds
		// 0x4D0000 and yields the single byte 0x4D.
		if (source[srcOffset + 2] == EQUALS_SIGN) {
			int outBuff = ((DECODABET[source[srcOffset]] & 0xFF) << 18)
					| ((DECODABET[source[srcOffset + 1]] & 0xFF) << 12);
			destination[destOffset] = (byte) (outBuff >>> 16);
			return 1;
		} else if (source[srcOffset + 3] == EQUALS_SIGN) {
			int outBuff = ((DECODABET[source[srcOffset]] & 0xFF) << 18)
					| ((DECODABET[source[srcOffset + 1]] & 0xFF) << 12)
					| ((DECODABET[source[srcOffset + 2]] & 0xFF) << 6);
			destination[destOffset] = (byte) (outBuff >>> 16);
			destination[destOffset + 1] = (byte) (outBuff >>> 8);
			return 2;
		} else {
			// A full group: four 6-bit values make 24 bits, written out as three bytes. E.g.
			// "TWFu" goes back to 0x4D, 0x61, 0x6E.
			int outBuff = ((DECODABET[source[srcOffset]] & 0xFF) << 18)
					| ((DECODABET[source[srcOffset + 1]] & 0xFF) << 12)
					| ((DECODABET[source[srcOffset + 2]] & 0xFF) << 6)
					| ((DECODABET[source[srcOffset + 3]] & 0xFF));
			destination[destOffset] = (byte) (outBuff >> 16);
			destination[destOffset + 1] = (byte) (outBuff >> 8);
			destination[destOffset + 2] = (byte) (outBuff);
			return 3;
		}
	}
}
