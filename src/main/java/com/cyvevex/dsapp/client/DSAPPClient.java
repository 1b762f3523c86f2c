package com.cyvevex.dsapp.client;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;
import com.cyvevex.digipass.sdk.utils.utilities.srp.SRP6VascoClient;
import com.cyvevex.digipass.sdk.utils.utilities.srp.SRP6VascoUtils;
import com.cyvevex.dsapp.client.constants.SrpParameters;
import com.cyvevex.dsapp.client.exceptions.DSAPPException;
import com.cyvevex.dsapp.client.obfuscated.CryptoPrimitives;
import com.cyvevex.dsapp.client.obfuscated.KeyCodec;
import com.cyvevex.dsapp.client.responses.DecryptActivationDataResponse;
import com.cyvevex.dsapp.client.responses.GenerateSessionKeyResponse;
import com.cyvevex.dsapp.client.responses.InitializeProtocolResponse;
import com.cyvevex.dsapp.client.responses.InitializeRegistrationDataResponse;
import com.cyvevex.dsapp.client.responses.SRPClientEphemeralKeyResponse;
import com.cyvevex.dsapp.client.responses.SRPSessionKeyResponse;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

import lombok.SneakyThrows;

/**
 * Main implementation of the DS-APP protocol messages.
 * 
 */
public final class DSAPPClient {

  /** SDK version **/
  public static final String VERSION = "4.25.0";

	/**
	 * Computes Luhn checksum.
	 * 
	 * @param digits
	 *            the digits
	 * @return The check digit value
	 */
	private static byte computeLuhnDigit(byte[] digits) {
		// Starting with alternate set for odd lengths means the rightmost digit is always doubled,
		// as when computing a digit to append. Example: 7,9,9,2,7,3,9,8,7,1 gives 3.
		boolean alternate = (digits.length % 2) != 0;
		int sum = 0;
		for (int i = 0; i < digits.length; i++) {
			int n = digits[i];
			if (alternate) {
				n *= 2;
				if (n > 9) {
					// For doubled values 10 to 18, the digit sum q + r equals n - 9.
					int q = n / 10;
					int r = n % 10;
					n = q + r;
				}
			}
			sum += n;
			alternate = !alternate;
		}
		sum %= 10;
		// Tens complement. A sum of 0 stays 0, so digit input 0 to 9 yields a result of 0 to 9.
		if (sum != 0) {
			sum = 10 - sum;
		}
		return (byte) sum;
	}

	/**
	 * Luhn-style check character over character codes, used for the V1 shared data checksum.
	 */
	private static char computeLuhnChar(String s) {
		byte[] b = s.getBytes();
		// Doubling always starts at the first character, whatever the length.
		boolean alternate = true;
		int sum = 0;
		for (int i = 0; i < b.length; i++) {
			// Characters other than '0' to '9' add their code minus '0'. For example 'A' gives 17,
			// doubled 34, minus 9 gives 25.
			int n = b[i] - '0';
			if (alternate) {
				n *= 2;
				if (n > 9) {
					n -= 9;
				}
			}
			sum += n;
			alternate = !alternate;
		}
		sum %= 10;
		// The sum mod 10 is returned as is, without the tens complement that computeLuhnDigit
		// applies. For "12": 1 doubled is 2, plus 2 gives 4, so '4'.
		return (char) (sum + '0');
	}

	/**
	 * @param chs
	 *            the channel code
	 * @param useNewChecksum
	 *            selects the shared data checksum strategy
	 * @return the data to save in persistent storage on client side
	 */
	@SneakyThrows
	private static InitializeRegistrationDataResponse buildRegistrationData(String chs,
			boolean useNewChecksum) {
		try {
			// A null channel code passes this check; only lengths over 512 characters are
			// rejected. The -4502 raised here is turned into -4534 by initializeProtocol.
			if ((chs != null) && chs.length() > 512) {
				// Channel code too long.
				throw new DSAPPException(-4502);
			}
			AsymmetricCipherKeyPair clientKeyPair = CryptoPrimitives.generateKeyPair();
			ECPublicKeyParameters publicKey = (ECPublicKeyParameters) clientKeyPair.getPublic();
			String strPublicKey = KeyCodec.encodePublicKey(publicKey);
			ECPrivateKeyParameters privateKey = (ECPrivateKeyParameters) clientKeyPair.getPrivate();
			String strPrivateKey = KeyCodec.encodePrivateKey(privateKey);
			byte[] key = CryptoPrimitives.deriveChannelCodeKey(chs, useNewChecksum);
			String strKey = UtilitiesSDK.bytesToHexa(key);

			// Create random nonce: 4 random bytes
			String strKeyNonce = UtilitiesSDK.bytesToHexa(CryptoPrimitives.randomBytes(4));

			// Create random initial vector: 16 bytes
			byte[] initializationVector = CryptoPrimitives.randomBytes(16);
			String strInitializationVector = UtilitiesSDK.bytesToHexa(initializationVector);

			// Calculate encrypted public key + nonce
			byte[] uncryptedPublicKey = UtilitiesSDK.hexaToBytes(strPublicKey + strKeyNonce);
			// The plaintext is the encoded public key followed by the 4-byte nonce. Both are
			// joined as hex strings and decoded once.
			byte[] encryptedPublicKey = CryptoPrimitives.aesProcess(true, key, uncryptedPublicKey,
					initializationVector);
			String strPublicKeyNonceEncrypted = UtilitiesSDK.bytesToHexa(encryptedPublicKey);

			return new InitializeRegistrationDataResponse(strKey, strPublicKeyNonceEncrypted, strPrivateKey,
					strInitializationVector, strKeyNonce);
		} catch (DSAPPException e) {
			// The exception is rethrown as is so that -4502 keeps its code; any other failure
			// becomes -4501.
			throw e;
		} catch (Exception e) {
			// An exception occurred.
			throw new DSAPPException(-4501, e);
		}
	}

