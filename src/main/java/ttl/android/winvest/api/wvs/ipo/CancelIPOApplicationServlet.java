/*
 * Asks the server to cancel an IPO subscription identified by entitlement ID, subscription ID and
 * market, and returns the reply's status in a CancelIPOApplicationResp. The constructor fills one
 * request object with these IDs plus channel, account and client values. executeImpl sends it
 * synchronously and enqueueImpl sends it through a RequestCallback.
 */
package ttl.android.winvest.api.wvs.ipo;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.CancelIPOApplicationReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.CancelIPOApplicationRespCType;
import ttl.android.winvest.model.req.ipo.CancelIpoReq;
import ttl.android.winvest.model.ui.ipo.CancelIPOApplicationResp;

public class CancelIPOApplicationServlet extends WSService<CancelIPOApplicationRespCType, CancelIPOApplicationReqCType> {
    private CancelIPOApplicationReqCType request = new CancelIPOApplicationReqCType();

    @Override
    public CancelIPOApplicationResp executeImpl() {
        return (CancelIPOApplicationResp) doSynSend(new CancelIPOApplicationRespCType(), request);
    }

    @Override
    public UIModelBase extract(CancelIPOApplicationRespCType resp) {
        CancelIPOApplicationResp mvResp = new CancelIPOApplicationResp();
        // A null resp throws here and is caught, leaving the status unset in the returned model.
        try {
            mvResp.setStatus(resp.getStatus());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mvResp;
    }

    public CancelIPOApplicationServlet(CancelIpoReq req) {
        super(req);
        mvAction = "cancelIPO";
        mvRespHeader = "CancelIPOApplicationResp_CType";
        mvParameter = "cancelIPO";

        request.setChannelID(mvChannelID);
        request.setEntitlementID(req.getEntitlementID());
        // The caller's market code is sent under the market ID field.
        request.setMarketID(req.getMarketCode());
        request.setSubscriptionID(req.getSubscriptionID());
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setClientID(getCurrentTradingClientID());
    }

    @Override
    public void enqueueImpl(RequestCallback controller) {
        doAsynSend(new CancelIPOApplicationRespCType(), request, controller);
    }
}
