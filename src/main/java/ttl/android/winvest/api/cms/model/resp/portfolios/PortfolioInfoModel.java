/*
 * Holds one holding row of a portfolio response. Each of its seventeen properties is a String
 * bound to the same name in XML (Simple XML @Element) and in JSON (Jackson @JsonProperty), so one
 * instance can be filled from either format. Instances arrive as entries of the portfolioList in
 * WPortfolioRespModel. The getters and setters only read and write the fields, with no parsing or
 * checks, so amounts and quantities stay exactly as the server's text.
 */
package ttl.android.winvest.api.cms.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.BaseRequsetCType;

public class PortfolioInfoModel extends BaseRequsetCType {
	/**
	 * Every element here is optional (required = false). When an element is absent, the mapper
	 * leaves the field null instead of failing, so any getter in this class may return null.
	 */
	@Element(name = "currencyID", required = false)
	@JsonProperty("currencyID")
	private String CurrencyID;

	@Element(name = "floatingPL", required = false)
	@JsonProperty("floatingPL")
	private String FloatingPL;

	@Element(name = "industrialDesc", required = false)
	@JsonProperty("industrialDesc")
	private String IndustrialDesc;

	@Element(name = "industrialType", required = false)
	@JsonProperty("industrialType")
	private String IndustrialType;

	@Element(name = "instrumentChineseShortName", required = false)
	@JsonProperty("instrumentChineseShortName")
	private String InstrumentChineseShortName;

	@Element(name = "instrumentID", required = false)
	@JsonProperty("instrumentID")
	private String InstrumentID;

	@Element(name = "instrumentShortName", required = false)
	@JsonProperty("instrumentShortName")
	private String InstrumentShortName;

	/**
	 * The wire names long and short are Java keywords, so the fields are named Long and Short.
	 * Inside this class, a bare Long in an expression resolves to this field, not java.lang.Long,
	 * so code added here that parses numbers must write java.lang.Long in full.
	 */
	@Element(name = "long", required = false)
	@JsonProperty("long")
	private String Long;

	@Element(name = "marketID", required = false)
	@JsonProperty("marketID")
	private String MarketID;

	/**
	 * Amounts such as marketValue, qty and percent are kept as text. Any caller that computes with
	 * them must parse them itself and cope with null or non-numeric values.
	 */
	@Element(name = "marketValue", required = false)
	@JsonProperty("marketValue")
	private String MarketValue;

	@Element(name = "pending", required = false)
	@JsonProperty("pending")
	private String Pending;

	@Element(name = "percent", required = false)
	@JsonProperty("percent")
	private String Percent;

	@Element(name = "qty", required = false)
	@JsonProperty("qty")
	private String Qty;

	@Element(name = "short", required = false)
	@JsonProperty("short")
	private String Short;

	@Element(name = "totalAverageCost", required = false)
	@JsonProperty("totalAverageCost")
	private String TotalAverageCost;

	@Element(name = "tradingPL", required = false)
	@JsonProperty("tradingPL")
	private String TradingPL;

	@Element(name = "usable", required = false)
	@JsonProperty("usable")
	private String Usable;

	public String getCurrencyID() {
		return CurrencyID;
	}

	public String getFloatingPL() {
		return FloatingPL;
	}

	public String getIndustrialDesc() {
		return IndustrialDesc;
	}

	public String getIndustrialType() {
		return IndustrialType;
	}

	public String getInstrumentChineseShortName() {
		return InstrumentChineseShortName;
	}

	public String getInstrumentID() {
		return InstrumentID;
	}

	public String getInstrumentShortName() {
		return InstrumentShortName;
	}

	/**
	 * Returns the raw text of the long element. Like every getter in this class, it does no
	 * conversion.
	 */
	public String getLong() {
		return Long;
	}

	public String getMarketID() {
		return MarketID;
	}

	public String getMarketValue() {
		return MarketValue;
	}

	public String getPending() {
		return Pending;
	}

	public String getPercent() {
		return Percent;
	}

	public String getQty() {
		return Qty;
	}

	public String getShort() {
		return Short;
	}

	public String getTotalAverageCost() {
		return TotalAverageCost;
	}

	public String getTradingPL() {
		return TradingPL;
	}

	public String getUsable() {
		return Usable;
	}

	public void setCurrencyID(String value) {
		this.CurrencyID = value;
	}

	public void setFloatingPL(String value) {
		this.FloatingPL = value;
	}

	public void setIndustrialDesc(String value) {
		this.IndustrialDesc = value;
	}

	public void setIndustrialType(String value) {
		this.IndustrialType = value;
	}

	public void setInstrumentChineseShortName(String value) {
		this.InstrumentChineseShortName = value;
	}

	public void setInstrumentID(String value) {
		this.InstrumentID = value;
	}

	public void setInstrumentShortName(String value) {
		this.InstrumentShortName = value;
	}

	/**
	 * Like each setter here, it stores the argument as given, null included, with no validation.
	 */
	public void setLong(String value) {
		this.Long = value;
	}

	public void setMarketID(String value) {
		this.MarketID = value;
	}

	public void setMarketValue(String value) {
		this.MarketValue = value;
	}

	public void setPending(String value) {
		this.Pending = value;
	}

	public void setPercent(String value) {
		this.Percent = value;
	}

	public void setQty(String value) {
		this.Qty = value;
	}

	public void setShort(String value) {
		this.Short = value;
	}

	public void setTotalAverageCost(String value) {
		this.TotalAverageCost = value;
	}

	public void setTradingPL(String value) {
		this.TradingPL = value;
	}

	public void setUsable(String value) {
		this.Usable = value;
	}

}
