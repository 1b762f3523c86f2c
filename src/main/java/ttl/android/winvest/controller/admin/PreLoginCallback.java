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
    final LoginController controller;
    final String tokenId;
    final String userId;
    final PreLoginInfoResp preLoginResp;
    final boolean biometric;
    final String loginId;
    final String pin;

    /**
     * Instantiates a new pre login callback.
     *
     * @param tokenId the iToken id
     * @param userId the user id
     * @param preLoginResp the pre login resp
     * @param biometric whether the login is by biometric
     * @param loginId the login id
     * @param pin the token PIN
     */
    PreLoginCallback(LoginController controller, String tokenId, String userId, PreLoginInfoResp preLoginResp,
    		boolean biometric, String loginId, String pin) {
        this.controller = controller;
    	this.tokenId = tokenId;
        this.userId = userId;
        this.preLoginResp = preLoginResp;
        this.biometric = biometric;
        this.loginId = loginId;
        this.pin = pin;
    }

    /**
     * The pre-login response is not read here; a successful call only triggers the challenge step.
     */
    @Override
    protected void onSuccess(UIModelBase responseObject) {
        String seqNo;

        ITokenInfo iTokenInfo = this.controller.tokenManager.getTokenInfo(tokenId);
        // With no token stored for this user, the challenge is still requested, with an empty
        // sequence number.
        if (null != iTokenInfo) {
            seqNo = iTokenInfo.getSequenceNumber();
         } else {
            seqNo = "";
        }
        this.controller.genChallenge(tokenId, seqNo, new ITokenChallengeCallback(this));
    }
}