	/**
	 * Verify a challenge encrypted message
	 * 
	 * @param clientNonce
	 *            client nonce
	 * @param clientResponseEncrypted
	 *            encrypted client response
	 * @param sharedKey
	 *            Diffie-Hellman shared key
	 * @param clientInitializationVector
	 *            the initialization vector
	 * @return the received nonce
	 */
	@SneakyThrows
	private static String decryptAndVerifyChallenge(String clientNonce, String clientResponseEncrypted,
			byte[] sharedKey, String clientInitializationVector) {
		// Check the response from server
		byte[] clientResponseDecrypted = null;
		try {
			// Decrypt client response
			clientResponseDecrypted = CryptoPrimitives.aesTransform(false, sharedKey,
					UtilitiesSDK.hexaToBytes(clientResponseEncrypted),
					UtilitiesSDK.hexaToBytes(clientInitializationVector));
		} catch (DSAPPException e) {
			// Decryption failed
			throw new DSAPPException(-4524, e);
		}

		// The decrypted hex splits at the client nonce length. The first part is taken as the
		// server nonce, and the rest must equal the client nonce exactly. This is a case-sensitive
		// string compare against bytesToHexa output, so any extra trailing bytes fail with -4524.
		// A decrypted value shorter than the client nonce throws StringIndexOutOfBoundsException,
		// which generateSessionKey reports as -4501.
		String clientResponseDecrypedStr = UtilitiesSDK.bytesToHexa(clientResponseDecrypted);

		// Server nonce comes first
		String serverNonce = clientResponseDecrypedStr.substring(0, clientNonce.length());

		// Check response
		String serverResponse = clientResponseDecrypedStr.substring(clientNonce.length());
		if (!clientNonce.equals(serverResponse)) {
			// Invalid response
			throw new DSAPPException(-4524);
		}
		return serverNonce;
	}

	/**
	 * Step 3 of the Diffie-Hellman activation process: retrieve activation data
	 * 
	 * @param channelCode
	 *            channel code
	 * @param clientPrivateKey
	 *            client private key
	 * @param serverPublicKey_encrypted
	 *            encrypted server public key
	 * @param serverPublicNonce_encrypted
	 *            encrypted server public nonce
	 * @param encryptedActivationData_encrypted
	 *            encrypted activation data
	 * @param encryptedInactivationData_encrypted
	 *            encrypted inactivation data. Set to null if there is no
	 *            inactivation data.
	 * @param clientNonce
	 *            client nonce
	 * @param clientInitializationVector
	 *            client initialization vector
	 * @return response containing decrypted activation data
	 */
	@SneakyThrows
	public static DecryptActivationDataResponse decryptActivationData(String channelCode,
			String clientPrivateKey, String serverPublicKey_encrypted, String serverPublicNonce_encrypted,
			String encryptedActivationData_encrypted, String encryptedInactivationData_encrypted,
			String clientNonce, String clientInitializationVector) {
		try {
			// All session inputs are validated, the session key derived and the server challenge
			// checked first. The activation data is decrypted only after that succeeds.
			GenerateSessionKeyResponse response = generateSessionKey(channelCode, clientPrivateKey,
					serverPublicKey_encrypted, serverPublicNonce_encrypted, clientNonce, clientInitializationVector);
			
			// Decrypt server data
			String activationData;
			try {
				// This is decrypted with the caller's original IV, not the new IV from the session
				// key response. It is turned into a String with the platform default charset.
				activationData = new String(decryptData(encryptedActivationData_encrypted, response.getSessionKey(),
						clientInitializationVector));
			} catch (Exception e) {
				// decryptData throws DSAPPException without declaring it
				if (e instanceof DSAPPException) {
					// decryptData reports empty or non-hex data as -4532/-4533, and here they
					// become the activation-data codes -4518/-4519. Any other code, such as a
					// wrong key length, passes through unchanged.
					if (((DSAPPException) e).getErrorCode() == -4532) {
						throw new DSAPPException(-4518);
					} else if (((DSAPPException) e).getErrorCode() == -4533) {
						throw new DSAPPException(-4519);
					}
				}
				throw e;
			}

			String inactivationData = null;
			// Inactivation data is optional. Null, empty or the literal "0" leaves it null in the
			// response.
			if (!UtilitiesSDK.isNullOrEmpty(encryptedInactivationData_encrypted)
					&& !encryptedInactivationData_encrypted.equals("0")) {
				try {
					inactivationData = new String(decryptData(encryptedInactivationData_encrypted,
							response.getSessionKey(), clientInitializationVector));
				} catch (Exception e) {
					// decryptData throws DSAPPException without declaring it
					if (e instanceof DSAPPException && ((DSAPPException) e).getErrorCode() == -4533) {
						// Only -4533 is remapped here. The empty case cannot occur, because empty
						// input is skipped above.
						throw new DSAPPException(-4520);
					}
					throw e;
				}
			}

			 // The returned IV is the fresh one used to encrypt the server nonce reply, not the
			 // one the activation data was decrypted with.
			 return new DecryptActivationDataResponse(activationData, inactivationData,
			 response.getEncryptedServerNonce(), response.getClientInitialVector());
		} catch (DSAPPException e) {
			throw e;
		} catch (Exception e) {
			// An exception occurred.
			throw new DSAPPException(-4501, e);
		}
	}

	/**
	 * Decrypt data
	 * 
	 * @param aesEncryptedData
	 *            AES encrypted data
	 * @param sharedKey
	 *            Diffie-Hellman shared key
	 * @param clientInitializationVector
	 *            client initialization vector
	 * @return the decrypted data in raw format (byte array)
	 */
	@SneakyThrows
	public static byte[] decryptData(String aesEncryptedData, String sharedKey,
			String clientInitializationVector) {
		// Arguments are validated in the order data, key, IV. Validation errors keep their own
		// codes, and any other failure becomes -4501.
		try {
			// VALIDATE INPUTS
			validateSessionParameters(aesEncryptedData, sharedKey, clientInitializationVector);

			// DECRYPT
			byte[] dataDecrypted = CryptoPrimitives.aesTransform(false, UtilitiesSDK.hexaToBytes(sharedKey),
					UtilitiesSDK.hexaToBytes(aesEncryptedData),
					UtilitiesSDK.hexaToBytes(clientInitializationVector));

			return dataDecrypted;
		} catch (DSAPPException e) {
			throw e;
		} catch (Exception e) {
			// An exception occurred.
			throw new DSAPPException(-4501, e);
		}
	}

