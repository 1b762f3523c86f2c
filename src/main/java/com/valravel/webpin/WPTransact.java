/*
 * Wraps a PinEncryptor engine for three jobs: making MACed messages, hashing data and checking RSA
 * signatures. generateMAC clears earlier results, has the engine make a fresh random key, and
 * builds a prefix, that key and the caller's data, then appends a MAC over them.
 * RSAVerifySignature uses the public key given to setRSAPKey. It raises the signature to the
 * exponent modulo the modulus and checks a leading 1 byte, a run of 0xFF bytes and a zero
 * separator. It then picks MD5 or SHA-1 from a marker byte and compares a fixed prefix plus the
 * digest of the data against the rest of the block.
 */
package com.valravel.webpin;

import com.valravel.webpin.crypto.WPException;
import com.valravel.webpin.crypto.ByteArrays;
import com.valravel.webpin.crypto.FlagHolder;
import com.valravel.webpin.crypto.BlockDigest;
import com.valravel.webpin.crypto.Md5Digest;
import com.valravel.webpin.crypto.Sha1Digest;
import com.valravel.webpin.crypto.HexCodec;
import com.valravel.webpin.crypto.PinEncryptor;
import com.valravel.webpin.crypto.EntropyPool;

import java.math.BigInteger;

public class WPTransact
{
  private static final String s_decodedText = xorDecode("");
  private static final int DIGEST_NONE = 0;
  public static final int DIGEST_MD5 = 1;
  public static final int DIGEST_SHA1 = 2;
  private static final int DIGEST_COUNT = 3;
  /**
   * These prefixes are compared byte for byte against the block just before the 16-byte MD5 or
   * 20-byte SHA-1 digest.
   */
  private static final byte[] MD5_DIGEST_INFO = { 48, 32, 48, 12, 6, 8, 42, -122, 72, -122, -9, 13, 2, 5, 5, 0, 4, 16 };
  private static final byte[] SHA1_DIGEST_INFO = { 48, 33, 48, 9, 6, 5, 43, 14, 3, 2, 26, 5, 0, 4, 20 };
  private PinEncryptor engine = new PinEncryptor();
  private String encryptedKey;
  private String messageData;
  private String messageMAC;
  
  public WPTransact()
  {
    EntropyPool.setMinFill(112);
    EntropyPool.setMaxFill(128);
  }
  
