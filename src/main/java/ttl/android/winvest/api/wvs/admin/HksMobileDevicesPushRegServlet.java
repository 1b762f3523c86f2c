/*
 * Registers an Android device's push token with a remote service and turns the reply into a
 * ClientDeviceRegisterResp. The constructor copies the caller's request into a JSON POST body,
 * adds an x-api-key header and keeps the request's web link. Both the blocking and queued paths
 * point SERVICE_LOCATION at that link just before sending. extract then maps the reply's status
 * code and its first message entry into the result.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.DevicesPushReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.DevicesPushMessageCType;
import ttl.android.winvest.api.wvs.model.resp.admin.DevicesPushRespCType;
import ttl.android.winvest.model.req.admin.ClientDeviceRegisterReq;
import ttl.android.winvest.model.ui.admin.ClientDeviceRegisterResp;

public class HksMobileDevicesPushRegServlet extends WSService<DevicesPushRespCType, DevicesPushReqCType> {

    /**
     * Request body built once in the constructor and reused by every later send.
     */
    private DevicesPushReqCType request = null;
    /**
     * Web link from the caller's request; the send paths copy it into SERVICE_LOCATION.
     */
    private String webLink = "";

    @Override
    public ClientDeviceRegisterResp executeImpl() {
        // Set at send time rather than in the constructor, so this call goes to the link captured
        // from the request.
        SERVICE_LOCATION = webLink;
        DevicesPushRespCType response = new DevicesPushRespCType();
        return (ClientDeviceRegisterResp) doSynSend(response, request);
    }

    @Override
    public UIModelBase extract(DevicesPushRespCType response) {
        ClientDeviceRegisterResp result = new ClientDeviceRegisterResp();
        // Only the exact string "200" counts as success; any other code, including a null one,
        // maps to Error.
        ResponseStatus responseStatus = "200".equals(response.getCode()) ? ResponseStatus.Success : ResponseStatus.Error;
        response.setReturnCode(responseStatus.getResponseStatusValue());
        // With a null or empty detail list, the result keeps its unset registration ID and date,
        // and the response keeps no error message or code.
        if (response.getMessageDetailInfo() != null && !response.getMessageDetailInfo().isEmpty()) {
            // Only the first entry is read; later entries are ignored.
            DevicesPushMessageCType messageDetailInfo = response.getMessageDetailInfo().get(0);
            response.setErrorMessage(messageDetailInfo.getMsgDetail());
            response.setErrorCode(messageDetailInfo.getStatusCode());
            result.setAppRegID(messageDetailInfo.getAppRegID());
            result.setRegistrationDate(messageDetailInfo.getMsgDatetime());
        }
        return result;
    }

    public HksMobileDevicesPushRegServlet(ClientDeviceRegisterReq request) {
        super(request);
        mvCheckSession = false;
        mvSSLCertEnable = false;
        ReqMode = HttpReqMode.Post;
        // One assignment sets both the content type and the content format to JSON.
        ContentType = ContentFormat = HttpFormat.Json;
        mvAction = "registerDeviceToken";
        mvParameter = "registerDeviceToken";
        mvRespHeader = "DevicesPushResp_CType";

        this.request = new DevicesPushReqCType();
        this.request.setAppID(request.getAppID());
        this.request.setAppName(request.getAppName());
        this.request.setAppReqID(request.getAppRegID());
        this.request.setDeviceToken(request.getToken());
        // The mobile type is fixed to "Android" whatever the caller sends.
        this.request.setMobileType("Android");
        this.request.setRequestID(request.getRequestID());
        mvParameter = mvAction;
        webLink = request.getWebLink();
        // The app key travels as a request header, not as a body field.
        this.request.addRequestHeader("x-api-key", request.getAppKey());
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        // Same redirection as executeImpl, so queued sends reach the same link.
        SERVICE_LOCATION = webLink;
        DevicesPushRespCType response = new DevicesPushRespCType();
        doAsynSend(response, request, callback);
    }
}
