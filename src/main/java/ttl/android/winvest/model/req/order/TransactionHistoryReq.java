/*
 * Filters for a transaction lookup: client, trading account, transaction type, instrument,
 * sorting, a day count, a from and to date range, and an order date. Each is stored as a String
 * exactly as given.
 */
package ttl.android.winvest.model.req.order;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class TransactionHistoryReq extends UIReqBaseModel {

	private static final long serialVersionUID = -6912630527802783674L;

	private String clientID;

	/**
	 * A public field with a capital initial. setOrderDate assigns it without this, and other code
	 * may also write it directly, bypassing the setter.
	 */
	public String OrderDate;

	private String tradingAcc;

	private String transactionType;

	private String instrumentID;

	private String sorting;

	/**
	 * dayNo is text; no parse or range check is made here.
	 */
	private String dayNo;

	/**
	 * Spelled formDate, with accessors getFormDate and setFormDate. It pairs with toDate, but no
	 * ordering between the two is checked.
	 */
	private String formDate;

	private String toDate;

	public String getClientID() {
		return clientID;
	}

	public String getDayNo() {
		return dayNo;
	}

	public String getFormDate() {
		return formDate;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public String getOrderDate() {
		return OrderDate;
	}

	public String getSorting() {
		return sorting;
	}

	public String getToDate() {
		return toDate;
	}

	public String getTradingAcc() {
		return tradingAcc;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setDayNo(String dayNo) {
		this.dayNo = dayNo;
	}

	public void setFormDate(String formDate) {
		this.formDate = formDate;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}

	public void setSorting(String sorting) {
		this.sorting = sorting;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public void setTradingAcc(String tradingAcc) {
		this.tradingAcc = tradingAcc;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

}
