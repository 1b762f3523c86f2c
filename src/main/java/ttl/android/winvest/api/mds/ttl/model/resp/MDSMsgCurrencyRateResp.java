/*
 * Carries one currency's code, rate and factor as received strings, on top of what
 * MDSMessageBaseResp holds. How rate and factor combine is left to the caller, and absent keys
 * leave nulls.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgCurrencyRateResp extends MDSMessageBaseResp {
    @JsonProperty(value = "currencyCode", required = false)
    private String CurrencyCode;

    @JsonProperty(value = "currencyFactor", required = false)
    private String CurrencyFactor;

    @JsonProperty(value = "currencyRate", required = false)
    private String CurrencyRate;

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public String getCurrencyFactor() {
        return CurrencyFactor;
    }

    public String getCurrencyRate() {
        return CurrencyRate;
    }

}