	/**
	 * Decrypt data, derive and verify keys
	 * 
	 * @param clientSessionKey_encrypted
	 *            SRP Session key
	 * @param aesEncryptedData
	 *            AES encrypted data
	 * @param clientInitializationVector
	 *            client initialization vector
	 * @param hmacData
	 *            expected HMAC over AES encrypted data + initialization vector
	 * @return the decrypted data in raw format (byte array)
	 */
	@SneakyThrows
	public static byte[] decryptSRPData(String clientSessionKey_encrypted, String aesEncryptedData,
			String clientInitializationVector, String hmacData) {
		try {
			// Validation order decides which error is reported first: session key (64 hex), data,
			// IV, then HMAC.
			byte[] sessionKey = parseSessionKey(clientSessionKey_encrypted);
			if (UtilitiesSDK.isNullOrEmpty(aesEncryptedData)) {
				throw new DSAPPException(-5734);
			} else if (!UtilitiesSDK.isHexaDecimal(aesEncryptedData)) {
				throw new DSAPPException(-5735);
			}

			// VALIDATE INITIALIZATION VECTOR
			if (UtilitiesSDK.isNullOrEmpty(clientInitializationVector)) {
				throw new DSAPPException(-5731);
			} else if (clientInitializationVector.length() != 16) {
				// Unlike the Diffie-Hellman IV, this one is 16 hex characters, i.e. 8 bytes.
				throw new DSAPPException(-5732);
			} else if (!UtilitiesSDK.isHexaDecimal(clientInitializationVector)) {
				throw new DSAPPException(-5733);
			}
			validateMacKey(hmacData);
			// The MAC covers the ciphertext followed by the 8-byte IV as received, not the
			// zero-padded one. It is checked before any decryption, and a mismatch throws -5737.
			ByteArrayOutputStream byteArrayOuputStream = new ByteArrayOutputStream();
			byteArrayOuputStream.write(UtilitiesSDK.hexaToBytes(aesEncryptedData));
			byteArrayOuputStream.write(UtilitiesSDK.hexaToBytes(clientInitializationVector));
			verifySRPMAC(clientSessionKey_encrypted, byteArrayOuputStream.toByteArray(), hmacData);
			// The encryption key is derived from the session key with 0xB0, while verifySRPMAC
			// derives the MAC key from the same session key with 0xB2. The two keys therefore
			// differ.
			UtilitiesSDKCryptoResponse encryptionKeyResponse = SRP6VascoUtils.deriveKey(sessionKey, (byte) 0xB0);
			if (encryptionKeyResponse.getReturnCode() != 0) {
				// Internal error.
				throw new DSAPPException(-4501);
			}

			// Initialization vector must be 8 bytes and complete with zeros
			byte[] correctIv = new byte[16];
			// Example: IV "0102030405060708" becomes 01 02 03 04 05 06 07 08 followed by eight 00
			// bytes.
			byte[] firstCunkIv = UtilitiesSDK.hexaToBytes(clientInitializationVector);
			System.arraycopy(firstCunkIv, 0, correctIv, 0, 8);
			for (int i = 8; i < 16; i++) {
				correctIv[i] = 0x00;
			}

			UtilitiesSDKCryptoResponse cryptoResp = UtilitiesSDK.decrypt((byte) 3, (byte) 4,
					encryptionKeyResponse.getOutputData(), correctIv, UtilitiesSDK.hexaToBytes(aesEncryptedData));
			if (cryptoResp.getReturnCode() != 0) {
				// Internal error.
				throw new DSAPPException(-4501);
			}

			return cryptoResp.getOutputData();
		} catch (DSAPPException e) {
			throw e;
		} catch (Exception e) {
			// An exception occurred.
			throw new DSAPPException(-4501, e);
		}
	}

	/**
	 * Validates the values of fields that have a fixed length. Throws
	 * exceptions if values haven't the correct length or format.
	 * 
	 * @param clientNonce
	 *            the encrypted data
	 * @param clientResponse
	 *            the shared key
	 * @param clientInitializationVector
	 *            the initialization vector
	 */
	@SneakyThrows
	private static void validateSessionParameters(String clientNonce, String clientResponse,
			String clientInitializationVector) {
		// VALIDATE NONCE
		if (UtilitiesSDK.isNullOrEmpty(clientNonce)) {
			// The only caller shown, decryptData, passes the encrypted data as clientNonce and the
			// key as clientResponse. So -4532/-4533 describe the data, -4529 to -4531 the key
			// (exactly 32 hex characters), and -4521 to -4523 the IV.
			throw new DSAPPException(-4532);
		} else if (!UtilitiesSDK.isHexaDecimal(clientNonce)) {
			throw new DSAPPException(-4533);
		}

		// VALIDATE RESPONSE
		if (UtilitiesSDK.isNullOrEmpty(clientResponse)) {
			throw new DSAPPException(-4529);
		} else if (clientResponse.length() != 32) {
			throw new DSAPPException(-4530);
		} else if (!UtilitiesSDK.isHexaDecimal(clientResponse)) {
			throw new DSAPPException(-4531);
		}

		// VALIDATE INITIALIZATION VECTOR
		if (UtilitiesSDK.isNullOrEmpty(clientInitializationVector)) {
			throw new DSAPPException(-4521);
		} else if (clientInitializationVector.length() != 32) {
			throw new DSAPPException(-4522);
		} else if (!UtilitiesSDK.isHexaDecimal(clientInitializationVector)) {
			throw new DSAPPException(-4523);
		}
	}

