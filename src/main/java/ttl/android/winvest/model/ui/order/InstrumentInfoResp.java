package ttl.android.winvest.model.ui.order;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;

/**
 * Instrument metadata. Decimal places, market id and denominators are kept as strings; prices,
 * sizes and rates are BigDecimal.
 */
public class InstrumentInfoResp extends UIModelBase {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 4832274941213350303L;

	/**
	 * Instrument Type
	 */
	private String instrumentType;

	/**
	 * No accepted format is enforced; the value is stored and returned as given.
	 */
	private String instrumentCode;

	/**
	 * Bond CounPon Rate
	 */
	private BigDecimal bondCouponRate;

	/**
	 * Bond Coupon Frequency
	 */
	private String bondCouponFrequency;

	private String bondMaturityDate;

	/**
	 * StepAmount
	 */
	private BigDecimal stepAmount;

	private BigDecimal closingPrice;

	/**
	 * MinDenomination
	 */
	private BigDecimal minDenomination;

	/**
	 * Null until set; no default status is assumed.
	 */
	private InternalMarketStatus internalMarketStatus;

	private String instrumentISIN;

	/**
	 * Kept as the raw name and converted to MarketID on each call to getMarketID.
	 */
	private String marketID;

	/**
	 * Decimal counts are strings, so callers parse them; nothing here checks that they are
	 * numeric.
	 */
	private String priceDecimal;

	private String qtyDecimal;

	private String status;

	/**
	 * Starts as "" so getPriceDenominatorKey returns "" when neither denominator is set. The
	 * setter can still store null.
	 */
	private String priceDenominator = "";

	/**
	 * Same "" default as priceDenominator, for the same key logic.
	 */
	private String priceDenominator2 = "";

	private String avgPriceDecimal;

	private BigDecimal priceUnit;

	private String shortName;

	private String chineseShortName;

	private String chineseSCShortName;
	/**
	 * Accessed through getVNShortName and setVNShortName; used only for Language.Viet.
	 */
	private String vnShortName;

	private String currencyID;

	private String baseAsset;

	private String primaryCurrencyID;

	private String productType;

	private String productID;

	private String boardID;

	private String exchangeName;

	private String spreadTableCode;

	private BigDecimal lotSize;

	/**
	 * Bond Issuer Name
	 */
	private String issuerName = "";

	/**
	 * Product rank
	 */
	private String rank;

	/**
	 * Defaults to HKS until setTradeType is called.
	 */
	private SeriesType tradeType = SeriesType.HKS;

	/**
	 * -1= unknown 0=not support MSP 1=support MSP
	 */
	private int suportMSP = -1;

	/**
	 * getAvgPriceDecimal
	 * 
	 * @return the avgPriceDecimal
	 */
	public String getAvgPriceDecimal() {
		return avgPriceDecimal;
	}

	/**
	 * getBaseAsset
	 * 
	 * @return the baseAsset
	 */
	public String getBaseAsset() {
		return baseAsset;
	}

	public String getBoardID() {
		return this.boardID;
	}

	/**
	 * @return the bondCouponFrequency
	 */
	public String getBondCouponFrequency() {
		return bondCouponFrequency;
	}

	public BigDecimal getBondCouponRate() {
		return this.bondCouponRate;
	}

	/**
	 * @return the bondMaturityDate
	 */
	public String getBondMaturityDate() {
		return bondMaturityDate;
	}

	/**
	 * @return the chineseSCShortName
	 */
	public String getChineseSCShortName() {
		return chineseSCShortName;
	}

	/**
	 * @return the chineseShortName
	 */
	public String getChineseShortName() {
		return chineseShortName;
	}

	public BigDecimal getClosingPrice() {
		return this.closingPrice;
	}

	/**
	 * @return the currencyID
	 */
	public String getCurrencyID() {
		// Only this getter trims; the stored value stays untrimmed.
		return Utils.trim(currencyID);
	}

	/**
	 * @return the exchangeName
	 */
	public String getExchangeName() {
		return exchangeName;
	}

	/**
	 * getInstrumentCode
	 * 
	 * @return the instrumentCode
	 */
	public String getInstrumentCode() {
		return instrumentCode;
	}

	/**
	 * getInstrumentISIN
	 * 
	 * @return the instrumentISIN
	 */
	public String getInstrumentISIN() {
		return instrumentISIN;
	}

	/**
	 * Language fallback: Viet uses vnShortName only; zh_CN tries the simplified name, then the
	 * traditional one; zh_TW tries the reverse; any other language, including null, uses
	 * shortName. There is no fallback to shortName for Viet or Chinese here; getShortNameBy adds
	 * that.
	 */
	public String getInstrumentNameBy(Language language) {
		String instrumentName = shortName;
		if (language == Language.Viet) {
			instrumentName = Utils.rightTrim(vnShortName);
		} else if (language == Language.zh_CN) {
			instrumentName = Utils.rightTrim(chineseSCShortName);
			if (Utils.isNullOrEmpty(instrumentName)) {
				instrumentName = Utils.rightTrim(chineseShortName);
			}
		} else if (language == Language.zh_TW) {
			instrumentName = Utils.rightTrim(chineseShortName);
			if (Utils.isNullOrEmpty(instrumentName)) {
				instrumentName = Utils.rightTrim(chineseSCShortName);
			}
		}

		// A final trim on top of the right-trim, so leading spaces are removed too.
		return Utils.trim(instrumentName);
	}

