/*
 * Collects one symbol's financial and market figures as a flat bean on top of UIModelBase. Most
 * values stay strings exactly as received, while some amounts use BigDecimal and two dates use
 * java.util.Date, so callers must know each figure's type before formatting or comparing it. Apart
 * from getMarketID, which resolves marketCode through MarketID.getMarketIDbyName on each call,
 * every getter returns its field as set and every setter overwrites it without checks.
 */
package ttl.android.winvest.model.ui.mds;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsFinancialDataInfoResp extends UIModelBase {
	private static final long	serialVersionUID	= 1874358982113543L;
	/**
	 * The ratios and per-share figures in this block are Strings, not numbers, so parsing,
	 * empty-string handling and null checks fall to the caller.
	 */
	private String				pbratio;
	private String				securityName;
	/**
	 * netProfit is a BigDecimal while operProfit below is a String, so the two profit figures
	 * cannot be compared without converting one of them.
	 */
	private BigDecimal			netProfit;
	private String				ma50;
	private String				peratio;
	private String				dividend;
	private String				profitMargin;
	private String				dividendYield;
	private String				isincode;
	private String				earnPerShare;

	/**
	 * marginRate stays a string like the other rates, and nothing here checks its range.
	 */
	private String				marginRate;

	/**
	 * The capitalisation values here, along with totalCapitalization and circCapital below, are
	 * BigDecimal and keep the scale they were set with; null means the figure was never set.
	 */
	private BigDecimal			marketCapitalization;
	private BigDecimal			cirMarketCap;
	private String				indexWeighting;
	private String				offerPriceDetailGCCS;
	private String				indexSpreadSensitivity;

	/**
	 * The settlement date is a String, unlike maturityDate and listingDate, which are Date
	 * objects.
	 */
	private String				dailySettlementPrice;
	private String				settlementDate;
	private String				netAssetPerShare;
	private String				netProfitRatio;

	private String				returnOnEquity;
	private String				multiplier;
	private BigDecimal			totalCapitalization;
	/**
	 * outstandingShare is a String even though the capital totals around it are BigDecimal.
	 */
	private String				outstandingShare;
	private BigDecimal			circCapital;
	private String				debtAssetRatio;
	private String				netProfitGrow;
	private String				operProfitGrow;
	private String				operProfit;

	/**
	 * netAssetps and netAssetPerShare are separate fields with separate accessors, and neither is
	 * derived from the other.
	 */
	private String				netAssetps;
	private String				reportCurrency;
	private String				monthHigh;
	private String				monthLow;

	/**
	 * marketCode has no getter and is read only through getMarketID.
	 */
	private String				symbolCode;
	private String				marketCode;
	private String				w52High;
	private String				w52Low;
	private String				sector;
	private String				ma20;
	/**
	 * Stored and returned by reference, so a caller mutating the returned Date also changes this
	 * object.
	 */
	private Date				maturityDate;
	private String				ma250;
	private Date				listingDate;
	private String				indexNameGCCS;
	private String				pledgeRate;

	/**
	 * netAsset is a BigDecimal while both per-share net asset fields are Strings.
	 */
	private BigDecimal			netAsset;

	private String				ma10;

	public BigDecimal getCirMarketCap() {
		return cirMarketCap;
	}

	public BigDecimal getCircCapital() {
		return circCapital;
	}

	public String getDailySettlementPrice() {
		return dailySettlementPrice;
	}

	public String getDebtAssetRatio() {
		return debtAssetRatio;
	}

	public String getDividend() {
		return dividend;
	}

	public String getDividendYield() {
		return dividendYield;
	}

	public String getEarnPerShare() {
		return earnPerShare;
	}

	public String getIndexNameGCCS() {
		return indexNameGCCS;
	}

	public String getIndexSpreadSensitivity() {
		return indexSpreadSensitivity;
	}

	public String getIndexWeighting() {
		return indexWeighting;
	}

	public String getIsincode() {
		return isincode;
	}

	public Date getListingDate() {
		return listingDate;
	}

	public String getMa10() {
		return ma10;
	}

	public String getMa20() {
		return ma20;
	}

	public String getMa250() {
		return ma250;
	}

	public String getMa50() {
		return ma50;
	}

	public String getMarginRate() {
		return marginRate;
	}

	public BigDecimal getMarketCapitalization() {
		return marketCapitalization;
	}

	/**
	 * Nothing is cached, so after setMarketCode the next call reflects the new code.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public Date getMaturityDate() {
		return maturityDate;
	}

	public String getMonthHigh() {
		return monthHigh;
	}

	public String getMonthLow() {
		return monthLow;
	}

	public String getMultiplier() {
		return multiplier;
	}

	public BigDecimal getNetAsset() {
		return netAsset;
	}

	public String getNetAssetPerShare() {
		return netAssetPerShare;
	}

	public String getNetAssetps() {
		return netAssetps;
	}

	public BigDecimal getNetProfit() {
		return netProfit;
	}

	public String getNetProfitGrow() {
		return netProfitGrow;
	}

	public String getNetProfitRatio() {
		return netProfitRatio;
	}

	public String getOfferPriceDetailGCCS() {
		return offerPriceDetailGCCS;
	}

	public String getOperProfit() {
		return operProfit;
	}

	public String getOperProfitGrow() {
		return operProfitGrow;
	}

	public String getOutstandingShare() {
		return outstandingShare;
	}

	public String getPbratio() {
		return pbratio;
	}

	public String getPeratio() {
		return peratio;
	}

	public String getPledgeRate() {
		return pledgeRate;
	}

	public String getProfitMargin() {
		return profitMargin;
	}

	public String getReportCurrency() {
		return reportCurrency;
	}

	public String getReturnOnEquity() {
		return returnOnEquity;
	}

	public String getSector() {
		return sector;
	}

	public String getSecurityName() {
		return securityName;
	}

	public String getSettlementDate() {
		return settlementDate;
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public BigDecimal getTotalCapitalization() {
		return totalCapitalization;
	}

	public String getW52High() {
		return w52High;
	}

	public String getW52Low() {
		return w52Low;
	}

	/**
	 * This is the only writer of profitMargin, and getProfitMargin reads it back.
	 */
	public void seProfitMargin(String profitMargin) {
		this.profitMargin = profitMargin;
	}

	public void setCirMarketCap(BigDecimal cirMarketCap) {
		this.cirMarketCap = cirMarketCap;
	}

	public void setCircCapital(BigDecimal circCapital) {
		this.circCapital = circCapital;
	}

	public void setDailySettlementPrice(String dailySettlementPrice) {
		this.dailySettlementPrice = dailySettlementPrice;
	}

	public void setDebtAssetRatio(String debtAssetRatio) {
		this.debtAssetRatio = debtAssetRatio;
	}

	public void setDividend(String dividend) {
		this.dividend = dividend;
	}

	public void setDividendYield(String dividendYield) {
		this.dividendYield = dividendYield;
	}

	public void setEarnPerShare(String earnPerShare) {
		this.earnPerShare = earnPerShare;
	}

	public void setIndexNameGCCS(String indexNameGCCS) {
		this.indexNameGCCS = indexNameGCCS;
	}

	public void setIndexSpreadSensitivity(String indexSpreadSensitivity) {
		this.indexSpreadSensitivity = indexSpreadSensitivity;
	}

	public void setIndexWeighting(String indexWeighting) {
		this.indexWeighting = indexWeighting;
	}

	public void setIsincode(String isincode) {
		this.isincode = isincode;
	}

	/**
	 * Keeps the caller's Date reference rather than a copy, so later changes to that Date show
	 * through getListingDate.
	 */
	public void setListingDate(Date listingDate) {
		this.listingDate = listingDate;
	}

	public void setMa10(String ma10) {
		this.ma10 = ma10;
	}

	public void setMa20(String ma20) {
		this.ma20 = ma20;
	}

	public void setMa250(String ma250) {
		this.ma250 = ma250;
	}

	public void setMa50(String ma50) {
		this.ma50 = ma50;
	}

	public void setMarginRate(String marginRate) {
		this.marginRate = marginRate;
	}

	public void setMarketCapitalization(BigDecimal marketCapitalization) {
		this.marketCapitalization = marketCapitalization;
	}

	/**
	 * Setting the code changes what getMarketID returns, and there is no separate MarketID field
	 * to keep in step.
	 */
	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	/**
	 * Like setListingDate, this stores the given Date reference, and null is accepted.
	 */
	public void setMaturityDate(Date maturityDate) {
		this.maturityDate = maturityDate;
	}

	public void setMonthHigh(String monthHigh) {
		this.monthHigh = monthHigh;
	}

	public void setMonthLow(String monthLow) {
		this.monthLow = monthLow;
	}

	public void setMultiplier(String multiplier) {
		this.multiplier = multiplier;
	}

	public void setNetAsset(BigDecimal netAsset) {
		this.netAsset = netAsset;
	}

	public void setNetAssetPerShare(String netAssetPerShare) {
		this.netAssetPerShare = netAssetPerShare;
	}

	public void setNetAssetps(String netAssetps) {
		this.netAssetps = netAssetps;
	}

	public void setNetProfit(BigDecimal netProfit) {
		this.netProfit = netProfit;
	}

	public void setNetProfitGrow(String netProfitGrow) {
		this.netProfitGrow = netProfitGrow;
	}

	public void setNetProfitRatio(String netProfitRatio) {
		this.netProfitRatio = netProfitRatio;
	}

	public void setOfferPriceDetailGCCS(String offerPriceDetailGCCS) {
		this.offerPriceDetailGCCS = offerPriceDetailGCCS;
	}

	public void setOperProfit(String operProfit) {
		this.operProfit = operProfit;
	}

	public void setOperProfitGrow(String operProfitGrow) {
		this.operProfitGrow = operProfitGrow;
	}

	public void setOutstandingShare(String outstandingShare) {
		this.outstandingShare = outstandingShare;
	}

	public void setPbratio(String pbratio) {
		this.pbratio = pbratio;
	}

	public void setPeratio(String peratio) {
		this.peratio = peratio;
	}

	public void setPledgeRate(String pledgeRate) {
		this.pledgeRate = pledgeRate;
	}

	public void setReportCurrency(String reportCurrency) {
		this.reportCurrency = reportCurrency;
	}

	public void setReturnOnEquity(String returnOnEquity) {
		this.returnOnEquity = returnOnEquity;
	}

	public void setSector(String sector) {
		this.sector = sector;
	}

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}

	/**
	 * Accepts any string, so no date format is enforced here, unlike the Date-typed setters.
	 */
	public void setSettlementDate(String settlementDate) {
		this.settlementDate = settlementDate;
	}

	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

	/**
	 * A null BigDecimal is accepted and later returned as null.
	 */
	public void setTotalCapitalization(BigDecimal totalCapitalization) {
		this.totalCapitalization = totalCapitalization;
	}

	public void setW52High(String w52High) {
		this.w52High = w52High;
	}

	/**
	 * w52High and w52Low are independent strings, and nothing checks that the low is below the
	 * high.
	 */
	public void setW52Low(String w52Low) {
		this.w52Low = w52Low;
	}
}
