/*
 * Submits an e-statement registration request and maps the server reply into an
 * EStatementRegistrationResp holding the success flag, reference ID, effective and input dates,
 * and contact detail. The constructor sets POST mode with a session check and names the
 * eStatementRegistration action. It then copies client, session, language, action, account
 * sequence and contact detail into one request object. executeImpl sends that object synchronously
 * and returns the mapped model, and enqueueImpl sends it asynchronously to the given
 * RequestCallback.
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

public class EStatementRegistrationServlet extends WSService<EStatementRegistrationRespCType, EStatementRegistrationReqCType> {
    private EStatementRegistrationReqCType request = new EStatementRegistrationReqCType();

    @Override
    public EStatementRegistrationResp executeImpl() {
        return (EStatementRegistrationResp) doSynSend(new EStatementRegistrationRespCType(), request);
    }

    @Override
    public UIModelBase extract(EStatementRegistrationRespCType resp) {
        // A null resp yields an empty model; an exception part-way through leaves only the fields
        // copied before it filled.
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

    public EStatementRegistrationServlet(EStatementRegistrationReq req) {
        // super(req) runs before the request field initializer and before the calls below, so the
        // base-class values read afterwards are those present once the base constructor has
        // finished.
        super(req);
        ReqMode = HttpReqMode.Post;
        mvCheckSession = true;
        mvRespHeader = "EStatementRegistrationResp_CType";
        mvAction = "eStatementRegistration";
        mvParameter = "eStatementRegistration";

        request.setClientID(getCurrentTradingClientID());
        request.setSessionID(mvSessionID);
        request.setLanguage(getLanguage());
        request.setAction(req.getAction());
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setContactDetail(req.getContactDetail());
    }

    @Override
    public void enqueueImpl(RequestCallback controller) {
        doAsynSend(new EStatementRegistrationRespCType(), request, controller);
    }
}