	/**
	 * @return the instrumentType
	 */
	public String getInstrumentType() {
		return instrumentType;
	}

	/**
	 * @return the internalMarketStatus
	 */
	public InternalMarketStatus getInternalMarketStatus() {
		return internalMarketStatus;
	}

	public String getIssuerName() {
		return this.issuerName;
	}

	/**
	 * @return the lotSize
	 */
	public BigDecimal getLotSize() {
		return lotSize;
	}

	/**
	 * getMarketID
	 * 
	 * @return the marketID
	 */
	public MarketID getMarketID() {
		// Converted on every call. The result for an unknown or null name depends on
		// MarketID.getMarketIDbyName.
		return MarketID.getMarketIDbyName(marketID);
	}

	/**
	 * @return the minDenomination
	 */
	public BigDecimal getMinDenomination() {
		return minDenomination;
	}

	/**
	 * getPriceDecimal
	 * 
	 * @return the priceDecimal
	 */
	public String getPriceDecimal() {
		return priceDecimal;
	}

	/**
	 * getPriceDenominator
	 * 
	 * @return the priceDenominator
	 */
	public String getPriceDenominator() {
		return priceDenominator;
	}

	/**
	 * getPriceDenominator2
	 * 
	 * @return the priceDenominator2
	 */
	public String getPriceDenominator2() {
		return priceDenominator2;
	}

	/**
	 * Returns "" only when both denominators are null or empty. Otherwise both are trimmed and
	 * joined with "|", so "8" and "" give "8|", and "32" and "64" give "32|64".
	 */
	public String getPriceDenominatorKey() {
		String key = Utils.isNullOrEmpty(priceDenominator) && Utils.isNullOrEmpty(priceDenominator2) ? ""
				: Utils.trim(priceDenominator).concat("|").concat(Utils.trim(priceDenominator2));
		return key;
	}

	/**
	 * @return the priceUnit
	 */
	public BigDecimal getPriceUnit() {
		return priceUnit;
	}

	/**
	 * @return the primaryCurrencyID
	 */
	public String getPrimaryCurrencyID() {
		return primaryCurrencyID;
	}

	/**
	 * getProductID
	 * 
	 * @return the productID
	 */
	public String getProductID() {
		return productID;
	}

	/**
	 * getProductType
	 * 
	 * @return the productType
	 */
	public String getProductType() {
		return productType;
	}

	/**
	 * getQtyDecimal
	 * 
	 * @return the qtyDecimal
	 */
	public String getQtyDecimal() {
		return qtyDecimal;
	}

	/**
	 * @return the rank
	 */
	public String getRank() {
		return rank;
	}

	/**
	 * getShortName
	 * 
	 * @return the shortName
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * When the localized name comes back null or empty, falls back to the raw shortName without
	 * trimming; this can still be null.
	 */
	public String getShortNameBy(Language language) {
		String symbolName = getInstrumentNameBy(language);
		if (Utils.isNullOrEmpty(symbolName)) {
			symbolName = shortName;
		}

		return symbolName;
	}

	public String getSpreadTableCode() {
		return this.spreadTableCode;
	}

	/**
	 * getStatus
	 * 
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the stepAmount
	 */
	public BigDecimal getStepAmount() {
		return stepAmount;
	}

	/**
	 * @return the suportMSP
	 */
	public int getSuportMSP() {
		return suportMSP;
	}

	/**
	 * @return the tradeType
	 */
	public SeriesType getTradeType() {
		return tradeType;
	}

	public String getVNShortName() {
		return vnShortName;
	}

	/**
	 * @param avgPriceDecimal
	 *            the avgPriceDecimal to set
	 */
	public void setAvgPriceDecimal(String avgPriceDecimal) {
		this.avgPriceDecimal = avgPriceDecimal;
	}

	/**
	 * setBaseAsset
	 * 
	 * @param baseAsset
	 *            the baseAsset to set
	 */
	public void setBaseAsset(String baseAsset) {
		this.baseAsset = baseAsset;
	}

	/**
	 * @param boardID
	 */
	public void setBoardID(String boardID) {
		this.boardID = boardID;
	}

	/**
	 * @param bondCouponFrequency
	 *            the bondCouponFrequency to set
	 */
	public void setBondCouponFrequency(String bondCouponFrequency) {
		this.bondCouponFrequency = bondCouponFrequency;
	}

	/**
	 * @param bondCouponRate
	 */
	public void setBondCouponRate(BigDecimal bondCouponRate) {
		this.bondCouponRate = bondCouponRate;
	}

	/**
	 * @param bondMaturityDate
	 *            the bondMaturityDate to set
	 */
	public void setBondMaturityDate(String bondMaturityDate) {
		this.bondMaturityDate = bondMaturityDate;
	}

