/*
 * Sends a client error report to the server and gives back an empty ErrorReportResp. The
 * constructor builds a query string from the action, the reason code and the device ID, and copies
 * the report fields into the request body. extract ignores the reply body entirely.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ErrorReportReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ErrorReportRespCType;
import ttl.android.winvest.model.req.admin.ErrorReportReq;
import ttl.android.winvest.model.ui.admin.ErrorReportResp;

public class HksMobileErrorReportServlet extends WSService<ErrorReportRespCType, ErrorReportReqCType> {
    private ErrorReportReqCType request = null;

    @Override
    public ErrorReportResp executeImpl() {
        return (ErrorReportResp) doSynSend(new ErrorReportRespCType(), request);
    }

    @Override
    public UIModelBase extract(ErrorReportRespCType responseBody) {
        // Nothing in the reply is read, so callers get an ErrorReportResp with only its default
        // values.
        return new ErrorReportResp();
    }

    public HksMobileErrorReportServlet(ErrorReportReq request) {
        super(request);
        mvCheckSession = false;
        mvAction = "errorReporting";
        // mvDevicesID is read after super(request), so it holds whatever the base constructor set;
        // for example, action "A" and reason "R" give "errorReporting?action=A&reason=R&deviceID="
        // followed by that ID.
        mvParameter = mvAction + "?action=" + request.getAction() + "&reason=" + request.getReasonCode() + "&deviceID=" + mvDevicesID;
        mvRespHeader = "ErrorReportReq_CType";

        this.request = new ErrorReportReqCType();
        this.request.setAction(request.getAction());
        this.request.setClientID(request.getClientID());
        this.request.setReportMessage(request.getReportMessage());
        this.request.setExceptionMessage(request.getExceptionMessage());
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        // Each call creates a fresh reply object, so no reply state is shared between sends.
        doAsynSend(new ErrorReportRespCType(), request, callback);

    }
}
