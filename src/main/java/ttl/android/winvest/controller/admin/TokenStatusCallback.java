/*
 * First stage of the deprecated token status query started by
 * ITokenController.queryITokenStatus(action, ...), which passes the same token account number as
 * both tokenKey and accountNo. When a successful reply reports Activated, it issues a second query
 * with token type "IMA", and ActivatedStatusCallback handles the result. Any other successful
 * reply sets None on the view and removes the local token, and a failed status just sets None.
 * This class does not override onError, and it neither touches requestPending nor calls
 * afterSubmit.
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

class TokenStatusCallback extends RequestCallback {

    final ITokenController owner;
    final GetTokenInfoActionType type;
    final String tokenKey;
    final String serialNumber;
    final String sequenceNumber;
    final String accountNo;


    TokenStatusCallback(ITokenController owner, GetTokenInfoActionType action, String tokenKey,
                        String serialNumber, String sequenceNumber, String accountNo) {
        super();
        this.owner = owner;
        this.type = action;
        this.tokenKey = tokenKey;
        this.serialNumber = serialNumber;
        this.sequenceNumber = sequenceNumber;
        this.accountNo = accountNo;
    }

    @Override
    protected void onSuccess(UIModelBase successInfoModel) {
        GetTokenInfoResp resp = (GetTokenInfoResp) owner.onResponseHandle(successInfoModel, false);
        // The success check is made on the raw model, while the status is read from the handled
        // response resp.
        if (WinvestServicesValidatorManager.isSuccessStatus(successInfoModel)) {
            if (resp.getITokenActiveStatus() == ITokenActiveStatus.Activated) {
                final TokenInstanceInfoResp activateITokenInstanceInfo = resp.getActivateITokenInstanceInfo();
                owner.queryITokenInfo(type, tokenKey, serialNumber, sequenceNumber, owner.tokenManager.getITokenDeviceId(),
                        "IMA", new ActivatedStatusCallback(this, activateITokenInstanceInfo));
            } else {
                owner.mvView.setITokenActivateStatus(ITokenActiveStatus.None, null);
                // An empty trading sequence is passed because this flow keeps no sequence; the
                // local lookup goes by account number.
                owner.deactivateLocalIToken(accountNo, "");
            }
        } else {
            owner.mvView.setITokenActivateStatus(ITokenActiveStatus.None, null);
        }
    }
}
