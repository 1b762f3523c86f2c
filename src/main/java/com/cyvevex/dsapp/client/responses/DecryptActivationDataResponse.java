package com.cyvevex.dsapp.client.responses;

/**
 * The decrypted activation and inactivation data, with the encrypted server nonce and the client initialization vector.
 */
public class DecryptActivationDataResponse {

	private final String activationData;
	private final String inactivationData;
	private final String encryptedServerNonce;
	private final String clientInitialVector;

	public DecryptActivationDataResponse(String activationData, String inactivationData, String encryptedServerNonce, String clientInitialVector) {
		this.activationData = activationData;
		this.inactivationData = inactivationData;
		this.encryptedServerNonce = encryptedServerNonce;
		this.clientInitialVector = clientInitialVector;
	}

	public String getActivationData() {
		return activationData;
	}

	public String getInactivationData() {
		return inactivationData;
	}

	public String getEncryptedServerNonce() {
		return encryptedServerNonce;
	}

	public String getClientInitialVector() {
		return clientInitialVector;
	}
}
