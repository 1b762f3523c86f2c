/*
 * Logs out with a form-encoded POST to admin/core/operator/logout, sending the inherited language,
 * device ID and version values. The constructor passes the LogoutReq only to super and copies none
 * of its fields into the request. extract ignores the reply and returns a LogoutResp marked as
 * successful.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.LogoutCmsReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.LogoutCmsRespCType;
import ttl.android.winvest.model.req.admin.LogoutReq;
import ttl.android.winvest.model.ui.admin.LogoutResp;

@SuppressWarnings("deprecation")
public class LogoutTmoService extends CmsService<LogoutCmsRespCType, LogoutCmsReqCType> {
    private LogoutCmsReqCType logoutReq = new LogoutCmsReqCType();

    @Override
    public LogoutResp executeImpl() {
        LogoutResp response = (LogoutResp) doSynSend(new LogoutCmsRespCType(),
                logoutReq);
        return response;
    }

    @Override
    public UIModelBase extract(LogoutCmsRespCType resp) {
        LogoutResp logOutResp = new LogoutResp();
        // Success is set without reading resp, so any reply that reaches extract is reported as a
        // successful logout.
        logOutResp.setIsSuccess("Y");
        return logOutResp;
    }

    public LogoutTmoService(LogoutReq req) {
        super(req);

        mvCheckSession = false;
        mvRespHeader = "LoginCmsRespCType";
        ContentType = HttpFormat.Form;
        ReqMode = HttpReqMode.Post;
        mvAction = "logout";

        logoutReq.setLanguage(mvLang);
        logoutReq.setDeviceID(mvDevicesID);
        logoutReq.setVersion(mvVersionCode);
        mvParameter = "admin/core/operator/" + mvAction;

    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new LogoutCmsRespCType(), logoutReq, cb);
    }
}
