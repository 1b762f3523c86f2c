/*
 * Holds one instrument's master data, including bond, fund and ESOP fields plus trading and risk
 * attributes, as filled in through setters. Most values are strings kept as received; market, fund
 * asset type, geo focus, sector, risk level and risk objective become enums only when their
 * getters run, and each such call repeats the lookup. compareTo, overridden from
 * BaseSortListItemResp, orders items descending by bond issuer, coupon rate or maturity date.
 * Display names are picked per Language from the short name and the two other-language names, and
 * the item key joins the market's code with the instrument ID.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.FundAssetType;
import ttl.android.winvest.model.enums.FundGeoFocusType;
import ttl.android.winvest.model.enums.FundSectorType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.RiskLevelType;
import ttl.android.winvest.model.enums.RiskObjectiveType;
import ttl.android.winvest.model.ui.BaseSortListItemResp;
import ttl.android.winvest.model.ui.market.IBaseQuoteInfo;

/**
 * Instrument Master model including Bond Details and Trading Parameters
 * 
 */
public class InstrumentMasterInfoResp extends BaseSortListItemResp<InstrumentMasterInfoResp> implements IBaseQuoteInfo {

    /**
     * Raw market code with no direct getter; getMarketID resolves it through
     * MarketID.getMarketIDbyName on every call, and the resolved market's code forms the start of
     * the item key.
     */
    private String marketCode;
    /**
     * Second half of the item key; it must be set before getItemKey runs, because String.concat
     * throws NullPointerException on a null argument.
     */
    private String instrumentID;
    private String instrumentName;
    private String instrumentType;
    /**
     * Base display name: returned right-trimmed for Viet, returned untrimmed for a null language
     * or any language other than Viet, zh_CN and zh_TW, and used as the last fallback in
     * getShortNameBy.
     */
    private String shortName;
    /**
     * First choice for zh_CN and second choice for zh_TW in getInstrumentNameBy.
     */
    private String nameInOtherLang;
    /**
     * First choice for zh_TW and second choice for zh_CN; the two Chinese languages try the
     * other-language names in opposite order.
     */
    private String shortNameInOtherLang;
    private String boardID;
    private String currencyID;

    /**
     * Price and quantity decimal counts are kept as strings; nothing in this class parses them, so
     * any numeric use needs a parse where they are read.
     */
    private String priceDecimal;
    private String qtyDecimal;

    /**
     * Numeric lot size; setLotSize takes a parameter named quoteLotSize and stores it here
     * unchanged.
     */
    private BigDecimal lotSize;
    private String listingStatus;
    private String tradingCurrency;
    private String settleCurrency;
    private BigDecimal closingPrice;
    private String instrumentSubType;

    /**
     * Sort key for DEBT_ISSUER_DESCEND, where both names are trimmed and then compared as plain
     * strings.
     */
    private String bondIssuerName;
    private String bondIssuerID;
    /**
     * Minimum denomination is a BigDecimal while the minimum tradable size below is a string, so
     * comparing the two needs a parse first.
     */
    private BigDecimal bondMinDenomination;
    private String bondMinTradableSize;
    private String bondIssueDate;
    /**
     * Sort key for MATURITY_DATE_DESCEND; the trimmed strings are compared character by character
     * with String.compareTo, not as parsed dates, so the order follows the stored text.
     */
    private String bondMaturityDate;
    private String bondConvertible;
    private String bondCouponFrequency;
    private String bondSpread;
    private String bondBasis;
    private String bondUnderlyingInstrumentID;
    /**
     * COUPON_RATE_DESCEND calls compareTo on this value. Items without a value sort after those
     * with one.
     */
    private BigDecimal bondCouponRate;
    private String bondCouponRateType;
    private String bondInternalCreditRating;
    private String bondCreditRating1;
    private String bondCreditRating2;
    private String bondCreditRating3;
    private String bondCreditRatingAgency1;
    private String bondCreditRatingAgency2;
    private String bondCreditRatingAgency3;
    private String bondLossAbsorption;
    private String bondType;
    private String bondInvestmentGrade;
    /**
     * Settlement day counts for buy and sell are strings as received and are not converted to
     * numbers here.
     */
    private String instrumentSettleDaysBuy;
    private String cashSettleDaysSell;

