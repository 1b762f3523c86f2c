package com.cyvevex.digipass.sdk.utils.utilities.srp;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * The client side of SRP-6a (RFC 5054): its ephemeral values, the session key K = H(S) and the
 * check of the server's evidence M2 = H(A | M1 | K).
 */
public class SRP6VascoClient {

	private BigInteger n;
	private BigInteger g;
	private byte algorithm;
	private SecureRandom random;
	private BigInteger privA;

	public void init(BigInteger n, BigInteger g, byte algorithm, SecureRandom random) {
		this.n = n;
		this.g = g;
		this.algorithm = algorithm;
		this.random = random;
	}

	/**
	 * Draws the private value a and returns A = g^a mod N.
	 */
	public BigInteger generateClientCredentials() {
		do {
			privA = new BigInteger(256, random);
		} while (privA.signum() == 0);
		return g.modPow(privA, n);
	}

	public BigInteger getPrivA() {
		return privA;
	}

	/**
	 * K = H(S) with S = (B - k g^x)^(a + u x) mod N, k = H(N | g), u = H(A | B) and
	 * x = H(s | H(I ":" P)).
	 */
	public UtilitiesSDKCryptoResponse calculateHashedSecret(BigInteger serverB, BigInteger clientA, BigInteger a,
			byte[] salt, byte[] identity, byte[] password) {
		try {
			MessageDigest md = SRP6VascoUtils.digest(algorithm);
			BigInteger k = hash(md, SRP6VascoUtils.pad(n, n), SRP6VascoUtils.pad(g, n));
			BigInteger u = hash(md, SRP6VascoUtils.pad(clientA, n), SRP6VascoUtils.pad(serverB, n));
			md.update(identity);
			md.update((byte) ':');
			md.update(password);
			BigInteger x = hash(md, salt, md.digest());
			BigInteger base = serverB.subtract(k.multiply(g.modPow(x, n))).mod(n);
			BigInteger s = base.modPow(a.add(u.multiply(x)), n);
			return new UtilitiesSDKCryptoResponse(0, md.digest(SRP6VascoUtils.pad(s, n)));
		} catch (Exception e) {
			return new UtilitiesSDKCryptoResponse(-4299);
		}
	}

	public boolean verifyServerEvidenceMessage(byte[] clientEvidence, byte[] serverEvidence, BigInteger clientA, byte[] sessionKey) throws Exception {
		MessageDigest md = SRP6VascoUtils.digest(algorithm);
		md.update(SRP6VascoUtils.pad(clientA, n));
		md.update(clientEvidence);
		md.update(sessionKey);
		return MessageDigest.isEqual(md.digest(), serverEvidence);
	}

	private static BigInteger hash(MessageDigest md, byte[] first, byte[] second) {
		md.update(first);
		md.update(second);
		return new BigInteger(1, md.digest());
	}
}
