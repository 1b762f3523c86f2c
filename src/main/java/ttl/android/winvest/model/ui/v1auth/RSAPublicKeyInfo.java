/*
 * Groups RSA key material in two forms: modulus, exponent and indicator as text, and a built
 * RSAPublicKey. It also has flags for a query and a biometric path, and does not extend
 * UIModelBase, unlike the response types around it.
 */
package ttl.android.winvest.model.ui.v1auth;

import java.security.interfaces.RSAPublicKey;

public class RSAPublicKeyInfo {
    private String rsaExponent;
    private String rsaIndicator;
    private String rsaModulus;
    /**
     * Set independently of the three strings: changing the modulus or exponent text neither
     * rebuilds nor clears this key, so callers keep both forms in step.
     */
    private RSAPublicKey rsaPublicKey;
    /**
     * Both flags default to false.
     */
    private boolean queryRsa;
    private boolean biometric;

    public String getRSAExponent() {
        return rsaExponent;
    }

    public String getRSAIndicator() {
        return rsaIndicator;
    }

    public String getRSAModulus() {
        return rsaModulus;
    }

    public RSAPublicKey getRSAPublicKey() {
        return rsaPublicKey;
    }

    public boolean isBiometric() {
        return biometric;
    }

    public boolean isQueryRsa() {
        return queryRsa;
    }

    public void setBiometric(boolean biometric) {
        this.biometric = biometric;
    }

    public void setQueryRsa(boolean queryRsa) {
        this.queryRsa = queryRsa;
    }

    public void setRSAExponent(String rsaExponent) {
        this.rsaExponent = rsaExponent;
    }

    public void setRSAIndicator(String rsaIndicator) {
        this.rsaIndicator = rsaIndicator;
    }

    public void setRSAModulus(String rsaModulus) {
        this.rsaModulus = rsaModulus;
    }

    public void setRSAPublicKey(RSAPublicKey rSAPublicKey) {
        rsaPublicKey = rSAPublicKey;
    }

}
