/*
 * Checks PinningCertsManager's public key pinning with a self-signed certificate whose pin the
 * test computes itself. The pin is the SHA-256 digest of the encoded public key, Base64 encoded.
 * The manager is a singleton configured only through init, so each case calls init again with its
 * own pin map. A matching pin is expected to make the certificate trusted. A pin that matches
 * nothing is expected to leave it untrusted, because the self-signed chain is not enough on its
 * own.
 */
package ttl.android.winvest.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.http.SslCertificate;

import com.welnerix.utility.Base64Utils;
import com.welnerix.utility.Utils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Public key pinning of the web pages' certificates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinningCertsManagerTest {

    /** Self-signed, subject CN=trade.example. */
    private static final String SELF_SIGNED =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIBhzCCAS2gAwIBAgIUISj7QJKN72tjCn1YYLjCRJ847vIwCgYIKoZIzj0EAwIw\n" +
            "GDEWMBQGA1UEAwwNdHJhZGUuZXhhbXBsZTAgFw0yNjEyMTkwMTA2MTZaGA8yMTI2\n" +
            "MTEyNTAxMDYxNlowGDEWMBQGA1UEAwwNdHJhZGUuZXhhbXBsZTBZMBMGByqGSM49\n" +
            "AgEGCCqGSM49AwEHA0IABJXzXJxKAgs+WRHMhl3Y7KkV3T57DDbGNGEJ5VeLfeJs\n" +
            "8JETgJrvXHmhD1FeG7aOdS608f9R9cXxhUaO03qD+4+jUzBRMB0GA1UdDgQWBBQI\n" +
            "6WFzUaPA6sOR6A56Doa4adY5NjAfBgNVHSMEGDAWgBQI6WFzUaPA6sOR6A56Doa4\n" +
            "adY5NjAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gAMEUCIQD6Ullpw9no\n" +
            "nJScf29kAMFmf5rRqbkPLcivbBKQJnmzTAIgUCsdn1XcE9+2kHPYKnNxqhDdi9gC\n" +
            "QoewIi8UsWLRzp8=\n" +
            "-----END CERTIFICATE-----\n";

    @After
    public void restoreDefaults() {
        // Runs after every test and re-inits the singleton with the last two flags false and no
        // pin map, so this test's pins are not left in place for others.
        PinningCertsManager.getInstance().init(RuntimeEnvironment.getApplication(), true, "TTL-MQ.der", false, false, null);
    }

    @Test
    public void withBypassAKeyMatchingNoPinStillNeedsATrustedChain() throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.US_ASCII)));
        // getEncoded on a public key gives its DER SubjectPublicKeyInfo. Hashing that with SHA-256
        // and Base64-encoding it produces the same form as the values the manager is given in its
        // pin map.
        String pin = Base64Utils.encode(Utils.getSHA256(cert.getPublicKey().getEncoded()));
        PinningCertsManager manager = PinningCertsManager.getInstance();

        // The pin is keyed by trade.example, the certificate's subject host. With both later flags
        // true, a key that hashes to the host's pin is trusted even though nothing vouches for the
        // self-signed chain.
        manager.init(RuntimeEnvironment.getApplication(), true, "TTL-MQ.der", true, true,
                Collections.singletonMap("trade.example", pin));
        assertTrue(manager.isCertificateTrusted(new SslCertificate(cert)));

        // Swapping in a pin that is not this key's hash leaves the key matching no pin, and the
        // self-signed chain alone is then rejected.
        manager.init(RuntimeEnvironment.getApplication(), true, "TTL-MQ.der", true, true,
                Collections.singletonMap("trade.example", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="));
        assertFalse(manager.isCertificateTrusted(new SslCertificate(cert)));
    }
}
