/*
 * Response model for switching trading accounts, built on the shared CMS base response. Snake_case
 * keys such as display_name and account_config are mapped onto camelCase fields through
 * JsonProperty. The class exposes getters only, with no setters. The state field is a primitive
 * int, so it reads 0 when the response never assigns it.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class TradingAccountSwitchRespCType extends CmsBaseResponseCType
{
    private String category;

    @JsonProperty("display_name")
    private String displayName;

    @JsonProperty("account_type")
    private String accountType;

    @JsonProperty("broker_id")
    private String brokerId;

    @JsonProperty("internal_id")
    private String internalId;

    private int state;

    /**
     * Nested account configuration object; it is null when the response carries no account_config
     * value.
     */
    @JsonProperty("account_config")
    private AccountConfigModel accountConfig;


    public AccountConfigModel getAccountConfig()
    {
        return accountConfig;
    }

    public String getAccountType()
    {
        return accountType;
    }

    public String getBrokerId()
    {
        return brokerId;
    }

    public String getCategory()
    {
        return category;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getInternalId()
    {
        return internalId;
    }

    public int getState()
    {
        return state;
    }
}
