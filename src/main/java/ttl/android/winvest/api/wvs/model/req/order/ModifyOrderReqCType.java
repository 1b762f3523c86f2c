/*
 * Holds a change to an existing order, written by Simple XML as a ModifyOrderReq_CType element.
 * Unlike EnterOrderReqCType, it has no instrument, price, quantity or orderDetail list. Instead it
 * carries orderID and orderGroupID along with newPrice, newQuantity and newStopPrice, plus the
 * same client, branch, market, operator and flag fields. Every property is an optional String with
 * a plain accessor pair, so only the values set appear in the XML.
 */
package ttl.android.winvest.api.wvs.model.req.order;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="ModifyOrderReq_CType",strict = false)
public class ModifyOrderReqCType extends BaseRequsetCType{

	/**
	 * Fixed Java serialization id; altering it breaks reading back instances serialized with the
	 * old value.
	 */
	private static final long serialVersionUID = -2518208403885218724L;
	/**
	 * Each element is required=false: absent on read means null, and null means omitted on write.
	 * strict=false on the root also lets unknown children pass on read.
	 */
	@Element(name="AON",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAON;
	
	@Element(name="branchID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvBranchID;
	
	@Element(name="clientID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;
	
	@Element(name="hedge",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvHedge;
	
	@Element(name="marketID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;
	
	@Element(name="mobileNo",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMobileNo;
	
	/**
	 * The new price, quantity and stop price are carried as text exactly as set. Nothing here
	 * compares them with the order's current values or checks that they are numbers.
	 */
	@Element(name="newPrice",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvNewPrice;
	
	@Element(name="newQuantity",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvNewQuantity;
	
	@Element(name = "newStopPrice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvNewStopPrice;
	
	@Element(name="operatorID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOperatorID;
	
	/**
	 * orderGroupID and orderID are separate optional elements. Each can be null on its own and is
	 * then simply absent from the request.
	 */
	@Element(name="orderGroupID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOrderGroupID;
	
	@Element(name="orderID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOrderID;

	@Element(name="origin",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOrigin;
	
	@Element(name="password",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvPassword;
	
	@Element(name="resubmit",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvResubmit; 
	

	@Element(name="shortSell",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvShortSell;

	/**
	 * Getters return the stored field unchanged, null when never set.
	 */
	public String getAON() {
		return mvAON;
	}

	public String getBranchID() {
		return mvBranchID;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getHedge() {
		return mvHedge;
	}

	public String getMarketID() {
		return mvMarketID;
	}

	public String getMobileNo() {
		return mvMobileNo;
	}

	public String getNewPrice() {
		return mvNewPrice;
	}

	public String getNewQuantity() {
		return mvNewQuantity;
	}

	public String getNewStopPrice() {
		return mvNewStopPrice;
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

	public String getOrigin() {
		return mvOrigin;
	}

	public String getPassword() {
		return mvPassword;
	}

	public String getResubmit() {
		return mvResubmit;
	}

	public String getShortSell() {
		return mvShortSell;
	}

	/**
	 * Setters store the argument as given. Setting null drops the element from the next serialized
	 * request.
	 */
	public void setAON(String mvAON) {
		this.mvAON = mvAON;
	}

	public void setBranchID(String mvBranchID) {
		this.mvBranchID = mvBranchID;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setHedge(String mvHedge) {
		this.mvHedge = mvHedge;
	}

	public void setMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}

	public void setMobileNo(String mvMobileNo) {
		this.mvMobileNo = mvMobileNo;
	}

	public void setNewPrice(String mvNewPrice) {
		this.mvNewPrice = mvNewPrice;
	}

	public void setNewQuantity(String mvNewQuantity) {
		this.mvNewQuantity = mvNewQuantity;
	}

	public void setNewStopPrice(String mvNewStopPrice) {
		this.mvNewStopPrice = mvNewStopPrice;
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

	public void setOrigin(String mvOrigin) {
		this.mvOrigin = mvOrigin;
	}

	public void setPassword(String mvPassword) {
		this.mvPassword = mvPassword;
	}

	public void setResubmit(String mvResubmit) {
		this.mvResubmit = mvResubmit;
	}

	public void setShortSell(String mvShortSell) {
		this.mvShortSell = mvShortSell;
	}

	
	
}
