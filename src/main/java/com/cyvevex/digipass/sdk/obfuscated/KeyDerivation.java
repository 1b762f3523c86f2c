package com.cyvevex.digipass.sdk.obfuscated;

import com.cyvevex.digipass.sdk.models.ActivationModel;
import com.cyvevex.digipass.sdk.models.DigipassException;
import com.cyvevex.digipass.sdk.models.DigipassModel;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;

/**
 * Derivation of the activation's device vector and of the secure channel's key material.
 */
final class KeyDerivation {

	private static final int DERIVATION_ITERATIONS = 1000;

	private KeyDerivation() {
	}

	/**
	 * A return code with the derived vector, which is null on error.
	 */
	static final class KeyResult {

		final int returnCode;
		final byte[] vector;

		KeyResult(int returnCode, byte[] vector) {
			this.returnCode = returnCode;
			this.vector = vector;
		}

		int getReturnCode() {
			return returnCode;
		}
	}

	/**
	 * An application key is optional; when given it is 16 bytes for a family tag of 0 or more.
	 */
	static void checkAppKey(byte[] appKey, int appKeyFamilyTag) throws DigipassException {
		if (appKey == null || appKey.length == 0) {
			return;
		}
		if (appKey.length != 16) {
			throw new DigipassException(-4024);
		}
		if (appKeyFamilyTag < 0) {
			throw new DigipassException(-4027);
		}
	}

	/**
	 * The device vector: the first 16 bytes of the HMAC-SHA-256, under the application key (or
	 * the serial number when there is none), of the serial number, the family tag and the build
	 * option.
	 */
	static KeyResult deriveDeviceVector(byte[] appKey, int appKeyFamilyTag, DigipassModel digipass, String buildOption) {
		String serial = digipass.properties.serialNumber;
		byte[] key = (appKey == null || appKey.length == 0) ? serial.getBytes() : appKey;
		byte[] data = (serial + appKeyFamilyTag + (buildOption == null ? "" : buildOption)).getBytes();
		UtilitiesSDKCryptoResponse response = UtilitiesSDK.hmac((byte) 3, data, key);
		if (response.getReturnCode() != 0) {
			return new KeyResult(response.getReturnCode(), null);
		}
		byte[] vector = new byte[16];
		System.arraycopy(response.getOutputData(), 0, vector, 0, 16);
		UtilitiesSDK.resetBytesArray(response.getOutputData());
		return new KeyResult(0, vector);
	}

	/**
	 * A static application vector replaces the derivation: the DIGIPASS records that an
	 * application vector keys it. The other inputs are the derivation's and unused here.
	 */
	static void applyAppVector(DigipassModel digipass, byte[] appKey, int appKeyLength, byte[] deviceId,
			int deviceIdLength, byte[] appVector, String buildOption) {
		digipass.state.appKeyUsed = appVector != null;
	}

	/**
	 * The salt of the secure channel keys: the serial number and the sequence number.
	 */
	static String buildSalt(ActivationModel am) {
		return (am.serialNumber == null ? "" : am.serialNumber) + (am.sequenceNumber == null ? "" : am.sequenceNumber);
	}

	/**
	 * PBKDF2-HMAC-SHA-256 of the key and the table name over the salt: 32 bytes.
	 */
	static byte[] deriveKeyMaterial(byte[] salt, ActivationModel am, String tableName, String keyHexa) {
		byte[] keyingMaterial = (keyHexa + tableName).getBytes();
		UtilitiesSDKCryptoResponse response = UtilitiesSDK.deriveKey((byte) 3, keyingMaterial, salt, DERIVATION_ITERATIONS, 32);
		UtilitiesSDK.resetBytesArray(keyingMaterial);
		return response.getOutputData();
	}
}
