/*
 * Holds per-currency trading limits for a crypto instrument as a plain serializable bean, with a
 * setter and getter for each field and no logic between them. Every value stays a String exactly
 * as set, so any parsing, rounding or comparison is left to callers.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;

public class MdsCryptoResp implements Serializable {

	/**
	 * Bounds come in min/max pairs, and neither setter checks one side against the other, so a min
	 * above its max is kept as given.
	 */
	private String	currency;
	private String	minPrice;
	private String	maxPrice;
	private String	minQty;
	private String	maxQty;
	private String	minValue;
	private String	maxValue;
	
	/**
	 * Both increments are kept apart from the bounds and, like them, are stored unparsed.
	 */
	private String	tickSize;
	private String	stepSize;

	/**
	 * Decimal counts are strings too, so a caller wanting an int must parse them and handle null.
	 */
	private String	priceDecimal;
	private String	qtyDecimal;

	public String getCurrency() {
		return currency;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public String getMaxQty() {
		return maxQty;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public String getMinQty() {
		return minQty;
	}

	public String getMinValue() {
		return minValue;
	}

	public String getPriceDecimal() {
		return priceDecimal;
	}

	public String getQtyDecimal() {
		return qtyDecimal;
	}

	public String getStepSize() {
		return stepSize;
	}

	public String getTickSize() {
		return tickSize;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMaxQty(String maxQty) {
		this.maxQty = maxQty;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public void setMinQty(String minQty) {
		this.minQty = minQty;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public void setPriceDecimal(String priceDecimal) {
		this.priceDecimal = priceDecimal;
	}

	public void setQtyDecimal(String qtyDecimal) {
		this.qtyDecimal = qtyDecimal;
	}

	public void setStepSize(String stepSize) {
		this.stepSize = stepSize;
	}

	public void setTickSize(String tickSize) {
		this.tickSize = tickSize;
	}
	
}
