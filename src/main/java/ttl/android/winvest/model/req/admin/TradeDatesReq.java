/*
 * Holds the start date and day count for a trade dates request. Both are kept as strings with no
 * date or number parsing.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class TradeDatesReq extends UIReqBaseModel {

	private static final long serialVersionUID = -6203831228012900622L;
	/**
	 * numberofDays is text, so values like "0", negative or non-numeric input are stored without
	 * checks.
	 */
	private String numberofDays;
	private String startDate;

	public String getNumberofDays() {
		return numberofDays;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setNumberofDays(String numberofDays) {
		this.numberofDays = numberofDays;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

}
