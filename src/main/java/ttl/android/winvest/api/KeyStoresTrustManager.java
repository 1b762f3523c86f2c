/*
 * Decides whether a server's TLS certificate chain is trusted by combining the platform's default
 * trust store, trust managers built from extra KeyStores, and optional public key pinning keyed by
 * certificate common name. Callers construct it with the pinning and default-only flags. Before it
 * is used in a handshake, they may add keystores with setTrustKeyStores and a CN-to-pin map with
 * setTrustPublicKeys. checkServerTrusted picks a path from those settings, returns on the first
 * check that passes, and throws CertificateException otherwise. Client checks always go to the
 * default store.
 */
package ttl.android.winvest.api;

import com.welnerix.log.Logr;
import com.welnerix.utility.Base64Utils;
import com.welnerix.utility.Utils;

import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Allows to trust certificates from additional KeyStores in addition to the default KeyStore
 */
public class KeyStoresTrustManager implements X509TrustManager {
	/**
	 * Results of checkPinning: UNDETERMINED when no chain certificate's CN is in publicKeys, DENY
	 * when one is but its pin did not match, and TRUST on a match.
	 */
	private static final int UNDETERMINED = 0;
	private static final int DENY = 1;
	private static final int TRUST = 2;

	protected ArrayList<X509TrustManager> x509TrustManagers = new ArrayList<X509TrustManager>();
	private boolean pinning=false, useDefaultOnly=false, bypassDefault=false;
	/**
	 * Maps a CN to one or more comma-separated Base64 SHA-256 hashes of an encoded public key;
	 * null or empty means there is no pinning data.
	 */
	private Map publicKeys=null;
	private String target;
    private TrustManagerFactory defaultTrustManagerFactory;

	public KeyStoresTrustManager(boolean enablePinning){
		this(enablePinning, false);
	}
	public KeyStoresTrustManager(boolean enablePinning, boolean useDefaultOnly) {
		this("Default", enablePinning, useDefaultOnly);
	}

