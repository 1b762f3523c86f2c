/*
 * Maps the detail of one competition: its identity and text, three time windows (activity,
 * registration and transactions), the starting fund with its unit, a nested privacy object and a
 * list of tradable products. Jackson or Simple XML fills the annotated private fields, and callers
 * read them through getters; there are no setters. Every element is optional, so a missing key
 * yields null, including the nested privacy object and the product list.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;
import ttl.android.winvest.api.cms.model.resp.admin.TradeProductsModel;

public class CompetitionInfoRespCType extends CmsBaseResponseCType {
    /**
     * The activity, registration and transaction windows each keep a start and end as raw strings.
     * Nothing here checks that a start precedes its end or that one window falls inside another.
     */
    @Element(name = "activity_end",required = false)
    @JsonProperty(value = "activity_end",required = false)
    private String ActivityEndTime;
    @Element(name = "activity_start",required = false)
    @JsonProperty(value = "activity_start",required = false)
    private String ActivityStartTime;
    @Element(name = "id",required = false)
    @JsonProperty(value = "id",required = false)
    private String CompetitionID;
    @Element(name = "description",required = false)
    @JsonProperty(value = "description",required = false)
    private String Description;
    /**
     * InitialFund and its unit are separate strings. An amount such as "100000" needs
     * InitialFundCurrency beside it to be read correctly, and it must be parsed before any
     * arithmetic.
     */
    @Element(name = "initial_fund",required = false)
    @JsonProperty(value = "initial_fund",required = false)
    private String InitialFund;
    @Element(name = "initial_fund_unit",required = false)
    @JsonProperty(value = "initial_fund_unit",required = false)
    private String InitialFundCurrency;
    @Element(name = "participated",required = false)
    @JsonProperty(value = "participated",required = false)
    private String Participated;
    @Element(name = "poster",required = false)
    @JsonProperty(value = "poster",required = false)
    private String Poster;
    /**
     * Parsed into a CompetitionPrivacyModel holding status, whitelist and blacklist; callers must
     * null-check it before reading those values.
     */
    @Element(name = "privacy",required = false)
    @JsonProperty(value = "privacy",required = false)
    private CompetitionPrivacyModel Privacy;
    @Element(name = "registration_end",required = false)
    @JsonProperty(value = "registration_end",required = false)
    private String RegistrationEndTime;
    @Element(name = "registration_start",required = false)
    @JsonProperty(value = "registration_start",required = false)
    private String RegistrationStartTime;
    /**
     * Mapped from support_register. The getter keeps the same spelling, getSupportRegiser, so call
     * sites must use that name.
     */
    @Element(name = "support_register",required = false)
    @JsonProperty(value = "support_register",required = false)
    private String SupportRegiser;
    @Element(name = "title",required = false)
    @JsonProperty(value = "title",required = false)
    private String Title;
    /**
     * Each entry is a TradeProductsModel from the admin package. The list is null, not empty, when
     * the key is absent.
     */
    @Element(name = "trade_products",required = false)
    @JsonProperty(value = "trade_products",required = false)
    private List<TradeProductsModel> TradeProducts;
    /**
     * The transaction times map to fields spelled TransctionEndTime and TransctionStartTime, and
     * their getters share that spelling.
     */
    @Element(name = "transaction_end",required = false)
    @JsonProperty(value = "transaction_end",required = false)
    private String TransctionEndTime;
    @Element(name = "transaction_start",required = false)
    @JsonProperty(value = "transaction_start",required = false)
    private String TransctionStartTime;

    public String getActivityEndTime() {
        return ActivityEndTime;
    }

    public String getActivityStartTime() {
        return ActivityStartTime;
    }

    public String getCompetitionID() {
        return CompetitionID;
    }

    public String getDescription() {
        return Description;
    }

    public String getInitialFund() {
        return InitialFund;
    }

    public String getInitialFundCurrency() {
        return InitialFundCurrency;
    }

    public String getParticipated() {
        return Participated;
    }

    public String getPoster() {
        return Poster;
    }

    public CompetitionPrivacyModel getPrivacy() {
        return Privacy;
    }

    public String getRegistrationEndTime() {
        return RegistrationEndTime;
    }

    public String getRegistrationStartTime() {
        return RegistrationStartTime;
    }

    public String getSupportRegiser() {
        return SupportRegiser;
    }

    public String getTitle() {
        return Title;
    }

    public List<TradeProductsModel> getTradeProducts() {
        return TradeProducts;
    }

    public String getTransctionEndTime() {
        return TransctionEndTime;
    }

    public String getTransctionStartTime() {
        return TransctionStartTime;
    }
}
