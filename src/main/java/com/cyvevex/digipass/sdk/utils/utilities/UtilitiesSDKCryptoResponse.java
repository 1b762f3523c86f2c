package com.cyvevex.digipass.sdk.utils.utilities;

/**
 * Result of a UtilitiesSDK crypto operation: a return code (0 on success, a negative error code
 * otherwise) and the output data on success.
 */
public class UtilitiesSDKCryptoResponse {

	private final int returnCode;
	private final byte[] outputData;

	public UtilitiesSDKCryptoResponse(int returnCode) {
		this(returnCode, null);
	}

	public UtilitiesSDKCryptoResponse(int returnCode, byte[] outputData) {
		this.returnCode = returnCode;
		this.outputData = outputData;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public byte[] getOutputData() {
		return outputData;
	}
}