	/**
	 * Passing a null KeyStore to init loads the platform's default trust store, and any failure is
	 * rethrown unchecked, so construction either succeeds fully or throws.
	 */
	public KeyStoresTrustManager(String target, boolean enablePinning, boolean useDefaultOnly) {
		this.target=target;
		this.pinning=enablePinning;
        this.useDefaultOnly=useDefaultOnly;
		try {
			defaultTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			defaultTrustManagerFactory.init((KeyStore) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * All factories are built before any manager is added, so a failing keystore adds nothing.
	 * Each call appends to x509TrustManagers, and the order of that list decides which manager is
	 * tried first.
	 */
	public void setTrustKeyStores(KeyStore... keyStores) {
		ArrayList<TrustManagerFactory> factories = new ArrayList<TrustManagerFactory>();
		try {
			for (KeyStore keyStore : keyStores) {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				factory.init(keyStore);
				factories.add(factory);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		for (TrustManagerFactory factory : factories) {
			for (TrustManager trustManager : factory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					x509TrustManagers.add((X509TrustManager) trustManager);
				}
			}
		}
	}

	// server only public key pinning
	public void setTrustPublicKeys(boolean bypassDefaultTrustStore, Map<String, String> keys){
		bypassDefault = bypassDefaultTrustStore;
		publicKeys = keys;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		Logr.d("Target:" + target + ",******checkClientTrusted");
        // Only the first trust manager of the default factory is used.
        X509TrustManager x509tm= (X509TrustManager)defaultTrustManagerFactory.getTrustManagers()[0];
        x509tm.checkClientTrusted(chain, authType);
	}



	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Logr.d(Thread.currentThread().getName() + ",******x509TrustManagers authType:" + authType);

        // With pinning on and publicKeys null, nothing is checked and the method falls through to
        // the final throw.
        if (pinning){
			String lvDN = Utils.getValByAttribute(chain[0].getSubjectDN().getName(), "CN=");

			if (publicKeys != null){
                int lvTrust = checkPinning(chain);
				// A DENY result never reaches the default store. Only a chain with no mapped CN
				// can reach it, and only when bypassDefault is set.
				if (lvTrust == TRUST)
					return;
				else if (lvTrust == UNDETERMINED && bypassDefault){
					Logr.d("Target:" + target + ",lvTrust :"+lvTrust+",******DefaultX509 not include and bypass");
					try{
						checkWithTrustManager(((X509TrustManager) defaultTrustManagerFactory.getTrustManagers()[0]), chain, authType, "");
						return;
					} catch(CertificateException e){
						Logr.d("Target:" + target + ",lvTrust :"+lvTrust+",******DefaultX509 checkServerTrusted:"+e.toString());
					}
				}
			}
		}
		else {
			// Without pinning, the pin map only routes the check: a leaf CN absent from the map is
			// checked against the default store, and a present one against the extra keystores.
			if (!Utils.isNullOrEmpty(publicKeys)){
				String lvDN = Utils.getValByAttribute(chain[0].getSubjectDN().getName(), "CN=");

				if (!publicKeys.containsKey(lvDN)){
					try{
						checkWithTrustManager(((X509TrustManager) defaultTrustManagerFactory.getTrustManagers()[0]), chain, authType, "");
						return;
					} catch(CertificateException e){
						Logr.d("Target:" + target + ",DN :"+lvDN+",******have not dn DefaultX509 checkServerTrusted:"+e.getMessage());
					}
				}
				else{
					int i=0;
					for (X509TrustManager x509TrustManager : x509TrustManagers) {
						try {
							i++;
							checkWithTrustManager(x509TrustManager, chain, authType, "");
							return;
						} catch (CertificateException e) {
							Logr.d("Target:" + target + ","+i+",******have dn checkServerTrusted:" + e.getMessage() + ",thread:"+Thread.currentThread().getName());
						} catch (Exception e) {
							Logr.d("Target:" + target + "have dn TrustManager checkServerTrusted failed!");
							e.printStackTrace();
						}
					}
				}
			}
			else{
                // Here a failure from the default store propagates directly instead of reaching
                // the final throw.
                if (useDefaultOnly) {//trust default keystore only,otherwise,trust customer keystore.
                    checkWithTrustManager(((X509TrustManager) defaultTrustManagerFactory.getTrustManagers()[0]), chain, authType, "");
                    return;
                } else {
                    int i = 0;
                    for (X509TrustManager x509TrustManager : x509TrustManagers) {
                        try {
                            i++;
                            checkWithTrustManager(x509TrustManager, chain, authType, "");
                            return;
                        } catch (CertificateException e) {
                            Logr.d("Target:" + target + "," + i + ",******checkServerTrusted:" + e.getMessage() + ",thread:"+Thread.currentThread().getName()); //just continue
                        } catch (Exception e) {
							Logr.d("Target:" + target + "TrustManager checkServerTrusted failed!");
                            e.printStackTrace();
                        }
                    }
                }
			}
		}

		// Reached when every check that was tried failed, or when none was tried, for example when
		// x509TrustManagers is empty.
		throw new CertificateException();
	}

    // prefers the three-argument checkServerTrusted when the trust manager offers it
    private void checkWithTrustManager(X509TrustManager x509TrustManager,X509Certificate[] chain,String authType, String dn) throws CertificateException{
        Logr.d("###checkServerTrusted checkSSL");
        // Any exception from the lookup or the invocation, including a rejection wrapped by
        // reflection, falls back to the two-argument check, which then decides.
        try {
            Method method = x509TrustManager.getClass().getMethod(
                    "checkServerTrusted", new Class[] { X509Certificate[].class,
                            String.class, String.class });
            method.invoke(x509TrustManager, chain, authType,dn);
        } catch (Exception e) {
            Logr.d("###checkServerTrusted have 3 param");
            x509TrustManager.checkServerTrusted(chain, authType);
        }
    }

	private int checkPinning(X509Certificate[] chain){
		String lvDN = null;
		int lvTrust = KeyStoresTrustManager.UNDETERMINED;
		// Every certificate is scanned, and each one whose CN is mapped resets the result to DENY
		// before its pins are tested, so the last mapped certificate decides. For example, with
		// leaf and intermediate both mapped, a matching leaf is overruled if the intermediate's
		// pin does not match.
		for (int idx = 0; idx < chain.length; idx++) {
			X509Certificate certificate = chain[idx];
			lvDN = Utils.getValByAttribute(certificate.getSubjectDN().getName(), "CN=");
			Logr.d(Thread.currentThread().getName()+",******cert lvDN:"+lvDN);

			if (publicKeys.containsKey(lvDN)){
				String pub = Base64Utils.encode(Utils.getSHA256(certificate.getPublicKey().getEncoded().clone()).clone());
				String key = (String)publicKeys.get(lvDN);
				Logr.d(String.format("##public cn(%s) Spk(%s) Lpk(%s)", lvDN, pub, key));

				lvTrust = KeyStoresTrustManager.DENY;
				if (!Utils.isNullOrEmpty(key) && !Utils.isNullOrEmpty(pub)) {
					// Pins are compared exactly, so a space after a comma stops that pin from
					// matching.
					String[] keys = key.split(",");
					for (String item : keys) {
						if (item.equals(pub) && isSignedChain(chain, idx)){
							Logr.d(Thread.currentThread().getName()+",******public key pinning pass:" + lvDN);
							lvTrust = KeyStoresTrustManager.TRUST;
							break;
						}
					}
				}
			}
		}
		return lvTrust;
	}

	// every certificate from the leaf up to chain[end] must be signed by the next one
	private boolean isSignedChain(X509Certificate[] chain, int end) {
		try {
			// For end 0 the loop is empty and the result is true. For end 2 it verifies chain[0]
			// with chain[1]'s key and chain[1] with chain[2]'s key.
			for (int i = 0; i < end; i++) {
				chain[i].verify(chain[i + 1].getPublicKey());
			}
			return true;
		} catch (Exception e) {
			Logr.d(Thread.currentThread().getName() + ",******chain signature check failed:" + e.getMessage());
			return false;
		}
	}

	/**
	 * Lists issuers from the added keystores only, not the default store, and is empty until
	 * setTrustKeyStores is called.
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		ArrayList<X509Certificate> certificates = new ArrayList<X509Certificate>();
		for (X509TrustManager x509TrustManager : x509TrustManagers) {
			certificates.addAll(Arrays.asList(x509TrustManager.getAcceptedIssuers()));
		}

		return certificates.toArray(new X509Certificate[certificates.size()]);
	}


	/**
	 * The dn argument is ignored and the two-argument check runs.
	 */
	public void checkServerTrusted(X509Certificate[] chain, String authType, String dn) throws CertificateException{
		checkServerTrusted(chain, authType);
	}
}
