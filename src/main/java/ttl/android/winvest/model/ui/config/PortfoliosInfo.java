/*
 * Holds portfolio display and calculation switches as forty boolean flags and eight string
 * settings, each with its own getter and setter. One helper besides the accessors parses the
 * comma-separated market list. The boolean getters use four naming styles (get, is, check, and the
 * bare disclamerEnable), so callers must use each exact name. Nothing in this class links one flag
 * to another.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

import ttl.android.winvest.model.enums.MarketID;

/**
 * Portfolio page settings of the company configuration (company property "PortfoliosInfo"): which
 * values, columns and actions the portfolio pages show and how balances are worked out.
 */
public class PortfoliosInfo implements Serializable {

	/**
	 * Every field is a primitive or a String, so instances serialise under default Java
	 * serialisation; changing this ID breaks reading instances written under the old one.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All forty boolean flags start false, so any flag that no setter has touched reads as false.
	 */
	private boolean bankBalanceMarketEnable;
	private boolean fundPromotionEnable;
	private boolean ledgerMarketValueEnable;
	private boolean ledgerQtyEnable;
	private boolean orderQtyEnable;
	private boolean portfoliosMarketValueOverride;
	/**
	 * The field, its getter and its setter all carry this spelling, so a search must use it
	 * exactly as written.
	 */
	private boolean portfoliosMraketDefaultIcon;
	private boolean portfoliosPLOverride;
	private boolean portfoliosShowEqualCcy;
	private boolean portfoliosTradeCurrencyEnable;
	private boolean customCostEnable;
	private boolean marginBalanceCheck;
	private boolean marginPercentEnable;
	private boolean portfoliosTotalValueEnable;
	private boolean positionAvgCostEnable;
	private boolean positionChangeSettingEnable;
	private boolean positionHoldEnable;
	private boolean positionOptionHoldEnable;
	private boolean positionPLEnable;
	private boolean positionPLPercentEnable;
	private boolean refCostEnable;
	private boolean tradeOrderEnable;
	private boolean tradeQtyEnable;
	private boolean buyingPowerWRGEnable;
	private boolean calculateTotalAssetEnable;
	private boolean calculateWithdrawableBalanceEnable;
	private boolean currencyConversionEnable;
	private boolean debitInterestEnable;
	private boolean homePositionPLEnable;
	private boolean homePositionPercentEnable;
	private boolean ledgerBalanceEnable;
	private boolean loanOutstandingEnable;
	private boolean marginEnable;
	private boolean netAssetCCYListEnable;
	private boolean netAssetEnable;
	private boolean openDefault;
	private boolean portfoliosAccBuyingPowerDisplay;
	private boolean todayPositionPLEnable;
	private boolean todayPositionPLPercentEnable;
	private boolean disclamerEnable;
	/**
	 * The eight string settings start null, and this class parses or checks none of them except
	 * calculateMdsPriceDisableMarkets.
	 */
	private String disclamerLabel;
	private String disclamerDescLabel;
	/**
	 * disclamerLabel and disclamerDescLabel spell the word differently from disclaimerImageLabel,
	 * so a search for one spelling misses the others.
	 */
	private String disclaimerImageLabel;
	/**
	 * horizontalBalance and positionChartType are kept as text and are not matched against any
	 * fixed set of values here.
	 */
	private String horizontalBalance;
	private String positionChartType;
	/**
	 * The field name starts with capitals; under JavaBeans naming, getAUCAccuracy maps to the
	 * property AUCAccuracy, which matches the field.
	 */
	private String AUCAccuracy;
	private String portfoliosInputMaxPrice;
	/**
	 * Holds market codes separated by commas; it is read through
	 * checkCalculateMdsPriceDisableMarket rather than compared as a whole.
	 */
	private String calculateMdsPriceDisableMarkets;

	/**
	 * The getters from here to getPortfoliosTradeCurrencyEnable use the get prefix even though
	 * they return boolean.
	 */
	public boolean getBankBalanceMarketEnable() {
		return bankBalanceMarketEnable;
	}

	/**
	 * Setters only assign; setting one flag never changes another.
	 */
	public void setBankBalanceMarketEnable(boolean bankBalanceMarketEnable) {
		this.bankBalanceMarketEnable = bankBalanceMarketEnable;
	}

	public boolean getFundPromotionEnable() {
		return fundPromotionEnable;
	}

	public void setFundPromotionEnable(boolean fundPromotionEnable) {
		this.fundPromotionEnable = fundPromotionEnable;
	}

