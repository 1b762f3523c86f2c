package com.cyvevex.dsapp.client.obfuscated;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDK;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

/**
 * Hexadecimal forms of the P-256 keys: a public key is its point's x and y, 32 bytes each (128
 * characters); a private key is its 32-byte scalar (64 characters).
 */
public final class KeyCodec {

	private KeyCodec() {
	}

	public static String encodePublicKey(ECPublicKeyParameters publicKey) {
		ECPoint q = publicKey.getQ().normalize();
		return UtilitiesSDK.bytesToHexa(BigIntegers.asUnsignedByteArray(32, q.getAffineXCoord().toBigInteger()))
				+ UtilitiesSDK.bytesToHexa(BigIntegers.asUnsignedByteArray(32, q.getAffineYCoord().toBigInteger()));
	}

	public static ECPublicKeyParameters decodePublicKey(String hexa) {
		BigInteger x = new BigInteger(hexa.substring(0, 64), 16);
		BigInteger y = new BigInteger(hexa.substring(64, 128), 16);
		return new ECPublicKeyParameters(CryptoPrimitives.DOMAIN.getCurve().createPoint(x, y), CryptoPrimitives.DOMAIN);
	}

	public static String encodePrivateKey(ECPrivateKeyParameters privateKey) {
		return UtilitiesSDK.bytesToHexa(BigIntegers.asUnsignedByteArray(32, privateKey.getD()));
	}

	public static ECPrivateKeyParameters decodePrivateKey(String hexa) {
		return new ECPrivateKeyParameters(new BigInteger(hexa, 16), CryptoPrimitives.DOMAIN);
	}
}