	/**
	 * Validates the values of fields that have a fixed length. Throws
	 * exceptions if values haven't the correct length or format.
	 * 
	 * @param channelCode
	 *            the channel code
	 * @param clientPrivateKey
	 *            the client private key
	 * @param serverPublicKey_encrypted
	 *            the encrypted server public key
	 * @param serverNonce_encrypted
	 *            the server encrypted nonce
	 * @param clientNonce
	 *            the client nonce
	 * @param clientInitializationVector
	 *            the initialization vector
	 */
	@SneakyThrows
	private static void validateSessionKeyInputs(String channelCode, String clientPrivateKey,
			String serverPublicKey_encrypted, String serverNonce_encrypted, String clientNonce,
			String clientInitializationVector) {
		// VALIDATE CHANNEL CODE
		if (UtilitiesSDK.isNullOrEmpty(channelCode)) {
			throw new DSAPPException(-4503);
		} else if (channelCode.length() != 32) {
			throw new DSAPPException(-4504);
		} else if (!UtilitiesSDK.isHexaDecimal(channelCode)) {
			throw new DSAPPException(-4505);
		}

		// VALIDATE CLIENT PRIVATE KEY
		if (UtilitiesSDK.isNullOrEmpty(clientPrivateKey)) {
			throw new DSAPPException(-4506);
		} else if (clientPrivateKey.length() != 64) {
			throw new DSAPPException(-4507);
		} else if (!UtilitiesSDK.isHexaDecimal(clientPrivateKey)) {
			throw new DSAPPException(-4508);
		}

		// VALIDATE SERVER PUBLIC KEY
		if (UtilitiesSDK.isNullOrEmpty(serverPublicKey_encrypted)) {
			throw new DSAPPException(-4509);
		} else if (serverPublicKey_encrypted.length() != 128) {
			throw new DSAPPException(-4510);
		} else if (!UtilitiesSDK.isHexaDecimal(serverPublicKey_encrypted)) {
			throw new DSAPPException(-4511);
		}

		// VALIDATE SERVER NONCE
		if (UtilitiesSDK.isNullOrEmpty(serverNonce_encrypted)) {
			throw new DSAPPException(-4512);
		} else if (serverNonce_encrypted.length() != 32) {
			throw new DSAPPException(-4513);
		} else if (!UtilitiesSDK.isHexaDecimal(serverNonce_encrypted)) {
			throw new DSAPPException(-4514);
		}

		// VALIDATE CLIENT NONCE
		if (UtilitiesSDK.isNullOrEmpty(clientNonce)) {
			throw new DSAPPException(-4515);
		} else if (clientNonce.length() != 8) {
			throw new DSAPPException(-4516);
		} else if (!UtilitiesSDK.isHexaDecimal(clientNonce)) {
			throw new DSAPPException(-4517);
		}

		// VALIDATE INITIALIZATION VECTOR
		if (UtilitiesSDK.isNullOrEmpty(clientInitializationVector)) {
			throw new DSAPPException(-4521);
		} else if (clientInitializationVector.length() != 32) {
			throw new DSAPPException(-4522);
		} else if (!UtilitiesSDK.isHexaDecimal(clientInitializationVector)) {
			throw new DSAPPException(-4523);
		}
	}

	/**
	 * Computes the Luhn check digit over the decimal digits of the string's
	 * bytes.
	 * 
	 * @param checkString
	 *            the checked string in string format
	 * @return the check digit
	 */
	private static char computeCheckDigitChar(String checkString) {
		// Array to hold input values
		byte[] checkDigits = toDecimalDigitBytes(checkString.getBytes());

		// Example: "12" has bytes 49 and 50, which expand to 4,9,5,0. Luhn over these sums to 18,
		// and 10 - 8 gives 2, so '2'.
		final int checkDigit = computeLuhnDigit(checkDigits);

		return (char) (checkDigit + '0');
	}

	/**
	 * SRP Protocol Generate Client Ephemeral Key Response.
	 * 
	 * @return SRPClientEphemeralKeyResponse the SRP Protocol Generate Client
	 *         Ephemeral Key Response.
	 */
	@SneakyThrows
	public static SRPClientEphemeralKeyResponse generateSRPClientEphemeralKey() {

		// There is no separate DSAPPException catch here, so every failure, including a
		// DSAPPException, is reported as -4501.
		try {
			SRP6VascoClient srp6VascoClient = new SRP6VascoClient();
			srp6VascoClient.init(SrpParameters.prime, SrpParameters.generator, (byte) 3, SrpParameters.random);
			BigInteger publicValue = srp6VascoClient.generateClientCredentials();
			BigInteger privateValue = srp6VascoClient.getPrivA();
			// toString(16) drops leading zeros, so the hex length varies. parseClientPublicValue
			// and parseNonZeroValue accept any length up to 512 characters.
			String generatedClientCredentials = publicValue.toString(16).toUpperCase();
			String privateKey = privateValue.toString(16).toUpperCase();
			return new SRPClientEphemeralKeyResponse(generatedClientCredentials, privateKey);
		} catch (Exception e) {
			// An exception occurred.
			throw new DSAPPException(-4501, e);
		}
	}

