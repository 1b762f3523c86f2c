package ttl.android.winvest.model.ui.order;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;

/**
 * Preview figures for an order. Money and quantity values are BigDecimal, which keeps their exact
 * decimal scale. Rates, day counts and dates are kept as text and never parsed here.
 */
public class OrderPlacementPreviewResp extends UIModelBase {
	
	private BigDecimal bondInterest;
	
	private BigDecimal commission;
	
	private String currencyID;
	
	/**
	 * evaluationRate is a String while subscriptionFeeRate is a BigDecimal. Convert it before
	 * doing arithmetic with both.
	 */
	private String evaluationRate;
	
	private BigDecimal feeAmt;
	
	/**
	 * Typed as List<FeeInfoResp> by the accessors. feeAmt is stored separately and is never summed
	 * from this list here.
	 */
	private List fees;
	
	/**
	 * interestDays and settleDate stay as text. No number or date parsing happens in this class.
	 */
	private String interestDays;
	
	/**
	 * A BigDecimal, so the quantity can hold a fraction.
	 */
	private BigDecimal maxBuyQty;
	
	private BigDecimal netAmount;
	
	private BigDecimal premium;
	
	private String settleDate;
	
	private String symbolCode;
	private String symbolName;
	
	private String symbolCName;
	
	private BigDecimal shortfall;
	
	/**
	 * The accessors are getBS and setBS, so under JavaBeans naming the property is "BS", not "bs".
	 */
	private String bs;
	
	private BigDecimal subscriptionFeeRate;
	
	private String bankACID;
	
	/**
	 * Constructor
	 */
	public OrderPlacementPreviewResp() {
	}

	/**
	 * @return the bs
	 */
	public String getBS() {
		return bs;
	}

	/**
	 * @return the bankACID
	 */
	public String getBankACID() {
		return bankACID;
	}

	/**
	 * @return the bondInterest
	 */
	public BigDecimal getBondInterest() {
		return bondInterest;
	}

	/**
	 * @return the commission
	 */
	public BigDecimal getCommission() {
		return commission;
	}

	/**
	 * @return the currencyID
	 */
	public String getCurrencyID() {
		return currencyID;
	}

	/**
	 * @return the evaluationRate
	 */
	public String getEvaluationRate() {
		return evaluationRate;
	}

	/**
	 * @return the feeAmt
	 */
	public BigDecimal getFeeAmt() {
		return feeAmt;
	}

	/**
	 * @return the fees
	 */
	public List<FeeInfoResp> getFees() {
		return fees;
	}

	/**
	 * @return the interestDays
	 */
	public String getInterestDays() {
		return interestDays;
	}

	/**
	 * @return the maxBuyQty
	 */
	public BigDecimal getMaxBuyQty() {
		return maxBuyQty;
	}

	/**
	 * @return the netAmount
	 */
	public BigDecimal getNetAmount() {
		return netAmount;
	}

	/**
	 * @return the premium
	 */
	public BigDecimal getPremium() {
		return premium;
	}

	/**
	 * @return the settleDate
	 */
	public String getSettleDate() {
		return settleDate;
	}

	
	/**
	 * @return the shortfall
	 */
	public BigDecimal getShortfall() {
		return shortfall;
	}

	/**
	 * @return the subscriptionFeeRate
	 */
	public BigDecimal getSubscriptionFeeRate() {
		return subscriptionFeeRate;
	}

	/**
	 * @return the symbolCName
	 */
	public String getSymbolCName() {
		return symbolCName;
	}

	/**
	 * @return the symbolCode
	 */
	public String getSymbolCode() {
		return symbolCode;
	}

	/**
	 * @return the symbolName
	 */
	public String getSymbolName() {
		return symbolName;
	}

	/**
	 * @param bs the bs to set
	 */
	public void setBS(String bs) {
		this.bs = bs;
	}

	/**
	 * @param bankACID the bankACID to set
	 */
	public void setBankACID(String bankACID) {
		this.bankACID = bankACID;
	}

	/**
	 * @param bondInterest the bondInterest to set
	 */
	public void setBondInterest(BigDecimal bondInterest) {
		this.bondInterest = bondInterest;
	}

	/**
	 * @param commission the commission to set
	 */
	public void setCommission(BigDecimal commission) {
		this.commission = commission;
	}

	/**
	 * @param currencyID the currencyID to set
	 */
	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	/**
	 * @param evaluationRate the evaluationRate to set
	 */
	public void setEvaluationRate(String evaluationRate) {
		this.evaluationRate = evaluationRate;
	}

	/**
	 * @param feeAmt the feeAmt to set
	 */
	public void setFeeAmt(BigDecimal feeAmt) {
		this.feeAmt = feeAmt;
	}

	/**
	 * @param fees the fees to set
	 */
	public void setFees(List<FeeInfoResp> fees) {
		this.fees = fees;
	}

	/**
	 * @param interestDays the interestDays to set
	 */
	public void setInterestDays(String interestDays) {
		this.interestDays = interestDays;
	}

	/**
	 * @param maxBuyQty the maxBuyQty to set
	 */
	public void setMaxBuyQty(BigDecimal maxBuyQty) {
		this.maxBuyQty = maxBuyQty;
	}

	/**
	 * @param netAmount the netAmount to set
	 */
	public void setNetAmount(BigDecimal netAmount) {
		this.netAmount = netAmount;
	}

	/**
	 * @param premium the premium to set
	 */
	public void setPremium(BigDecimal premium) {
		this.premium = premium;
	}

	/**
	 * @param settleDate the settleDate to set
	 */
	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	/**
	 * @param shortfall the shortfall to set
	 */
	public void setShortfall(BigDecimal shortfall) {
		this.shortfall = shortfall;
	}

	/**
	 * @param subscriptionFeeRate the subscriptionFeeRate to set
	 */
	public void setSubscriptionFeeRate(BigDecimal subscriptionFeeRate) {
		this.subscriptionFeeRate = subscriptionFeeRate;
	}

	/**
	 * @param symbolCName the symbolCName to set
	 */
	public void setSymbolCName(String symbolCName) {
		this.symbolCName = symbolCName;
	}

	/**
	 * @param symbolCode the symbolCode to set
	 */
	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

	/**
	 * @param symbolName the symbolName to set
	 */
	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

}
