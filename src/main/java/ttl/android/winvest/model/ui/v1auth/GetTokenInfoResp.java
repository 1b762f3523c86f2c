/*
 * Summarises a user's token state: the active instance, a list of instance records, an
 * ITokenActiveStatus value, and five yes-or-no flags on eligibility, history, registration,
 * higher-level accounts and locking. Booleans start false and the status starts at
 * ITokenActiveStatus.None. A response with nothing set therefore reads as not eligible, never
 * registered, unlocked and with no status.
 */
package ttl.android.winvest.model.ui.v1auth;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.ITokenActiveStatus;

public class GetTokenInfoResp extends UIModelBase {
    /**
     * Null until set; nothing here requires it to also appear in tokenInstanceRecordList.
     */
    private TokenInstanceInfoResp activateITokenInstanceInfo;
    private boolean activatedHigherLevelAcc;
    private boolean eligibleForToken;
    private ITokenActiveStatus iTokenActiveStatus = ITokenActiveStatus.None;
    private boolean registeredTokenBefore;
    private boolean tokenActivationHistoryExist;
    /**
     * Stored and returned by reference, not copied, so changes made by the setter's caller or
     * through the getter show up here. Null until set.
     */
    private List<TokenInstanceInfoResp> tokenInstanceRecordList;
    /**
     * The declaration spans two lines but is an ordinary boolean field defaulting to false.
     */
    private
    boolean userLocked;

    public TokenInstanceInfoResp getActivateITokenInstanceInfo() {
        return activateITokenInstanceInfo;
    }

    public ITokenActiveStatus getITokenActiveStatus() {
        return iTokenActiveStatus;
    }

    public List<TokenInstanceInfoResp> getTokenInstanceRecordList() {
        return tokenInstanceRecordList;
    }

    public boolean isActivatedHigherLevelAcc() {
        return activatedHigherLevelAcc;
    }

    public boolean isEligibleForToken() {
        return eligibleForToken;
    }

    public boolean isRegisteredTokenBefore() {
        return registeredTokenBefore;
    }

    public boolean isTokenActivationHistoryExist() {
        return tokenActivationHistoryExist;
    }

    public boolean isUserLocked() {
        return userLocked;
    }

    public void setActivateITokenInstanceInfo(TokenInstanceInfoResp tokenInstanceInfoResp) {
        activateITokenInstanceInfo = tokenInstanceInfoResp;
    }

    public void setActivatedHigherLevelAcc(boolean bool) {
        activatedHigherLevelAcc = bool;
    }

    public void setEligibleForToken(boolean bool) {
        eligibleForToken = bool;
    }

    /**
     * Accepts null, which replaces the None default. After this call, readers of
     * getITokenActiveStatus cannot count on a non-null value.
     */
    public void setITokenActiveStatus(ITokenActiveStatus iTokenActiveStatus2) {
        iTokenActiveStatus = iTokenActiveStatus2;
    }

    public void setRegisteredTokenBefore(boolean bool) {
        registeredTokenBefore = bool;
    }

    public void setTokenActivationHistoryExist(boolean bool) {
        tokenActivationHistoryExist = bool;
    }

    public void setTokenInstanceRecordList(List<TokenInstanceInfoResp> instanceInfoRecordList) {
        tokenInstanceRecordList = instanceInfoRecordList;
    }

    public void setUserLocked(boolean bool) {
        userLocked = bool;
    }

}
