/*
 * Describes one sub trading account: its internal and client ids, category, display name, account
 * type, trading state and nested account configuration. The login and logout replies both use it
 * as their default sub trading account. Every field is optional in both the Simple XML and Jackson
 * mappings, and the setters store values directly so code can build or adjust an account after
 * parsing.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class SubTradingAccModel implements Serializable {
    @Element(name = "internal_id", required = false)
    @JsonProperty(value = "internal_id", required = false)
    private String		InternalID;

    @Element(name = "client_id", required = false)
    @JsonProperty(value = "client_id", required = false)
    private String		ClientID;

    @Element(name = "category", required = false)
    @JsonProperty(value = "category", required = false)
    private String		Category;

    @Element(name = "display_name", required = false)
    @JsonProperty(value = "display_name", required = false)
    private String		DisplayName;

    @Element(name = "account_type", required = false)
    @JsonProperty(value = "account_type", required = false)
    private String		AccountType;

    /**
     * The serialized key is "state", but the field and its accessors call it TradingState. Both
     * annotations must keep "state" or the value will no longer be read.
     */
    @Element(name = "state", required = false)
    @JsonProperty(value = "state", required = false)
    private String		TradingState;

    /**
     * A nested object that is null when the reply has no account_config, so callers must check it
     * before reading its members.
     */
    @Element(name = "account_config", required = false)
    @JsonProperty(value = "account_config", required = false)
    private AccountConfigModel	AccountConfig;

    public AccountConfigModel getAccountConfig() {
        return AccountConfig;
    }

    public String getAccountType() {
        return AccountType;
    }

    public String getCategory() {
        return Category;
    }

    public String getClientID() {
        return ClientID;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getInternalID() {
        return InternalID;
    }

    public String getTradingState() {
        return TradingState;
    }

    public void setAccountConfig(AccountConfigModel pvAccountConfig) {
        this.AccountConfig = pvAccountConfig;
    }

    public void setAccountType(String pvAccountType) {
        this.AccountType = pvAccountType;
    }

    public void setCategory(String pvCategory) {
        this.Category = pvCategory;
    }

    public void setClientID(String pvClientID) {
        this.ClientID = pvClientID;
    }

    public void setDisplayName(String pvDisplayName) {
        this.DisplayName = pvDisplayName;
    }

    public void setInternalID(String pvInternalID) {
        this.InternalID = pvInternalID;
    }

    public void setTradingState(String pvTradingState) {
        this.TradingState = pvTradingState;
    }

}
