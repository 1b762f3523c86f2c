package com.cyvevex.digipass.sdk.obfuscated;

import java.math.BigInteger;

/**
 * Conversions between the decimal and hexadecimal forms of the activation codes.
 */
final class CodeConversion {

	private CodeConversion() {
	}

	static final class Decimal {

		private Decimal() {
		}

		/**
		 * The number written in decimal, in upper-case hexadecimal with leading zeros: four hex
		 * digits for each five decimal digits, so 20 digits give 16.
		 */
		static String toHexa(String decimal) {
			StringBuilder hexa = new StringBuilder(new BigInteger(decimal).toString(16).toUpperCase());
			int length = (decimal.length() * 4 + 4) / 5;
			while (hexa.length() < length) {
				hexa.insert(0, '0');
			}
			return hexa.toString();
		}
	}
}
