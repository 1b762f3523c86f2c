/*
 * Posts the activateOpenTokenInstance request to the V1 auth service. The constructor copies
 * token, device and customer registration details into a request body once. executeImpl sends it
 * and waits, while enqueueImpl sends it with a callback. extract maps the reply's detail into an
 * ActivationTokenInstanceInfoResp, whose serial number is taken from the request, not the reply.
 */
package ttl.android.winvest.api.v1auth;

import android.os.Build;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.AuthActivationTokenInstanceReqCType;
import ttl.android.winvest.api.v1auth.model.resp.AuthActivationTokenInstanceRespCType;
import ttl.android.winvest.model.req.v1auth.AuthTokenInfoReq;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInstanceInfoResp;

public class HksMobileActivateOpenTokenInstanceServlet extends AuthV1Service<AuthActivationTokenInstanceRespCType, AuthActivationTokenInstanceReqCType> {

    /**
     * Built once in the constructor and reused by every send, so repeated calls post identical
     * bodies.
     */
    private AuthActivationTokenInstanceReqCType activationReq = null;

    public HksMobileActivateOpenTokenInstanceServlet(AuthTokenInfoReq tokenInfoReq) {
        super(tokenInfoReq);
        mvRespHeader = "AuthActivationTokenInstanceRespCType";
        mvAction = "activateOpenTokenInstance";

        activationReq = new AuthActivationTokenInstanceReqCType();
        activationReq.setVersion(mvVersionCode);
        // The token device ID fills two separate request fields, setDeviceID here and setDeviceId
        // below.
        activationReq.setDeviceID(tokenInfoReq.getTokenDeviceID());
        activationReq.setChannel("IMA");
        activationReq.setTokenType(tokenInfoReq.getTokenType());
        activationReq.setDeviceId(tokenInfoReq.getTokenDeviceID());
        activationReq.setDeviceBrandName(Build.MANUFACTURER);
        activationReq.setOperatingSystem("Android");
        // Joins manufacturer and model with a space; for example, manufacturer M and model X1 give
        // "M X1".
        activationReq.setDeviceModel(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));
        activationReq.setDeviceOsVersion(Build.VERSION.RELEASE);
        activationReq.setUasAppId("");
        activationReq.setCustomerInternalId(tokenInfoReq.getCustomerInternalId());
        activationReq.setExternalAccountNumber(tokenInfoReq.getExtAcctNo());
        activationReq.setRegDocId(tokenInfoReq.getRegDocId());
        activationReq.setRegDocType(tokenInfoReq.getRegDocType());
        activationReq.setRegDocIssueCountry(tokenInfoReq.getRegDocIssueCountry());
        activationReq.setTokenId(tokenInfoReq.getSerialNumber());
        activationReq.setDeviceCode(tokenInfoReq.getDevicesCode());

        // Resolves to auth/activateOpenTokenInstance.
        mvParameter = AuthV1 + mvAction;
    }

    @Override
    public ActivationTokenInstanceInfoResp executeImpl() {
        // The cast relies on dealRespData returning the model built by extract; if it returns
        // null, this returns null.
        return (ActivationTokenInstanceInfoResp) doSynSend(new AuthActivationTokenInstanceRespCType(), activationReq);
    }

    @Override
    public void enqueueImpl(RequestCallback listener) {
        doAsynSend(new AuthActivationTokenInstanceRespCType(), activationReq, listener);
    }

    @Override
    public UIModelBase extract(AuthActivationTokenInstanceRespCType auth) {
        ActivationTokenInstanceInfoResp activationTokenInstanceInfoResp = new ActivationTokenInstanceInfoResp();
        // Without a detail block the result is an empty model with no return code set here.
        // dealRespData may still fill in codes from the reply's error fields.
        if (auth.getDetail() != null) {
            activationTokenInstanceInfoResp.setInstanceActivationMessage(auth.getDetail().getInstanceActivationMessage());
            activationTokenInstanceInfoResp.setInstanceId(auth.getDetail().getInstanceId());
            activationTokenInstanceInfoResp.setSerialNumber(activationReq.getTokenId());
            activationTokenInstanceInfoResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
        }
        return activationTokenInstanceInfoResp;
    }
}
