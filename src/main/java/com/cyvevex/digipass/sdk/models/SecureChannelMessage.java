package com.cyvevex.digipass.sdk.models;

/**
 * A secure channel message: its header fields, its body and authentication tag in hexadecimal,
 * and the raw message it was read from.
 */
public class SecureChannelMessage {

	public int protocolVersion;
	public int messageType;
	public int protectionType;
	public boolean encrypted;
	public String serialNumber;
	public String nonce;
	public String body;
	public String authenticationTag;
	public String rawData;
}
