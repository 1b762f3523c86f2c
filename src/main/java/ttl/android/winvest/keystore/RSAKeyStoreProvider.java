/*
 * Implements the key provider callbacks with an RSA key pair kept in the Android Keystore under an
 * alias. The cipher transformation, encryption padding and digest come from the "APP" key store
 * config. generateKey records the alias and creates a 2048-bit pair only if that alias is absent.
 * The encrypt and decrypt methods then load the public or private key for the remembered alias, so
 * generateKey must run before them. Ciphertext is Base64 without line breaks, and failures are
 * logged and returned as an empty string or null rather than thrown. The public key can be
 * exported as lowercase hex of its X.509 encoding, and a second encrypt overload accepts that hex
 * back.
 */
package ttl.android.winvest.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.welnerix.callbacks.IKeyProviderGenerator;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.ui.config.KeyStoreConfig;

public class RSAKeyStoreProvider implements IKeyProviderGenerator {
    /**
     * These three stay null when no "APP" config exists. Cipher.getInstance(null) then throws
     * NoSuchAlgorithmException, which the encrypt and decrypt methods catch, returning "" or null.
     */
    private String digest = null;
    private String padding = null;
    private String transformation = null;
    /**
     * The alias last passed to generateKey. loadPrivateKey and loadPublicKey read it, so it is
     * shared state between calls.
     */
    private String keyAlias = null;

    public RSAKeyStoreProvider(){
        KeyStoreConfig keyCfg = WinvestConfig.getInstance().getKeyStoreConfig("APP");
        if(keyCfg != null){
            transformation = keyCfg.getTransformation();
            padding = keyCfg.getKeyPadding();
            digest = keyCfg.getKeyDigest();
        }
    }

    @Override
    public void generateKey(String alias) {
        try {
            // Set before the store lookup, so later calls use this alias even if the lookup below
            // throws.
            this.keyAlias = alias;
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore has to be loaded, with a null parameter, before aliases or
            // entries can be read.
            keyStore.load(null);
            if (!keyStore.containsAlias(this.keyAlias)) {
                // Generate a key pair for encryption
                generateKeyPair(this.keyAlias);
            }
        } catch (Exception e) {
            Logr.e(keyAlias+" ###generateKey check alias ex "+e.getMessage());
        }
    }

    private void generateKeyPair(String alias){
        try {
            KeyPairGenerator keyPairGenerator;
            keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            // The key is allowed both to encrypt and to decrypt, which the public-key and
            // private-key paths below rely on.
            KeyGenParameterSpec.Builder kpgs = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(2048);

            kpgs.setEncryptionPaddings(padding);
            // Digests are set only when the config supplies a non-empty one; padding is applied as
            // configured.
            if(!Utils.isNullOrEmpty(digest)) {
                kpgs.setDigests(digest);
            }

            keyPairGenerator.initialize(kpgs.build());
            // The generated pair is stored in the Android Keystore under the alias. The returned
            // KeyPair is discarded because later calls read the keys back from the store.
            keyPairGenerator.genKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
    }

    private PrivateKey loadPrivateKey(){
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // With an absent alias getEntry gives null, and an entry that is not a private key
            // fails the cast. The resulting exception is caught in both cases and null is
            // returned.
            KeyStore.PrivateKeyEntry privateKEyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(this.keyAlias, null);
            return privateKEyEntry.getPrivateKey();
        }catch(Exception e){
            Logr.e( this.keyAlias+" ####getABprivateKey ex :", e.getMessage());
        }
        return null;
    }

