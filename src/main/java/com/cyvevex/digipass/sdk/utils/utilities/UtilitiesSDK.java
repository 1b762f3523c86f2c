package com.cyvevex.digipass.sdk.utils.utilities;

import com.cyvevex.digipass.sdk.utils.utilities.wbc.matrix.MzdMatrix;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hexadecimal and string helpers and the crypto functions of the SDK, on the platform's JCE.
 * Mechanisms: 1 DES, 2 triple DES, 3 AES. Modes: 1 ECB, 2 CBC (no padding), 3 CBC with PKCS#7
 * padding, 4 CTR. Hash and HMAC algorithms: 1 MD5, 2 SHA-1, 3 SHA-256.
 */
public final class UtilitiesSDK {

	private static final char[] HEXA = "0123456789ABCDEF".toCharArray();
	private static final SecureRandom RANDOM = new SecureRandom();

	private UtilitiesSDK() {
	}

	/**
	 * Plain stand-in for the SDK's reader of its hidden string literals: nothing is decoded, the
	 * literal is returned as it is written.
	 */
	public static String xsVUhL4q6C(String encoded) {
		return encoded;
	}

	/**
	 * Plain stand-in for the SDK's reader of its hidden key parts: nothing is decoded, the
	 * hexadecimal text is returned as it is.
	 */
	public static String deobfuscateHexa(String hexa) {
		return hexa;
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNullOrEmpty(byte[] bytes) {
		return bytes == null || bytes.length == 0;
	}

	public static boolean isHexaDecimal(String s) {
		return s != null && s.matches("[0-9A-Fa-f]*");
	}

	public static boolean isDecimal(String s) {
		return s != null && s.matches("[0-9]*");
	}

	public static boolean isAlphanumeric(String s) {
		return s != null && s.matches("[0-9A-Za-z]*");
	}

	public static String bytesToHexa(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[2 * i] = HEXA[(bytes[i] >> 4) & 15];
			out[2 * i + 1] = HEXA[bytes[i] & 15];
		}
		return new String(out);
	}

	public static byte[] hexaToBytes(String hexa) {
		if (hexa == null) {
			return null;
		}
		byte[] out = new byte[hexa.length() / 2];
		hexaToBytes(hexa, out, 0);
		return out;
	}

	/**
	 * Writes the bytes of hexa into out from offset and returns how many were written.
	 */
	public static int hexaToBytes(String hexa, byte[] out, int offset) {
		int count = hexa.length() / 2;
		for (int i = 0; i < count; i++) {
			out[offset + i] = (byte) ((Character.digit(hexa.charAt(2 * i), 16) << 4) | Character.digit(hexa.charAt(2 * i + 1), 16));
		}
		return count;
	}

	public static UtilitiesSDKCryptoResponse generateRandomByteArray(int size) {
		if (size < 0) {
			return new UtilitiesSDKCryptoResponse(-4205);
		}
		byte[] bytes = new byte[size];
		RANDOM.nextBytes(bytes);
		return new UtilitiesSDKCryptoResponse(0, bytes);
	}

	public static void resetBytesArray(byte[] bytes) {
		if (bytes != null) {
			Arrays.fill(bytes, (byte) 0);
		}
	}

	public static UtilitiesSDKCryptoResponse encrypt(byte mechanism, byte mode, byte[] key, byte[] iv, byte[] data) {
		return crypt(Cipher.ENCRYPT_MODE, mechanism, mode, key, iv, data);
	}

	public static UtilitiesSDKCryptoResponse decrypt(byte mechanism, byte mode, byte[] key, byte[] iv, byte[] data) {
		return crypt(Cipher.DECRYPT_MODE, mechanism, mode, key, iv, data);
	}

	/**
	 * White-box AES: the key is hidden in the tables. The SDK's tables are plain stand-ins here
	 * (see com.cyvevex.digipass.sdk.obfuscated), so every table set is refused with -4231.
	 */
	public static UtilitiesSDKCryptoResponse encrypt(byte mechanism, byte mode, MzdMatrix initialEncoding,
			byte[][][][] typeIAInputSbox, byte[][][][] typeIAs, byte[][][][][] typeIVIAs, byte[][][][][] typeIIs,
			byte[][][][][][] typeIVIIs, byte[][][][][] typeIIIs, byte[][][][][][] typeIVIIIs, byte[][][][] typeIBs,
			byte[][][][][] typeIVIBs, MzdMatrix finalDecoding, byte[][][][] typeIBOutputSboxInv, byte[] data, byte[] iv) {
		if (mechanism != 3) {
			return new UtilitiesSDKCryptoResponse(-4201);
		}
		if (mode < 1 || mode > 4) {
			return new UtilitiesSDKCryptoResponse(-4202);
		}
		if (data == null) {
			return new UtilitiesSDKCryptoResponse(-4205);
		}
		return new UtilitiesSDKCryptoResponse(-4231);
	}

