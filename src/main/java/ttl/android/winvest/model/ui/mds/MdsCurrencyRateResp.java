/*
 * Carries one currency's code together with a factor and a rate as BigDecimal values on top of
 * UIModelBase. The class only stores and returns them and does no conversion itself.
 */
package ttl.android.winvest.model.ui.mds;

import java.math.BigDecimal;

import ttl.android.winvest.api.UIModelBase;

public class MdsCurrencyRateResp extends UIModelBase {
	private String			currencyCode;
	/**
	 * BigDecimal keeps the scale it was set with; null means unset, since no default is assigned.
	 */
	private BigDecimal		currencyFactor;
	private BigDecimal		currencyRate;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public BigDecimal getCurrencyFactor() {
		return currencyFactor;
	}

	public BigDecimal getCurrencyRate() {
		return currencyRate;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCurrencyFactor(BigDecimal currencyFactor) {
		this.currencyFactor = currencyFactor;
	}

	public void setCurrencyRate(BigDecimal currencyRate) {
		this.currencyRate = currencyRate;
	}

}
