/*
 * Encrypts and decrypts strings and byte arrays with an AES-256/GCM key kept in the Android
 * keystore, using the transformation and padding from the "APP" key-store configuration.
 * generateKey must be called first: it records the alias every later call uses and creates the key
 * if that alias is absent. Encryption outputs the cipher-chosen IV followed by ciphertext and tag,
 * Base64-encoded for the string forms. Decryption takes the first 12 bytes as the IV. Failures are
 * logged and returned as an empty string or null rather than thrown. createCipher,
 * getABPublicKeyHex, isNewMode and doCipherValidated return fixed values.
 */
package ttl.android.winvest.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.welnerix.callbacks.IKeyProviderGenerator;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.ui.config.KeyStoreConfig;

public class AESKeyStoreProvider implements IKeyProviderGenerator {

    /**
     * This is the same provider name as ItokenKey.KS_ANDROID.
     */
    private final static String KeyProvider = "AndroidKeyStore";
    private static final SecureRandom secureRandom = new SecureRandom();
    /**
     * Only generateKey sets this field. Until then getAesKey yields null, so encrypt returns ""
     * and decrypt returns "" or null.
     */
    private String keyAlias;
    private String transformation;
    private String keyPadding;

    public AESKeyStoreProvider() {

        // If the "APP" config is missing, transformation stays null and every Cipher.getInstance
        // call below fails into the empty or null fallback.
        KeyStoreConfig keyStoreConfig = WinvestConfig.getInstance().getKeyStoreConfig("APP");
        if (keyStoreConfig != null) {
            this.transformation = keyStoreConfig.getTransformation();
            this.keyPadding = keyStoreConfig.getKeyPadding();
        }


    }

    /**
     * Only three checked exceptions are caught here; anything else propagates to generateKey,
     * which logs it.
     */
    private void createNewKey(String aesKeyAlias) {
        try {

            final KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, KeyProvider);
            final KeyGenParameterSpec.Builder keyGenParameterSpec = new KeyGenParameterSpec.Builder(aesKeyAlias,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(256)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(keyPadding);
            keyGenerator.init(keyGenParameterSpec.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException ex) {
            Logr.e(keyAlias + " ###createNewKey ex " + ex.getMessage());
        } catch (NoSuchProviderException ex) {
            Logr.e(keyAlias + " ###createNewKey ex " + ex.getMessage());
        } catch (InvalidAlgorithmParameterException ex) {
            Logr.e(keyAlias + " ###createNewKey ex " + ex.getMessage());
        }
    }

    /**
     * Reloads the keystore on each call. Returns null when no entry exists for keyAlias or the
     * lookup fails, and callers map that to their empty result.
     */
    private SecretKey getAesKey() {

        try {
            KeyStore keyStore = KeyStore.getInstance(KeyProvider);
            keyStore.load(null);
            return (SecretKey) keyStore.getKey(keyAlias, null);
        } catch (Exception ex) {
            Logr.e(keyAlias + " ####getAesKey ex :", ex.getMessage());
            return null;
        }
    }

    @Override
    public Cipher createCipher(boolean retry, int cipherMode, byte[] cipherIV) {
        return null;
    }

    @Override
    public String decrypt(String ivAndData) {
        // Null or empty input returns "" without touching the keystore.
        if (Utils.isNullOrEmpty(ivAndData))
            return "";
        try {
            SecretKey secretKey = getAesKey();
            if (secretKey == null) return "";

            // Input layout: 12-byte GCM IV followed by the cipher text
            ByteBuffer buffer = ByteBuffer.wrap(Base64.decode(ivAndData, Base64.NO_WRAP));
            // Input shorter than 12 bytes makes buffer.get throw BufferUnderflowException, caught
            // below, so the result is "". A wrong key or altered data fails the GCM tag check in
            // doFinal with the same outcome.
            byte[] iv = new byte[12];
            buffer.get(iv);
            byte[] encrypted = new byte[buffer.remaining()];
            buffer.get(encrypted);

            Cipher cipher = Cipher.getInstance(transformation);
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec);
            byte[] decryptedBytes = cipher.doFinal(encrypted);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            Logr.e(keyAlias + " ###decrypt ex " + ex.getMessage());
        }
        return "";
    }

    @Override
    public String encrypt(String data) {
        try {
            if (Utils.isNullOrEmpty(data))
                return "";

            SecretKey secretKey = getAesKey();
            if (secretKey == null) return "";
            Cipher cipher = Cipher.getInstance(transformation);
            // No IV is supplied, so the keystore picks a fresh random one for each call; it is
            // read back with getIV and written in front of the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // The buffer holds the IV, then the ciphertext and tag. For a 5-byte UTF-8 input with
            // a 12-byte IV and a 16-byte tag that is 12 + 5 + 16 = 33 bytes, or 44 Base64
            // characters.
            ByteBuffer buffer = ByteBuffer.allocate(iv.length + encrypted.length);
            buffer.put(iv);
            buffer.put(encrypted);
            return Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
        } catch (Exception ex) {
            Logr.e(keyAlias + " ###decrypt ex " + ex.getMessage());
        }
        return "";

    }

    /**
     * Uses the same IV-then-ciphertext layout as the string overload; the input bytes are
     * encrypted as given and the result is still Base64 text.
     */
    @Override
    public String encrypt(byte[] data) {
        try {
            if (Utils.isNullOrEmpty(data))
                return "";

            SecretKey secretKey = getAesKey();
            if (secretKey == null) return "";
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(data);
            ByteBuffer buffer = ByteBuffer.allocate(iv.length + encrypted.length);
            buffer.put(iv);
            buffer.put(encrypted);
            return Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
        } catch (Exception ex) {
            Logr.e(keyAlias + " ###decrypt ex " + ex.getMessage());
        }
        return "";
    }

    @Override
    public String getABPublicKeyHex(String key) {
        return "";
    }

    @Override
    public boolean isNewMode() {
        return false;
    }

    @Override
    public boolean doCipherValidated() {
        return false;
    }


    /**
     * Raw-byte counterpart of decrypt(String): expects the IV and ciphertext without Base64.
     * Returns null instead of "" on empty input, missing key or any failure.
     */
    @Override
    public byte[] decrypt(byte[] data) {

        if (Utils.isNullOrEmpty(data))
            return null;
        try {
            SecretKey secretKey = getAesKey();
            if (secretKey == null) return null;
            ByteBuffer buffer = ByteBuffer.wrap(data);
            byte[] iv = new byte[12];
            buffer.get(iv);
            byte[] encrypted = new byte[buffer.remaining()];
            buffer.get(encrypted);

            Cipher cipher = Cipher.getInstance(transformation);
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec);
            return cipher.doFinal(encrypted);
        } catch (Exception ex) {
            Logr.e(keyAlias + " ###decrypt ex " + ex.getMessage());
        }
        return null;
    }

    /**
     * Must run before any encrypt or decrypt call, since this is the only place keyAlias is set.
     * The alias is stored even if the keystore load that follows fails.
     */
    @Override
    public void generateKey(String keyAlias) {
        try {
            this.keyAlias = keyAlias;
            final KeyStore keyStore = KeyStore.getInstance(KeyProvider);
            keyStore.load(null);

            // An existing key is kept, so data encrypted earlier under the same alias stays
            // decryptable.
            if (!keyStore.containsAlias(keyAlias))
                createNewKey(keyAlias);

        } catch (Exception ex) {
            Logr.e(this.keyAlias + " ###generateKey check alias ex " + ex.getMessage());
        }
    }


}
