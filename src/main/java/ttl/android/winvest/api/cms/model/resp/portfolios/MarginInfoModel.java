/*
 * Holds one set of margin figures, which AccountBalanceInfoModel uses for both its exchange and
 * internal margins. The fields are spread margin, delivery margin, account ratio, three used-limit
 * warning levels, initial margin, margin requirement and margin call, all kept as strings.
 */
package ttl.android.winvest.api.cms.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * There are no setters; values arrive by deserialization and are null when missing.
 */
public class MarginInfoModel implements Serializable {

	@JsonProperty(value = "SpreadMargin", required = false)
	@Element(name = "SpreadMargin", required = false)
	private String SpreadMargin;

	@JsonProperty(value = "DeliveryMargin", required = false)
	@Element(name = "DeliveryMargin", required = false)
	private String DeliveryMargin;

	/**
	 * The account ratio is stored as received, not computed from the margins beside it.
	 */
	@JsonProperty(value = "AccountRatio", required = false)
	@Element(name = "AccountRatio", required = false)
	private String AccountRatio;

	/**
	 * The three warning levels are independent keys, and no order between them is checked.
	 */
	@JsonProperty(value = "UsedLimitWarningLevel1", required = false)
	@Element(name = "UsedLimitWarningLevel1", required = false)
	private String UsedLimitWarningLevel1;

	@JsonProperty(value = "UsedLimitWarningLevel2", required = false)
	@Element(name = "UsedLimitWarningLevel2", required = false)
	private String UsedLimitWarningLevel2;

	@JsonProperty(value = "UsedLimitWarningLevel3", required = false)
	@Element(name = "UsedLimitWarningLevel3", required = false)
	private String UsedLimitWarningLevel3;

	@JsonProperty(value = "InitialMargin", required = false)
	@Element(name = "InitialMargin", required = false)
	private String InitialMargin;

	/**
	 * The margin requirement is taken from the payload as is, not computed from the other margins.
	 */
	@JsonProperty(value = "MarginRequirement", required = false)
	@Element(name = "MarginRequirement", required = false)
	private String MarginRequirement;

	/**
	 * This margin call is separate from the one in BalanceDetailsInfoModel; that one has a setter,
	 * this one does not.
	 */
	@JsonProperty(value = "MarginCall", required = false)
	@Element(name = "MarginCall", required = false)
	private String MarginCall;

	/**
	 * Getters return raw text; callers parse numbers and handle null themselves.
	 */
	public String getSpreadMargin() {
		return SpreadMargin;
	}

	public String getDeliveryMargin() {
		return DeliveryMargin;
	}

	public String getAccountRatio() {
		return AccountRatio;
	}

	public String getUsedLimitWarningLevel1() {
		return UsedLimitWarningLevel1;
	}

	public String getUsedLimitWarningLevel2() {
		return UsedLimitWarningLevel2;
	}

	public String getUsedLimitWarningLevel3() {
		return UsedLimitWarningLevel3;
	}

	public String getInitialMargin() {
		return InitialMargin;
	}

	public String getMarginRequirement() {
		return MarginRequirement;
	}

	public String getMarginCall() {
		return MarginCall;
	}

}
