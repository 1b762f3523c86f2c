/*
 * Holds the three strings produced by a token key-exchange step: the client's ephemeral public
 * key, the client evidence message and the session key.
 */
package ttl.android.winvest.itoken;

public class ClientEphemeralKeyResp {

    /**
     * Each field stays null until its setter runs, and ITokenManager returns null in place of the
     * whole object when no token implementation is loaded.
     */
    private String clientEphemeralPublicKey;
    private String clientEvidenceMessage;
    private String sessionKey;

    public String getClientEphemeralPublicKey() {
        return clientEphemeralPublicKey;
    }

    public String getClientEvidenceMessage() {
        return clientEvidenceMessage;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setClientEphemeralPublicKey(String clientEphemeralPublicKey) {
        this.clientEphemeralPublicKey = clientEphemeralPublicKey;
    }

    public void setClientEvidenceMessage(String clientEvidenceMessage) {
        this.clientEvidenceMessage = clientEvidenceMessage;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
