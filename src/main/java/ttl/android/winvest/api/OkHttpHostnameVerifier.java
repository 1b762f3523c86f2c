package ttl.android.winvest.api;

import com.welnerix.utility.RegularUtils;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

/**
 * Host name checks in the manner of RFC 2818: DNS subjectAltNames are used
 * when present, and the Common Name (CN) of the subject only when there are
 * none. IP addresses are only matched against the iPAddress subjectAltNames
 * of the certificate.
 */
public class OkHttpHostnameVerifier implements HostnameVerifier{

    private final int dnsType = 2;
    private final int ipType  = 7;
    private boolean checkHost;

    public OkHttpHostnameVerifier(boolean chkHost){
        checkHost = chkHost;
    }

    private List getSubjectAltNames(X509Certificate cert, int type) {
        List subjectAltNames =
            new ArrayList();
        try {
            Collection altNames = cert.getSubjectAlternativeNames();
            if (altNames == null) {
                return Collections.emptyList();
            }
            for (Iterator it = altNames.iterator(); it.hasNext();) {
                List list = (List) it.next();
                if (list == null || list.size() < 2) {
                    continue;
                }
                Integer next = (Integer) list.get(0);
                if (next == null) {
                    continue;
                }
                if (next.intValue() == type) {
                    String san = (String) list.get(1);
                    if (san != null) {
                        subjectAltNames.add(san);
                    }
                }
            }
            return subjectAltNames;
        } catch (CertificateParsingException e) {
            // an unparseable extension counts as having no names
            return Collections.emptyList();
        }
    }

    public List<String> allSubjectAltNames(X509Certificate certificate) {
        List altIpaNames = getSubjectAltNames(certificate, ipType);
        List altDnsNames = getSubjectAltNames(certificate, dnsType);
        List names = new ArrayList(altIpaNames.size() + altDnsNames.size());
        names.addAll(altIpaNames);
        names.addAll(altDnsNames);
        return names;
    }

    private boolean verifyHost(String host, X509Certificate cert) {
        boolean ipAddress = RegularUtils.verifyAsIpAddress(host);

        return (ipAddress ? verifyIp(host, cert) : verifyDns(host, cert));

    }

    private boolean verifyIp(String ipAddress, X509Certificate cert) {
        // find subject alternative names
        List subjectAltNames = getSubjectAltNames(cert, ipType);

        for (int i = 0, size = subjectAltNames.size(); i < size; i++) {
            String cnIP = (String) subjectAltNames.get(i);
            if (ipAddress.equalsIgnoreCase(cnIP))
                return true;
        }

        return false;
    }

    private boolean verifyDns(String host, X509Certificate cert) {
        boolean hasDns = false;
        host = host.toLowerCase(Locale.US);
        // find subject alternative names
        List subjectAltNames = getSubjectAltNames(cert, dnsType);

        // if we found alternative names from the correct type, check to see if
        // the hostname matches any of them. If we find a match, then we have
        // verified the host in the URI matched a DNS value in the subjectAltName
        // field of the certificate.
        for (int i = 0, size = subjectAltNames.size(); i < size; i++) {
            hasDns = true;
            if (matchHostname(host, (String) subjectAltNames.get(i)))
                return true;
        }

        if (!hasDns) {
            // fall back to the CN from the subject
            final X500Principal principal = cert.getSubjectX500Principal();

            final String cName = new PrincipalNameParser(principal).findValue(
                    "cn");
            if (cName != null)
                return matchHostname(host, cName);

        }

        return false;
    }

    /**
     * Matches a host name against a certificate name, allowing a single
     * leading wildcard label.
     */

    private boolean matchHostname(String host, String cnHostname) {
        if (host == null || host.length() == 0 || host.startsWith(".")
                || host.endsWith("..")) {
            return false;
        }
        if (cnHostname == null || cnHostname.length() == 0
                || cnHostname.startsWith(".") || cnHostname.endsWith("..")) {
            return false;
        }
        cnHostname = cnHostname.toLowerCase(Locale.US);
        if (!host.endsWith(".")) {
            host += '.';
        }
        if (!cnHostname.endsWith(".")) {
            cnHostname += '.';
        }
        if (cnHostname.indexOf('*') == -1) {
            return host.equals(cnHostname);
        }
        if (!cnHostname.startsWith("*.") || cnHostname.indexOf('*', 1) != -1) {
            return false;
        }
        if (host.length() < cnHostname.length()) {
            return false;
        }
        if ("*.".equals(cnHostname)) {
            return false; // we don't allow wildcards to match the root domain
        }
        cnHostname = cnHostname.substring(1); // we know this starts with a *
        if (!host.endsWith(cnHostname)) {
            return false;
        }
        int prefixLength = host.length() - cnHostname.length();
        if (prefixLength > 0 && host.lastIndexOf('.', prefixLength - 1) != -1) {
            return false;
        }
        return true;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            Certificate[] certs = session.getPeerCertificates();
            if(checkHost){
                X509Certificate x509 = (X509Certificate) certs[0];
                return verifyHost(hostname, x509);
            } 
            return true;
        } catch (SSLException e) {
            return false;
        }
    }

}
