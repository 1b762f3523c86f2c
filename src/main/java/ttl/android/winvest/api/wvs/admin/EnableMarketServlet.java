/*
 * Asks the server to enable a list of markets for the current trading account and reports back the
 * reference ID. The caller supplies the reference ID, the market list and a request ID. The
 * channel, client and account sequence come from the current context when the servlet is built.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.EnableMarketReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EnableMarketRespCType;
import ttl.android.winvest.model.req.admin.EnableMarketReq;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;

public class EnableMarketServlet extends WSService<EnableMarketRespCType, EnableMarketReqCType> {
    private EnableMarketReqCType enableMarketReq;

    public EnableMarketServlet(EnableMarketReq req) {
        super(req);

        mvAction = "enableMarket";
        mvRespHeader = "EnableMarketResp_CType";
        mvParameter = "enableMarket";

        enableMarketReq = new EnableMarketReqCType();
        enableMarketReq.setChannelID(mvChannelID);
        enableMarketReq.setReferenceID(req.getReferenceID());
        enableMarketReq.setEnableMarketList(req.getEnableMarketList());
        enableMarketReq.setXRequestID(req.getXRequestID());
        // The client and account sequence are fixed at construction, not at send time, so the
        // request targets whichever account was current when the servlet was created.
        enableMarketReq.setClientID(getCurrentTradingClientID());
        enableMarketReq.setTradingAccSeq(getCurrentTradingAccSeq());
    }

    @Override
    public EnableMarketResp executeImpl() {
        return (EnableMarketResp) doSynSend(new EnableMarketRespCType(), enableMarketReq);
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new EnableMarketRespCType(), enableMarketReq, callback);
    }

    @Override
    public UIModelBase extract(EnableMarketRespCType xmlModel) {
        // Nothing here is wrapped in a try block, so an exception while reading the reply reaches
        // the caller of extract.
        EnableMarketResp enableMarketResp = new EnableMarketResp();
        enableMarketResp.setReferenceID(xmlModel.getReferenceID());
        return enableMarketResp;
    }
}
