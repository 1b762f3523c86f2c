package com.cyvevex.digipass.sdk.utils.utilities.responses;

/**
 * A return code (0 on success) and the secure channel message written in hexadecimal.
 */
public class UtilitiesSDKSecureChannelGenerateResponse {

	private final int returnCode;
	private final String message;

	public UtilitiesSDKSecureChannelGenerateResponse(int returnCode, String message) {
		this.returnCode = returnCode;
		this.message = message;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public String getMessage() {
		return message;
	}
}