	public boolean getLedgerMarketValueEnable() {
		return ledgerMarketValueEnable;
	}

	public void setLedgerMarketValueEnable(boolean ledgerMarketValueEnable) {
		this.ledgerMarketValueEnable = ledgerMarketValueEnable;
	}

	public boolean getLedgerQtyEnable() {
		return ledgerQtyEnable;
	}

	public void setLedgerQtyEnable(boolean ledgerQtyEnable) {
		this.ledgerQtyEnable = ledgerQtyEnable;
	}

	public boolean getOrderQtyEnable() {
		return orderQtyEnable;
	}

	public void setOrderQtyEnable(boolean orderQtyEnable) {
		this.orderQtyEnable = orderQtyEnable;
	}

	/**
	 * This override flag and portfoliosPLOverride are independent fields, so setting one leaves
	 * the other as it was.
	 */
	public boolean getPortfoliosMarketValueOverride() {
		return portfoliosMarketValueOverride;
	}

	public void setPortfoliosMarketValueOverride(boolean portfoliosMarketValueOverride) {
		this.portfoliosMarketValueOverride = portfoliosMarketValueOverride;
	}

	public boolean getPortfoliosMraketDefaultIcon() {
		return portfoliosMraketDefaultIcon;
	}

	public void setPortfoliosMraketDefaultIcon(boolean portfoliosMraketDefaultIcon) {
		this.portfoliosMraketDefaultIcon = portfoliosMraketDefaultIcon;
	}

	public boolean getPortfoliosPLOverride() {
		return portfoliosPLOverride;
	}

	public void setPortfoliosPLOverride(boolean portfoliosPLOverride) {
		this.portfoliosPLOverride = portfoliosPLOverride;
	}

	public boolean getPortfoliosShowEqualCcy() {
		return portfoliosShowEqualCcy;
	}

	public void setPortfoliosShowEqualCcy(boolean portfoliosShowEqualCcy) {
		this.portfoliosShowEqualCcy = portfoliosShowEqualCcy;
	}

	public boolean getPortfoliosTradeCurrencyEnable() {
		return portfoliosTradeCurrencyEnable;
	}

	public void setPortfoliosTradeCurrencyEnable(boolean portfoliosTradeCurrencyEnable) {
		this.portfoliosTradeCurrencyEnable = portfoliosTradeCurrencyEnable;
	}

	/**
	 * From here to isTradeQtyEnable, the boolean getters use the is prefix.
	 */
	public boolean isCustomCostEnable() {
		return customCostEnable;
	}

	public void setCustomCostEnable(boolean customCostEnable) {
		this.customCostEnable = customCostEnable;
	}

	public boolean isMarginBalanceCheck() {
		return marginBalanceCheck;
	}

	public void setMarginBalanceCheck(boolean marginBalanceCheck) {
		this.marginBalanceCheck = marginBalanceCheck;
	}

	public boolean isMarginPercentEnable() {
		return marginPercentEnable;
	}

	public void setMarginPercentEnable(boolean marginPercentEnable) {
		this.marginPercentEnable = marginPercentEnable;
	}

	public boolean isPortfoliosTotalValueEnable() {
		return portfoliosTotalValueEnable;
	}

	public void setPortfoliosTotalValueEnable(boolean portfoliosTotalValueEnable) {
		this.portfoliosTotalValueEnable = portfoliosTotalValueEnable;
	}

	public boolean isPositionAvgCostEnable() {
		return positionAvgCostEnable;
	}

	public void setPositionAvgCostEnable(boolean positionAvgCostEnable) {
		this.positionAvgCostEnable = positionAvgCostEnable;
	}

	public boolean isPositionChangeSettingEnable() {
		return positionChangeSettingEnable;
	}

	public void setPositionChangeSettingEnable(boolean positionChangeSettingEnable) {
		this.positionChangeSettingEnable = positionChangeSettingEnable;
	}

	public boolean isPositionHoldEnable() {
		return positionHoldEnable;
	}

	public void setPositionHoldEnable(boolean positionHoldEnable) {
		this.positionHoldEnable = positionHoldEnable;
	}

	public boolean isPositionOptionHoldEnable() {
		return positionOptionHoldEnable;
	}

	public void setPositionOptionHoldEnable(boolean positionOptionHoldEnable) {
		this.positionOptionHoldEnable = positionOptionHoldEnable;
	}

	public boolean isPositionPLEnable() {
		return positionPLEnable;
	}

