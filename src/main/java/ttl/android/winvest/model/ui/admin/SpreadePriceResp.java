/*
 * Holds one spread row: a table code plus three BigDecimal values named from price, to price and
 * spread price. They are set and read with no checks between them.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;
import java.math.BigDecimal;

public class SpreadePriceResp implements Serializable {

	private static final long serialVersionUID = 7595844353341859743L;

	/**
	 * BigDecimal keeps decimal prices exact. Compare these with compareTo, because equals also
	 * compares scale, so 1.0 and 1.00 are not equal under equals.
	 */
	private BigDecimal fromPrice;

	private BigDecimal spreadPrice;

	private String spreadTableCode;

	private BigDecimal toPrice;

	public BigDecimal getFromPrice() {
		return fromPrice;
	}

	public BigDecimal getSpreadPrice() {
		return spreadPrice;
	}

	public String getSpreadTableCode() {
		return spreadTableCode;
	}

	public BigDecimal getToPrice() {
		return toPrice;
	}

	public void setFromPrice(BigDecimal fromPrice) {
		this.fromPrice = fromPrice;
	}

	public void setSpreadPrice(BigDecimal spreadPrice) {
		this.spreadPrice = spreadPrice;
	}

	public void setSpreadTableCode(String spreadTableCode) {
		this.spreadTableCode = spreadTableCode;
	}

	public void setToPrice(BigDecimal toPrice) {
		this.toPrice = toPrice;
	}

}
