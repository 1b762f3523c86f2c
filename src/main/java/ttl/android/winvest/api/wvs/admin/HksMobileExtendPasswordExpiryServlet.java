/*
 * Asks the server whether to extend the client's password expiry and returns its success flag as
 * an ExtendPasswordExpiryResp. The constructor fills the request from the caller's values and from
 * base-class state: the current trading account sequence and the channel ID. executeImpl and
 * enqueueImpl both send that same prepared request.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ExtendPasswordExpiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ExtendPasswordExpiryRespCType;
import ttl.android.winvest.model.req.admin.ExtendPasswordExpiryReq;
import ttl.android.winvest.model.ui.admin.ExtendPasswordExpiryResp;

public class HksMobileExtendPasswordExpiryServlet extends WSService<ExtendPasswordExpiryRespCType, ExtendPasswordExpiryReqCType> {

    /**
     * Created with the field and filled in the constructor, so every send reuses one request
     * object.
     */
    private ExtendPasswordExpiryReqCType request = new ExtendPasswordExpiryReqCType();
    @Override
    public ExtendPasswordExpiryResp executeImpl() {
        ExtendPasswordExpiryRespCType resp = new ExtendPasswordExpiryRespCType();
        return (ExtendPasswordExpiryResp) doSynSend(resp, request);
    }

    @Override
    public UIModelBase extract(ExtendPasswordExpiryRespCType response) {
        ExtendPasswordExpiryResp result = new ExtendPasswordExpiryResp();
        // Any exception while copying the flag is printed and swallowed, so the caller still gets
        // a result with its default flag.
        try {
            result.setIsSuccess(response.getIsSuccess());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public HksMobileExtendPasswordExpiryServlet(ExtendPasswordExpiryReq req) {
        super(req);

        mvAction = "extendPasswordExpiry";
        mvRespHeader = "ExtendPasswordExpiryResp_CType";
        mvParameter = "extendPasswordExpiry";

        // getLanguage() must not be null, or the constructor throws before the request is built.
        request.setLanguage(req.getLanguage().getValue());
        // The trading account comes from base-class state, not from the caller's request.
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setClientID(req.getClientID());
        // The boolean choice becomes "Y" when true and "N" when false.
        request.setExtendPasswordExpiry(req.isExtendPasswordExpiry() ? "Y":"N");
        // mvChannelID is read after super(req), so it is whatever the base constructor set.
        request.setChannelID(mvChannelID);
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {

        ExtendPasswordExpiryRespCType resp = new ExtendPasswordExpiryRespCType();
        doAsynSend(resp, request, callback);
    }
}