	public void setPositionPLEnable(boolean positionPLEnable) {
		this.positionPLEnable = positionPLEnable;
	}

	public boolean isPositionPLPercentEnable() {
		return positionPLPercentEnable;
	}

	public void setPositionPLPercentEnable(boolean positionPLPercentEnable) {
		this.positionPLPercentEnable = positionPLPercentEnable;
	}

	public boolean isRefCostEnable() {
		return refCostEnable;
	}

	public void setRefCostEnable(boolean refCostEnable) {
		this.refCostEnable = refCostEnable;
	}

	public boolean isTradeOrderEnable() {
		return tradeOrderEnable;
	}

	public void setTradeOrderEnable(boolean tradeOrderEnable) {
		this.tradeOrderEnable = tradeOrderEnable;
	}

	public boolean isTradeQtyEnable() {
		return tradeQtyEnable;
	}

	public void setTradeQtyEnable(boolean tradeQtyEnable) {
		this.tradeQtyEnable = tradeQtyEnable;
	}

	/**
	 * From here to checkTodayPositionPLPercentEnable, the getters use a check prefix. JavaBeans
	 * introspection does not treat that prefix as a getter, so tools that find properties that way
	 * see only the setter for these flags.
	 */
	public boolean checkBuyingPowerWRGEnable() {
		return buyingPowerWRGEnable;
	}

	public void setBuyingPowerWRGEnable(boolean buyingPowerWRGEnable) {
		this.buyingPowerWRGEnable = buyingPowerWRGEnable;
	}

	public boolean checkCalculateTotalAssetEnable() {
		return calculateTotalAssetEnable;
	}

	public void setCalculateTotalAssetEnable(boolean calculateTotalAssetEnable) {
		this.calculateTotalAssetEnable = calculateTotalAssetEnable;
	}

	public boolean checkCalculateWithdrawableBalanceEnable() {
		return calculateWithdrawableBalanceEnable;
	}

	public void setCalculateWithdrawableBalanceEnable(boolean calculateWithdrawableBalanceEnable) {
		this.calculateWithdrawableBalanceEnable = calculateWithdrawableBalanceEnable;
	}

	public boolean checkCurrencyConversionEnable() {
		return currencyConversionEnable;
	}

	public void setCurrencyConversionEnable(boolean currencyConversionEnable) {
		this.currencyConversionEnable = currencyConversionEnable;
	}

	public boolean checkDebitInterestEnable() {
		return debitInterestEnable;
	}

	public void setDebitInterestEnable(boolean debitInterestEnable) {
		this.debitInterestEnable = debitInterestEnable;
	}

	public boolean checkHomePositionPLEnable() {
		return homePositionPLEnable;
	}

	public void setHomePositionPLEnable(boolean homePositionPLEnable) {
		this.homePositionPLEnable = homePositionPLEnable;
	}

	public boolean checkHomePositionPercentEnable() {
		return homePositionPercentEnable;
	}

	public void setHomePositionPercentEnable(boolean homePositionPercentEnable) {
		this.homePositionPercentEnable = homePositionPercentEnable;
	}

	public boolean checkLedgerBalanceEnable() {
		return ledgerBalanceEnable;
	}

	public void setLedgerBalanceEnable(boolean ledgerBalanceEnable) {
		this.ledgerBalanceEnable = ledgerBalanceEnable;
	}

	public boolean checkLoanOutstandingEnable() {
		return loanOutstandingEnable;
	}

	public void setLoanOutstandingEnable(boolean loanOutstandingEnable) {
		this.loanOutstandingEnable = loanOutstandingEnable;
	}

	public boolean checkMarginEnable() {
		return marginEnable;
	}

	public void setMarginEnable(boolean marginEnable) {
		this.marginEnable = marginEnable;
	}

	public boolean checkNetAssetCCYListEnable() {
		return netAssetCCYListEnable;
	}

	public void setNetAssetCCYListEnable(boolean netAssetCCYListEnable) {
		this.netAssetCCYListEnable = netAssetCCYListEnable;
	}

	public boolean checkNetAssetEnable() {
		return netAssetEnable;
	}

	public void setNetAssetEnable(boolean netAssetEnable) {
		this.netAssetEnable = netAssetEnable;
	}

	public boolean checkOpenDefault() {
		return openDefault;
	}

	public void setOpenDefault(boolean openDefault) {
		this.openDefault = openDefault;
	}

	public boolean checkPortfoliosAccBuyingPowerDisplay() {
		return portfoliosAccBuyingPowerDisplay;
	}

