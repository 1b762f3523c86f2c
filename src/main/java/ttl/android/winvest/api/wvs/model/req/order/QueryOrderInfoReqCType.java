package ttl.android.winvest.api.wvs.model.req.order;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryOrderInfoReq_CType", strict = false)
public class QueryOrderInfoReqCType extends BaseRequsetCType {
	
	/**
	 * Used by Java serialization when the class is serializable. Changing it makes earlier
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = -7016440072673161058L;
	
	@Element(name = "branchID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvBranchID;
	
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;
	
	/**
	 * Start and end dates are free text. Neither format nor order is checked here, so whatever the
	 * caller sets is sent.
	 */
	@Element(name = "endDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvEndDate;
	
	@Element(name = "fetchCountLimit", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvFetchCountLimit;
	
	@Element(name = "instrumentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInstrumentID;
	
	@Element(name = "marketID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;
	
	/**
	 * With inline = true, each list entry is written directly under the request element, with no
	 * wrapping marketIDList element around them. A null list produces no elements at all.
	 */
	@ElementList(name = "marketIDList", type = MarketIDListReqCType.class, required = false, inline = true)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<MarketIDListReqCType> mvMarketIDList;
	
	@Element(name = "operatorID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOperatorID;
	
	@Element(name = "orderGroupID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOrderGroupID;
	
	/**
	 * The single order ID and the order ID list are independent fields. Nothing here prevents
	 * setting both, and when both are set both elements are written.
	 */
	@Element(name = "orderID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOrderID;
	
	/**
	 * Despite its name, this is one String rather than a list. Several IDs would have to be
	 * combined into a single text value by the caller, since this class does no joining or
	 * splitting.
	 */
	@Element(name = "orderIDList", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOrderIDList;
	
	@Element(name = "startDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvStartDate;
	
	@Element(name = "status", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvStatus;
	
	@Element(name = "userID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvUserID;

	public String getBranchID() {
		return mvBranchID;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getEndDate() {
		return mvEndDate;
	}

	public String getFetchCountLimit() {
		return mvFetchCountLimit;
	}

	public String getInstrumentID() {
		return mvInstrumentID;
	}

	public String getMarketID() {
		return mvMarketID;
	}

	/**
	 * Returns the same list object given to setMarketIDList, or the list Simple XML built while
	 * parsing. It returns null if neither happened.
	 */
	public List<MarketIDListReqCType> getMarketIDList() {
		return mvMarketIDList;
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

	public String getOrderIDList() {
		return mvOrderIDList;
	}

	public String getStartDate() {
		return mvStartDate;
	}

	public String getStatus() {
		return mvStatus;
	}

	public String getUserID() {
		return mvUserID;
	}

	/**
	 * Setters assign the argument directly, so null clears the field and drops its element from
	 * the next serialized output.
	 */
	public void setBranchID(String branchID) {
		this.mvBranchID = branchID;
	}

	public void setClientID(String clientID) {
		this.mvClientID = clientID;
	}

	public void setEndDate(String endDate) {
		this.mvEndDate = endDate;
	}

	public void setFetchCountLimit(String fetchCountLimit) {
		this.mvFetchCountLimit = fetchCountLimit;
	}

	public void setInstrumentID(String instrumentID) {
		this.mvInstrumentID = instrumentID;
	}

	public void setMarketID(String marketID) {
		this.mvMarketID = marketID;
	}

	public void setMarketIDList(List<MarketIDListReqCType> marketIDList) {
		this.mvMarketIDList = marketIDList;
	}

	public void setOperatorID(String operatorID) {
		this.mvOperatorID = operatorID;
	}

	public void setOrderGroupID(String orderGroupID) {
		this.mvOrderGroupID = orderGroupID;
	}

	public void setOrderID(String orderID) {
		this.mvOrderID = orderID;
	}

	public void setOrderIDList(String orderIDList) {
		this.mvOrderIDList = orderIDList;
	}

	public void setStartDate(String startDate) {
		this.mvStartDate = startDate;
	}

	public void setStatus(String status) {
		this.mvStatus = status;
	}

	public void setUserID(String userID) {
		this.mvUserID = userID;
	}

}
