/*
 * Hands out two lazily built, cached OkHttpClients, one configured from PinningCertsManager's
 * trust settings and one with default TLS, and cancels calls on them. Both clients use 10-second
 * connect and read timeouts, add a HeaderInterceptor and retry on connection failure. The pinning
 * client reads PinningCertsManager only when it is created, so settings changed later by
 * PinningCertsManager.init apply only after clear() drops the cached client.
 */
package ttl.android.winvest.api;

import com.welnerix.log.Logr;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpManager {

    private static volatile OkHttpManager instance;
    /**
     * Holds at most two clients, keyed by CLIENT_PINNING or CLIENT_NON_PINNING.
     */
    private final ConcurrentHashMap clients = new ConcurrentHashMap();

    private static final String CLIENT_PINNING     = "PinningClient";
    private static final String CLIENT_NON_PINNING = "NonClient";

    private int notUseTimeout = 15;
    private int timeoutMillis = 30 * 1000;

    /**
     * Synchronizes every call, not only the one that creates the instance.
     */
    public static OkHttpManager getInstance() {
        synchronized (OkHttpManager.class) {
            if (instance == null) {
                instance = new OkHttpManager();
            }
            return instance;
        }
    }

    /**
     * ServletFactoryManager must be usable here, because both values are read from it once, at
     * construction.
     */
    private OkHttpManager() {
        notUseTimeout = ServletFactoryManager.getInstance().getNotUseTimeOut();
        timeoutMillis =  ServletFactoryManager.getInstance().getTimeOutMilliSec();
    }

    private OkHttpClient createClient(boolean isPinning) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (isPinning) {
            configureSsl(builder);
        }
        OkHttpClient client = builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .retryOnConnectionFailure(true)
                .build();

        return client;
    }

    /**
     * Builds the client first if it is not cached yet; cancels queued calls before running ones,
     * and leaves calls on the other client untouched.
     */
    public void cancelAll(boolean isPinning) {
        List<Call> queuedCalls = getHttpClient(isPinning).dispatcher().queuedCalls();
        for (Call call : queuedCalls) {
            call.cancel();
        }
        List<Call> runningCalls = getHttpClient(isPinning).dispatcher().runningCalls();
        for (Call call : runningCalls) {
            call.cancel();
        }
    }

    /**
     * Matches with equals() on the request tag; a null tag cancels nothing.
     */
    public void cancelTag(boolean isPinning, Object tag) {
        if (tag == null) {
            return;
        }
        List<Call> queuedCalls = getHttpClient(isPinning).dispatcher().queuedCalls();
        for (Call call : queuedCalls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                Logr.i(" tag : " + tag + " queuedCalls cancel");
            }
        }
        List<Call> runningCalls = getHttpClient(isPinning).dispatcher().runningCalls();
        for (Call call : runningCalls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                Logr.i(" tag : " + tag + " runningCalls cancel");
            }
        }
    }

    /**
     * Running calls on the dropped clients continue; the next getHttpClient builds fresh clients
     * with the current settings.
     */
    public void clear() {
        sharedMap.clear();
        clients.clear();
    }

    public OkHttpClient getHttpClient(boolean isPinning) {
        String key;
        if(isPinning){
            key = CLIENT_PINNING;
        } else {
            key = CLIENT_NON_PINNING;
        }
        // putIfAbsent keeps whichever client was stored first when two threads race; the other
        // freshly built client is discarded.
        OkHttpClient client = (OkHttpClient) clients.get(key);
        if (client == null) {
            client = createClient(isPinning);
            OkHttpClient existing = (OkHttpClient) clients.putIfAbsent(key, client);
            if (existing != null) {
                client = existing;
            }
        }
        return client;
    }

    private static final HashMap sharedMap = new HashMap();

    /**
     * If any step throws, the error is logged and the builder keeps default TLS, so the pinning
     * client is built without these trust settings.
     */
    private void configureSsl(OkHttpClient.Builder builder) {
        try {
            SSLContext sc = SSLContext.getInstance("TLSv1.2");

            KeyStoresTrustManager trustManager = new KeyStoresTrustManager(PinningCertsManager.getInstance().getPublicKeyPinning());
            trustManager.setTrustKeyStores(PinningCertsManager.getInstance().getLocalKeyStores());
            trustManager.setTrustPublicKeys(PinningCertsManager.getInstance().getPublicKeyBypass(),
            		PinningCertsManager.getInstance().getTrustPublicKeys());

            sc.init(null, new TrustManager[] { trustManager }
                    , new SecureRandom());
            builder.sslSocketFactory(sc.getSocketFactory(), trustManager);
            // With host check off, the verifier accepts any host once the peer certificates can be
            // read.
            builder.hostnameVerifier(new OkHttpHostnameVerifier(PinningCertsManager.getInstance().getHostCheck()));
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("setTrueAllCertificate failed!" + e.getMessage());
        }
    }
}
