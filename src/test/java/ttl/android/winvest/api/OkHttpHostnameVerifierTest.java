/*
 * Drives OkHttpHostnameVerifier with certificates parsed from PEM text and a fake SSLSession, so
 * host name matching is checked without any network connection. session() wraps one certificate in
 * a dynamic proxy that answers only getPeerCertificates. Three cases are covered. The first is a
 * wildcard common name with no alt names. The second is a certificate whose alt names list one DNS
 * name and one IP address. The third is a verifier built with false, which accepts any host.
 */
package ttl.android.winvest.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLSession;

import org.junit.Test;

/** Host name checks of the TLS connections, as RFC 2818 sets them out (the class comment). */
public class OkHttpHostnameVerifierTest {

    /** Self-signed, subject "O=Test\, Inc.,CN=*.example.com" (RFC 2253: the CN comes last), no subjectAltName. */
    private static final String CN_ONLY =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIBsTCCAVegAwIBAgIUXndYbEZqyUX+Z8ytAMtvFjfqy/0wCgYIKoZIzj0EAwIw\n" +
            "LTEWMBQGA1UEAwwNKi5leGFtcGxlLmNvbTETMBEGA1UECgwKVGVzdCwgSW5jLjAg\n" +
            "Fw0yNjEyMTQxNzU3NTZaGA8yMTI2MTEyMDE3NTc1NlowLTEWMBQGA1UEAwwNKi5l\n" +
            "eGFtcGxlLmNvbTETMBEGA1UECgwKVGVzdCwgSW5jLjBZMBMGByqGSM49AgEGCCqG\n" +
            "SM49AwEHA0IABANfvKoyMlOw0vQHoNXvHK4TxLfqHDgjQAZjanHyBUxsW0mzIfX+\n" +
            "Y/u7IMHXG5sfDRVPpmtKxfHJvE/of/3l9YWjUzBRMB0GA1UdDgQWBBQ9lK3mFVM9\n" +
            "W93g+3DPsAZRdaETyzAfBgNVHSMEGDAWgBQ9lK3mFVM9W93g+3DPsAZRdaETyzAP\n" +
            "BgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gAMEUCIQDk1RTZPcTP/APTiPF9\n" +
            "fQc9kwC/OxGe+UGePAxxRGtI/gIgRMYqJJTbRI/yzCR82BApEtHbgSqZo2Z4eQ7z\n" +
            "wxpdt7U=\n" +
            "-----END CERTIFICATE-----\n";

    /** Self-signed, subject CN=www.example.com, subjectAltName DNS:api.example.com, IP:127.0.0.1. */
    private static final String WITH_SAN =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIBrjCCAVOgAwIBAgIUSjmXYgqogx+W/ZVUgNTu2zI/cFcwCgYIKoZIzj0EAwIw\n" +
            "GjEYMBYGA1UEAwwPd3d3LmV4YW1wbGUuY29tMCAXDTI2MTIxNDE3NTYwOFoYDzIx\n" +
            "MjYxMTIwMTc1NjA4WjAaMRgwFgYDVQQDDA93d3cuZXhhbXBsZS5jb20wWTATBgcq\n" +
            "hkjOPQIBBggqhkjOPQMBBwNCAAThD+y/svjFFjiB/U8s5ZSURg56sC1iuELsRKCM\n" +
            "hjz/bj4rZXZxcVYCdXB2z4tD/el2ZlOUnwad09X1kSvK7oE3o3UwczAdBgNVHQ4E\n" +
            "FgQUw6LT3G87EdcexNsHCN8/4j1zWdQwHwYDVR0jBBgwFoAUw6LT3G87EdcexNsH\n" +
            "CN8/4j1zWdQwDwYDVR0TAQH/BAUwAwEB/zAgBgNVHREEGTAXgg9hcGkuZXhhbXBs\n" +
            "ZS5jb22HBH8AAAEwCgYIKoZIzj0EAwIDSQAwRgIhAKJnBKnASyLXKpwjP1M4Fazu\n" +
            "GPeKnIz1fv2PKTPxmq0SAiEAsL1vB1y2anc1EuZZcMhCikdzS4FWpJW7BmdzxItq\n" +
            "p8c=\n" +
            "-----END CERTIFICATE-----\n";

    /**
     * Parses the PEM as an X.509 certificate and returns a proxy session whose getPeerCertificates
     * gives back an array holding just that certificate. Every other session method throws
     * UnsupportedOperationException carrying the method's name, so the tests depend on the
     * verifier needing nothing from the session but the peer certificates.
     */
    private static SSLSession session(String pem) throws Exception {
        final Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(),
                new Class<?>[]{SSLSession.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getPeerCertificates")) {
                        return new Certificate[]{cert};
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    @Test
    public void commonNameWildcardCoversExactlyOneLabel() throws Exception {
        // Passing true turns host checking on. The last test shows that false turns it off.
        OkHttpHostnameVerifier verifier = new OkHttpHostnameVerifier(true);
        SSLSession session = session(CN_ONLY);

        assertTrue(verifier.verify("www.example.com", session));
        assertTrue(verifier.verify("WWW.Example.COM", session));
        // Two labels in the wildcard's place, no label at all, or a different parent domain each
        // fail.
        assertFalse(verifier.verify("a.b.example.com", session));
        assertFalse(verifier.verify("example.com", session));
        assertFalse(verifier.verify("www.example.org", session));
    }

    @Test
    public void dnsAltNamesReplaceTheCommonNameAndAddressesMatchOnlyAddressAltNames() throws Exception {
        OkHttpHostnameVerifier verifier = new OkHttpHostnameVerifier(true);
        SSLSession session = session(WITH_SAN);

        assertTrue(verifier.verify("api.example.com", session));
        assertFalse(verifier.verify("www.example.com", session));
        assertTrue(verifier.verify("127.0.0.1", session));
        assertFalse(verifier.verify("127.0.0.2", session));
    }

    @Test
    public void withoutHostCheckAnyHostPasses() throws Exception {
        // With checking off, a host the certificate never names still passes, using the same
        // wildcard-only certificate as above.
        assertTrue(new OkHttpHostnameVerifier(false).verify("other.host", session(CN_ONLY)));
    }
}
