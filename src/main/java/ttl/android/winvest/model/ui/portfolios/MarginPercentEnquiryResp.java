/*
 * Carries a margin percentage together with a category ID and tradable balance, the same two
 * fields CategoryInfoResp holds; every value is returned exactly as set.
 */
package ttl.android.winvest.model.ui.portfolios;

import java.math.BigDecimal;

import ttl.android.winvest.api.UIModelBase;

public class MarginPercentEnquiryResp extends UIModelBase {
	/**
	 * Stays null until setMarginPercentage is called.
	 */
	private BigDecimal marginPercentage;
	private String categoryID;
	private BigDecimal tradableBalF;
	
	public String getCategoryID() {
		return categoryID;
	}

	public BigDecimal getMarginPercentage() {
		return marginPercentage;
	}

	public BigDecimal getTradableBalF() {
		return tradableBalF;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public void setMarginPercentage(BigDecimal marginPercentage) {
		this.marginPercentage = marginPercentage;
	}

	public void setTradableBalF(BigDecimal tradableBalF) {
		this.tradableBalF = tradableBalF;
	}
}
