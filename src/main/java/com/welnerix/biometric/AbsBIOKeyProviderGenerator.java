package com.welnerix.biometric;

import android.util.Base64;

import com.welnerix.callbacks.IKeyProviderGenerator;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * Base of the biometric keystore key providers: holds the keystore provider, key alias, padding
 * and cipher transformation, and encrypts through the subclass's createCipher. Encrypted data is
 * the IV (12 bytes in new, GCM mode; 16 in CBC mode) followed by the ciphertext; the string
 * forms are Base64 without line breaks. Failures give "" (strings) or null (bytes).
 */
public abstract class AbsBIOKeyProviderGenerator implements IKeyProviderGenerator {
    private final String keyProvider;
    private final String keyName;
    private final String padding;
    private final String transformation;

    public AbsBIOKeyProviderGenerator(String keyProvider, String keyName, String padding, String transformation) {
        this.keyProvider = keyProvider;
        this.keyName = keyName;
        this.padding = padding;
        this.transformation = transformation;
    }

    public String getKeyProvider() {
        return keyProvider;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getPadding() {
        return padding;
    }

    public String getTransformation() {
        return transformation;
    }

    /**
     * Keys are made on first use by createCipher; subclasses that make them earlier override this.
     */
    @Override
    public void generateKey(String keyName) {
    }

    private int ivLength() {
        return isNewMode() ? 12 : 16;
    }

    @Override
    public String encrypt(String message) {
        if (Utils.isNullOrEmpty(message)) {
            return "";
        }
        return encrypt(message.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String encrypt(byte[] message) {
        if (Utils.isNullOrEmpty(message)) {
            return "";
        }
        try {
            Cipher cipher = createCipher(true, Cipher.ENCRYPT_MODE, null);
            if (cipher == null) {
                return "";
            }
            byte[] encrypted = cipher.doFinal(message);
            byte[] iv = cipher.getIV();
            ByteBuffer buffer = ByteBuffer.allocate(iv.length + encrypted.length);
            buffer.put(iv);
            buffer.put(encrypted);
            return Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
        } catch (Exception ex) {
            Logr.e(keyName + " ###encrypt ex " + ex.getMessage());
        }
        return "";
    }

    @Override
    public String decrypt(String message) {
        if (Utils.isNullOrEmpty(message)) {
            return "";
        }
        byte[] decrypted = decrypt(Base64.decode(message, Base64.NO_WRAP));
        return decrypted == null ? "" : new String(decrypted, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] decrypt(byte[] message) {
        if (Utils.isNullOrEmpty(message) || message.length <= ivLength()) {
            return null;
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(message);
            byte[] iv = new byte[ivLength()];
            buffer.get(iv);
            byte[] encrypted = new byte[buffer.remaining()];
            buffer.get(encrypted);
            Cipher cipher = createCipher(true, Cipher.DECRYPT_MODE, iv);
            return cipher == null ? null : cipher.doFinal(encrypted);
        } catch (Exception ex) {
            Logr.e(keyName + " ###decrypt ex " + ex.getMessage());
        }
        return null;
    }

    /**
     * A symmetric key has no public key.
     */
    @Override
    public String getABPublicKeyHex(String alias) {
        return "";
    }
}
