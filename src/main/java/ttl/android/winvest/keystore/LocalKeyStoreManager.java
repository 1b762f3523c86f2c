/*
 * Loads a key provider class named by the "KeyStoreProvider" company property and wraps it in one
 * lazily created, process-wide instance. Each public operation is synchronized. Each one first
 * asks the provider to create or reuse the key for the given alias, then hands the encrypt,
 * decrypt or public-key call to that provider. A provider that remembers the alias from
 * generateKey, as the RSA provider does, therefore works on that alias in the call that follows.
 * If the provider could not be loaded, every operation returns an empty string or an empty byte
 * array and does not throw.
 */
package ttl.android.winvest.keystore;

import com.welnerix.callbacks.IKeyProviderGenerator;
import com.welnerix.log.Logr;

import ttl.android.winvest.WinvestConfig;

public class LocalKeyStoreManager {

    public static final String ITOKENPIN_KEY_NAME = "keyforItokenPin";
    public static final String BIOLOGIN_AB_KEY_NAME = "abKeyCrypto";
    /**
     * Marked volatile so that the double-checked locking in getInstance never lets another thread
     * see a reference to a half-built instance.
     */
    private static volatile LocalKeyStoreManager instance = null;
    /**
     * Stays null when reflective loading fails, which is why every operation checks it before
     * delegating.
     */
    private IKeyProviderGenerator keyProvider = null;

    private LocalKeyStoreManager(){
        String classs = (String) WinvestConfig.getInstance().getCompanyProperty("KeyStoreProvider");
        try { // plugin code
            // The named class needs a public no-argument constructor and must implement
            // IKeyProviderGenerator. A missing property makes Class.forName throw, and a wrong
            // type throws ClassCastException. Both are caught and leave keyProvider null.
            keyProvider = (IKeyProviderGenerator) Class.forName(classs).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("************LocalKeyStoreManager,ClassNotFoundException:"+classs);
        }
    }
    public static LocalKeyStoreManager getInstance() {
        if (instance == null) { //if there is no instance available... create new one
            synchronized (LocalKeyStoreManager.class) {
                // The second check, made under the lock, stops two threads that both saw null from
                // each building an instance.
                if (instance == null) {
                    instance = new LocalKeyStoreManager();
                }
            }
        }

        return instance;
    }

    /**
     * Synchronized because generateKey and the call after it share provider state, so another
     * alias must not slip in between them.
     */
    public synchronized String encrypt(String keyAlias, String data) {
        if(keyProvider != null) {
            keyProvider.generateKey(keyAlias);
            return keyProvider.encrypt(data);
        }
        return "";
    }

    public synchronized String decrypt(String keyAlias, String encryptedData) {
        if(keyProvider != null) {
            keyProvider.generateKey(keyAlias);
            return keyProvider.decrypt(encryptedData);
        }
        return "";
    }

    /**
     * Returns an empty array only when no provider is loaded; otherwise it returns whatever the
     * provider returns, which for the RSA provider can be null on failure.
     */
    public synchronized byte[] decrypt(String keyAlias, byte[] encryptedData) {
        if(keyProvider != null) {
            keyProvider.generateKey(keyAlias);
            return keyProvider.decrypt(encryptedData);
        }
        return new byte[0];
    }

    public synchronized String encrypt(String keyAlias, byte[] data) {
        if(keyProvider != null) {
            keyProvider.generateKey(keyAlias);
            return keyProvider.encrypt(data);
        }
        return "";
    }

    public synchronized String getABPublicKeyHex(String alias){
        if(keyProvider != null) {
            // as for the other operations, the key pair is made first if absent
            keyProvider.generateKey(alias);
            return keyProvider.getABPublicKeyHex(alias);
        }
        return "";
    }
}
