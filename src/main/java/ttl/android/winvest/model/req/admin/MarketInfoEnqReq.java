/*
 * Holds a from and a to creation date, both kept as strings and passed on unchanged; no format or
 * order between the two is checked here.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class MarketInfoEnqReq extends UIReqBaseModel {

	private String fromCreateDate;
	private String toCreateDate;
	
	public String getFromCreateDate() {
		return fromCreateDate;
	}
	public String getToCreateDate() {
		return toCreateDate;
	}
	public void setFromCreateDate(String fromCreateDate) {
		this.fromCreateDate = fromCreateDate;
	}
	public void setToCreateDate(String toCreateDate) {
		this.toCreateDate = toCreateDate;
	}
	
}
