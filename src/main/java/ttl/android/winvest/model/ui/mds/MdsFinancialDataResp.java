/*
 * Holds one security's financial snapshot as a plain mutable bean. A caller fills it through the
 * setters and screens read it back through the getters, with no validation, parsing or defaults in
 * between, so every field stays null until set. Most figures are kept as text exactly as given; a
 * few capital and profit amounts are BigDecimal and two dates are Date. The market code is stored
 * as a raw string and exposed only as a MarketID through getMarketID. Fund-specific figures live
 * in a nested MdsFundDataResp that is null unless attached.
 */
package ttl.android.winvest.model.ui.mds;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsFinancialDataResp extends UIModelBase{

	/**
	 * With a fixed value, Java serialization checks this number instead of one computed from the
	 * class shape, so adding a field alone does not stop older serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = 1874358982113543L;

	/**
	 * marketCode has no plain getter; it is read back only through getMarketID.
	 */
	private String symbolCode;
	private String marketCode;
	/**
	 * Kept as Date objects, and the getters return the stored instance itself, so a caller that
	 * mutates the returned Date changes this object too.
	 */
	private Date listingDate;
	private Date maturityDate;
	/**
	 * Ratio, dividend and rate figures are held as strings, not numbers, so formatting, empty
	 * values and parsing are left to whoever reads them.
	 */
	private String peRatio;
	private String dividend;
	private String multiplier;
	private String dividendYield;
	private String securityName;
	private String isinCode;
	/**
	 * Moving-average and 52-week values are independent strings; nothing here checks that w52Low
	 * is below w52High or that the averages relate to each other.
	 */
	private String ma10;
	private String ma20;
	private String ma50;
	private String ma250;
	private String w52Low;
	private String w52High;
	private String marginRate;
	private String pledgeRate;

	private String sector;
	private String indexNameGccs;
	private String indexWeighting;
	private String offerPriceDetailGccs;
	/**
	 * Only these amounts, plus circCapital and netAsset below, are BigDecimal; a caller comparing
	 * them with the string figures must convert one side.
	 */
	private BigDecimal marketCapitalization;
	private BigDecimal cirMarketCap;
	private BigDecimal totalCapitalization;
	private String outstandingShare;
	private BigDecimal netProfit;

	private String indexSpreadSensitivity;
	private String dailySettlementPrice;
	/**
	 * settlementDate is a string, unlike listingDate and maturityDate, so its format is whatever
	 * the setter was given.
	 */
	private String settlementDate;
	private BigDecimal circCapital;
	private BigDecimal netAsset;
	/**
	 * netAssetPs and netAssetPerShare are separate fields with separate accessors
	 * (getNetAssetps/setNetAssetps versus getNetAssetPerShare/setNetAssetPerShare). Setting one
	 * leaves the other untouched, so the reader must use the same pair the writer filled.
	 */
	private String netAssetPs;
	private String earnPerShare;
	private String pbRatio;
	private String returnOnEquity;
	private String reportCurrency;
	private String operProfit;
	private String netAssetPerShare;
	private String profitMargin;
	private String debtAssetRatio;
	private String netProfitRatio;

	private String netProfitGrow;
	private String operProfitGrow;
	/**
	 * Null unless setFundDataResp was called, so screens must check it before reading fund
	 * figures.
	 */
	private MdsFundDataResp fundDataResp;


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

	public MdsFundDataResp getFundDataResp() {
		return fundDataResp;
	}

	/**
	 * Accessor casing differs from the field name here (GCCS versus Gccs), as it does for
	 * getIsincode, getPeratio, getPbratio and getNetAssetps; search by accessor name when tracing
	 * where a field is read.
	 */
	public String getIndexNameGCCS() {
		return indexNameGccs;
	}

	public String getIndexSpreadSensitivity() {
		return indexSpreadSensitivity;
	}

	public String getIndexWeighting() {
		return indexWeighting;
	}

	public String getIsincode() {
		return isinCode;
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
	 * Converts the raw marketCode through MarketID.getMarketIDbyName on every call instead of
	 * caching the enum, so a later setMarketCode takes effect at once.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public Date getMaturityDate() {
		return maturityDate;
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
		return netAssetPs;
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
		return offerPriceDetailGccs;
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
		return pbRatio;
	}

	public String getPeratio() {
		return peRatio;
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
	 * The only writer of profitMargin in this class is this method; callers must use this exact
	 * name.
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


	/**
	 * Stores the reference as given, so later changes to that MdsFundDataResp show through
	 * getFundDataResp.
	 */
	public void setFundDataResp(MdsFundDataResp fundDataResp) {
		this.fundDataResp = fundDataResp;
	}


	public void setIndexNameGCCS(String indexNameGccs) {
		this.indexNameGccs = indexNameGccs;
	}


	public void setIndexSpreadSensitivity(String indexSpreadSensitivity) {
		this.indexSpreadSensitivity = indexSpreadSensitivity;
	}


	public void setIndexWeighting(String indexWeighting) {
		this.indexWeighting = indexWeighting;
	}


	public void setIsincode(String isinCode) {
		this.isinCode = isinCode;
	}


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
	 * Stores only the raw code; the mapping to a MarketID happens in getMarketID each time it is
	 * read.
	 */
	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}


	public void setMaturityDate(Date maturityDate) {
		this.maturityDate = maturityDate;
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


	public void setNetAssetps(String netAssetPs) {
		this.netAssetPs = netAssetPs;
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


	public void setOfferPriceDetailGCCS(String offerPriceDetailGccs) {
		this.offerPriceDetailGccs = offerPriceDetailGccs;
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


	public void setPbratio(String pbRatio) {
		this.pbRatio = pbRatio;
	}


	public void setPeratio(String peRatio) {
		this.peRatio = peRatio;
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


	public void setSettlementDate(String settlementDate) {
		this.settlementDate = settlementDate;
	}


	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}


	public void setTotalCapitalization(BigDecimal totalCapitalization) {
		this.totalCapitalization = totalCapitalization;
	}


	public void setW52High(String w52High) {
		this.w52High = w52High;
	}


	public void setW52Low(String w52Low) {
		this.w52Low = w52Low;
	}
	
	
	
	
}
