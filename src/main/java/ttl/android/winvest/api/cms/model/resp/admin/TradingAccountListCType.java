/*
 * Describes one trading account entry, which TradingAccountRespCType builds from each element of
 * its result array. The fields use lower-camel names, unlike the capitalised fields of the other
 * models, and every value, including flags and the sequence, is kept as a string. There are only
 * getters; Jackson fills the private fields through their annotations.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class TradingAccountListCType extends CmsBaseResponseCType {

    @JsonProperty(value = "internal_id", required = false)
    @Element(name = "internal_id", required = false)
    private String		internalId;

    @JsonProperty(value = "category", required = false)
    @Element(name = "category", required = false)
    private String		category;

    @JsonProperty(value = "display_name", required = false)
    @Element(name = "display_name", required = false)
    private String		displayName;

    @JsonProperty(value = "account_type", required = false)
    @Element(name = "account_type", required = false)
    private String		accountType;

    /**
     * allow_reset and is_default arrive as text, so callers must compare strings rather than test
     * a boolean.
     */
    @JsonProperty(value = "allow_reset", required = false)
    @Element(name = "allow_reset", required = false)
    private String		allowReset;

    @JsonProperty(value = "is_default", required = false)
    @Element(name = "is_default", required = false)
    private String		isDefault;

    @JsonProperty(value = "state", required = false)
    @Element(name = "state", required = false)
    private String		state;

    /**
     * The sequence stays text, so sorting on it compares characters: "10" sorts before "9" unless
     * it is parsed to a number first.
     */
    @JsonProperty(value = "sequence", required = false)
    @Element(name = "sequence", required = false)
    private String		sequence;

    /**
     * The key is next_reset_time, while the field and getter spell it nextRestTime. The
     * annotations must keep the key as written for the mapping to match.
     */
    @JsonProperty(value = "next_reset_time", required = false)
    @Element(name = "next_reset_time", required = false)
    private String		nextRestTime;

    public String getAccountType() {
        return accountType;
    }

    public String getAllowReset() {
        return allowReset;
    }

    public String getCategory() {
        return category;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getInternalId() {
        return internalId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getNextRestTime() {
        return nextRestTime;
    }

    public String getSequence() {
        return sequence;
    }

    public String getState() {
        return state;
    }
}
