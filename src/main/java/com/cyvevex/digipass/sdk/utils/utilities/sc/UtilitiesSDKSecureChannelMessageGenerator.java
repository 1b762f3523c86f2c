package com.cyvevex.digipass.sdk.utils.utilities.sc;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.responses.UtilitiesSDKSecureChannelGenerateResponse;

/**
 * Writes a secure channel message in hexadecimal: one byte each for the protocol version, the
 * message type, the protection type and the encrypted flag, the 10-character serial number in
 * ASCII, the nonce, the body's length in bytes (2 bytes) and the body, then the authentication
 * tag when the message is protected.
 */
public final class UtilitiesSDKSecureChannelMessageGenerator {

	private UtilitiesSDKSecureChannelMessageGenerator() {
	}

	public static UtilitiesSDKSecureChannelGenerateResponse generateSecureChannelMessage(UtilitiesSDKSecureChannelMessage message) {
		if (message == null) {
			return new UtilitiesSDKSecureChannelGenerateResponse(-4205, null);
		}
		String body = message.body == null ? "" : message.body;
		String nonce = message.nonce == null ? "" : message.nonce;
		String tag = message.authenticationTag == null ? "" : message.authenticationTag;
		if (message.serialNumber == null || message.serialNumber.length() != 10) {
			return new UtilitiesSDKSecureChannelGenerateResponse(-4206, null);
		}
		if (!UtilitiesSDK.isHexaDecimal(body) || !UtilitiesSDK.isHexaDecimal(nonce) || !UtilitiesSDK.isHexaDecimal(tag)
				|| body.length() % 2 != 0 || body.length() / 2 > 0xFFFF) {
			return new UtilitiesSDKSecureChannelGenerateResponse(-4206, null);
		}
		StringBuilder sb = new StringBuilder();
		sb.append(UtilitiesSDK.bytesToHexa(new byte[]{(byte) message.protocolVersion, (byte) message.messageType,
				(byte) message.protectionType, (byte) (message.encrypted ? 1 : 0)}));
		sb.append(UtilitiesSDK.bytesToHexa(message.serialNumber.getBytes()));
		sb.append(nonce.toUpperCase());
		int length = body.length() / 2;
		sb.append(UtilitiesSDK.bytesToHexa(new byte[]{(byte) (length >> 8), (byte) length}));
		sb.append(body.toUpperCase());
		if (message.protectionType != 0) {
			sb.append(tag.toUpperCase());
		}
		return new UtilitiesSDKSecureChannelGenerateResponse(0, sb.toString());
	}
}
