/*
 * Holds one account's balance breakdown from a web-service response, in either XML through Simple
 * XML or JSON through Jackson, since each field carries both mappings under the same element or
 * property name and the same namespace reference. Its members are plain references: two
 * WFAssetsInfoModel slots, two WFMarginInfoModel slots, one WFAccountSummaryInfoModel, one
 * WFBalanceDetailsInfoModel and a currency string. Getters return the stored reference and setters
 * replace it, with no checks, copying or derived values, so the object is only as complete as the
 * response it was filled from.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class WFAccountBalanceInfoModel implements Serializable {
    /**
     * Every mapping here is marked not required, so a response lacking this element still parses
     * and leaves the field null; callers must null-check each nested model before reading from it.
     */
    @JsonProperty(required = false, value = "AccountSummary")
    @Element(required = false, name = "AccountSummary")
    @Namespace(reference = "http://ws.itrade.com/")
    private WFAccountSummaryInfoModel AccountSummary;

    @JsonProperty(required = false, value = "BalanceDetails")
    @Element(required = false, name = "BalanceDetails")
    @Namespace(reference = "http://ws.itrade.com/")
    private WFBalanceDetailsInfoModel BalanceDetails;

    @JsonProperty(required = false, value = "Currency")
    @Element(required = false, name = "Currency")
    @Namespace(reference = "http://ws.itrade.com/")
    private String Currency;

    /**
     * The exchange and internal asset slots share one type and are filled independently from their
     * own elements; nothing relates one to the other, so a response may carry either, both or
     * neither.
     */
    @JsonProperty(required = false, value = "ExchangeAssets")
    @Element(required = false, name = "ExchangeAssets")
    @Namespace(reference = "http://ws.itrade.com/")
    private WFAssetsInfoModel ExchangeAssets;

    @JsonProperty(required = false, value = "ExchangeMargin")
    @Element(required = false, name = "ExchangeMargin")
    @Namespace(reference = "http://ws.itrade.com/")
    private WFMarginInfoModel ExchangeMargin;

    @JsonProperty(required = false, value = "InternalAssets")
    @Element(required = false, name = "InternalAssets")
    @Namespace(reference = "http://ws.itrade.com/")
    private WFAssetsInfoModel InternalAssets;

    @JsonProperty(required = false, value = "InternalMargin")
    @Element(required = false, name = "InternalMargin")
    @Namespace(reference = "http://ws.itrade.com/")
    private WFMarginInfoModel InternalMargin;

    public WFAccountSummaryInfoModel getAccountSummary() {
        return AccountSummary;
    }

    public WFBalanceDetailsInfoModel getBalanceDetails() {
        return BalanceDetails;
    }

    /**
     * Returned as the raw text received, or null when the element was absent; no check or
     * conversion of the currency value is done here.
     */
    public String getCurrency() {
        return Currency;
    }

    public WFAssetsInfoModel getExchangeAssets() {
        return ExchangeAssets;
    }

    public WFMarginInfoModel getExchangeMargin() {
        return ExchangeMargin;
    }

    public WFAssetsInfoModel getInternalAssets() {
        return InternalAssets;
    }

    public WFMarginInfoModel getInternalMargin() {
        return InternalMargin;
    }

    public void setAccountSummary(WFAccountSummaryInfoModel accountSummary) {
        AccountSummary = accountSummary;
    }

    public void setBalanceDetails(WFBalanceDetailsInfoModel balanceDetails) {
        BalanceDetails = balanceDetails;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public void setExchangeAssets(WFAssetsInfoModel exchangeAssets) {
        ExchangeAssets = exchangeAssets;
    }

    public void setExchangeMargin(WFMarginInfoModel exchangeMargin) {
        ExchangeMargin = exchangeMargin;
    }

    public void setInternalAssets(WFAssetsInfoModel internalAssets) {
        InternalAssets = internalAssets;
    }

    public void setInternalMargin(WFMarginInfoModel internalMargin) {
        InternalMargin = internalMargin;
    }
}
