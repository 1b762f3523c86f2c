package ttl.android.winvest.controller.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;

/**
 * The Class PreLoginCallback.
 */
class PreLoginCallback extends RequestCallback {

    /**
     * Kept final and package-visible so the chained challenge callback, which is handed this
     * instance, can reach the login context.
     */
    final LoginController loginController;
    final String userId;
    final String userName;
    final PreLoginInfoResp preLoginResp;
    final boolean rememberUser;
    final String accountInfo;
    final String iTokenInfo;

    /**
     * Instantiates a new pre login callback.
     *
     * @param userId the user id
     * @param userName the user name
     * @param preLoginResp the pre login resp
     * @param rememberUser the remember user
     * @param accountInfo the account info
     * @param iTokenInfo the i token info
     */
    PreLoginCallback(LoginController loginController, String userId, String userName, PreLoginInfoResp preLoginResp,
    		boolean rememberUser, String accountInfo, String iTokenInfo) {
        this.loginController = loginController;
    	this.userId = userId;
        this.userName = userName;
        this.preLoginResp = preLoginResp;
        this.rememberUser = rememberUser;
        this.accountInfo = accountInfo;
        this.iTokenInfo = iTokenInfo;
    }

    /**
     * The pre-login response is not read here; a successful call only triggers the challenge step.
     */
    @Override
    protected void onSuccess(UIModelBase responseObject) {
        String seqNo;

        ITokenInfo iTokenInfo = this.loginController.mvITokenManager.getTokenInfo(userId);
        // With no token stored for this user, the challenge is still requested, with an empty
        // sequence number.
        if (null != iTokenInfo) {
            seqNo = iTokenInfo.getSequenceNumber();
         } else {
            seqNo = "";
        }
        this.loginController.genChallenge(userId, seqNo, new ITokenChallengeCallback(this));
    }
}
