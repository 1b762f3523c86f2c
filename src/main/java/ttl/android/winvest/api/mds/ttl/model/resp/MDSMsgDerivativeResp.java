/*
 * Holds figures for one derivative as JSON strings. These include issuer and underlying names in
 * default, Sc and Tc variants, plus values named like strike, delta, premium, ratios and dates.
 * Fields are only read after Jackson fills them. Two kinds of getter add logic. The Language
 * overloads pick one of the three name variants, and getExchangeID turns the underlying exchange
 * text into an MDSExchangeID, falling back to Unknown. Serializable lets an instance travel by
 * Java serialization.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.log.Logr;

import java.io.Serializable;

import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.model.enums.Language;

public class MDSMsgDerivativeResp implements Serializable {

    @JsonProperty(value = "issuer", required = false)
    private String Issuer;

    @JsonProperty(value = "underlying", required = false)
    private String Underlying;

    @JsonProperty(value = "underlyingCode", required = false)
    private String UnderlyingCode;

    @JsonProperty(value = "underlyingType", required = false)
    private String UnderlyingType;


    @JsonProperty(value = "amplitudeExp", required = false)
    private String AmplitudeExp;

    @JsonProperty(value = "breakEven", required = false)
    private String BreakEven;

    @JsonProperty(value = "call", required = false)
    private String Call;

    @JsonProperty(value = "delta", required = false)
    private String Delta;

    @JsonProperty(value = "effLeverRatio", required = false)
    private String EffLeverRatio;

    @JsonProperty(value = "entitleRatio", required = false)
    private String EntitleRatio;

    /**
     * Bound from "underlyingExchangeID"; it has no plain getter and is read only through
     * getExchangeID, which converts it.
     */
    @JsonProperty(value = "underlyingExchangeID", required = false)
    private String UnderlyingExchangeID;

    @JsonProperty(value = "expDate", required = false)
    private String ExpDate;

    /**
     * The JSON key keeps its capital letters, "ITRPayment", and Jackson matches it by that exact
     * spelling; "OTRPayment" below works the same way.
     */
    @JsonProperty(value = "ITRPayment", required = false)
    private String ITRPayment;

    @JsonProperty(value = "lastDate", required = false)
    private String LastDate;

    @JsonProperty(value = "leverRatio", required = false)
    private String LeverRatio;

    @JsonProperty(value = "listingDate", required = false)
    private String ListingDate;

    @JsonProperty(value = "lowerStrike", required = false)
    private String LowerStrike;

    @JsonProperty(value = "moneyness", required = false)
    private String Moneyness;

    @JsonProperty(value = "OTRPayment", required = false)
    private String OTRPayment;

    @JsonProperty(value = "premium", required = false)
    private String Premium;

    @JsonProperty(value = "scIssuer", required = false)
    private String ScIssuer;

    @JsonProperty(value = "scUnderlying", required = false)
    private String ScUnderlying;

    @JsonProperty(value = "streetRatio", required = false)
    private String StreetRatio;

    @JsonProperty(value = "streetVol", required = false)
    private String StreetVol;

    @JsonProperty(value = "strike", required = false)
    private String Strike;

    @JsonProperty(value = "strikeRatio", required = false)
    private String StrikeRatio;

    @JsonProperty(value = "subType", required = false)
    private String SubType;

    @JsonProperty(value = "tcIssuer", required = false)
    private String TcIssuer;

    @JsonProperty(value = "tcUnderlying", required = false)
    private String TcUnderlying;

    @JsonProperty(value = "toCall", required = false)
    private String ToCall;

    @JsonProperty(value = "type", required = false)
    private String Type;


    /**
     * Returns the default Issuer value with no language choice; getIssuer(Language) with null or
     * en_US gives the same.
     */
    public String getIssuer() {
        return Issuer;
    }

    public String getUnderlying() {
        return Underlying;
    }

    /**
     * zh_CN returns ScIssuer and zh_TW returns TcIssuer; any other language, including null and
     * en_US, returns Issuer. There is no fallback, so zh_TW with no "tcIssuer" key returns null
     * even when Issuer is set.
     */
    public String getIssuer(Language language) {
        String text = Issuer;
        if (language == Language.zh_CN) {
            text = ScIssuer;
        } else if (language == Language.zh_TW) {
            text = TcIssuer;
        }
        return text;
    }

    /**
     * Same selection as getIssuer(Language), over Underlying, ScUnderlying and TcUnderlying, again
     * without falling back when the chosen variant is null.
     */
    public String getUnderlying(Language language) {
        String text = Underlying;
        if (language == Language.zh_CN) {
            text = ScUnderlying;
        } else if (language == Language.zh_TW) {
            text = TcUnderlying;
        }
        return text;
    }

    public String getAmplitudeExp() {
        return AmplitudeExp;
    }

    public String getBreakEven() {
        return BreakEven;
    }

    public String getCall() {
        return Call;
    }

    public String getDelta() {
        return Delta;
    }

    public String getEffLeverRatio() {
        return EffLeverRatio;
    }

    public String getEntitleRatio() {
        return EntitleRatio;
    }

    /**
     * Starts from MDSExchangeID.Unknown and replaces it with
     * MDSExchangeID.valueOf(UnderlyingExchangeID). If that call throws any Exception, the stack
     * trace is printed, the raw text is logged through Logr.d, and Unknown is returned. Callers
     * therefore never see an Exception from this getter and must treat Unknown as an unrecognised
     * value.
     */
    public MDSExchangeID getExchangeID() {
        MDSExchangeID exchangeID = MDSExchangeID.Unknown;
        try {
            exchangeID = MDSExchangeID.valueOf(this.UnderlyingExchangeID);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("MDSExchangeID missing:" + this.UnderlyingExchangeID);
        }
        return exchangeID;
    }

    public String getExpDate() {
        return ExpDate;
    }

    public String getITRPayment() {
        return ITRPayment;
    }

    public String getLastDate() {
        return LastDate;
    }

    public String getLeverRatio() {
        return LeverRatio;
    }

    public String getListingDate() {
        return ListingDate;
    }

    public String getLowerStrike() {
        return LowerStrike;
    }

    public String getMoneyness() {
        return Moneyness;
    }

    public String getOTRPayment() {
        return OTRPayment;
    }

    public String getPremium() {
        return Premium;
    }

    public String getScIssuer() {
        return ScIssuer;
    }

    public String getScUnderlying() {
        return ScUnderlying;
    }

    public String getStreetRatio() {
        return StreetRatio;
    }

    public String getStreetVol() {
        return StreetVol;
    }

    public String getStrike() {
        return Strike;
    }

    public String getStrikeRatio() {
        return StrikeRatio;
    }

    public String getSubType() {
        return SubType;
    }

    public String getTcIssuer() {
        return TcIssuer;
    }

    public String getTcUnderlying() {
        return TcUnderlying;
    }

    public String getToCall() {
        return ToCall;
    }

    public String getType() {
        return Type;
    }

    /**
     * The underlying code and type come from their own keys and are independent of the
     * language-selected underlying name.
     */
    public String getUnderlyingCode() {
        return this.UnderlyingCode;
    }

    public String getUnderlyingType() {
        return this.UnderlyingType;
    }

}