	/**
	 * SRP Protocol Generate Session Key Response.
	 * 
	 * @param clientCredentials_encrypted
	 *            the generatedClientCredentials
	 * @param clientPrivateKey_encrypted
	 *            the clientPrivateKey_encrypted
	 * @param serverPublicValue_encrypted
	 *            the serverPublicValue_encrypted
	 * @param userId
	 *            the userId
	 * @param userPassword
	 *            the userPassword
	 * @param salt
	 *            the salt
	 * @return SRPSessionKeyResponse the SRP Protocol Generate Session Key
	 *         Response.
	 */
	@SneakyThrows
	public static SRPSessionKeyResponse generateSRPSessionKey(String clientCredentials_encrypted,
			String clientPrivateKey_encrypted, String serverPublicValue_encrypted, String userId,
			String userPassword, String salt) {

		try {
			// The three values are parsed before the user fields are checked, so a bad value is
			// reported ahead of a bad user ID, password or salt. b and sek must not be 0 mod the
			// prime, while a only must not be zero.
			BigInteger b = parseClientPublicValue(clientCredentials_encrypted);
			BigInteger a = parseNonZeroValue(clientPrivateKey_encrypted);
			BigInteger sek = parseServerPublicValue(serverPublicValue_encrypted);
			
			validateUserId(userId);
			validateSRPUserPassword(userPassword);
			validateSalt(salt);

			byte[] s = UtilitiesSDK.hexaToBytes(salt);
			// User ID and password lengths are checked in characters (4 to 64), but UTF-8 can give
			// more bytes for non-ASCII text.
			byte[] i = userId.getBytes("UTF-8");
			byte[] passwordBytes = userPassword.getBytes("UTF-8");
			SRP6VascoClient srp6VascoClient = new SRP6VascoClient();
			// This is a fresh client with the same prime, generator, (byte) 3 and random as
			// generateSRPClientEphemeralKey. Nothing is carried over from that call; its private
			// value comes back in as a.
			srp6VascoClient.init(SrpParameters.prime, SrpParameters.generator, (byte) 3, SrpParameters.random);

			UtilitiesSDKCryptoResponse calculateHashedSecret = srp6VascoClient
					.calculateHashedSecret(sek, b, a, s, i, passwordBytes);
			if (calculateHashedSecret.getReturnCode() != 0) {
				// Internal error.
				throw new DSAPPException(-4501);
			}
			byte[] sessionKey = calculateHashedSecret.getOutputData();
			// Evidence uses the same (byte) 3, prime and generator as init, plus the session key
			// just computed. Changing one of these on one side alone changes the evidence.
			UtilitiesSDKCryptoResponse calculateClientEvidenceMessage = SRP6VascoUtils
					.calculateClientEvidenceMessage((byte) 3, SrpParameters.prime, SrpParameters.generator, b, sek,
							sessionKey, i, s);

			if (calculateClientEvidenceMessage.getReturnCode() != 0) {
				// Internal error.
				throw new DSAPPException(-4501);
			}
			// Later SRP calls accept this key only as exactly 64 hex characters (see
			// parseSessionKey).
			String sessionKeyStr = UtilitiesSDK.bytesToHexa(sessionKey);
			String clientEvidenceMessage = UtilitiesSDK.bytesToHexa(calculateClientEvidenceMessage.getOutputData());
			return new SRPSessionKeyResponse(sessionKeyStr, clientEvidenceMessage);

		} catch (DSAPPException e) {
			throw e;
		} catch (Exception e) {
			// An exception occurred.
			throw new DSAPPException(-4501, e);
		}
	}

	/**
	 * Retrieve activation data.
	 * 
	 * @param channelCode
	 *            channel code
	 * @param clientPrivateKey
	 *            client private key
	 * @param serverPublicKey_encrypted
	 *            encrypted server public key
	 * @param serverNonce_encrypted
	 *            encrypted server nonce
	 * @param clientNonce
	 *            client nonce
	 * @param clientInitializationVector
	 *            client initialization vector
	 * @return the session key + encrypted server nonce + new client
	 *         initialization vector
	 */
	@SneakyThrows
	public static GenerateSessionKeyResponse generateSessionKey(String channelCode, String clientPrivateKey,
			String serverPublicKey_encrypted, String serverNonce_encrypted, String clientNonce,
			String clientInitializationVector) {
		// Expected hex lengths are: channel code 32 (16-byte AES key), private key 64, encrypted
		// server public key 128, encrypted server nonce 32, client nonce 8 (4 bytes) and IV 32 (16
		// bytes). All of them are checked before any decryption.
		try {
			// VALIDATE INPUTS
			validateSessionKeyInputs(channelCode, clientPrivateKey, serverPublicKey_encrypted,
					serverNonce_encrypted, clientNonce, clientInitializationVector);

			// Decrypt server public key
			byte[] uncryptedServerPublicKey = CryptoPrimitives.aesProcess(false,
					UtilitiesSDK.hexaToBytes(channelCode), UtilitiesSDK.hexaToBytes(serverPublicKey_encrypted),
					UtilitiesSDK.hexaToBytes(clientInitializationVector));

			/***********************/
			/*** DIFFIE HELLMAN ****/
			/***********************/

			// Generate the session key
			String serverPublicKeyStr = UtilitiesSDK.bytesToHexa(uncryptedServerPublicKey);
			// The server public key, decrypted with the channel code and the caller's IV, is
			// combined with the client private key. The result is the session key, returned in
			// hex.
			byte[] sessionKey = CryptoPrimitives.deriveSharedKey(KeyCodec.decodePrivateKey(clientPrivateKey),
					KeyCodec.decodePublicKey(serverPublicKeyStr));
			String sessionKeyStr = UtilitiesSDK.bytesToHexa(sessionKey);

			/****************************************/
			/*** VERIFY DataSecure response ****/
			/****************************************/
			String serverNonce = decryptAndVerifyChallenge(clientNonce, serverNonce_encrypted, sessionKey,
					clientInitializationVector);

			/****************************************/
			/*** Create ACS response from server nonce ****/
			/****************************************/

			// The client can now safely send this cyphered server nonce as it's
			// response. The server will then be able to verify it since this
			// nonce was only known to the correct client. Create a new
			// initialization vector: 16 bytes
			byte[] peerAppNonce = CryptoPrimitives.randomBytes(16);
			String peerAppNonceStr = UtilitiesSDK.bytesToHexa(peerAppNonce);
			// The reply is encrypted with the session key under a fresh random IV, not the
			// caller's IV. That IV is returned as the new client IV and must accompany the
			// encrypted nonce.
			byte[] serverNonceEncrypted = CryptoPrimitives.aesTransform(true, sessionKey,
					UtilitiesSDK.hexaToBytes(serverNonce), peerAppNonce);
			String serverNonceEncryptedStr = UtilitiesSDK.bytesToHexa(serverNonceEncrypted);

			return new GenerateSessionKeyResponse(sessionKeyStr, serverNonceEncryptedStr, peerAppNonceStr);
		} catch (DSAPPException e) {
			throw e;
		} catch (Exception e) {
			// An exception occurred.
			throw new DSAPPException(-4501, e);
		}
	}

