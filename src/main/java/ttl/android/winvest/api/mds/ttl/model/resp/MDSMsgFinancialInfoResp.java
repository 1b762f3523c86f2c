/*
 * Holds a financial summary message decoded from JSON. Jackson fills each private field from the
 * key named in its @JsonProperty annotation, and callers read the values back through plain
 * getters. Every value is kept as the text received, so numbers, ratios and dates are not parsed
 * here, and any conversion is up to the reader. A key missing from the message leaves its field
 * null. The only setter declared here is for the report currency.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Members inherited from MDSMessageBaseResp come along with these; this class only adds the
 * financial fields and their getters.
 */
public class MDSMsgFinancialInfoResp extends MDSMessageBaseResp {

	/**
	 * The JSON key comes from the annotation value, not from the field name. Renaming a field
	 * leaves decoding unchanged, but editing the value string stops that key from being read. With
	 * required = false a message may omit the key, and the field then stays null.
	 */
	@JsonProperty(value = "securityName", required = false)
	private String SecurityName;

	@JsonProperty(value = "sector", required = false)
	private String Sector;

	@JsonProperty(value = "dailySettlementPrice", required = false)
	private String DailySettlementPrice;

	/**
	 * Field and getter names do not always follow the key: key marketCap is stored in
	 * MarketCapitalization and read through getMarketCapitalization.
	 */
	@JsonProperty(value = "marketCap", required = false)
	private String MarketCapitalization;

	@JsonProperty(value = "peRatio", required = false)
	private String PeRatio;

	@JsonProperty(value = "dividend", required = false)
	private String Dividend;

	/**
	 * Key yield is stored as DividendYield, so a search for the key will not find the getter name.
	 */
	@JsonProperty(value = "yield", required = false)
	private String DividendYield;

	@JsonProperty(value = "w52High", required = false)
	private String W52High;

	@JsonProperty(value = "w52Low", required = false)
	private String W52Low;

	@JsonProperty(value = "pbRatio", required = false)
	private String PbRatio;

	/**
	 * circCapital and cirMarketCap at the next keys but one are spelled differently, and each must
	 * match the message exactly or its field stays null.
	 */
	@JsonProperty(value = "circCapital", required = false)
	private String CircCapital;

	/**
	 * Key totalCapital lands in TotalCapital, but the getter that reads it is named
	 * getTotalCapitalization.
	 */
	@JsonProperty(value = "totalCapital", required = false)
	private String TotalCapital;

	@JsonProperty(value = "cirMarketCap", required = false)
	private String CirMarketCap;

	/**
	 * The four moving-average keys ma250, ma50, ma20 and ma10 each map to their own string field,
	 * with no link between them in this class.
	 */
	@JsonProperty(value = "ma250", required = false)
	private String Ma250;

	@JsonProperty(value = "ma50", required = false)
	private String Ma50;

	@JsonProperty(value = "ma20", required = false)
	private String Ma20;

	@JsonProperty(value = "ma10", required = false)
	private String Ma10;

	/**
	 * monthLow and monthHigh appear in this class but not in MDSMsgFinancialResp, which otherwise
	 * carries the same text fields.
	 */
	@JsonProperty(value = "monthLow", required = false)
	private String MonthLow;

	@JsonProperty(value = "monthHigh", required = false)
	private String MonthHigh;

	@JsonProperty(value = "pledgeRate", required = false)
	private String PledgeRate;

	@JsonProperty(value = "marginRate", required = false)
	private String MarginRate;

	@JsonProperty(value = "reportCurrency", required = false)
	private String ReportCurrency;

	/**
	 * Key earnps is stored as EarnPerShare. The next key, netAssetps, is a different key from
	 * netAssetPerShare further down, and each is decoded independently of the other.
	 */
	@JsonProperty(value = "earnps", required = false)
	private String EarnPerShare;

	@JsonProperty(value = "netAssetps", required = false)
	private String NetAssetps;

	@JsonProperty(value = "returnOnEquity", required = false)
	private String ReturnOnEquity;

	@JsonProperty(value = "debtAssetRatio", required = false)
	private String DebtAssetRatio;

	@JsonProperty(value = "profitMargin", required = false)
	private String ProfitMargin;

	@JsonProperty(value = "operProfitGrow", required = false)
	private String OperProfitGrow;

	@JsonProperty(value = "netProfitGrow", required = false)
	private String NetProfitGrow;

	@JsonProperty(value = "multiplier", required = false)
	private String Multiplier;

	@JsonProperty(value = "maturityDate", required = false)
	private String MaturityDate;

	@JsonProperty(value = "listingDate", required = false)
	private String ListingDate;

