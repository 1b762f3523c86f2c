package com.cyvevex.digipass.sdk.models;

/**
 * Checks the frame of a secure channel response: at least a 4-byte header, the first byte 0.
 */
public final class ResponseValidator {

	private ResponseValidator() {
	}

	public static void validate(byte[] response) throws DigipassException {
		if (response == null || response.length < 4) {
			throw new DigipassException(-4002);
		}
		if (response[0] != 0) {
			throw new DigipassException(-4003);
		}
	}
}
