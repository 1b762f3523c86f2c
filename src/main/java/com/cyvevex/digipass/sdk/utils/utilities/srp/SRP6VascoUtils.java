package com.cyvevex.digipass.sdk.utils.utilities.srp;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * SRP-6a helpers (RFC 2945 and 5054) with SHA-256 (algorithm 3): the evidence messages and the
 * keys derived from the session key.
 */
public final class SRP6VascoUtils {

	private SRP6VascoUtils() {
	}

	static MessageDigest digest(byte algorithm) throws Exception {
		if (algorithm != 3) {
			throw new IllegalArgumentException("algorithm " + algorithm);
		}
		return MessageDigest.getInstance("SHA-256");
	}

	/**
	 * The value without a sign byte, padded to the length of N.
	 */
	static byte[] pad(BigInteger value, BigInteger n) {
		byte[] bytes = value.toByteArray();
		int length = (n.bitLength() + 7) / 8;
		byte[] out = new byte[length];
		int copy = Math.min(bytes.length, length);
		System.arraycopy(bytes, bytes.length - copy, out, length - copy, copy);
		return out;
	}

	/**
	 * M1 = H(H(N) xor H(g) | H(I) | s | A | B | K).
	 */
	public static UtilitiesSDKCryptoResponse calculateClientEvidenceMessage(byte algorithm, BigInteger n, BigInteger g,
			BigInteger a, BigInteger b, byte[] sessionKey, byte[] identity, byte[] salt) {
		try {
			MessageDigest md = digest(algorithm);
			byte[] hn = md.digest(pad(n, n));
			byte[] hg = md.digest(pad(g, n));
			for (int i = 0; i < hn.length; i++) {
				hn[i] ^= hg[i];
			}
			byte[] hi = md.digest(identity);
			md.update(hn);
			md.update(hi);
			md.update(salt);
			md.update(pad(a, n));
			md.update(pad(b, n));
			md.update(sessionKey);
			return new UtilitiesSDKCryptoResponse(0, md.digest());
		} catch (Exception e) {
			return new UtilitiesSDKCryptoResponse(-4299);
		}
	}

	/**
	 * A key for one use of the session key: SHA-256 of the session key and the use's label byte.
	 */
	public static UtilitiesSDKCryptoResponse deriveKey(byte[] sessionKey, byte label) {
		try {
			MessageDigest md = digest((byte) 3);
			md.update(sessionKey);
			md.update(label);
			return new UtilitiesSDKCryptoResponse(0, md.digest());
		} catch (Exception e) {
			return new UtilitiesSDKCryptoResponse(-4299);
		}
	}
}
