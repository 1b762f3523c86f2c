/*
 * Process-wide key-value store that keeps each value encrypted with an RSA key pair held in the
 * Android key store, and persists the entries in one private app file named "SSD_" plus a suffix.
 * init must run first: it sets the context and suffix, makes sure the key pair exists, and loads
 * the file or starts with empty maps. putString and putBytes encrypt into one of two in-memory
 * maps and remove the key from the other map; getString and getBytes decrypt on read. Nothing
 * reaches disk until commit serializes both maps together through SSDFileMapData.
 */
package com.welnerix.securestorage;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.welnerix.log.Logr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class SecureStorageManager {
    /**
     * Alias of the key pair in the Android key store; encrypt, decrypt, createKeyPair and init all
     * address the same entry through it.
     */
    private final static String KEYSTORE_SSD = "KEYSTORE_SSD";
    /**
     * Raw maps from key to SecureMessage: bytesMap serves putBytes and getBytes, stringMap serves
     * putString and getString. Either can be null after loading a file that lacked it, which is
     * why every access goes through getBytesMap or getStringMap.
     */
    private Map bytesMap;
    private Map stringMap;
    private KeyStore keyStore;
    private Context context;
    private String fileSuffix;
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile SecureStorageManager instance;

    private SecureStorageManager() {
    }

    /**
     * A null or empty message yields a SecureMessage with both arrays null, which decrypt later
     * turns back into null rather than an empty array.
     */
    private SecureMessage encrypt(byte[] normalMessage) {
        byte[] SaltByte = null;
        byte[] DataByte = null;
        if (normalMessage != null && normalMessage.length != 0) {
            SecureRandom rand = new SecureRandom();
            SaltByte = new byte[16];
            rand.nextBytes(SaltByte);

            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // Encrypts with the public key from the alias's certificate; the private key that
                // decrypt needs stays inside the Android key store.
                PublicKey publicKey = (keyStore.getCertificate(KEYSTORE_SSD).getPublicKey());
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                // PKCS#1 v1.5 with a 2048-bit key accepts at most 245 input bytes. Longer values
                // throw here, and the exception is passed on to the caller, so no entry is stored.
                byte[] encrypted = cipher.doFinal(normalMessage);
                // The stored block is the 16 salt bytes followed by the ciphertext. With a
                // 2048-bit key the ciphertext is 256 bytes, so the block is 272 bytes, and decrypt
                // skips the first saltByte.length bytes to reach the ciphertext.
                DataByte = new byte[encrypted.length + 16];
                System.arraycopy(SaltByte, 0, DataByte, 0, 16);
                System.arraycopy(encrypted, 0, DataByte, 16, encrypted.length);
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing means putString and putBytes skip their map update, because their put
                // call comes after encrypt; their own catch then logs the failure.
                throw new IllegalStateException(e);
            }
        } else {
            Logr.d("SSD genSecureMessage mock data");
        }

        return new SecureMessage(SaltByte, DataByte);
    }

    /**
     * Generates a 2048-bit RSA pair under KEYSTORE_SSD, allowed to encrypt and decrypt with PKCS#1
     * padding only. The pair lives inside the Android key store, so the return value of
     * generateKeyPair is not kept. Any failure is only printed and leaves the alias absent.
     */
    private static void createKeyPair() {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            AlgorithmParameterSpec algorithmParameterSpec;
            algorithmParameterSpec = new KeyGenParameterSpec
                    .Builder(KEYSTORE_SSD, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(2048)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build();
            kpg.initialize(algorithmParameterSpec);
            kpg.generateKeyPair();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty array, when the data or salt is missing or empty or when
     * decryption throws; getString turns each of these into the empty string. Example: a 272-byte
     * block with a 16-byte salt deciphers bytes 16 to 271.
     */
    private byte[] decrypt(SecureMessage secureMessage) {
        byte[] rawData = secureMessage.getDataByte();
        byte[] saltByte = secureMessage.getSaltByte();
        byte[] normalMessage = null;
        if (rawData != null && rawData.length != 0) {
            if (saltByte != null && saltByte.length != 0) {
                try {
                    // Android key store entries take no password, so null is passed as the
                    // protection argument.
                    PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEYSTORE_SSD, null);
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.DECRYPT_MODE, privateKey);
                    normalMessage = cipher.doFinal(rawData, saltByte.length, rawData.length - saltByte.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logr.d("SSD decrypt SecureMessage mock salt");
            }
        } else {
            Logr.d("SSD decrypt SecureMessage mock data");
        }

        return normalMessage;
    }

    /**
     * Lazily replaces a null map with an empty one. The error log fires whenever that happens,
     * including calls made before init or after a file load that left the map null.
     */
    private Map getBytesMap(){
        if(bytesMap == null){
            bytesMap = new HashMap();
            Logr.e("SSD can not load file");
        }
        return bytesMap;
    }

    /**
     * Replaces both maps with the ones stored in the file. A missing file, a read error or a null
     * object leaves the fields as they were. A stored object of another class throws
     * ClassCastException, which is not caught here and reaches the catch in init, while finally
     * still closes the streams.
     */
    private void loadMapData() {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File file = null;
            try {
                // getFileStreamPath resolves the name inside the app's private files directory,
                // the same place where openFileOutput in saveMapData writes.
                file = context.getFileStreamPath("SSD_" + fileSuffix);
            } catch (Exception e) {
                // the path cannot be resolved, so there is nothing to load
            }
            if (file != null && file.exists()) {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                Object o = ois.readObject();
                if (o != null) {
                    SSDFileMapData mfmd = (SSDFileMapData) o;
                    bytesMap = mfmd.getData1();
                    stringMap = mfmd.getData2();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logr.e("SSD getMapData ex" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Logr.e("SSD getMapData ex" + e.getMessage());
        } catch (ClassNotFoundException e) {
            Logr.e("SSD getMapData ex" + e.getMessage());
            e.printStackTrace();
        } finally {
            // The object stream is closed before the file stream it wraps; closing fis again after
            // ois has closed it does no harm.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Map getStringMap(){
        if(stringMap == null){
            stringMap = new HashMap();
            Logr.e("SSD can not load file");
        }
        return stringMap;
    }

    /**
     * Overwrites the whole file with both maps in one SSDFileMapData; a map that is still null is
     * written as null and comes back null on the next load.
     */
    private void saveMapData() {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE truncates any existing file and keeps it readable only by this app.
            fos = context.openFileOutput("SSD_" + fileSuffix, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            SSDFileMapData mfmd = new SSDFileMapData(bytesMap, stringMap);
            oos.writeObject(mfmd);
            oos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logr.e("SSD saveMapData ex" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Logr.e("SSD saveMapData ex" + e.getMessage());
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The unsynchronized first check avoids taking the lock once the instance exists; the second
     * check inside the lock stops two threads from both constructing one. The instance cannot be
     * used until init has been called.
     */
    public static SecureStorageManager getInstance() {
        if (instance == null) {
            synchronized (SecureStorageManager.class) {
                if (instance == null) {
                    instance = new SecureStorageManager();
                }
            }
        }

        return instance;
    }

    /**
     * Empties only the in-memory maps; the file keeps its old content until commit writes the
     * empty maps.
     */
    public void clear() {
        try {
            getStringMap().clear();
            getBytesMap().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void commit() {
        try {
            saveMapData();
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("SSD commit ex " + e.getMessage());
        }
    }

    /**
     * Checks both maps, so a key stored by either putString or putBytes counts.
     */
    public boolean contains(String key) {
        return key != null && !key.isEmpty() && (getStringMap().containsKey(key) || getBytesMap().containsKey(key));
    }

    /**
     * A key held only in the string map returns null here, because only bytesMap is searched.
     */
    public byte[] getBytes(String key) {
        try {
            if (key == null || key.isEmpty()) {
                return null;
            } else if (!getBytesMap().containsKey(key)) {
                return null;
            } else {
                return decrypt((SecureMessage) getBytesMap().get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e(key + " SSD getBytes ex" + e.getMessage());
            return null;
        }
    }

    public String getString(String key) {
        try {
            if (key == null || key.isEmpty()) {
                return "";
            }
            if (!getStringMap().containsKey(key)) {
                Logr.e("SSD getString can not find " + key);
                return "";
            }

            // The decrypted bytes become text through the platform default charset, the same
            // charset putString used to encode them, so the round trip keeps the text.
            byte[] dataByte = decrypt((SecureMessage) getStringMap().get(key));
            if (dataByte == null || dataByte.length == 0) {
                Logr.e("SSD getString mock data " + key);
                return "";
            } else {
                return new String(dataByte);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e(key + " SSD getString ex" + e.getMessage());
            return "";
        }
    }

    /**
     * ctx and suffix pick the file "SSD_" + suffix; calling init again with another suffix
     * switches the store to that file and replaces both maps.
     */
    public void init(Context ctx, String suffix) {
        context = ctx;
        fileSuffix = suffix;

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // Loading with null is how the Android key store is opened; it takes no stream or
            // password.
            keyStore.load(null);

            if (keyStore.containsAlias(KEYSTORE_SSD)) {
                try {
                    PublicKey publicKey = (keyStore.getCertificate(KEYSTORE_SSD).getPublicKey());
                    PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEYSTORE_SSD, null);
                    // An entry missing either key, or one whose lookup throws, is deleted and
                    // generated again; values already encrypted with the old pair can no longer be
                    // decrypted after that.
                    if (!(publicKey != null && privateKey != null)) {
                        keyStore.deleteEntry(KEYSTORE_SSD);
                        createKeyPair();
                    }
                } catch (Exception e) {
                    keyStore.deleteEntry(KEYSTORE_SSD);
                    createKeyPair();
                }
            } else {
                createKeyPair();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            boolean exists = false;
            String fileName = "SSD_" + fileSuffix;
            if (fileName != null && ctx != null) {
                // Looks in getFilesDir, the same directory that getFileStreamPath and
                // openFileOutput use for this name.
                File f = new File(ctx.getFilesDir(), fileName);
                if (f.exists()) {
                    exists = true;
                }
            }
            if (exists) {
                loadMapData();
            } else {
                // With no file, both maps start empty, so the lazy getters do not log.
                bytesMap = new HashMap();
                stringMap = new HashMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty key and a null value are ignored, while an empty array is stored as an entry
     * whose decrypt gives null. The string-map entry is removed before encrypting, so if encrypt
     * throws, the key ends up in neither map.
     */
    public void putBytes(String key, byte[] byteValue) {
        try {
            if (key != null && !key.isEmpty()) {
                if (byteValue == null) {
                    return;
                }
                if (getStringMap().containsKey(key)){
                    getStringMap().remove(key);
                }

                SecureMessage secureMessage = encrypt(byteValue);
                getBytesMap().put(key, secureMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e(key + " SSD putBytes ex" + e.getMessage());
        }
    }

    /**
     * Same pattern as putBytes with the maps swapped: the bytes-map entry is removed first, so a
     * key lives in only one map after a successful call.
     */
    public void putString(String key, String stringValue) {
        try {
            if (key == null || key.isEmpty()) {
                return;
            } else if (stringValue == null) {
                return;
            }

            if (getBytesMap().containsKey(key)){
                getBytesMap().remove(key);
            }
            // Encodes with the platform default charset; a value whose encoded form is longer than
            // the RSA limit noted in encrypt is rejected there and logged here.
            SecureMessage secureMessage = encrypt(stringValue.getBytes());
            getStringMap().put(key, secureMessage);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e(key + " SSD putString ex" + e.getMessage());
        }
    }

    /**
     * Adds the sizes of both maps. A key stored through the put methods is counted once, because
     * each put removes the key from the other map.
     */
    public int size() {
        int i = 0;
        try {
            i = 0 + getStringMap().size();
            i += getBytesMap().size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return i;
    }
}