	/**
	 * @param natShortName
	 *            the natShortName to set
	 */
	public void setChineseSCShortName(String natShortName) {
		// The parameter name differs from the field; this sets the simplified Chinese name read
		// first for zh_CN.
		this.chineseSCShortName = natShortName;
	}

	/**
	 * @param natShortName
	 *            the natShortName to set
	 */
	public void setChineseShortName(String natShortName) {
		// Sets the traditional Chinese name, read first for zh_TW and as the fallback for zh_CN.
		this.chineseShortName = natShortName;
	}

	/**
	 * @param closingPrice
	 */
	public void setClosingPrice(BigDecimal closingPrice) {
		this.closingPrice = closingPrice;
	}

	/**
	 * @param currencyID
	 *            the currencyID to set
	 */
	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	/**
	 * @param exchangeName
	 *            the exchangeName to set
	 */
	public void setExchangeName(String exchangeName) {
		this.exchangeName = exchangeName;
	}

	/**
	 * setInstrumentCode
	 * 
	 * @param instrumentCode
	 *            the instrumentCode to set
	 */
	public void setInstrumentCode(String instrumentCode) {
		this.instrumentCode = instrumentCode;
	}

	/**
	 * setInstrumentISIN
	 * 
	 * @param instrumentISIN
	 *            the instrumentISIN to set
	 */
	public void setInstrumentISIN(String instrumentISIN) {
		this.instrumentISIN = instrumentISIN;
	}

	/**
	 * @param instrumentType
	 *            the instrumentType to set
	 */
	public void setInstrumentType(String instrumentType) {
		this.instrumentType = instrumentType;
	}

	/**
	 * @param internalMarketStatus
	 *            the internalMarketStatus to set
	 */
	public void setInternalMarketStatus(InternalMarketStatus internalMarketStatus) {
		this.internalMarketStatus = internalMarketStatus;
	}

	/**
	 * @param issuerName
	 */
	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	/**
	 * @param lotSize
	 *            the lotSize to set
	 */
	public void setLotSize(BigDecimal lotSize) {
		this.lotSize = lotSize;
	}

	/**
	 * setMarketID
	 * 
	 * @param marketID
	 *            the marketID to set
	 */
	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	/**
	 * @param minDenomination
	 */
	public void setMinDenomination(BigDecimal minDenomination) {
		this.minDenomination = minDenomination;
	}

	/**
	 * setPriceDecimal
	 * 
	 * @param priceDecimal
	 *            the priceDecimal to set
	 */
	public void setPriceDecimal(String priceDecimal) {
		this.priceDecimal = priceDecimal;
	}

	/**
	 * setPriceDenominator
	 * 
	 * @param priceDenominator
	 *            the priceDenominator to set
	 */
	public void setPriceDenominator(String priceDenominator) {
		this.priceDenominator = priceDenominator;
	}

	/**
	 * setPriceDenominator2
	 * 
	 * @param priceDenominator2
	 *            the priceDenominator2 to set
	 */
	public void setPriceDenominator2(String priceDenominator2) {
		this.priceDenominator2 = priceDenominator2;
	}

	/**
	 * @param priceUnit
	 */
	public void setPriceUnit(BigDecimal priceUnit) {
		this.priceUnit = priceUnit;
	}

	/**
	 * @param primaryCurrencyID
	 *            the primaryCurrencyID to set
	 */
	public void setPrimaryCurrencyID(String primaryCurrencyID) {
		this.primaryCurrencyID = primaryCurrencyID;
	}

	/**
	 * setProductID
	 * 
	 * @param productID
	 *            the productID to set
	 */
	public void setProductID(String productID) {
		this.productID = productID;
	}

	/**
	 * setProductType
	 * 
	 * @param productType
	 *            the productType to set
	 */
	public void setProductType(String productType) {
		this.productType = productType;
	}

	/**
	 * setQtyDecimal
	 * 
	 * @param qtyDecimal
	 *            the qtyDecimal to set
	 */
	public void setQtyDecimal(String qtyDecimal) {
		this.qtyDecimal = qtyDecimal;
	}

	/**
	 * @param rank
	 *            the rank to set
	 */
	public void setRank(String rank) {
		this.rank = rank;
	}

	/**
	 * setShortName
	 * 
	 * @param shortName
	 *            the shortName to set
	 */
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	/**
	 * @param spreadTableCode
	 */
	public void setSpreadTableCode(String spreadTableCode) {
		this.spreadTableCode = spreadTableCode;
	}

	/**
	 * setStatus
	 * 
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param stepAmount
	 *            the stepAmount to set
	 */
	public void setStepAmount(BigDecimal stepAmount) {
		this.stepAmount = stepAmount;
	}

	/**
	 * @param suportMSP
	 *            the suportMSP to set
	 */
	public void setSuportMSP(int suportMSP) {
		this.suportMSP = suportMSP;
	}

	/**
	 * @param tradeType
	 *            the tradeType to set
	 */
	public void setTradeType(SeriesType tradeType) {
		this.tradeType = tradeType;
	}

	public void setVNShortName(String vnShortName) {
		this.vnShortName = vnShortName;
	}
}