	public void setPortfoliosAccBuyingPowerDisplay(boolean portfoliosAccBuyingPowerDisplay) {
		this.portfoliosAccBuyingPowerDisplay = portfoliosAccBuyingPowerDisplay;
	}

	public boolean checkTodayPositionPLEnable() {
		return todayPositionPLEnable;
	}

	public void setTodayPositionPLEnable(boolean todayPositionPLEnable) {
		this.todayPositionPLEnable = todayPositionPLEnable;
	}

	public boolean checkTodayPositionPLPercentEnable() {
		return todayPositionPLPercentEnable;
	}

	public void setTodayPositionPLPercentEnable(boolean todayPositionPLPercentEnable) {
		this.todayPositionPLPercentEnable = todayPositionPLPercentEnable;
	}

	/**
	 * This getter has no prefix at all, so the same JavaBeans point applies.
	 */
	public boolean disclamerEnable() {
		return disclamerEnable;
	}

	/**
	 * Setting this flag does not fill the label fields below; those are set separately.
	 */
	public void setDisclamerEnable(boolean disclamerEnable) {
		this.disclamerEnable = disclamerEnable;
	}

	public String getDisclamerLabel() {
		return disclamerLabel;
	}

	public void setDisclamerLabel(String disclamerLabel) {
		this.disclamerLabel = disclamerLabel;
	}

	public String getDisclamerDescLabel() {
		return disclamerDescLabel;
	}

	public void setDisclamerDescLabel(String disclamerDescLabel) {
		this.disclamerDescLabel = disclamerDescLabel;
	}

	/**
	 * Returns null until it is set, like every string getter here, so callers must handle null.
	 */
	public String getDisclaimerImageLabel() {
		return disclaimerImageLabel;
	}

	public void setDisclaimerImageLabel(String disclaimerImageLabel) {
		this.disclaimerImageLabel = disclaimerImageLabel;
	}

	/**
	 * Kept as text; callers parse or compare it themselves.
	 */
	public String getHorizontalBalance() {
		return horizontalBalance;
	}

	public void setHorizontalBalance(String horizontalBalance) {
		this.horizontalBalance = horizontalBalance;
	}

	public String getPositionChartType() {
		return positionChartType;
	}

	public void setPositionChartType(String positionChartType) {
		this.positionChartType = positionChartType;
	}

	public String getAUCAccuracy() {
		return AUCAccuracy;
	}

	public void setAUCAccuracy(String AUCAccuracy) {
		this.AUCAccuracy = AUCAccuracy;
	}

	/**
	 * Stored as text, so any numeric use requires the caller to parse it and to handle a null or
	 * malformed value.
	 */
	public String getPortfoliosInputMaxPrice() {
		return portfoliosInputMaxPrice;
	}

	public void setPortfoliosInputMaxPrice(String portfoliosInputMaxPrice) {
		this.portfoliosInputMaxPrice = portfoliosInputMaxPrice;
	}

	/**
	 * Returns the raw comma-separated list; checkCalculateMdsPriceDisableMarket does the parsing
	 * and matching.
	 */
	public String getCalculateMdsPriceDisableMarkets() {
		return calculateMdsPriceDisableMarkets;
	}

	/**
	 * Any string is accepted; spaces around the entries do no harm because the check trims each
	 * one.
	 */
	public void setCalculateMdsPriceDisableMarkets(String calculateMdsPriceDisableMarkets) {
		this.calculateMdsPriceDisableMarkets = calculateMdsPriceDisableMarkets;
	}

	/**
	 * Whether prices of this market must not be taken from market data when values are
	 * calculated: calculateMdsPriceDisableMarkets lists market codes separated by commas.
	 */
	public boolean checkCalculateMdsPriceDisableMarket(MarketID marketID) {
		// A null market or an unset list gives false, so when nothing is configured no market
		// counts as disabled.
		if (marketID == null || calculateMdsPriceDisableMarkets == null) {
			return false;
		}
		// String.split drops trailing empty entries, so "X,Y," yields two entries. With "X, Y" and
		// a market whose code is "Y", the entries are "X" and " Y", and the trim below lets the
		// second one match.
		for (String code : calculateMdsPriceDisableMarkets.split(",")) {
			// The comparison ignores case, so an entry "y" matches a code "Y"; the first match
			// returns at once, so duplicate entries change nothing.
			if (marketID.getCode().equalsIgnoreCase(code.trim())) {
				return true;
			}
		}
		// Reached only when no entry matched, which includes a list that names only other markets.
		return false;
	}
}
