/*
 * Holds the TLS trust settings given to init(): the host-check flag, the pinning and bypass flags,
 * and a map of trusted keys. It also holds one KeyStore per certificate file in the app's "certs"
 * asset folder. OkHttpManager reads these through the getters when it builds its pinning client.
 * isCertificateTrusted applies the same rules to a WebView SslCertificate. init() and most getters
 * share one lock, so those getters wait for a running init() to finish.
 */
package ttl.android.winvest.api;

import android.content.Context;
import android.net.http.SslCertificate;
import android.os.Bundle;

import com.welnerix.log.Logr;
import com.welnerix.utility.Base64Utils;
import com.welnerix.utility.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class PinningCertsManager {

    /**
     * One store per file listed under "certs", in listing order; each holds a single certificate.
     */
    private KeyStore[] localKeyStores;

    // KeyStores
    private KeyStore   defaultKeyStore;
    /**
     * Compared case-insensitively with each file name in "certs" to pick defaultKeyStore; init()
     * replaces it.
     */
    private String     certFileName = "TTL-MQ.der";
    private static PinningCertsManager instance;

    private boolean hostCheck 		 = true;
	private boolean publicKeyPinning = false;
	/**
	 *
	 * true  : a key that matches no pin falls to the default trust store
	 * false : check by publickey pinning
	 */
	private boolean publicKeyBypass = false;

	/**
	 * Maps a certificate CN to a comma-separated list of key strings, which are compared with the
	 * encoded public-key digest in isCertificateTrusted.
	 */
	private Map trustPublicKeys = null;

    private Object lock = new Object();

    private PinningCertsManager() {}

    /**
     * Reads one X.509 certificate from the asset and stores it under its subjectHash alias; errors
     * are logged and swallowed, and the KeyStore is returned either way.
     */
    private KeyStore loadKeyStore(Context context, String certFileName) throws KeyStoreException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        InputStream is = null;
        try {
            Logr.d("*************PinningCertsManager getKeyStore*************:" + certFileName);
            is = context.getAssets().open(certFileName);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate cert = cf.generateCertificate(is);

            String hash = subjectHash(((X509Certificate) cert).getSubjectX500Principal());

            // Loading with null creates an empty store; setCertificateEntry throws on a store that
            // was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry(hash, cert);

        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*************PinningCertsManager getKeyStore exception*************" + e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return keyStore;
    }

    /**
     * The alias is the first four bytes of the SHA-256 digest of the encoded subject, read
     * little-endian, written as hex. For example, bytes 01 02 03 04 give 0x04030201, which prints
     * as "4030201" and is padded to "04030201". A value with the top bit set prints with a leading
     * minus sign.
     */
    private String subjectHash(X500Principal subject) {
        try {
            String hash = Integer.toString(bytesToInt(MessageDigest.getInstance("SHA-256").digest(subject.getEncoded())), 16);
            // left-pad to 8 hex digits
            if(hash.length() < 8){
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < 8 - hash.length(); i++ ) {
                    stringBuilder.append("0");
                }
                hash = stringBuilder.append(hash).toString();
            }
            return hash;

        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Needs at least four bytes; b[0] becomes the lowest byte.
     */
    private int bytesToInt(byte[] b) {
        return    b[0] & 0xff
                | (b[1] & 0xff) << 8
                | (b[2] & 0xff) << 16
                | (b[3] & 0xff) << 24;
    }

    /**
     * If listing the folder throws, the previously loaded stores stay in place.
     */
    private void loadCerts(Context context) {
        try {
            String[] list = context.getAssets().list("certs");

            if (list == null) {
                return;
            }

            // Sized to the listing, so an empty folder gives an empty array and pinning-off checks
            // find nothing.
            localKeyStores = new KeyStore[list.length];

            int i = 0;
            for (String s : list) {
                KeyStore keyStore = loadKeyStore(context,"certs/" + s);

                // With no matching name, defaultKeyStore keeps its previous value.
                if (certFileName.equalsIgnoreCase(s)) {
                    defaultKeyStore = keyStore;
                }
                localKeyStores[i++] = keyStore;

                Logr.d("*************load certs :*************" + s);
            }

            if(i > list.length){
                localKeyStores[--i] = defaultKeyStore;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*************load certs exception*************" + e.toString());
        }
    }

    public static PinningCertsManager getInstance() {
        synchronized (PinningCertsManager.class) {
            if (instance == null) {
                instance = new PinningCertsManager();
            }
        }
        return instance;
    }

    public KeyStore getDefaultKeyStore() {
        synchronized (lock) {
            return defaultKeyStore;
        }
    }

    public boolean getHostCheck() {
        return hostCheck;
    }

    public KeyStore[] getLocalKeyStores() {
        synchronized (lock) {
            return localKeyStores;
        }
    }

    public boolean getPublicKeyBypass() {
    	synchronized (lock) {
			return publicKeyBypass;
		}
    }

    public boolean getPublicKeyPinning() {
        synchronized (lock) {
        	return publicKeyPinning;
        }
    }

    public Map<String, String> getTrustPublicKeys() {
    	synchronized (lock) {
			return trustPublicKeys;
		}
    }

    /**
     * Sets every setting and reloads the certificates under one lock; clients already built by
     * OkHttpManager keep their old settings.
     */
    public void init(Context context, boolean hostCheck, String certsName, boolean publicKeyPinning, boolean publicKeyBypass, Map<String, String> trustPublicKeys) {
        synchronized (lock) {
            this.hostCheck = hostCheck;
    		this.publicKeyPinning = publicKeyPinning;
    		this.publicKeyBypass = publicKeyBypass;
    		this.trustPublicKeys = trustPublicKeys;

    		certFileName = certsName;
            loadCerts(context);
        }
    }

    /**
     * With pinning on, the certificate is trusted when its encoded public-key digest is listed for
     * its CN, or when bypass is on and the platform's default trust store accepts it. With pinning
     * off, it is trusted only when this exact certificate is in one of the local key stores.
     */
    public boolean isCertificateTrusted(SslCertificate serverCert) {
    	if (serverCert == null) {
			return false;
		}
        X509Certificate x509Certificate = null;
        Bundle bundle = SslCertificate.saveState(serverCert);

        // The DER bytes come from the saved state bundle under this key; without them the
        // certificate counts as untrusted.
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes != null) {
            try {
                Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes));
                x509Certificate = (X509Certificate) cert;
            } catch (CertificateException e) {
                // Failed to parse the certificate.
                x509Certificate = null;
            }
        }
    	if (x509Certificate == null ) {
			return false;
		}
    	try {
    		PinningCertsManager pinningCertsManager = PinningCertsManager.getInstance();
    		if (pinningCertsManager.getPublicKeyPinning()) {
    			String cn = Utils.getValByAttribute(x509Certificate.getSubjectDN().getName(), "CN=");
    			Map<String, String> trustKeyMap = pinningCertsManager.getTrustPublicKeys();
    			// With no key map set, neither the listed keys nor the bypass are tried, and the
    			// result is false.
    			if (trustKeyMap != null) {
					byte[] value = x509Certificate.getPublicKey().getEncoded().clone();
					byte[] digestBytes = Utils.getSHA256(value).clone();
					String pubKey = Base64Utils.encode(digestBytes);
					// A CN with no entry, or with an empty list, goes straight to the bypass
					// check.
					String trustKeys = trustKeyMap.get(cn);
					if (!Utils.isNullOrEmpty(trustKeys) && !Utils.isNullOrEmpty(pubKey)) {
						// For example, "key1,key2" is tried as two keys; the match is exact and
						// case-sensitive, so spaces around commas prevent a match.
						String[] trustKey = trustKeys.split(",");
						for (String key : trustKey) {
							if (key.equals(pubKey)) {
								Logr.d(Thread.currentThread().getName() + "," + "******Client certs domain public key pass");
								return true;
							}
						}
					}

					if (pinningCertsManager.getPublicKeyBypass()) {
						TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
						// A null KeyStore makes the factory use the platform's default CA
						// certificates; checkServerTrusted throws CertificateException, caught
						// below, when the chain is rejected.
						factory.init((KeyStore) null);
						((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(new X509Certificate[]{x509Certificate}, "UNKNOWN");
						return true;
					}
				}
			} else {
				KeyStore[] keyStores = pinningCertsManager.getLocalKeyStores();
				for (KeyStore keyStore : keyStores) {
					// getCertificateAlias returns an alias only for an entry equal to this
					// certificate, so another certificate from the same CA does not match.
					String alias = keyStore.getCertificateAlias(x509Certificate);
					if (alias != null) {
						return true;
					}
				}
			}
    	} catch (GeneralSecurityException e) {
    		// not trusted
    	}
    	// Reached on any rejection, including security exceptions from the digest, a key store or
    	// the trust manager.
    	return false;
    }
}