	/**
	 * Verify the checksum of the serialized shared data.
	 * 
	 * @param sharedDataEncrypted
	 *            the encrypted shared data
	 * @param useNewChecksum
	 *            verify the checksum of the serialized shared data using the
	 *            decimal digit Luhn algorithm when true
	 */
	@SneakyThrows
	private static void checkSharedDataChecksum(String sharedDataEncrypted, boolean useNewChecksum) {
		try {
			// Validate inputs
			/** Just check that get an input **/
			if (UtilitiesSDK.isNullOrEmpty(sharedDataEncrypted)) {
				// Data is empty.
				throw new DSAPPException(-4525);
			}

			/**
			 * shared data serialized length must be at least 4 characters
			 */
			if (sharedDataEncrypted.length() < 4) {
				// Data is too short.
				throw new DSAPPException(-4526);
			}

			/**
			 * the shared data must be under a certain size
			 */
			if (sharedDataEncrypted.length() > 512) {
				// Data is too long.
				throw new DSAPPException(-4527);
			}

			/**
			 * Verify Luhn with last digit containing expected checksum
			 */
			final int checksum = sharedDataEncrypted.charAt(sharedDataEncrypted.length() - 1);
			// The last character is the check character and is excluded from the computation. With
			// lengths 4 to 512, at least three characters are checked.
			char excepectedChecksum;
			// V1 (false) runs computeLuhnChar over the raw characters, while V2 first expands each
			// character code into decimal digits. For "12" V1 expects '4' and V2 expects '2', so
			// data checked with the wrong strategy is reported as corrupted.
			if (!useNewChecksum) {
				excepectedChecksum = computeLuhnChar(sharedDataEncrypted.substring(0,
						sharedDataEncrypted.length() - 1));
			} else {
				excepectedChecksum = computeCheckDigitChar(sharedDataEncrypted.substring(0,
						sharedDataEncrypted.length()-1));
			}

			// checksum holds the character's code, so this is a plain character comparison, and
			// case matters for any non-digit.
			if (checksum != excepectedChecksum) {
				// Corrupted data.
				throw new DSAPPException(-4528);
			}
		} catch (DSAPPException e) {
			throw e;
		} catch (Exception e) {
			// An exception occurred.
			throw new DSAPPException(-4501, e);
		}
	}

