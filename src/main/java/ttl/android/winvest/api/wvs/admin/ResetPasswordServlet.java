/*
 * Requests a password reset for a client, identified by ID number, email and birthday, and returns
 * the reset result. The constructor sends without a session check in POST mode. It also records
 * the client ID and trading account sequence it sends, so extract can echo them back regardless of
 * the reply.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.ResetPasswordReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ResetPasswordRespCType;
import ttl.android.winvest.model.req.admin.ResetPasswordReq;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;

public class ResetPasswordServlet extends WSService<ResetPasswordRespCType, ResetPasswordReqCType> {

    private ResetPasswordReqCType request = new ResetPasswordReqCType();
    /**
     * Start empty, are overwritten in the constructor, and are read only by extract.
     */
    private String tradingAccSeq = "";
    private String clientID = "";

    @Override
    public ResetPasswordResp executeImpl() {
        return (ResetPasswordResp) doSynSend(new ResetPasswordRespCType(), request);
    }

    @Override
    public UIModelBase extract(ResetPasswordRespCType serviceResponse) {
        ResetPasswordResp resp = new ResetPasswordResp();
        // These values come from what was sent, not from the reply, so they are filled even when
        // the reply is null.
        resp.setClientID(clientID);
        resp.setTradingAccSeq(tradingAccSeq);
        // A null reply leaves the reset value unset instead of throwing; other exceptions are
        // printed and swallowed.
        try {
            if (serviceResponse != null)
                resp.setPasswordReset(serviceResponse.getPasswordReset());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    public ResetPasswordServlet(ResetPasswordReq req) {
        super(req);
        this.mvAction = "resetPassword";
        ReqMode = HttpReqMode.Post;
        mvCheckSession = false;
        mvParameter = "resetPassword";
        this.mvRespHeader = "ResetPasswordResp_CType";
        // The assignment expression stores the client ID in the field and sends the same value in
        // one step.
        request.setClientID(this.clientID = req.getClientID());
        request.setChannelID(mvChannelID);
        request.setIdNumber(req.getIdNumber());
        request.setEmail(req.getEmail());
        request.setBirthday(req.getBirthday());
        request.setTradingAccSeq( tradingAccSeq = getCurrentTradingAccSeq());
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new ResetPasswordRespCType(), request, cb);
    }

}
