/*
 * Carries the margin figures of one account as a response object, each read from JSON or XML
 * through its field annotations. All nine values are kept as Strings exactly as received, so any
 * arithmetic or comparison on them needs parsing first. A missing element leaves its field null.
 */
package ttl.android.winvest.api.wvf.model.resp.portfolios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * Model for Margin Info such as Margin calls value, account ratio
 * and used limit, etc.
 */
public class WFMarginInfoModel implements Serializable {

	/**
	 * AccountRatio is text; when parsed with Double.parseDouble, a null value throws
	 * NullPointerException and non-numeric text throws NumberFormatException, so callers must
	 * handle both.
	 */
	@JsonProperty(required = false, value = "AccountRatio")
	@Element(name = "AccountRatio", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String AccountRatio;
	
	@JsonProperty(required = false, value = "DeliveryMargin")
	@Element(name = "DeliveryMargin", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String DeliveryMargin;
	
	@JsonProperty(required = false, value = "InitialMargin")
	@Element(name = "InitialMargin", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String InitialMargin;
	
	@JsonProperty(required = false, value = "MarginCall")
	@Element(name = "MarginCall", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String MarginCall;
	
	@JsonProperty(required = false, value = "MarginRequirement")
	@Element(name = "MarginRequirement", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String MarginRequirement;
	
	@JsonProperty(required = false, value = "SpreadMargin")
	@Element(name = "SpreadMargin", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String SpreadMargin;
	
	/**
	 * The three warning levels are separate fields with parallel names rather than an array or
	 * list. Adding a fourth level therefore means a new field with all three annotations, plus a
	 * getter and a setter.
	 */
	@JsonProperty(required = false, value = "UsedLimitWarningLevel1")
	@Element(name = "UsedLimitWarningLevel1", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String UsedLimitWarningLevel1;
	
	@JsonProperty(required = false, value = "UsedLimitWarningLevel2")
	@Element(name = "UsedLimitWarningLevel2", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String UsedLimitWarningLevel2;
	
	@JsonProperty(required = false, value = "UsedLimitWarningLevel3")
	@Element(name = "UsedLimitWarningLevel3", required = false)
	@Namespace (reference = "http://ws.itrade.com/")
	private String UsedLimitWarningLevel3;
	
	/**
	 * The empty public constructor lets the JSON and XML readers instantiate the model before
	 * filling fields; until then every value is null.
	 */
	public WFMarginInfoModel() { }

	/**
	 * Getters hand back the raw stored text, or null when the response lacked that element.
	 */
	public String getAccountRatio() {
		return AccountRatio;
	}

	public String getDeliveryMargin() {
		return DeliveryMargin;
	}

	public String getInitialMargin() {
		return InitialMargin;
	}

	public String getMarginCall() {
		return MarginCall;
	}

	public String getMarginRequirement() {
		return MarginRequirement;
	}

	public String getSpreadMargin() {
		return SpreadMargin;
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

	/**
	 * Setters store the argument as given, with no parsing or range check, so a non-numeric or
	 * null margin value is accepted here and only fails where a caller parses it.
	 */
	public void setAccountRatio(String accountRatio) {
		AccountRatio = accountRatio;
	}

	public void setDeliveryMargin(String deliveryMargin) {
		DeliveryMargin = deliveryMargin;
	}

	public void setInitialMargin(String initialMargin) {
		InitialMargin = initialMargin;
	}

	public void setMarginCall(String marginCall) {
		MarginCall = marginCall;
	}

	public void setMarginRequirement(String marginRequirement) {
		MarginRequirement = marginRequirement;
	}

	public void setSpreadMargin(String spreadMargin) {
		SpreadMargin = spreadMargin;
	}

	public void setUsedLimitWarningLevel1(String usedLimitWarningLevel1) {
		UsedLimitWarningLevel1 = usedLimitWarningLevel1;
	}

	public void setUsedLimitWarningLevel2(String usedLimitWarningLevel2) {
		UsedLimitWarningLevel2 = usedLimitWarningLevel2;
	}

	public void setUsedLimitWarningLevel3(String usedLimitWarningLevel3) {
		UsedLimitWarningLevel3 = usedLimitWarningLevel3;
	}

}