    private String eligibleCollateral;
    private String creationDate;
    private String lastModifiedDate;

    /**
     * Every ESOP value, including the exercise price and the expiry date, is a string; their
     * accessors spell the prefix in capitals as ESOP.
     */
    private String esopUnderlyingMarketId;
    private String esopUnderlyingInstrumentId;
    private String esopOptionsExercisePrice;
    private String esopExpiryDate;
    private String marginPercentage;

    private String fundFaceValue;
    private String fundHouseName;
    private String fundCategory;
    /**
     * Minimum subscription amount, minimum redemption unit and the three fee and rate values are
     * BigDecimal, while the maximum subscription amount is kept as a string.
     */
    private BigDecimal fundMinSubscriptionAmt;
    private String fundMaxSubscriptionAmt;
    private BigDecimal fundMinRedemptionUnit;
    private BigDecimal fundSubscriptionFeeRate;
    private BigDecimal fundRedemptionFeeRate;
    private BigDecimal fundManageFee;
    private String fundDealingDayBuy;
    private String fundDealingDaySell;
    private String fundSubOrderCutOffTime;
    private String fundRedOrderCutOffTime;
    /**
     * Raw fund asset type; setFundAssetType writes it, getFundAssetTypeStr returns it as is, and
     * getFundAssetType maps it to a FundAssetType on each call.
     */
    private String fundAssetTypeStr;
    private String fundCreditRating;
    /**
     * Raw geo focus code; it is read back only through getFundGeoFocus, which returns the
     * FundGeoFocusType lookup, never the string.
     */
    private String fundGeoFocus;
    /**
     * Raw sector code; like the geo focus, it is read back only as a FundSectorType through
     * getFundSector.
     */
    private String fundSector;
    private String dividendType;
    private String fundInceptionDate;
    private String fundManager;

    /**
     * The accessors for this field are named getCIESTradable and setCIESTradable.
     */
    private String cIESTradable;

    /**
     * Raw risk objective; it is exposed only as a RiskObjectiveType through getRiskObjectiveType.
     */
    private String riskObjective;
    /**
     * Current risk level, readable both as the raw string and as a RiskLevelType; prevRiskLevel
     * below is readable only as a RiskLevelType.
     */
    private String riskLevel;
    private String riskLevelEffectiveDate;
    private String prevRiskLevel;
    /**
     * The risk flags, minimum amounts, transaction limit and update reasons are all strings as
     * received; none is interpreted in this class.
     */
    private String riskDerivativeProductFlag;
    private String riskHighYieldProductFlag;
    private String riskSFCProductFlag;
    private String riskSFCGreenProductFlag;
    private String riskPIProductFlag;
    private String riskComplexProductFlag;
    private String riskAllowCRM;
    private String riskBuyRestrictFlag;
    private String riskSaleRestrictFlag;
    private String riskSpecialAccFlag;
    private String riskMinSellAmount;
    private String riskMinRetainAmount;
    private String riskUpdEngReason;
    private String riskUpdChiReason;
    private String riskTxnLimit;

    private String wmc;
    private String isin;
    /**
     * Kept as a string, like priceDecimal and qtyDecimal.
     */
    private String avgPriceDecimal;

