/*
 * Manages an AES key in the Android Keystore that needs user authentication, builds CBC ciphers
 * from it for fingerprint crypto objects, and stores plain values in a private SharedPreferences
 * file. The constructor opens the keystore once. createCipher creates the key on first use; when
 * the key has been permanently invalidated it deletes the key and, if allowed, retries once with a
 * fresh one. initCipher4Check reuses that path to report whether the key still works,
 * isKeyProtectedByHardware inspects a separate key under alias "temp", and getFingerprintInfo
 * reads enrolled fingerprint ids through reflection. The put, get and remove methods wrap the
 * preferences file.
 */
package com.welnerix.biometric;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;

import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;

public class BiometricHelperOld {

    /**
     * Alias of the long-lived Keystore entry that createCipher and initCipher4Check use.
     */
    public static final String KEY_NAME = "BiometricCrypto";
    /**
     * Null if KeyStore.getInstance failed; if only load failed, the unloaded instance is still
     * kept.
     */
    private final KeyStore keyStore;
    private final SharedPreferences preferences;
    private final String encryptionPadding;
    /**
     * Passed to Cipher.getInstance, so its mode and padding have to agree with the CBC block mode
     * and the padding the key is generated with.
     */
    private final String transformation;
    /**
     * Optional; null or empty means no digests are set on either key spec.
     */
    private final String digest;

    public BiometricHelperOld(String transformation, String encryptionPadding, String digest) {
        this.encryptionPadding = encryptionPadding;
        this.transformation = transformation;
        this.digest = digest;
        // Every preference accessor in this class reads and writes this one private file.
        preferences = AppContext.getInstance().getContext().getSharedPreferences("BiometricSP", Context.MODE_PRIVATE);

        KeyStore tempKeyStore = null;
        try {
            tempKeyStore = KeyStore.getInstance("AndroidKeyStore");
            tempKeyStore.load(null);
            tempKeyStore.isKeyEntry(KEY_NAME);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        keyStore = tempKeyStore;
    }


    /**
     * Generates an AES/CBC key under alias "temp" with the same padding, digest and authentication
     * requirement as the main key, so its KeyInfo can be inspected without touching that key.
     * Failures are only printed and logged.
     */
    private void generateTempKey() {

        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            keyStore.load(null);

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("temp",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            builder.setUserAuthenticationRequired(true);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
            builder.setEncryptionPaddings(encryptionPadding);

            if (!Utils.isNullOrEmpty(digest)) {
                builder.setDigests(digest);
            }

            keyGenerator.init(builder.build());

            keyGenerator.generateKey();

        } catch (Exception ex) {
            ex.printStackTrace();
            Logr.d("lvSecretKeyStr Exception:" + ex.getMessage());
        }
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * Builds a cipher from the key under KEY_NAME and generates that key first if the alias is
     * absent. In decrypt mode a non-empty ivSpec is used as the IV; a null or empty ivSpec means
     * init without parameters. Any purpose other than encrypt or decrypt returns a cipher that was
     * never initialised. If the key was permanently invalidated, for example after a change to
     * enrolled biometrics or the screen lock, its entry is deleted. With retry true the method
     * then calls itself once with retry false, which regenerates the key; with retry false it
     * throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public Cipher createCipher(boolean retry, int purpose, byte[] ivSpec) throws Exception {

        // An existing key is reused across calls, so it is created only once per alias.
        if (!keyStore.isKeyEntry(KEY_NAME)) {

            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
            builder.setEncryptionPaddings(encryptionPadding);
            if (!Utils.isNullOrEmpty(digest)) {
                builder.setDigests(digest);
            }
            // Every use of the key then needs a user authentication, so the cipher can only be
            // used through an authenticated crypto object.
            builder.setUserAuthenticationRequired(true);

            keyGenerator.init(builder.build());

            keyGenerator.generateKey();

        }

        // Null password, because Android Keystore entries are not password-protected.
        Key key = keyStore.getKey(KEY_NAME, null);

        Cipher cipher = Cipher.getInstance(transformation);
        try {
            // purpose is compared with Cipher.ENCRYPT_MODE (1) and Cipher.DECRYPT_MODE (2), the
            // same codes callers use for encrypt and decrypt.
            if (purpose == Cipher.ENCRYPT_MODE) {
                cipher.init(Cipher.ENCRYPT_MODE, key);
            } else if (purpose == Cipher.DECRYPT_MODE) {
                if (ivSpec == null || ivSpec.length == 0) {

                    cipher.init(Cipher.DECRYPT_MODE, key);
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivSpec));
                }
            }
        } catch (KeyPermanentlyInvalidatedException e) {

            // Deleting the entry lets the recursive call regenerate the key at the top of this
            // method.
            keyStore.deleteEntry(KEY_NAME);
            if (retry) {
                // The second pass has retry false, so at most one regeneration is attempted per
                // call.
                return createCipher(false, purpose, ivSpec);
            } else {
                throw new Exception(
                        "Could not create the cipher.", e);
            }
        }
        return cipher;
    }

