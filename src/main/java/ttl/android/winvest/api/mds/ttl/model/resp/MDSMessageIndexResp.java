/*
 * Holds one index quote from the market data feed. Jackson fills string fields for the index name
 * in three scripts, the value, open, high, low and close, the previous-day change and percentage,
 * the previous session close, volume, turnover, the 52-week high and low, real, status and time.
 * The getters return these unchanged. getDespBy chooses one of the three names by display
 * language.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.utility.Utils;

import ttl.android.winvest.model.enums.Language;

public class MDSMessageIndexResp extends MDSMessageBaseResp {

    /**
     * Bound from the JSON key "name". It is also the fallback result of getDespBy.
     */
    @JsonProperty(value = "name", required = false)
    private String ENName;

    @JsonProperty(value = "scName", required = false)
    private String SCName;

    @JsonProperty(value = "tcName", required = false)
    private String TCName;

    @JsonProperty(value = "value", required = false)
    private String PriceValue;

    @JsonProperty(value = "open", required = false)
    private String Open;

    @JsonProperty(value = "high", required = false)
    private String High;

    @JsonProperty(value = "low", required = false)
    private String Low;

    @JsonProperty(value = "close", required = false)
    private String Close;

    @JsonProperty(value = "netChgPrevDay", required = false)
    private String NetChgPrevDay;

    /**
     * The key must keep the spelling "netChgPrevDatPct" to bind; the getter uses the same
     * spelling.
     */
    @JsonProperty(value = "netChgPrevDatPct", required = false)
    private String NetChgPrevDatPct;

    @JsonProperty(value = "prevSesClose", required = false)
    private String PrevSesClose;

    @JsonProperty(value = "vol", required = false)
    private String Volume;

    @JsonProperty(value = "turnover", required = false)
    private String Turnover;

    @JsonProperty(value = "w52High", required = false)
    private String W52High;

    @JsonProperty(value = "w52Low", required = false)
    private String W52Low;

    @JsonProperty(value = "real", required = false)
    private String Real;

    @JsonProperty(value = "status", required = false)
    private String Status;

    @JsonProperty(value = "time", required = false)
    private String Time;

    public String getPriceValue() {
        return PriceValue;
    }

    public String getOpen() {
        return Open;
    }

    public String getHigh() {
        return High;
    }

    public String getLow() {
        return Low;
    }

    public String getClose() {
        return Close;
    }

    public String getNetChgPrevDay() {
        return NetChgPrevDay;
    }

    public String getNetChgPrevDatPct() {
        return NetChgPrevDatPct;
    }

    public String getPrevSesClose() {
        return PrevSesClose;
    }

    public String getVolume() {
        return Volume;
    }

    public String getTurnover() {
        return Turnover;
    }

    public String getW52High() {
        return W52High;
    }

    public String getW52Low() {
        return W52Low;
    }

    public String getReal() {
        return Real;
    }

    public String getStatus() {
        return Status;
    }

    public String getTime() {
        return Time;
    }

    public String getSCName() {
        return SCName;
    }

    public String getTCName() {
        return TCName;
    }

    public String getENName() {
        return ENName;
    }

    /**
     * For en_US it returns the English name as stored. For zh_CN and zh_TW it passes the
     * simplified or traditional name through Utils.rightTrim, so trailing padding on those names
     * is removed. Any other Language constant falls out of the switch to the English name. A null
     * language throws NullPointerException at the switch.
     */
    public String getDespBy(Language language) {
        switch (language) {
            case en_US:
                return ENName;
            case zh_CN:
                return Utils.rightTrim(SCName);
            case zh_TW:
                return Utils.rightTrim(TCName);
        }

        // Reached for Language constants not listed in the switch.
        return ENName;
    }
}