    /**
     * Orders two items for one CombineSortType in descending order: each branch compares the
     * argument's value against this item's, so a larger argument value gives a positive result.
     * Example for DEBT_ISSUER_DESCEND: this has Alpha and the argument has Beta;
     * "Beta".compareTo("Alpha") is positive, so Beta sorts first.
     */
    @Override
    public int compareTo(InstrumentMasterInfoResp object, CombineSortType type) {
        try {
            // A null argument, or a sort type other than the three handled below, skips every
            // branch and reaches the final return of 0.
            if (object != null) {
                if (CombineSortType.DEBT_ISSUER_DESCEND == type) {
                    // Both issuer names go through Utils.trim before they are compared.
                    return Utils.trim(object.getBondIssuerName()).compareTo(Utils.trim(this.getBondIssuerName()));
                } else if (CombineSortType.COUPON_RATE_DESCEND == type) {
                    // An item with a null coupon rate counts as lower than any rate, so it sorts last.
                    if (object.getBondCouponRate() == null || this.getBondCouponRate() == null) {
                        // Worked values: argument null and this 2.5 give 0 - 1 = -1, so this item
                        // comes first; both null give 0 - 0 = 0, so they tie.
                        return (object.getBondCouponRate() == null ? 0 : 1) - (this.getBondCouponRate() == null ? 0 : 1);
                    }
                    // BigDecimal.compareTo ignores scale, so coupon rates 5.0 and 5.00 compare as
                    // equal here.
                    return object.getBondCouponRate().compareTo(this.getBondCouponRate());
                } else if (CombineSortType.MATURITY_DATE_DESCEND == type) {
                    // Maturity dates are trimmed in the same way as issuer names before comparing.
                    return Utils.trim(object.getBondMaturityDate()).compareTo(Utils.trim(this.getBondMaturityDate()));
                }
            }
        } catch (Exception e) {

        }
        // Reached for a null argument, a sort type not handled above, or any exception caught
        // above; in each case the pair counts as equal.
        return 0;
    }

    public String getAvgPriceDecimal() {
        return avgPriceDecimal;
    }

    public String getBoardID() {
        return boardID;
    }

    public String getBondBasis() {
        return bondBasis;
    }

    public String getBondConvertible() {
        return bondConvertible;
    }

    public String getBondCouponFrequency() {
        return bondCouponFrequency;
    }

    public BigDecimal getBondCouponRate() {
        return bondCouponRate;
    }

    public String getBondCouponRateType() {
        return bondCouponRateType;
    }

    public String getBondCreditRating1() {
        return bondCreditRating1;
    }

    public String getBondCreditRating2() {
        return bondCreditRating2;
    }

    public String getBondCreditRating3() {
        return bondCreditRating3;
    }

    public String getBondCreditRatingAgency1() {
        return bondCreditRatingAgency1;
    }

    public String getBondCreditRatingAgency2() {
        return bondCreditRatingAgency2;
    }

    public String getBondCreditRatingAgency3() {
        return bondCreditRatingAgency3;
    }

    public String getBondInternalCreditRating() {
        return bondInternalCreditRating;
    }

    public String getBondInvestmentGrade() {
        return bondInvestmentGrade;
    }

    public String getBondIssueDate() {
        return bondIssueDate;
    }

    public String getBondIssuerID() {
        return bondIssuerID;
    }

    public String getBondIssuerName() {
        return bondIssuerName;
    }

    public String getBondLossAbsorption() {
        return bondLossAbsorption;
    }

    public String getBondMaturityDate() {
        return bondMaturityDate;
    }

    public BigDecimal getBondMinDenomination() {
        return bondMinDenomination;
    }

    public String getBondMinTradableSize() {
        return bondMinTradableSize;
    }

    public String getBondSpread() {
        return bondSpread;
    }

    public String getBondType() {
        return bondType;
    }

    public String getBondUnderlyingInstrumentID() {
        return bondUnderlyingInstrumentID;
    }

    public String getCashSettleDaysSell() {
        return cashSettleDaysSell;
    }

    public String getCIESTradable() {
        return cIESTradable;
    }

