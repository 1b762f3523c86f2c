/*
 * Request for a quote on one symbol, holding quantity, symbol code and side as strings.
 */
package ttl.android.winvest.model.req.order;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QuoteRequestReq extends UIReqBaseModel {
	private String qty;
	private String symbolCode;
	/**
	 * side is a String here, unlike the Side enum that OrderReq uses.
	 */
	private String side;

	public String getQty() {
		return qty;
	}

	public String getSide() {
		return side;
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public void setSide(String side) {
		this.side = side;
	}

	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

}
