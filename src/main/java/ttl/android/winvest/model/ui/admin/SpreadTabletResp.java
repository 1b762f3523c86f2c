/*
 * Holds an account category code and two lists, one of FractionalPriceResp rows and one of
 * SpreadePriceResp rows, as filled by the setters.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class SpreadTabletResp extends UIModelBase {

	private static final long serialVersionUID = 4029913628093099108L;

	private String accountCategoryCode;

	/**
	 * Both list fields are raw, so their element types come only from the accessor signatures. The
	 * setters store the caller's list reference rather than copying it.
	 */
	private List fractionalPriceList;

	private List spreadPriceList;

	public String getAccountCategoryCode() {
		return accountCategoryCode;
	}

	public List<FractionalPriceResp> getFractionalPriceList() {
		return fractionalPriceList;
	}

	public List<SpreadePriceResp> getSpreadPriceList() {
		return spreadPriceList;
	}

	public void setAccountCategoryCode(String accountCategoryCode) {
		this.accountCategoryCode = accountCategoryCode;
	}

	public void setFractionalPriceList(List<FractionalPriceResp> fractionalPriceList) {
		this.fractionalPriceList = fractionalPriceList;
	}

	public void setSpreadPriceList(List<SpreadePriceResp> spreadPriceList) {
		this.spreadPriceList = spreadPriceList;
	}

}
