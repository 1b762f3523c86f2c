/*
 * Holds one instrument record read by the Simple XML framework from an instrumentInfo element,
 * with each annotated private field taking the text of one matching child element. Every element
 * is optional and every value is kept as an unparsed String, so numbers, rates, flags and dates
 * reach callers exactly as sent, or as null when the element was absent. The framework reads and
 * writes the annotated fields directly, and the getters and setters only return or overwrite those
 * same fields. Implementing Serializable lets a filled record go through Java object serialization
 * as a single object.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * When Simple writes this object, the root declares the namespace twice, once as the default and
 * once under the prefix ns2, both with the same URI. strict = false makes the reader skip child
 * elements and attributes that have no matching field instead of throwing, so extra elements in a
 * response do not break the parse.
 */
@NamespaceList({@Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")})
@Root(name = "instrumentInfo", strict = false)
public class InstrumentMasterInfoCType implements Serializable {

    // Fixed stream version for Java serialization. Keeping it unchanged lets streams written
    // before a compatible edit, such as adding a field, still deserialize. Changing it makes those
    // older streams fail with InvalidClassException.
    private static final long serialVersionUID = -3967677162403741583L;
    // required = false, used on every element in this class, means a missing element leaves the
    // field null instead of making the read throw. Callers must therefore null-check even this
    // identifier. The per-element @Namespace binds the element to the same URI that the root
    // declares.
    @Element(name = "instrumentID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentID;
    // Filled from its own marketID element. ESOPUnderlyingMarketId further down is a separate
    // element and is never derived from this one.
    @Element(name = "marketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarketID;
    // The XML element is subType but the field is InstrumentSubType. Simple matches on the name
    // attribute, so renaming the field or its accessors does not change what is read, while
    // editing the name string does.
    @Element(name = "subType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentSubType;
    // This field and ShortNameInOtherLang, ChineseShortName and the full-name fields are each
    // filled independently from their own element. Nothing in this class chooses which one to
    // display.
    @Element(name = "shortName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ShortName;
    @Element(name = "shortNameInOtherLang", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ShortNameInOtherLang;
    @Element(name = "listingStatus", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ListingStatus;
    // Read from the element called name, not instrumentName. Element names are case-sensitive and
    // must match the response exactly.
    @Element(name = "name", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentName;
    @Element(name = "dividendType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String DividendType;
    @Element(name = "nameInOtherLang", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String NameInOtherLang;
    // The price stays text, with whatever digits and formatting the server sent. new
    // BigDecimal("12.340") keeps all the digits, while Double.parseDouble may round. Neither
    // accepts the null left by a missing element.
    @Element(name = "closingPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClosingPrice;
    @Element(name = "isin", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Isin;
    // The current level sits here. PrevRiskLevel and RiskLevelEffectiveDate are separate elements
    // that this class never compares or checks against it.
    @Element(name = "riskLevel", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskLevel;
    @Element(name = "chineseName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ChineseName;
    @Element(name = "chineseShortName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ChineseShortName;
    // Dates are stored as raw strings. No format is checked or enforced, so any parsing pattern a
    // caller uses must match what the server actually sends.
    @Element(name = "riskLevelEffectiveDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskLevelEffectiveDate;
    @Element(name = "tradingCurrency", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradingCurrency;
    // Kept as text, so arithmetic needs a parse first. Integer.parseInt("100") gives 100, but a
    // missing element leaves null and Integer.parseInt(null) throws NumberFormatException.
    @Element(name = "lotSize", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String LotSize;
    @Element(name = "settleCurrency", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SettleCurrency;
    // Like AvgPriceDecimal and QtyDecimal below, the value is text and is not validated or
    // converted here. A caller using it as a count must parse it and handle null.
    @Element(name = "priceDecimal", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String PriceDecimal;
    @Element(name = "avgPriceDecimal", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String AvgPriceDecimal;
    @Element(name = "qtyDecimal", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String QtyDecimal;
    // No range check is applied. Values outside 0 to 100 or non-numeric text are stored as
    // received.
    @Element(name = "marginPercentage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarginPercentage;
    @Element(name = "eligibleCollateral", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String EligibleCollateral;
    // Neither this nor CreationDate is set or updated locally. Both only carry what the response
    // contained.
    @Element(name = "lastModifiedDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String LastModifiedDate;
    @Element(name = "creationDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CreationDate;
    @Element(name = "wmc", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Wmc;
    // The sell-side settle days come from cashSettleDaysSell, while the buy side comes from
    // instrumentSettleDaysBuy further down. The two element names are not symmetric, so each must
    // be spelled as written.
    @Element(name = "cashSettleDaysSell", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CashSettleDaysSell;
    @Element(name = "fundInceptionDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundInceptionDate;
    @Element(name = "fundHouseName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundHouseName;
    @Element(name = "fundAssetType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundAssetType;
    @Element(name = "fundCategory", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundCategory;
    @Element(name = "fundCreditRating", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundCreditRating;
    @Element(name = "fundFaceValue", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundFaceValue;
    @Element(name = "fundGeoFocus", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundGeoFocus;
    // The element is fundManageFee without an r, while the field and its accessors say
    // FundManagerFee. Correcting the name string to match the field would stop this value from
    // being read.
    @Element(name = "fundManageFee", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundManagerFee;
    @Element(name = "fundManager", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundManager;
    // The subscription limits and fee rates in the next fields are plain strings. No relation such
    // as minimum below maximum is checked.
    @Element(name = "fundMaxSubscriptionAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundMaxSubscriptionAmt;
    @Element(name = "fundMinRedemptionUnit", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundMinRedemptionUnit;
    @Element(name = "fundMinSubscriptionAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundMinSubscriptionAmt;
    @Element(name = "fundRedemptionFeeRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundRedemptionFeeRate;
    @Element(name = "fundSubscriptionFeeRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundSubscriptionFeeRate;
    @Element(name = "fundSector", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundSector;
    // The buy and sell dealing-day values come from two separate elements. Setting one never
    // changes the other.
    @Element(name = "fundDealingDayBuy", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundDealingDayBuy;
    @Element(name = "instrumentSettleDaysBuy", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentSettleDaysBuy;
    @Element(name = "fundDealingDaySell", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundDealingDaySell;
    // The cut-off times are kept as text with no time zone or format attached. Any comparison
    // against the clock has to parse them first.
    @Element(name = "fundSubOrderCutOffTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundSubOrderCutOffTime;
    @Element(name = "fundRedOrderCutOffTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FundRedOrderCutOffTime;
    // Read from the element called type. Like subType, the field name differs from the element
    // name.
    @Element(name = "type", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentType;
    // Unlike every other mapped field this one is protected, so subclasses and classes in the same
    // package can assign it without going through setBoardID. Simple fills it the same way
    // regardless of access.
    @Element(name = "boardID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String BoardID;
    // The bond fields from here to BondInvestmentGrade are independent optional elements. A
    // response for an instrument that is not a bond simply leaves them null.
    @Element(name = "bondType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondType;
    @Element(name = "bondIssuerName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondIssuerName;
    @Element(name = "bondIssuerID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondIssuerID;
    @Element(name = "bondCouponRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondCouponRate;
    @Element(name = "bondCouponFrequency", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondCouponFrequency;
    @Element(name = "bondSpread", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondSpread;
    @Element(name = "bondBasis", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondBasis;
    @Element(name = "bondLossAbsorption", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondLossAbsorption;
    @Element(name = "bondConvertible", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondConvertible;
    @Element(name = "bondIssueDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondIssueDate;
    @Element(name = "bondMaturityDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondMaturityDate;
    @Element(name = "bondMinTradableSize", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondMinTradableSize;
    @Element(name = "bondMinDenomination", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondMinDenomination;
    @Element(name = "bondUnderlyingInstrumentID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondUnderlyingInstrumentID;
    // Each numbered rating has a matching numbered agency element. The pairing exists only by
    // name, since nothing here ties a rating to its agency or requires both to be present.
    @Element(name = "bondCreditRating1", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondCreditRating1;
    @Element(name = "bondCreditRatingAgency1", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondCreditRatingAgency1;
    @Element(name = "bondCreditRating2", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondCreditRating2;
    @Element(name = "bondCreditRatingAgency2", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondCreditRatingAgency2;
    @Element(name = "bondCreditRating3", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondCreditRating3;
    @Element(name = "bondCreditRatingAgency3", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondCreditRatingAgency3;
    @Element(name = "bondInternalCreditRating", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondInternalCreditRating;
    @Element(name = "bondCouponRateType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondCouponRateType;
    @Element(name = "bondInvestmentGrade", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BondInvestmentGrade;
    // These element names begin with uppercase letters, unlike most others. Because XML names are
    // case-sensitive, writing them in lower camel case would leave these fields null.
    @Element(name = "ESOPOptionsExercisePrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ESOPOptionsExercisePrice;
    @Element(name = "ESOPUnderlyingInstrumentId", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ESOPUnderlyingInstrumentId;
    @Element(name = "ESOPUnderlyingMarketId", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ESOPUnderlyingMarketId;
    @Element(name = "ESOPExpiryDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ESOPExpiryDate;
    // Also an uppercase element name, matched exactly as written.
    @Element(name = "CIESTradable", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CIESTradable;
    // The risk flags are stored as text, not booleans, so tests must use the exact spelling the
    // server sends. Putting the literal first, as in "Y".equals(getRiskDerivativeProductFlag()),
    // avoids a NullPointerException when the element was absent.
    @Element(name = "riskDerivativeProductFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskDerivativeProductFlag;
    @Element(name = "riskAllowCRM", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskAllowCRM;
    @Element(name = "riskTxnLimit", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskTxnLimit;
    @Element(name = "riskBuyRestrictFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskBuyRestrictFlag;
    @Element(name = "riskSpecialAccFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskSpecialAccFlag;
    @Element(name = "riskComplexProductFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskComplexProductFlag;
    @Element(name = "riskHighYieldProductFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskHighYieldProductFlag;
    @Element(name = "riskSFCProductFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskSFCProductFlag;
    @Element(name = "riskSFCGreenProductFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskSFCGreenProductFlag;
    @Element(name = "riskObjective", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskObjective;
    @Element(name = "prevRiskLevel", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String PrevRiskLevel;
    @Element(name = "riskSaleRestrictFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskSaleRestrictFlag;
    // The minimum amounts are text and are not checked against each other or against RiskTxnLimit.
    @Element(name = "riskMinRetainAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskMinRetainAmount;
    @Element(name = "riskMinSellAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskMinSellAmount;
    // The English and Chinese reasons are separate elements. One may be present while the other is
    // null.
    @Element(name = "riskUpdEngReason", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskUpdEngReason;
    @Element(name = "riskUpdChiReason", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskUpdChiReason;
    @Element(name = "riskPIProductFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskPIProductFlag;
    // The status, its expiry date and its effective date are three independent strings. No check
    // is made that the effective date precedes the expiry date.
    @Element(name = "riskPIStatus", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskPIStatus;
    @Element(name = "riskPIStatusExpiryDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskPIStatusExpiryDate;
    @Element(name = "riskPIType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskPIType;
    @Element(name = "riskPIEffectiveDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RiskPIEffectiveDate;
    // The only mapped field starting in lower case, which is why its setter must use this. It is
    // read from currencyID and is separate from TradingCurrency and SettleCurrency.
    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String currencyID;

    // Getters hand back the stored reference as is, with no defaulting, trimming or conversion. A
    // missing element therefore shows up as null here.
    public String getAvgPriceDecimal() {
        return AvgPriceDecimal;
    }

    // Subclasses may write BoardID directly, so this can return a value that was never passed
    // through setBoardID.
    public String getBoardID() {
        return BoardID;
    }

    public String getBondBasis() {
        return BondBasis;
    }

    public String getBondConvertible() {
        return BondConvertible;
    }

    public String getBondCouponFrequency() {
        return BondCouponFrequency;
    }

    public String getBondCouponRate() {
        return BondCouponRate;
    }

    public String getBondCouponRateType() {
        return BondCouponRateType;
    }

    public String getBondCreditRating1() {
        return BondCreditRating1;
    }

    public String getBondCreditRating2() {
        return BondCreditRating2;
    }

    public String getBondCreditRating3() {
        return BondCreditRating3;
    }

    public String getBondCreditRatingAgency1() {
        return BondCreditRatingAgency1;
    }

    public String getBondCreditRatingAgency2() {
        return BondCreditRatingAgency2;
    }

    public String getBondCreditRatingAgency3() {
        return BondCreditRatingAgency3;
    }

    public String getBondInternalCreditRating() {
        return BondInternalCreditRating;
    }

    public String getBondInvestmentGrade() {
        return BondInvestmentGrade;
    }

    public String getBondIssueDate() {
        return BondIssueDate;
    }

    public String getBondIssuerID() {
        return BondIssuerID;
    }

    public String getBondIssuerName() {
        return BondIssuerName;
    }

    public String getBondLossAbsorption() {
        return BondLossAbsorption;
    }

    public String getBondMaturityDate() {
        return BondMaturityDate;
    }

    public String getBondMinDenomination() {
        return BondMinDenomination;
    }

    public String getBondMinTradableSize() {
        return BondMinTradableSize;
    }

    public String getBondSpread() {
        return BondSpread;
    }

    public String getBondType() {
        return BondType;
    }

    public String getBondUnderlyingInstrumentID() {
        return BondUnderlyingInstrumentID;
    }

    public String getCIESTradable() {
        return CIESTradable;
    }

    public String getCashSettleDaysSell() {
        return CashSettleDaysSell;
    }

    public String getChineseName() {
        return ChineseName;
    }

    public String getChineseShortName() {
        return ChineseShortName;
    }

    // Returns the closing price text unchanged. Numeric use needs a parse with null handling, as
    // described at the field.
    public String getClosingPrice() {
        return ClosingPrice;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public String getDividendType() {
        return DividendType;
    }

    public String getESOPExpiryDate() {
        return ESOPExpiryDate;
    }

    public String getESOPOptionsExercisePrice() {
        return ESOPOptionsExercisePrice;
    }

    public String getESOPUnderlyingInstrumentId() {
        return ESOPUnderlyingInstrumentId;
    }

    public String getESOPUnderlyingMarketId() {
        return ESOPUnderlyingMarketId;
    }

    public String getEligibleCollateral() {
        return EligibleCollateral;
    }

    public String getFundAssetType() {
        return FundAssetType;
    }

    public String getFundCategory() {
        return FundCategory;
    }

    public String getFundCreditRating() {
        return FundCreditRating;
    }

    public String getFundDealingDayBuy() {
        return FundDealingDayBuy;
    }

    public String getFundDealingDaySell() {
        return FundDealingDaySell;
    }

    public String getFundFaceValue() {
        return FundFaceValue;
    }

    public String getFundGeoFocus() {
        return FundGeoFocus;
    }

    public String getFundHouseName() {
        return FundHouseName;
    }

    public String getFundInceptionDate() {
        return FundInceptionDate;
    }

    public String getFundManager() {
        return FundManager;
    }

    // Returns the value read from the fundManageFee element.
    public String getFundManagerFee() {
        return FundManagerFee;
    }

    public String getFundMaxSubscriptionAmt() {
        return FundMaxSubscriptionAmt;
    }

    public String getFundMinRedemptionUnit() {
        return FundMinRedemptionUnit;
    }

    public String getFundMinSubscriptionAmt() {
        return FundMinSubscriptionAmt;
    }

    public String getFundRedOrderCutOffTime() {
        return FundRedOrderCutOffTime;
    }

    public String getFundRedemptionFeeRate() {
        return FundRedemptionFeeRate;
    }

    public String getFundSector() {
        return FundSector;
    }

    public String getFundSubOrderCutOffTime() {
        return FundSubOrderCutOffTime;
    }

    public String getFundSubscriptionFeeRate() {
        return FundSubscriptionFeeRate;
    }

    // May return null when the response omitted instrumentID, because no element in this class is
    // required.
    public String getInstrumentID() {
        return InstrumentID;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public String getInstrumentSettleDaysBuy() {
        return InstrumentSettleDaysBuy;
    }

    public String getInstrumentSubType() {
        return InstrumentSubType;
    }

    public String getInstrumentType() {
        return InstrumentType;
    }

    public String getIsin() {
        return Isin;
    }

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    public String getListingStatus() {
        return ListingStatus;
    }

    // Returns the lot size text, never a number.
    public String getLotSize() {
        return LotSize;
    }

    public String getMarginPercentage() {
        return MarginPercentage;
    }

    public String getMarketID() {
        return MarketID;
    }

    public String getNameInOtherLang() {
        return NameInOtherLang;
    }

    public String getPrevRiskLevel() {
        return PrevRiskLevel;
    }

    public String getPriceDecimal() {
        return PriceDecimal;
    }

    public String getQtyDecimal() {
        return QtyDecimal;
    }

    public String getRiskAllowCRM() {
        return RiskAllowCRM;
    }

    public String getRiskBuyRestrictFlag() {
        return RiskBuyRestrictFlag;
    }

    public String getRiskComplexProductFlag() {
        return RiskComplexProductFlag;
    }

    public String getRiskDerivativeProductFlag() {
        return RiskDerivativeProductFlag;
    }

    public String getRiskHighYieldProductFlag() {
        return RiskHighYieldProductFlag;
    }

    public String getRiskLevel() {
        return RiskLevel;
    }

    public String getRiskLevelEffectiveDate() {
        return RiskLevelEffectiveDate;
    }

    public String getRiskMinRetainAmount() {
        return RiskMinRetainAmount;
    }

    public String getRiskMinSellAmount() {
        return RiskMinSellAmount;
    }

    public String getRiskObjective() {
        return RiskObjective;
    }

    public String getRiskPIEffectiveDate() {
        return RiskPIEffectiveDate;
    }

    public String getRiskPIProductFlag() {
        return RiskPIProductFlag;
    }

    public String getRiskPIStatus() {
        return RiskPIStatus;
    }

    public String getRiskPIStatusExpiryDate() {
        return RiskPIStatusExpiryDate;
    }

    public String getRiskPIType() {
        return RiskPIType;
    }

    public String getRiskSFCGreenProductFlag() {
        return RiskSFCGreenProductFlag;
    }

    public String getRiskSFCProductFlag() {
        return RiskSFCProductFlag;
    }

    public String getRiskSaleRestrictFlag() {
        return RiskSaleRestrictFlag;
    }

    public String getRiskSpecialAccFlag() {
        return RiskSpecialAccFlag;
    }

    public String getRiskTxnLimit() {
        return RiskTxnLimit;
    }

    public String getRiskUpdChiReason() {
        return RiskUpdChiReason;
    }

    public String getRiskUpdEngReason() {
        return RiskUpdEngReason;
    }

    public String getSettleCurrency() {
        return SettleCurrency;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getShortNameInOtherLang() {
        return ShortNameInOtherLang;
    }

    public String getTradingCurrency() {
        return TradingCurrency;
    }

    public String getWmc() {
        return Wmc;
    }

    // Setters only overwrite a field. Simple injects annotated fields directly rather than calling
    // these methods, so any logic added to a setter would not run while a response is being read.
    public void setAvgPriceDecimal(String avgPriceDecimal) {
        AvgPriceDecimal = avgPriceDecimal;
    }

    // Assigns the protected field, which subclasses can also set directly.
    public void setBoardID(String boardID) {
        BoardID = boardID;
    }

    public void setBondBasis(String bondBasis) {
        BondBasis = bondBasis;
    }

    public void setBondConvertible(String bondConvertible) {
        BondConvertible = bondConvertible;
    }

    public void setBondCouponFrequency(String bondCouponFrequency) {
        BondCouponFrequency = bondCouponFrequency;
    }

    public void setBondCouponRate(String bondCouponRate) {
        BondCouponRate = bondCouponRate;
    }

    public void setBondCouponRateType(String bondCouponRateType) {
        BondCouponRateType = bondCouponRateType;
    }

    public void setBondCreditRating1(String bondCreditRating1) {
        BondCreditRating1 = bondCreditRating1;
    }

    public void setBondCreditRating2(String bondCreditRating2) {
        BondCreditRating2 = bondCreditRating2;
    }

    public void setBondCreditRating3(String bondCreditRating3) {
        BondCreditRating3 = bondCreditRating3;
    }

    public void setBondCreditRatingAgency1(String bondCreditRatingAgency1) {
        BondCreditRatingAgency1 = bondCreditRatingAgency1;
    }

    public void setBondCreditRatingAgency2(String bondCreditRatingAgency2) {
        BondCreditRatingAgency2 = bondCreditRatingAgency2;
    }

    public void setBondCreditRatingAgency3(String bondCreditRatingAgency3) {
        BondCreditRatingAgency3 = bondCreditRatingAgency3;
    }

    public void setBondInternalCreditRating(String bondInternalCreditRating) {
        BondInternalCreditRating = bondInternalCreditRating;
    }

    public void setBondInvestmentGrade(String bondInvestmentGrade) {
        BondInvestmentGrade = bondInvestmentGrade;
    }

    public void setBondIssueDate(String bondIssueDate) {
        BondIssueDate = bondIssueDate;
    }

    public void setBondIssuerID(String bondIssuerID) {
        BondIssuerID = bondIssuerID;
    }

    public void setBondIssuerName(String bondIssuerName) {
        BondIssuerName = bondIssuerName;
    }

    public void setBondLossAbsorption(String bondLossAbsorption) {
        BondLossAbsorption = bondLossAbsorption;
    }

    public void setBondMaturityDate(String bondMaturityDate) {
        BondMaturityDate = bondMaturityDate;
    }

    public void setBondMinDenomination(String bondMinDenomination) {
        BondMinDenomination = bondMinDenomination;
    }

    public void setBondMinTradableSize(String bondMinTradableSize) {
        BondMinTradableSize = bondMinTradableSize;
    }

    public void setBondSpread(String bondSpread) {
        BondSpread = bondSpread;
    }

    public void setBondType(String bondType) {
        BondType = bondType;
    }

    public void setBondUnderlyingInstrumentID(String bondUnderlyingInstrumentID) {
        BondUnderlyingInstrumentID = bondUnderlyingInstrumentID;
    }

    public void setCIESTradable(String cIESTradable) {
        CIESTradable = cIESTradable;
    }

    public void setCashSettleDaysSell(String cashSettleDaysSell) {
        CashSettleDaysSell = cashSettleDaysSell;
    }

    public void setChineseName(String chineseName) {
        ChineseName = chineseName;
    }

    public void setChineseShortName(String chineseShortName) {
        ChineseShortName = chineseShortName;
    }

    public void setClosingPrice(String closingPrice) {
        ClosingPrice = closingPrice;
    }

    public void setCreationDate(String creationDate) {
        CreationDate = creationDate;
    }

    // The parameter has the same name as the field, so this. is needed. Without it the parameter
    // would be assigned to itself and the field would stay unchanged.
    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setDividendType(String dividendType) {
        DividendType = dividendType;
    }

    public void setESOPExpiryDate(String eSOPExpiryDate) {
        ESOPExpiryDate = eSOPExpiryDate;
    }

    public void setESOPOptionsExercisePrice(String eSOPOptionsExercisePrice) {
        ESOPOptionsExercisePrice = eSOPOptionsExercisePrice;
    }

    public void setESOPUnderlyingInstrumentId(String eSOPUnderlyingInstrumentId) {
        ESOPUnderlyingInstrumentId = eSOPUnderlyingInstrumentId;
    }

    public void setESOPUnderlyingMarketId(String eSOPUnderlyingMarketId) {
        ESOPUnderlyingMarketId = eSOPUnderlyingMarketId;
    }

    public void setEligibleCollateral(String eligibleCollateral) {
        EligibleCollateral = eligibleCollateral;
    }

    public void setFundAssetType(String fundAssetType) {
        FundAssetType = fundAssetType;
    }

    public void setFundCategory(String fundCategory) {
        FundCategory = fundCategory;
    }

    public void setFundCreditRating(String fundCreditRating) {
        FundCreditRating = fundCreditRating;
    }

    public void setFundDealingDayBuy(String fundDealingDayBuy) {
        FundDealingDayBuy = fundDealingDayBuy;
    }

    public void setFundDealingDaySell(String fundDealingDaySell) {
        FundDealingDaySell = fundDealingDaySell;
    }

    public void setFundFaceValue(String fundFaceValue) {
        FundFaceValue = fundFaceValue;
    }

    public void setFundGeoFocus(String fundGeoFocus) {
        FundGeoFocus = fundGeoFocus;
    }

    public void setFundHouseName(String fundHouseName) {
        FundHouseName = fundHouseName;
    }

    public void setFundInceptionDate(String fundInceptionDate) {
        FundInceptionDate = fundInceptionDate;
    }

    public void setFundManager(String fundManager) {
        FundManager = fundManager;
    }

    // Stores into FundManagerFee. The next serialization by Simple writes it out under the element
    // name fundManageFee.
    public void setFundManagerFee(String fundManagerFee) {
        FundManagerFee = fundManagerFee;
    }

    public void setFundMaxSubscriptionAmt(String fundMaxSubscriptionAmt) {
        FundMaxSubscriptionAmt = fundMaxSubscriptionAmt;
    }

    public void setFundMinRedemptionUnit(String fundMinRedemptionUnit) {
        FundMinRedemptionUnit = fundMinRedemptionUnit;
    }

    public void setFundMinSubscriptionAmt(String fundMinSubscriptionAmt) {
        FundMinSubscriptionAmt = fundMinSubscriptionAmt;
    }

    public void setFundRedOrderCutOffTime(String fundRedOrderCutOffTime) {
        FundRedOrderCutOffTime = fundRedOrderCutOffTime;
    }

    public void setFundRedemptionFeeRate(String fundRedemptionFeeRate) {
        FundRedemptionFeeRate = fundRedemptionFeeRate;
    }

    public void setFundSector(String fundSector) {
        FundSector = fundSector;
    }

    public void setFundSubOrderCutOffTime(String fundSubOrderCutOffTime) {
        FundSubOrderCutOffTime = fundSubOrderCutOffTime;
    }

    public void setFundSubscriptionFeeRate(String fundSubscriptionFeeRate) {
        FundSubscriptionFeeRate = fundSubscriptionFeeRate;
    }

    // Accepts any string, including null or an empty string. The identifier is not validated.
    public void setInstrumentID(String instrumentID) {
        InstrumentID = instrumentID;
    }

    public void setInstrumentName(String instrumentName) {
        InstrumentName = instrumentName;
    }

    public void setInstrumentSettleDaysBuy(String instrumentSettleDaysBuy) {
        InstrumentSettleDaysBuy = instrumentSettleDaysBuy;
    }

    public void setInstrumentSubType(String instrumentSubType) {
        InstrumentSubType = instrumentSubType;
    }

    public void setInstrumentType(String instrumentType) {
        InstrumentType = instrumentType;
    }

    public void setIsin(String isin) {
        Isin = isin;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        LastModifiedDate = lastModifiedDate;
    }

    public void setListingStatus(String listingStatus) {
        ListingStatus = listingStatus;
    }

    public void setLotSize(String lotSize) {
        LotSize = lotSize;
    }

    public void setMarginPercentage(String marginPercentage) {
        MarginPercentage = marginPercentage;
    }

    public void setMarketID(String marketID) {
        MarketID = marketID;
    }

    public void setNameInOtherLang(String nameInOtherLang) {
        NameInOtherLang = nameInOtherLang;
    }

    public void setPrevRiskLevel(String prevRiskLevel) {
        PrevRiskLevel = prevRiskLevel;
    }

    public void setPriceDecimal(String priceDecimal) {
        PriceDecimal = priceDecimal;
    }

    public void setQtyDecimal(String qtyDecimal) {
        QtyDecimal = qtyDecimal;
    }

    public void setRiskAllowCRM(String riskAllowCRM) {
        RiskAllowCRM = riskAllowCRM;
    }

    public void setRiskBuyRestrictFlag(String riskBuyRestrictFlag) {
        RiskBuyRestrictFlag = riskBuyRestrictFlag;
    }

    public void setRiskComplexProductFlag(String riskComplexProductFlag) {
        RiskComplexProductFlag = riskComplexProductFlag;
    }

    public void setRiskDerivativeProductFlag(String riskDerivativeProductFlag) {
        RiskDerivativeProductFlag = riskDerivativeProductFlag;
    }

    public void setRiskHighYieldProductFlag(String riskHighYieldProductFlag) {
        RiskHighYieldProductFlag = riskHighYieldProductFlag;
    }

    // Changes only the current level. PrevRiskLevel and RiskLevelEffectiveDate keep their old
    // values unless the caller sets them too.
    public void setRiskLevel(String riskLevel) {
        RiskLevel = riskLevel;
    }

    public void setRiskLevelEffectiveDate(String riskLevelEffectiveDate) {
        RiskLevelEffectiveDate = riskLevelEffectiveDate;
    }

    public void setRiskMinRetainAmount(String riskMinRetainAmount) {
        RiskMinRetainAmount = riskMinRetainAmount;
    }

    public void setRiskMinSellAmount(String riskMinSellAmount) {
        RiskMinSellAmount = riskMinSellAmount;
    }

    public void setRiskObjective(String riskObjective) {
        RiskObjective = riskObjective;
    }

    public void setRiskPIEffectiveDate(String riskPIEffectiveDate) {
        RiskPIEffectiveDate = riskPIEffectiveDate;
    }

    public void setRiskPIProductFlag(String riskPIProductFlag) {
        RiskPIProductFlag = riskPIProductFlag;
    }

    public void setRiskPIStatus(String riskPIStatus) {
        RiskPIStatus = riskPIStatus;
    }

    public void setRiskPIStatusExpiryDate(String riskPIStatusExpiryDate) {
        RiskPIStatusExpiryDate = riskPIStatusExpiryDate;
    }

    public void setRiskPIType(String riskPIType) {
        RiskPIType = riskPIType;
    }

    public void setRiskSFCGreenProductFlag(String riskSFCGreenProductFlag) {
        RiskSFCGreenProductFlag = riskSFCGreenProductFlag;
    }

    public void setRiskSFCProductFlag(String riskSFCProductFlag) {
        RiskSFCProductFlag = riskSFCProductFlag;
    }

    // Flags are stored exactly as given, so a caller writing a different spelling than the server
    // uses will break string comparisons elsewhere.
    public void setRiskSaleRestrictFlag(String riskSaleRestrictFlag) {
        RiskSaleRestrictFlag = riskSaleRestrictFlag;
    }

    public void setRiskSpecialAccFlag(String riskSpecialAccFlag) {
        RiskSpecialAccFlag = riskSpecialAccFlag;
    }

    public void setRiskTxnLimit(String riskTxnLimit) {
        RiskTxnLimit = riskTxnLimit;
    }

    public void setRiskUpdChiReason(String riskUpdChiReason) {
        RiskUpdChiReason = riskUpdChiReason;
    }

    public void setRiskUpdEngReason(String riskUpdEngReason) {
        RiskUpdEngReason = riskUpdEngReason;
    }

    public void setSettleCurrency(String settleCurrency) {
        SettleCurrency = settleCurrency;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public void setShortNameInOtherLang(String shortNameInOtherLang) {
        ShortNameInOtherLang = shortNameInOtherLang;
    }

    // Independent of SettleCurrency and currencyID. Setting one leaves the other two unchanged.
    public void setTradingCurrency(String tradingCurrency) {
        TradingCurrency = tradingCurrency;
    }

    public void setWmc(String wmc) {
        Wmc = wmc;
    }
}
