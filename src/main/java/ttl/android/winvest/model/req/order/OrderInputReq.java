/*
 * Extends OrderReq with the values used to enter an order: price and quantity as text, and a
 * lowest limit price as BigDecimal. It also holds string values for good-till-day, all-or-nothing,
 * odd lot, remark, contact phone, routing, resubmit, tolerance, extended hours, markup spread and
 * dividend type. Nothing here checks or converts a value: each setter stores its argument as given
 * and each getter returns it.
 */
package ttl.android.winvest.model.req.order;

import java.math.BigDecimal;

public class OrderInputReq extends OrderReq {

	private static final long serialVersionUID = -613304117382702166L;

	/**
	 * Order Price
	 */
	private String price;

	/**
	 * Order Qty
	 */
	private String quantity;

	/**
	 * Good Till Day
	 */
	private String gtd;

	/**
	 * All or Nothing
	 */
	private String allorNothing;

	/**
	 * Any user remark
	 */
	private String remark;

	/**
	 * Contact Phone No
	 */
	private String contactPhone;

	/**
	 * Free text; no set of allowed values is enforced here.
	 */
	private String routing;

	/**
	 * Odd lot or not
	 */
	private String isOddlot;

	/**
	 * Spelled reSubmit here, while OrderAmendReq uses resubmit, so the accessor names differ too:
	 * getReSubmit here versus getResubmit there.
	 */
	private String reSubmit;

	/**
	 * Lowest Limit price
	 */
	private BigDecimal lowestLimitPrice;

	/**
	 * Tolerance value
	 */
	private String toler;

	/**
	 * Held as a String rather than a boolean, so whatever text the caller sets is passed on
	 * unchanged.
	 */
	private String extendedHour;

	/**
	 * Markup Spread
	 */
	private String markUpSpread;

	/**
	 * Dividend Type
	 */
	private String dividendType;

	public String getAllorNothing() {
		return allorNothing;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getDividendType() {
		return dividendType;
	}

	public String getExtendedHour() {
		return extendedHour;
	}

	public String getGtd() {
		return gtd;
	}

	public String getIsOddlot() {
		return isOddlot;
	}

	/**
	 * The only price field typed as BigDecimal; price and quantity stay strings, so callers
	 * convert between the two forms themselves.
	 */
	public BigDecimal getLowestLimitPrice() {
		return lowestLimitPrice;
	}

	public String getMarkUpSpread() {
		return markUpSpread;
	}

	/**
	 * Returns the raw text the caller set, or null if setPrice was never called.
	 */
	public String getPrice() {
		return price;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getReSubmit() {
		return reSubmit;
	}

	public String getRemark() {
		return remark;
	}

	public String getRouting() {
		return routing;
	}

	public String getToler() {
		return toler;
	}

	public void setAllorNothing(String allorNothing) {
		this.allorNothing = allorNothing;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setDividendType(String dividendType) {
		this.dividendType = dividendType;
	}

	public void setExtendedHour(String extendedHour) {
		this.extendedHour = extendedHour;
	}

	public void setGtd(String gtd) {
		this.gtd = gtd;
	}

	public void setIsOddlot(String isOddlot) {
		this.isOddlot = isOddlot;
	}

	public void setLowestLimitPrice(BigDecimal lowestLimitPrice) {
		this.lowestLimitPrice = lowestLimitPrice;
	}

	public void setMarkUpSpread(String markUpSpread) {
		this.markUpSpread = markUpSpread;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setReSubmit(String reSubmit) {
		this.reSubmit = reSubmit;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRouting(String routing) {
		this.routing = routing;
	}

	public void setToler(String toler) {
		this.toler = toler;
	}

}
