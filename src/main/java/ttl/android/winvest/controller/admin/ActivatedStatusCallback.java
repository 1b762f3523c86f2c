/*
 * Second stage of the deprecated token status check that TokenStatusCallback starts, run when the
 * first reply reported the token as activated. It looks up the local token by account number with
 * an empty trading sequence. It keeps Activated only when that token is also activated locally;
 * otherwise it clears local state and deactivates the server instance. When the server reports no
 * activation, each token instance it lists is deactivated without asking. Unlike the account-based
 * variant, it neither touches requestPending nor calls afterSubmit and only sets the status on the
 * view.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.ITokenView;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.ui.v1auth.GetTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;

class ActivatedStatusCallback extends RequestCallback {

    final TokenStatusCallback outer;
    final TokenInstanceInfoResp instanceInfo;

    ActivatedStatusCallback(TokenStatusCallback outer, TokenInstanceInfoResp instanceInfo) {
        super();
        this.outer = outer;
        this.instanceInfo = instanceInfo;
    }

    @Override
    protected void onSuccess(UIModelBase successInfoModel) {
        GetTokenInfoResp resp = (GetTokenInfoResp) outer.owner.onResponseHandle(successInfoModel, false);
        // Defaults to Invited, which is also what a reply with a failed status reports.
        ITokenActiveStatus tokenActiveStatus = ITokenActiveStatus.Invited;
        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
            if (resp.getITokenActiveStatus() == ITokenActiveStatus.Activated) {
                ITokenInfo tokenInfo = outer.owner.getITokenInfo(outer.accountNo, "");
                if (tokenInfo != null && tokenInfo.getTokenActivatedStatus() == ITokenActiveStatus.Activated) {
                    tokenActiveStatus = ITokenActiveStatus.Activated;
                } else {
                    TokenInstanceInfoResp activateITokenInstanceInfo = resp.getActivateITokenInstanceInfo();
                    // The trading sequence comes from the local token, so the account record is
                    // reset only when a local token was found; the preferences are wiped either
                    // way.
                    if (tokenInfo != null) {
                        outer.owner.updateAccountInfo(outer.accountNo, tokenInfo.getTradingAccSeq(), null, "N", null, null, null, null, null, null);
                    }
                    outer.owner.mvWinvestPreferenceManager.setITokenID("");
                    outer.owner.mvWinvestPreferenceManager.setITokenPinErrorTimes(0);

                    // Assumes an Activated reply carries its activated instance; a null here would
                    // throw.
                    String tokenID = activateITokenInstanceInfo.getTokenId();
                    String instanceID = activateITokenInstanceInfo.getInstanceId();
                    Logr.d("deactivateIToken " + tokenID + "," + instanceID);
                    outer.owner.tokenManager.deactivateIToken(tokenID);
                    outer.owner.deactivateIToken(GetTokenInfoActionType.Action_TokenID, tokenID, instanceID,
                            outer.accountNo, outer.accountNo);
                }
            } else if (!Utils.isNullOrEmpty(resp.getTokenInstanceRecordList())) {
                // The loop variable hides the instanceInfo field; the view call below still uses
                // the field from the first reply.
                for (TokenInstanceInfoResp instanceInfo : resp.getTokenInstanceRecordList()) {
                    String tokenID = instanceInfo.getTokenId();
                    String instanceID = instanceInfo.getInstanceId();
                    Logr.d("deactivateIToken " + tokenID + "," + instanceID);
                    outer.owner.deactivateIToken(GetTokenInfoActionType.Action_TokenID, tokenID, instanceID,
                            instanceInfo.getAcctNo(), instanceInfo.getExtAcctNo());
                }
            }
        }
        // No afterSubmit follows, so any end of the submit state for this flow comes from
        // elsewhere.
        outer.owner.mvView.setITokenActivateStatus(tokenActiveStatus, instanceInfo);
    }
}
