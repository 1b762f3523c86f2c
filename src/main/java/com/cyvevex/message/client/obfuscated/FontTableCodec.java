package com.cyvevex.message.client.obfuscated;

/**
 * Writes message text in the characters that a secure message carries: digits, upper-case
 * letters, space, '=' and '&'. Those characters stand for themselves (lower-case letters are
 * written upper-case); any other character is '&' followed by its code in four hexadecimal
 * digits. Font table 0, the default, is the only one.
 */
public final class FontTableCodec {

	private static final String PLAIN = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ =";
	private static final FontTableCodec DEFAULT = new FontTableCodec();

	private FontTableCodec() {
	}

	public static int defaultFontTableIndex() {
		return 0;
	}

	/**
	 * The codec of a font table; an unknown index gives the default table.
	 */
	public static FontTableCodec forFontTableIndex(int fontTableIndex) {
		return DEFAULT;
	}

	public String encode(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = Character.toUpperCase(text.charAt(i));
			if (PLAIN.indexOf(c) >= 0) {
				sb.append(c);
			} else {
				String code = Integer.toHexString(text.charAt(i)).toUpperCase();
				sb.append('&').append("0000".substring(code.length())).append(code);
			}
		}
		return sb.toString();
	}

	/**
	 * The reverse of encode; an '&' without four hexadecimal digits after it stays as it is.
	 */
	public String decode(String encoded) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < encoded.length(); i++) {
			char c = encoded.charAt(i);
			if (c == '&' && i + 4 < encoded.length() && encoded.substring(i + 1, i + 5).matches("[0-9A-F]{4}")) {
				sb.append((char) Integer.parseInt(encoded.substring(i + 1, i + 5), 16));
				i += 4;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