  // Decodes an obfuscated literal with an XOR key that repeats every five characters
  private static String xorDecode(String param) {
    char[] chars = param.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
      case 0:
        key = 87;
        break;
      case 1:
        key = 123;
        break;
      case 2:
        key = 57;
        break;
      case 3:
        key = 50;
        break;
      default:
        key = 39;
      }
      chars[i] = ((char)(chars[i] ^ key));
      i++;
    }
    return new String(chars);
  }
  
  private void clearState()
  {
    this.encryptedKey = "";
    this.messageData = "";
    this.messageMAC = "";
  }
  
  public boolean RSAVerifySignature(byte[] signature, byte[] data)
    throws WPException
  {
    int flag = FlagHolder.flag;
    BigInteger[] keyComponents = this.engine.getKeyComponents();
    // The signature's bit length must equal the modulus's: a 128-byte signature needs a 1024-bit
    // modulus, otherwise error 21 is thrown.
    if (signature.length * 8 != keyComponents[0].bitLength()) {
      throw new WPException(21, xorDecode("") + signature.length + "");
    }
    // BigInteger(1, ...) reads the signature as unsigned. toByteArray drops the leading zero of a
    // padded block, so a valid 128-byte block starting 00 01 FF comes back as 127 bytes starting
    // 01 FF, which is what the next check expects.
    byte[] decrypted = new BigInteger(1, signature).modPow(keyComponents[1], keyComponents[0]).toByteArray();
    if ((decrypted.length != signature.length - 1) || (decrypted[0] != 1) || (decrypted[1] != -1)) {
      throw new WPException(13, xorDecode(""));
    }
    // skip the padding up to the zero separator
    int i = 2;
    // Starting after the first two checked bytes, this advances to the first zero byte, which
    // separates the padding from the digest data.
    while ((i < decrypted.length) && ((decrypted[i] != 0) || (flag != 0))) {
      i++;
      if (flag != 0) {
        break;
      }
    }
    // A missing separator, or one before index 10, is rejected, so at least nine 0xFF bytes must
    // precede it.
    if ((i >= decrypted.length) || (i < 10)) {
      throw new WPException(13, xorDecode(""));
    }
    // The loop above only proved these bytes are non-zero; this proves each of them is 0xFF.
    for (int p = 1; p < i; p++) {
      if (decrypted[p] != -1) {
        throw new WPException(13, xorDecode(""));
      }
    }
    // this byte tells the digest: 32 for MD5, 33 for SHA-1
    int algorithmIndex = i + 2;
    if (algorithmIndex >= decrypted.length) {
      throw new WPException(13, xorDecode(""));
    }
    byte[] digest;
    byte[] digestInfo;
    int digestLength;
    identify: {
      if (decrypted[algorithmIndex] == 32)
      {
        BlockDigest md5Digest = new Md5Digest();
        md5Digest.update(data);
        digest = md5Digest.finish();
        if (flag == 0) {
          digestLength = 16;
          digestInfo = MD5_DIGEST_INFO;
          break identify;
        }
      }
      if (decrypted[algorithmIndex] == 33)
      {
        BlockDigest sha1Digest = new Sha1Digest();
        sha1Digest.update(data);
        digest = sha1Digest.finish();
        if (flag == 0) {
          digestLength = 20;
          digestInfo = SHA1_DIGEST_INFO;
          break identify;
        }
      }
      throw new WPException(13, xorDecode("") + decrypted[algorithmIndex]);
    }
    int infoStart = i + 1;
    // The bytes after the separator must be exactly the prefix plus the digest, 34 for MD5 or 35
    // for SHA-1. A length mismatch returns false instead of throwing.
    if (decrypted.length - infoStart != digestInfo.length + digestLength) {
      return false;
    }
    if (ByteArrays.regionEquals(digestInfo, 0, decrypted, infoStart, digestInfo.length)
        && ByteArrays.regionEquals(digest, 0, decrypted, infoStart + digestInfo.length, digestLength)) {
      return true;
    }
    return false;
  }
  
  @Override
  protected void finalize()
  {
    // Releases the engine's random key when the object is collected; any exception from the
    // superclass is swallowed.
    this.engine.clearRandomKey();
    try {
      super.finalize();
    } catch (Throwable throwable) {
    }
  }
  
  /**
   * Each call makes a new random key before building the message. The combined data-plus-MAC
   * string is returned but not stored; the getters expose its parts.
   */
  public String generateMAC(String data) throws WPException {
    clearState();
    this.engine.randomize();
    this.encryptedKey = this.engine.buildPinBlock();
    this.messageData = xorDecode("");
    this.messageData += this.encryptedKey;
    this.messageData += data;
    this.messageMAC = this.engine.encryptHex(this.messageData.getBytes());
    String str = this.messageData + this.messageMAC;
    return str;
  }
  
  public String getEncryptedKey()
  {
    return this.encryptedKey;
  }
  
  public String getMessageData()
  {
    return this.messageData;
  }
  
  public String getMessageMAC()
  {
    return this.messageMAC;
  }
  
  public String getVersion()
  {
    return xorDecode("");
  }
  
  /**
   * digestType 1 gives MD5 and 2 gives SHA-1, both as uppercase hex. Null data throws error 31,
   * and any other type throws error 40 naming the type.
   */
  public String hashData(int digestType, byte[] data) throws WPException {
    int flag = FlagHolder.flag;
    if (data == null) {
      throw new WPException(31, xorDecode(""));
    }
    byte[] hash;
    if (digestType == 1)
    {
      BlockDigest digest = new Md5Digest();
      digest.update(data);
      hash = digest.finish();
      if (flag == 0) {
        return HexCodec.toHex(hash).toUpperCase();
      }
    }
    if (digestType == 2)
    {
      BlockDigest digest = new Sha1Digest();
      digest.update(data);
      hash = digest.finish();
      if (flag == 0) {
        return HexCodec.toHex(hash).toUpperCase();
      }
    }
    throw new WPException(40, xorDecode("") + digestType);
  }
  
  /**
   * Hex modulus and exponent that RSAVerifySignature reads back through getKeyComponents.
   */
  public void setRSAPKey(String modulusHex, String exponentHex)
  {
    this.engine.setKeyHex(modulusHex, exponentHex);
  }
  
  public void setRandomSeed(String seed)
  {
    this.engine.addSeed(seed);
  }
}
