package com.welnerix.biometric;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;

import com.welnerix.log.Logr;

import java.security.Key;
import java.security.KeyStore;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The biometric key and preferences for BiometricManager. A CBC transformation is the old mode,
 * handled by BiometricHelperOld: the IV is kept apart from the ciphertext. A GCM transformation
 * is the new mode: its own keystore key (KEY_NAME_GCM, AES-256) and a 12-byte IV stored in front
 * of the ciphertext, as FingerprintAuthCallback and BiometricImpApi23 lay it out.
 */
public class BiometricHelper {

    public static final String KEY_NAME_GCM = "BiometricCryptoGCM";
    private static final int GCM_TAG_BITS = 128;
    private final BiometricHelperOld legacy;
    private final String transformation;
    private final String encryptionPadding;

    public BiometricHelper(String transformation, String encryptionPadding, String digest) {
        this.transformation = transformation;
        this.encryptionPadding = encryptionPadding;
        this.legacy = new BiometricHelperOld(transformation, encryptionPadding, digest);
    }

    public boolean isNewMode() {
        return transformation != null && transformation.toUpperCase(Locale.US).contains("/GCM/");
    }

    /**
     * A cipher bound to the biometric key, made on first use. Encrypting lets the keystore pick
     * the IV; decrypting needs the IV the message was encrypted with, and with none given the
     * cipher is set up to encrypt. An invalidated key (new fingerprints enrolled) is deleted;
     * with retry a new key is made once, otherwise this throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public Cipher createCipher(boolean retry, int purpose, byte[] ivSpec) throws Exception {
        if (!isNewMode()) {
            return legacy.createCipher(retry, purpose, ivSpec);
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (!keyStore.isKeyEntry(KEY_NAME_GCM)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME_GCM,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            builder.setKeySize(256);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_GCM);
            builder.setEncryptionPaddings(encryptionPadding);
            builder.setUserAuthenticationRequired(true);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        }
        Key key = keyStore.getKey(KEY_NAME_GCM, null);
        Cipher cipher = Cipher.getInstance(transformation);
        try {
            if (purpose == Cipher.ENCRYPT_MODE || ivSpec == null || ivSpec.length == 0) {
                cipher.init(Cipher.ENCRYPT_MODE, key);
            } else if (purpose == Cipher.DECRYPT_MODE) {
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_BITS, ivSpec));
            }
        } catch (KeyPermanentlyInvalidatedException e) {
            keyStore.deleteEntry(KEY_NAME_GCM);
            if (retry) {
                return createCipher(false, purpose, ivSpec);
            }
            throw new Exception("Could not create the cipher.", e);
        }
        return cipher;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public FingerprintManager.CryptoObject genCryptoObject(int purpose, byte[] ivSpec) throws Exception {
        return new FingerprintManager.CryptoObject(createCipher(true, purpose, ivSpec));
    }

    /**
     * False once after the key was invalidated by a fingerprint change (the key is then replaced),
     * true otherwise.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean initCipher4Check() throws NoSuchPaddingException {
        if (!isNewMode()) {
            return legacy.initCipher4Check();
        }
        try {
            return createCipher(false, Cipher.ENCRYPT_MODE, null) != null;
        } catch (NoSuchPaddingException e) {
            throw e;
        } catch (Exception e) {
            Logr.d("Failed to init initCipher4Check Exception" + e.getMessage());
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public String getFingerprintInfo() {
        return legacy.getFingerprintInfo();
    }

    public void put(String key, Object value) {
        legacy.put(key, value);
    }
}
