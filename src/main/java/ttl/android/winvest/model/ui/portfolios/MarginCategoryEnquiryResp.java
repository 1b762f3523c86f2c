/*
 * Wraps the list of margin category rows returned by a margin category enquiry.
 */
package ttl.android.winvest.model.ui.portfolios;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class MarginCategoryEnquiryResp extends UIModelBase {
	private static final long serialVersionUID = -1191324252269914028L;
	/**
	 * Declared as a raw List, so the typed getter returns it through an unchecked conversion; only
	 * the setter's signature constrains the element type.
	 */
	private List marginCategoryInfoList;

	public List<MarginCategoryInfoResp> getMarginCategoryInfoList() {
		return marginCategoryInfoList;
	}

	public void setMarginCategoryInfoList(List<MarginCategoryInfoResp> marginCategoryInfoList) {
		this.marginCategoryInfoList = marginCategoryInfoList;
	}
}
