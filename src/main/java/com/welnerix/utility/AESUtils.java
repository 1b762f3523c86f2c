package com.welnerix.utility;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

  private static final GCMParameterSpec gcmSpec;

  static {
    SecureRandom random = new SecureRandom();
    byte[] iv = new byte[16];
    random.nextBytes(iv); // introduce randomness
    gcmSpec = new GCMParameterSpec(128, iv);
  }

  public static String decrypt(String key, String encrypted) {
    try {

      SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, skeySpec, gcmSpec);

      return new String(cipher.doFinal(Base64Utils.decode(encrypted)));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "";
  }

  public static String encrypt(String key, String input) {
    try {
      SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

      cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gcmSpec);

      return Base64Utils.encode(cipher.doFinal(input.getBytes(StandardCharsets.UTF_8)));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "";
  }
}
