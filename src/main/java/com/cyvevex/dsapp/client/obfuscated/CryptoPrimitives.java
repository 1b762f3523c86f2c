package com.cyvevex.dsapp.client.obfuscated;

import com.cyvevex.dsapp.client.exceptions.DSAPPException;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.BigIntegers;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The crypto of the DSAPP Diffie-Hellman activation: EC key pairs on P-256 and their agreement,
 * the channel code key, AES in CTR mode for the public keys and in CBC mode with PKCS#7 padding
 * for the nonces, and random bytes.
 */
public final class CryptoPrimitives {

	static final ECDomainParameters DOMAIN;

	private static final SecureRandom RANDOM = new SecureRandom();

	static {
		X9ECParameters curve = SECNamedCurves.getByName("secp256r1");
		DOMAIN = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
	}

	private CryptoPrimitives() {
	}

	public static AsymmetricCipherKeyPair generateKeyPair() {
		ECKeyPairGenerator generator = new ECKeyPairGenerator();
		generator.init(new ECKeyGenerationParameters(DOMAIN, RANDOM));
		return generator.generateKeyPair();
	}

	/**
	 * The session key: SHA-256 of the agreed secret, 32 bytes.
	 */
	public static byte[] deriveSharedKey(ECPrivateKeyParameters privateKey, ECPublicKeyParameters publicKey) throws Exception {
		ECDHBasicAgreement agreement = new ECDHBasicAgreement();
		agreement.init(privateKey);
		byte[] secret = BigIntegers.asUnsignedByteArray(32, agreement.calculateAgreement(publicKey));
		return MessageDigest.getInstance("SHA-256").digest(secret);
	}

	/**
	 * The 16-byte key of a channel code: the first half of SHA-256 of the checksum version and
	 * the code; a random key when there is no code.
	 */
	public static byte[] deriveChannelCodeKey(String chs, boolean useNewChecksum) throws Exception {
		byte[] key = new byte[16];
		if (chs == null || chs.length() == 0) {
			RANDOM.nextBytes(key);
			return key;
		}
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(((useNewChecksum ? "2" : "1") + chs).getBytes("UTF-8"));
		System.arraycopy(digest, 0, key, 0, 16);
		return key;
	}

	public static byte[] randomBytes(int length) {
		byte[] bytes = new byte[length];
		RANDOM.nextBytes(bytes);
		return bytes;
	}

	/**
	 * AES-CTR, which keeps the length: used for the public keys.
	 */
	public static byte[] aesProcess(boolean encrypt, byte[] key, byte[] data, byte[] iv) throws DSAPPException {
		return aes("AES/CTR/NoPadding", encrypt, key, data, iv);
	}

	/**
	 * AES-CBC with PKCS#7 padding: used for the nonces.
	 */
	public static byte[] aesTransform(boolean encrypt, byte[] key, byte[] data, byte[] iv) throws DSAPPException {
		return aes("AES/CBC/PKCS5Padding", encrypt, key, data, iv);
	}

	private static byte[] aes(String transformation, boolean encrypt, byte[] key, byte[] data, byte[] iv) throws DSAPPException {
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new DSAPPException(-4501, e);
		}
	}
}
