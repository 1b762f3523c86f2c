/*
 * Asks the server for the account's current e-statement registration and turns the reply into an
 * EStatementRegistrationEnqResp for the UI. The constructor sets the HTTP mode, the session check,
 * and the action and parameter names. It also fills one request object with the trading client,
 * session, language, account sequence and the contact detail from the caller's request.
 * executeImpl sends that request synchronously and enqueueImpl sends it through a RequestCallback,
 * while extract copies fields from only the first registered contact entry.
 */
package ttl.android.winvest.api.wvs.estatement;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.estatement.EStatementRegistrationEnqReqCType;
import ttl.android.winvest.api.wvs.model.resp.estatement.EStatementRegContactListCType;
import ttl.android.winvest.api.wvs.model.resp.estatement.EStatementRegistrationEnqRespCType;
import ttl.android.winvest.model.req.estatement.EStatementRegistrationEnqReq;
import ttl.android.winvest.model.ui.estatement.EStatementRegistrationEnqResp;

public class EStatementRegistrationEnqServlet extends WSService<EStatementRegistrationEnqRespCType, EStatementRegistrationEnqReqCType> {
    /**
     * Created with the instance and filled by the constructor; both send paths pass this same
     * object, so repeated sends carry identical values.
     */
    private EStatementRegistrationEnqReqCType request = new EStatementRegistrationEnqReqCType();

    @Override
    public EStatementRegistrationEnqResp executeImpl() {
        // The cast fails with ClassCastException unless doSynSend returns an
        // EStatementRegistrationEnqResp, which is the type extract builds.
        return (EStatementRegistrationEnqResp) doSynSend(new EStatementRegistrationEnqRespCType(), request);
    }

    @Override
    public UIModelBase extract(EStatementRegistrationEnqRespCType resp) {
        // This model is returned when resp is null, when the list is null or empty, and after a
        // caught exception, so callers get an object in each case, possibly with no fields set.
        EStatementRegistrationEnqResp mvResp = new EStatementRegistrationEnqResp();
        if (resp != null) {
            try {
                if (resp.getRegisteredList() != null && resp.getRegisteredList().size() > 0) {
                    // Only index 0 is read: with three registered entries, the language, enabled
                    // flag, effective date and contact detail all come from the first, and the
                    // other two are ignored.
                    EStatementRegContactListCType list = resp.getRegisteredList().get(0);
                    if (list != null) {
                        mvResp.setReturnCode(mvResp.getReturnCode());
                        mvResp.setLanguageID(list.getLanguageID());
                        mvResp.setEnabled(list.getEnabled());
                        mvResp.setEffectiveDate(list.getEffectiveDate());
                        mvResp.setContactDetail(list.getContactDetail());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mvResp;
    }

    public EStatementRegistrationEnqServlet(EStatementRegistrationEnqReq req) {
        super(req);
        ReqMode = HttpReqMode.Post;
        mvCheckSession = true;
        mvRespHeader = "EStatementRegistrationEnqResp_CType";
        mvAction = "eStatementRegistrationEnq";
        mvParameter = "eStatementRegistrationEnq";

        // Client, session, language and account values are read from the base class here and
        // copied in, so they reflect the state when the servlet was built, not when it is sent.
        request.setClientID(getCurrentTradingClientID());
        request.setSessionID(mvSessionID);
        request.setLanguage(getLanguage());
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setContactDetail(req.getContactDetail());
    }

    @Override
    public void enqueueImpl(RequestCallback controller) {
        doAsynSend(new EStatementRegistrationEnqRespCType(), request, controller);
    }
}
