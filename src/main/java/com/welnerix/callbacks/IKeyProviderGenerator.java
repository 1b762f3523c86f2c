/*
 * Declares key generation, cipher creation for a mode and IV with a retry flag, string and byte
 * encryption and decryption, a mode flag and a lookup of a public key by alias.
 */
package com.welnerix.callbacks;

import javax.crypto.Cipher;

public interface IKeyProviderGenerator {
    boolean isNewMode();

    void generateKey(String keyName);

    Cipher createCipher(boolean retry, int cipherMode, byte[] iv);

    String encrypt(String message);

    String decrypt(String message);

    String encrypt(byte[] message);

    byte[] decrypt(byte[] message);

    public boolean doCipherValidated();

    String getABPublicKeyHex(String alias);

}
