/*
 * Handles the second token-info query of the account status check, which runs after the first
 * reply reported the token as activated on the server. It compares that server view with the local
 * token for the same account and trading sequence. When both show the token as activated, the
 * status shown is Activated. When the server says activated but this device holds no activated
 * token, the local record and preferences are reset and the server instance is deactivated. When
 * the server says not activated, a locally activated token is torn down, and other listed
 * instances are either deactivated or handed to the view.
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

/**
 * Reaches the controller, account number, trading sequence and auto-deactivate flag through the
 * first-stage callback; instanceInfo is the activated instance from the first reply and is passed
 * to the view unchanged.
 */
class AccountActivatedStatusCallback extends RequestCallback {
    final AccountStatusCallback outer;
    final TokenInstanceInfoResp instanceInfo;

    AccountActivatedStatusCallback(AccountStatusCallback outer, TokenInstanceInfoResp instanceInfo) {
        super();
        this.outer = outer;
        this.instanceInfo = instanceInfo;
    }

    @Override
    protected void onSuccess(UIModelBase successInfoModel) {
        GetTokenInfoResp resp = (GetTokenInfoResp) outer.owner.onResponseHandle(successInfoModel, false);
        // Starts as Invited and is raised to Activated only when server and local token agree;
        // every other path, including a failed status, reports Invited.
        ITokenActiveStatus tokenActiveStatus = ITokenActiveStatus.Invited;
        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
            if (resp.getITokenActiveStatus() == ITokenActiveStatus.Activated) {
                ITokenInfo tokenInfo = outer.owner.getITokenInfo(outer.accountNo, outer.tradingAccSeq);
                // A null tokenInfo or any non-Activated local status means this device does not
                // hold the token the server lists as active.
                if (tokenInfo != null && tokenInfo.getTokenActivatedStatus() == ITokenActiveStatus.Activated) {
                    tokenActiveStatus = ITokenActiveStatus.Activated;
                } else {
                    // Assumes an Activated reply carries its activated instance; a null here would
                    // throw at getTokenId below.
                    TokenInstanceInfoResp activateITokenInstanceInfo = resp.getActivateITokenInstanceInfo();
                    // The account flag is set to "N" and the saved token id and PIN error count
                    // are wiped before the deactivation, so the stored id no longer points at the
                    // token being removed.
                    outer.owner.updateAccountInfo(outer.accountNo, outer.tradingAccSeq, null, "N", null, null, null, null, null, null);
                    outer.owner.mvWinvestPreferenceManager.setITokenID("");
                    outer.owner.mvWinvestPreferenceManager.setITokenPinErrorTimes(0);

                    String tokenID = activateITokenInstanceInfo.getTokenId();
                    String instanceID = activateITokenInstanceInfo.getInstanceId();
                    Logr.d("deactivateIToken " + tokenID + "," + instanceID);
                    // The token is first removed from the device, then the server is asked to
                    // deactivate the instance; that request reports back to the view only through
                    // afterSubmit in deactivateIToken.
                    outer.owner.tokenManager.deactivateIToken(tokenID);
                    outer.owner.deactivateIToken(GetTokenInfoActionType.Action_TokenID, tokenID, instanceID,
                            outer.accountNo, outer.accountNo);
                }
            } else {
                ITokenInfo tokenInfo = outer.owner.getITokenInfo(outer.accountNo, outer.tradingAccSeq);
                if (tokenInfo != null && tokenInfo.getTokenActivatedStatus() == ITokenActiveStatus.Activated) {
                    if (tokenActiveStatus != ITokenActiveStatus.Activated) {
                        // The server reply names no activated instance here, so the local token's
                        // own serial number is used as the id to remove.
                        String tokenID = tokenInfo.getSerialNumber();
                        Logr.d("deactivateIToken " + tokenID + "," +
                                tokenInfo.getSequenceNumber());
                        outer.owner.tokenManager.deactivateIToken(tokenID);
                        outer.owner.updateAccountInfo(outer.accountNo, outer.tradingAccSeq, null, "N", null, null, null, null, null, null);
                        outer.owner.mvWinvestPreferenceManager.setITokenID("");
                        outer.owner.mvWinvestPreferenceManager.setITokenPinErrorTimes(0);
                    }
                }
                // Other instances listed by the server are deactivated one by one when the first
                // query was started with autoDeactivate set; otherwise the list is given to the
                // view.
                if (!Utils.isNullOrEmpty(resp.getTokenInstanceRecordList())) {
                    if (outer.autoDeactivate) {
                        // The loop variable hides the instanceInfo field, so the view call at the
                        // end still gets the first-stage instance, not the last item of this list.
                        for (TokenInstanceInfoResp instanceInfo : resp.getTokenInstanceRecordList()) {
                            String tokenID = instanceInfo.getTokenId();
                            String instanceID = instanceInfo.getInstanceId();
                            Logr.d("deactivateIToken " + tokenID + "," + instanceID);
                            outer.owner.deactivateIToken(GetTokenInfoActionType.Action_TokenID, tokenID, instanceID,
                                    instanceInfo.getAcctNo(), instanceInfo.getExtAcctNo());
                        }
                    } else {
                        outer.owner.mvView.setDeactivateOtherITokenList(resp.getTokenInstanceRecordList());
                    }
                }
            }
        }
        // Setting requestPending back to true lets queryITokenStatusByAcc accept its next call; it
        // is set before the view calls, so a view that queries again from them is not skipped.
        outer.owner.requestPending = true;
        outer.owner.mvView.setITokenActivateStatus(tokenActiveStatus, instanceInfo);
        outer.owner.mvView.afterSubmit(resp);
    }
}