    /**
     * Uses retry true, so a single key invalidation is absorbed by regenerating the key before the
     * crypto object is built.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public FingerprintManager.CryptoObject genCryptoObject(int purpose, byte[] ivSpec) throws Exception {

        return new FingerprintManager.CryptoObject(createCipher(true, purpose, ivSpec));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Joins the ids of enrolled fingerprints in list order with no separator, by reflecting on
     * FingerprintManager.getEnrolledFingerprints and Fingerprint.getFingerId. For example, ids 3
     * and 17 give "317". On a reflection failure the trace is printed and the text appended so far
     * is returned, which is empty when nothing was appended.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public String getFingerprintInfo() {
        StringBuilder fingerprintInfo = new StringBuilder("");

        try {
            FingerprintManager fingerManager = (FingerprintManager) AppContext.getInstance().getContext().getSystemService(
                    Context.FINGERPRINT_SERVICE);

            Method getEnrolledFingerprintsMethod = FingerprintManager.class.getDeclaredMethod("getEnrolledFingerprints");
            Object mFingers = getEnrolledFingerprintsMethod.invoke(fingerManager);

            if (mFingers != null) {
                Class<?> InnerFingerClass = Class.forName("android.hardware.fingerprint.Fingerprint");
                Method getFingerIdMethod = InnerFingerClass.getDeclaredMethod("getFingerId");

                for (int i = 0; i < ((List<?>) mFingers).size(); ++i) {

                    final Object f = ((List<?>) mFingers).get(i);
                    if (f != null) {
                        final Object id = getFingerIdMethod.invoke(f);
                        if (id != null) {
                            fingerprintInfo.append(
                                    id.toString());
                        }
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


        return fingerprintInfo.toString();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }


    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }


    /**
     * Reports whether the main key can still be used for encryption. It first goes through
     * createCipher without retry. For an invalidated key, that deletes the entry and throws a
     * plain Exception, which the last catch turns into false. The next call then finds no key,
     * generates a new one and returns true. A missing key is likewise created and reported as
     * true.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean initCipher4Check() {
        try {
            Cipher cp = createCipher(false, Cipher.ENCRYPT_MODE, null);
            if (cp == null) {
                return false;
            }
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME,
                    null);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            Logr.d("Failed to init initCipher4Check" + e.getMessage());
            throw new RuntimeException("Failed to init Cipher for check", e);
        } catch (Exception e) {
            Logr.d("Failed to init initCipher4Check Exception" + e.getMessage());
            return false;
        }
    }

    /**
     * Generates the "temp" key and reads its KeyInfo. Returns true only when the key lives in
     * secure hardware and that hardware also enforces the authentication requirement; any
     * exception or a missing key gives false.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isKeyProtectedByHardware() {
        boolean isHardwareProtected = false;

        try {
            generateTempKey();
            SecretKey key = (SecretKey) keyStore.getKey("temp", null);
            if (key == null) {
                return false;
            }

            SecretKeyFactory factory = SecretKeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(key, KeyInfo.class);

            if (keyInfo.isInsideSecureHardware() && keyInfo.isUserAuthenticationRequirementEnforcedBySecureHardware()) {
                isHardwareProtected = true;
            }

        } catch (Exception ignore) {
        }
        return isHardwareProtected;
    }

    /**
     * Picks the typed setter from the value's runtime class and stores any other type as its
     * toString() text. A null value leaves the existing entry untouched. Example: put("n", 5L)
     * stores a long, while put("d", 1.5) stores the string "1.5" because Double has no branch of
     * its own.
     */
    public void put(String key, Object value) {
        if (value == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get already sees the value.
        editor.apply();
    }


    public void remove(String oldKey) {
        preferences.edit()
                .remove(oldKey)
                .apply();
    }
}
