package com.cyvevex.digipass.sdk.obfuscated;

import com.cyvevex.digipass.sdk.models.DigipassException;
import com.cyvevex.digipass.sdk.models.DigipassFactory;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;

/**
 * Checks of the activation code and its parts. The code is hexadecimal and starts with the
 * DIGIPASS tag, whose third byte gives its length (see DigipassFactory).
 */
final class ActivationCodeUtils {

	private ActivationCodeUtils() {
	}

	static int checkActivationCode(String activationCode) {
		if (activationCode == null) {
			return -4001;
		}
		if (activationCode.length() <= 4 || activationCode.length() % 2 != 0) {
			return -4002;
		}
		if (!UtilitiesSDK.isHexaDecimal(activationCode)) {
			return -4003;
		}
		return 0;
	}

	/**
	 * A static application vector holds at least the 16 bytes of the device vector.
	 */
	static int checkAppVector(byte[] appVector) {
		if (appVector == null) {
			return -4025;
		}
		if (appVector.length < 16) {
			return -4026;
		}
		return 0;
	}

	static byte[] decodeTag(String activationCode) throws DigipassException {
		if (activationCode.length() < 6) {
			throw new DigipassException(-4018);
		}
		int length = Integer.parseInt(activationCode.substring(4, 6), 16);
		int count = activationCode.length() >= 14 ? Integer.parseInt(activationCode.substring(12, 14), 16) : 0;
		if (length < DigipassFactory.TAG_HEADER_LENGTH + 2 * count || activationCode.length() < 2 * length) {
			throw new DigipassException(-4018);
		}
		return UtilitiesSDK.hexaToBytes(activationCode.substring(0, 2 * length));
	}

	/**
	 * The check character of the first length characters of data: for decimal data the Luhn digit,
	 * otherwise the hexadecimal digit of the same weighted sum, taken modulo 16.
	 */
	static int computeChecksum(byte[] data, int length, boolean decimal) {
		int radix = decimal ? 10 : 16;
		int sum = 0;
		boolean doubled = true;
		for (int i = length - 1; i >= 0; i--) {
			int digit = Character.digit((char) data[i], radix);
			if (doubled) {
				digit *= 2;
				if (digit >= radix) {
					digit = digit / radix + digit % radix;
				}
			}
			sum += digit;
			doubled = !doubled;
		}
		return Character.toUpperCase(Character.forDigit((radix - sum % radix) % radix, radix));
	}
}
