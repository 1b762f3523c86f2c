/*
 * Decodes a financial snapshot for one security. Jackson fills each private field from the key
 * named in its annotation, and callers read the values through getters. It carries the same text
 * fields as MDSMsgFinancialInfoResp apart from monthLow and monthHigh. It also adds a securityCode
 * key and a nested fundData object. Scalar values stay as received strings, and absent keys stay
 * null.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Members inherited from MDSMessageBaseResp come along with the fields declared here.
 */
public class MDSMsgFinancialResp extends MDSMessageBaseResp {

	/**
	 * Only this response and not MDSMsgFinancialInfoResp decodes securityCode, so code moving
	 * between the two must not expect it in both.
	 */
	@JsonProperty(value = "securityCode", required = false)
	private String SecurityCode;

	@JsonProperty(value = "securityName", required = false)
	private String SecurityName;

	/**
	 * Every annotation uses required = false, so a message may omit any key; the matching getter
	 * then returns null rather than throwing.
	 */
	@JsonProperty(value = "sector", required = false)
	private String Sector;

	@JsonProperty(value = "dailySettlementPrice", required = false)
	private String DailySettlementPrice;

	/**
	 * Key marketCap is stored in MarketCapitalization and read through getMarketCapitalization.
	 */
	@JsonProperty(value = "marketCap", required = false)
	private String MarketCapitalization;

	@JsonProperty(value = "peRatio", required = false)
	private String PeRatio;

	@JsonProperty(value = "dividend", required = false)
	private String Dividend;

	/**
	 * Key yield is stored as DividendYield.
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
	 * circCapital and cirMarketCap two keys below are spelled differently. Each spelling must
	 * match the message or its field stays null.
	 */
	@JsonProperty(value = "circCapital", required = false)
	private String CircCapital;

	/**
	 * Key totalCapital lands in TotalCapital but is read through getTotalCapitalization.
	 */
	@JsonProperty(value = "totalCapital", required = false)
	private String TotalCapital;

	@JsonProperty(value = "cirMarketCap", required = false)
	private String CirMarketCap;

	/**
	 * The moving-average keys ma250, ma50, ma20 and ma10 fill four unrelated string fields. No
	 * month-low or month-high keys follow here, unlike MDSMsgFinancialInfoResp.
	 */
	@JsonProperty(value = "ma250", required = false)
	private String Ma250;

	@JsonProperty(value = "ma50", required = false)
	private String Ma50;

	@JsonProperty(value = "ma20", required = false)
	private String Ma20;

	@JsonProperty(value = "ma10", required = false)
	private String Ma10;

	@JsonProperty(value = "pledgeRate", required = false)
	private String PledgeRate;

	@JsonProperty(value = "marginRate", required = false)
	private String MarginRate;

	@JsonProperty(value = "reportCurrency", required = false)
	private String ReportCurrency;

	/**
	 * Key earnps is stored as EarnPerShare. The following netAssetps is a separate key from
	 * netAssetPerShare further down, and both are decoded on their own.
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
	 * The GCCS suffix belongs to the JSON key and must stay exactly as written.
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
	 * The key is all lowercase, isincode.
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

	/**
	 * Holds a nested object rather than text: Jackson decodes the fundData value into an
	 * MDSFundDataResp, and it stays null when the key is absent.
	 */
	@JsonProperty(value = "fundData", required = false)
	private MDSFundDataResp FundDataResp;

	public String getSecurityCode() {
		return SecurityCode;
	}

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
	 * Returns the value decoded from key totalCapital.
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
	 * Replaces the decoded report currency with the argument as given, null included.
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

	public MDSFundDataResp getFundDataResp() {
		return FundDataResp;
	}

	/**
	 * Lets a caller attach or replace the fund data after decoding. The argument is stored as
	 * passed, with no check.
	 */
	public void setFundDataResp(MDSFundDataResp fundDataResp) {
		FundDataResp = fundDataResp;
	}
}
