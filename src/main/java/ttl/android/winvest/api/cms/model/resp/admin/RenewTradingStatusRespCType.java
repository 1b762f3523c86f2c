/*
 * Holds the account fields returned with a trading status renewal: account open date, broker id,
 * category, client id, display name and internal id, all as plain strings. There are only getters;
 * values come from the field annotations, with Jackson writing the private fields directly. The
 * open date is not parsed into a date type, so callers must handle its format themselves.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class RenewTradingStatusRespCType extends CmsBaseResponseCType {

    @Element(name = "acc_open_date", required = false)
    @JsonProperty(value = "acc_open_date")
    private String	AccOpenDate;

    @Element(name = "broker_id", required = false)
    @JsonProperty(value = "broker_id")
    private String	BrokerID;

    @Element(name = "category", required = false)
    @JsonProperty(value = "category")
    private String	Category;

    @Element(name = "client_id", required = false)
    @JsonProperty(value = "client_id")
    private String	ClientID;

    @Element(name = "display_name", required = false)
    @JsonProperty(value = "display_name")
    private String	DisplayName;

    @Element(name = "internal_id", required = false)
    @JsonProperty(value = "internal_id")
    private String	InternalID;

    public String getAccOpenDate() {
        return AccOpenDate;
    }

    public String getBrokerID() {
        return BrokerID;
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
}
