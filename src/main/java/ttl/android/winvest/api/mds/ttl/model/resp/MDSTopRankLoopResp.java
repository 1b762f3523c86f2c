/*
 * Describes one entry of a top-ranking list: the instrument's code, key and exchange, its price
 * figures, its activity figures and its names in three languages. Price figures are nominal,
 * previous, high, low and change; activity covers volume, the turnovers and the day streak. Values
 * are the raw strings from JSON. The only derived results are the language-picked name and the
 * exchange enum, both computed on each call from the stored fields.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.io.Serializable;

import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.model.enums.Language;

public class MDSTopRankLoopResp implements Serializable {

    @JsonProperty(required = false, value = "askTurnover")
    private String AskTurnover;

    @JsonProperty(required = false, value = "bidTurnover")
    private String BidTurnover;

    @JsonProperty(required = false, value = "change")
    private String Change;

    @JsonProperty(required = false, value = "changePercent")
    private String ChangePercent;

    @JsonProperty(required = false, value = "code")
    private String Code;

    /**
     * "complete" is kept as a plain string, not a boolean, so callers compare its text.
     */
    @JsonProperty(required = false, value = "complete")
    private String Complete;

    /**
     * Also a string; no count is parsed or validated here.
     */
    @JsonProperty(required = false, value = "dayStreak")
    private String DayStreak;

    @JsonProperty(required = false, value = "name")
    private String ENName;

    @JsonProperty(required = false, value = "exchangeID")
    private String ExchangeID;

    @JsonProperty(required = false, value = "high")
    private String High;

    @JsonProperty(required = false, value = "key")
    private String Key;

    @JsonProperty(required = false, value = "low")
    private String Low;

    @JsonProperty(required = false, value = "nominal")
    private String Nominal;

    @JsonProperty(required = false, value = "prev")
    private String Prev;

    @JsonProperty(required = false, value = "scName")
    private String SCName;

    @JsonProperty(required = false, value = "tcName")
    private String TCName;

    @JsonProperty(required = false, value = "turnover")
    private String Turnover;

    @JsonProperty(required = false, value = "vol")
    private String Vol;

    public String getAskTurnover() { return AskTurnover; }

    public String getBidTurnover() { return BidTurnover; }

    public String getChange() { return Change; }

    public String getChangePercent() { return ChangePercent; }

    public String getCode() { return Code; }

    public String getComplete() { return Complete; }

    public String getDayStreak() { return DayStreak; }

    /**
     * A null language fails at the switch. en_US and any unlisted constant return ENName as
     * received, while zh_CN and zh_TW return SCName or TCName passed through Utils.rightTrim.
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
        return ENName;
    }

    public String getENName() {
        return ENName;
    }

    /**
     * Converts by exact enum constant name. A null, unmatched or differently cased string is
     * caught, printed and logged, and Unknown is returned, so callers never get null.
     */
    public MDSExchangeID getExchangeID() {
        MDSExchangeID exchangeID = MDSExchangeID.Unknown;
        try {
            exchangeID = MDSExchangeID.valueOf(ExchangeID);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("MDSExchangeID missing:" + ExchangeID);
        }
        return exchangeID;
    }

    public String getHigh() { return High; }

    public String getKey() { return Key; }

    public String getLow() { return Low; }

    public String getNominal() { return Nominal; }

    public String getPrev() { return Prev; }

    public String getSCName() { return SCName; }

    public String getTCName() { return TCName; }

    public String getTurnover() { return Turnover; }

    public String getVol() { return Vol; }
}
