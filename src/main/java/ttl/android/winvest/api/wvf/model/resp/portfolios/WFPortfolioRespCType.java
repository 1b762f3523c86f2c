/*
 * Gathers the portfolio data returned by one service call into lists of row models, in addition to
 * whatever WFBaseResponseCType provides. Each list is read from JSON or XML by its annotated name.
 * Because no field has an initializer, a list the response leaves out stays null. Getters hand
 * back the stored list itself and setters keep the caller's list, so a change made through either
 * reference is seen by the other.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFPortfolioRespCType extends WFBaseResponseCType {

	/**
	 * Fields are protected rather than private, so subclasses and classes in this package can read
	 * and replace the lists directly, bypassing the accessors.
	 */
	@JsonProperty(required = false, value = "ClosePositionList")
	@Element(name = "ClosePositionList", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	protected List<WFClosePositionInfoModel> ClosePositionList;
	
	@JsonProperty(required = false, value = "ClosePositionSummaryList")
	@Element(name = "ClosePositionSummaryList", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	protected List<WFClosePositionSummaryInfoModel> ClosePositionSummaryList;
	
	@JsonProperty(required = false, value = "CounterPartyDWList")
	@Element(name = "CounterPartyDWList", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	protected List<WFCounterPartyDWModel> CounterPartyDWList;
	
	@JsonProperty(required = false, value = "OpenPositionList")
	@Element(name = "OpenPositionList", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	protected List<WFOpenPositionInfoModel> OpenPositionList;
	
	@JsonProperty(required = false, value = "OpenPositionSummaryList")
	@Element(name = "OpenPositionSummaryList", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	protected List<WFOpenPositionSummaryInfoModel> OpenPositionSummaryList;
	
	/**
	 * positionSummaryList is the one wire name here that begins in lower case; the annotation must
	 * keep that exact spelling for the list to be filled.
	 */
	@JsonProperty(required = false, value = "positionSummaryList")
	@Element(name = "positionSummaryList", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	protected List<WFPositionSummaryInfoModel> PositionSummaryList;
	
	@JsonProperty(required = false, value = "StockBalanceList")
	@Element(name = "StockBalanceList", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	protected List<WFStockBalanceModel> StockBalanceList;
	
	@JsonProperty(required = false, value = "StockMovementList")
	@Element(name = "StockMovementList", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	protected List<WFStockMovementModel> StockMovementList;
	
	/**
	 * The field StockOptionBalanceList has a different wire name, StockOptionsStockBalanceList. It
	 * also shares the row type WFStockBalanceModel with StockBalanceList, so the two lists are
	 * told apart only by which element filled them.
	 */
	@JsonProperty(required = false, value = "StockOptionsStockBalanceList")
	@Element(name = "StockOptionsStockBalanceList", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	protected List<WFStockBalanceModel> StockOptionBalanceList;
	
	/**
	 * The no-argument constructor leaves every list null. Code that iterates a list must check for
	 * null first, because an absent section yields null rather than an empty list.
	 */
	public WFPortfolioRespCType() { }

	/**
	 * Returns the live list reference, not a copy, so adding or removing rows through it alters
	 * this response.
	 */
	public List<WFClosePositionInfoModel> getClosePositionList() {
		return ClosePositionList;
	}

	public List<WFClosePositionSummaryInfoModel> getClosePositionSummaryList() {
		return ClosePositionSummaryList;
	}

	public List<WFCounterPartyDWModel> getCounterPartyDWList() {
		return CounterPartyDWList;
	}

	public List<WFOpenPositionInfoModel> getOpenPositionList() {
		return OpenPositionList;
	}

	public List<WFOpenPositionSummaryInfoModel> getOpenPositionSummaryList() {
		return OpenPositionSummaryList;
	}

	public List<WFPositionSummaryInfoModel> getPositionSummaryList() {
		return PositionSummaryList;
	}

	public List<WFStockBalanceModel> getStockBalanceList() {
		return StockBalanceList;
	}

	public List<WFStockMovementModel> getStockMovementList() {
		return StockMovementList;
	}

	public List<WFStockBalanceModel> getStockOptionBalanceList() {
		return StockOptionBalanceList;
	}

	/**
	 * Stores the given list reference, null included, and replaces any earlier list without
	 * merging its rows.
	 */
	public void setClosePositionList(
			List<WFClosePositionInfoModel> closePositionList) {
		ClosePositionList = closePositionList;
	}

	public void setClosePositionSummaryList(
			List<WFClosePositionSummaryInfoModel> closePositionSummaryList) {
		ClosePositionSummaryList = closePositionSummaryList;
	}

	public void setCounterPartyDWList(
			List<WFCounterPartyDWModel> counterPartyDWList) {
		CounterPartyDWList = counterPartyDWList;
	}

	public void setOpenPositionList(
			List<WFOpenPositionInfoModel> openPositionList) {
		OpenPositionList = openPositionList;
	}

	public void setOpenPositionSummaryList(
			List<WFOpenPositionSummaryInfoModel> openPositionSummaryList) {
		OpenPositionSummaryList = openPositionSummaryList;
	}

	public void setPositionSummaryList(
			List<WFPositionSummaryInfoModel> positionSummaryList) {
		PositionSummaryList = positionSummaryList;
	}

	public void setStockBalanceList(List<WFStockBalanceModel> stockBalanceList) {
		StockBalanceList = stockBalanceList;
	}

	public void setStockMovementList(
			List<WFStockMovementModel> stockMovementList) {
		StockMovementList = stockMovementList;
	}

	public void setStockOptionBalanceList(
			List<WFStockBalanceModel> stockOptionBalanceList) {
		StockOptionBalanceList = stockOptionBalanceList;
	}
	
}
