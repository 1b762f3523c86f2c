/*
 * Serializable holder for one margin-category row: a title, two BigDecimal amounts, a string
 * value, and two display flags for bold and divider that start as false. Nothing is computed; each
 * getter returns exactly what its setter stored.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import java.io.Serializable;
import java.math.BigDecimal;

public class MarginCategoryListItem implements Serializable {
	private String categoryTitle;
	private BigDecimal tradeableBF1;
	private BigDecimal tradeableBF2;
	private String value;
	private boolean bold = false;
	private boolean divider = false;

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public BigDecimal getTradeableBF1() {
		return tradeableBF1;
	}

	public BigDecimal getTradeableBF2() {
		return tradeableBF2;
	}

	public String getValue() {
		return value;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isDivider() {
		return divider;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	public void setDivider(boolean divider) {
		this.divider = divider;
	}

	/**
	 * The bold flag is written through setIsBold but read through isBold.
	 */
	public void setIsBold(boolean value) {
		this.bold = value;
	}

	public void setTradeableBF1(BigDecimal tradeableBF1) {
		this.tradeableBF1 = tradeableBF1;
	}

	public void setTradeableBF2(BigDecimal tradeableBF2) {
		this.tradeableBF2 = tradeableBF2;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
