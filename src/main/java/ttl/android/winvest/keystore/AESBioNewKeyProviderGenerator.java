/*
 * Supplies AES-256/GCM ciphers from an Android keystore key to AbsBIOKeyProviderGenerator. The
 * constructor makes sure the key exists, so createCipher only looks it up and returns null when it
 * is absent. Decryption needs the GCM IV saved from the matching encryption. Unlike
 * AESBioKeyProviderGenerator, the key is created without a user-authentication requirement, and a
 * key that fails to init is not deleted or regenerated here. isNewMode returns true.
 */
package ttl.android.winvest.keystore;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;

import com.welnerix.biometric.AbsBIOKeyProviderGenerator;
import com.welnerix.log.Logr;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class AESBioNewKeyProviderGenerator extends AbsBIOKeyProviderGenerator {


    /**
     * generateKey runs after super, so the provider and key name must already be set by the base
     * constructor when it is called.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public AESBioNewKeyProviderGenerator(String keyProvider, String keyName, String keyPadding, String cipherMode) {

        super(keyProvider, keyName, keyPadding, cipherMode);
        generateKey(keyName);
    }

    /**
     * Only three checked exceptions are caught here. A runtime failure from the builder or from
     * generateKey propagates to generateKey(String), whose catch logs it.
     */
    private void createNewKey(String aesKeyAlias) {
        try {

            final KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, getKeyProvider());
            final KeyGenParameterSpec.Builder keyGenParameterSpec = new KeyGenParameterSpec.Builder(aesKeyAlias,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(256)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(getPadding());
            keyGenerator.init(keyGenParameterSpec.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException ex) {
            Logr.e(getKeyName() + " ###createNewKey ex " + ex.getMessage());
        } catch (NoSuchProviderException ex) {
            Logr.e(getKeyName() + " ###createNewKey ex " + ex.getMessage());
        } catch (InvalidAlgorithmParameterException ex) {
            Logr.e(getKeyName() + " ###createNewKey ex " + ex.getMessage());
        }
    }

    /**
     * Returns null when the alias has no entry or the keystore lookup fails; createCipher treats
     * that as no cipher.
     */
    private SecretKey getAesKey() {

        try {
            KeyStore keyStore = KeyStore.getInstance(getKeyProvider());
            keyStore.load(null);
            return (SecretKey) keyStore.getKey(getKeyName(), null);
        } catch (Exception ex) {
            Logr.e(getKeyName() + " ####getAesKey ex :", ex.getMessage());
            return null;
        }
    }

    @Override
    public Cipher createCipher(boolean retry, int cipherMode, byte[] cipherIV) {

        SecretKey secretKey = getAesKey();
        if (secretKey == null)
            return null;
        try {
            Cipher cipher = Cipher.getInstance(getTransformation());
            // With no IV supplied, the keystore generates a fresh random IV; callers read it with
            // getIV and must store it with the ciphertext.
            if (cipherMode == Cipher.ENCRYPT_MODE) {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            } else if (cipherMode == Cipher.DECRYPT_MODE) {
                // Uses a 128-bit tag. cipherIV must be the IV from the encrypting cipher; a null
                // IV makes the GCMParameterSpec constructor throw, and the catch turns that into a
                // null return.
                GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, cipherIV);
                cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec);
            }

            return cipher;
        } catch (Exception ex) {
            Logr.d("Failed to createCipher " + ex.getMessage());
            return null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean doCipherValidated() {
        try {
            // createCipher turns every failure into null, so a missing or unusable key shows up
            // here as false before the second check runs.
            Cipher cipher = createCipher(false, Cipher.ENCRYPT_MODE, null);
            if (cipher == null)
                return false;
            // Initialise a fresh cipher with the stored key to detect a key that is no longer valid
            final KeyStore keyStore = KeyStore.getInstance(getKeyProvider());
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey(getKeyName(), null);
            Cipher checkCipher = Cipher.getInstance(getTransformation());
            checkCipher.init(Cipher.ENCRYPT_MODE, secretKey);

        } catch (KeyPermanentlyInvalidatedException e) {

            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            Logr.d("Failed to init initCipher4Check" + e.getMessage());
            throw new RuntimeException("Failed to init Cipher for check", e);
        } catch (Exception e) {
            Logr.d("Failed to init initCipher4Check Exception" + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Creates a key only when the alias is absent, so repeated construction reuses the existing
     * key. The check uses getKeyName(), not the keyAlias argument.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void generateKey(String keyAlias) {

        try {
            final KeyStore keyStore = KeyStore.getInstance(getKeyProvider());
            keyStore.load(null);

            if (!keyStore.containsAlias(getKeyName()))
                createNewKey(getKeyName());

        } catch (Exception ex) {
            Logr.e(getKeyName() + " ###generateKey check alias ex " + ex.getMessage());
        }
    }

    @Override
    public boolean isNewMode() {
        return true;
    }
}
