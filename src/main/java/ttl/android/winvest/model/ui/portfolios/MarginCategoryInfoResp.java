/*
 * Holds one margin category row: a currency, margin figures as BigDecimal, a few amounts and the
 * evaluation rate as text, and two nested lists of bank balances and categories. The only getter
 * that does more than return its field is getMarketID, which converts the stored market name on
 * every call. The nested lists are stored as raw List and returned under typed signatures, so
 * their element type rests on what was passed to the setters.
 */
package ttl.android.winvest.model.ui.portfolios;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.model.enums.MarketID;

public class MarginCategoryInfoResp implements Serializable {
	
	private String currencyID;
	private BigDecimal buyingPower;
	private BigDecimal loanOutstanding;
  	/**
  	 * Loan outstanding is kept three ways: a total plus separate CNY and HKD amounts. Nothing here
  	 * checks that they agree.
  	 */
  	private BigDecimal loanOutStandingCNY;
	private BigDecimal loanOutStandingHKD;
    /**
     * The drawable balance and accrued interest stay as text, unlike the BigDecimal figures around
     * them.
     */
    private String drawableBal;
	private String accruedInterest;
	private BigDecimal marketValue;
	private BigDecimal usedMargin;
	private BigDecimal marginCall;
	private BigDecimal marginable;
	private BigDecimal loanToMarginValue;
	private BigDecimal marginableValue;
	/**
	 * Raw lists; the typed getters expose BankBalanceListResp and CategoryInfoResp elements
	 * without any check.
	 */
	private List bankBalanceList;
	private String evaluationRate;
	/**
	 * Stored as the name passed to setMarketID and converted only when read.
	 */
	private String marketID;
	private List categoryList;

	public String getAccruedInterest() {
		return accruedInterest;
	}

	public List<BankBalanceListResp> getBankBalanceList() {
		return bankBalanceList;
	}

	public BigDecimal getBuyingPower() {
		return buyingPower;
	}

	public List<CategoryInfoResp> getCategoryList() {
		return categoryList;
	}

	public String getCurrencyID() {
		return currencyID;
	}

	public String getDrawableBal() {
		return drawableBal;
	}

	public String getEvaluationRate() {
		return evaluationRate;
	}

	public BigDecimal getLoanOutStandingCNY() { return loanOutStandingCNY; }

	public BigDecimal getLoanOutStandingHKD() { return loanOutStandingHKD;  }

	public BigDecimal getLoanOutstanding() {
		return loanOutstanding;
	}

	public BigDecimal getLoanToMarginValue() {
		return loanToMarginValue;
	}

	public BigDecimal getMarginCall() {
		return marginCall;
	}

	public BigDecimal getMarginable() {
		return marginable;
	}

	public BigDecimal getMarginableValue() {
		return marginableValue;
	}

	/**
	 * The lookup runs on each call; what a null or unknown name maps to is decided by
	 * MarketID.getMarketIDbyName.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketID);
	}

	public BigDecimal getMarketValue() {
		return marketValue;
	}

    public BigDecimal getUsedMargin() {
		return usedMargin;
	}

	public void setAccruedInterest(String accruedInterest) {
		this.accruedInterest = accruedInterest;
	}

	public void setBankBalanceList(List<BankBalanceListResp> bankBalanceList) {
		this.bankBalanceList = bankBalanceList;
	}

	public void setBuyingPower(BigDecimal buyingPower) {
		this.buyingPower = buyingPower;
	}

	public void setCategoryList(List<CategoryInfoResp> categoryList) {
		this.categoryList = categoryList;
	}

	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	 public void setDrawableBal(String drawableBal) { this.drawableBal = drawableBal; }

	public void setEvaluationRate(String evaluationRate) {
		this.evaluationRate = evaluationRate;
	}

	 public void setLoanOutStandingCNY(BigDecimal loanOutStandingCNY) {
		 this.loanOutStandingCNY = loanOutStandingCNY;
	 }

	 public void setLoanOutStandingHKD(BigDecimal loanOutStandingHKD) {
		 this.loanOutStandingHKD = loanOutStandingHKD;
	 }

	 public void setLoanOutstanding(BigDecimal loanOutstanding) {
		this.loanOutstanding = loanOutstanding;
	}

	public void setLoanToMarginValue(BigDecimal loanToMarginValue) {
		this.loanToMarginValue = loanToMarginValue;
	}

	public void setMarginCall(BigDecimal marginCall) {
		this.marginCall = marginCall;
	}

	public void setMarginable(BigDecimal marginable) {
		this.marginable = marginable;
	}

	public void setMarginableValue(BigDecimal marginableValue) {
		this.marginableValue = marginableValue;
	}

	/**
	 * Takes the market as a string while the getter returns a MarketID, so the set and get types
	 * differ.
	 */
	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	public void setMarketValue(BigDecimal marketValue) {
		this.marketValue = marketValue;
	}

	public void setUsedMargin(BigDecimal usedMargin) {
		this.usedMargin = usedMargin;
	}

}
