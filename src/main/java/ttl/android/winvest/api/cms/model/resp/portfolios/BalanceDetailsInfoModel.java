/*
 * Holds the detailed balance breakdown in twenty-one string fields. These cover the opening,
 * brought-forward and carried-forward balances, deposits, withdrawals, held and float funds,
 * several margins, collateral, fees, profit and loss, surplus and equity. Each field maps the key
 * named in its annotations and stays null when that key is absent. Two setters let the margin call
 * and OS premium be overwritten after parsing; the other values stay as received.
 */
package ttl.android.winvest.api.cms.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * All fields are Strings, so Java serialization of this class needs no further types.
 */
public class BalanceDetailsInfoModel implements Serializable {
	@JsonProperty(value = "BankFloatFund", required = false)
	@Element(name = "BankFloatFund", required = false)
	private String BankFloatFund; // Bank Float Fund

	@JsonProperty(value = "InitMargin", required = false)
	@Element(name = "InitMargin", required = false)
	private String InitMargin;

	/**
	 * Balance B/F and C/F are separate keys; nothing here derives one from the other using
	 * deposits or withdrawals.
	 */
	@JsonProperty(value = "BalanceBF", required = false)
	@Element(name = "BalanceBF", required = false)
	private String BalanceBF; // Balance B/F

	@JsonProperty(value = "TradingLimit", required = false)
	@Element(name = "TradingLimit", required = false)
	private String TradingLimit;

	@JsonProperty(value = "OpenBalance", required = false)
	@Element(name = "OpenBalance", required = false)
	private String OpenBalance;

	/**
	 * The margin call also has a setter, so its value may differ from what the payload sent.
	 */
	@JsonProperty(value = "MarginCall", required = false)
	@Element(name = "MarginCall", required = false)
	private String MarginCall;

	@JsonProperty(value = "Settled", required = false)
	@Element(name = "Settled", required = false)
	private String Settled; // Settled

	@JsonProperty(value = "HoldFund", required = false)
	@Element(name = "HoldFund", required = false)
	private String HoldFund; // Hold Fund

	@JsonProperty(value = "BalanceCF", required = false)
	@Element(name = "BalanceCF", required = false)
	private String BalanceCF; // Balance C/F

	@JsonProperty(value = "Commission", required = false)
	@Element(name = "Commission", required = false)
	private String Commission;

	@JsonProperty(value = "TotalCollateral", required = false)
	@Element(name = "TotalCollateral", required = false)
	private String TotalCollateral; // Total Collateral

	/**
	 * The key is MarginPercentage while the field and getter use MarginPercent. JSON and XML still
	 * map through the annotation key, so renaming the field does not change the wire name.
	 */
	@JsonProperty(value = "MarginPercentage", required = false)
	@Element(name = "MarginPercentage", required = false)
	private String MarginPercent;

	@JsonProperty(value = "TradingFeeLevies", required = false)
	@Element(name = "TradingFeeLevies", required = false)
	private String TradingFeeLevies; // Trading Fees & Levies

	@JsonProperty(value = "Surplus", required = false)
	@Element(name = "Surplus", required = false)
	private String Surplus;

	@JsonProperty(value = "MaintenanceMargin", required = false)
	@Element(name = "MaintenanceMargin", required = false)
	private String MaintenanceMargin;

	/**
	 * The OS premium can be replaced later through setOSPremium.
	 */
	@JsonProperty(value = "OSPremium", required = false)
	@Element(name = "OSPremium", required = false)
	private String OSPremium;

	@JsonProperty(value = "Deposit", required = false)
	@Element(name = "Deposit", required = false)
	private String Deposit;

	@JsonProperty(value = "FloatingPL", required = false)
	@Element(name = "FloatingPL", required = false)
	private String FloatingPL;

	@JsonProperty(value = "TradingPL", required = false)
	@Element(name = "TradingPL", required = false)
	private String TradingPL; // Trading P&L

	/**
	 * Total equity is read from the payload, not computed from balance, profit and loss or
	 * collateral.
	 */
	@JsonProperty(value = "TotalEquity", required = false)
	@Element(name = "TotalEquity", required = false)
	private String TotalEquity;

	@JsonProperty(value = "Withdrawal", required = false)
	@Element(name = "Withdrawal", required = false)
	private String Withdrawal;

	/**
	 * Getters return the stored strings unchanged.
	 */
	public String getBankFloatFund() {
		return BankFloatFund;
	}

	public String getInitMargin() {
		return InitMargin;
	}

	public String getBalanceBF() {
		return BalanceBF;
	}

	public String getTradingLimit() {
		return TradingLimit;
	}

	public String getOpenBalance() {
		return OpenBalance;
	}

	public String getMarginCall() {
		return MarginCall;
	}

	public String getSettled() {
		return Settled;
	}

	public String getHoldFund() {
		return HoldFund;
	}

	public String getBalanceCF() {
		return BalanceCF;
	}

	public String getCommission() {
		return Commission;
	}

	public String getTotalCollateral() {
		return TotalCollateral;
	}

	public String getTradingFeeLevies() {
		return TradingFeeLevies;
	}

	public String getSurplus() {
		return Surplus;
	}

	public String getMaintenanceMargin() {
		return MaintenanceMargin;
	}

	public String getOSPremium() {
		return OSPremium;
	}

	public String getDeposit() {
		return Deposit;
	}

	public String getFloatingPL() {
		return FloatingPL;
	}

	public String getTradingPL() {
		return TradingPL;
	}

	public String getTotalEquity() {
		return TotalEquity;
	}

	public String getWithdrawal() {
		return Withdrawal;
	}

	/**
	 * Reads the value mapped from the MarginPercentage key, as text that callers must parse
	 * themselves.
	 */
	public String getMarginPercent() {
		return MarginPercent;
	}

	/**
	 * Overwrites the parsed margin call with any string, including null, without any check.
	 */
	public void setMarginCall(String pvMarginCall) {
		MarginCall = pvMarginCall;
	}

	/**
	 * Works like setMarginCall, but for the OS premium. The annotation stays on the field, so
	 * Jackson serialization writes the new value under OSPremium.
	 */
	public void setOSPremium(String pvOSPremium) {
		OSPremium = pvOSPremium;
	}
}