	@JsonProperty(value = "settlementDate", required = false)
	private String SettlementDate;

	/**
	 * The GCCS suffix is part of the JSON key itself and has to stay exactly as written.
	 */
	@JsonProperty(value = "offerPriceDetailGCCS", required = false)
	private String OfferPriceDetailGCCS;

	@JsonProperty(value = "indexNameGCCS", required = false)
	private String IndexNameGCCS;

	@JsonProperty(value = "indexWeighting", required = false)
	private String IndexWeighting;

	@JsonProperty(value = "indexSpreadSensitivity", required = false)
	private String IndexSpreadSensitivity;

	/**
	 * The key is all lowercase, isincode, so a message that sends a camel-case variant of it would
	 * leave this field null.
	 */
	@JsonProperty(value = "isincode", required = false)
	private String Isincode;

	@JsonProperty(value = "outstandingShare", required = false)
	private String OutstandingShare;

	@JsonProperty(value = "netAssetPerShare", required = false)
	private String NetAssetPerShare;

	@JsonProperty(value = "operProfit", required = false)
	private String OperProfit;

	@JsonProperty(value = "netProfit", required = false)
	private String NetProfit;

	@JsonProperty(value = "netAsset", required = false)
	private String NetAsset;

	@JsonProperty(value = "netProfitRatio", required = false)
	private String NetProfitRatio;

	public String getSecurityName() {
		return SecurityName;
	}

	public String getSector() {
		return Sector;
	}

	public String getDailySettlementPrice() {
		return DailySettlementPrice;
	}

	public String getMarketCapitalization() {
		return MarketCapitalization;
	}

	public String getPeRatio() {
		return PeRatio;
	}

	public String getDividend() {
		return Dividend;
	}

	public String getDividendYield() {
		return DividendYield;
	}

	public String getW52High() {
		return W52High;
	}

	public String getW52Low() {
		return W52Low;
	}

	public String getPbRatio() {
		return PbRatio;
	}

	public String getCircCapital() {
		return CircCapital;
	}

	/**
	 * Returns the value decoded from key totalCapital, despite the longer getter name.
	 */
	public String getTotalCapitalization() {
		return TotalCapital;
	}

	public String getCirMarketCap() {
		return CirMarketCap;
	}

	public String getMa250() {
		return Ma250;
	}

	public String getMa50() {
		return Ma50;
	}

	public String getMa20() {
		return Ma20;
	}

	public String getMa10() {
		return Ma10;
	}

	public String getMonthLow() {
		return MonthLow;
	}

	public String getMonthHigh() {
		return MonthHigh;
	}

	public String getPledgeRate() {
		return PledgeRate;
	}

	public String getMarginRate() {
		return MarginRate;
	}

	public String getReportCurrency() {
		return ReportCurrency;
	}

	/**
	 * Overwrites the decoded report currency with whatever the caller passes, null included,
	 * without any check.
	 */
	public void setReportCurrency(String reportCurrency) {
		ReportCurrency = reportCurrency;
	}

	public String getEarnPerShare() {
		return EarnPerShare;
	}

	public String getNetAssetps() {
		return NetAssetps;
	}

	public String getReturnOnEquity() {
		return ReturnOnEquity;
	}

	public String getDebtAssetRatio() {
		return DebtAssetRatio;
	}

	public String getProfitMargin() {
		return ProfitMargin;
	}

	public String getOperProfitGrow() {
		return OperProfitGrow;
	}

	public String getNetProfitGrow() {
		return NetProfitGrow;
	}

	public String getMultiplier() {
		return Multiplier;
	}

	public String getMaturityDate() {
		return MaturityDate;
	}

	public String getListingDate() {
		return ListingDate;
	}

	public String getSettlementDate() {
		return SettlementDate;
	}

	public String getOfferPriceDetailGCCS() {
		return OfferPriceDetailGCCS;
	}

	public String getIndexNameGCCS() {
		return IndexNameGCCS;
	}

	public String getIndexWeighting() {
		return IndexWeighting;
	}

	public String getIndexSpreadSensitivity() {
		return IndexSpreadSensitivity;
	}

	public String getIsincode() {
		return Isincode;
	}

	public String getOutstandingShare() {
		return OutstandingShare;
	}

	public String getNetAssetPerShare() {
		return NetAssetPerShare;
	}

	public String getOperProfit() {
		return OperProfit;
	}

	public String getNetProfit() {
		return NetProfit;
	}

	public String getNetAsset() {
		return NetAsset;
	}

	public String getNetProfitRatio() {
		return NetProfitRatio;
	}
}
