/*
 * Holds one set of asset figures: cash, cash withdrawable, valid and maximum valid non-cash, EE
 * and total value. AccountBalanceInfoModel uses it for both its exchange and internal sides.
 */
package ttl.android.winvest.api.cms.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * There are no setters; all values come from deserialization and stay null when missing.
 */
public class AssetsInfoModel implements Serializable{

	@JsonProperty(value = "MaxValidNonCash", required = false)
	@Element(name = "MaxValidNonCash", required = false)
	private String MaxValidNonCash;

	@JsonProperty(value = "CashWithdrawable", required = false)
	@Element(name = "CashWithdrawable", required = false)
	private String CashWithdrawable;

	@JsonProperty(value = "Cash", required = false)
	@Element(name = "Cash", required = false)
	private String Cash;

	/**
	 * EE is mapped under its own short key and, like every field here, kept as unparsed text.
	 */
	@JsonProperty(value = "EE", required = false)
	@Element(name = "EE", required = false)
	private String EE;

	@JsonProperty(value = "ValidNonCash", required = false)
	@Element(name = "ValidNonCash", required = false)
	private String ValidNonCash;

	/**
	 * The total value is stored as received, not summed from the cash and non-cash fields.
	 */
	@JsonProperty(value = "TotalValue", required = false)
	@Element(name = "TotalValue", required = false)
	private String TotalValue;

	/**
	 * Getters return the raw strings; callers parse numbers themselves.
	 */
	public String getMaxValidNonCash() {
		return MaxValidNonCash;
	}

	public String getCashWithdrawable() {
		return CashWithdrawable;
	}

	public String getCash() {
		return Cash;
	}

	public String getEE() {
		return EE;
	}

	public String getValidNonCash() {
		return ValidNonCash;
	}

	public String getTotalValue() {
		return TotalValue;
	}

}
