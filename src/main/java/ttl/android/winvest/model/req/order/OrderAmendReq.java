package ttl.android.winvest.model.req.order;

/**
 * Amend request. The new values and minQty are strings, passed on as entered, with no parsing or
 * range check here.
 */
public class OrderAmendReq extends OrderReq {

	private static final long serialVersionUID = 9067783046367653840L;

	/**
	 * New Quantity for the open orders
	 */
	private String newQty;

	/**
	 * New Price for the open orders
	 */
	private String newPrice;

	/**
	 * New Stop Price
	 */
	private String newStopPrice;

	/**
	 * New Lowest Limit Price
	 */
	private String newLowestLimitPrice;

	/**
	 * Min Qty for the open orders
	 */
	private String minQty;

	/**
	 * Spelled resubmit here but reSubmit in OrderInputReq; the accessor names follow each
	 * spelling.
	 */
	private String resubmit;

	public String getMinQty() {
		return minQty;
	}

	public String getNewLowestLimitPrice() {
		return newLowestLimitPrice;
	}

	public String getNewPrice() {
		return newPrice;
	}

	public String getNewQty() {
		return newQty;
	}

	public String getNewStopPrice() {
		return newStopPrice;
	}

	public String getResubmit() {
		return resubmit;
	}

	public void setMinQty(String minQty) {
		this.minQty = minQty;
	}

	public void setNewLowestLimitPrice(String newLowestLimitPrice) {
		this.newLowestLimitPrice = newLowestLimitPrice;
	}

	public void setNewPrice(String newPrice) {
		this.newPrice = newPrice;
	}

	public void setNewQty(String newQty) {
		this.newQty = newQty;
	}

	public void setNewStopPrice(String newStopPrice) {
		this.newStopPrice = newStopPrice;
	}

	public void setResubmit(String resubmit) {
		this.resubmit = resubmit;
	}

}
