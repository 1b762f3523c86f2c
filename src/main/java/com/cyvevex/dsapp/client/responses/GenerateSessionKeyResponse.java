package com.cyvevex.dsapp.client.responses;

/**
 * The Diffie-Hellman session key, the server nonce encrypted for the server and the new client initialization vector, in hexadecimal.
 */
public class GenerateSessionKeyResponse {

	private final String sessionKey;
	private final String encryptedServerNonce;
	private final String clientInitialVector;

	public GenerateSessionKeyResponse(String sessionKey, String encryptedServerNonce, String clientInitialVector) {
		this.sessionKey = sessionKey;
		this.encryptedServerNonce = encryptedServerNonce;
		this.clientInitialVector = clientInitialVector;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getEncryptedServerNonce() {
		return encryptedServerNonce;
	}

	public String getClientInitialVector() {
		return clientInitialVector;
	}
}
