/*
 * Extends the base response with three read-only string identifiers. Jackson or Simple XML fill
 * them only from the client_id, trading_account_uuid and uid keys, because the class has no
 * setters.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class AccountResetRespCType extends CmsBaseResponseCType {

    /**
     * Each identifier stays null when its key is missing from the payload.
     */
    @JsonProperty(value = "client_id", required = false)
    @Element(name = "client_id", required = false)
    private String ClientId;
    @JsonProperty(value = "trading_account_uuid", required = false)
    @Element(name = "trading_account_uuid", required = false)
    private String TradingAccountUUid;
    @JsonProperty(value = "uid", required = false)
    @Element(name = "uid", required = false)
    private String Uid;

    public AccountResetRespCType() {
    }

    public String getClientId() {
        return ClientId;
    }

    public String getTradingAccountUUid() {
        return TradingAccountUUid;
    }

    public String getUid() {
        return Uid;
    }

}
