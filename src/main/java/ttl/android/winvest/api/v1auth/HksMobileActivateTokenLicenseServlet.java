/*
 * Posts activateOpenTokenLicense to the V1 auth service. The constructor builds the request from
 * the same device and customer details as the instance activation, plus the key-exchange values:
 * the client ephemeral public key, the client evidence message and the authorization code. It also
 * keeps the session key locally. extract combines the reply's encrypted activation message and
 * server evidence with those request values and the session key into one
 * ActivationTokenLicenseInfoResp, so the caller receives both sides of the exchange in a single
 * object.
 */
package ttl.android.winvest.api.v1auth;

import android.os.Build;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.AuthActivationTokenLicenseReqCType;
import ttl.android.winvest.api.v1auth.model.resp.AuthActivationTokenLicenseRespCType;
import ttl.android.winvest.api.v1auth.model.resp.EncryptedActivationMessageCType;
import ttl.android.winvest.api.v1auth.model.resp.InitTokenActivationLicenseDataCType;
import ttl.android.winvest.model.req.v1auth.AuthTokenInfoReq;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenLicenseInfoResp;

public class HksMobileActivateTokenLicenseServlet extends AuthV1Service<AuthActivationTokenLicenseRespCType, AuthActivationTokenLicenseReqCType> {
    private AuthActivationTokenLicenseReqCType activationReq = null;
    /**
     * Kept only in this object: it is never put into the request body and comes back to the caller
     * through extract's result.
     */
    private String sessionKey = "";

    public HksMobileActivateTokenLicenseServlet(AuthTokenInfoReq tokenInfoReq) {
        super(tokenInfoReq);
        mvRespHeader = "AuthActivationTokenLicenseRespCType";
        mvAction = "activateOpenTokenLicense";
        mvCheckSession = false;

        activationReq = new AuthActivationTokenLicenseReqCType();
        activationReq.setVersion(mvVersionCode);
        // The token device ID fills both setDeviceID and setDeviceId, the same way as in the
        // instance activation request.
        activationReq.setDeviceID(tokenInfoReq.getTokenDeviceID());
        activationReq.setChannel("IMA");
        activationReq.setTokenType(tokenInfoReq.getTokenType());
        activationReq.setDeviceId(tokenInfoReq.getTokenDeviceID());
        activationReq.setDeviceBrandName(Build.MANUFACTURER);
        activationReq.setOperatingSystem("Android");
        activationReq.setDeviceModel(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));
        activationReq.setDeviceOsVersion(Build.VERSION.RELEASE);
        activationReq.setUasAppId("");
        activationReq.setCustomerInternalId(tokenInfoReq.getCustomerInternalId());
        activationReq.setExternalAccountNumber(tokenInfoReq.getExtAcctNo());
        activationReq.setRegDocId(tokenInfoReq.getRegDocId());
        activationReq.setRegDocType(tokenInfoReq.getRegDocType());
        activationReq.setRegDocIssueCountry(tokenInfoReq.getRegDocIssueCountry());

        sessionKey = tokenInfoReq.getSessionKey();
        activationReq.setTokenId(tokenInfoReq.getSerialNumber());
        activationReq.setClientEphemeralPublicKey(tokenInfoReq.getClientEphemeralPublicKey());
        activationReq.setClientEvidenceMessage(tokenInfoReq.getClientEvidenceMessage());
        activationReq.setAuthorizationCode(tokenInfoReq.getAuthorizationCode());

        // Resolves to auth/activateOpenTokenLicense.
        mvParameter = AuthV1 + mvAction;
    }

    @Override
    public ActivationTokenLicenseInfoResp executeImpl() {
        // Both send paths create a fresh reply object but reuse the single activationReq built in
        // the constructor.
        return (ActivationTokenLicenseInfoResp) doSynSend(new AuthActivationTokenLicenseRespCType(), activationReq);
    }

    @Override
    public void enqueueImpl(RequestCallback listener) {
        doAsynSend(new AuthActivationTokenLicenseRespCType(), activationReq, listener);
    }

    @Override
    public UIModelBase extract(AuthActivationTokenLicenseRespCType auth) {
        ActivationTokenLicenseInfoResp activationTokenLicenseInfoResp = new ActivationTokenLicenseInfoResp();
        // With no detail block, no field is copied and no Success code is set here; dealRespData
        // can still add error codes from the reply.
        if (auth.getDetail() != null) {
            InitTokenActivationLicenseDataCType detail = auth.getDetail();
            EncryptedActivationMessageCType encryptedActivationMessageCType = detail.getEncryptedActivationMessage();
            // The encrypted message is optional within the detail. If it is missing, the license
            // message, counter and MAC stay unset, while the remaining fields are still filled and
            // the result is still marked Success.
            if (encryptedActivationMessageCType != null) {
                activationTokenLicenseInfoResp.setLicenseActivationMessage(encryptedActivationMessageCType.getLicenseActivationMessage());
                activationTokenLicenseInfoResp.setEncryptionCounter(encryptedActivationMessageCType.getEncryptionCounter());
                activationTokenLicenseInfoResp.setLicenseMac(encryptedActivationMessageCType.getLicenseMac());
            }

            activationTokenLicenseInfoResp.setServerEvidenceMessage(detail.getServerEvidenceMessage());
            // The public key, serial number and client evidence come from the request held by this
            // object, not from the reply, so the caller gets them alongside the server's answer.
            activationTokenLicenseInfoResp.setClientEphemeralPublicKey(activationReq.getClientEphemeralPublicKey());
            activationTokenLicenseInfoResp.setSerialNumber(activationReq.getTokenId());
            activationTokenLicenseInfoResp.setClientEvidenceMessage(activationReq.getClientEvidenceMessage());
            activationTokenLicenseInfoResp.setSessionKey(sessionKey);
            activationTokenLicenseInfoResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
        }
        return activationTokenLicenseInfoResp;
    }
}
