package com.cyvevex.digipass.sdk.utils.utilities.sc;

/**
 * The fields of a secure channel message that UtilitiesSDKSecureChannelMessageGenerator writes:
 * the header values, the serial number, and the nonce, body and authentication tag in
 * hexadecimal.
 */
public class UtilitiesSDKSecureChannelMessage {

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
