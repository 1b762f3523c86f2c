/*
 * Describes an order cancellation for one client. It identifies the order by branch, market, order
 * group and order number, adds the operator and mobile number, and can carry an order list and a
 * password. Each field maps to an optional namespaced element under the CancelOrderReq_CType root.
 * Callers set only the fields their cancellation needs, and null fields are omitted.
 */
package ttl.android.winvest.api.wvs.model.req.order;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "CancelOrderReq_CType", strict = false)
public class CancelOrderReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -7921884022625629190L;

	@Element(name = "branchID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvBranchID;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;

	@Element(name = "mobileNo", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMobileNo;

	@Element(name = "operatorID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOperatorID;

	// The order group
	@Element(name = "orderGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOrderGroupID;

	// The order number
	@Element(name = "orderID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOrderID;
	
	/**
	 * Unlike the order list in the approval request, this is a single string. It is written as the
	 * text of one orderList element rather than as repeated elements.
	 */
	@Element(name = "orderList", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOrderList;
	
	/**
	 * Like every other field here it is optional, and when it is left null no password element
	 * appears in the request.
	 */
	@Element(name = "password", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvPassword;

	public String getBranchID() {
		return mvBranchID;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getMarketID() {
		return mvMarketID;
	}

	public String getMobileNo() {
		return mvMobileNo;
	}

	public String getOperatorID() {
		return mvOperatorID;
	}

	public String getOrderGroupID() {
		return mvOrderGroupID;
	}

	public String getOrderID() {
		return mvOrderID;
	}

	public String getOrderList() {
		return mvOrderList;
	}

	public String getPassword() {
		return mvPassword;
	}

	/**
	 * The setter parameters reuse the mv field names, so this. is needed to assign the field
	 * rather than the parameter itself.
	 */
	public void setBranchID(String mvBranchID) {
		this.mvBranchID = mvBranchID;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}

	public void setMobileNo(String mvMobileNo) {
		this.mvMobileNo = mvMobileNo;
	}

	public void setOperatorID(String mvOperatorID) {
		this.mvOperatorID = mvOperatorID;
	}

	public void setOrderGroupID(String mvOrderGroupID) {
		this.mvOrderGroupID = mvOrderGroupID;
	}

	public void setOrderID(String mvOrderID) {
		this.mvOrderID = mvOrderID;
	}

	public void setOrderList(String mvOrderList) {
		this.mvOrderList = mvOrderList;
	}

	public void setPassword(String mvPassword) {
		this.mvPassword = mvPassword;
	}

}
