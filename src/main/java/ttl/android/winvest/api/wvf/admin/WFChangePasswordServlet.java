/*
 * Sends a change-password request through the WF service base and turns the reply into a Y/N
 * success flag. The constructor copies the language value and the old and new passwords from the
 * caller's request into one protocol request object, and adds the client and product IDs supplied
 * by the base class. enqueueImpl sends that same prepared object asynchronously with a callback,
 * and executeImpl sends it synchronously. extract maps the reply into the UI model.
 */
package ttl.android.winvest.api.wvf.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.admin.WFChangePasswordReqCType;
import ttl.android.winvest.api.wvf.model.resp.admin.WFChangePasswordRespCType;
import ttl.android.winvest.model.req.admin.ChangePasswordReq;
import ttl.android.winvest.model.ui.admin.ChangePasswordResp;

public class WFChangePasswordServlet extends
        WFService<WFChangePasswordRespCType, WFChangePasswordReqCType> {

    /**
     * Filled only by the constructor, so each servlet instance carries exactly one prepared
     * request.
     */
    private WFChangePasswordReqCType changePasswordRequest = new WFChangePasswordReqCType();

    public WFChangePasswordServlet(ChangePasswordReq changePasswordReq) {

        super(changePasswordReq);

        mvAction = "changePassword";
        mvParameter = "changePassword";

        changePasswordRequest.setLanguage(changePasswordReq.getLanguage()
                .getValue());
        changePasswordRequest.setOldPassword(changePasswordReq
                .getOldPassword());
        changePasswordRequest.setNewPassword(changePasswordReq
                .getNewPassword());
        changePasswordRequest.setClientID(getClientID());
        changePasswordRequest.setProductID(getProductID());

    }

    @Override
    public void enqueueImpl(RequestCallback responseCallback) {
        doAsynSend(new WFChangePasswordRespCType(), changePasswordRequest,
                responseCallback);

    }

    @Override
    public ChangePasswordResp executeImpl() {
        // The cast expects doSynSend to return the ChangePasswordResp that extract builds.
        return (ChangePasswordResp) doSynSend(
                new WFChangePasswordRespCType(), changePasswordRequest);
    }

    @Override
    public UIModelBase extract(WFChangePasswordRespCType respCType) {
        ChangePasswordResp resp = new ChangePasswordResp();
        // Only return code "0000" counts as success. Any other code gives "N", including null,
        // because the literal is the receiver of equals.
        resp.setIsSuccess("0000".equals(respCType.getReturnCode()) ? "Y"
                : "N");
        return resp;
    }

}
