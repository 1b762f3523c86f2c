/*
 * Holds every value of one order-entry request, which the Simple XML framework writes as an
 * EnterOrderReq_CType element with each property as a child element in one shared namespace. Each
 * scalar property is an optional String with a plain getter and setter, so a caller fills in only
 * what the order needs and leaves the rest null. The one structured property is a list of
 * OrderDetailReqCType name/value pairs, written inline and also named for Jackson. The class
 * extends BaseRequsetCType and inherits whatever that type defines.
 */
package ttl.android.winvest.api.wvs.model.req.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * strict=false lets a parsed document carry child elements that have no matching field here
 * without failing the read.
 */
@Root(name= "EnterOrderReq_CType",strict = false)
public class EnterOrderReqCType extends BaseRequsetCType{

	/**
	 * Fixed Java serialization id; changing it stops previously serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = 6659464037289006575L;
	
	/**
	 * Every element in this class is required=false. A missing element on read leaves its field
	 * null, and a null field is left out when the object is written. All elements use the same
	 * namespace reference, so the children are qualified alike.
	 */
	@Element(name="AON",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvAON;
	
	@Element(name="activationDate",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvActivationDate;
	
	@Element(name="BS",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvBS;
	
	@Element(name="branchID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvBranchID;
	
	@Element(name="clientID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;
	
	@Element(name="contactPhone",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvContactPhone;
	
	/**
	 * The XML name comes from the annotation, not the field, so this capitalized field name (like
	 * ExtendedHour, MarkUpSpread and TimeInForce) has no effect on the wire format.
	 */
	@Element(name="dividendType",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DividendType;
	
	@Element(name="extendedHour",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ExtendedHour;
	
	
	@Element(name="goodTillDate",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvGoodTillDate;
	
	@Element(name="hedge",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvHedge;
	
	@Element(name="instrumentID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvInstrumentID;
	
	@Element(name="isManualTrade",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvIsManualTrade;
	
	@Element(name="isOddLot",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvIsOddLot;
	
	@Element(name="isScrip",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvIsScrip;
	
	@Element(name="lowestLimitPrice",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvLowestLimitPrice;
	
	@Element(name="marketID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMarketID;
	
	@Element(name="markUpSpread",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String MarkUpSpread;
	
	@Element(name="mobileNo",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvMobileNo;
	
	@Element(name="operatorID",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOperatorID;
	
	@JsonProperty(required = false,value="orderDetail")
	@ElementList(name="orderDetail",type=OrderDetailReqCType.class,inline=true, required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<OrderDetailReqCType> OrderDetailList;
	
	@Element(name = "orderType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOrderType;
	
	@Element(name = "origin", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvOrigin;
	
	@Element(name="password",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvPassword;
	
	/**
	 * Price and quantity are kept as text and go out exactly as set, with no numeric parsing or
	 * formatting here. For example, "10.50" is written as "10.50", not "10.5".
	 */
	@Element(name="price",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvPrice;
	
	@Element(name="qty",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvQty;
	
	@Element(name="remark",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvRemark;
	
	@Element(name="resubmit",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvResubmit; 
	
	@Element(name="routing",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvRouting;
	
	@Element(name = "shortSell", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvShortSell;
	
	@Element(name="stopOrderType",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvStopOrderType;
	
	@Element(name="stopPrice",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvStopPrice;
	
	@Element(name="timeInForce",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TimeInForce;
	
	
	/**
	 * The getters and setters below only read or write their matching field. None of them
	 * validate, trim or supply a default, so a value never set comes back as null.
	 */
	public String getAON() {
		return mvAON;
	}

	public String getActivationDate() {
		return mvActivationDate;
	}

	public String getBS() {
		return mvBS;
	}

	public String getBranchID() {
		return mvBranchID;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getContactPhone() {
		return mvContactPhone;
	}

	public String getDividendType() {
		return DividendType;
	}

	public String getExtendedHour() {
		return ExtendedHour;
	}

	public String getGoodTillDate() {
		return mvGoodTillDate;
	}

	public String getHedge() {
		return mvHedge;
	}

	public String getInstrumentID() {
		return mvInstrumentID;
	}

	public String getIsManualTrade() {
		return mvIsManualTrade;
	}

	public String getIsOddLot() {
		return mvIsOddLot;
	}

	public String getIsScrip() {
		return mvIsScrip;
	}

	public String getLowestLimitPrice() {
		return mvLowestLimitPrice;
	}

	public String getMarkUpSpread() {
		return MarkUpSpread;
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

	/**
	 * Returns the stored list itself, not a copy, so edits through the returned reference change
	 * what this request serializes.
	 */
	public List<OrderDetailReqCType> getOrderDetailList() {
		return OrderDetailList;
	}

	public String getOrderType() {
		return mvOrderType;
	}

	public String getOrigin() {
		return mvOrigin;
	}

	public String getPassword() {
		return mvPassword;
	}

	public String getPrice() {
		return mvPrice;
	}

	public String getQty() {
		return mvQty;
	}

	public String getRemark() {
		return mvRemark;
	}

	public String getResubmit() {
		return mvResubmit;
	}

	public String getRouting() {
		return mvRouting;
	}

	public String getShortSell() {
		return mvShortSell;
	}

	public String getStopOrderType() {
		return mvStopOrderType;
	}

	public String getStopPrice() {
		return mvStopPrice;
	}

	public String getTimeInForce() {
		return TimeInForce;
	}

	/**
	 * Passing null to any setter removes that element from the next XML written for this object.
	 */
	public void setAON(String mvAON) {
		this.mvAON = mvAON;
	}

	public void setActivationDate(String mvActivationDate) {
		this.mvActivationDate = mvActivationDate;
	}

	public void setBS(String mvBS) {
		this.mvBS = mvBS;
	}

	public void setBranchID(String mvBranchID) {
		this.mvBranchID = mvBranchID;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

	public void setContactPhone(String mvContactPhone) {
		this.mvContactPhone = mvContactPhone;
	}

	public void setDividendType(String dividendType) {
		DividendType = dividendType;
	}

	public void setExtendedHour(String extendedHour) {
		ExtendedHour = extendedHour;
	}

	public void setGoodTillDate(String mvGoodTillDate) {
		this.mvGoodTillDate = mvGoodTillDate;
	}

	public void setHedge(String mvHedge) {
		this.mvHedge = mvHedge;
	}

	public void setInstrumentID(String mvInstrumentID) {
		this.mvInstrumentID = mvInstrumentID;
	}

	public void setIsManualTrade(String mvIsManualTrade) {
		this.mvIsManualTrade = mvIsManualTrade;
	}

	public void setIsOddLot(String mvIsOddLot) {
		this.mvIsOddLot = mvIsOddLot;
	}

	public void setIsScrip(String mvIsScrip) {
		this.mvIsScrip = mvIsScrip;
	}

	public void setLowestLimitPrice(String mvLowestLimitPrice) {
		this.mvLowestLimitPrice = mvLowestLimitPrice;
	}

	public void setMarkUpSpread(String markUpSpread) {
		MarkUpSpread = markUpSpread;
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

	/**
	 * Stores the caller's list reference without copying it. Later changes to that list show up
	 * when this request is serialized, and a null list means no orderDetail elements at all.
	 */
	public void setOrderDetailList(List<OrderDetailReqCType> orderDetailList) {
		OrderDetailList = orderDetailList;
	}

	public void setOrderType(String mvOrderType) {
		this.mvOrderType = mvOrderType;
	}

	public void setOrigin(String mvOrigin) {
		this.mvOrigin = mvOrigin;
	}

	public void setPassword(String mvPassword) {
		this.mvPassword = mvPassword;
	}

	public void setPrice(String mvPrice) {
		this.mvPrice = mvPrice;
	}

	public void setQty(String mvQty) {
		this.mvQty = mvQty;
	}

	public void setRemark(String mvRemark) {
		this.mvRemark = mvRemark;
	}

	public void setResubmit(String mvResubmit) {
		this.mvResubmit = mvResubmit;
	}

	public void setRouting(String mvRouting) {
		this.mvRouting = mvRouting;
	}

	public void setShortSell(String mvShortSell) {
		this.mvShortSell = mvShortSell;
	}

	public void setStopOrderType(String mvStopOrderType) {
		this.mvStopOrderType = mvStopOrderType;
	}

	public void setStopPrice(String mvStopPrice) {
		this.mvStopPrice = mvStopPrice;
	}

	public void setTimeInForce(String timeInForce) {
		TimeInForce = timeInForce;
	}
	
}
