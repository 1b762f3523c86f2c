/*
 * Filters for an order enquiry: a day-type selection starting at TODAY, start and end dates,
 * trading account, instrument, client and a list of order IDs. Each field is set on its own, and
 * nothing here checks that the dates agree with the day type.
 */
package ttl.android.winvest.model.req.order;

import java.util.List;

import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class OrderEnquiryReq extends UIReqBaseModel {

	private static final long serialVersionUID = -7703828271080732246L;

	/**
	 * Starts as CommSelectType.TODAY, so an enquiry built without calling setDayType carries that
	 * selection. Passing null replaces it with null.
	 */
	private CommSelectType dayType = CommSelectType.TODAY;

	private String startDate;

	private String endDate;

	private String tradingAcc;

	private String instrumentID;

	private String clientID;

	/**
	 * This is a raw List exposed as List<String>. The setter stores the given reference, so later
	 * changes to that list show through the request.
	 */
	private List orderIds;

	public String getClientID() {
		return clientID;
	}

	public CommSelectType getDayType() {
		return dayType;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public List<String> getOrderIds() {
		return orderIds;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getTradingAcc() {
		return tradingAcc;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setDayType(CommSelectType dayType) {
		this.dayType = dayType;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public void setOrderIds(List<String> orderIds) {
		this.orderIds = orderIds;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTradingAcc(String tradingAcc) {
		this.tradingAcc = tradingAcc;
	}

}
