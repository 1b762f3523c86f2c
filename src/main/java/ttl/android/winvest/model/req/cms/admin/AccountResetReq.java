/*
 * Names the account to reset by a uuid and a trading account ID; the two are independent fields,
 * and nothing here checks that they refer to the same account.
 */
package ttl.android.winvest.model.req.cms.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class AccountResetReq extends UIReqBaseModel {

    private String uuid;
    private String tradingAccountId;
    
    public String getUuid() {
        return uuid;
    }

    public String getTradingAccountId() {
        return tradingAccountId;
    }

    public void setTradingAccountId(String tradingAccountId) {
        this.tradingAccountId = tradingAccountId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
