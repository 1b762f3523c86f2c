/*
 * Supplies AES/CBC ciphers for the biometric flow of AbsBIOKeyProviderGenerator, backed by a
 * keystore key that requires user authentication. createCipher loads the key, generating it on
 * first use, and initialises the cipher for encryption or for decryption with a caller-supplied
 * IV. If the keystore reports the key as permanently invalidated, createCipher deletes the entry
 * and, when retry is true, calls itself once more so a fresh key is generated. doCipherValidated
 * reports whether a usable cipher can still be built. isNewMode returns false;
 * AESBioNewKeyProviderGenerator, which uses GCM, returns true.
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
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class AESBioKeyProviderGenerator extends AbsBIOKeyProviderGenerator {

    public AESBioKeyProviderGenerator(String keyStore, String keyAlias, String keyPadding, String cipherMode) {
        super(keyStore, keyAlias, keyPadding, cipherMode);
    }

    /**
     * Errors are logged and swallowed, so a failed generation only shows up later: getKey returns
     * null, cipher init fails, and createCipher returns null.
     */
    private void generateAesKey() {
        try {

            KeyGenerator keyGenerator = KeyGenerator
                    .getInstance("AES", getKeyProvider());
            // The padding set here must match the padding in getTransformation, or cipher init
            // with this key fails.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(getKeyName(),
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
            builder.setEncryptionPaddings(getPadding());
            // Every use of the key then needs a prior user authentication. Such keys are also the
            // ones the keystore marks permanently invalidated, for example when enrolled
            // biometrics change.
            builder.setUserAuthenticationRequired(true);
            keyGenerator.init(builder.build());

            keyGenerator.generateKey();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logr.e(getKeyName() + " ###generateKey check alias ex " + ex.getMessage());
        }
    }

    private Key loadKey() throws IOException, KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException, CertificateException {
        final KeyStore keyStore = KeyStore.getInstance(getKeyProvider());
        // The Android keystore has no file or password, but load(null) must still run before any
        // lookup.
        keyStore.load(null);
        // A key is generated only when no entry exists, so the same key is reused across calls
        // until it is deleted.
        if (!keyStore.isKeyEntry(getKeyName())) {
            generateAesKey();
        }
        return keyStore.getKey(getKeyName(), null);
    }

    /**
     * Returns null on any failure, never throws. A DECRYPT_MODE call must pass the IV that the
     * encrypting cipher chose.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public Cipher createCipher(boolean retry, int cipherMode, byte[] cipherIV) {
        Cipher cipher = null;
        try {
            Key key = loadKey();
            cipher = Cipher.getInstance(
                    getTransformation());
            // No IV is passed for encryption, so the cipher picks one; callers must read it with
            // getIV and keep it for decryption.
            if (cipherMode == Cipher.ENCRYPT_MODE) {
                cipher.init(Cipher.ENCRYPT_MODE, key);
            } else if (cipherMode == Cipher.DECRYPT_MODE) {
                if (cipherIV == null || cipherIV.length == 0)
                    cipher.init(Cipher.ENCRYPT_MODE, key);
                else
                    cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(cipherIV));
            }
            return cipher;
        } catch (KeyPermanentlyInvalidatedException e) {
            try {
                final KeyStore keyStore = KeyStore.getInstance(getKeyProvider());
                keyStore.load(null);
                keyStore.deleteEntry(getKeyName());
                // retry allows exactly one second attempt. The nested call passes false, so a
                // second invalidation throws; the catch below logs it and the method returns null.
                if (retry) {
                    return createCipher(false, cipherMode, cipherIV);
                } else {
                    throw new Exception("Could not create the cipher.", e);
                }
            } catch (Exception ex) {
                Logr.e("Could not create the cipher." + ex);
            }
        } catch (Exception e) {
            Logr.e("Could not create the cipher." + e);
        }
        return null;
    }

    /**
     * Returns true only when createCipher and a direct re-init of a second cipher both succeed.
     * Invalidation or a generic failure gives false, while keystore, certificate, key-recovery,
     * I/O, algorithm or invalid-key errors are rethrown as RuntimeException.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean doCipherValidated() {
        try {
            // Passing retry false means an invalidated key is deleted here but not regenerated,
            // and the method returns false.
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

    @Override
    public boolean isNewMode() {
        return false;
    }

}
