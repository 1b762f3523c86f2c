/*
 * Pairs a category ID with its tradable balance as a serializable bean whose accessors only store
 * and return values; margin category rows hold these in a list.
 */
package ttl.android.winvest.model.ui.portfolios;

import java.io.Serializable;
import java.math.BigDecimal;

public class CategoryInfoResp implements Serializable{

	private String categoryID;
	private BigDecimal tradableBalF;
	
	public String getCategoryID() {
		return categoryID;
	}
	public BigDecimal getTradableBalF() {
		return tradableBalF;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public void setTradableBalF(BigDecimal tradableBalF) {
		this.tradableBalF = tradableBalF;
	}
	
	
}
