package com.cyvevex.dsapp.client.responses;

/**
 * The SRP client public value and private value, in hexadecimal.
 */
public class SRPClientEphemeralKeyResponse {

	private final String clientPublicValue;
	private final String clientPrivateKey;

	public SRPClientEphemeralKeyResponse(String clientPublicValue, String clientPrivateKey) {
		this.clientPublicValue = clientPublicValue;
		this.clientPrivateKey = clientPrivateKey;
	}

	public String getClientPublicValue() {
		return clientPublicValue;
	}

	public String getClientPrivateKey() {
		return clientPrivateKey;
	}
}
