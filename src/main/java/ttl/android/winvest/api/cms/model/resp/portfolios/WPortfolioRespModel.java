/*
 * Carries the portfolio figures of a response: totals, returns, trade counts, the most profitable
 * instrument, an error code and message, and the holdings as PortfolioInfoModel entries. Each
 * property binds by the same name in XML through Simple XML and in JSON through Jackson. Every
 * property is optional, so absent values stay null. All figures stay as text, and the accessors
 * store and return them unchanged. The error accessors override those of CmsBaseResponseCType, so
 * base-typed callers see this object's own errorCode and errorMessage.
 */
package ttl.android.winvest.api.cms.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class WPortfolioRespModel extends CmsBaseResponseCType {

	@Element(name = "currencyID", required = false)
	@JsonProperty("currencyID")
	private String CurrencyID;

	@Element(name = "dailyReturnPercentage", required = false)
	@JsonProperty("dailyReturnPercentage")
	private String DailyReturnPercentage;

	/**
	 * The wire name is dailyReturn, while the Java field and accessors are spelled DilyReturn. The
	 * annotations, not the field name, decide which element is read, so renaming the field leaves
	 * parsing unchanged as long as the annotations stay.
	 */
	@Element(name = "dailyReturn", required = false)
	@JsonProperty("dailyReturn")
	private String DilyReturn;

	/**
	 * These two fields back the overridden error accessors below. The error state of this nested
	 * object therefore comes from its own errorCode and errorMessage elements.
	 */
	@Element(name = "errorCode", required = false)
	@JsonProperty("errorCode")
	private String ErrorCode;

	@Element(name = "errorMessage", required = false)
	@JsonProperty("errorMessage")
	private String ErrorMessage;

	@Element(name = "grossProfit", required = false)
	@JsonProperty("grossProfit")
	private String GrossProfit;

	@Element(name = "grossProfitPercentage", required = false)
	@JsonProperty("grossProfitPercentage")
	private String GrossProfitPercentage;

	@Element(name = "monthlyReturn", required = false)
	@JsonProperty("monthlyReturn")
	private String MonthlyReturn;

	@Element(name = "monthlyReturnPercentage", required = false)
	@JsonProperty("monthlyReturnPercentage")
	private String MonthlyReturnPercentage;

	@Element(name = "mostProfitableInstrumentChineseShortName", required = false)
	@JsonProperty("mostProfitableInstrumentChineseShortName")
	private String MostProfitableInstrumentChineseShortName;

	@Element(name = "mostProfitableInstrumentID", required = false)
	@JsonProperty("mostProfitableInstrumentID")
	private String MostProfitableInstrumentID;

	@Element(name = "mostProfitableInstrumentShortName", required = false)
	@JsonProperty("mostProfitableInstrumentShortName")
	private String MostProfitableInstrumentShortName;

	@Element(name = "netEquity", required = false)
	@JsonProperty("netEquity")
	private String NetEquity;

	/**
	 * Trade counts arrive as text, for example "3" and "10", and are not parsed here. A ratio such
	 * as profitable trades over total trades (3 of 10 gives 0.3) must be computed by the caller
	 * after parsing both values and checking for null.
	 */
	@Element(name = "numberOfProfitableTrades", required = false)
	@JsonProperty("numberOfProfitableTrades")
	private String NumberOfProfitableTrades;

	@Element(name = "numberOfTotalTrades", required = false)
	@JsonProperty("numberOfTotalTrades")
	private String NumberOfTotalTrades;

	@ElementList(name = "portfolioList", required = false)
	@JsonProperty("portfolioList")
	private List<PortfolioInfoModel> PortfolioList;

	@Element(name = "totalMarketValue", required = false)
	@JsonProperty("totalMarketValue")
	private String TotalMarketValue;

	@Element(name = "withdrawableBalance", required = false)
	@JsonProperty("withdrawableBalance")
	private String WithdrawableBalance;

	public String getCurrencyID() {
		return CurrencyID;
	}

	public String getDailyReturnPercentage() {
		return DailyReturnPercentage;
	}

	public String getDilyReturn() {
		return DilyReturn;
	}

	/**
	 * Overrides the base accessor, so code holding this object as a CmsBaseResponseCType gets the
	 * errorCode parsed into this class's field.
	 */
	@Override
	public String getErrorCode() {
		return ErrorCode;
	}

	@Override
	public String getErrorMessage() {
		return ErrorMessage;
	}

	public String getGrossProfit() {
		return GrossProfit;
	}

	public String getGrossProfitPercentage() {
		return GrossProfitPercentage;
	}

	public String getMonthlyReturn() {
		return MonthlyReturn;
	}

	public String getMonthlyReturnPercentage() {
		return MonthlyReturnPercentage;
	}

	public String getMostProfitableInstrumentChineseShortName() {
		return MostProfitableInstrumentChineseShortName;
	}

	public String getMostProfitableInstrumentID() {
		return MostProfitableInstrumentID;
	}

	public String getMostProfitableInstrumentShortName() {
		return MostProfitableInstrumentShortName;
	}

	public String getNetEquity() {
		return NetEquity;
	}

	public String getNumberOfProfitableTrades() {
		return NumberOfProfitableTrades;
	}

	public String getNumberOfTotalTrades() {
		return NumberOfTotalTrades;
	}

	/**
	 * Returns the list object itself, so changes a caller makes to it are seen by every other
	 * holder of this response.
	 */
	public List<PortfolioInfoModel> getPortfolioList() {
		return PortfolioList;
	}

	public String getTotalMarketValue() {
		return TotalMarketValue;
	}

	public String getWithdrawableBalance() {
		return WithdrawableBalance;
	}

	public void setCurrencyID(String value) {
		this.CurrencyID = value;
	}

	public void setDailyReturnPercentage(String value) {
		this.DailyReturnPercentage = value;
	}

	public void setDilyReturn(String value) {
		this.DilyReturn = value;
	}

	/**
	 * Overriding the setter as well keeps a base-typed setErrorCode call writing the same field
	 * that the overridden getter reads.
	 */
	@Override
	public void setErrorCode(String value) {
		this.ErrorCode = value;
	}

	@Override
	public void setErrorMessage(String value) {
		this.ErrorMessage = value;
	}

	public void setGrossProfit(String value) {
		this.GrossProfit = value;
	}

	public void setGrossProfitPercentage(String value) {
		this.GrossProfitPercentage = value;
	}

	public void setMonthlyReturn(String value) {
		this.MonthlyReturn = value;
	}

	public void setMonthlyReturnPercentage(String value) {
		this.MonthlyReturnPercentage = value;
	}

	public void setMostProfitableInstrumentChineseShortName(String value) {
		this.MostProfitableInstrumentChineseShortName = value;
	}

	public void setMostProfitableInstrumentID(String value) {
		this.MostProfitableInstrumentID = value;
	}

	public void setMostProfitableInstrumentShortName(String value) {
		this.MostProfitableInstrumentShortName = value;
	}

	public void setNetEquity(String value) {
		this.NetEquity = value;
	}

	public void setNumberOfProfitableTrades(String value) {
		this.NumberOfProfitableTrades = value;
	}

	public void setNumberOfTotalTrades(String value) {
		this.NumberOfTotalTrades = value;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list show through
	 * getPortfolioList.
	 */
	public void setPortfolioList(List<PortfolioInfoModel> value) {
		this.PortfolioList = value;
	}

	public void setTotalMarketValue(String value) {
		this.TotalMarketValue = value;
	}

	public void setWithdrawableBalance(String value) {
		this.WithdrawableBalance = value;
	}

}