    private RSAPublicKey loadPublicKey(){
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // getCertificate returns null for an absent alias, so the call on it throws and this
            // method returns null.
            return (RSAPublicKey) keyStore.getCertificate(this.keyAlias).getPublicKey();
        }catch(Exception e){
            Logr.e(this.keyAlias+" ####getABpublicKey ex :", e.getMessage());
        }
        return null;
    }

    @Override
    public Cipher createCipher(boolean keyStoreReUsed, int opsMode, byte[] encryptedIVs) {
        // Returns null; the encrypt and decrypt methods build a fresh Cipher for each call
        // instead.
        return null;
    }

    @Override
    public boolean isNewMode() {
        return false;
    }

    @Override
    public boolean doCipherValidated() {
        return false;
    }

    @Override
    public String encrypt(String textToEncrypt) {
        String result = "";
        try{
            RSAPublicKey publicKey = loadPublicKey();
            if(publicKey == null){
                Logr.e("####RSA have not public key");
                return "";
            }
            //encrypt
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // String.getBytes() uses the platform default charset, which on Android is UTF-8,
            // matching the UTF-8 decode in decrypt(String). RSA can only encrypt a short block:
            // with this 2048-bit key the ciphertext is 256 bytes, or 344 Base64 characters (4 ×
            // ceil(256/3)). Input longer than the padding allows makes doFinal throw, giving "".
            byte[] encryptedBytes = cipher.doFinal(textToEncrypt.getBytes());

            result = Base64.encodeToString(encryptedBytes,Base64.NO_WRAP);

        }catch(Exception e){
            Logr.e("####RSA encrypt ex:"+e.getMessage());
        }
        return result;
    }
    /**
     * Not part of the interface and independent of keyAlias: it encrypts with any public key given
     * as hex of an X.509 SubjectPublicKeyInfo encoding, which is the format getABPublicKeyHex
     * produces. Any failure is printed and "" is returned.
     */
    public String encrypt(String textToEncrypt, String pubKeyHex) {
        String result = "";

        try{
            byte[] pubKeyBytes = hexToBytes(pubKeyHex);

            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(pubKeySpec);
            //encrypt
            Cipher cipher = Cipher.getInstance(transformation);

            cipher.init(Cipher.ENCRYPT_MODE,publicKey);
            byte[] encryptedBytes = cipher.doFinal(textToEncrypt.getBytes());
            result = Base64.encodeToString(encryptedBytes,Base64.NO_WRAP);

        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String encrypt(byte[] dataToEncrypt) {
        String result = "";
        try{
            RSAPublicKey publicKey = loadPublicKey();
            if(publicKey == null){
                Logr.e("####RSA have not public key");
                return "";
            }
            //encrypt
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] encryptedBytes = cipher.doFinal(dataToEncrypt);

            result = Base64.encodeToString(encryptedBytes,Base64.NO_WRAP);

        }catch(Exception e){
            Logr.e("####RSA encrypt ex:"+e.getMessage());
        }
        return result;
    }

    @Override
    public String decrypt(String textToDecrypt) {
        String result = "";
        try{
            PrivateKey privateKey = loadPrivateKey();
            if(privateKey == null){
                Logr.e("####RSA have not private key");
                return "";
            }
            // Base64.DEFAULT decoding also accepts the NO_WRAP output written by encrypt.
            byte[] encryptedData = Base64.decode(textToDecrypt,Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] decodedData = cipher.doFinal(encryptedData);
            result = new String(decodedData,"UTF-8");
        }catch (Exception e) {
            Logr.e("####RSA decrypt ex:"+e.getMessage());
        }
        return result;
    }

    @Override
    public byte[] decrypt(byte[] dataToDecrypt) {

        try{
            PrivateKey privateKey = loadPrivateKey();
            if(privateKey == null){
                Logr.e("####RSA have not private key");
                // This byte variant returns null on failure, while the String variants return "".
                return null;
            }
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(dataToDecrypt);
        }catch (Exception e) {
            Logr.e("####RSA decrypt ex:"+e.getMessage());
        }
        return null;
    }

    @Override
    public String getABPublicKeyHex(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Looks up the alias argument directly and does not update keyAlias. An absent alias
            // makes getCertificate return null, which leads to the "" return below.
            RSAPublicKey pubk = (RSAPublicKey) keyStore.getCertificate(alias).getPublicKey();
            return bytesToHex(pubk.getEncoded());
        }catch(Exception e){
            Logr.e( keyAlias+" ####getABPublicKeyHex ex :", e.getMessage());
        }
        return "";
    }

    /**
     * Reads two hex characters per byte, high nibble first. For example, "3f" gives (3 << 4) + 15
     * = 63. An odd-length string makes charAt(i+1) throw, and encrypt(String, String) catches
     * that.
     */
    private byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] bytes = new byte[len/2];

        for (int i = 0;i < len;i += 2){
            bytes[i/2] = (byte)(
                    (Character.digit(hexString.charAt(i),16) << 4) + Character.digit(hexString.charAt(i+1),16));
        }

        return bytes;
    }

    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a negative byte prints its unsigned value, so (byte) -1 becomes "ff" and
            // every byte yields exactly two lowercase digits.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
