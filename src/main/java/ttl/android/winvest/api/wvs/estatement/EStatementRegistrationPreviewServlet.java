/*
 * Sends an e-statement registration to the server's preview action and maps the reply into an
 * EStatementRegistrationResp. It uses the same request and response types and the same field
 * mapping as EStatementRegistrationServlet; only the action and parameter names differ. The
 * constructor fills one request object, which executeImpl sends synchronously and enqueueImpl
 * sends through a RequestCallback.
 */
package ttl.android.winvest.api.wvs.estatement;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.estatement.EStatementRegistrationReqCType;
import ttl.android.winvest.api.wvs.model.resp.estatement.EStatementRegistrationRespCType;
import ttl.android.winvest.model.req.estatement.EStatementRegistrationReq;
import ttl.android.winvest.model.ui.estatement.EStatementRegistrationResp;

public class EStatementRegistrationPreviewServlet extends WSService<EStatementRegistrationRespCType, EStatementRegistrationReqCType> {
    private EStatementRegistrationReqCType request = new EStatementRegistrationReqCType();

    @Override
    public EStatementRegistrationResp executeImpl() {
        return (EStatementRegistrationResp) doSynSend(new EStatementRegistrationRespCType(), request);
    }

    @Override
    public UIModelBase extract(EStatementRegistrationRespCType resp) {
        // If resp is null, nothing is copied. If a getter or setter throws, the fields copied
        // before it stay set and the rest keep their defaults, because the catch only prints the
        // trace.
        EStatementRegistrationResp mvResp = new EStatementRegistrationResp();
        if (resp != null) {
            try {
                mvResp.setIsSuccess(resp.getIsSuccess());
                mvResp.setReferenceID(resp.getReferenceID());
                mvResp.setEffectiveDate(resp.getEffectiveDate());
                mvResp.setContactDetail(resp.getContactDetail());
                mvResp.setInputDate(resp.getInputDate());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mvResp;
    }

    public EStatementRegistrationPreviewServlet(EStatementRegistrationReq req) {
        super(req);
        ReqMode = HttpReqMode.Post;
        mvCheckSession = true;
        mvRespHeader = "EStatementRegistrationResp_CType";
        // These two strings are what set this servlet apart from EStatementRegistrationServlet,
        // whose request is filled the same way.
        mvAction = "eStatementRegistrationPreview";
        mvParameter = "eStatementRegistrationPreview";

        request.setClientID(getCurrentTradingClientID());
        request.setSessionID(mvSessionID);
        request.setLanguage(getLanguage());
        // The action value comes straight from the caller's request and is sent without any check
        // here.
        request.setAction(req.getAction());
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setContactDetail(req.getContactDetail());
    }

    @Override
    public void enqueueImpl(RequestCallback controller) {
        doAsynSend(new EStatementRegistrationRespCType(), request, controller);
    }
}
