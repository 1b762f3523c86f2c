/*
 * Static entry points delegate to a private shared instance. The public parse methods pass
 * tolerateError as false, so malformed text throws NumberFormatException and the fallback values
 * are never reached.
 */
package com.valletro.text;

public class ValueParser {
	private static ValueParser instance = new ValueParser();
	
	public static float parseFloat(String str) {
		return ValueParser.getInstance().parseFloatOrMin(str, false);
	}
	
	public static long parseLong(String str) {
		return ValueParser.getInstance().parseLongOrDefault(str, false, Long.MIN_VALUE);
	}
	
	static {
		init();
	}
	
	static boolean initialized = false;
	
	private static void init() {
	}

	/**
	 * Float.MIN_VALUE is the smallest positive float, not a negative bound. Float.parseFloat
	 * throws NullPointerException for null, and this method does not catch it.
	 */
	float parseFloatOrMin(String str, boolean tolerateError) {
		try {
			return Float.parseFloat(str);
		} catch (NumberFormatException nfe) {
			if(tolerateError) {
				return Float.MIN_VALUE;
			}
			throw nfe;
		}
	}

	protected long parseLongOrDefault(String value, boolean tolerateError, long defaultValue) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException nfe) {
			if(tolerateError) {
				return defaultValue;
			}
			throw nfe;
		}
	}

	static ValueParser getInstance() {
		return instance;
	}

	protected ValueParser() {
	}

	/**
	 * Only null and the zero-length string count as empty; text made only of whitespace does not.
	 */
	public static boolean isNullOrEmpty(String str) {
		return ValueParser.getInstance().isNullOrEmptyValue(str);
	}
	
	boolean isNullOrEmptyValue(String str) {
		return str == null || str.equals("");
	}
}
