/*
 * First stage of the account-based token status check started by
 * ITokenController.queryITokenStatusByAcc. When a successful reply reports Activated, it issues a
 * second token-info query with the same keys but token type "IMA", and
 * AccountActivatedStatusCallback handles the result. Any other successful reply removes the local
 * token, and a failed status or a request error simply reports None. Each path that ends here sets
 * the owner's requestPending back to true before updating the view, which reopens
 * queryITokenStatusByAcc for the next call.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.ITokenView;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.ui.v1auth.GetTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;

class AccountStatusCallback extends RequestCallback {

    final ITokenController owner;
    final GetTokenInfoActionType type;
    /**
     * tokenKey, serialNumber and sequenceNumber are passed unchanged as the key arguments of the
     * second query.
     */
    final String tokenKey;
    final String serialNumber;
    final String sequenceNumber;
    final String accountNo;
    final String tradingAccSeq;
    /**
     * Holds the isShowDialog argument of queryITokenStatusByAcc and decides in the second stage
     * whether other token instances are deactivated or only listed.
     */
    final boolean autoDeactivate;

    AccountStatusCallback(ITokenController owner, GetTokenInfoActionType type, String tokenKey,
                          String serialNumber, String sequenceNumber, String accountNo, String tradingAccSeq,
                          boolean autoDeactivate) {
        super();
        this.owner = owner;
        this.type = type;
        this.tokenKey = tokenKey;
        this.serialNumber = serialNumber;
        this.sequenceNumber = sequenceNumber;
        this.accountNo = accountNo;
        this.tradingAccSeq = tradingAccSeq;
        this.autoDeactivate = autoDeactivate;
    }

    /** A failed request ends the query as a failed status does, so the login goes on. */
    @Override
    protected void onError(UIModelBase errorModel) {
        super.onError(errorModel);
        owner.requestPending = true;
        owner.mvView.setITokenActivateStatus(ITokenActiveStatus.None, null);
        owner.mvView.afterSubmit(errorModel);
    }

    @Override
    protected void onSuccess(UIModelBase successInfoModel) {
        GetTokenInfoResp resp = (GetTokenInfoResp) owner.onResponseHandle(successInfoModel, false);
        // The success check is made on the raw model, while the status and instance fields are
        // read from the handled response resp.
        if (WinvestServicesValidatorManager.isSuccessStatus(successInfoModel)) {
            if (resp.getITokenActiveStatus() == ITokenActiveStatus.Activated) {
                final TokenInstanceInfoResp activateITokenInstanceInfo = resp.getActivateITokenInstanceInfo();
                owner.queryITokenInfo(type, tokenKey, serialNumber, sequenceNumber, owner.tokenManager.getITokenDeviceId(), "IMA", new AccountActivatedStatusCallback(this, activateITokenInstanceInfo));
            } else {
                owner.requestPending = true;
                owner.mvView.setITokenActivateStatus(ITokenActiveStatus.None, null);
                // The server reports no active token, so any locally activated token for this
                // account is removed from the device and deactivated on the server.
                owner.deactivateLocalIToken(accountNo, tradingAccSeq);
                owner.mvView.afterSubmit(resp);
            }
        } else {
            owner.requestPending = true;
            owner.mvView.setITokenActivateStatus(ITokenActiveStatus.None, null);
            owner.mvView.afterSubmit(resp);
        }
    }
}