	/**
	 * AES-CTR with the SDK's master key, which its hidden white-box tables hold. Plain stand-in:
	 * the master key is all zeros (as the stand-in tables are), so the callers run but nothing
	 * they unwrap with it is secret. The counter block is the first 16 bytes of initialValue.
	 */
	public static UtilitiesSDKCryptoResponse decryptAESCTRWithMasterKey(byte[] input, byte[] initialValue) {
		if (input == null) {
			return new UtilitiesSDKCryptoResponse(-4205);
		}
		if (initialValue == null) {
			return new UtilitiesSDKCryptoResponse(-4232);
		}
		if (initialValue.length < 16) {
			return new UtilitiesSDKCryptoResponse(-4207);
		}
		return decrypt((byte) 3, (byte) 4, new byte[16], Arrays.copyOf(initialValue, 16), input);
	}

	public static UtilitiesSDKCryptoResponse hash(byte algorithm, byte[] data) {
		if (data == null) {
			return new UtilitiesSDKCryptoResponse(-4205);
		}
		String name = algorithmName(algorithm);
		if (name == null) {
			return new UtilitiesSDKCryptoResponse(-4201);
		}
		try {
			return new UtilitiesSDKCryptoResponse(0, MessageDigest.getInstance(name).digest(data));
		} catch (Exception e) {
			return new UtilitiesSDKCryptoResponse(-4299);
		}
	}

	public static UtilitiesSDKCryptoResponse hmac(byte algorithm, byte[] data, byte[] key) {
		if (data == null || key == null) {
			return new UtilitiesSDKCryptoResponse(-4205);
		}
		String name = algorithmName(algorithm);
		if (name == null) {
			return new UtilitiesSDKCryptoResponse(-4201);
		}
		try {
			String macName = "Hmac" + name.replace("-", "");
			Mac mac = Mac.getInstance(macName);
			mac.init(new SecretKeySpec(key, macName));
			return new UtilitiesSDKCryptoResponse(0, mac.doFinal(data));
		} catch (Exception e) {
			return new UtilitiesSDKCryptoResponse(-4299);
		}
	}

	/**
	 * PBKDF2 with the HMAC of algorithm.
	 */
	public static UtilitiesSDKCryptoResponse deriveKey(byte algorithm, byte[] password, byte[] salt, int iterations, int keyLength) {
		if (salt == null || iterations <= 0 || keyLength <= 0) {
			return new UtilitiesSDKCryptoResponse(-4205);
		}
		String name = algorithmName(algorithm);
		if (name == null) {
			return new UtilitiesSDKCryptoResponse(-4201);
		}
		char[] chars = new char[password == null ? 0 : password.length];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (password[i] & 255);
		}
		try {
			PBEKeySpec spec = new PBEKeySpec(chars, salt, iterations, keyLength * 8);
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmac" + name.replace("-", "")).generateSecret(spec).getEncoded();
			spec.clearPassword();
			return new UtilitiesSDKCryptoResponse(0, key);
		} catch (Exception e) {
			return new UtilitiesSDKCryptoResponse(-4299);
		} finally {
			Arrays.fill(chars, (char) 0);
		}
	}

	private static String algorithmName(byte algorithm) {
		switch (algorithm) {
			case 1:
				return "MD5";
			case 2:
				return "SHA-1";
			case 3:
				return "SHA-256";
			default:
				return null;
		}
	}

	private static UtilitiesSDKCryptoResponse crypt(int direction, byte mechanism, byte mode, byte[] key, byte[] iv, byte[] data) {
		String algorithm;
		int blockSize;
		switch (mechanism) {
			case 1:
				algorithm = "DES";
				blockSize = 8;
				break;
			case 2:
				algorithm = "DESede";
				blockSize = 8;
				break;
			case 3:
				algorithm = "AES";
				blockSize = 16;
				break;
			default:
				return new UtilitiesSDKCryptoResponse(-4201);
		}
		String transformation;
		switch (mode) {
			case 1:
				transformation = "/ECB/NoPadding";
				break;
			case 2:
				transformation = "/CBC/NoPadding";
				break;
			case 3:
				transformation = "/CBC/PKCS5Padding";
				break;
			case 4:
				transformation = "/CTR/NoPadding";
				break;
			default:
				return new UtilitiesSDKCryptoResponse(-4202);
		}
		if (data == null) {
			return new UtilitiesSDKCryptoResponse(-4205);
		}
		if ((mode == 1 || mode == 2) && data.length % blockSize != 0) {
			return new UtilitiesSDKCryptoResponse(-4206);
		}
		if (mode != 1) {
			if (iv == null) {
				iv = new byte[blockSize];
			} else if (iv.length != blockSize) {
				return new UtilitiesSDKCryptoResponse(-4207);
			}
		}
		try {
			byte[] keyBytes = key;
			if (mechanism == 2 && key.length == 16) {
				keyBytes = new byte[24];
				System.arraycopy(key, 0, keyBytes, 0, 16);
				System.arraycopy(key, 0, keyBytes, 16, 8);
			}
			Cipher cipher = Cipher.getInstance(algorithm + transformation);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
			if (mode == 1) {
				cipher.init(direction, keySpec);
			} else {
				cipher.init(direction, keySpec, new IvParameterSpec(iv));
			}
			byte[] out = cipher.doFinal(data);
			if (keyBytes != key) {
				resetBytesArray(keyBytes);
			}
			return new UtilitiesSDKCryptoResponse(0, out);
		} catch (Exception e) {
			return new UtilitiesSDKCryptoResponse(-4299);
		}
	}
}
