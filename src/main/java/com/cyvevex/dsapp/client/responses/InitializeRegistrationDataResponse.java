package com.cyvevex.dsapp.client.responses;

/**
 * The client data of a registration: the channel code key, the encrypted client public key and nonce, the client private key, the initialization vector and the nonce, in hexadecimal.
 */
public class InitializeRegistrationDataResponse {

	private final String chsKey;
	private final String encryptedClientPublicKeyAndNonce;
	private final String clientPrivateKey;
	private final String clientInitialVector;
	private final String clientNonce;

	public InitializeRegistrationDataResponse(String chsKey, String encryptedClientPublicKeyAndNonce, String clientPrivateKey, String clientInitialVector, String clientNonce) {
		this.chsKey = chsKey;
		this.encryptedClientPublicKeyAndNonce = encryptedClientPublicKeyAndNonce;
		this.clientPrivateKey = clientPrivateKey;
		this.clientInitialVector = clientInitialVector;
		this.clientNonce = clientNonce;
	}

	public String getChsKey() {
		return chsKey;
	}

	public String getEncryptedClientPublicKeyAndNonce() {
		return encryptedClientPublicKeyAndNonce;
	}

	public String getClientPrivateKey() {
		return clientPrivateKey;
	}

	public String getClientInitialVector() {
		return clientInitialVector;
	}

	public String getClientNonce() {
		return clientNonce;
	}
}
