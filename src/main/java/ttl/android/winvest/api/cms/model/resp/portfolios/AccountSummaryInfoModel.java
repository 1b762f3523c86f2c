/*
 * Holds an account summary block of fourteen figures, including profit and loss, cash drawable,
 * delivery amount, fee, commission, interest, account balance and external loan. All values are
 * kept as strings exactly as received. There are no setters, so values arrive only through
 * deserialization of the annotated fields.
 */
package ttl.android.winvest.api.cms.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class AccountSummaryInfoModel implements Serializable{

	/**
	 * Numbers stay as text, so callers must parse them and handle null, empty or non-numeric
	 * values before doing arithmetic.
	 */
	@JsonProperty(value = "TotalPL", required = false)
	@Element(name = "TotalPL", required = false)
	private String TotalPL;

	@JsonProperty(value = "CashDrawable", required = false)
	@Element(name = "CashDrawable", required = false)
	private String CashDrawable;

	@JsonProperty(value = "DeliveryAmount", required = false)
	@Element(name = "DeliveryAmount", required = false)
	private String DeliveryAmount;

	/**
	 * TotalPL is not computed here from the trading and floating figures. Each is read from its
	 * own key, so this class does not keep them consistent.
	 */
	@JsonProperty(value = "TradingPL", required = false)
	@Element(name = "TradingPL", required = false)
	private String TradingPL;

	@JsonProperty(value = "FloatingPL", required = false)
	@Element(name = "FloatingPL", required = false)
	private String FloatingPL;

	@JsonProperty(value = "Fee", required = false)
	@Element(name = "Fee", required = false)
	private String Fee;

	@JsonProperty(value = "Commission", required = false)
	@Element(name = "Commission", required = false)
	private String Commission;

	/**
	 * Depositable and Marginable are stored as strings, not booleans, and are not parsed.
	 */
	@JsonProperty(value = "Depositable", required = false)
	@Element(name = "Depositable", required = false)
	private String Depositable;

	@JsonProperty(value = "Marginable", required = false)
	@Element(name = "Marginable", required = false)
	private String Marginable;

	@JsonProperty(value = "Interest", required = false)
	@Element(name = "Interest", required = false)
	private String Interest;

	/**
	 * RCCall and NonCashDrawableRCCall are separate keys, both kept as text with no link enforced
	 * between them.
	 */
	@JsonProperty(value = "RCCall", required = false)
	@Element(name = "RCCall", required = false)
	private String RCCall;

	@JsonProperty(value = "NonCashDrawableRCCall", required = false)
	@Element(name = "NonCashDrawableRCCall", required = false)
	private String NonCashDrawableRCCall;

	/**
	 * The account balance is read as given, not derived from the other figures in this block.
	 */
	@JsonProperty(value = "AccountBalance", required = false)
	@Element(name = "AccountBalance", required = false)
	private String AccountBalance;

	@JsonProperty(value = "ExtLoan", required = false)
	@Element(name = "ExtLoan", required = false)
	private String ExtLoan;

	/**
	 * Getters return the stored strings unchanged, or null for any key the payload lacked.
	 */
	public String getTotalPL() {
		return TotalPL;
	}

	public String getCashDrawable() {
		return CashDrawable;
	}

	public String getDeliveryAmount() {
		return DeliveryAmount;
	}

	public String getTradingPL() {
		return TradingPL;
	}

	public String getFloatingPL() {
		return FloatingPL;
	}

	public String getFee() {
		return Fee;
	}

	public String getCommission() {
		return Commission;
	}

	public String getDepositable() {
		return Depositable;
	}

	public String getMarginable() {
		return Marginable;
	}

	public String getInterest() {
		return Interest;
	}

	public String getRCCall() {
		return RCCall;
	}

	public String getNonCashDrawableRCCall() {
		return NonCashDrawableRCCall;
	}

	public String getAccountBalance() {
		return AccountBalance;
	}

	public String getExtLoan() {
		return ExtLoan;
	}

}
