/*
 * Encrypts and decrypts strings with AES in GCM mode, using the raw bytes of the string key as the
 * AES key. encrypt puts a fresh random IV in front of the ciphertext and Base64-encodes the
 * result, and decrypt expects that same layout. Both print the stack trace and return an empty
 * string if any step throws.
 */
package com.welnerix.utility;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

  /**
   * Count of leading bytes in the encoded payload that hold the IV, so encrypt and decrypt must
   * agree on it.
   */
  private static final int IV_LENGTH = 16;

  private static final SecureRandom random = new SecureRandom();

  public static String decrypt(String key, String encrypted) {
    try {

      SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      byte[] data = Base64Utils.decode(encrypted);
      // The IV comes from the first IV_LENGTH bytes of the decoded data, and the authentication
      // tag is 128 bits.
      cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(128, data, 0, IV_LENGTH));

      // Only the bytes after the IV are decrypted; a tag mismatch throws here and ends in the
      // empty result.
      return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "";
  }

  public static String encrypt(String key, String input) {
    try {
      SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

      byte[] iv = new byte[IV_LENGTH];
      random.nextBytes(iv); // introduce randomness
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new GCMParameterSpec(128, iv));

      byte[] ct = cipher.doFinal(input.getBytes(StandardCharsets.UTF_8));
      // The output is the IV followed by the ciphertext and tag, so a 5-byte UTF-8 input gives 16
      // + 5 + 16 = 37 bytes before Base64.
      byte[] out = new byte[iv.length + ct.length];
      System.arraycopy(iv, 0, out, 0, iv.length);
      System.arraycopy(ct, 0, out, iv.length, ct.length);
      return Base64Utils.encode(out);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "";
  }
}
