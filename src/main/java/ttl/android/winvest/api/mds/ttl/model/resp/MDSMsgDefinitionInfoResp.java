/*
 * Describes one security's static definition as decoded from JSON: identifiers and names, listing
 * and delisting dates, lot and contract size, price limits, assorted flags, and nested sections
 * for bonds, crypto, funds, warrants and series detail. Most getters hand back the received string
 * or nested object untouched, so null means the key was absent. Three flags, ccass, pos and vcm,
 * are turned into booleans. getDespBy picks a display name by language, with a fallback to the
 * short name.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.utility.Utils;

import ttl.android.winvest.model.enums.Language;

public class MDSMsgDefinitionInfoResp extends MDSMessageBaseResp {

    @JsonProperty(value = "bonds", required = false)
    private MDSDefinitionBonds Bonds;

    @JsonProperty(value = "ccassflag", required = false)
    private String Ccassflag;

    /**
     * Declared as Object, so Jackson's untyped handling fills it with whatever the JSON holds
     * there, for example a Map for an object or a List for an array; callers must check its
     * runtime type before use.
     */
    @JsonProperty(value = "comboLegDetail", required = false)
    private Object ComboLegDetail;

    @JsonProperty(value = "contractSize", required = false)
    private String ContractSize;

    @JsonProperty(value = "crypto", required = false)
    private MDSDefinitionCrypto Crypto;

    @JsonProperty(value = "currencyCode", required = false)
    private String CurrencyCode;

    @JsonProperty(value = "delistingDate", required = false)
    private String DelistingDate;

    @JsonProperty(value = "dummySecurityFlag", required = false)
    private String DummySecurityFlag;

    @JsonProperty(value = "freeText", required = false)
    private String FreeText;

    @JsonProperty(value = "fund", required = false)
    private MDSDefinitionFund Fund;

    @JsonProperty(value = "instrumentType", required = false)
    private String InstrumentType;

    @JsonProperty(value = "isincode", required = false)
    private String Isincode;

    @JsonProperty(value = "listingDate", required = false)
    private String ListingDate;

    @JsonProperty(value = "lotSize", required = false)
    private String LotSize;

    @JsonProperty(value = "posflag", required = false)
    private String Posflag;

    @JsonProperty(value = "poslowerLimit", required = false)
    private String PoslowerLimit;

    @JsonProperty(value = "posupperLimit", required = false)
    private String PosupperLimit;

    @JsonProperty(value = "previousClosingPrice", required = false)
    private String PreviousClosingPrice;

    @JsonProperty(value = "productType", required = false)
    private String ProductType;

    /**
     * Unlike the ccass, pos and vcm flags, this and the other flag-like strings (dummy, short
     * sell, stamp duty, test) are returned raw, so callers must compare the text themselves.
     */
    @JsonProperty(value = "removed", required = false)
    private String Removed;

    @JsonProperty(value = "securityCode", required = false)
    private String SecurityCode;

    @JsonProperty(value = "securityLongName", required = false)
    private String SecurityLongName;

    @JsonProperty(value = "securityNameGB", required = false)
    private String SecurityNameGB;

    @JsonProperty(value = "securityNameGCCS", required = false)
    private String SecurityNameGCCS;

    @JsonProperty(value = "securityShortName", required = false)
    private String SecurityShortName;

    @JsonProperty(value = "seriesDetail", required = false)
    private MDSMsgSeriesDetailResp SeriesDetail;

    @JsonProperty(value = "shortSellFlag", required = false)
    private String ShortSellFlag;

    @JsonProperty(value = "spreadTableCode", required = false)
    private String SpreadTableCode;

    @JsonProperty(value = "stampDutyFlag", required = false)
    private String StampDutyFlag;

    @JsonProperty(value = "testSecurityFlag", required = false)
    private String TestSecurityFlag;

    @JsonProperty(value = "vcmflag", required = false)
    private String Vcmflag;

    @JsonProperty(value = "warrants", required = false)
    private MDSDefinitionWarrants Warrants;


    public MDSDefinitionBonds getBonds() {
        return this.Bonds;
    }

    /**
     * True for CCASS, otherwise false.
     */
    public boolean getCcassflag() {
        // The literal is the receiver, so a null field yields false instead of throwing; "y" also
        // counts as true, and any other text gives false.
        return "Y".equalsIgnoreCase(this.Ccassflag);
    }

    public Object getComboLegDetail() {
        return this.ComboLegDetail;
    }

    public String getContractSize() {
        return this.ContractSize;
    }

    public MDSDefinitionCrypto getCrypto() {
        return this.Crypto;
    }

    public String getCurrencyCode() {
        return this.CurrencyCode;
    }

    public String getDelistingDate() {
        return this.DelistingDate;
    }

    /**
     * Chooses a display name: en_US uses the short name, zh_CN the GB name and zh_TW the GCCS
     * name, each passed through Utils.rightTrim, while any other language keeps the untouched
     * short name. If Utils.isNullOrEmpty reports the chosen text null or empty, it falls back to
     * the untouched short name. For example, zh_CN with an empty SecurityNameGB returns
     * SecurityShortName. A null language skips both the choice and the fallback and returns
     * SecurityShortName as stored.
     */
    public String getDespBy(Language language) {

        String despText = SecurityShortName;

        if (language != null) {
            if (language == Language.en_US) {
                despText = Utils.rightTrim(SecurityShortName);
            } else if (language == Language.zh_CN) {
                despText = Utils.rightTrim(SecurityNameGB);
            } else if (language == Language.zh_TW) {
                despText = Utils.rightTrim(SecurityNameGCCS);
            }

            if (Utils.isNullOrEmpty(despText)) {
                despText = SecurityShortName;
            }
        }

        return despText;
    }

    public String getDummySecurityFlag() {
        return this.DummySecurityFlag;
    }

    public String getFreeText() {
        return this.FreeText;
    }

    public MDSDefinitionFund getFund() {
        return this.Fund;
    }

    public String getInstrumentType() {
        return this.InstrumentType;
    }

    public String getIsincode() {
        return this.Isincode;
    }

    public String getListingDate() {
        return this.ListingDate;
    }

    public String getLotSize() {
        return this.LotSize;
    }

    /**
     * Same case-insensitive "Y" test as getCcassflag, so a null or absent posflag gives false.
     */
    public boolean getPosflag() {
        return "Y".equalsIgnoreCase(this.Posflag);
    }

    public String getPoslowerLimit() {
        return this.PoslowerLimit;
    }

    public String getPosupperLimit() {
        return this.PosupperLimit;
    }

    /**
     * The previous close stays a string; any numeric parsing and empty-value handling happen in
     * the caller.
     */
    public String getPreviousClosingPrice() {
        return this.PreviousClosingPrice;
    }

    public String getProductType() {
        return this.ProductType;
    }

    public String getRemoved() {
        return this.Removed;
    }

    public String getSecurityCode() {
        return this.SecurityCode;
    }

    public String getSecurityLongName() {
        return this.SecurityLongName;
    }

    public String getSecurityNameGB() {
        return this.SecurityNameGB;
    }

    public String getSecurityNameGCCS() {
        return this.SecurityNameGCCS;
    }

    public String getSecurityShortName() {
        return this.SecurityShortName;
    }

    public MDSMsgSeriesDetailResp getSeriesDetail() {
        return this.SeriesDetail;
    }

    public String getShortSellFlag() {
        return this.ShortSellFlag;
    }

    public String getSpreadTableCode() {
        return this.SpreadTableCode;
    }

    public String getStampDutyFlag() {
        return this.StampDutyFlag;
    }

    public String getTestSecurityFlag() {
        return this.TestSecurityFlag;
    }

    /**
     * VCM flag<br>
     * True if VCM flag is "Y", otherwise false.
     */
    public boolean getVcmflag() {
        // A null or absent vcmflag gives false, as with the other boolean flags.
        return "Y".equalsIgnoreCase(this.Vcmflag);
    }

    public MDSDefinitionWarrants getWarrants() {
        return this.Warrants;
    }
}