    public BigDecimal getClosingPrice() {
        return closingPrice;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public String getDividendType() {
        return dividendType;
    }

    public String getESOPExpiryDate() {
        return esopExpiryDate;
    }

    public String getESOPOptionsExercisePrice() {
        return esopOptionsExercisePrice;
    }

    public String getESOPUnderlyingInstrumentId() {
        return esopUnderlyingInstrumentId;
    }

    public String getESOPUnderlyingMarketId() {
        return esopUnderlyingMarketId;
    }

    public String getEligibleCollateral() {
        return eligibleCollateral;
    }

    /**
     * The enum is looked up again from fundAssetTypeStr on every call; nothing caches it, so a
     * later setFundAssetType shows up at once.
     */
    public FundAssetType getFundAssetType() {
        return FundAssetType.getFundAssetType(fundAssetTypeStr);
    }

    public String getFundAssetTypeStr() {
        return fundAssetTypeStr;
    }

    public String getFundCategory() {
        return fundCategory;
    }

    public String getFundCreditRating() {
        return fundCreditRating;
    }

    public String getFundDealingDayBuy() {
        return fundDealingDayBuy;
    }

    public String getFundDealingDaySell() {
        return fundDealingDaySell;
    }

    public String getFundFaceValue() {
        return fundFaceValue;
    }

    /**
     * Converts the stored code on each call; what an unknown code maps to is decided by
     * FundGeoFocusType.getFundGeoFocusType.
     */
    public FundGeoFocusType getFundGeoFocus() {
        return FundGeoFocusType.getFundGeoFocusType(fundGeoFocus);
    }

    public String getFundHouseName() {
        return fundHouseName;
    }

    public String getFundInceptionDate() {
        return fundInceptionDate;
    }

    public BigDecimal getFundManageFee() {
        return fundManageFee;
    }

    public String getFundManager() {
        return fundManager;
    }

    public String getFundMaxSubscriptionAmt() {
        return fundMaxSubscriptionAmt;
    }

    public BigDecimal getFundMinRedemptionUnit() {
        return fundMinRedemptionUnit;
    }

    public BigDecimal getFundMinSubscriptionAmt() {
        return fundMinSubscriptionAmt;
    }

    public String getFundRedOrderCutOffTime() {
        return fundRedOrderCutOffTime;
    }

    public BigDecimal getFundRedemptionFeeRate() {
        return fundRedemptionFeeRate;
    }

    /**
     * Converts the stored sector code on each call through FundSectorType.getFundSectorType.
     */
    public FundSectorType getFundSector() {
        return FundSectorType.getFundSectorType(fundSector);
    }

    public String getFundSubOrderCutOffTime() {
        return fundSubOrderCutOffTime;
    }

    public BigDecimal getFundSubscriptionFeeRate() {
        return fundSubscriptionFeeRate;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    /**
     * Get Instrument Name by given language
     * 
     * @param language
     *            desired language
     * @return the right-trimmed name in the desired language; for Chinese the
     *         name and the short name in the other language stand in for each
     *         other when one is empty; the short name for other languages
     */
    public String getInstrumentNameBy(Language language) {

        // name starts as shortName, so a null language, or one not tested below, returns shortName
        // untouched and without right-trimming.
        String name = this.shortName;

        // Viet uses the same shortName, only right-trimmed.
        if (language == Language.Viet) {
            name = Utils.rightTrim(name);
        } else if (language == Language.zh_CN) {
            // zh_CN tries the full other-language name first.
            name = Utils.rightTrim(nameInOtherLang);

            // Example: nameInOtherLang null and shortNameInOtherLang "ABC  " give "ABC"; when
            // Utils.isNullOrEmpty holds for both, that empty result is returned and getShortNameBy
            // then falls back to shortName.
            if (Utils.isNullOrEmpty(name)) {
                name = Utils.rightTrim(shortNameInOtherLang);
            }
        } else if (language == Language.zh_TW) {
            // zh_TW reverses the zh_CN order and tries the short other-language name first, then
            // the full one.
            name = Utils.rightTrim(shortNameInOtherLang);

            if (Utils.isNullOrEmpty(name)) {
                name = Utils.rightTrim(nameInOtherLang);
            }
        }

        return name;
    }

    public String getInstrumentSettleDaysBuy() {
        return instrumentSettleDaysBuy;
    }

    public String getInstrumentSubType() {
        return instrumentSubType;
    }

    public String getInstrumentType() {
        return instrumentType;
    }

    public String getIsin() {
        return isin;
    }

    @Override
    public String getItemKey() {
        // Joins the resolved market's code and the instrument ID with no separator: a market code
        // X and instrument ID 123 give the key X123. Both marketCode and instrumentID have to be
        // set first.
        return getMarketID().getCode().concat(getInstrumentID());
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getListingStatus() {
        return listingStatus;
    }

    public BigDecimal getLotSize() {
        return lotSize;
    }

    public String getMarginPercentage() {
        return marginPercentage;
    }

    /**
     * Resolved from marketCode on each call; what a null or unknown code yields is decided by
     * MarketID.getMarketIDbyName.
     */
    public MarketID getMarketID() {
        return MarketID.getMarketIDbyName(marketCode);
    }

    public String getNameInOtherLang() {
        return nameInOtherLang;
    }

    /**
     * This is the only way prevRiskLevel is read back; the raw string has no getter.
     */
    public RiskLevelType getPrevRiskLevelType() {
        return RiskLevelType.getRiskLevelTypeBy(prevRiskLevel);
    }

    public String getPriceDecimal() {
        return priceDecimal;
    }

    public String getQtyDecimal() {
        return qtyDecimal;
    }

    public String getRiskAllowCRM() {
        return riskAllowCRM;
    }

    public String getRiskBuyRestrictFlag() {
        return riskBuyRestrictFlag;
    }

    public String getRiskComplexProductFlag() {
        return riskComplexProductFlag;
    }

    public String getRiskDerivativeProductFlag() {
        return riskDerivativeProductFlag;
    }

    public String getRiskHighYieldProductFlag() {
        return riskHighYieldProductFlag;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public String getRiskLevelEffectiveDate() {
        return riskLevelEffectiveDate;
    }

    /**
     * Same lookup as getPrevRiskLevelType, but applied to the current riskLevel.
     */
    public RiskLevelType getRiskLevelType() {
        return RiskLevelType.getRiskLevelTypeBy(riskLevel);
    }

    public String getRiskMinRetainAmount() {
        return riskMinRetainAmount;
    }

    public String getRiskMinSellAmount() {
        return riskMinSellAmount;
    }

    /**
     * The raw riskObjective has no getter, so this enum lookup is the only way to read it.
     */
    public RiskObjectiveType getRiskObjectiveType() {
        return RiskObjectiveType.getRiskObjectiveTypeBy(riskObjective);
    }

    public String getRiskPIProductFlag() {
        return riskPIProductFlag;
    }

    public String getRiskSFCGreenProductFlag() {
        return riskSFCGreenProductFlag;
    }

    public String getRiskSFCProductFlag() {
        return riskSFCProductFlag;
    }

    public String getRiskSaleRestrictFlag() {
        return riskSaleRestrictFlag;
    }

    public String getRiskSpecialAccFlag() {
        return riskSpecialAccFlag;
    }

    public String getRiskTxnLimit() {
        return riskTxnLimit;
    }

    public String getRiskUpdChiReason() {
        return riskUpdChiReason;
    }

    public String getRiskUpdEngReason() {
        return riskUpdEngReason;
    }

    public String getSettleCurrency() {
        return settleCurrency;
    }

    public String getShortName() {
        return shortName;
    }

    public String getShortNameBy(Language language) {
        // Falls back to the raw, untrimmed shortName when the language-specific name is null or
        // empty, for example zh_TW with both other-language names empty. For Viet, a shortName
        // that becomes empty after right-trimming is also returned in its raw form.
        String result = getInstrumentNameBy(language);
        if (Utils.isNullOrEmpty(result)) {
            return shortName;
        } else {
            return result;
        }
    }

    public String getShortNameInOtherLang() {
        return shortNameInOtherLang;
    }

    public String getTradingCurrency() {
        return tradingCurrency;
    }

    public String getWmc() {
        return wmc;
    }

    public void setAvgPriceDecimal(String avgPriceDecimal) {
        this.avgPriceDecimal = avgPriceDecimal;
    }

    /**
     * The parameter is named boardTypeID but is stored as boardID.
     */
    public void setBoardID(String boardTypeID) {
        this.boardID = boardTypeID;
    }

    public void setBondBasis(String bondBasis) {
        this.bondBasis = bondBasis;
    }

    public void setBondConvertible(String bondConvertible) {
        this.bondConvertible = bondConvertible;
    }

    public void setBondCouponFrequency(String bondCouponFrequency) {
        this.bondCouponFrequency = bondCouponFrequency;
    }

    /**
     * Also moves this item under COUPON_RATE_DESCEND sorting; passing null places it after every
     * item that has a rate.
     */
    public void setBondCouponRate(BigDecimal bondCouponRate) {
        this.bondCouponRate = bondCouponRate;
    }

    public void setBondCouponRateType(String bondCouponRateType) {
        this.bondCouponRateType = bondCouponRateType;
    }

    public void setBondCreditRating1(String bondCreditRating1) {
        this.bondCreditRating1 = bondCreditRating1;
    }

    public void setBondCreditRating2(String bondCreditRating2) {
        this.bondCreditRating2 = bondCreditRating2;
    }

    public void setBondCreditRating3(String bondCreditRating3) {
        this.bondCreditRating3 = bondCreditRating3;
    }

    public void setBondCreditRatingAgency1(String bondCreditRatingAgency1) {
        this.bondCreditRatingAgency1 = bondCreditRatingAgency1;
    }

    public void setBondCreditRatingAgency2(String bondCreditRatingAgency2) {
        this.bondCreditRatingAgency2 = bondCreditRatingAgency2;
    }

    public void setBondCreditRatingAgency3(String bondCreditRatingAgency3) {
        this.bondCreditRatingAgency3 = bondCreditRatingAgency3;
    }

    public void setBondInternalCreditRating(String bondInternalCreditRating) {
        this.bondInternalCreditRating = bondInternalCreditRating;
    }

    public void setBondInvestmentGrade(String bondInvestmentGrade) {
        this.bondInvestmentGrade = bondInvestmentGrade;
    }

    public void setBondIssueDate(String bondIssueDate) {
        this.bondIssueDate = bondIssueDate;
    }

    public void setBondIssuerID(String bondIssuerID) {
        this.bondIssuerID = bondIssuerID;
    }

    /**
     * Also changes where this item lands under DEBT_ISSUER_DESCEND sorting.
     */
    public void setBondIssuerName(String bondIssuerName) {
        this.bondIssuerName = bondIssuerName;
    }

    public void setBondLossAbsorption(String bondLossAbsorption) {
        this.bondLossAbsorption = bondLossAbsorption;
    }

    /**
     * Also changes where this item lands under MATURITY_DATE_DESCEND sorting, which compares the
     * trimmed text.
     */
    public void setBondMaturityDate(String bondMaturityDate) {
        this.bondMaturityDate = bondMaturityDate;
    }

    public void setBondMinDenomination(BigDecimal bondMinDenomination) {
        this.bondMinDenomination = bondMinDenomination;
    }

    public void setBondMinTradableSize(String bondMinTradableSize) {
        this.bondMinTradableSize = bondMinTradableSize;
    }

    public void setBondSpread(String bondSpread) {
        this.bondSpread = bondSpread;
    }

    public void setBondType(String bondType) {
        this.bondType = bondType;
    }

    public void setBondUnderlyingInstrumentID(String bondUnderlyingInstrumentID) {
        this.bondUnderlyingInstrumentID = bondUnderlyingInstrumentID;
    }

    public void setCashSettleDaysSell(String cashSettleDaysSell) {
        this.cashSettleDaysSell = cashSettleDaysSell;
    }

    public void setCIESTradable(String cIESTradable) {
        this.cIESTradable = cIESTradable;
    }

    public void setClosingPrice(BigDecimal closingPrice) {
        this.closingPrice = closingPrice;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setDividendType(String dividendType) {
        this.dividendType = dividendType;
    }

    public void setESOPExpiryDate(String esopExpiryDate) {
        this.esopExpiryDate = esopExpiryDate;
    }

    public void setESOPOptionsExercisePrice(String esopOptionsExercisePrice) {
        this.esopOptionsExercisePrice = esopOptionsExercisePrice;
    }

    public void setESOPUnderlyingInstrumentId(String esopUnderlyingInstrumentId) {
        this.esopUnderlyingInstrumentId = esopUnderlyingInstrumentId;
    }

    public void setESOPUnderlyingMarketId(String esopUnderlyingMarketId) {
        this.esopUnderlyingMarketId = esopUnderlyingMarketId;
    }

    public void setEligibleCollateral(String eligibleCollateral) {
        this.eligibleCollateral = eligibleCollateral;
    }

    /**
     * Takes a raw string even though getFundAssetType returns an enum; the value is stored in
     * fundAssetTypeStr.
     */
    public void setFundAssetType(String fundAssetType) {
        this.fundAssetTypeStr = fundAssetType;
    }

    public void setFundCategory(String fundCategory) {
        this.fundCategory = fundCategory;
    }

    public void setFundCreditRating(String fundCreditRating) {
        this.fundCreditRating = fundCreditRating;
    }

    public void setFundDealingDayBuy(String fundDealingDayBuy) {
        this.fundDealingDayBuy = fundDealingDayBuy;
    }

    public void setFundDealingDaySell(String fundDealingDaySell) {
        this.fundDealingDaySell = fundDealingDaySell;
    }

    public void setFundFaceValue(String fundFaceValue) {
        this.fundFaceValue = fundFaceValue;
    }

    /**
     * Stores the raw code; it is read back only in enum form through getFundGeoFocus.
     */
    public void setFundGeoFocus(String fundGeoFocus) {
        this.fundGeoFocus = fundGeoFocus;
    }

    public void setFundHouseName(String fundHouseName) {
        this.fundHouseName = fundHouseName;
    }

    public void setFundInceptionDate(String fundInceptionDate) {
        this.fundInceptionDate = fundInceptionDate;
    }

    public void setFundManageFee(BigDecimal fundManageFee) {
        this.fundManageFee = fundManageFee;
    }

    public void setFundManager(String fundManager) {
        this.fundManager = fundManager;
    }

    public void setFundMaxSubscriptionAmt(String fundMaxSubscriptionAmt) {
        this.fundMaxSubscriptionAmt = fundMaxSubscriptionAmt;
    }

    public void setFundMinRedemptionUnit(BigDecimal fundMinRedemptionUnit) {
        this.fundMinRedemptionUnit = fundMinRedemptionUnit;
    }

    public void setFundMinSubscriptionAmt(BigDecimal fundMinSubscriptionAmt) {
        this.fundMinSubscriptionAmt = fundMinSubscriptionAmt;
    }

    public void setFundRedOrderCutOffTime(String fundRedOrderCutOffTime) {
        this.fundRedOrderCutOffTime = fundRedOrderCutOffTime;
    }

    public void setFundRedemptionFeeRate(BigDecimal fundRedemptionFeeRate) {
        this.fundRedemptionFeeRate = fundRedemptionFeeRate;
    }

    /**
     * Stores the raw code; it is read back only in enum form through getFundSector.
     */
    public void setFundSector(String fundSector) {
        this.fundSector = fundSector;
    }

    public void setFundSubOrderCutOffTime(String fundSubOrderCutOffTime) {
        this.fundSubOrderCutOffTime = fundSubOrderCutOffTime;
    }

    public void setFundSubscriptionFeeRate(BigDecimal fundSubscriptionFeeRate) {
        this.fundSubscriptionFeeRate = fundSubscriptionFeeRate;
    }

    /**
     * Changing the instrument ID also changes the item key built by getItemKey.
     */
    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setInstrumentSettleDaysBuy(String instrumentSettleDaysBuy) {
        this.instrumentSettleDaysBuy = instrumentSettleDaysBuy;
    }

    public void setInstrumentSubType(String instrumentSubType) {
        this.instrumentSubType = instrumentSubType;
    }

    public void setInstrumentType(String instrumentType) {
        this.instrumentType = instrumentType;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    /**
     * Empty body: the key is always rebuilt by getItemKey from the market code and instrument ID,
     * so any value passed here is dropped.
     */
    @Override
    public void setItemKey(String key) {
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setListingStatus(String listingStatus) {
        this.listingStatus = listingStatus;
    }

    public void setLotSize(BigDecimal quoteLotSize) {
        this.lotSize = quoteLotSize;
    }

    public void setMarginPercentage(String marginPercentage) {
        this.marginPercentage = marginPercentage;
    }

    /**
     * The only way to set the market; it changes both getMarketID and the item key.
     */
    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    /**
     * Affects getInstrumentNameBy for zh_CN, as the first choice, and for zh_TW, as the fallback.
     */
    public void setNameInOtherLang(String nameInOtherLang) {
        this.nameInOtherLang = nameInOtherLang;
    }

    /**
     * Stores the raw code; it is read back only through getPrevRiskLevelType.
     */
    public void setPrevRiskLevel(String prevRiskLevel) {
        this.prevRiskLevel = prevRiskLevel;
    }

    public void setPriceDecimal(String priceDecimal) {
        this.priceDecimal = priceDecimal;
    }

    public void setQtyDecimal(String qtyDecimal) {
        this.qtyDecimal = qtyDecimal;
    }

    public void setRiskAllowCRM(String riskAllowCRM) {
        this.riskAllowCRM = riskAllowCRM;
    }

    public void setRiskBuyRestrictFlag(String riskBuyRestrictFlag) {
        this.riskBuyRestrictFlag = riskBuyRestrictFlag;
    }

    public void setRiskComplexProductFlag(String riskComplexProductFlag) {
        this.riskComplexProductFlag = riskComplexProductFlag;
    }

    public void setRiskDerivativeProductFlag(String riskDerivativeProductFlag) {
        this.riskDerivativeProductFlag = riskDerivativeProductFlag;
    }

    public void setRiskHighYieldProductFlag(String riskHighYieldProductFlag) {
        this.riskHighYieldProductFlag = riskHighYieldProductFlag;
    }

    /**
     * Stored as given; getRiskLevel returns this string and getRiskLevelType converts it on each
     * call.
     */
    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setRiskLevelEffectiveDate(String riskLevelEffectiveDate) {
        this.riskLevelEffectiveDate = riskLevelEffectiveDate;
    }

    public void setRiskMinRetainAmount(String riskMinRetainAmount) {
        this.riskMinRetainAmount = riskMinRetainAmount;
    }

    public void setRiskMinSellAmount(String riskMinSellAmount) {
        this.riskMinSellAmount = riskMinSellAmount;
    }

    /**
     * Stores the raw code; it is read back only through getRiskObjectiveType.
     */
    public void setRiskObjective(String riskObjective) {
        this.riskObjective = riskObjective;
    }

    public void setRiskPIProductFlag(String riskPIProductFlag) {
        this.riskPIProductFlag = riskPIProductFlag;
    }

    public void setRiskSFCGreenProductFlag(String riskSFCGreenProductFlag) {
        this.riskSFCGreenProductFlag = riskSFCGreenProductFlag;
    }

    public void setRiskSFCProductFlag(String riskSFCProductFlag) {
        this.riskSFCProductFlag = riskSFCProductFlag;
    }

    public void setRiskSaleRestrictFlag(String riskSaleRestrictFlag) {
        this.riskSaleRestrictFlag = riskSaleRestrictFlag;
    }

    public void setRiskSpecialAccFlag(String riskSpecialAccFlag) {
        this.riskSpecialAccFlag = riskSpecialAccFlag;
    }

    public void setRiskTxnLimit(String riskTxnLimit) {
        this.riskTxnLimit = riskTxnLimit;
    }

    public void setRiskUpdChiReason(String riskUpdChiReason) {
        this.riskUpdChiReason = riskUpdChiReason;
    }

    public void setRiskUpdEngReason(String riskUpdEngReason) {
        this.riskUpdEngReason = riskUpdEngReason;
    }

    public void setSettleCurrency(String settleCurrency) {
        this.settleCurrency = settleCurrency;
    }

    /**
     * Sets the name used for Viet, for languages other than the two Chinese ones, and as the final
     * fallback in getShortNameBy.
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Affects getInstrumentNameBy for zh_TW, as the first choice, and for zh_CN, as the fallback.
     */
    public void setShortNameInOtherLang(String shortNameInOtherLang) {
        this.shortNameInOtherLang = shortNameInOtherLang;
    }

    public void setTradingCurrency(String tradingCurrency) {
        this.tradingCurrency = tradingCurrency;
    }

    public void setWmc(String wmc) {
        this.wmc = wmc;
    }

}