	/**
	 * Splits each byte value into its decimal digits; the hundreds digit is
	 * only written when it is not zero (9 => 0,9; 10 => 1,0; 123 => 1,2,3).
	 * 
	 * @param hexaBytes
	 *            the hexaBytes
	 * @return the byte array corresponding to input parameter
	 */
	private static byte[] toDecimalDigitBytes(byte[] hexaBytes) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		for (int i = 0; i < hexaBytes.length; i++) {
			// Java bytes are signed. ASCII input gives 0 to 127 ('A' = 65 -> 6,5; 'z' = 122 ->
			// 1,2,2), while a byte above 0x7F gives a negative value and negative digits.
			int value = hexaBytes[i];
			int hundreds = value / 100;
			int tens = (value % 100) / 10;
			int units = value % 10;

			if (hundreds != 0) {
				output.write(hundreds);
			}
			output.write(tens);
			output.write(units);
		}
		return output.toByteArray();
	}

	/**
	 * Step 1 of the Diffie-Hellman activation process: protocol initialization.
	 * 
	 * @param chs
	 *            channel code
	 * @return response containing client private key, public key + encrypted
	 *         client nonce, initialization vector(IV) and client nonce (plain)
	 *         encoded in hexadecimal
	 */
	public static InitializeProtocolResponse initializeProtocol(String chs) throws DSAPPException {
		InitializeRegistrationDataResponse response;
		try {
			// This goes through initializeRegistrationData, i.e. the V2 checksum strategy.
			response = initializeRegistrationData(chs);
		} catch (Exception e) {
			// The callee throws DSAPPException without declaring it
			if (e instanceof DSAPPException && ((DSAPPException) e).getErrorCode() == -4502) {
				// Channel code too long.
				throw new DSAPPException(-4534);
			}
			throw e;
		}
		return new InitializeProtocolResponse(response.getChsKey(),
				response.getEncryptedClientPublicKeyAndNonce(), response.getClientPrivateKey(),
				response.getClientInitialVector(), response.getClientNonce());
	}

	/**
	 * Step 1 of the Diffie-Hellman activation process: protocol initialization.
	 * 
	 * @param chs
	 *            channel code
	 * @return response containing client private key, public key + encrypted
	 *         client nonce, initialization vector(IV) and client nonce (plain)
	 *         encoded in hexadecimal
	 */
	public static InitializeRegistrationDataResponse initializeRegistrationData(String chs) {
		// The unversioned entry point uses V2.
		return initializeRegistrationDataV2(chs);
	}

	/**
	 * Step 1 of the Diffie-Hellman activation process: protocol initialization.
	 *
	 * Uses the V1 channel code checksum strategy.
	 * 
	 * @param chs the channel code
	 * @return response containing client private key, public key + encrypted client
	 *         nonce, initialization vector(IV) and client nonce (plain) encoded in
	 *         hexadecimal
	 */
	public static InitializeRegistrationDataResponse initializeRegistrationDataV1(String chs) {
		return buildRegistrationData(chs, false);
	}

	/**
	 * Step 1 of the Diffie-Hellman activation process: protocol initialization.
	 *
	 * Uses the V2 channel code checksum strategy.
	 * 
	 * @param chs the channel code
	 * @return response containing client private key, public key + encrypted client
	 *         nonce, initialization vector(IV) and client nonce (plain) encoded in
	 *         hexadecimal
	 */
	public static InitializeRegistrationDataResponse initializeRegistrationDataV2(String chs) {
		return buildRegistrationData(chs, true);
	}

	/**
	 * Parses and validates the client public value: it must not be 0 mod N.
	 * 
	 * @param clientPublicValue
	 *            the clientPublicValue
	 * @return the parsed value
	 */
	@SneakyThrows
	private static BigInteger parseClientPublicValue(String clientPublicValue) {
		if (UtilitiesSDK.isNullOrEmpty(clientPublicValue)) {
			// Client public value cannot be null or empty.
			throw new DSAPPException(-5700);
		}
		// The length limit is applied before parsing, which bounds the value to 2048 bits.
		if (clientPublicValue.length() > 512) {
			// Ephemeral is too long.
			throw new DSAPPException(-5701);
		}
		if (!UtilitiesSDK.isHexaDecimal(clientPublicValue)) {
			// Ephemeral is not hexa
			throw new DSAPPException(-5703);
		}

		BigInteger b = new BigInteger(clientPublicValue, 16);

		// SRP-6 requires public values that are nonzero mod the prime. A multiple of the prime is
		// rejected here with -5702.
		if (b.mod(SrpParameters.prime).equals(BigInteger.ZERO)) {
			// Invalid ephemeral.
			throw new DSAPPException(-5702);
		}
		return b;
	}

	/**
	 * Parses a value that must be different from 0.
	 * 
	 * @param clientPrivateValue
	 *            the clientPrivateValue
	 * @return the parsed value
	 */
	@SneakyThrows
	private static BigInteger parseNonZeroValue(String clientPrivateValue) {
		if (UtilitiesSDK.isNullOrEmpty(clientPrivateValue)) {
			// Client private value empty
			throw new DSAPPException(-5715);
		}
		if (clientPrivateValue.length() > 512) {
			// Client private value too long.
			throw new DSAPPException(-5716);
		}
		if (!UtilitiesSDK.isHexaDecimal(clientPrivateValue)) {
			// Client private value is not hexa
			throw new DSAPPException(-5718);
		}
		BigInteger b = new BigInteger(clientPrivateValue, 16);
		// Only exact zero is rejected; unlike the public values, no reduction mod the prime is
		// applied.
		if (BigInteger.ZERO.equals(b)) {
			// Invalid client private value.
			throw new DSAPPException(-5717);
		}
		return b;
	}

	/**
	 * Parses and validates the server public value: it must not be 0 mod N.
	 * 
	 * @param serverPublicValue
	 *            the serverPublicValue
	 * @return server public value
	 */
	@SneakyThrows
	private static BigInteger parseServerPublicValue(String serverPublicValue) {
		if (UtilitiesSDK.isNullOrEmpty(serverPublicValue)) {
			// Server public value cannot be null or empty.
			throw new DSAPPException(-5711);
		}
		if (serverPublicValue.length() > 512) {
			// Server public value is too long.
			throw new DSAPPException(-5712);
		}
		if (!UtilitiesSDK.isHexaDecimal(serverPublicValue)) {
			// Server public value is not hexa.
			throw new DSAPPException(-5714);
		}

		BigInteger sek = new BigInteger(serverPublicValue, 16);
		if (sek.mod(SrpParameters.prime).equals(BigInteger.ZERO)) {
			// Invalid server public value.
			throw new DSAPPException(-5713);
		}
		return sek;
	}

	/**
	 * Validate client evidence format.
	 * 
	 * @param clientEvidence
	 *            the clientEvidence
	 * 
	 */
	@SneakyThrows
	private static void validateClientEvidence(String clientEvidence) {
		if (UtilitiesSDK.isNullOrEmpty(clientEvidence)) {
			// Client evidence cannot be null or empty.
			throw new DSAPPException(-5722);
		}
		if (clientEvidence.length() != 64) {
			// Client evidence wrong size.
			throw new DSAPPException(-5723);
		}
		if (!UtilitiesSDK.isHexaDecimal(clientEvidence)) {
			// Client evidence is not hexa.
			throw new DSAPPException(-5724);
		}
	}

	/**
	 * Validate server evidence format.
	 * 
	 * @param serverEvidence
	 *            the serverEvidence
	 */
	@SneakyThrows
	private static void validateServerEvidence(String serverEvidence) {
		if (UtilitiesSDK.isNullOrEmpty(serverEvidence)) {
			// Server evidence cannot be null or empty.
			throw new DSAPPException(-5725);
		}
		if (serverEvidence.length() != 64) {
			// Server evidence wrong size.
			throw new DSAPPException(-5726);
		}
		if (!UtilitiesSDK.isHexaDecimal(serverEvidence)) {
			// Server evidence is not hexa.
			throw new DSAPPException(-5727);
		}
	}

	/**
	 * Validates and parses the session key.
	 * 
	 * @param sessionKey
	 *            the sessionKey
	 * @return the parsed value
	 */
	@SneakyThrows
	private static byte[] parseSessionKey(String sessionKey) {
		if (UtilitiesSDK.isNullOrEmpty(sessionKey)) {
			// Session Key cannot be null or empty.
			throw new DSAPPException(-5719);
		}
		if (sessionKey.length() != 64) {
			// Session Key wrong size.
			throw new DSAPPException(-5720);
		}
		if (!UtilitiesSDK.isHexaDecimal(sessionKey)) {
			// Session Key is not hexa.
			throw new DSAPPException(-5721);
		}
		return UtilitiesSDK.hexaToBytes(sessionKey);
	}

	/**
	 * Validates user name.
	 * 
	 * @param userId
	 *            the userId
	 */
	@SneakyThrows
	private static void validateUserId(String userId) {
		if (UtilitiesSDK.isNullOrEmpty(userId)) {
			// User ID cannot be null or empty.
			throw new DSAPPException(-5704);
		}
		if (userId.length() < 4 || userId.length() > 64) {
			// User ID wrong size.
			throw new DSAPPException(-5705);
		}
	}

	/**
	 * Validates user password.
	 * 
	 * @param userPassword
	 *            the userPassword
	 */
	@SneakyThrows
	private static void validateSRPUserPassword(String userPassword) {
		if (UtilitiesSDK.isNullOrEmpty(userPassword)) {
			// User password cannot be null or empty.
			throw new DSAPPException(-5706);
		}
		if (userPassword.length() < 4 || userPassword.length() > 64) {
			// User password wrong size.
			throw new DSAPPException(-5707);
		}
	}

	/**
	 * Validates static salt.
	 * 
	 * @param salt
	 *            the salt
	 */
	@SneakyThrows
	private static void validateSalt(String salt) {
		if (UtilitiesSDK.isNullOrEmpty(salt)) {
			// Salt cannot be null or empty.
			throw new DSAPPException(-5708);
		}
		if (salt.length() != 32) {
			// Salt wrong size.
			throw new DSAPPException(-5709);
		}
		if (!UtilitiesSDK.isHexaDecimal(salt)) {
			// Salt is not hexa.
			throw new DSAPPException(-5710);
		}
	}

	/**
	 * Validate mac Key.
	 * 
	 * @param hmacData
	 *            the hamcData
	 */
	@SneakyThrows
	private static void validateMacKey(String hmacData) {
		if (UtilitiesSDK.isNullOrEmpty(hmacData)) {
			// Hmac data is null or empty.
			throw new DSAPPException(-5728);
		}
		if (hmacData.length() != 64) {
			// Hmac data wrong size.
			throw new DSAPPException(-5729);
		}
		if (!UtilitiesSDK.isHexaDecimal(hmacData)) {
			// Hmac data is not hexa.
			throw new DSAPPException(-5730);
		}
	}

	/**
	 * Verify the checksum of the serialized SRP user password.
	 * 
	 * @param srpUserPassword
	 */
	public static void validateSRPUserPasswordChecksum(String srpUserPassword) {
		// Password length 4 to 64 is checked first, so the 4 to 512 limits of the checksum check
		// never decide here. The last character must be a V2 check digit.
		validateSRPUserPassword(srpUserPassword);
		validateSharedDataChecksumV2(srpUserPassword);
	}

	/**
	 * Verify the checksum of the serialized shared data.
	 * 
	 * @param sharedDataEncrypted
	 *            the encrypted shared data
	 */
	public static void validateSharedDataChecksum(String sharedDataEncrypted) {
		checkSharedDataChecksum(sharedDataEncrypted, false);
	}

	/**
	 * Verify the checksum of the serialized shared data Strategy of Cds.
	 * 
	 * @param sharedDataEncrypted
	 *            the encrypted shared data
	 */
	public static void validateSharedDataChecksumV1(String sharedDataEncrypted) {
		// V1 is the same as the unversioned check: computeLuhnChar over the raw characters.
		validateSharedDataChecksum(sharedDataEncrypted);
	}

	/**
	 * Verify the checksum of the serialized shared data Compatible Cmid Mobile
	 * 
	 * @param sharedDataEncrypted
	 */
	public static void validateSharedDataChecksumV2(String sharedDataEncrypted) {
		checkSharedDataChecksum(sharedDataEncrypted, true);
	}

	/**
	 * Verify SRP MAC
	 * 
	 * @param clientSessionKey_encrypted
	 *            SRP Session key
	 * @param hmacData
	 *            the data the HMAC is computed over
	 * @param hmacKey
	 *            the expected HMAC in hexadecimal
	 * 
	 */
	@SneakyThrows
	public static void verifySRPMAC(String clientSessionKey_encrypted, byte[] hmacData, String hmacKey) {
		try {
			// The session key is parsed here again, so the 64-hex-character rule also applies when
			// this method is called directly.
			byte[] sessionKey = parseSessionKey(clientSessionKey_encrypted);

			if (UtilitiesSDK.isNullOrEmpty(hmacData)) {
				// HMAC data is empty.
				throw new DSAPPException(-5738);
			}
			validateMacKey(hmacKey);
			// The MAC key uses 0xB2, distinct from the 0xB0 encryption key in decryptSRPData.
			UtilitiesSDKCryptoResponse encryptionKeyResponse = SRP6VascoUtils.deriveKey(sessionKey, (byte) 0xB2);
			if (encryptionKeyResponse.getReturnCode() != 0) {
				// Internal error.
				throw new DSAPPException(-4501);
			}
			UtilitiesSDKCryptoResponse hmacActual = UtilitiesSDK.hmac((byte) 3, hmacData,
					encryptionKeyResponse.getOutputData());
			if (hmacActual.getReturnCode() != 0) {
				// Internal error.
				throw new DSAPPException(-4501);
			}
			String hmacExpected = UtilitiesSDK.bytesToHexa(hmacActual.getOutputData());
			// hmacKey holds the expected MAC, not a key. The comparison is an exact string match
			// against bytesToHexa output, so the caller's hex case must match.
			if (!hmacKey.equals(hmacExpected)) {
				// MAC Integrity check failed.
				throw new DSAPPException(-5737);
			}
		} catch (DSAPPException e) {
			throw e;
		} catch (Exception e) {
			// An exception occurred.
			throw new DSAPPException(-4501, e);
		}
	}

	/**
	 * Verify SRP Server Evidence Message
	 * 
	 * @param clientPublicValue_encrypted
	 *            SRP client public value
	 * @param generatedServerEvidence
	 *            SRP Server Evidence to verify
	 * @param generatedClientEvidence
	 *            SRP Client Evidence to verify
	 * @param clientSessionKey_encrypted
	 *            SRP Session key (K)
	 */

	@SneakyThrows
	public static void verifySRPServerEvidenceMessage(String clientPublicValue_encrypted, String generatedServerEvidence,
			String generatedClientEvidence, String clientSessionKey_encrypted) {
		try {
			// Both evidence strings must be 64 hex characters before the SRP check runs. A failed
			// check is -5736.
			BigInteger publicValue = parseClientPublicValue(clientPublicValue_encrypted);
			validateClientEvidence(generatedClientEvidence);
			validateServerEvidence(generatedServerEvidence);
			byte[] sessionKey = parseSessionKey(clientSessionKey_encrypted);
			byte[] serverEvidence = UtilitiesSDK.hexaToBytes(generatedServerEvidence);
			byte[] clientEvidence = UtilitiesSDK.hexaToBytes(generatedClientEvidence);
			// This is a fresh client with the same parameters as key generation.
			// verifyServerEvidenceMessage takes the client evidence first, then the server
			// evidence.
			SRP6VascoClient srp6VascoClient = new SRP6VascoClient();
			srp6VascoClient.init(SrpParameters.prime, SrpParameters.generator, (byte) 3, SrpParameters.random);
			boolean verifyServerEvidenceMessage = srp6VascoClient.verifyServerEvidenceMessage(clientEvidence,
					serverEvidence, publicValue, sessionKey);
			if (!verifyServerEvidenceMessage) {
				// Server Evidence Message cannot be verified
				throw new DSAPPException(-5736);
			}
		} catch (DSAPPException e) {
			throw e;
		} catch (Exception e) {
			// An exception occurred.
			throw new DSAPPException(-4501, e);
		}
	}
}
