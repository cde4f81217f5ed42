package com.talrevio.guilin.data;

/**
 * Lenient number parsing for values read from the database, the server and the config table:
 * null, empty or malformed text gives 0 (false for booleans) instead of an exception.
 */
public class NumberParser {

	private NumberParser() {
	}

	/**
	 * "12" gives 12; a decimal such as "3.0" gives its integer part.
	 */
	public static int parseInt(String value) {
		if (value == null) return 0;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			// The cast truncates toward zero and clamps out-of-range values, so "-3.7" gives -3
			// and "1e10" gives Integer.MAX_VALUE.
			return (int) parseDouble(value);
		}
	}

	public static int toInt(String value) {
		return parseInt(value);
	}

	public static int parse(String value) {
		return parseInt(value);
	}

	public static double parseDouble(String value) {
		if (value == null) return 0;
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static double toDouble(String value) {
		return parseDouble(value);
	}

	public static long parseLong(String value) {
		if (value == null) return 0;
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			// Same fallback as parseInt: "2.5" gives 2, and "abc" gives 0 through parseDouble.
			return (long) parseDouble(value);
		}
	}

	public static long toLong(String value) {
		return parseLong(value);
	}

	/**
	 * "1" and "true" (any case) give true; anything else gives false.
	 */
	public static boolean parseBoolean(String value) {
		if (value == null) return false;
		value = value.trim();
		return value.equals("1") || value.equalsIgnoreCase("true");
	}
}
